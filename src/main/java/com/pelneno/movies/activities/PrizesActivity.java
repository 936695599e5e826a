/*
 * Shows a two-column grid of prizes fetched from a web service, with a banner ad at the top.
 * onCreate loads the ad and sets up the toolbar and back image, then initialize creates the list
 * and sends a POST request through MyVolleyPostMethod. The reply comes back through
 * onTaskCompleted, keyed by service code. A PRIZE reply is parsed into Prize_model objects that
 * back a PrizeAdapter. A REDEEMPOINTSPRIZES reply is only shown as a toast. Both the back image
 * and the back key open DashboardActivity and finish this screen.
 */
package com.pelneno.movies.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneno.movies.R;
import com.pelneno.movies.adapter.PrizeAdapter;
import com.pelneno.movies.models.Prize_model;
import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.volley_support.MyVolleyPostMethod;
import com.pelneno.movies.volley_support.VolleyCompleteListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrizesActivity extends AppCompatActivity implements VolleyCompleteListener {

    TextView mToolbarText, txtNoData;
    ImageView imgBack;
    RecyclerView recyclerPrize;
    /**
     * Created in initialize, then cleared and refilled on each PRIZE reply; the same list object
     * is handed to each new PrizeAdapter.
     */
    private ArrayList<Prize_model> prizeArray;
    PrizeAdapter prizeAdapter;
    Context context;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prizes);

        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbarText = (TextView) findViewById(R.id.toolbar_title);
        mToolbarText.setText("Prizes");

        imgBack = (ImageView) findViewById(R.id.imgBack);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the dashboard explicitly instead of relying on the back stack, then
                // finishes so this screen is not returned to.
                startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
                finish();
            }
        });

        // Must run after setContentView, because it looks up views, and before recyclerPrize is
        // used below, because it assigns that field.
        initialize();

        // Two columns per row.
        GridLayoutManager gridlayout = new GridLayoutManager(this, 2);
        recyclerPrize.setLayoutManager(gridlayout);

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(PrizesActivity.this,DashboardActivity.class));
        finish();
    }

    private void initialize() {
        prizeArray = new ArrayList<Prize_model>();
        recyclerPrize = (RecyclerView) findViewById(R.id.recyclerPrizes);
        txtNoData = (TextView) findViewById(R.id.txtNoData);
        callWebservice();
    }

    private void callWebservice() {
        // The endpoint travels inside the parameter map under the "url" key; no other parameters
        // are sent.
        String url = "https://moviesvod.example/movies_vod/web_services/playonprizes";
        HashMap<String, String> map = new HashMap<>();
        map.put("url", url);
        new MyVolleyPostMethod(this, map, ServiceCode.PRIZE, true);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // Only the two known service codes are handled; a reply with any other code is ignored.
        switch (serviceCode) {
            case ServiceCode.PRIZE:
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getJSONArray throws when "prizes" is missing; the catch below only logs it,
                    // so the screen keeps whatever it showed before.
                    JSONArray jsonArray = jsonObject.getJSONArray("prizes");

                    // An empty array shows a toast and leaves the previous list, adapter and
                    // visibility untouched.
                    if (jsonArray.length() > 0)
                    {
                        prizeArray.clear();

                        // Each getString throws on a missing key, so one incomplete prize stops
                        // the loop; entries added before it stay in prizeArray, but no adapter is
                        // attached for that reply.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobj = jsonArray.getJSONObject(i);
                            String prizes_id = jobj.getString("prizes_id");
                            String name = jobj.getString("name");
                            String image = jobj.getString("image");
                            String rewardingpoint = jobj.getString("rewardingpoint");
                            String lang_id = jobj.getString("lang_id");
                            String createddate = jobj.getString("createddate");
                            String status = jobj.getString("status");

                            Prize_model pm = new Prize_model();

                            pm.setPrizes_id(prizes_id);
                            pm.setName(name);
                            pm.setImage(image);
                            pm.setRewardingpoint(rewardingpoint);
                            pm.setLang_id(lang_id);
                            pm.setCreateddate(createddate);
                            pm.setStatus(status);

                            prizeArray.add(pm);

                        }

                        if(prizeArray.size() == 0){
                            txtNoData.setVisibility(View.VISIBLE);
                            recyclerPrize.setVisibility(View.GONE);
                        }else {
                            // A new adapter is built on every successful reply rather than
                            // notifying the old one.
                            txtNoData.setVisibility(View.GONE);
                            recyclerPrize.setVisibility(View.VISIBLE);

                            prizeAdapter = new PrizeAdapter(this, prizeArray, recyclerPrize);
                            recyclerPrize.setAdapter(prizeAdapter);
                        }

                    }
                    else {
                        Toast.makeText(PrizesActivity.this, "No Prizes", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }
                break;
            // Handled here although this screen never sends this code itself; whatever the status,
            // the server's message is shown as a toast.
            case ServiceCode.REDEEMPOINTSPRIZES:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");

                    if (status.equalsIgnoreCase("1")) {
                        Toast.makeText(PrizesActivity.this, message, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(PrizesActivity.this, message, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Failed requests cause no change on screen.
     */
    @Override
    public void onTaskFailed(String response, int serviceCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the ad view together with the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
