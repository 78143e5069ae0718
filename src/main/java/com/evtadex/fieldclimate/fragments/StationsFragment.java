/*
 * Lets the user pick a station from a spinner filled from the local station table, keeping only
 * stations whose licenses pass the model and forecast checks given to newInstance. When the table
 * is empty, it requests the station list from the server. The result comes back as an EventBus
 * event, is parsed, sorted and saved, and the spinner is rebuilt from the table. stationIds,
 * stationNames and stations are appended together, so one spinner position indexes all three.
 * Choosing a station writes it to the shared Common fields and posts a sticky MessageEvent.
 */
package com.evtadex.fieldclimate.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.Utils.Utils;
import com.evtadex.fieldclimate.api.events.HTTPRequestManager;
import com.evtadex.fieldclimate.api.events.MessageEvent;
import com.evtadex.fieldclimate.api.events.error.StationErrorEvent;
import com.evtadex.fieldclimate.api.events.success.StationSuccessEvent;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.StationRow;
import com.evtadex.fieldclimate.model.DBAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnStationsFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class StationsFragment extends Fragment {
    /**
     * Argument keys; newInstance stores only the two license flags.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "diseaseModels";
    private static final String ARG_PARAM3 = "forecast";


    /**
     * These lists belong to each instance of this fragment. clear()
     * empties them at the start of each load.
     */
    private List<String> stationIds = new ArrayList<>();
    /**
     * Also backs the spinner's ArrayAdapter, so its order is the display order.
     */
    private List<String> stationNames = new ArrayList<>();
    /**
     * Created in onCreate; holds the filtered StationRow objects in the same order as the two
     * lists above.
     */
    private List<StationRow> stations;


    private String param1;
    private Spinner stationSpinner;
    /**
     * When true, stations with no model license are left out.
     */
    private boolean checkDiseaseModels;
    /**
     * When true, stations without a forecast license are left out.
     */
    private boolean checkForecast;
    /**
     * Spinner position of the current station within the filtered list, not a station ID; it
     * starts at 0 and populateSpinner restores it.
     */
    private int selectedStationId;


    private OnStationsFragmentInteractionListener fragmentListener;

    public StationsFragment() {
        // Required empty public constructor
    }

    /**
     * The two flags are stored as arguments, which onCreate reads back, so they survive recreation
     * of the fragment.
     */
    public static StationsFragment newInstance(boolean checkLicenseForModels, boolean checkLicenseForForecast) {
        StationsFragment fragment = new StationsFragment();
        Bundle args = new Bundle();

        args.putBoolean(ARG_PARAM2, checkLicenseForModels);
        args.putBoolean(ARG_PARAM3, checkLicenseForForecast);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            checkDiseaseModels = getArguments().getBoolean(ARG_PARAM2);
            checkForecast = getArguments().getBoolean(ARG_PARAM3);
        }

        stations = new ArrayList<StationRow>();
        selectedStationId = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_station, container, false);
        // The check avoids registering twice when the view is recreated while the fragment is
        // still attached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        stationSpinner = (view).findViewById(R.id.spStationList);
        initializeSpinner();

        return view;
    }

    /**
     * Reads stations synchronously; if none pass the filter, the spinner is left unchanged until a
     * server response calls this again.
     */
    private void initializeSpinner() {
        getStations();

        if(stationIds.size() > 0) {
            populateSpinner();
        }
    }

    private void clear() {
        if(null != stationIds && stationIds.size() > 0)
            stationIds.clear();

        if(null != stationNames && stationNames.size() > 0)
            stationNames.clear();

        if(null != this.stations && this.stations.size() > 0)
            this.stations.clear();
    }

    /**
     * Refills the three lists from the database. An empty table starts an asynchronous server
     * request, and the loop then runs over nothing; onEvent fills the spinner later.
     */
    protected void getStations() {
        clear();

        List<StationRow> stationList = DBAdapter.getStationRow("");
        if(stationList.size() == 0) {
            getStationList();
        }
        for (int t = 0; t < stationList.size(); t++) {
            StationRow station = stationList.get(t);

            boolean isForecastAllowed = true;
            boolean isAccessAllowed = true;

            if(checkDiseaseModels) {
                if(station.getLicenses().getModels().size() == 0) isAccessAllowed = false;
            }

            // Example: with checkForecast true, a station whose forecast license is false is
            // dropped even if it has models.
            if(checkForecast) {
                if(!station.getLicenses().getForecast()) isForecastAllowed = false;

            }

            if(isAccessAllowed && isForecastAllowed) {
                // With no current station, the first accepted one becomes the shared selection,
                // and the title check below then marks it as selected.
                if(TextUtils.isEmpty(Common.STATION_NAME)) {
                    Common.STATION = station.getStationID();
                    Common.STATION_NAME = station.getStationTitle();
                    Common.LAST_UPDATE_TIME = station.getLastUpdateTime();
                }

                stationIds.add(station.getStationID());
                stationNames.add(station.getStationTitle());
                stations.add(station);


                // Example: with stations A, B and C, where A fails the filter and the current name
                // is C, the lists hold B and C and selectedStationId becomes 1. If no title
                // matches, the earlier value is kept.
                if(TextUtils.equals(station.getStationTitle(), Common.STATION_NAME)){
                    // Position within the filtered list shown in the spinner
                    selectedStationId = stations.size() - 1;
                }
            }
        }
    }

    protected void populateSpinner() {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, stationNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stationSpinner.setAdapter(dataAdapter);

        stationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for all three lists because getStations appends to them
                // together.
                selectedStationId = position;
                String selectedStation = stationIds.get(position);
                StationRow station = stations.get(position);
                Common.STATION = selectedStation;
                Common.STATION_NAME = stationNames.get(position);
                Common.LAST_UPDATE_TIME = station.getLastUpdateTime();
                // Sticky, so subscribers that register later still receive the latest selection.
                EventBus.getDefault().postSticky(new MessageEvent(station));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // set position of spinner so that it does not change position on restarting activity
        stationSpinner.setSelection(selectedStationId);
    }



    /**
     * Forwards a station to the host; does nothing once onDetach has cleared the listener.
     */
    public void onNewStation(StationRow station) {
        if (fragmentListener != null) {
            fragmentListener.onFragmentInteraction(station);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host does not implement the callback interface.
        if (context instanceof OnStationsFragmentInteractionListener) {
            fragmentListener = (OnStationsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentListener = null;
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }


    /**
     * After parsing and sorting, the downloaded stations are stored in the database. When any
     * were received, the spinner is then rebuilt from the database.
     */
    @Subscribe
    public void onEvent(StationSuccessEvent event) {
        String responseContent = event.getResponse();

        List<StationRow> stationRows = Utils.parseAndLoadContent(getActivity().getApplicationContext(), responseContent);

        stationRows = Utils.sortList(stationRows);

        Utils.updateDatabase(getActivity().getApplicationContext(), stationRows);

        // Only a non-empty result rebuilds the spinner. The table then has rows, so getStations
        // does not request the list again, and an empty result starts no further request.
        if (stationRows.size() > 0) {
            initializeSpinner();
        }
    }

    @Subscribe
    public void onEvent(StationErrorEvent event) {
        Log.e(Common.TAG, event.getErrorData().getMessage());
    }

    /**
     * Asks the server for the user's stations, with the query flag convertMetaImperial=true,
     * expecting a JSON array; the outcome arrives as StationSuccessEvent or StationErrorEvent.
     */
    private void getStationList() {
        HTTPRequestManager manager = new HTTPRequestManager<>(getActivity().getApplicationContext(),
                "user/stations?convertMetaImperial=true", StationSuccessEvent.class, StationErrorEvent.class, false);
        manager.setReturnType(HTTPRequestManager.ReturnType.TYPE_ARRAY);
        manager.execute();

    }

    /**
     * Implemented by the host activity, as onAttach requires.
     */
    public interface OnStationsFragmentInteractionListener {
        void onFragmentInteraction(StationRow station);
    }
}
