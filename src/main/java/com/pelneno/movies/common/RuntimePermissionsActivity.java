/*
 * Base activity for permission requests: requestAppPermissions records a message per request code
 * and asks only for permissions still missing, then the subclass's onPermissionsGranted runs at
 * once or after an all-granted system result; otherwise the stored message is toasted.
 */
package com.pelneno.movies.common;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseIntArray;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Asks for the permissions not yet granted; onPermissionsGranted follows once all are granted.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    /**
     * Request code to message string resource id, read back when a request is refused.
     */
    private SparseIntArray mErrorString = new SparseIntArray();

    public void requestAppPermissions(String[] requestedPermissions, int stringId, int requestCode) {
        mErrorString.put(requestCode, stringId);
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : requestedPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, no dialog appears and the callback runs at once.
        if (missing.isEmpty()) {
            onPermissionsGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array leaves this false, so an interrupted request counts as refused;
        // results [GRANTED, DENIED] end false too.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            Toast.makeText(this, mErrorString.get(requestCode), Toast.LENGTH_LONG).show();
        }
    }

    public abstract void onPermissionsGranted(int requestCode);
}
