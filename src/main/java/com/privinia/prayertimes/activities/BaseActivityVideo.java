/*
 * Plays one YouTube video through the YouTube Android Player API, inside a YouTubeBaseActivity.
 * Callers start it with StartVideoActivity and one of the public id constants. That method puts
 * the id into the Intent under a private key. onCreate reads the id back and starts player
 * initialization, and the activity itself is the listener. When initialization succeeds the stored
 * id is loaded. When it fails, a long toast shows the error.
 */
package com.privinia.prayertimes.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.privinia.prayertimes.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the YouTube video whose id is passed in through the starting Intent.
 */
public class BaseActivityVideo extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * The same key is written by StartVideoActivity and read in onCreate, so both sides must keep
     * using this constant.
     */
    private final static String KEY_VIDEO_ID = "vid";
    /**
     * These public id constants are meant to be passed to StartVideoActivity. The class never
     * reads them itself.
     */
    public final static String ABDEST_VIDEO_ID = "L_f3ridy5_Q";
    public final static String ABDEST_VIDEO_ID_EN = "5KweAf1Z8sY";
    public final static String ABDEST_VIDEO_ID_AR = "HMERx-0_Koo";
    public final static String ABDEST_VIDEO_ID_DE = "cd4VopjmcaU";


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





    /**
     * initialize passes this key together with the listener, and initialization then reports back
     * through onInitializationSuccess or onInitializationFailure.
     */
    private String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    /**
     * This field is filled in onCreate and read later in the success callback, which runs after
     * initialization finishes.
     */
    private String sentVideoLink = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity);

        // The activity must be started with extras, as StartVideoActivity does it. Without them,
        // getExtras() returns null and this line throws.
        sentVideoLink = getIntent().getExtras().getString(KEY_VIDEO_ID);


        // Initializing video player with developer key
        YouTubePlayerView youTubeView = findViewById(R.id.youtube_view);
        // Initialization completes asynchronously, and sentVideoLink has already been set at this
        // point for the success callback to use.
        youTubeView.initialize(DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // The message joins the localized error prefix with the result's enum name, for example
        // the prefix followed by SERVICE_MISSING.
        String errorMessage = getString(R.string.error_player) + errorReason.toString();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // wasRestored is ignored, so the video is loaded from the start again even when the player
        // was restored.
        player.loadVideo(sentVideoLink);

    }

    /**
     * A null context is ignored without any error, and the new activity receives only the video
     * id.
     */
    public static void StartVideoActivity(Context context, String videoId) {
        if (context != null) {
            Intent intent = new Intent(context, BaseActivityVideo.class);
            intent.putExtra(KEY_VIDEO_ID, videoId);
            context.startActivity(intent);
        }
    }

}
