// Stand-in for Google Mobile Ads' AdView (the ad service cannot be had): a blank view in which no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library's AdView, which is a ViewGroup, this is a plain View.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0); // no ad, so it takes no room
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
