// Stand-in for the YouTube Android Player API (no YouTube service here): the stand-in's player
// always initializes, so no failure result is ever given.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
