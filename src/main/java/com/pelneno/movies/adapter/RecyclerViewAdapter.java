/*
 * Shows a list of video entries in a RecyclerView, each row with a title and a Picasso-loaded
 * image, and asks a listener for more data as the user nears the end of the list. The constructor
 * adds a scroll listener that calls OnLoadMoreListener.onLoadMore and then sets a loading flag,
 * which stays set until the caller invokes setLoaded. Items whose ID is empty are typed
 * AD_VIEW_TYPE and get an empty placeholder View that is never bound. Each data-row holder loads
 * its own interstitial ad, and tapping the row shows that ad when it is ready. After the ad, or
 * straight away if no ad is ready, the row opens VideoDetailActivity with the item's ID and
 * finishes the hosting activity.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelneno.movies.R;
import com.pelneno.movies.activities.VideoDetailActivity;
import com.pelneno.movies.models.VideoList;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type that getItemViewType returns for items with a non-empty ID; AD_VIEW_TYPE is
     * returned for empty IDs and gets an empty placeholder view.
     */
    public static final int MY_DATA = 0;
    public static final int AD_VIEW_TYPE = 1;//for ads
    Context context;
    /**
     * Weak copy of the constructor context, read in onCreateViewHolder and onBindViewHolder;
     * binding is skipped whenever get() returns null.
     */
    WeakReference<Context> mContextWeakReference;
    ArrayList<VideoList> itemList;
    /**
     * Set once onLoadMore has been requested and cleared only by setLoaded, so the scroll listener
     * asks for one page at a time.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private int lastVisibleItem, totalItemCount;
    /**
     * Number of positions from the end of the list at which the next page is requested.
     */
    private int visibleThreshold = 5;
    Activity activity;


    public RecyclerViewAdapter(Activity activity, Context context, ArrayList<VideoList> mData, RecyclerView recyclerView) {
        this.itemList = mData;
        this.context = context;
        mContextWeakReference=new WeakReference<>(context);
        this.activity = activity;

        // The listener casts to LinearLayoutManager to call findLastVisibleItemPosition, so it is
        // only attached for that manager; with any other manager onLoadMore is never requested.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // Example: with 20 items and last visible position 15, 20 <= 15 + 5 holds and
                    // a load is requested, but at position 14 it does not. The loading flag is set
                    // even when no listener is registered, so a listener set later only fires
                    // after setLoaded.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });

        }

    }


    /**
     * Holds one row's views; for AD_VIEW_TYPE the view lookups, the ad and the row click handler
     * are all skipped, so these fields stay null.
     */
    public static class RecyclerViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        public LinearLayout ll;
        ImageView imageHoriz;
        TextView txtTitle;
        InterstitialAd mInterstitialAd;

        public RecyclerViewHolders(final View v, final Context context, final ArrayList<VideoList> varray, final Activity activity, int ViewType) {
            super(v);
            itemView.setOnClickListener(this);
            if (ViewType != AD_VIEW_TYPE) {
                imageHoriz = (ImageView) v.findViewById(R.id.imageHoriz);
                txtTitle = (TextView) v.findViewById(R.id.txtTitleHoriz);
                ll = (LinearLayout) v.findViewById(R.id.ll_layout);

                // Each data-row holder creates and starts loading its own interstitial as soon as
                // it is built, so the ad may already be ready at the first tap.
                mInterstitialAd = new InterstitialAd(context);
                mInterstitialAd.setAdUnitId(context.getString(R.string.Interetitial_appid));
                // Create ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Begin loading your interstitial.
                mInterstitialAd.loadAd(adRequest);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If the ad is ready it is shown and navigation waits for its listener.
                        // The row's ID is read with getAdapterPosition at callback time, so it
                        // follows the holder's current position and not the position it had when
                        // first bound.
                        if (mInterstitialAd.isLoaded()) {
                            //if the ad is loaded show the ads
                            mInterstitialAd.show();
                            // The listener is set right after show(); closing the ad and a load
                            // failure both lead to the same navigation.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    Intent v = new Intent(context, VideoDetailActivity.class);
                                    v.putExtra("video_Id", varray.get(getAdapterPosition()).getID());
                                    context.startActivity(v);
                                    // Finishing the hosting activity removes the list from the
                                    // back stack, so pressing back on the detail screen does not
                                    // return here.
                                    activity.finish();
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    super.onAdFailedToLoad(i);
                                    Intent v = new Intent(context, VideoDetailActivity.class);
                                    v.putExtra("video_Id", varray.get(getAdapterPosition()).getID());
                                    context.startActivity(v);
                                    activity.finish();
                                }
                            });
                        } else {
                            // No ad is ready, so the detail screen opens at once.
                            Intent v = new Intent(context, VideoDetailActivity.class);
                            v.putExtra("video_Id", varray.get(getAdapterPosition()).getID());
                            context.startActivity(v);
                            activity.finish();

                        }


                    }

                });

            }


        }

        @Override
        public void onClick(View view) {

        }


    }

    /**
     * The row view is inflated with the parent's context, while the holder's ad and intents use
     * the context that the adapter holds weakly.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {

        //getting the value from weak reference
        Context context=mContextWeakReference.get();

        View layoutView;
        if (ViewType != AD_VIEW_TYPE) {
            layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video, parent, false);
        } else {
            // Ad items get a bare View with no content, which is why the holder constructor skips
            // its view lookups for this type.
            layoutView = new View(parent.getContext());
        }

        return new RecyclerViewHolders(layoutView, context, itemList, activity, ViewType);
    }


    @Override//binding the item data to the holder
    public void onBindViewHolder(final RecyclerView.ViewHolder hold, int position) {
        Context context=mContextWeakReference.get();
        final int viewType = getItemViewType(position);
        // Nothing is bound if the weakly held context has been cleared.
        if (context != null){

            if (hold instanceof RecyclerViewHolders) {
                final VideoList vid = itemList.get(position);
                final RecyclerViewHolders holder = (RecyclerViewHolders)hold;

                // Only MY_DATA rows get a title and an image; ad rows keep their empty view.
                if (viewType != AD_VIEW_TYPE) {
                    if (viewType == MY_DATA) {

                        holder.txtTitle.setText(vid.getNAME().toString());
                        //loading the image through the picasso library
                        Picasso.with(context).load(vid.getIMAGE())
                                .placeholder(R.drawable.load_rendering)
                                .into(holder.imageHoriz, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // The placeholder keeps the view's default scale type, and
                                        // only a successfully loaded image is stretched to fill
                                        // the view with FIT_XY.
                                        holder.imageHoriz.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    }
                    }
                }

            if (hold instanceof LoadingViewHolder) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) hold;
                loadingViewHolder.progressBar.setIndeterminate(true);

            }
        }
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
     * Uses the position itself as the item ID.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item whose ID equals "" (compared ignoring case) is typed as an ad slot, and every
        // other item is typed as data.
        return (itemList.get(position).getID().equalsIgnoreCase("") ? AD_VIEW_TYPE : MY_DATA);
    }


    /**
     * Wraps a view that should contain R.id.progressBar; the binding code sets that bar to
     * indeterminate.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);


        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The loader must call this after it adds new items, or the scroll listener never requests
     * another page.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * The caller implements this to fetch the next page; it is called from onScrolled on the main
     * thread.
     */
    public interface OnLoadMoreListener {

        void onLoadMore();
    }
}
