/*
 * Declares a callback that reports a clicked view with its position.
 */
package com.pelneno.movies.common;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view,int position);
}
