/*
 * Shows every video category from one server call as a vertical list, each row holding that
 * category's videos. onCreate loads the banner ad and sets up the toolbar. It then calls
 * initialize, which binds the views, creates the lists, shows the loader and sends the
 * GETCATEGORYALLVIDEOS request with this activity as the listener. onTaskCompleted parses the
 * "videolist" array into CategoryVideos entries, each owning a list of VideoList items. It
 * attaches a CategoryRecyclerAdapter over the shared category list. The loader is dismissed
 * whether parsing succeeds, throws, or the request fails.
 */
package com.pelneno.movies.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.movies.R;
import com.pelneno.movies.adapter.CategoryRecyclerAdapter;
import com.pelneno.movies.models.CategoryVideos;
import com.pelneno.movies.models.VideoList;
import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.volley_support.MyVolleyPostMethod;
import com.pelneno.movies.volley_support.ShowLoader;
import com.pelneno.movies.volley_support.VolleyCompleteListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity implements VolleyCompleteListener{

    TextView mToolbarText,txtNoData;
    ImageView imgBack;
    ArrayList<VideoList> videoLists;
    public RecyclerView recyclerVideo;
    private static final String TAG = CategoryActivity.class.getSimpleName();
    ShowLoader showLoader;
    /**
     * Shared with the adapter, which is given this same list, and refilled in place on each
     * GETCATEGORYALLVIDEOS reply.
     */
    ArrayList<CategoryVideos> arrayListCategoryVideos;
    /**
     * Reassigned to a new list for each category, so every CategoryVideos keeps its own video
     * list.
     */
    ArrayList<VideoList> arrayListHorizontalVideos;
    CategoryRecyclerAdapter categoryRecyclerAdapter;
    /**
     * Guards both showing and dismissing the loader, so the two calls stay paired.
     */
    boolean showDialog = true;
    AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.gc();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Toolbar toolbar = (Toolbar) findViewById(R.id.categoryToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // initialize must run before setText and the listener below, because it assigns
        // mToolbarText, imgBack and recyclerVideo.
        initialize();
        mToolbarText.setText("Categories");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),DashboardActivity.class);
                startActivity(intent);
                finish();
            }
        });

        LinearLayoutManager linearlayout = new LinearLayoutManager(this);
        linearlayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerVideo.setLayoutManager(linearlayout);
        recyclerVideo.setHasFixedSize(true);
        recyclerVideo.setNestedScrollingEnabled(false);

        // Replaces the manager set just above. Both scroll checks return false, so this
        // RecyclerView does not scroll by itself, and each check turns nested scrolling off again.
        recyclerVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                recyclerVideo.setNestedScrollingEnabled(false);
                return false;
            }
            @Override
            public boolean canScrollVertically() {
                recyclerVideo.setNestedScrollingEnabled(false);
                return false;
            }
        });
    }

    private void initialize() {
        showLoader = new ShowLoader(this);
        mToolbarText = (TextView) findViewById(R.id.toolbar_title);
        txtNoData = (TextView)findViewById(R.id.txtNoData);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        recyclerVideo = (RecyclerView) findViewById(R.id.recyclerVideo);
        videoLists = new ArrayList<>();
        arrayListCategoryVideos = new ArrayList<>();
        serverCallCategoryData();
    }

    private void serverCallCategoryData() {
        if (showDialog) {
            showLoader.showDialog();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", "https://vod-service.example/movies_vod/web_services/get_all_videos_categories");
        new MyVolleyPostMethod(CategoryActivity.this, params, ServiceCode.GETCATEGORYALLVIDEOS, false);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {

            case ServiceCode.GETCATEGORYALLVIDEOS:

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A missing or null "videolist" leaves the list and adapter untouched, but the
                    // loader is still dismissed below.
                    if (jsonObject.has("videolist") && !jsonObject.isNull("videolist")) {
                        JSONArray mainJsonArray = jsonObject.getJSONArray("videolist");

                        // Cleared before refilling, so a repeated reply does not duplicate
                        // categories.
                        arrayListCategoryVideos.clear();

                        for (int j = 0; j < mainJsonArray.length(); j++) {

                            JSONObject jsonObject_Videolist = mainJsonArray.getJSONObject(j);

                            // getString throws on a missing key, and the catch then stops all
                            // remaining categories; categories already added stay in the list.
                            String strcategory_name = jsonObject_Videolist.getString("category_name");
                            String strshape = jsonObject_Videolist.getString("shape");

                            // A category without a "videos" array is not added at all.
                            if (jsonObject_Videolist.has("videos") && !jsonObject_Videolist.isNull("videos")) {

                                arrayListHorizontalVideos = new ArrayList<>();
                                arrayListHorizontalVideos.clear();

                                JSONArray jsonArray = jsonObject_Videolist.getJSONArray("videos");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject_Videos = jsonArray.getJSONObject(i);
                                    String strvideo_id = jsonObject_Videos.getString("video_id");
                                    String strcategory_id = jsonObject_Videos.getString("category_id");
                                    String strVideo_name = jsonObject_Videos.getString("video_name");
                                    String strvideo_url = jsonObject_Videos.getString("video_url");

                                    // Shorten long names to the last whole word within 20 characters
                                    if (strVideo_name.length() > 20) {
                                        strVideo_name = strVideo_name.substring(0, 20);
                                        int lastSpace = strVideo_name.lastIndexOf(" ");
                                        if (lastSpace >= 0) {
                                            strVideo_name = strVideo_name.substring(0, lastSpace);
                                        }
                                        strVideo_name = strVideo_name + "...";
                                    }
                                    // Stays null when no image has type "Category Image". If
                                    // several match, case-insensitively, the last one wins.
                                    String imagename = null;
                                    // A video without an "images" array throws, ending parsing
                                    // through the catch below.
                                    JSONArray jsonArray_images = jsonObject_Videos.getJSONArray("images");

                                    for (int k = 0; k < jsonArray_images.length(); k++) {
                                        JSONObject jsonObject_images = jsonArray_images.getJSONObject(k);

                                        if (jsonObject_images.getString("imagetype").equalsIgnoreCase("Category Image")) {
                                            imagename = jsonObject_images.getString("imagename");
                                        }
                                    }

                                    arrayListHorizontalVideos.add(new VideoList(strvideo_id, strcategory_id, strVideo_name, strvideo_url, imagename));
                                }
                                arrayListCategoryVideos.add(new CategoryVideos(strcategory_name, strshape, arrayListHorizontalVideos));

                                if(arrayListCategoryVideos!=null){
                                    // A new adapter is built and attached after every category.
                                    // The one left after the loop therefore wraps the full shared
                                    // list.
                                    categoryRecyclerAdapter = new CategoryRecyclerAdapter(this, CategoryActivity.this, arrayListCategoryVideos);
                                    recyclerVideo.setAdapter(categoryRecyclerAdapter);
                                    categoryRecyclerAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }

                } catch (Exception e) {
                    // Parse errors are only logged. Control falls through so the loader is still
                    // dismissed.
                    Log.e("Message", e.toString());
                }
                // Runs after both successful and failed parsing, so the loader never stays up on a
                // bad reply.
                if (showDialog) {
                    showLoader.dismissDialog();
                }

                break;
        }
    }

    @Override
    public void onTaskFailed(String response, int serviceCode) {
        if (showDialog) {
            // A failed request only hides the loader; the list keeps whatever it showed before.
            showLoader.dismissDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mAdView != null) {
            // Releases the banner ad along with the activity.
            mAdView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then explicitly opens a new DashboardActivity.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(),DashboardActivity.class);
        startActivity(intent);
        finish();
    }
}
