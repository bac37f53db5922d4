// Stand-in for the YouTube Android Player API (no YouTube service here): initialize reports
// success, later on the main thread, with a player that plays nothing but shows the id of the
// video it was given.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView videoId;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoId = new TextView(context);
        videoId.setGravity(Gravity.CENTER);
        addView(videoId, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onInitializationSuccess(this, videoId::setText, false));
    }
}
