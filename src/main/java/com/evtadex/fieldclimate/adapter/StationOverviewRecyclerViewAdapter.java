/*
 * Binds station overview cards, each showing a station's names, latest reading with units, date,
 * icon and battery glyph, with favourite stations placed at the top. On every bind, the source
 * list is split into favourites and the rest, and the result replaces the displayed list, so
 * positions index that order. Tapping a card or its side button writes the chosen station to
 * shared static state (MainActivity.stationData and Common.SELECTED_STATION). It then saves that
 * station as the user's last selection through StationListRepository and starts MainActivity with
 * navigation extras.
 */
package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.StationOverviewFragment;
import com.evtadex.fieldclimate.helper.StationOverviewRow;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;

import java.util.ArrayList;
import java.util.List;

public class StationOverviewRecyclerViewAdapter extends RecyclerView.Adapter<StationOverviewRecyclerViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * List that positions index. It starts as the constructor list and is replaced by the
     * favourites-first order whenever favourites exist.
     */
    private List<StationOverviewRow> mStation;
    /**
     * Scratch lists that each reorder call rebuilds from scratch.
     */
    private List<StationOverviewRow> tempList;
    private List<StationOverviewRow> newList;
    /**
     * Unordered source list that every reorder starts from.
     */
    private List<StationOverviewRow> stationList;
    private List<StationOverviewRow> orderedList;
    private ArrayList<String> favStationIds;
    /**
     * Icon font loaded from assets in the constructor; the battery status text is drawn with it.
     */
    public Typeface typeface;
    /**
     * Navigation extra sent on a card tap when the plant-available-water case does not apply. The
     * side button uses "Weather" instead.
     */
    String navigationMenu;


    public StationOverviewRecyclerViewAdapter(Context mContext, List<StationOverviewRow> mStation,
                                              ArrayList<String> favStationIds, String navigationMenu) {
        this.mContext = mContext;
        this.mStation = mStation;
        this.stationList = mStation;
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fa-solid-900.ttf");
        this.favStationIds = favStationIds;
        this.navigationMenu = navigationMenu;
    }

    // favourite stations first, the rest after, each in original order
    private List<StationOverviewRow> prepareStationOverviewList(List<StationOverviewRow> stationList, ArrayList<String> favStationIdList) {

        newList = new ArrayList<>();
        tempList = new ArrayList<>();
        orderedList = new ArrayList<>();

        // Favourites are matched on the original station name. Example: stations A, B, C with C as
        // favourite gives C, A, B.
        for (int i = 0; i < stationList.size(); i++) {
            if (favStationIdList.contains(stationList.get(i).getOriginal())) {
                tempList.add(stationList.get(i));
            } else {
                newList.add(stationList.get(i));
            }
        }
        orderedList.addAll(tempList);
        orderedList.addAll(newList);
        return orderedList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_station_card, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Reordering only runs when there are both stations and favourites; otherwise positions
        // index the constructor list unchanged. The split keeps every row, so the count does not
        // change.
        if (stationList.size() > 0 && favStationIds.size() > 0) {
            mStation = prepareStationOverviewList(stationList, favStationIds);
        }


        final StationOverviewRow list_item = mStation.get(position);

        holder.original.setText(list_item.getOriginal());
        holder.custom.setText(list_item.getCustom());
        // A reading that is not numeric is shown as it is.
        try {
            // Numeric readings are shown with two decimals in the device's default locale, for
            // example "7.5" becomes "7.50".
            String strDouble = String.format("%.2f", Double.valueOf(list_item.getReading()));
            holder.reading.setText(strDouble);
        } catch (Exception ex) {
            holder.reading.setText(list_item.getReading());
        }
        holder.symbol.setText(list_item.getSymbol());
        holder.lastdate.setText(list_item.getLastdate());
        holder.symbol.setText(list_item.getUnits());

        holder.icon.setImageResource(list_item.getIconID());
        holder.battery_icon.setTypeface(typeface);
        holder.battery_icon.setText(list_item.getBatteryStatus());

        // Cards without units are coloured by reading: above 100 blue, below 0 red, otherwise
        // green. Other cards, and non-numeric readings, keep the layout's default background.
        holder.relativeLayout.setBackground(holder.defaultBackground != null
                ? holder.defaultBackground.newDrawable() : null);
        // Example for a card without units: reading "120" gives blue, "-3" gives red and "50"
        // gives green.
        if (list_item.getUnits().equals("")) {
            try {
                if (Double.valueOf(list_item.getReading()) > 100) {
                    holder.relativeLayout.setBackgroundColor(Color.parseColor("#0000FF"));
                } else if (Double.valueOf(list_item.getReading()) < 0) {
                    holder.relativeLayout.setBackgroundColor(Color.parseColor("#FF0000"));
                } else {
                    holder.relativeLayout.setBackgroundColor(Color.parseColor("#008364"));
                }
            } catch (NumberFormatException ex) {
            }
        }

        // The star shows only for favourites. It is set to GONE otherwise so that a recycled card
        // does not keep a star from an earlier row.
        if (stationList.size() > 0 && favStationIds.size() > 0 &&
                favStationIds.contains(list_item.getOriginal())) {
            holder.favIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favIcon.setVisibility(View.GONE);
        }
        holder.itemView.setClickable(true);
        // Card tap loads the station's stored data into MainActivity.stationData before starting
        // the activity. It sends "Soil" navigation when StationOverviewFragment.sensorName equals
        // the Plant_available_water string, and navigationMenu otherwise.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String original = list_item.getOriginal();
                String custom = list_item.getCustom();
                StationListRepository stationListRepository = new StationListRepository(mContext);
                MainActivity.stationData = stationListRepository.getStationData(original);
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("sensorName", "");
                intent.putExtra("stationname", custom);
                if (StationOverviewFragment.sensorName.equalsIgnoreCase(mContext.getString(R.string.Plant_available_water))) {
                    intent.putExtra("Navigation", "Soil");
                } else {
                    intent.putExtra("Navigation", navigationMenu);
                }
                Common.SELECTED_STATION = original;
                // The last selected station is saved as "original;custom" under the current user
                // name.
                stationListRepository.updateLastSelectedStation(Common.USER_NAME, Common.SELECTED_STATION + ";" + custom);
                mContext.startActivity(intent);
            }
        });
        // The side button does the same as a card tap, except that its fallback navigation is
        // always "Weather".
        holder.sideClick.setOnClickListener(v -> {
            String original = list_item.getOriginal();
            String custom = list_item.getCustom();

            StationListRepository stationListRepository = new StationListRepository(mContext);


            MainActivity.stationData = stationListRepository.getStationData(original);

            Intent intent = new Intent(mContext, MainActivity.class);
            intent.putExtra("sensorName", "");
            intent.putExtra("stationname", custom);
            if (StationOverviewFragment.sensorName.equalsIgnoreCase(mContext.getString(R.string.Plant_available_water))) {
                intent.putExtra("Navigation", "Soil");
            } else {
                intent.putExtra("Navigation", "Weather");
            }
            Common.SELECTED_STATION = original;
            stationListRepository.updateLastSelectedStation(Common.USER_NAME, Common.SELECTED_STATION + ";" + custom);
            mContext.startActivity(intent);

        });


    }

    @Override
    public int getItemCount() {
        // Counts the displayed list. Reordering keeps the same size, so bound positions stay in
        // range.
        return mStation.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView original;
        private TextView custom;
        private TextView reading;
        private TextView symbol;
        private TextView lastdate;
        private ImageView icon;
        private TextView battery_icon;
        private ImageView favIcon;
        private ImageButton favIcon1;
        private Button sideClick;
        private FrameLayout batteryLayout;
        private RelativeLayout relativeLayout;
        /**
         * Kept as constant state so each bind can create a fresh copy of the layout's own
         * background, undoing any colour set for an earlier row.
         */
        private Drawable.ConstantState defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);

            original = itemView.findViewById(R.id.tv_original_name);
            custom = itemView.findViewById(R.id.tv_custom_name);
            reading = itemView.findViewById(R.id.reading);
            symbol = itemView.findViewById(R.id.tv_units);
            lastdate = itemView.findViewById(R.id.date);
            icon = itemView.findViewById(R.id.iv_icon);
            battery_icon = itemView.findViewById(R.id.tv_battery_icon);
            favIcon = itemView.findViewById(R.id.favourite_icon_star);
            favIcon1 = itemView.findViewById(R.id.favourite_icon1);
            sideClick = itemView.findViewById(R.id.sidenavbar);
            // The side button is drawn at 40% opacity.
            sideClick.setAlpha((float) 0.4);
            relativeLayout = itemView.findViewById(R.id.stationOverViewRelativeLayout);
            Drawable background = relativeLayout.getBackground();
            defaultBackground = background != null ? background.getConstantState() : null;

        }
    }
}
