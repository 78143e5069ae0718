/*
 * Supplies a ListView-style adapter of SensorRow names, inflating each row from the
 * sensorgraphs_card layout with the name in its profile_title view. The count comes from the given
 * sensor list rather than the ArrayAdapter's own string storage, which stays empty because nothing
 * is added to it. The licenses value is only stored.
 */
package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.helper.SensorRow;
import com.evtadex.fieldclimate.model.Licenses;

import java.util.List;

public class SensorProfileViewAdapter extends ArrayAdapter<String> {
    private Context context;
    private List<SensorRow> sensorName;
    private Licenses licenses;

    public SensorProfileViewAdapter(Context context, List<SensorRow> sensors, Licenses licenses) {
        super(context, R.layout.sensorgraphs_card);
        this.context = context;
        this.sensorName = sensors;
        this.licenses = licenses;
    }

    @Override
    public int getCount() {
        return sensorName.size();
    }

    // Row views are reused through a ViewHolder
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SensorRow sensor = sensorName.get(position);
        ViewHolder viewHolder;

        // A row is inflated only when no recycled view is offered. The holder is kept as the
        // view's tag so that recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.sensorgraphs_card, parent, false);

            viewHolder.name = (TextView)convertView.findViewById(R.id.profile_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Always shows the raw name, unlike GraphsRecyclerViewAdapter, which prefers the
        // translation.
        viewHolder.name.setText(sensor.getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
    }
}
