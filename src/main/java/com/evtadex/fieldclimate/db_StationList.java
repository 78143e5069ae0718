package com.evtadex.fieldclimate;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.adapter.db_stationListAdapter;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.db_StationComparator;
import com.evtadex.fieldclimate.stationListDatabase.StationList;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.unitconverter.ClickListner;

import java.util.Collections;
import java.util.List;

/**
 * Station picker over the station list stored in the database, with a search box. The "flag" extra
 * says who opened it: "notification" (the new alert form) or "mainActivity". The adapter sets the
 * picked station as the selected one and hands it on: to a new MainActivity, or back to the alert
 * form through backControl.
 */
public class db_StationList extends AppCompatActivity implements ClickListner {

    /**
     * The rows shown; the adapter replaces it with the filtered rows while a search is active.
     */
    public static List<StationList> FinalList;
    private List<StationList> stations;
    private db_stationListAdapter adapter;
    private StationListRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_station_list);

        if (getIntent().getStringExtra("flag") != null) {
            Common.notificationFlag = getIntent().getStringExtra("flag");
        }

        repository = new StationListRepository(this);
        stations = repository.getAllStations();
        Collections.sort(stations, new db_StationComparator());
        FinalList = stations;

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.stationsView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new db_stationListAdapter(this, stations, this);
        recyclerView.setAdapter(adapter);

        SearchView searchView = (SearchView) findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        ImageView backBtn = (ImageView) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Called by the adapter once a station is picked for the alert form: the form reads the
     * selected station when it resumes.
     */
    public void backControl() {
        finish();
    }

    /**
     * The star of a row: marks or unmarks the station as a favourite, in the station table and in
     * the user's favourite list that the next start of MainActivity reads.
     */
    @Override
    public void onFavouriteClicked(int position) {
        StationList station = FinalList.get(position);
        if (station.getHasFavourite()) {
            repository.removeFavourite(station.getStationId());
            station.setHasFavourite(false);
        } else {
            repository.updateFavourite(station.getStationId());
            station.setHasFavourite(true);
        }

        StringBuilder favList = new StringBuilder();
        for (StationList row : stations) {
            if (row.getHasFavourite()) {
                if (favList.length() > 0) {
                    favList.append(";");
                }
                favList.append(row.getStationId());
            }
        }
        repository.updateUserFavoriteList(Common.USER_NAME, favList.toString());
        adapter.notifyItemChanged(position);
    }
}
