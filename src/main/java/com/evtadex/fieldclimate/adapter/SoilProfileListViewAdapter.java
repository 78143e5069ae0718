/*
 * Fills a ListView with sensor rows from a SensorRow list, inflating a card layout for each row
 * and showing the row's name. Row views are recycled through a ViewHolder kept in the view's tag.
 * The ViewHolder also records the title's original text colours, background and side-nav
 * visibility, so rows 0 and 3 can be styled as headers and other rows restored.
 */
package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.helper.SensorRow;
import com.evtadex.fieldclimate.model.Licenses;

import java.util.List;

public class SoilProfileListViewAdapter extends ArrayAdapter<String> {

    private List<SensorRow> sensorName;
    private Context context;
    private Licenses licenses;


    public SoilProfileListViewAdapter(Context context, List<SensorRow> sensors, Licenses licenses) {
        super(context, R.layout.sensorgraphs_card);
        this.context = context;
        this.sensorName = sensors;
        this.licenses = licenses;
    }


    @Override
    public int getCount() {
        // The row count comes from the sensor list, not from ArrayAdapter's own item storage,
        // which the constructor never fills.
        return sensorName.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SensorRow sensorObject = sensorName.get(position);
        ViewHolder viewHolder; // view lookup cache stored in tag
        final View result;
        if (convertView == null) {
            viewHolder = new SoilProfileListViewAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.sensorgraphs_card, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.profile_title);
            viewHolder.side_nav = (TextView) convertView.findViewById(R.id.side_nav);
            // The defaults are captured only when the view is first inflated, before any header
            // styling is applied, so they hold the layout's own look.
            viewHolder.defaultTextColors = viewHolder.name.getTextColors();
            viewHolder.defaultBackground = viewHolder.name.getBackground();
            viewHolder.defaultSideNavVisibility = viewHolder.side_nav.getVisibility();
            result = convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SoilProfileListViewAdapter.ViewHolder) convertView.getTag();
            result = convertView;
        }
        String name = sensorObject.getName();
        viewHolder.name.setText(name);
        int adapterPosition = position;
        // Rows 0 and 3 are styled as headers. Other rows get the layout's original styling back,
        // since recycled views may carry header styling.
        if ((adapterPosition==0)||(adapterPosition==3)){
            viewHolder.name.setTextColor(getContext().getResources().getColor(R.color.black));
            viewHolder.name.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
            viewHolder.side_nav.setVisibility(View.GONE);
        } else {
            viewHolder.name.setTextColor(viewHolder.defaultTextColors);
            viewHolder.name.setBackgroundDrawable(viewHolder.defaultBackground);
            viewHolder.side_nav.setVisibility(viewHolder.defaultSideNavVisibility);
        }

        // The same view object is returned whether it was newly inflated or recycled.
        return result;
    }

    // View lookup cache
    private static class ViewHolder {
        TextView name,side_nav;
        /**
         * The title's text colours, background and side-nav visibility as they were in the freshly
         * inflated layout, used to undo header styling on reused rows.
         */
        ColorStateList defaultTextColors;
        Drawable defaultBackground;
        int defaultSideNavVisibility;


    }
}
