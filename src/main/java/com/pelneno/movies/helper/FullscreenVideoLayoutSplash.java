/*
 * A VideoView built from layout XML through the two-argument constructor.
 */
package com.pelneno.movies.helper;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The splash screen's video view.
 */
public class FullscreenVideoLayoutSplash extends VideoView {

    Activity activity;

    public FullscreenVideoLayoutSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void hideControls() {
        // Passing null detaches any media controller, so no playback controls show over the video.
        setMediaController(null);
    }
}
