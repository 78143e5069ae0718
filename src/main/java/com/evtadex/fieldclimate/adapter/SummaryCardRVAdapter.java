/*
 * Shows the station summary readings, one row per SummaryData entry. The last entry is a footer
 * row that holds the date of the last reading and an icon that opens SummaryCardList. The view
 * type is compared with size-1 to choose between the footer layout and the regular layout. The
 * holder constructor makes the same comparison to decide which views to look up, and
 * onBindViewHolder decides how to fill them. A value containing "&" is shown as two colored parts.
 */
package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.SummaryCardList;
import com.evtadex.fieldclimate.model.SummaryData;

import java.util.ArrayList;

public class SummaryCardRVAdapter extends RecyclerView.Adapter<SummaryCardRVAdapter.CustomViewHolder> {
    /**
     * Static and assigned by each constructor, so every instance and every holder compares
     * positions against the list from the most recently constructed adapter.
     */
    public static ArrayList<SummaryData> dataList;
    public Context context;
    public Activity activity;

    public SummaryCardRVAdapter(Context context, ArrayList<SummaryData> dataList,Activity activity) {
        this.dataList = dataList;
        this.context = context;
        this.activity=activity;

    }

    private int oldPosition =0;
    private int newPosition =0;

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last item shows the date of the last reading
        if (viewType == dataList.size()-1) {
            viewType = dataList.size()-1;
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.last_data_reading, parent, false);
            layout.setFocusable(true);
            return new CustomViewHolder(layout, viewType);
        } else {
            // Any other non-negative type gets the regular reading layout.
            if (viewType < 0)
                throw new IllegalArgumentException("Invalid view type, value of: " + viewType);
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.summary_layout, parent, false);
            layout.setFocusable(true);
            return new CustomViewHolder(layout, viewType);


        }
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        // The hardware-accelerated flag is set on the activity window on every bind.
        activity.getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Get the data model based on position
        final SummaryData data = dataList.get(position);
       // All positions except the last are bound as readings; the last fills the footer's date
       // text.
       if (position != dataList.size() - 1) {
           activity.runOnUiThread(new Runnable() {
               @Override
               public void run() {
                   holder.icon.setVisibility(View.VISIBLE);
                   holder.title.setTextColor(context.getColor(R.color.white));
                   holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                   holder.icon.setImageDrawable(data.getIcon());
                   // For example, "12&34" shows "12" in #2196F3 and "34" in #ff3333, four spaces
                   // apart, rendered through Html.fromHtml; any parts after the second "&" are
                   // dropped.
                   if (data.getValue().contains("&")){
                       String blue="<font color=#2196F3>";
                       String red="<font color=#ff3333>";
                       blue=blue+data.getValue().split("&")[0]+"</font>";
                       red=red+data.getValue().split("&")[1]+"</font>";
                       holder.title.setText(Html.fromHtml(blue+ "    "+red));
                   }else holder.title.setText(data.getValue());

                   holder.itemView.setFocusableInTouchMode(true);

                   holder.unit.setText(data.getUnits());
               } });

        } else {
            holder.date.setText(data.getValue());

            // The click listener is set on each bind of the footer and starts SummaryCardList with
            // the adapter's context.
            holder.summaryOptsIcon.setOnClickListener((v)-> context.startActivity(new Intent(context,SummaryCardList.class)));

        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView unit;
        public TextView date;
        ImageView summaryOptsIcon;



        /**
         * Only the views of the layout picked by viewType are looked up, so the other layout's
         * fields stay null and binding must use the same last-position test.
         */
        public CustomViewHolder(View view, int viewType) {
            super(view);
            if (viewType != dataList.size() - 1) {

                icon = itemView.findViewById(R.id.iv_icon);
                title = itemView.findViewById(R.id.tv_value);
                unit = itemView.findViewById(R.id.tv_units);

            } else {
                date = view.findViewById(R.id.tv_summary_date);
                summaryOptsIcon = view.findViewById(R.id.iv_summary_opts);

            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Both branches return the position itself, since the last position equals size-1. Each row
     * therefore has its own view type, and a holder is only reused for its own position.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == dataList.size()-1)
            return dataList.size()-1;

        return position;

    }


}
