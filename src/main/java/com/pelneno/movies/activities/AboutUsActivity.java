/*
 * Shows a static about page with a banner ad, its text fetched from the server. onCreate builds
 * the views and then posts the request through MyVolleyPostMethod, passing itself as the
 * VolleyCompleteListener that gets the reply. onTaskCompleted puts the reply's "page" field into
 * the heading that initialization styled. Both the toolbar back image and the system back button
 * open DashboardActivity and finish this screen.
 */
package com.pelneno.movies.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.movies.R;
import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.volley_support.MyVolleyPostMethod;
import com.pelneno.movies.volley_support.VolleyCompleteListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;

import org.json.JSONObject;

public class AboutUsActivity extends AppCompatActivity implements VolleyCompleteListener{

    /**
     * msg_heading is assigned in initialization and later filled with the fetched page text.
     */
    TextView mToolbarText, msg_heading;
    ImageView imgBack;
    AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbarText = (TextView) findViewById(R.id.toolbar_title);
        mToolbarText.setText("About Us");

        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // initialization must run before callWebservice, because onTaskCompleted writes into
        // msg_heading and only initialization assigns it.
        initialization();
        callWebservice();
    }

    private void callWebservice() {

        HashMap<String, String> params = new HashMap<>();
        // The endpoint goes into the same map as the form field, under the key "url".
        params.put("url", "https://vod-service.example/movies_vod/web_services/staticContent");
        params.put("page_name","About us");
        new MyVolleyPostMethod(this, params, ServiceCode.CONTENT, true);
    }

    private void initialization() {
        Typeface.createFromAsset(getAssets(), "font/russo.ttf");
        // Only face2 is kept, and it is applied to the heading.
        Typeface face2 = Typeface.createFromAsset(getAssets(), "font/font7.otf");
        Typeface.createFromAsset(getAssets(), "font/font4.ttf");
        Typeface.createFromAsset(getAssets(), "font/font8.ttf");

        msg_heading = (TextView) findViewById(R.id.messageheading);
        msg_heading.setTypeface(face2);
    }

    @Override
    public void onBackPressed() {
        // Skips super, so back always starts a new DashboardActivity instead of returning to
        // whatever screen was below.
        Intent intent = new Intent(getApplicationContext(),DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case ServiceCode.CONTENT:
                try {
                    // A malformed response or a missing "page" key throws here, and the empty
                    // catch leaves the heading as laid out.
                    JSONObject jsonObject = new JSONObject(response);
                    String page = jsonObject.getString("page");
                    msg_heading.setText(page);
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public void onTaskFailed(String response, int serviceCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
