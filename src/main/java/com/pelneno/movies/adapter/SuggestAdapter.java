/*
 * Shows suggestion items, each a name with a Picasso image, and reports taps to an
 * ItemClickListener together with the adapter position. When the list uses a LinearLayoutManager,
 * the constructor adds a scroll listener that runs on every horizontal scroll event. That listener
 * jumps the list nine positions past the last visible item or nine positions before the first
 * visible item, limited at both ends. Each position is its own view type, so a holder is only
 * reused for the position it was created for.
 */
package com.pelneno.movies.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.movies.R;
import com.pelneno.movies.common.ItemClickListener;
import com.pelneno.movies.models.SuggestData;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.MyDataHolder> {
    ArrayList<SuggestData> suggestList;
    Context context;
    RecyclerView recyclerView;
    /**
     * Snapshot of the visible range, refreshed on each scroll callback.
     */
    private int lastitemPos, pastVisiblesItems, totalItemCount;
    /**
     * Null until setClickListener is called, so taps are ignored until then.
     */
    private ItemClickListener clickListener;

    /***constractor is defind for getting the list and activity into the adapter class***/
    public SuggestAdapter(Context context, ArrayList<SuggestData> suggestList, RecyclerView recyclerView) {
        this.context = context;
        this.suggestList = suggestList;
        this.recyclerView = recyclerView;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //create a scroll listener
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
                    //Right scroll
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

    public class MyDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imagePrize;
        TextView textPrizelable;

        public MyDataHolder(View v) {
            super(v);
            //finding all view by  id
            imagePrize = (ImageView) v.findViewById(R.id.image);
            textPrizelable = (TextView) v.findViewById(R.id.title);
            // Sets the root view as its own tag and sends taps anywhere on the row to onClick.
            v.setTag(v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            //getting the click listener
            if (clickListener != null) {
                // getAdapterPosition is read at tap time, so the reported index follows later list
                // changes; it can be RecyclerView.NO_POSITION while the row is being removed.
                clickListener.onClick(view, getAdapterPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(final MyDataHolder holder, int position) {

        holder.textPrizelable.setText(suggestList.get(position).getName());
        // Cancels and clears first so a recycled row drops the previous item's image; a null or
        // empty URL leaves the image blank.
        Picasso.with(context).cancelRequest(holder.imagePrize);
        holder.imagePrize.setImageDrawable(null);
        //get the data is not null or not
        if (suggestList.get(position).getImage_url() != null && !suggestList.get(position).getImage_url().equals("")) {
//shows the image to the views through the picasso library
            Picasso.with(context).load(suggestList.get(position).getImage_url())
                    .placeholder(R.drawable.load_rendering)
                    .into(holder.imagePrize, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.imagePrize.setScaleType(ImageView.ScaleType.FIT_XY);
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
        return suggestList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every position a distinct view type, so RecyclerView's pool
        // never hands a holder made for one position to another.
        return position;

    }


    @Override
    public MyDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // creating the View and passing the Holder  to the view
        View v = LayoutInflater.from(context).inflate(R.layout.row_suggest_items, parent, false);
        MyDataHolder myDataHolder = new MyDataHolder(v);
        return myDataHolder;
    }

    /**
     * Registers the receiver of row taps and replaces any earlier one; null turns tap reporting
     * off.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
