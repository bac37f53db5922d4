/*
 * Shows one prayer or sura screen. onCreate reads resource ids and a video link from the launching
 * intent into a DuaVeSurelerParameters, fills the title, translated text, optional Arabic text and
 * optional image, and decides which sound and video controls are visible. Click methods bound
 * through ButterKnife resize the text, drive the MyMediaPlayer held in myMediaPlayer, or open a
 * video screen, and the share listener sends the title plus one text. Throughout, -1 marks an
 * absent Arabic text, drawable or sound. For non-VIP users an interstitial ad is created in
 * onCreate, loaded from onResume when HomeActivity's shared counter hits a multiple of adLooper,
 * and shown as soon as it loads.
 */
package com.privinia.prayertimes.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privinia.prayertimes.Globals;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.activities.language.LanguageUtils;
import com.privinia.prayertimes.admob.BaseActivityBannerAds;
import com.privinia.prayertimes.checkinapp.EasySharedPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import timber.log.Timber;

import uk.co.senab.photoview.PhotoViewAttacher;

public class DuaVeSurelerActivity extends BaseActivityBannerAds {
    /**
     * Intent extra keys; StartDuaVeSurelerActivity writes them and onCreate reads them, so both
     * sides must keep using these same constants.
     */
    public static final String CONTENT = "content";
    public static final String TITLE = "title";
    public static final String SOUND_ID = "voice";
    public static final String DRAWABLE_ID = "imgId";
    public static final String VIDEO_LINK = "vid";
    public static final String ARABIC_ID = "arabicId";

