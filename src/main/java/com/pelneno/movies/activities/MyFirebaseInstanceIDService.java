/*
 * Keeps the Firebase instance ID token available to the rest of the app: whenever the token
 * refreshes, the new value is saved under "Firebase_Id" in the preferences file CreateAccount
 * reads when it builds the registration request. It also has a helper that posts the phone's
 * device ID together with a token under SEND_DEVICE_ID, and a response handler that logs the reply
 * for that code.
 */
package com.pelneno.movies.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.volley_support.MyVolleyPostMethod;
import com.pelneno.movies.volley_support.VolleyCompleteListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;

import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService  implements VolleyCompleteListener{

    private static final String TAG = "MyFirebaseIIDService";
    SharedPreferences pref;

    @Override
    public void onTokenRefresh() {
        // The preferences file is opened on each refresh and uses the same name and key
        // CreateAccount reads, which is what links the token to the registration request.
        pref = getSharedPreferences("LDI_SharedPreferences", MODE_PRIVATE);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");
        // commit writes synchronously, so the new token is on disk before this callback returns.
        pref.edit().putString("Firebase_Id", refreshedToken).commit();
    }

    /**
     * Builds a post carrying the telephony device ID and the given token under service code
     * SEND_DEVICE_ID.
     */
    private void sendRegistrationToServer(String token) {
        TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        HashMap<String,String> map = new HashMap<>();
        map.put("url","https://api.example/movies_vod/web_services/userDeviceId");
        map.put("device_id",tel.getDeviceId().toString());
        map.put("key",token);
        new MyVolleyPostMethod(MyFirebaseInstanceIDService.this,map,ServiceCode.SEND_DEVICE_ID,false);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode){
            case ServiceCode.SEND_DEVICE_ID:
                try{
                    JSONObject jobj = new JSONObject(response);
                    // A reply that does not parse as JSON is dropped without logging.
                    Log.d("JSON_SENDDEVICEID", "Refreshed token: " + jobj);
                }catch (Exception e){

                }
                break;
        }
    }

    @Override
    public void onTaskFailed(String response, int serviceCode) {

    }
}
