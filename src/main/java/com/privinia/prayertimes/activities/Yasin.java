/*
 * Shows Surah Yasin in six sections. Each section button swaps in the translated text for that
 * range, a matching image, and the Arabic ayahs for the same range, taken from chapter 36 in
 * QuranDBHelper. A MyMediaPlayer plays the recitation with play/pause, stop and loop controls.
 * Other buttons resize the texts, share the whole surah, or stop the audio and open a video.
 * Non-VIP users get interstitial ads, loaded on a counter shared with HomeActivity. Each resume
 * sends an analytics screen view, and the player is released on back or destroy.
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

public class Yasin extends BaseActivityBannerAds {

    String screenName = null;
    PhotoViewAttacher mAttacher;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_contentAr)
    TextView tv_contentAr;

    @BindView(R.id.tv_arabicTitle)
    TextView tv_arabicTitle;

    @BindView(R.id.iv_image)
    ImageView iv_image;

    @BindView(R.id.btn_PlayVideo)
    ImageButton btn_PlayVideo;

    @BindView(R.id.btn_yasin_1)
    Button btn_yasin_1;
    @BindView(R.id.btn_yasin_2)
    Button btn_yasin_2;
    @BindView(R.id.btn_yasin_3)
    Button btn_yasin_3;
    @BindView(R.id.btn_yasin_4)
    Button btn_yasin_4;
    @BindView(R.id.btn_yasin_5)
    Button btn_yasin_5;
    @BindView(R.id.btn_yasin_6)
    Button btn_yasin_6;
    @BindView(R.id.btn_playPuseSound)
    ImageButton btn_playPuseSound;
    @BindView(R.id.btn_loopSound)
    ImageButton btn_loopSound;
    @BindView(R.id.btn_StopSound)
    ImageButton btn_StopSound;
    @BindView(R.id.btn_share_content)
    LinearLayout btn_share_content;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.adView)
    AdView adView;


    /**
     * Read by index from 0 up to 82, so the list must hold at least 83 ayahs or the section and
     * share loops throw IndexOutOfBoundsException.
     */
    private List<KuranDetailActivity.QuranDetailItem> arabicList = null;
    public MyMediaPlayer myMediaPlayer;
    boolean isPlaying = false;
    InterstitialAd mInterstitialAd;
    private com.google.android.gms.analytics.Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        setContentView(R.layout.activity_yasin);
        ButterKnife.bind(this);
        QuranDBHelper quranDBHelper = new QuranDBHelper(this);
        // The ayah list is read once here and the helper is closed straight away. All later
        // section and share code uses only this cached list.
        arabicList = quranDBHelper.getArabic(36);
        quranDBHelper.close();



        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onBackPressed();
            }
        });
        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) getApplication();
        mTracker = application.getDefaultTracker();
        screenName = getPackageName();

        Log.i("SCREENNAME", "Setting screen name: "+ screenName);

        Typeface typeFont = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        tv_content.setTypeface(typeFont);

        // In an Arabic UI the translation view is hidden and only the Arabic text stays visible.
        if (LanguageUtils.isArabic()) {
            tv_content.setVisibility(View.GONE);
        }

        myMediaPlayer = new MyMediaPlayer(this, R.raw.yasin);
        // When the track ends, the play/pause icon returns to play so it matches the stopped
        // state. Errors are ignored, since the callback may run while the activity is going away.
        myMediaPlayer.setOnCompletion(new MyMediaPlayer.MyOnCompletion() {
            @Override
            public void completed() {
                try {
                    btn_playPuseSound.setImageResource(R.drawable.btn_play);
                } catch (Exception ex) {

                }
            }
        });


        // The starting content matches what the first section button shows: translation, image and
        // Arabic ayahs 1 to 12.
        tv_content.setText(getResources().getString(R.string.yasin_1_12));

        String arabic = "";
        // Indices 0 to 11 give the first 12 ayahs, each followed by a newline.
        for (int i = 0; i < 12; i++) {
            arabic += arabicList.get(i).getAyahText() + "\n";
        }
        try {
            // If the Quran font cannot be loaded, the error is logged and the Arabic text is still
            // set with the default typeface.
            Typeface kurankerimFontAbay = ResourcesCompat.getFont(this, R.font.kurankerimfontabay);
            tv_contentAr.setTypeface(kurankerimFontAbay);
        } catch (Exception ex) {
            Timber.e(ex);
        }        tv_contentAr.setText(arabic);

        Picasso.get().load(R.drawable.yasin_1).into(iv_image);

        // Attached once to the image view, which enables pinch zoom. Later sections load new
        // images into this same view.
        mAttacher = new PhotoViewAttacher(iv_image);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            try {
                 actionBar.setTitle(R.string.yasin_suresi);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }


        btn_share_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String header = getString(R.string.yasin_suresi) + "\n";
                String shareBody = "";

                // A non-Arabic UI shares the six translation strings joined in order. An Arabic UI
                // shares all 83 ayahs, indices 0 to 82, one per line. The surah title goes in the
                // subject.
                if (!LanguageUtils.isArabic()) {
                    shareBody = getResources().getString(R.string.yasin_1_12)
                            + getResources().getString(R.string.yasin_13_27)
                            + getResources().getString(R.string.yasin_28_40)
                            + getResources().getString(R.string.yasin_41_54)
                            + getResources().getString(R.string.yasin_55_70)
                            + getResources().getString(R.string.yasin_71_83);

                } else {

                    for (int i = 0; i < 83; i++) {
                        shareBody += arabicList.get(i).getAyahText() + "\n";
                    }

                }

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, header);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.txt_bununla_paylas)));


            }
        });


        // reklamlar
        if (!EasySharedPreferences.isVipUser(this)) {
            // For VIP users the ad stays null, so loadInterstitial and showInterstitial return
            // without doing anything.
            mInterstitialAd = newInterstitialAd();
        }

        // yasine ait parti
        btn_yasin_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_content.setText(getResources().getString(R.string.yasin_1_12));
                Picasso.get().load(R.drawable.yasin_1).into(iv_image);
                String arabic = "";
                // The six sections cover the list with no gaps or overlap: 0-11, 12-26, 27-39,
                // 40-53, 54-69 and 70-82.
                for (int i = 0; i < 12; i++) {
                    arabic += arabicList.get(i).getAyahText() + "\n";
                }

                tv_contentAr.setText(arabic);
            }
        });


        btn_yasin_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_content.setText(getResources().getString(R.string.yasin_13_27));
                Picasso.get().load(R.drawable.yasin_2).into(iv_image);
                String arabic = "";
                // Indices 12 to 26, which is 15 ayahs, paired with the yasin_13_27 translation.
                for (int i = 12; i < 27; i++) {
                    arabic += arabicList.get(i).getAyahText() + "\n";
                }
                tv_contentAr.setText(arabic);
            }
        });


        btn_yasin_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_content.setText(getResources().getString(R.string.yasin_28_40));
                Picasso.get().load(R.drawable.yasin_3).into(iv_image);
                String arabic = "";
                // Indices 27 to 39, which is 13 ayahs.
                for (int i = 27; i < 40; i++) {
                    arabic += arabicList.get(i).getAyahText() + "\n";
                }
                tv_contentAr.setText(arabic);
            }
        });


        btn_yasin_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_content.setText(getResources().getString(R.string.yasin_41_54));
                Picasso.get().load(R.drawable.yasin_4).into(iv_image);
                String arabic = "";
                // Indices 40 to 53, which is 14 ayahs.
                for (int i = 40; i < 54; i++) {
                    arabic += arabicList.get(i).getAyahText() + "\n";
                }
                tv_contentAr.setText(arabic);
            }
        });


        btn_yasin_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_content.setText(getResources().getString(R.string.yasin_55_70));
                Picasso.get().load(R.drawable.yasin_5).into(iv_image);
                String arabic = "";
                // Indices 54 to 69, which is 16 ayahs.
                for (int i = 54; i < 70; i++) {
                    arabic += arabicList.get(i).getAyahText() + "\n";
                }
                tv_contentAr.setText(arabic);
            }
        });

        btn_yasin_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_content.setText(getResources().getString(R.string.yasin_71_83));
                Picasso.get().load(R.drawable.yasin_6).into(iv_image);
                String arabic = "";
                // Indices 70 to 82, which is 13 ayahs. This last section reaches the end of the 83
                // entries used.
                for (int i = 70; i < 83; i++) {
                    arabic += arabicList.get(i).getAyahText() + "\n";
                }
                tv_contentAr.setText(arabic);
            }
        });


    }

    @OnClick(R.id.button_buyut)
    void button_buyutClicked() {
        // Sizes are in pixels; each of the three texts grows by 2px from its own size.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_content.getTextSize() + 2);
        tv_contentAr.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_contentAr.getTextSize() + 2);
               tv_arabicTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_arabicTitle.getTextSize() + 2);

    }

    @OnClick(R.id.button_kucult)
    void button_kucultClicked() {
        // Each of the three texts shrinks by 2px from its own size.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_content.getTextSize() - 2);
        tv_contentAr.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_contentAr.getTextSize() - 2);
              tv_arabicTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_arabicTitle.getTextSize() - 2);
    }

    @OnClick(R.id.btn_playPuseSound)
    void button_playPauseSoundClicked() {
        // The icon always shows the action the next tap will take. While audio plays it shows
        // pause; once paused it shows play.
        if (myMediaPlayer.isPlaying()) {
            btn_playPuseSound.setImageResource(R.drawable.btn_play);
            // pause
            myMediaPlayer.pause();
        } else {
            btn_playPuseSound.setImageResource(R.drawable.btn_pause);
            // play
            myMediaPlayer.play();
        }
    }


    @OnClick(R.id.btn_StopSound)
    void button_stopSoundClicked() {
        // After stop, the icon goes back to play so the next tap starts playback again.
        myMediaPlayer.stop();
        btn_playPuseSound.setImageResource(R.drawable.btn_play);
    }


    @OnClick(R.id.btn_PlayVideo)
    void button_playVideoClicked() {
        // The recitation is stopped before the video opens so the two don't play over each other.
        myMediaPlayer.stop();
        btn_playPuseSound.setImageResource(R.drawable.btn_play);
        BaseActivityVideo.StartVideoActivity(this, "VttIgid-gk4");
    }

    @OnClick(R.id.btn_loopSound)
    void button_loopSoundClicked() {
        // Toggles looping on the player, and the repeat icon shows whether looping is now on.
        if (myMediaPlayer.isLooping()) {
            // stop looping
            myMediaPlayer.stopLooping();
            btn_loopSound.setImageResource(R.drawable.btn_repeat);
        } else {
            // loop
            myMediaPlayer.loop();
            btn_loopSound.setImageResource(R.drawable.btn_repeat_active);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the reverse of the opening transition, swapping the left and right animations used
        // in onCreate.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The player is released on the back path, or at destroy otherwise.
        if (myMediaPlayer != null) {
            // Setting the player to null here keeps onDestroy from destroying it a second time.
            myMediaPlayer.destroy();
            myMediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Only releases the player if onBackPressed has not already done so.
        if (myMediaPlayer != null) {
            myMediaPlayer.destroy();
            myMediaPlayer = null;
        }
        super.onDestroy();
    }


    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // The ad is shown as soon as it loads. A failed load or a closed ad does nothing, so no
        // new ad is requested from here.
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
        // Showing is skipped unless an ad exists and has finished loading.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void loadInterstitial() {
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


        // The static counter goes up on every resume, for VIP users too. A load happens only when
        // the count is a multiple of adLooper. For example, with adLooper 3, the third and sixth
        // resumes load an ad, and the listener then shows it.
        HomeActivity.adCounterforShowingAds++;
        if (!EasySharedPreferences.isVipUser(this)) {
            if (HomeActivity.adCounterforShowingAds % HomeActivity.adLooper == 0) {
                loadInterstitial();

            }
        }

        // A screen view is sent on every resume, not only the first time the screen opens.
        mTracker.setScreenName("Activity : Yasin");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
