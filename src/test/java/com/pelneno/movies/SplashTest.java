/*
 * Tests each path the splash screen takes to the next screen: the first-run disclaimer, later runs
 * without it, refused permissions, a tap on the prize image, and notifications carrying a message
 * extra. Some tests use Host's launch, which starts the launcher screen and grants the permissions
 * it asks for. Others build SplashActivity directly and drive the permission result or the looper
 * themselves. Pressing Ok on the disclaimer stores a first-popup tag of 1 through SharedUtil, and
 * a later launch with that tag stored shows no dialog. Reading getNextStartedActivity a second
 * time checks that a screen was started only once.
 */
package com.pelneno.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelneno.movies.activities.DashboardActivity;
import com.pelneno.movies.activities.SplashActivity;
import com.pelneno.movies.models.savepopup;
import com.pelneno.movies.services.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends Host {

    @Test
    public void firstRunShowsTheDisclaimerAndOkOpensTheDashboard() throws Exception {
        Activity splash = launch();
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.disclaimer),
                ((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString());
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(DashboardActivity.class.getName(), awaitNext(splash).getComponent().getClassName());
        // After Ok, the stored tag reads 1.
        assertEquals("1", new SharedUtil(splash).getFirstPopup().getSaveTag());
    }

    @Test
    public void laterRunOpensTheDashboardWithoutDisclaimer() throws Exception {
        launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clears the recorded dialogs, so the null check below sees only what the second launch
        // shows.
        ShadowDialog.reset();
        Activity again = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(DashboardActivity.class.getName(), awaitNext(again).getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsShowWhyTheyAreNeeded() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Every entry is set to PERMISSION_DENIED, whereas launch passes zeros, which equal
        // PERMISSION_GRANTED.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With permissions refused, the explanation is shown as a toast and no disclaimer appears.
        assertEquals(splash.getString(R.string.runtime_permissions_txt), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingThePrizeImageOpensTheDashboardThroughTheDisclaimer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Consumes the intent that Robolectric records for the permission request, so the check
        // below sees only what the tap starts.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        splash.findViewById(R.id.imagePrize).performClick();
        // The tap alone starts nothing. The disclaimer shows after two seconds, and only its Ok
        // opens the dashboard.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(DashboardActivity.class.getName(), awaitNext(splash).getComponent().getClassName());
        // Only one dashboard start is allowed.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void tapRightAfterTheGrantOpensTheDashboardOnce() {
        // Storing the tag skips the disclaimer, and granting the four permissions up front skips
        // the request, so the tap right after setup is the only trigger left.
        new SharedUtil(RuntimeEnvironment.getApplication()).addFirstPopup(new savepopup("1"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WAKE_LOCK);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.imagePrize).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A second start here would mean that both the tap and the normal flow opened the
        // dashboard.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void notificationOfAVideoOpensItsDetails() {
        // The extra is a JSON string whose inner message has purpose video and a video id, and the
        // splash must open the details for that id.
        Intent push = new Intent().putExtra("message", "{\"message\":{\"purpose\":\"video\",\"videoid\":\"21\"}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        assertDetailsOf("21", awaitNext(splash));
    }

    @Test
    public void informalNotificationOpensNoVideo() {
        Intent push = new Intent().putExtra("message", "{\"message\":{\"purpose\":\"informal\"}}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // An informal purpose starts no screen, and the splash stays open.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