    /**
     * Filled once in onCreate, then read by the share listener and the video click, so it must not
     * be replaced after setup.
     */
    DuaVeSurelerParameters mDuaVeSurelerParameters;

    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_contentAr)
    TextView tv_contentAr;

    @BindView(R.id.tv_arabicTitle)
    TextView tv_arabicTitle;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_toolbar)
    TextView tv_toolbar;

    @BindView(R.id.iv_image)
    ImageView iv_image;

    @BindView(R.id.iv_rekatTable)
    ImageView iv_rekatTable;

    @BindView(R.id.btn_playPauseSound)
    ImageButton btn_playPuseSound;
    @BindView(R.id.btn_stopSound)
    ImageButton btn_StopSound;
    @BindView(R.id.btn_LoopSound)
    ImageButton btn_loopSound;

    @BindView(R.id.btn_share_content)
    LinearLayout btn_share_content;

    @BindView(R.id.btn_PlayVideo)
    ImageButton btn_PlayVideo;

    @BindView(R.id.adView)
    AdView adView;

    /**
     * Stays null when soundId is -1 and is set back to null once released in onBackPressed or
     * onDestroy.
     */
    public MyMediaPlayer myMediaPlayer;

    boolean isPlaying = false;

    @BindView(R.id.toggleButtonArabicTextImage)
    RadioGroup toggleButtonArabicTextImage;

    @BindView(R.id.toggleViewTextImage)
    View toggleViewTextImage;

    private Tracker mTracker;
    /**
     * Set only in the branches that load a drawable into iv_image, where it adds zoom and pan to
     * that image.
     */
    PhotoViewAttacher mAttacher;

    /**
     * Title text, used for the toolbar, the log line and the analytics screen name sent on every
     * onResume.
     */
    String screenName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter animation pair; onPause uses the reversed pair for leaving.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        setContentView(R.layout.activity_dua_ve_sureler);
        // Binding must come before any use of the @BindView fields below, which are null until
        // then.
        ButterKnife.bind(this);
        findViewById(R.id.btn_backtoHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mDuaVeSurelerParameters = new DuaVeSurelerParameters();
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent SOUND_ID or DRAWABLE_ID arrives
        // as 0, not -1.
        mDuaVeSurelerParameters.contentTextId = extras.getInt(CONTENT);
        mDuaVeSurelerParameters.titleId = extras.getInt(TITLE);
        mDuaVeSurelerParameters.soundId = extras.getInt(SOUND_ID);
        mDuaVeSurelerParameters.drawableId = extras.getInt(DRAWABLE_ID);
        mDuaVeSurelerParameters.videoLink = extras.getString(VIDEO_LINK);

        // containsKey is needed because "no Arabic text" is marked by -1, while a plain getInt
        // would give 0 for a missing key.
        if (extras.containsKey(ARABIC_ID)) {
            mDuaVeSurelerParameters.arabicId = extras.getInt(ARABIC_ID);
        } else {
            mDuaVeSurelerParameters.arabicId = -1;
        }

        MyApp application = (MyApp) getApplication();

        mTracker = application.getDefaultTracker();
        screenName = getText(mDuaVeSurelerParameters.titleId).toString();
        Log.i("SCREENNAME", "Setting screen name: " + screenName);

        tv_toolbar.setText(screenName);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");

        // A font load failure is only logged; tv_contentAr then keeps its default typeface.
        try {
            Typeface calligraphy = ResourcesCompat.getFont(DuaVeSurelerActivity.this, R.font.kurankerimfontabay);
            tv_contentAr.setTypeface(calligraphy);

        } catch (Exception e) {
            Timber.e(e);
        }

        // In an Arabic locale with Arabic text available, the translated text is hidden so only
        // the Arabic is shown; without arabicId the translated text stays as the only content.
        if (LanguageUtils.isArabic()) {
            if (mDuaVeSurelerParameters.arabicId != -1) {
                tv_content.setVisibility(View.GONE);
            }
        }

        // The player is built for any soundId except -1; its completion callback puts the play
        // icon back, and any exception while doing so is swallowed.
        if (mDuaVeSurelerParameters.soundId != -1) {
            myMediaPlayer = new MyMediaPlayer(this, mDuaVeSurelerParameters.soundId);
            myMediaPlayer.setOnCompletion(new MyMediaPlayer.MyOnCompletion() {
                @Override
                public void completed() {
                    try {
                        btn_playPuseSound.setImageResource(R.drawable.btn_play);
                    } catch (Exception e) {

                    }
                }
            });
        }
        // The rekat table image is shown only on the screen whose title is btn_namaz_rekatlari.
        if (mDuaVeSurelerParameters.titleId == R.string.btn_namaz_rekatlari) {
            iv_rekatTable.setVisibility(View.VISIBLE);
        } else {
            iv_rekatTable.setVisibility(View.GONE);
        }
        tv_content.setText(mDuaVeSurelerParameters.contentTextId);
        tv_title.setText(mDuaVeSurelerParameters.titleId);

        // With Arabic text, that text, its heading and the text/image toggle all appear together;
        // without it all three are removed from the layout.
        if (mDuaVeSurelerParameters.arabicId != -1) {
            tv_contentAr.setVisibility(View.VISIBLE);
            tv_arabicTitle.setVisibility(View.VISIBLE);
            toggleViewTextImage.setVisibility(View.VISIBLE);
            tv_contentAr.setText(mDuaVeSurelerParameters.arabicId);
        } else {
            tv_contentAr.setVisibility(View.GONE);
            tv_arabicTitle.setVisibility(View.GONE);
            toggleViewTextImage.setVisibility(View.GONE);
        }


        // Three cases follow. A drawable with no sound (soundId 0 or -1) hides the three sound
        // buttons and shows the image. No drawable and no sound hides the image and the sound
        // buttons. Any other soundId falls to the last branch, where the sound buttons keep their
        // layout visibility. In every case the video button is visible only for a non-null,
        // non-empty link.
        if (mDuaVeSurelerParameters.drawableId != -1 && (mDuaVeSurelerParameters.soundId == 0 || mDuaVeSurelerParameters.soundId == -1)) {
            btn_playPuseSound.setVisibility(View.INVISIBLE);
            btn_StopSound.setVisibility(View.INVISIBLE);
            btn_loopSound.setVisibility(View.INVISIBLE);

            if (mDuaVeSurelerParameters.videoLink != null && !mDuaVeSurelerParameters.videoLink.isEmpty()) {
                btn_PlayVideo.setVisibility(View.VISIBLE);
            } else {
                btn_PlayVideo.setVisibility(View.INVISIBLE);
            }
            iv_image.setImageResource(mDuaVeSurelerParameters.drawableId);
            mAttacher = new PhotoViewAttacher(iv_image);


        } else if (mDuaVeSurelerParameters.drawableId == -1 && (mDuaVeSurelerParameters.soundId == 0 || mDuaVeSurelerParameters.soundId == -1)) {
            // GONE, not INVISIBLE, so the empty image takes no space.
            iv_image.setVisibility(View.GONE);
            btn_playPuseSound.setVisibility(View.INVISIBLE);
            btn_StopSound.setVisibility(View.INVISIBLE);
            btn_loopSound.setVisibility(View.INVISIBLE);

            if (mDuaVeSurelerParameters.videoLink != null && !mDuaVeSurelerParameters.videoLink.isEmpty()) {
                btn_PlayVideo.setVisibility(View.VISIBLE);

            } else {
                btn_PlayVideo.setVisibility(View.INVISIBLE);
            }

        } else {
            // Sound case: the image is loaded and made zoomable the same way as in the first
            // branch.
            iv_image.setImageResource(mDuaVeSurelerParameters.drawableId);
            mAttacher = new PhotoViewAttacher(iv_image);

            if (mDuaVeSurelerParameters.videoLink != null && !mDuaVeSurelerParameters.videoLink.isEmpty()) {
                btn_PlayVideo.setVisibility(View.VISIBLE);
            } else {
                btn_PlayVideo.setVisibility(View.INVISIBLE);
            }
        }
        // getSupportActionBar can return null when the theme has no action bar; a failure to set
        // the title is only printed.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            try {
                ab.setTitle(mDuaVeSurelerParameters.titleId);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Sharing sends the title plus the translated text, or the Arabic text in an Arabic
        // locale. If arabicId is -1, the translated text is sent in an Arabic locale as well.
        // An empty image path is always passed.
        btn_share_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "";
                String pattern = "";
                title = getText(mDuaVeSurelerParameters.titleId).toString() + "\n";

                if (!LanguageUtils.isArabic() || mDuaVeSurelerParameters.arabicId == -1) {
                    pattern = getText(mDuaVeSurelerParameters.contentTextId).toString();
                } else {
                    // If this lookup throws, pattern stays "" and only the title is shared.
                    try {
                        pattern = getText(mDuaVeSurelerParameters.arabicId).toString();
                    }catch (Exception e){
                        Log.e("share",e.getLocalizedMessage());
                    }
                }
                String imagePath="";

                Globals.INSTANCE.share(DuaVeSurelerActivity.this,imagePath,title,pattern);
            }
        });


        // Clearing first makes the later setChecked a real state change, so the listener
        // registered below fires for it.
        toggleButtonArabicTextImage.clearCheck();
        // The listener is registered only when Arabic text exists; otherwise the toggle is hidden
        // and checking a radio changes nothing else.
        if (mDuaVeSurelerParameters.arabicId != -1) {
            toggleButtonArabicTextImage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    Log.d("chk", "id" + id);
                    if (id == R.id.radio_yazi) {
                        iv_image.setVisibility(View.GONE);
                        tv_contentAr.setVisibility(View.VISIBLE);
                    } else if (id == R.id.radio_resim) {
                        tv_contentAr.setVisibility(View.GONE);
                        iv_image.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        // Checking radio_yazi fires the listener, so an Arabic screen starts with the image hidden
        // and the Arabic text visible.
        RadioButton radioButton = findViewById(R.id.radio_yazi);
        radioButton.setChecked(true);


        // VIP users get no ad object; mInterstitialAd then stays null and loadInterstitial does
        // nothing.
        if (!EasySharedPreferences.isVipUser(DuaVeSurelerActivity.this)) {
            mInterstitialAd = newInterstitialAd();
        }


    }

    @OnClick(R.id.btn_PlayVideo)
    void button_playVideoClicked() {

        // Audio is stopped and the icon reset before leaving for the video; the null check covers
        // screens without sound.
        if (myMediaPlayer != null) {
            myMediaPlayer.stop();
        }
        btn_playPuseSound.setImageResource(R.drawable.btn_play);

        // Only a SUCCESS result picks BaseActivityVideo; any other Play services status, such as
        // missing or out of date, picks the fallback video activity.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        boolean googlePlayServices = googleAPI.isGooglePlayServicesAvailable(DuaVeSurelerActivity.this) == ConnectionResult.SUCCESS;

        if (googlePlayServices == false) {
            BaseActivityVideoHuawei.StartVideoActivity(this, mDuaVeSurelerParameters.videoLink);
        } else {
            BaseActivityVideo.StartVideoActivity(DuaVeSurelerActivity.this, mDuaVeSurelerParameters.videoLink);
        }

    }

    @OnClick(R.id.btn_buyut)
    void button_buyutClicked() {
        // getTextSize returns pixels, so setting the size in COMPLEX_UNIT_PX keeps the step exact:
        // 42px becomes 44px. All three text views change together.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_content.getTextSize() + 2);
        tv_contentAr.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_contentAr.getTextSize() + 2);
        tv_arabicTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_arabicTitle.getTextSize() + 2);
    }

    @OnClick(R.id.btn_kucult)
    void button_kucultClicked() {
        // Same 2px step downward for the same three views, for example 44px back to 42px.
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_content.getTextSize() - 2);
        tv_contentAr.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_contentAr.getTextSize() - 2);
        tv_arabicTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_arabicTitle.getTextSize() - 2);
    }

    @OnClick(R.id.btn_playPauseSound)
    void button_playPauseSoundClicked() {
        // The player's own state decides the action; the icon shows pause while playing and play
        // while paused.
        if (myMediaPlayer.isPlaying()) {
            btn_playPuseSound.setImageResource(R.drawable.btn_play);
            myMediaPlayer.pause();
        } else {
            btn_playPuseSound.setImageResource(R.drawable.btn_pause);
            myMediaPlayer.play();
        }
    }

    @OnClick(R.id.btn_stopSound)
    void button_stopSoundClicked() {
        // After stopping, the icon returns to play so the next tap starts playback again.
        myMediaPlayer.stop();
        btn_playPuseSound.setImageResource(R.drawable.btn_play);
    }

    @OnClick(R.id.btn_LoopSound)
    void button_loopSoundClicked() {
        // Toggles looping on the player; the button is tinted gray while looping is off and with
        // the accent color while it is on.
        if (myMediaPlayer.isLooping()) {
            myMediaPlayer.stopLooping();
            btn_loopSound.setColorFilter(ContextCompat.getColor(this.getBaseContext(), R.color.btn_gray),
                    PorterDuff.Mode.SRC_ATOP);
        } else {
            myMediaPlayer.loop();
            btn_loopSound.setColorFilter(ContextCompat.getColor(DuaVeSurelerActivity.this.getBaseContext(), R.color.accent),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reversed animation pair for leaving, matching the one set in onCreate.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    @Override
    public void onBackPressed() {
        // The player is released on back navigation, and otherwise in onDestroy.
        super.onBackPressed();
        // Setting the field to null stops onDestroy from destroying the same player a second time.
        if (myMediaPlayer != null) {
            myMediaPlayer.destroy();
            myMediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy; the null check covers screens without sound and a
        // player already released in onBackPressed.
        if (myMediaPlayer != null) {
            myMediaPlayer.destroy();
            myMediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Copies every field of the parameter object into the intent extras; a null context makes this
     * a no-op. ARABIC_ID is always written, so a missing Arabic text must be passed as -1 in
     * arabicId.
     */
    public static void StartDuaVeSurelerActivity(Context context, DuaVeSurelerParameters parameter) {
        if (context != null) {
            Intent intent = new Intent(context, DuaVeSurelerActivity.class);
            intent.putExtra(TITLE, parameter.titleId);
            intent.putExtra(CONTENT, parameter.contentTextId);
            intent.putExtra(VIDEO_LINK, parameter.videoLink);
            intent.putExtra(SOUND_ID, parameter.soundId);
            intent.putExtra(DRAWABLE_ID, parameter.drawableId);
            intent.putExtra(ARABIC_ID, parameter.arabicId);
            context.startActivity(intent);
        }
    }

    /**
     * Created in onCreate for non-VIP users only, otherwise null.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Builds an ad with the unit id from resources; its listener shows the ad as soon as it loads,
     * and load failures and closing are ignored.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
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

    /**
     * In the shown code this is reached only from the onAdLoaded callback.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Does nothing for VIP users, whose mInterstitialAd is null; otherwise starts a load that ends
     * in showInterstitial through the listener.
     */
    private void loadInterstitial() {

        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(adRequest);
        } else {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The counter is bumped on every resume, VIP or not, including the first one after
        // onCreate. With adLooper at 3, a counter reaching 3, 6 or 9 triggers a load.
        HomeActivity.adCounterforShowingAds += 1;
        if (!EasySharedPreferences.isVipUser(this))
            if (HomeActivity.adCounterforShowingAds % HomeActivity.adLooper == 0) {
                loadInterstitial();
            }

        // A screen view hit is sent on every resume, using the title stored in onCreate.
        mTracker.setScreenName("Activity :" + screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
