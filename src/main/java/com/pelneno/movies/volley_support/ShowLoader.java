/*
 * Wraps a ProgressDialog that the user cannot cancel; show and dismiss check isShowing first, so
 * calling either twice in a row does nothing extra.
 */
package com.pelneno.movies.volley_support;

import android.app.ProgressDialog;
import android.content.Context;

public class ShowLoader {

    private ProgressDialog dialog;

    public ShowLoader(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
