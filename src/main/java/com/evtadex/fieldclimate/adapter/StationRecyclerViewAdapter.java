/*
 * Lists stations as cards showing title, ID, device name and last communication, adds
 * disease-model and forecast icons when the station is licensed for them, and filters the cards by
 * a search query. filteredstations is what the RecyclerView shows. It starts as the full list, and
 * each filter result replaces it before the adapter redraws. Tapping a clickable card starts
 * MainActivity and passes the station title under an extra that depends on the current navigation
 * item.
 */
package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.StationRow;

import java.util.ArrayList;
import java.util.List;

public class StationRecyclerViewAdapter extends RecyclerView.Adapter<StationRecyclerViewAdapter.MyViewHolder> implements Filterable {

    /**
     * Full list that every filter pass searches.
     */
    private List<StationRow> stations;
    private List<StationRow> filteredList;
    /**
     * Rows currently displayed; positions and the item count come from here.
     */
    private List<StationRow> filteredstations;
    private Context context;
    private Activity activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, name, deviceName, datetime, lastCommunication;
        public CardView cardView;
        public ImageView diseaseIcon, forecastIcon;

        public MyViewHolder(final View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);

            title = view.findViewById(R.id.title);
            name = view.findViewById(R.id.name);
            lastCommunication = view.findViewById(R.id.last_communication);
            deviceName = view.findViewById(R.id.deviceName);
            diseaseIcon = view.findViewById(R.id.disease_icon);
            forecastIcon = view.findViewById(R.id.forecast_icon);
        }
    }

    public StationRecyclerViewAdapter(Activity mContext, List<StationRow> stations) {
        this.context = mContext;
        this.stations = stations;
        this.filteredstations = stations;
        this.filteredList = new ArrayList<StationRow>();
        activity = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.station_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            final StationRow station = filteredstations.get(position);
            holder.title.setText(station.getStationTitle());
            holder.name.setText(station.getStationID());
            holder.deviceName.setText(station.getDeviceName());
            holder.lastCommunication.setText(station.getLastCommunication());

            // Each icon is set only when the licence has models or includes a forecast.
            if (station.getLicenses().getModels() != null && station.getLicenses().getModels().size() > 0) {
                holder.diseaseIcon.setImageResource(R.drawable.disease_models_icon_black); // black icon
            }
            if (station.getLicenses().getForecast()) {
                holder.forecastIcon.setImageResource(R.drawable.weather_forecast_icon_black); // black icon
            }

            // Stations that are not clickable are dimmed and get no click listener. Their holder
            // is marked non-recyclable so this dimmed view is not reused for another row.
            if (!station.getClickable().equals(true)) {
                holder.cardView.setAlpha(0.25f);
                holder.setIsRecyclable(false);
            } else {
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        redirect(station);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while binding is logged under the method's name, and the row stays
            // partly filled in.
            Log.e("onBindViewHolder", e.getMessage());
        }
    }

    /**
     * On any screen other than the map or station overview, the title goes in "stationname". From
     * those two screens, it goes in "sensorName" and the station name is left empty.
     */
    protected void redirect(StationRow stationRow) {
        if (MainActivity.id != R.id.nav_map && MainActivity.id != R.id.nav_station_overview) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("stationname", stationRow.getStationTitle());
            intent.putExtra("sensorName", "");
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("sensorName", stationRow.getStationTitle());
            intent.putExtra("stationname", "");
            context.startActivity(intent);
        }
    }


    @Override
    public int getItemCount() {
        return this.filteredstations.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call; Android runs performFiltering off the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is lower-cased and trimmed, so matching ignores case and surrounding
                // spaces.
                String charString = charSequence.toString().toLowerCase().trim();
                List<StationRow> result;

                // A blank query restores the full list.
                if (charString.equals("") || charString.isEmpty()) {
                    filteredList = stations;
                    result = filteredList;
                } else {
                    List<StationRow> filteredList = new ArrayList<>();
                    for (StationRow row : stations) {

                        // match on station title or station ID
                        String temp = row.getStationTitle().toLowerCase().trim();
                        String temp1 = row.getStationID().toLowerCase().trim();
                        // Matching is by substring, for example the query "ab" matches the title
                        // "Lab Station".
                        if (temp.contains(charString) || temp1.contains(charString)) {
                            {
                                filteredList.add(row);
                                Log.i(Common.TAG, " " + row.getStationTitle());
                            }
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after filtering and swaps in the result list before the
                // whole list is redrawn.
                filteredstations = (ArrayList<StationRow>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
