/*
 * Declares a callback that reports a clicked view and its position.
 */
package com.pelneno.movies.common;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view,int position);
}
