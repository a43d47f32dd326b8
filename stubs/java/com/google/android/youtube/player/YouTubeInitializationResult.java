/* Stand-in for the YouTube Android Player API, which needs the YouTube app as its host: the player keeps the cued or loaded video and its position, and plays nothing. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS
}
