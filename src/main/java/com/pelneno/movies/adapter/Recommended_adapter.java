/*
 * Lists recommended videos with a title and a thumbnail. Tapping a row reports a view to the
 * server and opens the video in YouTubePlayerActivity, showing that row's interstitial ad first
 * when it has loaded. A scroll listener added in the constructor calls OnLoadMoreListener once the
 * last visible position comes within five items of the count. The isLoading flag then blocks
 * further calls until the caller appends data and calls setLoaded.
 */
package com.pelneno.movies.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.movies.R;
import com.pelneno.movies.models.Recommended_model;
import com.pelneno.movies.services.ServerConstants.ServiceCode;
import com.pelneno.movies.services.SharedUtil;
import com.pelneno.movies.volley_support.MyVolleyPostMethod;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubePlayer;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;
import com.thefinestartist.ytpa.utils.YouTubeUrlParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * In this Adapter we shows the Recommended Data from videos...
 *
 */
public class Recommended_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<Recommended_model> dataList;
    Context context;
    WeakReference<Context> mContextWeakReference;
    Activity activity;
    RecyclerView recyclerView;
    private int lastVisibleItem, totalItemCount;
    /**
     * How many items before the end the next load is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Set when a load is requested and cleared only by setLoaded, so each request fires once.
     */
    private boolean isLoading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * dataList is kept by reference, so appended items appear after the caller notifies the
     * adapter.
     */
    public Recommended_adapter(Context context, Activity activity, ArrayList<Recommended_model> dataList, final RecyclerView recycleView) {
        this.recyclerView = recycleView;
        this.dataList = dataList;
        this.context = context;
        mContextWeakReference = new WeakReference<>(context);
        this.activity = activity;


        // The load-more listener exists only if a LinearLayoutManager was set on the view before
        // construction.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                    // Example: 20 items and last visible 15 gives 20 <= 20, so a load fires; last
                    // visible 14 gives 20 <= 19, which is false. This runs on each scroll event,
                    // including vertical ones.
                    if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so without setLoaded no later
                        // request can fire.
                        isLoading = true;
                    }


                }
            });

        }

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not video ids.
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(context).inflate(R.layout.row_recommend, parent, false);
        // Each new holder starts its own interstitial ad request.
        RecyclerView.ViewHolder vh = new MyDataHolder(v, activity);
        return vh;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Recommended_model recommendlist = dataList.get(position);
        final MyDataHolder hold = (MyDataHolder) holder;
        hold.txtTitle.setText(recommendlist.getVideo_name());
        // Cancel and clear first, so a recycled row never shows or receives the previous row's
        // thumbnail.
        Picasso.with(context).cancelRequest(hold.imageHoriz);
        hold.imageHoriz.setImageDrawable(null);
        // Null or empty image strings leave the thumbnail blank.
        if (recommendlist.getVideoimage() != null && !recommendlist.getVideoimage().equals("")) {


            Picasso.with(context).load(recommendlist.getVideoimage()).placeholder(R.drawable.load_rendering).into(hold.imageHoriz, new Callback() {

                public void onSuccess() {
                    // FIT_XY is applied only after a successful load, so the placeholder keeps the
                    // view's prior scale type; a recycled view keeps FIT_XY.
                    hold.imageHoriz.setScaleType(ImageView.ScaleType.FIT_XY);

                }

                public void onError() {

                }
            });
        }

        // The click target is the whole row layout, not just the title or image.
        hold.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callVideopPlay(recommendlist.getVideo_url(), recommendlist.getVideo_id(), hold);
            }
        });


    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null; there is no null guard here.
        return dataList.size();
    }


    /**
     * Holds the row views and one interstitial ad, created and loaded in the constructor using the
     * activity.
     */
    public static class MyDataHolder extends RecyclerView.ViewHolder {

        ImageView imageHoriz;
        TextView txtTitle;
        public LinearLayout ll;

        InterstitialAd mInterstitialAd;

        public MyDataHolder(View v, Activity activity) {
            super(v);
            imageHoriz = v.findViewById(R.id.imageRecomd);
            txtTitle = v.findViewById(R.id.txtTitleRecomd);
            ll = v.findViewById(R.id.ll_layoutRecond);

            // Prepare the Interstitial Ad Initialize the Ad with the instance and pass the Ad unit Id
            mInterstitialAd = new InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(activity.getString(R.string.Interetitial_appid));

            // Request for Ads
            AdRequest adRequest = new AdRequest.Builder().build();
            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(adRequest);
        }

    }

    // Method for starting the video url clicking
    private void callVideopPlay(final String video_url, final String Vid, final MyDataHolder hold) {
        // Without a loaded ad, the view count is sent and the player opens at once.
        if (hold.mInterstitialAd != null && hold.mInterstitialAd.isLoaded()) {
            // The listener is attached right after show; its close or failure callback does the
            // counting and playback.
            hold.mInterstitialAd.show();

            //Set the Ad Listener
            hold.mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    //Update the video view count
                    vidoCountWebservice(Vid);


                    // YouTubeUrlParser extracts the id from the stored URL; the extras set player
                    // style, auto orientation, audio UI and error handling for the player
                    // activity.
                    Intent intent = new Intent(activity, YouTubePlayerActivity.class);
                    intent.putExtra("video_id", YouTubeUrlParser.getVideoId(video_url));
                    intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
                    intent.putExtra("orientation", Orientation.AUTO);
                    intent.putExtra("show_audio_ui", true);
                    intent.putExtra("handle_error", true);
                    // NEW_TASK lets the player start as its own task, apart from the current one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failure reported here counts the view and plays the video just as closing
                    // the ad does.
                    vidoCountWebservice(Vid);

                    Intent intent = new Intent(activity, YouTubePlayerActivity.class);
                    intent.putExtra("video_id", YouTubeUrlParser.getVideoId(video_url));
                    intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
                    intent.putExtra("orientation", Orientation.AUTO);
                    intent.putExtra("show_audio_ui", true);
                    intent.putExtra("handle_error", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                }
            });
        } else {
            vidoCountWebservice(Vid);

            Intent intent = new Intent(activity, YouTubePlayerActivity.class);
            intent.putExtra("video_id", YouTubeUrlParser.getVideoId(video_url));
            intent.putExtra("player_style", YouTubePlayer.PlayerStyle.DEFAULT);
            intent.putExtra("orientation", Orientation.AUTO);
            intent.putExtra("show_audio_ui", true);
            intent.putExtra("handle_error", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    // Method to Update the video clicking count
    private void vidoCountWebservice(String vId) {
        // The endpoint travels in the same map as the POST fields, under the url key.
        final HashMap<String, String> map = new HashMap<>();
        map.put("url", "https://moviesvod.example/movies_vod/web_services/add_video_views");
        // A signed-in user id adds user_id with video_id; each check builds a fresh SharedUtil and
        // reads the id again.
        if (new SharedUtil(activity).getUserDetails().getId() != null) {
            map.put("user_id", new SharedUtil(activity).getUserDetails().getId());
            map.put("video_id", vId);

            //Call Web service
            new MyVolleyPostMethod(activity, map, ServiceCode.ADD_VIDEO_COUNT, false);
        }
        // With no user id, only video_id is sent; one of the two branches runs provided the id is
        // unchanged between reads.
        if (new SharedUtil(activity).getUserDetails().getId() == null) {
            map.put("video_id", vId);
            new MyVolleyPostMethod(activity, map, ServiceCode.ADD_VIDEO_COUNT, false);
        }
    }

    /**
     * Replaces any previous listener; null stops load-more calls but still sets isLoading.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Call once new items are added, to allow the next load-more request.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Implemented by the caller to fetch the next page when the threshold is reached.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
