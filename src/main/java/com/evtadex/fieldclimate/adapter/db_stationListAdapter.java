/*
 * Shows station records as cards in a RecyclerView and dims any station that lacks the feature of
 * the screen in MainActivity.id, so it cannot be clicked. Clicking an active card writes the
 * chosen station into Common's static fields, saves it as the last selected station, and then
 * opens MainActivity or goes back through db_StationList. A text filter matches on name or id and
 * replaces filteredstations, which is the list that binding and counting use. Taps on either
 * favourite button go to the ClickListner with the adapter position.
 */
package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.db_StationList;
import com.evtadex.fieldclimate.stationListDatabase.StationList;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.unitconverter.ClickListner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class db_stationListAdapter extends RecyclerView.Adapter<db_stationListAdapter.CustomViewHolder> implements Filterable {

    /**
     * stations is the full source for filtering and filteredstations is what is displayed; the
     * constructor points both at the same list object.
     */
    public List<StationList> stations, filteredstations;
    public int active;
    View view;
    public List<StationList> filteredList;
    /**
     * One flag is shared by every row: a click clears it and a delayed task sets it back 300 ms
     * later, so further taps in that window do nothing.
     */
    public boolean flag = true;
    private Context context;
    private ClickListner listner1;
    private Activity activity;

    public db_stationListAdapter(Context context, List<StationList> stationLists, ClickListner listner) {
        this.stations = stationLists;
        this.filteredstations = stationLists;
        this.filteredList = new ArrayList<>();
        this.context = context;
        // The context has to be an Activity, because the cast here throws a ClassCastException
        // otherwise and runOnUiThread needs the Activity.
        this.activity = (Activity) context;
        this.listner1 = listner;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.db_stationlistitem, viewGroup, false);
        view.requestFocus();
        return new CustomViewHolder(view, listner1);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomViewHolder holder, int i) {
        try {
            // Positions index filteredstations, so i refers to the filtered list and not the full
            // one.
            final StationList stations = filteredstations.get(i);
            // For favorite icon selection
            if (stations.getHasFavourite()) {
                holder.favouriteIcon.setVisibility(View.VISIBLE);
                holder.favouriteIcon1.setVisibility(View.GONE);
            } else {
                holder.favouriteIcon.setVisibility(View.GONE);
                holder.favouriteIcon1.setVisibility(View.VISIBLE);
            }

            // Setting a null drawable in the else branches clears any icon left over from the
            // station this holder showed before.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (stations.getHasDiseases()) {
                        holder.diseaseIcon.setImageResource(R.drawable.disease_models_icon_black);
                    } else {
                        holder.diseaseIcon.setImageDrawable(null);
                    }
                    if (stations.getHasForecast()) {
                        holder.forecastIcon.setImageResource(R.drawable.weather_forecast_icon_black);
                    } else {
                        holder.forecastIcon.setImageDrawable(null);

                    }
                    // A station shows the hybrid icon only when its disease model string is
                    // non-empty and contains "HSE"; a null string shows no hybrid icon.
                    if (stations.getDisease_models() != null && !stations.getDisease_models().equalsIgnoreCase("") && stations.getDisease_models().contains("HSE")) {
                        holder.hybridIcon.setImageResource(R.drawable.ic_hybrid);
                    } else {
                        holder.hybridIcon.setImageDrawable(null);

                    }
                }
            });

            holder.stationName.setText(stations.getStationName());
            holder.stationId.setText(stations.getStationId());
            holder.stationLastCommunication.setText(stations.getStationLastCommunication());
            holder.deviceName.setText(stations.getDeviceName());


            // A row is drawn at 25% alpha when the current section's feature is missing for this
            // station; for example, on the forecast screen a station whose getHasForecast() is
            // false is dimmed. The holder is made non-recyclable so the dimmed view is not reused
            // for another station.
            if (MainActivity.id == R.id.nav_weather && !stations.getHasWeather()) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setAlpha(0.25f);
                holder.setIsRecyclable(false);

            } else if (MainActivity.id == R.id.nav_forecast && !stations.getHasForecast()) {
                holder.itemView.setAlpha(0.25f);
                holder.setIsRecyclable(false);
            } else if (MainActivity.id == R.id.nav_diseases && !stations.getHasDiseases()) {
                holder.itemView.setAlpha(0.25f);
                holder.setIsRecyclable(false);
            } else if (MainActivity.id == R.id.nav_soil && !stations.getHasSoilMoisture()) {
                holder.itemView.setAlpha(0.25f);
                holder.setIsRecyclable(false);
            } else if (MainActivity.id == R.id.nav_iScout && !stations.getHasIscout()) {
                holder.itemView.setAlpha(0.25f);
                holder.setIsRecyclable(false);
            } else if (MainActivity.id == R.id.nav_crop && !stations.getHasCropView()) {
                holder.itemView.setAlpha(0.25f);
                holder.setIsRecyclable(false);
            }

            // Alpha serves as the disabled marker here, so dimmed rows get no click listener and
            // cannot be selected.
            if (holder.itemView.getAlpha() == 0.25) {
                holder.itemView.setOnClickListener(null);
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flag) {
                            flag = false;

                            // The order matters: the selection statics are set first, then the
                            // choice is saved, then loadDetails fills the station details before
                            // redirect starts the next screen.
                            StationListRepository repository = new StationListRepository(context);
                            Common.SELECTED_STATION = stations.getStationId();
                            Common.SELECTED_STATION_NAME = stations.getStationName();
                            Common.LAST_UPDATE_TIME = stations.getMaxDate();
                             // The saved value has the form "id;name", for example "123;North" for
                             // station 123 named North, and is stored under Common.USER_NAME.
                             repository.updateLastSelectedStation(Common.USER_NAME, Common.SELECTED_STATION + ";" + stations.getStationName());
                            loadDetails(stations);
                            redirect(stations, i);
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    flag = true;
                                }
                            }, 300);
                        }
                    }
                });
            }
            // The selected station is highlighted by an id comparison that ignores case; every
            // other row is set transparent so a recycled view does not keep the highlight.
            if (stations.getStationId().equalsIgnoreCase(Common.SELECTED_STATION)) {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.accent));
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

        } catch (IndexOutOfBoundsException ex) {
            Log.d("mDATA", "IndexOutOfBoundsException");
        } catch (Exception ex) {
            Log.d("mDATA", "db_stationListAdapter");
        }
    }

    //load station and disease details
    private void loadDetails(StationList stations) {
        String stationName = stations.getStationName();
        String stationID = stations.getStationId();
        String[] stationData;
        // The disease model string is split on ";", so "HSE;Apple" gives ["HSE", "Apple"] and null
        // gives an empty list.
        stationData = stations.getDisease_models() == null ? new String[0] : stations.getDisease_models().split(";");
        Common.STATION_DISEASES_MODELS = new ArrayList<>(Arrays.asList(stationData));
        Common.STATION = stationID;
        Common.STATION_NAME = stationName;
        Common.LICENSE_FORECAST = stations.getHasForecast();
    }

    private void redirect(StationList stations, int i) {
        // When Common.notificationFlag is "notification", no new screen starts; backControl runs
        // only if the context is a db_StationList.
        if (Common.notificationFlag.equals("notification")) {
            if (context instanceof db_StationList)
                ((db_StationList) context).backControl();
        } else {
            // The map and overview screens pass the name as sensorName with an empty stationname.
            // Every other screen passes stationname and Position and also sets
            // MainActivity.stationData, and the add-station screen first switches the section to
            // weather.
            if (MainActivity.id == R.id.nav_map || MainActivity.id == R.id.nav_station_overview) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("sensorName", stations.getStationName());
                intent.putExtra("stationname", "");
                context.startActivity(intent);
            } else {
                if (MainActivity.id == R.id.nav_add_station) {
                    MainActivity.id = R.id.nav_weather;
                }
                MainActivity.stationData = stations;
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("stationname", stations.getStationName());
                Common.SELECTED_STATION = stations.getStationId();
                intent.putExtra("sensorName", "");
                intent.putExtra("Position", i);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the filtered list, which keeps it in step with onBindViewHolder's
        // indexing.
        return filteredstations.size();
    }

    public void addTasks(List<StationList> list) {
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is lowercased and trimmed. A blank query restores the full list;
                // otherwise a row is kept when its lowercased, trimmed name or id contains the
                // query, so "nor" matches "North Field".
                String charString = charSequence.toString().toLowerCase().trim();
                List<StationList> result;
                if (charString.equals("") || charString.isEmpty()) {
                    filteredList = stations;
                    result = filteredList;
                } else {
                    List<StationList> filteredList = new ArrayList<>();
                    for (StationList row : stations) {
                        // name match condition.
                        String stationName = row.getStationName().toLowerCase().trim();
                        String stationID = row.getStationId().toLowerCase().trim();

                        if (stationName.contains(charString) || stationID.contains(charString)) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The filtered list is copied into db_StationList.FinalList only when that field
                // is already non-null, and notifyDataSetChanged then rebinds every visible row.
                filteredstations = (ArrayList<StationList>) results.values;
                if (db_StationList.FinalList != null) {
                    db_StationList.FinalList = filteredstations;
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Caches the card's subviews for binding. The listener is held through a WeakReference, and
     * both favourite buttons route to the same onClick.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView stationName;
        private TextView stationId;
        private TextView stationLastCommunication;
        private TextView deviceName;
        public CardView cardView;
        private ImageButton favouriteIcon, favouriteIcon1;
        private ImageView diseaseIcon, forecastIcon, hybridIcon;
        private WeakReference<ClickListner> listenerRef;

        public CustomViewHolder(View view, ClickListner listner) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.card_view);
            listenerRef = new WeakReference<>(listner);
            stationName = (TextView) view.findViewById(R.id.title);
            stationId = (TextView) view.findViewById(R.id.name);
            stationLastCommunication = (TextView) view.findViewById(R.id.last_communication);
            favouriteIcon = (ImageButton) view.findViewById(R.id.favourite_icon);
            favouriteIcon1 = (ImageButton) view.findViewById(R.id.favourite_icon1);
            deviceName = (TextView) view.findViewById(R.id.deviceName);
            diseaseIcon = (ImageView) view.findViewById(R.id.disease_icon);
            forecastIcon = (ImageView) view.findViewById(R.id.forecast_icon);
            hybridIcon = (ImageView) view.findViewById(R.id.hybrid_icon);
            favouriteIcon1.setOnClickListener(this);
            favouriteIcon.setOnClickListener(this);
            view.requestFocus();
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position in the adapter data, which is
            // the filtered list.
            listenerRef.get().onFavouriteClicked(getAdapterPosition());
        }
    }
}
