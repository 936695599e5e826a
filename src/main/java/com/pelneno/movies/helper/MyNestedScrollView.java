/*
 * NestedScrollView with only the constructor layout inflation needs, adding no behavior of its
 * own.
 */
package com.pelneno.movies.helper;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class MyNestedScrollView extends NestedScrollView {

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
