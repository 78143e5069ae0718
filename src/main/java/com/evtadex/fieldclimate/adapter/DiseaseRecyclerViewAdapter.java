/*
 * Expandable list of disease entries. Groups are keyed by the strings in _listDataHeader and shown
 * with the title at the same index in _listHeaderTitle, and each group's children are the names
 * stored under its key in _listDataChild. Tapping a child finds the SensorRow whose name and
 * parent name match the child text and group key, ignoring case. It maps the name back through
 * Common's alias map, stores it in Common.SELECTED_SENSOR, then opens Graphs for that row or shows
 * a no-data toast. Group icons are drawables found by reflection from the lower-cased group key.
 */
package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtadex.fieldclimate.Graphs;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.SensorRow;
import com.evtadex.fieldclimate.model.Licenses;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiseaseRecyclerViewAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader;
    private List<String> _listHeaderTitle;
    private HashMap<String, List<String>> _listDataChild;
    private List<SensorRow> diseaselistData;
    private Licenses licenses;
    /**
     * listDataHeader and listHeaderTitle must have the same order and length, and every header key
     * needs a list in listChildData, or getChild and getChildrenCount meet a null list. The font
     * loaded from assets draws the expand arrow.
     */
    public DiseaseRecyclerViewAdapter(Context context, List<String> listDataHeader,
                                      List<String> listHeaderTitle,
                                      HashMap<String, List<String>> listChildData, List<SensorRow> DiseaselistData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listHeaderTitle = listHeaderTitle;
        this._listDataChild = listChildData;
        this.diseaselistData = DiseaselistData;
        typeface = Typeface.createFromAsset(context.getAssets(), "fa-solid-900.ttf");
    }

    /**
     * Reads the static int field named resName from class c, such as R.drawable. A group key
     * "Apple" is lower-cased to "apple" and resolves to R.drawable.apple if that field exists. Any
     * failure, such as a missing field, prints the stack trace and returns -1. For a static field
     * getInt ignores its argument, so passing the Field itself works.
     */
    public static int getResId(String resName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Children are looked up by the group's key, not by its display title.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions. hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {
        final String childText = (String) getChild(groupPosition, childPosition);



        // Reuses convertView when the list recycles a row and inflates list_item only for a new
        // row.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item, null);
        }


        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);
        // The listener is set again on every call, so a recycled view always acts on the group and
        // child it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorRow row1 = null;
                // Linear scan where the first match wins. Later rows with the same name and parent
                // are never reached.
                for (int i = 0; i < diseaselistData.size(); i++) {
                    if (diseaselistData.get(i).getName().equalsIgnoreCase(childText) && diseaselistData.get(i).getParentName().equalsIgnoreCase(_listDataHeader.get(groupPosition))) {
                        row1 = diseaselistData.get(i);
                        break;
                    }
                }
                String selectedStation = childText;
                // Reverse alias lookup: if the child text is one of the map's values, it is
                // replaced by the first key with that value. With an entry "s1" to "Leaf wetness",
                // the text "Leaf wetness" becomes "s1". When several keys share a value, the map's
                // iteration order decides which key is used.
                Map<String, String> aliasList = Common.getAliasList();
                if (aliasList.containsValue(selectedStation)) {
                    for (Map.Entry<String, String> map : aliasList.entrySet()) {
                        if (map.getValue().equals(selectedStation)) {
                            selectedStation = map.getKey();
                            break;
                        }
                    }
                }
                // Set before the null check, so the selection is stored even when no row matched
                // and only the toast is shown.
                Common.SELECTED_SENSOR = selectedStation;
                if (row1 != null) {
                    showGraph(row1);
                } else {
                    Toast.makeText(_context, R.string.msg_no_data_available, Toast.LENGTH_SHORT).show();
                }
            }
        });


        return convertView;
    }

    /**
     * Created in the constructor and applied to every group's indicator view.
     */
    public Typeface typeface;

    @Override
    public int getChildrenCount(int groupPosition) {

        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosititon) {
        return this._listHeaderTitle.get(groupPosititon);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {


        final String headerTitle = (String) getGroup(groupPosition);
        // The raw key, not the display title, names the icon drawable.
        String res_str = this._listDataHeader.get(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        final TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);

        final ImageView HeaderIcon = (ImageView) convertView
                .findViewById(R.id.icon);

        TextView indicatorView = (TextView) convertView.findViewById(R.id.indicator);
        lblListHeader.setText(headerTitle);
        // Lowercase to match the resource field naming.
        final String res_str2 = res_str.toLowerCase();

        ((Activity) _context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lblListHeader.setText(headerTitle);
                // The reflection lookup is done twice. A missing drawable clears the icon.
                if (DiseaseRecyclerViewAdapter.getResId(res_str2, R.drawable.class) != -1)
                    HeaderIcon.setImageResource(DiseaseRecyclerViewAdapter.getResId(res_str2, R.drawable.class));
                else
                    HeaderIcon.setImageDrawable(null);
            }
        });
        indicatorView.setTypeface(typeface);
        // The arrow string reflects whether this group is currently expanded.
        if (isExpanded) {
            indicatorView.setText(_context.getString(R.string.arrow_up));
        } else {
            indicatorView.setText(_context.getString(R.string.arrow_down));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected void showGraph(SensorRow row1) {
        // row1.getValue() must hold a String, or this cast throws ClassCastException.
        String stationProfile = (String) row1.getValue();
        Intent intent = new Intent(_context, Graphs.class);
        // Graphs receives the profile under this long key, plus the row's name, view type, model,
        // resolution and period.
        intent.putExtra("com.sampledev.fieldclimate.fragments.StationsFragment.PROFILE", stationProfile);
        intent.putExtra("Title", row1.getName());
        intent.putExtra("GraphType", row1.getViewType());
        intent.putExtra("model", row1.getModel());

        intent.putExtra("license", licenses);
        intent.putExtra("resolution", row1.getResolution());
        intent.putExtra("period", row1.getPeriod());
        _context.startActivity(intent);
    }
}
