/*
 * Renders a vertical list of categories in which each row shows a category name, a "View All"
 * label and a horizontal nested list of that category's videos, driven by a RecyclerViewAdapter
 * built on bind. Each row holder creates its own interstitial ad and starts loading it as soon as
 * the holder is constructed. Tapping "View All" opens ViewAllVideo_Activity straight away. If that
 * row's ad has already loaded, the ad is shown first and the activity opens once the ad closes or
 * reports a load failure. In every path the hosting activity is finished after the launch.
 */
package com.pelneno.movies.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelneno.movies.R;
import com.pelneno.movies.activities.ViewAllVideo_Activity;
import com.pelneno.movies.models.CategoryVideos;
import com.pelneno.movies.models.VideoList;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *
 * CategoryRecyclerAdapter show the List of Category Video data,...
 */
public class CategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants; getItemViewType returns LOADING only for the last position while
     * isLoadingAdded is true, and ITEM otherwise.
     */
    public static final int LOADING = 1;
    public static final int ITEM = 0;
    private boolean isLoadingAdded = false;
    ArrayList<CategoryVideos> categoryList;
    /**
     * Weak handle to the same context passed in; the strong context field below keeps that object
     * reachable while this adapter lives, so get() in onCreateViewHolder returns it.
     */
    WeakReference<Context> mContextWeakReference;
    Context context;
    Activity activity;

    /**
     * The list is stored by reference, so items the caller adds to it show up after a notify call.
     */
    public CategoryRecyclerAdapter(Activity activity, Context context, ArrayList<CategoryVideos> categoryList) {
        this.categoryList = categoryList;
        this.context = context;
        mContextWeakReference = new WeakReference<>(context);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This context, not the parent's, is handed to the holder, which needs it to build its
        // interstitial ad and read the ad unit id.
        Context context = mContextWeakReference.get();

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored downstream, so every row gets the same layout and holder type.
        return getViewHolder(parent, inflater, context, activity, categoryList, viewType);
    }

    @NonNull
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater, Context context, Activity activity, ArrayList<CategoryVideos> finalCategoryOfList, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        View itemView = inflater.inflate(R.layout.adapter_category, parent, false);
        // A new holder means a new interstitial ad request, so ads load per created holder, not
        // per bind.
        viewHolder = new MyDataHolder(itemView, context, activity);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CategoryVideos categoryVideos = categoryList.get(position);

        final MyDataHolder hold = (MyDataHolder) holder;
        // Only categories with a non-null video list get a visible header and a fresh nested
        // adapter; a null list hides the name and the View All label.
        if (categoryVideos.getVideoListArrayList() != null) {
            hold.txtCategoryName.setVisibility(View.VISIBLE);
            hold.txtViewall.setVisibility(View.VISIBLE);
            hold.txtCategoryName.setText(categoryVideos.getCategoryName());
            hold.txtViewall.setText("View All");

            hold.recyclerVideo.setHasFixedSize(true);

            hold.recyclerVideo.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // A new nested adapter is built on every bind, so a recycled holder always shows the
            // list for its current position.
            hold.recyclerViewAdapter = new RecyclerViewAdapter(activity, context, categoryVideos.getVideoListArrayList(), hold.recyclerVideo);
            hold.recyclerVideo.setAdapter(hold.recyclerViewAdapter);
            // Disabled so the horizontal child list does not hand scroll gestures on to the outer
            // list.
            hold.recyclerVideo.setNestedScrollingEnabled(false);
            hold.recyclerViewAdapter.notifyDataSetChanged();
        } else {
            hold.txtCategoryName.setVisibility(View.GONE);
            hold.txtViewall.setVisibility(View.GONE);
        }

        // The listener reads the category at click time, so it uses whatever list that category
        // holds then.
        hold.txtViewall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ArrayList<VideoList> mList = categoryVideos.getVideoListArrayList();

                // isLoaded is true only after the request made in the holder constructor has
                // finished; otherwise navigation happens immediately.
                if (hold.mInterstitialAd != null && hold.mInterstitialAd.isLoaded()) {
                    hold.mInterstitialAd.show();

                    //Set the Ad Listener
                    hold.mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            Intent viewall = new Intent(context, ViewAllVideo_Activity.class);
                            // The key is category_id, but the value is the whole video list, sent
                            // as a Serializable ArrayList, so the list's elements must be
                            // serializable.
                            viewall.putExtra("category_id", mList);
                            viewall.putExtra("category_name", categoryVideos.getCategoryName());
                            context.startActivity(viewall);
                            // Finishing removes the current screen from the back stack once the
                            // new activity is started.
                            activity.finish();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Intent viewall = new Intent(context, ViewAllVideo_Activity.class);
                            viewall.putExtra("category_id", mList);
                            viewall.putExtra("category_name", categoryVideos.getCategoryName());
                            context.startActivity(viewall);
                            activity.finish();
                        }
                    });
                } else {
                    Intent viewall = new Intent(context, ViewAllVideo_Activity.class);
                    viewall.putExtra("category_id", mList);
                    viewall.putExtra("category_name", categoryVideos.getCategoryName());
                    context.startActivity(viewall);
                    activity.finish();
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 categories and isLoadingAdded true, position 9 is LOADING and positions
        // 0 to 8 are ITEM.
        return (position == categoryList.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Caches the row's views and owns one interstitial ad per holder instance.
     */
    public static class MyDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtCategoryName, txtViewall;
        RecyclerView recyclerVideo;
        ArrayList<VideoList> mList = new ArrayList<>();
        InterstitialAd mInterstitialAd;
        private RecyclerViewAdapter recyclerViewAdapter;

        public MyDataHolder(View v, Context context, Activity activity) {
            super(v);
            txtCategoryName = v.findViewById(R.id.txtCategoryName);
            txtViewall = v.findViewById(R.id.txtViewall);
            recyclerVideo = v.findViewById(R.id.recyclerVideo);

            // Prepare the Interstitial Ad Initialize the Ad with the instance and pass the Ad unit Id
            mInterstitialAd = new InterstitialAd(context);
            // The ad unit id comes from a string resource, so changing units needs no code change.
            mInterstitialAd.setAdUnitId(context.getString(R.string.Interetitial_appid));

            // Request for Ads
            AdRequest adRequest = new AdRequest.Builder().build();
            // Load ads into Interstitial Ads
            mInterstitialAd.loadAd(adRequest);


        }

        @Override
        public void onClick(View v) {

        }

    }


}
