/*
 * Lists search results as a clickable image with a title, and loads each image with Picasso.
 * Tapping an image opens VideoDetailActivity with that result's video ID and finishes the hosting
 * activity.
 */
package com.pelneno.movies.adapter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.movies.R;
import com.pelneno.movies.activities.VideoDetailActivity;
import com.pelneno.movies.models.SearchModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Search_Adapter extends RecyclerView.Adapter<Search_Adapter.MyDataHolder> {
    ArrayList<SearchModel> data;
    /**
     * Hosting activity, used for Picasso, for inflation, for starting the detail screen and for
     * finishing itself after a tap.
     */
    AppCompatActivity c;

/**constractor is defind for getting the list and activity into the adapter class**/
    public Search_Adapter(AppCompatActivity c, ArrayList<SearchModel> data) {
        this.data = data;
        this.c = c;
    }

    public static class MyDataHolder extends RecyclerView.ViewHolder {
        ImageView imagePrize;
        TextView textPrizelable;

        public MyDataHolder(View v) {
            super(v);
            imagePrize = (ImageView) v.findViewById(R.id.imagePrize);
            textPrizelable = (TextView) v.findViewById(R.id.textPrizelable);
        }
    }

    @Override
    public void onBindViewHolder(MyDataHolder holder, final int position) {
        final MyDataHolder hold = holder;
        hold.textPrizelable.setText(data.get(position).getVideo_name());
        // Cancels any request still pending from the row this holder showed before and clears its
        // image, so a recycled row never shows an old picture; with a null image name the view
        // stays blank.
        Picasso.with(c).cancelRequest(hold.imagePrize);
        hold.imagePrize.setImageDrawable(null);
        //get the data is not null or not
        if (data.get(position).getImagename() != null) {
            //shows the image to the views through the picasso library
            Picasso.with(c).load(data.get(position).getImagename())
                    .placeholder(R.drawable.load_rendering)
                    .into(holder.imagePrize, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The image is stretched with FIT_XY only once it has loaded, and the
                            // placeholder keeps the default scale type.
                            holder.imagePrize.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onError() {

                        }
                    });

        }
        // The listener is rebuilt on every bind and uses the position given to that bind, reading
        // the video ID from data at tap time.
        hold.imagePrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //shows the video Detail Activity
                Intent i = new Intent(c, VideoDetailActivity.class);
                i.putExtra("video_Id", data.get(position).getVideo_id());
                c.startActivity(i);
                c.finish();
            }
        });
    }

    @Override
    public MyDataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // creating the View and passing the Holder  to the view
        View v = LayoutInflater.from(c).inflate(R.layout.adapter_search, parent, false);
        MyDataHolder myDataHolder = new MyDataHolder(v);
        return myDataHolder;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return data.size();
    }
}
