/*
 * Wraps an Android MediaPlayer for one raw audio resource and adds pause-and-resume, an optional
 * loop flag and a completion callback. play() either resumes from the position that pause() saved
 * or builds a fresh player through the private play(int). That method releases the old instance
 * and attaches the listener that loops or reports completion. The fields isPaused, pausedPosition
 * and shouldLood are shared between these methods and the completion listener. destroy() releases
 * the player, and a later play() creates a new one.
 */
package com.privinia.prayertimes.activities;

import android.content.Context;
import android.media.MediaPlayer;

public class MyMediaPlayer {

    private static final String TAG_DEBUG = "MBH";

    /**
     * Callback fired when playback ends while looping is off.
     */
    interface MyOnCompletion {
        void completed();
    }

    private MediaPlayer mediaPlayer;
    private boolean isPaused = false;
    private int fileRawId = -1;
    /**
     * Offset in milliseconds that pause() captures; it is reset to -1 after a resume.
     */
    private int pausedPosition = -1;
    private boolean shouldLood = false;
    private MyOnCompletion onCompletion = null;
    private Context context;

    public MyMediaPlayer(Context context, int fileRawId) {
        this.fileRawId = fileRawId;
        this.context = context;
    }

    public void setOnCompletion(MyOnCompletion onCompletion) {
        this.onCompletion = onCompletion;
    }

    /**
     * Returns true only if audio is playing after the call. When a track is already playing it
     * returns false and changes nothing.
     */
    public boolean play() {
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                if (isPaused) {
                    mediaPlayer.seekTo(pausedPosition);
                    mediaPlayer.start();
                    pausedPosition = -1;
                    isPaused = false;
                    return true;
                } else {
                    play(fileRawId);
                    // If MediaPlayer.create returns null inside play(int), the listener call
                    // throws and the empty catch swallows it. mediaPlayer then stays null and this
                    // returns false.
                    return mediaPlayer != null && mediaPlayer.isPlaying();
                }
            } else {
                return false;
            }
        } else {
            // The instance created here is released and recreated straight away by play(int),
            // which acts only on a non-null, idle player.
            mediaPlayer = MediaPlayer.create(context, fileRawId);
            play(fileRawId);
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }
    }

    public void pause() {
        if (isPaused) return;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausedPosition = mediaPlayer.getCurrentPosition();
            isPaused = true;
        }

    }

    /**
     * Does nothing unless a player exists and is not playing, so callers must create one first.
     */
    private void play(int rawId) {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(context, rawId);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //loop if needed
                        if (shouldLood) {
                            mediaPlayer.seekTo(0);
                            mediaPlayer.start();
                        } else {
                            // Marks the finished track as paused, so the next play() takes the
                            // resume branch instead of rebuilding the player.
                            isPaused = true;
                            if (onCompletion != null)
                                onCompletion.completed();
                        }
                    }
                });
                mediaPlayer.start();
            } catch (Exception exc) {

            }
        }

    }

    public void stop() {
        // Stopping when neither playing nor paused is a no-op. After a stop, play() sees isPaused
        // false and rebuilds the player.
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || isPaused)) {
            mediaPlayer.stop();
            isPaused = false;
        }
    }

    public void loop() {
        shouldLood = true;
    }

    public boolean isLooping() {
        return shouldLood;
    }

    public void stopLooping() {
        shouldLood = false;
    }

    public boolean isPlaying() {
        return (mediaPlayer != null) ? mediaPlayer.isPlaying() : false;
    }

    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
