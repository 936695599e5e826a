/*
 * Shows a list of ViewAll_ImageData entries, each with a title and a Picasso image. Tapping an
 * entry's image opens VideoDetailActivity for it, showing an interstitial ad first when one is
 * ready. For a LinearLayoutManager, the constructor adds a scroll listener that, on each
 * horizontal scroll event, moves nine positions past the last visible item or nine before the
 * first, limited at both ends. Every holder loads its own interstitial when created, and it
 * navigates using the adapter's data list and the hosting activity, which it finishes after
 * starting the detail screen.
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
import com.pelneno.movies.activities.VideoDetailActivity;
import com.pelneno.movies.models.ViewAll_ImageData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ViewAll_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<ViewAll_ImageData> data;
    /**
     * Weak copy of the context; onCreateViewHolder reads it for inflation and passes it on for the
     * holder's ad and intents.
     */
    WeakReference<Context>mContextWeakReference;
    ArrayList<ViewAll_ImageData> VideArray;
    Activity activity;
    RecyclerView recyclerView;
    private int lastitemPos, pastVisiblesItems, totalItemCount;

    /***constractor is defind for getting the list and activity into the adapter class***/
    public ViewAll_Adapter(Activity activity, Context context, ArrayList<ViewAll_ImageData> data, RecyclerView recyclerView) {
        this.context = context;
        this.data = data;
        this.mContextWeakReference = new WeakReference<>(context);
        this.VideArray = new ArrayList<>();
        this.activity = activity;
        this.recyclerView = recyclerView;

        // Only LinearLayoutManager provides the position lookups used below, so with another
        // manager no scroll listener is added.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    lastitemPos = linearLayoutManager.findLastVisibleItemPosition();

                    // left Swipe
                    if (dx > 0) {
                        int moreItems = lastitemPos + 9;

                        if (totalItemCount > moreItems) {
                            linearLayoutManager.scrollToPositionWithOffset(moreItems, 0);
                        } else {
                            linearLayoutManager.scrollToPositionWithOffset(totalItemCount, 0);
                        }
                    }
//right scroll
                    if (dx < 0) {
                        int lessItems = pastVisiblesItems - 9;

                        if (lessItems > 0) {
                            linearLayoutManager.scrollToPositionWithOffset(lessItems, 0);
                        } else {
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        }
                    }
                }
            });
        }
    }


    /**
     * Holds one entry's views together with its own interstitial ad, and navigation is attached to
     * the image view only.
     */
    public static class MyDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        TextView title;
        LinearLayout linearlyt;
        InterstitialAd mInterstitialAd;

        public MyDataHolder(final View v, final Context context, final ArrayList<ViewAll_ImageData> varray, final Activity activity, int viewType) {
            super(v);
            image = (ImageView) v.findViewById(R.id.image);
            title = (TextView) v.findViewById(R.id.title);
            linearlyt = (LinearLayout) v.findViewById(R.id.ll_layout);

            // The ad is requested as soon as the holder is built, and each holder makes its own
            // request.
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(context.getString(R.string.Interetitial_appid));
            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            mInterstitialAd.loadAd(adRequest);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the ad is ready, navigation waits until the ad closes or fails to load;
                    // otherwise the detail screen opens at once. In both cases the ID comes from
                    // varray at the holder's current adapter position.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        //show the ad, then open the detail screen when it is closed
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                Intent v = new Intent(context, VideoDetailActivity.class);
                                v.putExtra("video_Id", varray.get(getAdapterPosition()).getVideoid());
                                context.startActivity(v);
                                // Finishing the hosting activity removes the list from the back
                                // stack.
                                activity.finish();
                            }

                            @Override
                            public void onAdFailedToLoad(int i) {
                                super.onAdFailedToLoad(i);
                                Intent v = new Intent(context, VideoDetailActivity.class);
                                v.putExtra("video_Id", varray.get(getAdapterPosition()).getVideoid());
                                context.startActivity(v);
                                activity.finish();

                            }
                        });


                    } else {
                        Intent v = new Intent(context, VideoDetailActivity.class);
                        v.putExtra("video_Id", varray.get(getAdapterPosition()).getVideoid());
                        context.startActivity(v);
                        activity.finish();
                    }

                }

            });
        }

        @Override
        public void onClick(View v) {
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Every holder from onCreateViewHolder is a MyDataHolder, so this cast holds.
        MyDataHolder hold = (MyDataHolder) holder;
        ViewAll_ImageData allData = data.get(position);
        // Entries with a null image name get neither a title nor an image, so their views keep
        // whatever they already show.
        if (allData.getImagename() != null) {
            hold.title.setText(allData.getStatus());
            Picasso.with(context).load(allData.getImagename())
                    .placeholder(R.drawable.load_rendering)
                    .into(hold.image, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The image is stretched with FIT_XY only after it loads successfully.
                            hold.image.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onError() {

                        }
                    });

        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is a distinct view type, so holders are never reused across positions and
        // each one is created with that position's viewType.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Inflation uses the weakly held context, and the same object is handed to the holder for
         // its ad and intents.
         Context context=mContextWeakReference.get();
        // creating the View and passing the Holder  to the view
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_viewall, parent, false);
        // The holder gets the adapter's data list itself, so a tap looks up the entry in the
        // list's current contents.
        MyDataHolder myDataHolder = new MyDataHolder(v, context, data, activity, viewType);
        return myDataHolder;
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }


}
