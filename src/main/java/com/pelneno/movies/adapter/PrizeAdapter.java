/*
 * Shows prizes as rows with a name and a Picasso-loaded image; tapping a name opens a
 * CustomDialogClass built from that prize's id. When the RecyclerView passed in already has a
 * LinearLayoutManager, the constructor also adds a scroll listener. On each horizontal scroll
 * event, that listener jumps nine positions in the scroll direction, clamped at the ends. The
 * layout manager must therefore be set on the view before this adapter is constructed.
 */
package com.pelneno.movies.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.movies.R;
import com.pelneno.movies.helper.CustomDialogClass;
import com.pelneno.movies.models.Prize_model;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.MyDataHolder> {
    ArrayList<Prize_model> prizeList;
    Context context;
    RecyclerView recyclerView;
    private int lastitemPos;
    /**
     * Refreshed from the layout manager on each scroll event and read only inside that same event.
     */
    private int totalItemCount,pastVisiblesItems;

    public PrizeAdapter(Context context, ArrayList<Prize_model> prizeList, RecyclerView recyclerView) {
        this.context = context;
        this.prizeList = prizeList;
        this.recyclerView=recyclerView;

        // getLayoutManager returns null when none is set, and instanceof is then false, so no
        // paging listener is attached.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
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

                    // Only dx is checked, so this jumping applies to horizontal scrolling.
                    // Example: last visible 4 and 20 items gives moreItems 13 < 20, so the list
                    // jumps to 13; with 10 items the target is totalItemCount, 10.
                    if (dx > 0) {
                        int moreItems = lastitemPos + 9;

                        if (totalItemCount > moreItems) {
                            linearLayoutManager.scrollToPositionWithOffset(moreItems, 0);
                        } else
                            linearLayoutManager.scrollToPositionWithOffset(totalItemCount, 0);
                    }

                    // Example: first visible 12 gives lessItems 3 > 0, so the list jumps to 3;
                    // first visible 5 gives -4, so it snaps to position 0.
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

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // prizeList must be non-null; there is no null guard here.
        return prizeList.size();
    }

    @Override
    public MyDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(context).inflate(R.layout.adapter_prize_data, parent, false);
        MyDataHolder myDataHolder = new MyDataHolder(v);
        return myDataHolder;
    }

    @Override
    public void onBindViewHolder(MyDataHolder holder, int position) {
        final MyDataHolder hold = holder;

        final Prize_model prizeModel = prizeList.get(position);

        hold.textPrizelable.setText(prizeList.get(position).getName());
        // Cancelling any pending request on this recycled view and clearing it stops a previous
        // row's image from showing or arriving late.
        Picasso.with(context).cancelRequest(hold.imagePrize);
        hold.imagePrize.setImageDrawable(null);
        if (prizeList.get(position).getImage() != null) {
            // Null or empty image strings leave the view blank, with no placeholder.
            if (prizeList.get(position).getImage() != null && !prizeList.get(position).getImage().equals("")) {
                // The placeholder shows until the download finishes; both callbacks are empty, so
                // failures leave the placeholder.
                Picasso.with(context).load(prizeList.get(position).getImage()).placeholder(R.drawable.load_rendering).into(holder.imagePrize, new Callback() {

                    public void onSuccess() {

                    }

                    public void onError() {

                    }
                });

            }
        }
        hold.textPrizelable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog receives the prize id that was captured when this row was bound.
                CustomDialogClass dialog = new CustomDialogClass(context, prizeModel.getPrizes_id());
                // A transparent window background means only the dialog's own layout is drawn,
                // without the default window frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();


            }
        });


    }


    /**
     * Caches the image and title views so binding skips repeated lookups.
     */
    public static class MyDataHolder extends RecyclerView.ViewHolder {
        ImageView imagePrize;
        TextView textPrizelable;

        public MyDataHolder(View v) {
            super(v);
            imagePrize = v.findViewById(R.id.image);
            textPrizelable = v.findViewById(R.id.title);

        }


    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
