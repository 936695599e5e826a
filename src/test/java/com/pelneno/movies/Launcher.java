package com.pelneno.movies;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone does (not part of the test run): the manifest's launcher screen in Robolectric with the
 * backend replacement up. It does the host's part only: grants the permissions the system dialog asks for, taps "Ok"
 * on the disclaimer, and prints what the screen it reaches shows.
 * mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher extends Host {

    @Test
    public void start() throws Exception {
        Activity splash = launch();
        System.out.println("Started " + splash.getLocalClassName());
        // The disclaimer shows only on a first run, so the dialog may be absent.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog) {
            AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("Dialog: " + ((TextView) disclaimer.findViewById(android.R.id.message)).getText() + " [Ok]");
            disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // If nothing starts, awaitNext returns null after 10 s and the next line throws.
        Intent next = awaitNext(splash);
        Activity screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        // A predicate true at once still gets the final 100 ms idle.
        await(() -> true); // lets the screen lay out
        System.out.println("Screen " + screen.getLocalClassName() + " shows:");
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        // isShown skips views that are hidden themselves or inside hidden parents. Only TextViews
        // print, in tree order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
