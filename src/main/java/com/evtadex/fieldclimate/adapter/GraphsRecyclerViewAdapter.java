/*
 * Shows one card per SensorRow, titled with the row's translation when it has one and with its
 * name otherwise, and opens the Graphs activity when a card is tapped. On a tap, the sensor name
 * is mapped back through Common's alias map and stored in Common.SELECTED_SENSOR. Then showGraph
 * packs the row's value, view type, model, resolution and period, plus the shared Licenses object,
 * into the launching Intent. The sensors list and licenses are kept as passed in and read on every
 * bind and tap.
 */
package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.Graphs;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.SensorRow;
import com.evtadex.fieldclimate.model.Licenses;

import java.util.List;
import java.util.Map;

public class GraphsRecyclerViewAdapter extends RecyclerView.Adapter<GraphsRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    /**
     * Item count and bound positions are read directly from this list.
     */
    private List<SensorRow> sensors;
    private Licenses licenses;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView cardView;

        public MyViewHolder(final View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.graphs_card_view);
            title = (TextView) view.findViewById(R.id.graphs_title);
        }
    }

    public GraphsRecyclerViewAdapter(Context context, List<SensorRow> sensors, Licenses licenses) {
        this.context = context;
        this.sensors = sensors;
        this.licenses = licenses;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sensorgraphs_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Any exception while binding is logged instead of crashing, so a recycled holder may keep
        // the title and click listener from the position it showed before.
        try {
        final SensorRow sensor = sensors.get(position);
        if (!TextUtils.isEmpty(sensor.getTranslation()))
            holder.title.setText(sensor.getTranslation());
        else
            holder.title.setText(sensor.getName());
        // The listener captures this position's sensor, so each rebind replaces it with one for
        // the new row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.title.setBackgroundColor(Color.GRAY);
                String sensorName = sensor.getName();
                Map<String, String> aliasList =  Common.getAliasList();
                // Resolve an alias back to its original sensor key
                if (aliasList.containsValue(sensorName)) {
                    // Only the first entry whose value matches is used. For example, with an entry
                    // "HC Air temperature" mapped to "Air temp" and a name of "Air temp", the
                    // selected sensor becomes "HC Air temperature". When several keys share the
                    // value, the map's iteration order decides which one wins.
                    for (Map.Entry<String, String> entry :
                            aliasList.entrySet()) {
                        if (entry.getValue().equals(sensorName)) {
                            sensorName = entry.getKey();
                            break;
                        }
                    }
                }
                holder.title.setBackgroundColor(Color.WHITE);
                // This is set before showGraph so the global selection is in place when the Graphs
                // activity starts.
                Common.SELECTED_SENSOR = sensorName;
                showGraph(sensor);
            }
        });
    }catch (Exception e){
        Log.e(Common.TAG, e.getMessage());
    }

    }

    /**
     * Builds the Intent from the tapped row's own fields; the row's value goes under the profile
     * key, and the adapter's licenses object is shared by every card.
     */
    protected void showGraph(SensorRow sensor) {
        String sensorValue = sensor.getValue();
        Intent intent = new Intent(context, Graphs.class);
        intent.putExtra("com.lebronjames.vj.fieldclimate.fragments.StationsFragment.PROFILE", sensorValue); //Profile name
        intent.putExtra("GraphType", sensor.getViewType());
        intent.putExtra("model", sensor.getModel());
        intent.putExtra("license", licenses);
        intent.putExtra("resolution", sensor.getResolution());
        intent.putExtra("period", sensor.getPeriod());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return sensors.size();
    }
}
