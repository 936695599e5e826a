// Stand-in for the YouTube player API (YouTube cannot be had): the player style the app hands on.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    enum PlayerStyle {
        DEFAULT
    }
}
