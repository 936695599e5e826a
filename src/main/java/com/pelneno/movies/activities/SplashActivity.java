/*
 * Entry screen that shows a splash image and video, then routes the user either to a notified
 * video or to the dashboard, showing a disclaimer on first use. onCreate logs the package's
 * signing-key hashes, starts Crashlytics and picks a route. A "message" extra goes to
 * callDeepLinking. Otherwise, on API 24 and above, permissions are requested and handler runs from
 * onPermissionsGranted; below that, handler runs directly. handler and a tap on imagePrize both
 * act only while isSplashDefault is true, and the saved first-popup tag decides between opening
 * the dashboard at once or showing the disclaimer after TIME_OUT.
 */
package com.pelneno.movies.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelneno.movies.R;
import com.pelneno.movies.common.RuntimePermissionsActivity;
import com.pelneno.movies.helper.FullscreenVideoLayoutSplash;
import com.pelneno.movies.models.savepopup;
import com.pelneno.movies.services.SharedUtil;
import com.pelneno.movies.volley_support.AppController;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends RuntimePermissionsActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    FullscreenVideoLayoutSplash videoLayout;
    ImageView imagePrize;

    /**
     * Milliseconds between the decision to open the dashboard and showing the disclaimer. handler
     * adds its own 1000 ms first, so a first-time user waits about 2000 ms.
     */
    private static int TIME_OUT = 1000; //Delay before the disclaimer is shown

    SharedUtil shareUtil;
    String videoid, purpose;

    /**
     * Set to false by an image tap or by a deep link, after which the delayed check in handler
     * does nothing.
     */
    boolean isSplashDefault = true;

    /**
     * One builder kept for the activity and configured each time alertDialog runs.
     */
    AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();

        super.onCreate(savedInstanceState);
        System.gc();

        shareUtil = new SharedUtil(this);

        builder = new AlertDialog.Builder(this);

        try {
            // Logs a Base64 SHA-1 digest of each signing certificate of this package under
            // "KeyHash:"; lookup failures are ignored.
            PackageInfo info = getPackageManager().getPackageInfo("com.pelneno.movies", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {

        }

        // Crash reporting is started before the layout is inflated.
        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_splash);

        imagePrize = (ImageView) findViewById(R.id.imagePrize);

        imagePrize.setVisibility(View.VISIBLE);

        if (getIntent().getExtras() != null) {
            // There are extras so check for 'message'
            if (getIntent().getStringExtra("message") != null) {
                // Yep extras and specifically 'message' so we can start the
                // activity related to the notification
                callDeepLinking(getIntent().getStringExtra("message"));
            } else {
                // Extras without a "message" take the same route as no extras at all.
                if (isDeviceBuildVersionNougat()) {
                    getPermisson();
                } else {
                    handler();
                }
            }
        } else {
            if (isDeviceBuildVersionNougat()) {
                getPermisson();
            } else {
                handler();
            }
        }


        ImageView imgLogoSplash = (ImageView) findViewById(R.id.imgLogo_Splash);

        videoLayout = (FullscreenVideoLayoutSplash) findViewById(R.id.videoview);
        // The video layout receives the activity, and its play/pause control is hidden.
        videoLayout.setActivity(this);

        // hide video controls
        videoLayout.hideControls();     // the play/pause button

        // 'prepare' and 'completion' observers
        videoLayout.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins only once the player reports it is prepared.
                videoLayout.start();
            }
        });

        videoLayout.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the video ends it is removed, and the prize image, already shown in
                // onCreate, stays as the tap target.
                videoLayout.setVisibility(View.GONE);
                imagePrize.setVisibility(View.VISIBLE);
            }
        });


        imagePrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same decision as handler, but it clears the flag first so the pending handler
                // run will skip.
                if (isSplashDefault) {
                    isSplashDefault = false; // the splash's own timer leaves it to this tap
                    // A non-null tag means the disclaimer was accepted before, since accepting
                    // saves savepopup("1").
                    if (new SharedUtil(SplashActivity.this).getFirstPopup().getSaveTag() != null) {
                        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        final Intent n = new Intent(getApplicationContext(), DashboardActivity.class);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog(n);
                            }
                        }, TIME_OUT);
                    }
                }
            }
        });

    }

    /**
     * The dialog cannot be dismissed except with Ok. Ok stores the accepted tag, opens the
     * dashboard and finishes the splash screen.
     */
    private void alertDialog(final Intent n) {

        builder.setTitle("Disclaimer")
                .setMessage(getString(R.string.disclaimer))
                .setCancelable(false)
                .setIcon(R.drawable.caution)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        new SharedUtil(SplashActivity.this).addFirstPopup(new savepopup("1"));
                        // if user accepts, the dashboard opens up
                        startActivity(n);
                        finish();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        // The button is fetched only after show(), because an AlertDialog creates its buttons when
        // it is shown. The cast assumes the button bar uses LinearLayout parameters.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        positiveButtonLL.gravity = Gravity.CENTER;
        positiveButton.setLayoutParams(positiveButtonLL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController mApplication = AppController.getInstance();
        // Records a screen view under "Splash Screen" every time the screen resumes.
        mApplication.trackScreenView("Splash Screen");
    }

    // Deep Linking
    private void callDeepLinking(String message) {
        try {
            // Expects JSON with a nested "message" object. For example,
            // {"message":{"purpose":"video","videoid":"42"}} opens VideoDetailActivity with extra
            // "video_Id" = "42". A purpose of "informal" (ignoring case) does nothing, and on this
            // route no permission request or handler is scheduled, so only a tap leaves the
            // screen.
            JSONObject jsonObject = new JSONObject(message);
            JSONObject jsonMessage = jsonObject.getJSONObject("message");

            purpose = jsonMessage.getString("purpose");

            if (!purpose.equalsIgnoreCase("informal")) {
                videoid = jsonMessage.getString("videoid");

                Intent intent = new Intent(this, VideoDetailActivity.class);
                intent.putExtra("video_Id", videoid);
                // Cleared so an image tap or a later handler run from onRestart does not also open
                // the dashboard.
                isSplashDefault = false;
                startActivity(intent);
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean isDeviceBuildVersionNougat() {
        // VERSION_CODES.N is API level 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    private void getPermisson() {
        // The rationale text and request code are passed to RuntimePermissionsActivity; handler
        // runs only through onPermissionsGranted.
        requestAppPermissions(new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WAKE_LOCK},
                R.string.runtime_permissions_txt, REQUEST_PERMISSIONS);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each restart on API 24 and above requests the permissions again, which in turn schedules
        // another handler run once they are granted.
        if (isDeviceBuildVersionNougat()) {
            getPermisson();
        }
    }


    private final static int REQUEST_PERMISSIONS = 20;

    @Override
    public void onPermissionsGranted(final int requestCode) {
        handler();
    }

    private void handler() {
        // Waits 1000 ms, then reads isSplashDefault, so a tap made during that wait takes over.
        // Unlike the tap, this path does not clear the flag.
        Handler hand = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (isSplashDefault) {
                    if (new SharedUtil(SplashActivity.this).getFirstPopup().getSaveTag() != null) {
                        // user already accepted the disclaimer, go straight to the dashboard
                        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        final Intent n = new Intent(getApplicationContext(), DashboardActivity.class);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertDialog(n);
                            }
                        }, TIME_OUT);
                    }
                }
            }
        };

        hand.postDelayed(run, 1000);
    }
}
