/*
 * Shows a two-column grid of suggested apps fetched from a web service and opens the one the user
 * taps. onCreate sets up the ad banner, toolbar and back icon, then initialize creates the list,
 * finds the views and posts the request tagged ServiceCode.SUGGEST. onTaskCompleted parses the
 * "user_app" array into SuggestData items, builds a new SuggestAdapter over them and registers
 * this activity as its click listener. onClick looks up the tapped position in suggestArray and
 * routes by the item's store value. Both back paths start DashboardActivity and finish this
 * screen.
 */
package com.pelneno.movies.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.movies.R;
import com.pelneno.movies.adapter.SuggestAdapter;
import com.pelneno.movies.common.ItemClickListener;
import com.pelneno.movies.models.SuggestData;
import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.volley_support.MyVolleyPostMethod;
import com.pelneno.movies.volley_support.VolleyCompleteListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestActivity extends AppCompatActivity implements VolleyCompleteListener,ItemClickListener
{

    ImageView imgBack;
    TextView mToolbarText;
    TextView txtNoData;
    /**
     * Holds the parsed suggestions; the same list is handed to SuggestAdapter and indexed by
     * onClick, so a tap position is read straight from this list.
     */
    private ArrayList<SuggestData> suggestArray;
    RecyclerView recyclerSuggest;
    SuggestAdapter suggestAdapter;

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);

        // The banner loads an ad with a default request; onDestroy later releases this view.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbarText = (TextView) findViewById(R.id.toolbar_title);
        mToolbarText.setText("Suggestion");

        imgBack = (ImageView)findViewById(R.id.imgBack);
        // The toolbar back icon does not pop the stack: it starts DashboardActivity explicitly and
        // finishes this screen, the same as onBackPressed.
        imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent i = new Intent(SuggestActivity.this,DashboardActivity.class);
                startActivity(i);
                finish();
            }
        });


        // Must run before the layout manager is set below, since it is what assigns
        // recyclerSuggest; without it that field would still be null here.
        initialize();

        GridLayoutManager gridlayout = new GridLayoutManager(this, 2);

        recyclerSuggest.setLayoutManager(gridlayout);
    }

    /**
     * Replaces the default back behaviour with a fresh DashboardActivity and finishes this one.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(SuggestActivity.this, DashboardActivity.class);
        startActivity(intent);
        finish();
    }

    private void initialize()
    {
        suggestArray = new ArrayList<SuggestData>();
        recyclerSuggest=(RecyclerView)findViewById(R.id.recyclerSuggest);
        txtNoData = (TextView)findViewById(R.id.txtNoData);

        callWebservice();
    }
    /**
     * Posts to the suggested-app endpoint with the URL carried in the params map under the "url"
     * key; this activity is passed as the listener, and onTaskCompleted handles replies tagged
     * ServiceCode.SUGGEST.
     */
    private void callWebservice()
    {
        HashMap<String, String> params = new HashMap<>();
        String url = "https://vod-api.example/movies_vod/web_services/suggested_app";
        params.put("url", url);
        new MyVolleyPostMethod(SuggestActivity.this, params, ServiceCode.SUGGEST, true);
    }

    /**
     * Only ServiceCode.SUGGEST is handled; any other code falls through the switch and is ignored.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case ServiceCode.SUGGEST:

                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without a "user_app" array throws here and lands in the catch, so
                    // neither the list nor the views change.
                    JSONArray jsonArray = jsonObject.getJSONArray("user_app");
                    // An empty array shows the no-data text and hides the grid; suggestArray is
                    // not cleared in that case, so earlier items stay in it.
                    if (jsonArray.length() > 0)
                    {
                        // Clearing before the loop keeps a repeated reply from appending the same
                        // items twice.
                        suggestArray.clear();
                        for(int i = 0;i < jsonArray.length();i++)
                        {
                            JSONObject jobj = jsonArray.getJSONObject(i);
                            // Every key is read with getString, so one item lacking any field
                            // throws and aborts the whole parse; items added before it stay in
                            // suggestArray but no adapter is set.
                            String id = jobj.getString("id");
                            String name = jobj.getString("name");
                            String image_url = jobj.getString("image_url");
                            String description = jobj.getString("description");
                            String link = jobj.getString("link");
                            String store = jobj.getString("store");

                            // shorten long names at the last word boundary
                            String movieName = null;
                            // Example: "The Quick Brown Fox Jumps" (25 chars) is cut to "The Quick
                            // Brown Fox ", the last space at index 19 is dropped, giving "The
                            // Quick Brown Fox..."; names of 20 chars or fewer are kept whole, and
                            // a cut with no space keeps all 20 chars before the ellipsis.
                            if(name.length() > 20)
                            {
                                String subStr = name.substring(0, 20);
                                int lastSpace = subStr.lastIndexOf(" ");
                                movieName = subStr.substring(0, lastSpace < 0 ? subStr.length() : lastSpace);
                                movieName += "...";
                            }
                            else
                            {
                                movieName = name;
                            }

                            SuggestData model = new SuggestData();
                            model.setId(id);
                            model.setName(movieName);
                            model.setImage_url(image_url);
                            model.setDescription(description);
                            model.setLink(link);
                            model.setStore(store);

                            suggestArray.add(model);
                        }

                        txtNoData.setVisibility(View.GONE);
                        recyclerSuggest.setVisibility(View.VISIBLE);

                        // A new adapter is built on every non-empty reply, and the click listener
                        // is attached to it so taps reach onClick.
                        suggestAdapter = new SuggestAdapter(SuggestActivity.this, suggestArray, recyclerSuggest);

                        recyclerSuggest.setAdapter(suggestAdapter);
                        suggestAdapter.setClickListener(SuggestActivity.this);
                    }
                    else
                    {
                        txtNoData.setVisibility(View.VISIBLE);
                        recyclerSuggest.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    // Parse failures are only logged; the screen keeps whatever it showed before.
                    Log.e("error", e.toString());
                }
                break;


        }
    }

    @Override
    public void onTaskFailed(String response, int serviceCode)
    {

    }

    /**
     * Routes the tap by store, compared ignoring case: "other" opens SuggestWebViewActivity with
     * every field in a Bundle, "google" tries an external ACTION_VIEW on the link, and any other
     * store value does nothing.
     */
    @Override
    public void onClick(View view,int position)
    {
        SuggestData suggest = suggestArray.get(position);
        if(suggest.getStore().equalsIgnoreCase("other"))
        {
            Bundle bundle= new Bundle();
            Intent i=new Intent(SuggestActivity.this,SuggestWebViewActivity.class);

            bundle.putString("id",suggest.getId());
            bundle.putString("image_url",suggest.getImage_url());
            bundle.putString("name",suggest.getName());
            bundle.putString("description",suggest.getDescription());
            bundle.putString("link",suggest.getLink());
            bundle.putString("store",suggest.getStore());

            i.putExtras(bundle);
            startActivity(i);
        }
        else if(suggest.getStore().equalsIgnoreCase("google"))
        {
            try
            {
                // If no installed app can handle the link, ActivityNotFoundException is caught
                // below.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(suggest.getLink().toString())));
            }
            catch (ActivityNotFoundException anfe)
            {
                // The fallback opens the link in SuggestWebViewActivity, passing only name and
                // link rather than the full bundle used for the "other" case.
                startActivity(new Intent(SuggestActivity.this, SuggestWebViewActivity.class).putExtra("name", suggest.getName()).putExtra("link", suggest.getLink()));
            }
        }
    }

    /**
     * Releases the ad view after the base teardown; the null check skips it when mAdView was never
     * assigned.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
