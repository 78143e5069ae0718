/*
 * Fills a list view with rows built from SummaryCardListData items, each showing an icon drawable,
 * a value and a symbol. getView inflates the row layout only when no recycled view is offered and
 * caches the child views in a ViewHolder stored as the row's tag. Later calls reuse those views
 * instead of looking them up again. A typeface loaded from an asset font file is applied to the
 * tv_icon view of every row.
 */
package com.evtadex.fieldclimate.model;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtadex.fieldclimate.R;

import java.util.ArrayList;

public class RainCardListAdapter extends ArrayAdapter<SummaryCardListData> {

    public Typeface typeface;

    public  RainCardListAdapter(Context context, ArrayList<SummaryCardListData> users) {
        super(context, R.layout.rain_card_list_layout, users);

        // The font is loaded once per adapter rather than once per row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fa-solid-900.ttf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SummaryCardListData data_holder = getItem(position);
        RainCardListAdapter.ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up just this once.
        if (convertView == null) {
            viewHolder = new RainCardListAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.rain_card_list_layout, parent, false);

            viewHolder.icon = convertView.findViewById(R.id.icon);
            viewHolder.tv_icon = convertView.findViewById(R.id.tv_icon);
            viewHolder.value = convertView.findViewById(R.id.tv_data);
            viewHolder.symbol = convertView.findViewById(R.id.tv_symbol);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RainCardListAdapter.ViewHolder) convertView.getTag();
        }

        // Every bound view is set on each call, because a recycled row still shows the previous
        // item's data until it is overwritten.
        viewHolder.tv_icon.setTypeface(typeface);
        viewHolder.icon.setImageDrawable(data_holder.icon);
        viewHolder.value.setText(data_holder.value);
        viewHolder.symbol.setText(data_holder.symbol);

        return convertView;
    }
    private static class ViewHolder {
        ImageView icon;
        TextView tv_icon,value,symbol;
    }
}
