/*
 * Shows crop image thumbnails loaded with Glide and, on a tap, opens CropViewImageGallery with the
 * tapped position and every item's full URL and time joined into '#'-separated strings. A static
 * flag shared by all instances guards the tap: the first tap clears it and a delayed task sets it
 * back 300 ms later, so taps inside that window start no second activity.
 */
package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evtadex.fieldclimate.CropViewImageGallery;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.helper.CropViewPOJO;

public class CropViewRecyclerViewAdapter extends RecyclerView.Adapter<CropViewRecyclerViewAdapter.myViewHolder> {
    Context context;
    Activity activity;
    String sData, sTime;
    CropViewPOJO[] data;
    /**
     * Static, so the tap guard is shared by every instance of this adapter and every item, not
     * kept per row.
     */
    public static boolean flag = true;

    public CropViewRecyclerViewAdapter(Context context, CropViewPOJO[] Data) {
        this.activity = (Activity) this.context;
        this.data = Data;
        this.context = context;
    }

    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cropview_image_single, parent, false);
        return new myViewHolder(v);


    }

    @Override
    public void onBindViewHolder(@NonNull myViewHolder holder, int position) {
        // Each bind rebuilds sData and sTime from the whole array in index order, so URLs a, b and
        // c become "a#b#c" whichever row is bound. The listener reads these fields when tapped,
        // not when bound.
        sData = data[0].getUrl();
        CropViewPOJO item = data[position];
        sTime = data[0].getTime();
        for (int i = 1; i < data.length; i++) {
            String url = data[i].getUrl();
            String time = data[i].getTime();
            sData = sData + "#" + url;
            sTime = sTime + "#" + time;
        }
        Glide.with(context).load(item.getThumb()).into(holder.imageView);
        // The holder's position at bind time is captured here and sent as the gallery's starting
        // index.
        int Position = holder.getPosition();
        holder.itemView.setLongClickable(false);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (flag) {
                    flag = false;
                    Intent i = new Intent(context, CropViewImageGallery.class);
                    i.putExtra("position", Position);
                    i.putExtra("urls", sData);
                    i.putExtra("time", sTime);

                    context.startActivity(i);
                    // Re-enables taps 300 ms after the activity is started.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flag = true;
                        }
                    }, 300);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    /**
     * Holds the one image view of a thumbnail cell.
     */
    public class myViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.cropsImage);
        }
    }
}
