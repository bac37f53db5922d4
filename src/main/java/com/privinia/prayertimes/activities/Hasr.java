/*
 * Shows the Haşr text in four parts. Each of four buttons swaps the translated text, a slice of
 * Arabic verses read from QuranDBHelper, and an image. onCreate reads the Arabic list once, fills
 * in part 1, and wires the back, share and part buttons. ButterKnife-bound handlers drive a
 * MyMediaPlayer for the recitation and resize the text. The player is created in onCreate and
 * released on back or in onDestroy, after which the field is null. For non-VIP users an
 * interstitial is built in onCreate, loaded on every adLooper-th resume counted by a static
 * counter on HomeActivity, and shown as soon as it loads.
 */
package com.privinia.prayertimes.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.admob.BaseActivityBannerAds;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.privinia.prayertimes.db.QuranDBHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Hasr extends BaseActivityBannerAds {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_contentAr)
    TextView tv_contentAr;
    @BindView(R.id.tv_arabicTitle)
    TextView tv_arabicTitle;

    @BindView(R.id.iv_image)
    ImageView iv_image;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.btn_playPuseSound)
    ImageButton btn_playPuseSound;

    @BindView(R.id.btn_StopSound)
    ImageButton btn_StopSound;

    @BindView(R.id.btn_PlayVideo)
    ImageButton btn_PlayVideo;

    @BindView(R.id.btn_loopSound)
    ImageButton btn_loopSound;

    @BindView(R.id.ll_shareData)
    LinearLayout ll_shareData;

    @BindView(R.id.adView)
    AdView adView;

    /**
     * Both release paths set this to null after destroy(), so whichever runs second skips the
     * release.
     */
    public MyMediaPlayer myMediaPlayer;

    @BindView(R.id.btn_hasr_1)
    Button btn_hasr_1;
    @BindView(R.id.btn_hasr_2)
    Button btn_hasr_2;
    @BindView(R.id.btn_hasr_3)
    Button btn_hasr_3;
    @BindView(R.id.btn_hasr_4)
    Button btn_hasr_4;
    boolean isPlaying = false;
    /**
     * Filled once in onCreate and never reloaded. The part buttons read indices 0 to 23, so it
     * must hold at least 24 entries or get() throws IndexOutOfBoundsException.
     */
    private List<KuranDetailActivity.QuranDetailItem> arabicList = null;


    /**
     * Stays null for VIP users, and both loadInterstitial and showInterstitial check for that.
     */
    InterstitialAd mInterstitialAd;
    String screenName;
    PhotoViewAttacher mAttacher;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.hasr);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        // It also attaches the @OnClick handlers declared below.
        ButterKnife.bind(this);

        //--get arabic text
        QuranDBHelper helper = new QuranDBHelper(this);
        // The helper is closed right after this single read, and the returned list is kept for
        // every later part switch.
        arabicList = helper.getArabic(59);
        helper.close();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //--Google analytics for live status Screen
        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) getApplication();
        mTracker = application.getDefaultTracker();
        // Only logged here; onResume reports a fixed screen name to the tracker instead.
        screenName = getPackageName();
        Log.i("SCREENNAME", "Setting screen name: " + screenName);


        Typeface topFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        tv_content.setTypeface(topFont);
        // In Arabic the translated text view is hidden, but it is still filled below and by each
        // part button.
        if (LanguageUtils.isArabic()) {
            tv_content.setVisibility(View.GONE);
        }

        myMediaPlayer = new MyMediaPlayer(this, R.raw.hasr);
        // Resets the play/pause icon to play when playback completes; any exception from the view
        // update is swallowed.
        myMediaPlayer.setOnCompletion(new MyMediaPlayer.MyOnCompletion() {
            @Override
            public void completed() {
                try {
                    btn_playPuseSound.setImageResource(R.drawable.btn_play);
                } catch (Exception e) {
                }
            }
        });

        // The initial state matches the btn_hasr_1 handler: the first translated part and Arabic
        // entries 0 to 2.
        tv_content.setText(getResources().getString(R.string.hasr_1_3));

        String arabicText = "";
        // Each entry is followed by two newlines, so entries A, B, C become A, blank line, B,
        // blank line, C, blank line.
        for (int i = 0; i < 3; i++) {
            arabicText += arabicList.get(i).getAyahText() + "\n\n";
        }

        // If the font can't be loaded, the error is logged and the view keeps its default
        // typeface.
        try {
            Typeface arabicFont = ResourcesCompat.getFont(this, R.font.kurankerimfontabay);
            tv_contentAr.setTypeface(arabicFont);
        } catch (Exception e) {
            Timber.e(e);
        }

        tv_contentAr.setText(arabicText);

        iv_image.setImageResource(R.drawable.hasr_1);
        // The attacher is created once and stays on iv_image while the part buttons load new
        // images into the same view through Picasso.
        mAttacher = new PhotoViewAttacher(iv_image);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            try {
                actionBar.setTitle(R.string.txt_hasr_suresi);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        ll_shareData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                // The subject ends with a newline. The body joins the four part strings with no
                // separator between them, using the hasr_ar set when the UI language is Arabic.
                String subjet = getString(R.string.txt_hasr_suresi) + "\n";
                String details = "";
                if (!LanguageUtils.isArabic()) {
                    details = getResources().getString(R.string.hasr_1_3) +
                            getResources().getString(R.string.hasr4_9) +
                            getResources().getString(R.string.hasr10_16) +
                            getResources().getString(R.string.hasr_17_24);
                } else {
                    details = getResources().getString(R.string.hasr_ar_1) +
                            getResources().getString(R.string.hasr_ar_2) +
                            getResources().getString(R.string.hasr_ar_3) +
                            getResources().getString(R.string.hasr_ar_4);
                }

                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subjet);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, details);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.txt_bununla_paylas)));
            }

        });


        // VIP users get no interstitial object, so the ad steps here and in onResume are skipped
        // for them.
        if (!EasySharedPreferences.isVipUser(Hasr.this)) {
            mInterstitialAd = newInterstitialAd();
        }


        // Each part button rebuilds tv_contentAr from a half-open index range. Part 1 uses 0..2 (3
        // entries), part 2 uses 3..8 (6), part 3 uses 9..15 (7) and part 4 uses 16..23 (8),
        // together covering indices 0 to 23 once each.
        btn_hasr_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_content.setText(getResources().getString(R.string.hasr_1_3));

                String arabicText = "";
                for (int i = 0; i < 3; i++) {
                    arabicText += arabicList.get(i).getAyahText() + "\n\n";
                }
                tv_contentAr.setText(arabicText);
                Picasso.get().load(R.drawable.hasr_1).into(iv_image);

            }
        });

        btn_hasr_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_content.setText(getResources().getString(R.string.hasr4_9));

                String arabicText = "";
                for (int i = 3; i < 9; i++) {
                    arabicText += arabicList.get(i).getAyahText() + "\n\n";
                }
                tv_contentAr.setText(arabicText);
                Picasso.get().load(R.drawable.hasr_2).into(iv_image);
            }
        });

        btn_hasr_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_content.setText(getResources().getString(R.string.hasr10_16));

                String arabicText = "";
                for (int i = 9; i < 16; i++) {
                    arabicText += arabicList.get(i).getAyahText() + "\n\n";
                }
                tv_contentAr.setText(arabicText);
                Picasso.get().load(R.drawable.hasr_3).into(iv_image);
            }
        });

        btn_hasr_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_content.setText(getResources().getString(R.string.hasr_17_24));

                String arabicText = "";
                for (int i = 16; i < 24; i++) {
                    arabicText += arabicList.get(i).getAyahText() + "\n\n";
                }
                tv_contentAr.setText(arabicText);
                Picasso.get().load(R.drawable.hasr_4).into(iv_image);
            }
        });

    }


    @OnClick(R.id.button_buyut)
    void button_buyutClicked() {
        // getTextSize returns pixels, so setting the size back in COMPLEX_UNIT_PX adds exactly 2
        // px, for example 42 px becomes 44 px. Passing the pixel value with the default sp unit
        // would scale it again.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_content.getTextSize() + 2);
        tv_contentAr.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_contentAr.getTextSize() + 2);
        tv_arabicTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_arabicTitle.getTextSize() + 2);
    }

    @OnClick(R.id.button_kucult)
    void button_kucultClicked() {
        // Mirrors button_buyutClicked with a 2 px step down on the same three views.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_content.getTextSize() - 2);
        tv_contentAr.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_contentAr.getTextSize() - 2);
        tv_arabicTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_arabicTitle.getTextSize() - 2);
    }


    @OnClick(R.id.btn_playPuseSound)
    void button_playPauseSoundClicked() {
        // The icon shows the action the next tap will perform: pause while playing, play
        // otherwise.
        if (myMediaPlayer.isPlaying()) {
            btn_playPuseSound.setImageResource(R.drawable.btn_play);
            myMediaPlayer.pause();
        } else {
            btn_playPuseSound.setImageResource(R.drawable.btn_pause);
            myMediaPlayer.play();
        }
    }


    @OnClick(R.id.btn_StopSound)
    void button_stopSoundClicked() {
        myMediaPlayer.stop();
        // Resets the icon so the next tap on the play/pause button starts playback.
        btn_playPuseSound.setImageResource(R.drawable.btn_play);
    }

    @OnClick(R.id.btn_PlayVideo)
    void button_playVideoClicked() {
        // Audio is stopped and its icon reset before the video screen opens, so the recitation and
        // the video don't play together.
        myMediaPlayer.stop();
        btn_playPuseSound.setImageResource(R.drawable.btn_play);

        BaseActivityVideo.StartVideoActivity(Hasr.this, "Zza-TZnR01A");
    }

    @OnClick(R.id.btn_loopSound)
    void button_loopSoundClicked() {
        // The loop icon follows the new looping state: active after loop(), plain after
        // stopLooping().
        if (myMediaPlayer.isLooping()) {
            myMediaPlayer.stopLooping();
            btn_loopSound.setImageResource(R.drawable.btn_repeat);
        } else {
            myMediaPlayer.loop();
            btn_loopSound.setImageResource(R.drawable.btn_repeat_active);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Controls the animation when exit this Activity
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onBackPressed() {
        // On back navigation the player is released after the default back handling, and otherwise
        // in onDestroy.
        super.onBackPressed();
        if (myMediaPlayer != null) {
            myMediaPlayer.destroy();
            myMediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (myMediaPlayer != null) {
            myMediaPlayer.destroy();
            myMediaPlayer = null;
        }
        super.onDestroy();
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // Shows the ad the moment it finishes loading. Load failures and closes are ignored, and
        // no new ad is requested after one is closed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }
        });
        return interstitialAd;
    }


    private void showInterstitial() {
        // Needs both a non-null ad (non-VIP) and a finished load; otherwise it does nothing.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    private void loadInterstitial() {
        // VIP users have a null ad and return here. Each non-VIP call sends a fresh request.
        if (mInterstitialAd == null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared counter grows on each resume. With adLooper 3, loads happen on the 3rd, 6th
        // and 9th resumes. adLooper must be non-zero or the modulo throws ArithmeticException.
        HomeActivity.adCounterforShowingAds++;
        if (!EasySharedPreferences.isVipUser(Hasr.this) && (HomeActivity.adCounterforShowingAds % HomeActivity.adLooper == 0)) {
            loadInterstitial();
        }

        // The screen view is sent on every resume, not once per creation.
        mTracker.setScreenName("Activity : Haşr");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

}
