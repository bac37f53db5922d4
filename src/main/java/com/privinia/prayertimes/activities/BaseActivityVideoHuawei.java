/*
 * Plays one YouTube video with the androidyoutubeplayer library and needs no developer key. It
 * runs inside a banner-ad base activity, in full screen, under a toolbar that has a back icon. It
 * uses the same extra key string and the same id constants as BaseActivityVideo, so callers can
 * use either class with the same ids. onCreate reads the id and sets up the player view, which is
 * tied to the activity lifecycle. The video loads once the player reports ready, and the view is
 * released in onDestroy.
 */
package com.privinia.prayertimes.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinia.prayertimes.R;
import com.privinia.prayertimes.admob.BaseActivityBannerAds;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import timber.log.Timber;

public class BaseActivityVideoHuawei extends BaseActivityBannerAds {

    /**
     * The key string matches the one in BaseActivityVideo, and StartVideoActivity and onCreate in
     * this class must both keep using this constant.
     */
    private final static String KEY_VIDEO_ID = "vid";
    public final static String ABDEST_VIDEO_ID = "L_f3ridy5_Q";

    //SURE
    public final static String FATIHA_VIDEO_ID = "v8b60e8miOI";
    public final static String HUMEZE_VIDEO_ID = "TObD_vxr1sw";
    public final static String FIL_VIDEO_ID = "6tSACTFbb2A";
    public final static String GUREYS_VIDEO_ID = "CAMudk66osU";
    public final static String MAUN_VIDEO_ID = "s1LMlfNuGhg";
    public final static String KEVSER_VIDEO_ID = "8AEWmxXCgP4";
    public final static String KAFIRUN_VIDEO_ID = "u2uJUIHUTf4";
    public final static String NASR_VIDEO_ID = "2NN4oo_zCh8";
    public final static String TEBBET_VIDEO_ID = "I5EVCUJ9RR0";
    public final static String IHLAS_VIDEO_ID = "I9mlH3czVMc";
    public final static String TEKASUR_VIDEO_ID = "oTXh17Yp_cI";
    public final static String ASR_VIDEO_ID = "QSOZR01y5A4";
    public final static String FELAK_VIDEO_ID = "fr7MQOOJl08";
    public final static String NAS_VIDEO_ID = "Q81Ttk_bivk";

    //EZAN
    public final static String ZILZAL_VIDEO_ID = "QeVshEyQZl8";
    public final static String ADIYAT_VIDEO_ID = "Qp-Jvhr17gg";
    public final static String KARIYA_VIDEO_ID = "N2RiqHsE2aE";
    public final static String TIN_VIDEO_ID = "FOKgsX12GlU";

    //DUALAR TELBIYE TAZIM TEHLIL SALAVEAT
    public final static String BEYYINE_VIDEO_ID = "Fier--xYnF0";
    public final static String ALAK_VIDEO_ID = "pB_vgp4HhU4";

    //dualar kunutlar evrad
    public final static String KADIR_VIDEO_ID = "BmwwtJ2KmRA";
    public final static String AMENERRASULU_VIDEO_ID = "Y3oKFbJyA3Y";
    public final static String RABBENA_VIDEO_ID = "RcYzZG7X9u8";
    public final static String RABBENAFIRLI_VIDEO_ID = "kSn_FEWxXt0";
    public final static String AMENTU_VIDEO_ID = "M43mVDeYS38";
    public final static String SUBHANEKE_VIDEO_ID = "d5CDKvyNQJg";
    public final static String SALLI_VIDEO_ID = "KcqpBvI0v9A";
    public final static String INSIRAH_VIDEO_ID = "ywl_Svb0XFw";
    public final static String ETTEHIYATU_VIDEO_ID = "uNMOtpUvkyk";
    public final static String AYETELKURSI_VIDEO_ID = "mn9BmAwuVuo";
    public final static String HUVALLAHULLEZI_VIDEO_ID = "KdonK-JzvwM";
    public final static String DUHA_VIDEO_ID = "EffbHKIeW6Y";
    public final static String BARIK_VIDEO_ID = "7LI294Qqjmo";

    //kunut
    public final static String KUNUT1_VIDEO_ID = "PV5gTPfXr08";
    public final static String KUNUT2_VIDEO_ID = "ySNt8l7fma0";

    //HASR SURESI
    public final static String HASR_VIDEO_ID = "jm7QIrLwgjg";

    private String sentVideoLink = "";

    /**
     * This field is assigned in initYouTubePlayerView and released in onDestroy.
     */
    YouTubePlayerView youTubePlayerView;

    ImageView iv_back;
    TextView tv_toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the opening slide animation. onPause applies the reversed pair of animations.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        setContentView(R.layout.video_activity_huawei);
        // A failure to set the full-screen flags is only logged through Timber, and the screen
        // still opens.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            Timber.e(e);
        }
        // As in BaseActivityVideo, the activity must be started with extras. The id is read later,
        // at onReady time, not when the listener is created.
        sentVideoLink = getIntent().getExtras().getString(KEY_VIDEO_ID);


        iv_back = findViewById(R.id.iv_back);
        tv_toolbar = findViewById(R.id.tv_toolbar);
        // The toolbar text is a literal and does not come from a string resource.
        tv_toolbar.setText("Video");

        initYouTubePlayerView();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon behaves the same as the system back button.
                onBackPressed();
            }
        });
    }

    private void initYouTubePlayerView() {
        youTubePlayerView = findViewById(R.id.youtube_player_view);

        // Registering the view as a lifecycle observer lets it receive the activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayerView);

        YouTubePlayerListener listenerActivate = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady( YouTubePlayer youTubePlayer) {
                String videoId = sentVideoLink;
                // The video always starts at second 0.
                youTubePlayer.loadVideo(videoId, 0);
            }
        };

        youTubePlayerView.addYouTubePlayerListener(listenerActivate);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, including when the activity is leaving, so the slide-out
        // animation pairs with the slide-in set in onCreate.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release is called after super.onDestroy and relies on youTubePlayerView having been
        // assigned in onCreate.
        youTubePlayerView.release();
    }

    /**
     * A null context is ignored without any error. The intent targets this class, not
     * BaseActivityVideo.
     */
    public static void StartVideoActivity(Context context, String videoId) {
        if (context != null) {
            Intent intent = new Intent(context, BaseActivityVideoHuawei.class);
            intent.putExtra(KEY_VIDEO_ID, videoId);
            context.startActivity(intent);
        }
    }

}
