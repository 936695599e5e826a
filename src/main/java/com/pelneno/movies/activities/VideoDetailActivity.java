/*
 * Shows the details of one video, given by the "video_Id" intent extra, and starts playback
 * through a YouTube player screen after an optional full-screen ad. onCreate loads the ads, binds
 * views through initialize(), which calls events() and so fires the first details request. The
 * response arrives in onTaskCompleted, which fills the text views, the preview image and two
 * horizontal recommendation lists, then starts an autoplay countdown on a Handler. Any touch, a
 * play click, back press, onStop or onDestroy cancels that countdown through the shared static
 * hand and isTouch fields. Later resumes refetch the details, which restarts the countdown.
 */
package com.pelneno.movies.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneno.movies.R;
import com.pelneno.movies.adapter.Recommended_adapter;
import com.pelneno.movies.helper.MyNestedScrollView;
import com.pelneno.movies.models.Recommended_model;
import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.services.SharedUtil;
import com.pelneno.movies.volley_support.AppController;
import com.pelneno.movies.volley_support.MyVolleyPostMethod;
import com.pelneno.movies.volley_support.VolleyCompleteListener;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.squareup.picasso.Picasso;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;
import com.thefinestartist.ytpa.utils.YouTubeUrlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDetailActivity extends AppCompatActivity implements VolleyCompleteListener {
    /**
     * Four horizontal lists: cast, director, recommended and the second "unzipedrecommended" list;
     * initialize() gives each its own LinearLayoutManager with nested scrolling turned off.
     */
    private RecyclerView recyclerViewRecommendedVideo, recyclerView, recyclerViewDirector, recyclerUnzipViewRecommendedVideo;
    CollapsingToolbarLayout collapsingToolbar;
    TextView txtLanguage, txtYear, txtDirected, txtVideoName, txtVideoSubTitle;
    TextView txtTimeVideo, txtViewVideo;
    LinearLayout llMain;
    ImageView imgBig, imgBackArrowr;
    public CircularProgressBar circularProgressBar;
    public ImageView imgPlay;
    /**
     * Static, so one value is shared by every instance of this activity; true means the autoplay
     * countdown was already cancelled by a touch, back press, stop or destroy, and onTaskCompleted
     * resets it to false when a new countdown starts.
     */
    public static boolean isTouch = false;
    /**
     * Static handler that owns the pending autoplay Runnable; null until the first details
     * response arrives, which is why every cancel path checks it before calling
     * removeCallbacksAndMessages.
     */
    public static Handler hand;
    ImageView imageShare, imageDemo, imageFavourite;
    Runnable run;
    /**
     * videoID comes from the launching intent and is sent with every request; VideoURL is set from
     * the details response and read only by playVideo.
     */
    String videoID, VideoURL;
    /**
     * Starts false per instance and becomes true after the first favourite request, so later
     * clicks send nothing.
     */
    boolean isFavourite;
    Recommended_adapter recomendAdapter;
    /**
     * Both lists are cleared and refilled on each details response, so a refetch on resume
     * replaces rather than appends entries.
     */
    ArrayList<Recommended_model> recommendList = new ArrayList<>();
    ArrayList<Recommended_model> unziprecommendList = new ArrayList<>();
    CoordinatorLayout coordinatorLayout;
    /**
     * True only when the last "videodetails" entry had a non-empty video_url; the preview and play
     * clicks do nothing while it is false.
     */
    boolean isVideoUrl = false;
    SharedPreferences prefs = null;
    /**
     * Seconds before autoplay, kept as the raw string from the response and parsed when the
     * countdown starts.
     */
    String autoPlayCount = "";
    /**
     * Selects whether the first recommendation list gets an adapter: only "1" to "4", compared
     * ignoring case, set one.
     */
    String shape = "";
    MyNestedScrollView nestedScroll;
    /**
     * Set by any touch or play click and never reset, so once true the autoplay Runnable only
     * swaps the progress ring for the play icon.
     */
    boolean isAlredyPlaying = false;
    private FrameLayout llVideoAd;
    AdView mAdView;
    SharedUtil shareUtil;
    /**
     * Cleared on back press and by the autoplay Runnable itself, so autoplay fires at most once
     * per instance.
     */
    boolean isAuto_play = true;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // System.gc() is only a request to the runtime; it has no effect on the steps that follow.
        System.gc();
        super.onCreate(savedInstanceState);
        System.gc();
        setContentView(R.layout.activity_videodetail);

        // One request object serves both the banner and the interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        //----------------Full Screen------------------------------------------------
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Interetitial_appid));
        // The interstitial loads in the background; callVideopPlay shows it only if loading
        // finished by the time playback is asked for.
        mInterstitialAd.loadAd(adRequest);

        // Read before initialize(), since initialize() fires the details request that sends this
        // id.
        videoID = getIntent().getStringExtra("video_Id");

        initialize();

        // Mode 0 is private mode. Setting the flag to true here makes the first onResume after
        // creation skip the refetch, because the request was already sent from events().
        prefs = getSharedPreferences("com.unzipped.app", 0);
        prefs.edit().putBoolean("VideoDetailFirst_run", true).commit();
        // Any touch on the screen counts as user interaction: it blocks autoplay and, the first
        // time, cancels the countdown and swaps the progress ring for the play icon. Returning
        // false lets the touch still reach the views underneath.
        coordinatorLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                isAlredyPlaying = true;
                if (!isTouch) {
                    circularProgressBar.setVisibility(View.GONE);
                    imgPlay.setVisibility(View.VISIBLE);
                    if (hand != null) {
                        hand.removeCallbacksAndMessages(null);
                    }
                    isTouch = true;
                }
                return false;
            }
        });

        // Same handling for touches on the main content layout, except isTouch is set only when a
        // handler exists, so a touch before the details response arrives leaves it false.
        llMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isAlredyPlaying = true;
                if (!isTouch) {
                    circularProgressBar.setVisibility(View.GONE);
                    imgPlay.setVisibility(View.VISIBLE);
                    if (hand != null) {
                        hand.removeCallbacksAndMessages(null);
                        isTouch = true;
                    }
                }
                return false;
            }
        });

        /**
         * Preview image click plays the video when a URL is available
         */
        imgBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the response, or when video_url was empty, a click on the preview image
                // does nothing.
                if (isVideoUrl) {
                    isAlredyPlaying = true;

                    callVideopPlay();

                    // The video name is read from the title view, so it holds whatever the last
                    // details response set, or the layout's initial text before that.
                    Map<String, String> param = new HashMap<>();
                    param.put("VideoName", txtVideoName.getText().toString());
                    FlurryAgent.logEvent("Video_Play", param);
                    AppController.getInstance().
                            trackEvent("Movies Video Details", "Video play Movies", txtVideoName.getText().toString());
                }

            }
        });

        /**
         * Play button click
         */
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the preview image: no URL, no playback and no analytics event.
                if (!isVideoUrl) {
                    return;
                }
            isAlredyPlaying = true;
                callVideopPlay();
                Map<String, String> param = new HashMap<>();
                param.put("VideoName", txtVideoName.getText().toString());
                FlurryAgent.logEvent("Video_Play", param);
                AppController.getInstance().trackEvent("Movies Video Details", "Video Play Movies", txtVideoName.getText().toString());
            }
        });

        /**
         * Back button click
         */
        imgBackArrowr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dashboard as a new screen and finishes this one; the countdown is then
                // cancelled by onStop and onDestroy rather than here.
                Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                startActivity(i);
                finish();
            }
        });

    }


    /**
     * Routes every playback request through the interstitial ad. If it is loaded it is shown and
     * playback waits until the ad is closed; otherwise playVideo runs at once. The listener is
     * attached after show(), and its failed-to-load branch also falls through to playback.
     */
    private void callVideopPlay() {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    playVideo();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    playVideo();
                }
            });

        } else {
            playVideo();
        }
    }

    /**
     * Asks the server to award sharing points; sent only when the stored user has an id, with no
     * video id attached.
     */
    private void vidoSharingPointWS() {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", "https://vod.example/movies_vod/web_services/add_video_sharing_points");
        if (new SharedUtil(this).getUserDetails().getId() != null) {
            map.put("user_id", new SharedUtil(this).getUserDetails().getId());
            // Constructing MyVolleyPostMethod sends the request; the reply comes back to
            // onTaskCompleted under the given service code.
            new MyVolleyPostMethod(this, map, ServiceCode.VIDEOSHARINGPOINTS, false);
        }
    }


    /**
     * Reports one view of this video. A signed-in user sends user_id plus video_id, a guest sends
     * only video_id; the two checks are exclusive, so exactly one request goes out per call.
     */
    private void vidoCountWebservice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", "https://vod.example/movies_vod/web_services/add_video_views");
        if (new SharedUtil(this).getUserDetails().getId() != null) {
            map.put("user_id", new SharedUtil(this).getUserDetails().getId());
            map.put("video_id", videoID);
            new MyVolleyPostMethod(this, map, ServiceCode.ADD_VIDEO_COUNT, false);
        }

        // The id is read again here rather than reused, so each check builds its own SharedUtil.
        if (new SharedUtil(this).getUserDetails().getId() == null) {
            map.put("video_id", videoID);
            new MyVolleyPostMethod(this, map, ServiceCode.ADD_VIDEO_COUNT, false);
        }

    }

    /**
     * Binds the views and sets up the lists
     */
    private void initialize() {
        // Binds every view and configures the lists, then hands off to events(), which sends the
        // first details request; all views the response handler uses must be bound before that
        // call.
        shareUtil = new SharedUtil(this);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");
        // Resets the static flag, which may still be true from an earlier instance of this
        // activity.
        isTouch = false;
        imageDemo = (ImageView) findViewById(R.id.imageDemo);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        llMain = (LinearLayout) findViewById(R.id.llMain);
        nestedScroll = (MyNestedScrollView) findViewById(R.id.nestedScroll);
        llVideoAd = (FrameLayout) findViewById(R.id.frame_parent);
        recyclerViewRecommendedVideo = (RecyclerView) findViewById(R.id.recyclerViewRecommendedVideo);
        recyclerUnzipViewRecommendedVideo = (RecyclerView) findViewById(R.id.recyclerUnzipViewRecommendedVideo);

        imageShare = (ImageView) findViewById(R.id.imageShare);
        // The view count shown in the details comes from the layout view with id textView.
        txtViewVideo = (TextView) findViewById(R.id.textView);
        imageFavourite = (ImageView) findViewById(R.id.imageFavourite);
        imgBackArrowr = (ImageView) findViewById(R.id.imgBackArrowr);
        txtLanguage = (TextView) findViewById(R.id.txtLanguage);
        txtYear = (TextView) findViewById(R.id.txtYear);
        txtDirected = (TextView) findViewById(R.id.txtDirected);
        txtVideoName = (TextView) findViewById(R.id.txtVideoTitle);
        txtVideoSubTitle = (TextView) findViewById(R.id.txtVideoSubTitle);
        imgBig = (ImageView) findViewById(R.id.imgBig);
        imgPlay = (ImageView) findViewById(R.id.imgPlay);
        txtTimeVideo = (TextView) findViewById(R.id.txtTimeVideo);
        // Ring that animates from 0 to 100 over the autoplay delay; it is white on a transparent
        // track.
        circularProgressBar = (CircularProgressBar) findViewById(R.id.yourCircularProgressbar);
        circularProgressBar.setColor(ContextCompat.getColor(this, R.color.white));
        circularProgressBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        circularProgressBar.setProgressBarWidth(6f);
        circularProgressBar.setBackgroundProgressBarWidth(5f);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewCast);
        // Fixed size tells the list its own bounds do not change with its content.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerViewRecommendedVideo.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManagerRecommended = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewRecommendedVideo.setLayoutManager(mLayoutManagerRecommended);

        recyclerUnzipViewRecommendedVideo.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManagerunzipViewRecommended = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerUnzipViewRecommendedVideo.setLayoutManager(mLayoutManagerunzipViewRecommended);


        recyclerViewDirector = (RecyclerView) findViewById(R.id.recyclerViewDirector);
        recyclerViewDirector.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManagerCast1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewDirector.setLayoutManager(mLayoutManagerCast1);

        // With nested scrolling off, the horizontal lists do not take part in the vertical scroll
        // of the surrounding nested scroll view.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewRecommendedVideo.setNestedScrollingEnabled(false);
        recyclerViewDirector.setNestedScrollingEnabled(false);
        recyclerUnzipViewRecommendedVideo.setNestedScrollingEnabled(false);
        // Must run last, since events() fires the details request and installs click handlers on
        // views bound above.
        events();
    }

    /**
     * Click handlers
     */
    private void events() {
        // Clicking imageDemo hides it and sends the details request again, which refills the
        // screen and restarts the countdown.
        imageDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageDemo.setVisibility(View.GONE);
                callWebServices();
            }
        });
        // First details request for this screen; onResume does not repeat it because onCreate set
        // the first-run flag.
        callWebServices();

        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share text combines the current title with the store page link built from this
                // app's package name, e.g. "Hey, Checkout this video XOn Movies" followed by a
                // blank line and the link.
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                String smallDesc = "Hey, Checkout this video " + txtVideoName.getText().toString() + "On Movies";
                String sharingText = smallDesc + "\n\n" + "https://play.google.com/store/apps/details?id="
                        + appPackageName;

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "Movies");
                i.putExtra(Intent.EXTRA_TEXT, sharingText);
                // The chooser lets the user pick the target app; the analytics and points steps
                // below run right after it opens, whether or not anything is shared.
                startActivity(Intent.createChooser(i, "Share Via"));

                Map<String, String> param = new HashMap<>();
                param.put("VideoName", txtVideoName.getText().toString());
                FlurryAgent.logEvent("Video_Share", param);
                AppController.getInstance().
                        trackEvent("Movies Video Details", "Video share Movies", txtVideoName.getText().toString());


                // Guests can share but earn no points.
                if (shareUtil.getUserDetails().getId() != null) {
                    vidoSharingPointWS();
                }
            }
        });

        imageFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * Favourite click
                 */
                if (shareUtil.getUserDetails().getId() == null) {
                    Toast.makeText(getApplicationContext(), "You are a guest user!", Toast.LENGTH_LONG).show();
                } else if (isFavourite == false) {
                    callWebservice();
                    isFavourite = true;

                    Map<String, String> param = new HashMap<>();
                    param.put("VideoName", txtVideoName.getText().toString());
                    FlurryAgent.logEvent("Video_Like", param);
                    AppController.getInstance().
                            trackEvent("Movies Video Details", "Video like Movies", txtVideoName.getText().toString());
                }
            }
        });
    }

    /**
     * Marks this video a favourite for the signed-in user; the caller has already checked that the
     * user id is not null.
     */
    private void callWebservice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", "https://vod.example/movies_vod/web_services/user_favourites");
        map.put("user_id", shareUtil.getUserDetails().getId());
        map.put("video_id", videoID);
        new MyVolleyPostMethod(this, map, ServiceCode.ADD_FAVOURITE, false);
    }

    /**
     * Requests the full details for videoID; the reply is parsed in onTaskCompleted under
     * GETVIDEOSDETAILS. Called from events(), the imageDemo click and onResume.
     */
    private void callWebServices() {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", "https://vod.example/movies_vod/web_services/VideoDetailsById");
        map.put("videoid", videoID);
        new MyVolleyPostMethod(this, map, ServiceCode.GETVIDEOSDETAILS, false);
    }


    /**
     * Back press
     */
    @Override
    public void onBackPressed() {
        // Cancels the pending autoplay and records the cancel, like a touch would.
        if (hand != null) {
            hand.removeCallbacksAndMessages(null);
            isTouch = true;
        }
        // Stops autoplay even if a countdown Runnable is still queued on another path.
        isAuto_play = false;
        circularProgressBar.setVisibility(View.GONE);
        imgPlay.setVisibility(View.VISIBLE);

        // Back always goes to the dashboard as a new screen and closes this one.
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        switch (serviceCode) {
            case ServiceCode.GETVIDEOSDETAILS:
                // The whole details parse shares one try block, so any missing key, bad JSON or
                // non-numeric autoplay value stops at that point and skips everything after it,
                // including the countdown.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray arrayVideodetails = jsonObject.getJSONArray("videodetails");
                    // If several entries arrive, each overwrites the views and fields, so the last
                    // one wins.
                    for (int i = 0; i < arrayVideodetails.length(); i++) {
                        JSONObject objVideosList = arrayVideodetails.getJSONObject(i);
                        txtLanguage.setText(objVideosList.getString("lang_id"));
                        txtVideoName.setText(objVideosList.getString("video_name"));
                        txtYear.setText(objVideosList.getString("year"));
                        txtViewVideo.setText(objVideosList.getString("views"));
                        // Appends the unit, e.g. "120" becomes "120 Min".
                        txtTimeVideo.setText(objVideosList.getString("video_timing") + " Min");
                        txtDirected.setText(objVideosList.getString("director"));
                        txtVideoSubTitle.setText(objVideosList.getString("video_desc"));
                        VideoURL = objVideosList.getString("video_url");
                        autoPlayCount = objVideosList.getString("video_autoplay_timing");
                        shape = objVideosList.getString("shape");
                        Log.i("All Video Details    ", response);
                        Log.i("Video View Count:   ", objVideosList.getString("views"));
                        // An empty URL disables the preview and play clicks; the countdown still
                        // runs but its callVideopPlay would then get no id from the empty URL.
                        if (!VideoURL.equalsIgnoreCase("")) {
                            isVideoUrl = true;
                        } else {
                            isVideoUrl = false;
                        }
                    }
                    // The result is discarded; the call only requires the "director" key to exist,
                    // and a missing key throws into the catch below.
                    jsonObject.getJSONArray("director");
                    JSONArray arrayImages = jsonObject.getJSONArray("images");
                    String image1 = null;
                    // Keeps the last image typed "Preview", ignoring case; if none matches, image1
                    // stays null and the preview view keeps its current image.
                    for (int m = 0; m < arrayImages.length(); m++) {
                        JSONObject objImage = arrayImages.getJSONObject(m);
                        if (objImage.getString("imagetype").equalsIgnoreCase("Preview")) {
                            image1 = objImage.getString("imagename");
                        }
                    }

                    if (image1 != null && !image1.equals("")) {
                        // Loads asynchronously; FIT_XY is applied only once the image arrives, and
                        // a failed load leaves the view unchanged.
                        Picasso.with(this).load(image1).into(imgBig, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                imgBig.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }

                    // First recommendation list; each entry is parsed into a Recommended_model,
                    // with a missing field aborting the whole parse.
                    JSONArray jarray = jsonObject.getJSONArray("recommended");
                    recommendList.clear();
                    Recommended_model model;
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobjSec = jarray.getJSONObject(i);
                        String video_id = jobjSec.getString("video_id");
                        String category_id = jobjSec.getString("category_id");
                        String subtitles_id = jobjSec.getString("subtitles_id");
                        String video_name = jobjSec.getString("video_name");
                        String video_desc = jobjSec.getString("video_desc");
                        String video_url = jobjSec.getString("video_url");
                        String video_size = jobjSec.getString("video_size");
                        String video_timing = jobjSec.getString("video_timing");
                        String video_autoplay_timing = jobjSec.getString("video_autoplay_timing");
                        String year = jobjSec.getString("year");
                        String director = jobjSec.getString("director");
                        String video_type = jobjSec.getString("video_type");
                        String price = jobjSec.getString("price");
                        String lang_id = jobjSec.getString("lang_id");
                        String status = jobjSec.getString("status");
                        String points = jobjSec.getString("points");
                        String created_by = jobjSec.getString("created_by");
                        String created_date = jobjSec.getString("created_date");
                        String views = jobjSec.getString("views");
                        JSONArray jsonArray = jobjSec.getJSONArray("images");
                        String image = null;
                        // Keeps the last image typed "Category Image"; with none the model gets a
                        // null image.
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                            if (jsonObject1.getString("imagetype").equalsIgnoreCase("Category Image")) {
                                image = jsonObject1.getString("imagename");

                            }
                        }

                        // Shorten long names to the last whole word within 20 characters
                        if (video_name.length() > 20) {
                            String subStr = video_name.substring(0, 20);
                            int cut = subStr.lastIndexOf(" ");
                            video_name = (cut >= 0 ? subStr.substring(0, cut) : subStr) + "...";
                        }
                        model = new Recommended_model();
                        model.setVideo_id(video_id);
                        model.setCategory_id(category_id);
                        model.setSubtitles_id(subtitles_id);
                        model.setVideo_name(video_name);
                        model.setVideo_desc(video_desc);
                        model.setVideo_url(video_url);
                        model.setVideo_size(video_size);
                        model.setVideo_timing(video_timing);
                        model.setVideo_autoplay_timing(video_autoplay_timing);
                        model.setYear(year);
                        model.setDirector(director);
                        model.setVideo_type(video_type);
                        model.setPrice(price);
                        model.setLang_id(lang_id);
                        model.setStatus(status);
                        model.setPoints(points);
                        model.setCreated_by(created_by);
                        model.setCreated_date(created_date);
                        model.setViews(views);
                        model.setVideoimage(image);

                        recommendList.add(model);

                    }
                    // The four branches do the same thing; any other shape value leaves this list
                    // without a new adapter, so it keeps the previous one if any.
                    if (shape.equalsIgnoreCase("1")) {
                        recomendAdapter = new Recommended_adapter(this, this, recommendList, recyclerViewRecommendedVideo);
                        recyclerViewRecommendedVideo.setAdapter(recomendAdapter);
                    } else if (shape.equalsIgnoreCase("2")) {
                        recomendAdapter = new Recommended_adapter(this, this, recommendList, recyclerViewRecommendedVideo);
                        recyclerViewRecommendedVideo.setAdapter(recomendAdapter);
                    } else if (shape.equalsIgnoreCase("3")) {
                        recomendAdapter = new Recommended_adapter(this, this, recommendList, recyclerViewRecommendedVideo);
                        recyclerViewRecommendedVideo.setAdapter(recomendAdapter);
                    } else if (shape.equalsIgnoreCase("4")) {
                        recomendAdapter = new Recommended_adapter(this, this, recommendList, recyclerViewRecommendedVideo);
                        recyclerViewRecommendedVideo.setAdapter(recomendAdapter);
                    }

                    // Second list, parsed the same way as the first but always given an adapter
                    // regardless of shape.
                    JSONArray jarray2 = jsonObject.getJSONArray("unzipedrecommended");
                    unziprecommendList.clear();
                    Recommended_model model2;
                    for (int i = 0; i < jarray2.length(); i++) {
                        JSONObject jobjSec = jarray2.getJSONObject(i);
                        String video_id = jobjSec.getString("video_id");
                        String category_id = jobjSec.getString("category_id");
                        String subtitles_id = jobjSec.getString("subtitles_id");
                        String video_name = jobjSec.getString("video_name");
                        String video_desc = jobjSec.getString("video_desc");
                        String video_url = jobjSec.getString("video_url");
                        String video_size = jobjSec.getString("video_size");
                        String video_timing = jobjSec.getString("video_timing");
                        String video_autoplay_timing = jobjSec.getString("video_autoplay_timing");
                        String year = jobjSec.getString("year");
                        String director = jobjSec.getString("director");
                        String video_type = jobjSec.getString("video_type");
                        String price = jobjSec.getString("price");
                        String lang_id = jobjSec.getString("lang_id");
                        String status = jobjSec.getString("status");
                        String points = jobjSec.getString("points");
                        String created_by = jobjSec.getString("created_by");
                        String created_date = jobjSec.getString("created_date");
                        String views = jobjSec.getString("views");
                        JSONArray jsonArray = jobjSec.getJSONArray("images");
                        String image = null;
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                            if (jsonObject1.getString("imagetype").equalsIgnoreCase("Category Image")) {
                                image = jsonObject1.getString("imagename");

                            }
                        }

                        // Same 20-character shortening as the first list, so both lists trim
                        // titles alike.
                        if (video_name.length() > 20) {
                            String subStr = video_name.substring(0, 20);
                            int cut = subStr.lastIndexOf(" ");
                            video_name = (cut >= 0 ? subStr.substring(0, cut) : subStr) + "...";
                        }
                        model2 = new Recommended_model();
                        model2.setVideo_id(video_id);
                        model2.setCategory_id(category_id);
                        model2.setSubtitles_id(subtitles_id);
                        model2.setVideo_name(video_name);
                        model2.setVideo_desc(video_desc);
                        model2.setVideo_url(video_url);
                        model2.setVideo_size(video_size);
                        model2.setVideo_timing(video_timing);
                        model2.setVideo_autoplay_timing(video_autoplay_timing);
                        model2.setYear(year);
                        model2.setDirector(director);
                        model2.setVideo_type(video_type);
                        model2.setPrice(price);
                        model2.setLang_id(lang_id);
                        model2.setStatus(status);
                        model2.setPoints(points);
                        model2.setCreated_by(created_by);
                        model2.setCreated_date(created_date);
                        model2.setViews(views);
                        model2.setVideoimage(image);

                        unziprecommendList.add(model2);

                    }
                    // Reuses the recomendAdapter field, which afterwards refers to this second
                    // list's adapter.
                    recomendAdapter = new Recommended_adapter(this, this, unziprecommendList, recyclerUnzipViewRecommendedVideo);
                    recyclerUnzipViewRecommendedVideo.setAdapter(recomendAdapter);

                    // A fresh response re-arms the countdown, so a later touch can cancel it
                    // again.
                    isTouch = false;

                    // Count down to autoplay, then start the video unless the user interacted
                    int autoPlayMillis = Integer.parseInt(autoPlayCount);
                    autoPlayMillis = autoPlayMillis * 1000;
                    circularProgressBar.setProgressWithAnimation(100, autoPlayMillis);
                    // A new handler replaces the static one; callbacks queued on an older handler
                    // are not removed by the cancel paths that use this one.
                    hand = new Handler();
                    run = new Runnable() {
                        @Override
                        public void run() {
                            circularProgressBar.setVisibility(View.GONE);
                            imgPlay.setVisibility(View.VISIBLE);
                            // Plays only if nobody touched or pressed play and autoplay was not
                            // yet used or disabled by back press; in every case the ring is
                            // swapped for the play icon.
                            if(!isAlredyPlaying && isAuto_play){
                                isAuto_play = false;
                                callVideopPlay();
                            }

                        }
                    };
                    // Parses the string again rather than reusing autoPlayMillis, with the same
                    // result.
                    hand.postDelayed(run, (Integer.parseInt(autoPlayCount)) * 1000);


                    Map<String, String> param = new HashMap<>();
                    param.put("VideoName", txtVideoName.getText().toString());
                    FlurryAgent.logEvent("Video_View", param);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ServiceCode.VIDEOSHARINGPOINTS:
                // The status and message lookups only check that both keys exist before logging;
                // any parse error is swallowed.
                try {
                    JSONObject jobjcount = new JSONObject(response);
                    jobjcount.getString("status");
                    jobjcount.getString("message");
                    Log.i("Video Sharing Points:", response);
                } catch (Exception e) {

                }
                break;
            case ServiceCode.ADD_VIDEO_COUNT:
                try {
                    JSONObject jobjcount = new JSONObject(response);
                    jobjcount.getString("status");
                    jobjcount.getString("message");
                    Log.i("Video Count:   ", response);
                } catch (Exception e) {

                }
                break;
            // The reply is parsed and discarded; this activity sends no request with this code.
            case ServiceCode.SHARE_REWARD:
                try {
                    new JSONObject(response);

                } catch (Exception e) {

                }
                break;


            case ServiceCode.ADD_FAVOURITE:
                try {
                    // The reply is parsed and discarded; only a parse error is logged, and
                    // isFavourite stays true either way.
                    new JSONObject(response);
                } catch (Exception e) {
                    Log.e("Error Message", e.toString());
                }
                break;
        }
    }


    @Override
    public void onTaskFailed(String response, int serviceCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().trackScreenView("VideoDetails Screen");

        // Reload details on every resume after the first one
        if (prefs.getBoolean("VideoDetailFirst_run", true)) {
            prefs.edit().putBoolean("VideoDetailFirst_run", false).commit();
        } else {
            callWebServices();
        }
    }


    @Override
    public void onDestroy() {
        // Cancels any queued autoplay so the Runnable never touches this finished screen, and
        // releases the banner ad.
        super.onDestroy();
        circularProgressBar.setVisibility(View.GONE);
        imgPlay.setVisibility(View.VISIBLE);
        if (hand != null) {
            hand.removeCallbacksAndMessages(null);
            isTouch = true;
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen drops the countdown; the refetch on the next resume starts a new one.
        super.onStop();
        circularProgressBar.setVisibility(View.GONE);
        imgPlay.setVisibility(View.VISIBLE);
        if (hand != null) {
            hand.removeCallbacksAndMessages(null);
            isTouch = true;
        }
    }

    /**
     * Reports the view to the server, then opens the YouTube player screen with the id extracted
     * from VideoURL, default player style, automatic orientation, the audio UI shown and errors
     * handled by the player. The new-task flag starts it in its own task.
     */
    public void playVideo() {

        vidoCountWebservice();
        Intent intent = new Intent(this, YouTubePlayerActivity.class);
        intent.putExtra("video_id", YouTubeUrlParser.getVideoId(VideoURL));
        intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
        intent.putExtra("orientation", Orientation.AUTO);
        intent.putExtra("show_audio_ui", true);
        intent.putExtra("handle_error", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
