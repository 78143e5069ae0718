package com.evtadex.fieldclimate.notification_new;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of the alert forms (sensors, warning direction, resend period). Each row is the given
 * layout, whose root is a TextView. Typing narrows the rows to those containing the text, case
 * ignored; filtering with null or empty text brings every row back.
 */
public class NotificationSensorListAdapter extends ArrayAdapter<String> {

    private final List<String> allItems;
    private List<String> items;

    public NotificationSensorListAdapter(@NonNull Context context, int layout, @NonNull List<String> items) {
        super(context, layout, items);
        // A copy, as the callers refill their own list for the next station.
        this.allItems = new ArrayList<>(items);
        this.items = this.allItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Nullable
    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> filtered = new ArrayList<>();
                if (constraint == null || constraint.length() == 0) {
                    filtered.addAll(allItems);
                } else {
                    String text = constraint.toString().toLowerCase().trim();
                    for (String item : allItems) {
                        if (item.toLowerCase().contains(text)) {
                            filtered.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items = (List<String>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
