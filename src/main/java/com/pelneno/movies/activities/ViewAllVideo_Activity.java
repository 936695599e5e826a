/*
 * Shows a two-column grid of category images for the videos of one category picked from a list
 * passed in the Intent. onCreate loads the ad banner and runs initialization to set up views,
 * lists, the toolbar title and the back icon. It then shuffles the incoming VideoList list and
 * takes the first entry's category id as fetchCatId before posting the request. onTaskCompleted
 * walks every videolist entry's videos and keeps those whose category_id equals fetchCatId. It
 * collects their "Category Image" images into the static videoImgLists and builds one ViewAll_Data
 * per kept video in arrayListCategoryVideos. The grid adapter is fed videoImgLists, so one cell
 * appears per matching image.
 */
package com.pelneno.movies.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.movies.R;
import com.pelneno.movies.adapter.ViewAll_Adapter;
import com.pelneno.movies.models.VideoList;
import com.pelneno.movies.models.ViewAll_Data;
import com.pelneno.movies.models.ViewAll_ImageData;
import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.volley_support.MyVolleyPostMethod;
import com.pelneno.movies.volley_support.VolleyCompleteListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAllVideo_Activity extends AppCompatActivity implements VolleyCompleteListener {
    ImageView imgBack;
    String fetchCatId;
    TextView txtTitle,txtNoData;
    RecyclerView recyclerVideo ;
    /**
     * Read from the Intent extra keyed "category_id", which carries an ArrayList of VideoList
     * objects.
     */
    ArrayList<VideoList> mycategoryList;
    /**
     * Gets one ViewAll_Data per matching video; the grid itself is built from videoImgLists
     * instead.
     */
    ArrayList<ViewAll_Data> arrayListCategoryVideos;
    /**
     * Static, so the field is shared by every instance of this activity; initialization assigns a
     * new list on each onCreate and each reply clears it before refilling.
     */
    public static ArrayList<ViewAll_ImageData> videoImgLists;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_video);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // Must precede the request, since it assigns videoImgLists and the views that
        // onTaskCompleted uses.
        initialization();

        // Requires the extra to be present and non-empty; get(0) below needs at least one element.
        mycategoryList = (ArrayList<VideoList>) getIntent().getSerializableExtra("category_id");

        // Shuffling before taking element 0 makes the chosen category a random pick from the list
        // on each launch; with three categories, any of the three can become fetchCatId.
        Collections.shuffle(mycategoryList);

        fetchCatId = mycategoryList.get(0).getCATEGORY_ID();

        serverCallMainVideoData();
    }

    /**
     * The request carries no category filter, only the URL in the "url" entry; narrowing to
     * fetchCatId happens while parsing the reply.
     */
    private void serverCallMainVideoData() {
        HashMap<String, String> params = new HashMap<>();
        String url="https://vod-api.example/movies_vod/web_services/get_all_videos_categories";
        params.put("url",url);

        new MyVolleyPostMethod(ViewAllVideo_Activity.this, params, ServiceCode.GETCATEGORYALLVIDEOS, false);
    }

    /**
     * Sets up lists and views only; the toolbar title comes from the "category_name" extra.
     */
    private void initialization() {
        arrayListCategoryVideos = new ArrayList<ViewAll_Data>();

        txtNoData = (TextView) findViewById(R.id.txtNoData);

        videoImgLists = new ArrayList<ViewAll_ImageData>();
        recyclerVideo = (RecyclerView) findViewById(R.id.recyclerVideo);

        Toolbar toolbar=(Toolbar)findViewById(R.id.categoryToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        txtTitle = (TextView) findViewById(R.id.toolbar_title);
        txtTitle.setText(getIntent().getStringExtra("category_name"));

        imgBack = (ImageView)findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                Intent i=new Intent(getApplicationContext(),DashboardActivity.class);
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Runs the default back handling, then also starts DashboardActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i=new Intent(getApplicationContext(),DashboardActivity.class);
        startActivity(i);
        finish();
    }
    /**
     * Handles only ServiceCode.GETCATEGORYALLVIDEOS; any exception while parsing is caught with no
     * action, leaving the views as they were.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case ServiceCode.GETCATEGORYALLVIDEOS:
                try {
                    // Clearing first keeps a repeated reply from stacking the same images in the
                    // grid.
                    videoImgLists.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or null "videolist" skips the whole walk, and the no-data branch
                    // below is not reached either.
                    if (jsonObject.has("videolist") && !jsonObject.isNull("videolist")) {
                        JSONArray jsonArrayVideo = jsonObject.getJSONArray("videolist");
                        if (jsonArrayVideo.length() > 0) {

                            for (int i = 0; i < jsonArrayVideo.length(); i++) {
                                JSONObject jsonObjectVideo = jsonArrayVideo
                                        .getJSONObject(i);

                                // Entries without a "videos" array are skipped rather than failing
                                // the parse.
                                if (jsonObjectVideo.has("videos") && !jsonObjectVideo.isNull("videos")) {
                                    JSONArray jsonArray = jsonObjectVideo
                                            .getJSONArray("videos");

                                    for (int k = 0; k < jsonArray.length(); k++) {


                                        JSONObject jsonObject1 = jsonArray.getJSONObject(k);

                                        // Category ids are compared as strings, so "7" and "07" do
                                        // not match.
                                        String category_id=jsonObject1.getString("category_id");

                                        // only videos of the selected category
                                        if(category_id.equals(fetchCatId))
                                        {
                                            // Each field is read with getString, so any matching
                                            // video that lacks one throws and ends the parse
                                            // inside the catch.
                                            String video_id = jsonObject1.getString("video_id");
                                            String video_name = jsonObject1.getString("video_name");
                                            String subtitles_id = jsonObject1.getString("subtitles_id");
                                            String video_desc = jsonObject1.getString("video_desc");
                                            String video_url = jsonObject1.getString("video_url");
                                            String video_size = jsonObject1.getString("video_size");
                                            String video_timing = jsonObject1.getString("video_timing");
                                            String video_autoplay_timing = jsonObject1.getString("video_autoplay_timing");
                                            String year = jsonObject1.getString("year");
                                            String director = jsonObject1.getString("director");
                                            String video_type = jsonObject1.getString("video_type");
                                            String price = jsonObject1.getString("price");
                                            String lang_id = jsonObject1.getString("lang_id");
                                            String status = jsonObject1.getString("status");
                                            String points = jsonObject1.getString("points");
                                            String created_by = jsonObject1.getString("created_by");
                                            String created_date = jsonObject1.getString("created_date");
                                            String views = jsonObject1.getString("views");
                                            String is_banner_image = jsonObject1.getString("is_banner_image");
                                            String is_recommended_video = jsonObject1.getString("is_recommended_video");


                                            // A matching video must have an "images" array, or
                                            // getJSONArray throws.
                                            JSONArray jsonArray2 = jsonObject1.getJSONArray("images");

                                            for (int j = 0; j < jsonArray2.length(); j++) {

                                                JSONObject jsonObject3 = jsonArray2.getJSONObject(j);

                                                String type = jsonObject3.getString("imagetype");

                                                // Only images whose imagetype equals "Category
                                                // Image", ignoring case, are kept; other image types
                                                // of the same video are dropped.
                                                if (type.equalsIgnoreCase("Category Image")) {
                                                    String id = jsonObject3.getString("id");
                                                    jsonObject3.getString("videoid");
                                                    String imagename = jsonObject3.getString("imagename");
                                                    jsonObject3.getString("status");
                                                    String imagetype = jsonObject3.getString("imagetype");

                                                    // Image entries carry the full video_name, since
                                                    // shortening happens only after this loop.
                                                    videoImgLists.add(new ViewAll_ImageData(id, video_id, imagename, video_name, imagetype));

                                                }
                                            }
                                            // shorten long names at the last word boundary
                                            String movieName = null;
                                            // Example: "A Long Journey Through Time" is cut to its
                                            // first 20 chars "A Long Journey Throu", the last
                                            // space at index 14 trims that to "A Long Journey",
                                            // giving "A Long Journey..."; names of 20 chars or
                                            // fewer are kept whole.
                                            if (video_name.length() > 20) {
                                                String subStr = video_name.substring(0, 20);
                                                int lastSpace = subStr.lastIndexOf(" ");
                                                movieName = subStr.substring(0, lastSpace < 0 ? subStr.length() : lastSpace);
                                                movieName += "...";
                                            } else {
                                                movieName = video_name;
                                            }

                                            // The shortened name goes into ViewAll_Data, and
                                            // videoImgLists itself is passed as the image list
                                            // argument.
                                            arrayListCategoryVideos.add(new ViewAll_Data(video_id, category_id, subtitles_id, movieName, video_desc,
                                                    video_url, video_size, video_timing, video_autoplay_timing, year, director,
                                                    video_type, price, lang_id, status, points, created_by, created_date, views,
                                                    is_banner_image, is_recommended_video,videoImgLists
                                            ));



                                        }

                                    }
                                }
                            }
                        }
                        else
                        {
                            // Only an empty "videolist" array shows the no-data text here; a
                            // non-empty list with no matching videos leaves visibility unchanged
                            // and also skips the adapter step below.
                            txtNoData.setVisibility(View.VISIBLE);
                            recyclerVideo.setVisibility(View.GONE);
                        }
                    }


                    // The grid is shown only when at least one category image matched, since the
                    // adapter is built from videoImgLists, not arrayListCategoryVideos.
                    if(videoImgLists.size()!=0){
                        txtNoData.setVisibility(View.GONE);
                        recyclerVideo.setVisibility(View.VISIBLE);
                        int numberOfColumns = 2;
                        recyclerVideo.setHasFixedSize(true);
                        recyclerVideo.setLayoutManager(new GridLayoutManager(this, numberOfColumns));

                        // A new adapter is built on each reply that yields images, over the
                        // just-refilled videoImgLists.
                        final ViewAll_Adapter mAdapter = new ViewAll_Adapter(this,this, videoImgLists, recyclerVideo);



                        recyclerVideo.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {


                }
                break;
        }

    }

    @Override
    public void onTaskFailed(String response, int serviceCode) {

    }

    /**
     * Releases the ad view before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
