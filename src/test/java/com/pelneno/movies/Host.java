package com.pelneno.movies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import movies_vod.WebServices;

/** What the phone does around the app in the tests: the backend replacement, the main looper, starting screens. */
public abstract class Host {

    /**
     * A fresh backend replacement is started before every test, and the app talks to it instead of
     * a server.
     */
    protected WebServices backend;

    @Before
    public void startBackend() throws Exception {
        backend = WebServices.start();
        // an installed app is signed; Robolectric's package manager leaves the signatures out
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Must run before any screen opens, because the app reads its package info from this same
        // package manager.
        shadowOf(packages).getInternalMutablePackageInfo("com.pelneno.movies").signatures =
                new Signature[]{new Signature("6d6f76696573")};
    }

    /** Runs the main looper, with the network's threads in between, until done (10 s at most). */
    public static void await(BooleanSupplier done) {
        // 200 rounds of 50 ms real sleep give the 10 s limit. The looper clock advances 20 ms each
        // round, 4 s in all. When done never turns true, this returns quietly and the caller's
        // assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // Real sleep lets the network threads deliver; idling the looper alone does not
                // run them.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The extra 100 ms lets work posted by the last callback run, such as a toast or a started
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the next screen that the app starts. */
    public static Intent awaitNext(Activity activity) {
        // A one-element array, because the lambda may only capture effectively final locals.
        // getNextStartedActivity consumes the intent, so it is kept while tested.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Starts the manifest's launcher screen as a phone does, granting what the system's permission dialog asks for.
     */
    public static Activity launch() throws ClassNotFoundException {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The screen class is read from the manifest, so a new launcher screen needs no change
        // here.
        Activity splash = open(Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class), main);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            // Consumes that intent, so awaitNext later sees the app's own next screen.
            shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
            shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, which equals PERMISSION_GRANTED.
            int[] granted = new int[request.requestedPermissions.length];
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // Three seconds of looper time let delayed steps of up to that length run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /** Asserts that the screen started is the details of that video. */
    public static void assertDetailsOf(String videoId, Intent next) {
        assertEquals("com.pelneno.movies.activities.VideoDetailActivity", next.getComponent().getClassName());
        assertEquals(videoId, next.getStringExtra("video_Id"));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, resume and visible, so views exist on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

}
