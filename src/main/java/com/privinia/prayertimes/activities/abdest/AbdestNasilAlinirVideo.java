/*
 * Plays one fixed YouTube video in the player view from the abdest_nasil_alinir_video layout.
 * onCreate starts player initialisation with this activity as the listener. The library then calls
 * either onInitializationSuccess, which loads the video, or onInitializationFailure, which shows a
 * toast. onStart records the activity's local class name in analyticsScreenName.
 */
package com.privinia.prayertimes.activities.abdest;

import android.os.Bundle;
import android.widget.Toast;

import com.privinia.prayertimes.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class AbdestNasilAlinirVideo extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    String analyticsScreenName = "";

    private static final String VIDEO = "L_f3ridy5_Q";
    private static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abdest_nasil_alinir_video);
        YouTubePlayerView youTubeView = findViewById(R.id.youtube_view);
        // Initialisation is asynchronous, and its result arrives only through the two listener
        // methods below. The player view needs its host to extend YouTubeBaseActivity.
        youTubeView.initialize(AbdestNasilAlinirVideo.DEVELOPER_KEY, AbdestNasilAlinirVideo.this);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        String error = getString(R.string.toast_youtube_connection_error);
        // The failure result's string form is appended directly after the localized error prefix,
        // with no separator between them.
        Toast toast = Toast.makeText(this, (error + result.toString()), Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // loadVideo starts playback as soon as the video is ready, whereas cueVideo would only
        // prepare it.
        player.loadVideo(VIDEO);
    }
    @Override
    protected void onStart() {
        super.onStart();
        String currentClassName = getLocalClassName();
        analyticsScreenName = currentClassName;
    }
}
