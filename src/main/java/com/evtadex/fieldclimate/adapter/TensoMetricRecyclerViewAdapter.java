/*
 * Displays soil water-content readings, each as a row with a name, a value with its unit, and a
 * progress bar scaled from 0 to 100. Each holder gets the custom progress drawable when it is
 * created. Binding fills the row from a WaterContentHelper and treats the text "null" as a missing
 * average.
 */
package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.WaterContentHelper;

import java.util.List;

public class TensoMetricRecyclerViewAdapter extends RecyclerView.Adapter<TensoMetricRecyclerViewAdapter.MyViewHolder> {

    private List<WaterContentHelper> datalist;
    /**
     * The context is used to load the progress drawable in each holder and to show the toast.
     */
    private Context context=null;

    public TensoMetricRecyclerViewAdapter(List<WaterContentHelper> datlist,Context context) {
        this.datalist = datlist;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName, tvValue;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.name);
            tvValue = (TextView) view.findViewById(R.id.value);
            progressBar = (ProgressBar) view.findViewById(R.id.pb);

            Drawable progressBarDrawable = context.getResources().getDrawable(R.drawable.process_bar_drawble);

            // The maximum of 100 means the average is used directly as a percentage of the bar.
            progressBar.setMax(100);
            progressBar.setProgressDrawable(progressBarDrawable);


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
               .inflate(R.layout.soil_current_data_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WaterContentHelper data= datalist.get(position);
        if (datalist.size() > 0) {
            if(!data.getAvg().equals("null")) {
                // The cast truncates, so "37.8" gives progress 37; ProgressBar clamps values
                // outside 0 to max.
                int progrss = (int) Float.parseFloat(data.getAvg());
                holder.progressBar.setProgress(progrss);

                // The value text is the average formatted by Common.getDecimalWithTwoValues,
                // followed by the unit with no space.
                String val=Common.getDecimalWithTwoValues(data.getAvg())+data.getUnit();
                holder.tvName.setText(data.getName());
                holder.tvValue.setText(val);
            }else {



                // A missing average shows an empty bar and "NaN" while keeping the name.
                holder.progressBar.setProgress(0);

                holder.tvName.setText(data.getName());
                holder.tvValue.setText("NaN");
            }
        }else {
            Toast.makeText(context, "Current Data not Available", Toast.LENGTH_SHORT).show();

            holder.progressBar.setVisibility(View.GONE);

        }
    }



    @Override
    public int getItemCount() {
        return datalist.size();
    }
}
