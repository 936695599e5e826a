// Stand-in for ytpa's YouTubePlayerActivity (the YouTube player cannot be had): a blank screen that plays nothing.
package com.thefinestartist.ytpa;

import android.app.Activity;

public class YouTubePlayerActivity extends Activity {
}
