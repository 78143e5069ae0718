/*
 * Shows one list of weather stations for a single sensor chosen elsewhere, where each row carries
 * that station's latest reading, unit, icon, battery level, distance and last communication date,
 * and lets the user sort the list six ways. On create, a background thread fetches the user's
 * stations and parseContent turns each station whose meta holds the selected sensor into a row
 * posted to the UI thread; a queued follow-up then loads favourite ids and calls refresh, which
 * sorts by the checked segment and attaches a new adapter. When the sensor is plant available
 * water, rows are also built from one request per soil moisture station in the local database,
 * followed five seconds later by refresh. stationOverviewRows is the shared list: background
 * threads reach it only through runOnUiThread, and each sort clears and refills that same
 * instance. The chosen sort is saved in shared preferences and restored when the view is created,
 * and sorting by distance first asks for GPS and location permission.
 */
package com.evtadex.fieldclimate.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.gson.GsonBuilder;
import com.evtadex.fieldclimate.Login;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.Utils.GpsUtils;
import com.evtadex.fieldclimate.adapter.StationOverviewRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.DbStationOverviewAscValueComparator;
import com.evtadex.fieldclimate.helper.DbStationOverviewDescValueComparator;
import com.evtadex.fieldclimate.helper.DbStationOverviewDistanceComparator;
import com.evtadex.fieldclimate.helper.DbStationOverviewLastCommComparator;
import com.evtadex.fieldclimate.helper.DbStationOverviewNameComparator;
import com.evtadex.fieldclimate.helper.DbStationOverviewSerialComparator;
import com.evtadex.fieldclimate.helper.GridItemDecoration;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.StationOverviewRow;
import com.evtadex.fieldclimate.stationListDatabase.StationList;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the segmented control's check listener and the swipe-to-refresh listener;
 * initRecyclerView registers this fragment for both.
 */
public class StationOverviewFragment extends Fragment implements RadioGroup.OnCheckedChangeListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the localized display name of the selected sensor, compared against sensorNamesList
     * and used as the key into sensornames; being static, it is shared by every instance and is
     * reset from Common.MAP_SELECTED_STATION whenever a view is created.
     */
    public static String sensorName = "";
    /**
     * Station ids marked as favourite; getOnlyFavourites replaces this with a new list on every
     * database change, and each adapter built afterwards receives the current instance.
     */
    public ArrayList<String> favStationIds = new ArrayList<>();
    /**
     * Raw body of the last successful station list response, first copied from Login.content and
     * then overwritten in getDailyData.
     */
    public static String content;
    public static boolean IS_DAILY_DATA = true;
    /**
     * Array returned by the last getDailyData call, or null when the request failed or the body
     * did not parse as a JSON array.
     */
    public static JSONArray dailydateArray;
    protected String currentDate;
    private ArrayList<StationOverviewRow> stationOverview;
    private StationOverviewRecyclerViewAdapter stationOverviewRecyclerViewAdapter;
    private static Activity activity;
    //UI
    private RecyclerView recyclerView;

    /**
     * The rows shown in the list. Rows built on background threads reach it only through
     * runOnUiThread, and every sort method clears and refills this same instance, so adapters
     * holding it see the new order.
     */
    private ArrayList<StationOverviewRow> stationOverviewRows;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    SegmentedButtonGroup segmentedButtonGroup;
    double dist;
    SegmentedGroup segmented2;

    /**
     * Tag passed through to every adapter; only the two-argument constructor sets it, so with the
     * empty constructor it stays null.
     */
    String navigationMenu = null;
    double jsonLatitude = 0.0;
    double jsonLongitude = 0.0;
    private View rootView = null;
    private Context context = null;
    private ProgressDialog dialog = null;
    private List<StationOverviewRow> listItems;
    /**
     * Meta keys in the station list response, index-aligned with sensorNamesList: entry i here is
     * the key for the localized name at entry i there, e.g. index 0 pairs the air temperature name
     * with airTemp.
     */
    private String[] sensorId = {"airTemp", "lw", "rain24h", "rain48h", "rain7d", "rh", "windSpeed",
            "wetBulb", "soilTemp", "solarRadiation", "Plant_available_water"};
    /**
     * Filled with localized names in onCreateView before initRecyclerView runs, because that
     * method indexes it once for each sensorId entry.
     */
    private String[] sensorNamesList = {};

    /**
     * Maps a localized sensor name to its meta key; parseContent looks up sensorName here to
     * decide which stations get a row.
     */
    private HashMap<String, String> sensornames = new HashMap<>();
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Last position from the fused location client; distances in parseContent are computed from
     * Common.mLatitude and Common.mLongitude instead.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;
    /**
     * Scratch values overwritten for each station in parseContent.
     */
    private double stationLatitude = 0, stationLongitude = 0;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private StringBuilder stringBuilder;
    /**
     * Distance in kilometres of the station being parsed, or Double.MAX_VALUE when it has no
     * position.
     */
    private double stationDistance;
    /**
     * Reused origin for distance calculations; its coordinates are reset from Common before each
     * station's distance is taken.
     */
    private Location myCurrentLocation = new Location("gps");
    /**
     * Last GPS state reported by the GpsUtils listener; getCurrentDeviceLocation returns it.
     */
    private boolean isGPS = false;
    /**
     * When true the location callback keeps receiving updates and appends coordinates to
     * stringBuilder; getCurrentDeviceLocation always sets it to false, so updates stop after the
     * first location.
     */
    private boolean isContinue = false;

    /**
     * Soil moisture stations from the local database, replaced by the LiveData observers
     * registered in onCreateView.
     */
    private List<StationList> soilMoistureList = new ArrayList<>();
    /**
     * Guards getOnlyFavourites so the favourites observer is registered once per fragment
     * instance.
     */
    private boolean favouritesObserved = false;

    public StationOverviewFragment() {
        // Required empty public constructor
    }

    /**
     * Writes names and then Common.MAP_SELECTED_STATION into the static sensorName, so the second
     * value is the one kept; onCreateView overwrites it again from the same source.
     */
    public StationOverviewFragment(String names, String tag) {
        Log.d("TAG", "StationOverviewFragment:sensorName " + names);
        Log.d("TAG", "StationOverviewFragment:MAP_SELECTED_STATION " + Common.MAP_SELECTED_STATION);
        this.sensorName = names;
        sensorName = Common.MAP_SELECTED_STATION;
        navigationMenu = tag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requests hardware acceleration for the whole host window, not only this fragment's
        // views.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        context = getActivity();
        activity = getActivity();

        sensorName = Common.MAP_SELECTED_STATION;
        Log.d("TAG", "onCreateView: " + sensorName);
        Log.d("TAG", "onCreateView: " + Common.MAP_SELECTED_STATION);
        Log.d("TAG", "onCreateView: " + Common.MAP_SELECTED_STATION);

        // Two observers share this repository: the first only caches the soil moisture list, while
        // the second, added in plant available water mode, also rebuilds the rows.
        StationListRepository stationListRepository = new StationListRepository(context.getApplicationContext());
        //Fetching only soil moisture stations list
        stationListRepository.getSoilMoistureStationList().observe(getViewLifecycleOwner(), new Observer<List<StationList>>() {
            @Override
            public void onChanged(List<StationList> OnlySoilMoistureActiveStations) {
                // Only caches the list; nothing is redrawn from this observer.
                soilMoistureList = OnlySoilMoistureActiveStations;
            }
        });

        // The comparison uses the localized string, so sensorName must hold the name in the
        // current language for this mode to start.
        if (sensorName != null && sensorName.equals(getString(R.string.Plant_available_water))) {
            //Fetching only soil moisture stations list
            stationListRepository.getSoilMoistureStationList().observe(getViewLifecycleOwner(), new Observer<List<StationList>>() {
                @Override
                public void onChanged(List<StationList> OnlySoilMoistureActiveStations) {
                    soilMoistureList = OnlySoilMoistureActiveStations;
                    // Each database emission discards the current rows before new per-station
                    // requests are started.
                    stationOverviewRows.clear();
                    getSoilMoistureStationListFromDatabase();
                }
            });
        }

        // Order must match sensorId, since initRecyclerView pairs the two arrays by index and
        // getSensorValue picks the meta key and unit by position.
        sensorNamesList = new String[]{getString(R.string.Air_temperature), getString(R.string.Leaf_Wetness),
                getString(R.string.Rain_24_hours),
                getString(R.string.Rain_48_hours),
                getString(R.string.Rain_7_days),
                getString(R.string.Relative_humidity),
                getString(R.string.Wind_Speed),
                getString(R.string.Wet_bulb_temparature),
                getString(R.string.Soil_temperature),
                getString(R.string.Solar_radiation),
                getString(R.string.Plant_available_water)
        };
        // Inflated with a null parent, so layout parameters from the container are not applied to
        // the root view.
        rootView = inflater.inflate(R.layout.fragment_station_ov_recycle, null);

        content = Login.content;
        activity = getActivity();

        // Common.TAG is set to the DetailsFragment class name and is used as the log tag in
        // initRecyclerView's error handler.
        Common.TAG = DetailsFragment.class.getName();
        // Keeps this instance and its fields across activity recreation.
        setRetainInstance(true);

        getActivity().getIntent();
        setHasOptionsMenu(true);

        dialog = new ProgressDialog(activity, R.style.transparent_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Must run after inflation because it looks up views in rootView, and before getjsonData,
        // which uses the swipe layout found there.
        initRecyclerView();

        // Starts the background fetch; rows appear later through runnables posted to the UI
        // thread.
        getjsonData();
        SharedPreferences prefs = getActivity().getSharedPreferences(
                Common.MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Restores the sort saved by onCheckedChanged; values 21 to 26 match the six buttons, and
        // any other value, including the default 0, leaves button22 checked from initRecyclerView.
        int radioBtnCount = prefs.getInt("radioBtn", 0);

        // Checking a button here fires onCheckedChanged because the listener is already
        // registered, which stores the same value again and sorts whatever rows exist so far.
        if (radioBtnCount == 21) {
            RadioButton button21 = (RadioButton) rootView.findViewById(R.id.button21);
            button21.setChecked(true);
        }
        if (radioBtnCount == 22) {
            RadioButton button22 = (RadioButton) rootView.findViewById(R.id.button22);
            button22.setChecked(true);
        }
        if (radioBtnCount == 23) {
            RadioButton button23 = (RadioButton) rootView.findViewById(R.id.button23);
            button23.setChecked(true);
        }
        if (radioBtnCount == 24) {
            RadioButton button24 = (RadioButton) rootView.findViewById(R.id.button24);
            button24.setChecked(true);
        }
        if (radioBtnCount == 25) {
            RadioButton button25 = (RadioButton) rootView.findViewById(R.id.button25);
            button25.setChecked(true);
        }
        if (radioBtnCount == 26) {
            RadioButton button26 = (RadioButton) rootView.findViewById(R.id.button26);
            button26.setChecked(true);
        }
        return rootView;
    }

    /**
     * Starts one background request per cached soil moisture station, then after 5000 ms shows the
     * spinner and calls refresh to sort whatever has arrived by then. Rows that arrive later are
     * appended unsorted until the next refresh. With no cached stations it only stops the spinner.
     */
    private void getSoilMoistureStationListFromDatabase() {
        if (soilMoistureList.size() > 0) {
            for (int i = 0; i < soilMoistureList.size(); i++) {
                getPawDataFromServer(soilMoistureList.get(i).getStationId(),
                        soilMoistureList.get(i).getStationName(),
                        soilMoistureList.get(i).getStationDistance());
            }

            // The delay is fixed; the request threads are not joined, so refresh can run before
            // all of them have answered.
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }

                    refresh();
                }
            }, 5000);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs off the main thread and posts each row to the UI thread, which appends it to
     * stationOverviewRows there. Only a 200 response is parsed; any other status adds nothing and
     * reports nothing.
     */
    private void getPawDataFromServer(String stationId, String stationName, double distance) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Path for the plant available water endpoint of the v2 API, e.g. station id ABC
                // gives data/ABC/paw.
                String url_station = "data/" + stationId + "/paw";
                ServerRequest sr = new ServerRequest(context, Common.URL_API_v2, url_station, Common.TOKEN_ACCESS);
                sr.makeGetRequest();
                String content;
                if (sr.getResponseCode() == 200) {
                    content = sr.getResponseContent();
                    new GsonBuilder().create();

                    JSONArray responseArray;
                    try {
                        // A body holding the literal text null, or an empty body, produces no
                        // rows.
                        if (!content.equals("null")) {
                            if (content.length() > 0) {
                                responseArray = new JSONArray(content);
                                if (responseArray.length() > 0) {
                                    if (responseArray.length() > 0) {
                                        for (int i = 0; i < responseArray.length(); i++) {
                                            StationOverviewRow stationRow = new StationOverviewRow();
                                            // One row per array element; each row takes its date
                                            // and value from the first entry of avg.paws, while
                                            // the station name, id and distance come from the
                                            // database rather than the response.
                                            JSONObject res = responseArray.getJSONObject(i);
                                            JSONObject avg = res.getJSONObject("avg");
                                            JSONArray paws = avg.getJSONArray("paws");
                                            JSONObject valueObj = paws.getJSONObject(0);

                                            String date = valueObj.getString("date");
                                            String value = valueObj.getString("value");

                                            stationRow.setCustom(stationName);
                                            stationRow.setOriginal(stationId);
                                            stationRow.setIconID(R.drawable.paw_icon);
                                            stationRow.setLastdate(date);
                                            stationRow.setReading(value);
                                            stationRow.setunits("");
                                            stationRow.setDistance(distance);

                                            // Appending on the UI thread keeps every write to the
                                            // shared list on one thread.
                                            activity.runOnUiThread(() -> stationOverviewRows.add(stationRow));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A missing key aborts the remaining elements for this station; rows
                        // already posted stay in the list.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Blocks the screen with the loading animation and fetches the station list on a background
     * thread. getDailyData stops the animation once the request returns, whatever its
     * status.
     */
    public void getjsonData() {
        // The title is set on the UI thread before the work moves to a background thread.
        getActivity().setTitle(R.string.Station_Overview);
        startAnimation();
        // Hides the swipe spinner, since the blocking loading animation takes its place.
        mSwipeRefreshLayout.setRefreshing(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call must stay off the main thread; getDailyData posts all UI work
                // back itself.
                dailydateArray = getDailyData(context);
            }
        }).start();
    }

    /**
     * Saves the chosen button to preferences under radioBtn, then re-sorts stationOverviewRows in
     * place and attaches a new adapter over it. Sorting by distance happens only when
     * getCurrentDeviceLocation reports GPS on; otherwise the choice is saved but the list order is
     * unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        SharedPreferences.Editor editor;

        switch (checkedId) {
            case R.id.button21: {
                // apply writes asynchronously, so the choice is stored for the next onCreateView
                // without blocking the UI thread.
                editor = context.getSharedPreferences(
                        Common.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putInt("radioBtn", 21);
                editor.apply();

                // sortByName returns the same list it receives, so the field keeps pointing at the
                // instance the earlier adapters also hold.
                stationOverviewRows = sortByName((stationOverviewRows));
                recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(
                        context, stationOverviewRows, favStationIds, navigationMenu));
                stationOverviewRecyclerViewAdapter.notifyDataSetChanged();

                break;
            }
            case R.id.button22: {
                editor = context.getSharedPreferences(
                        Common.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putInt("radioBtn", 22);
                editor.apply();

                stationOverviewRows = sortyBySerailId((stationOverviewRows));
                recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(
                        context, stationOverviewRows, favStationIds, navigationMenu));
                stationOverviewRecyclerViewAdapter.notifyDataSetChanged();

                break;
            }
            case R.id.button23: {
                editor = context.getSharedPreferences(
                        Common.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putInt("radioBtn", 23);
                editor.apply();

                // Distances were computed in parseContent, so this sort uses the positions known
                // when the list was fetched, not the location requested here.
                if (getCurrentDeviceLocation()) {
                    stationOverviewRows = mSortByDistance((stationOverviewRows));
                    recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(
                            context, stationOverviewRows, favStationIds, navigationMenu));
                    stationOverviewRecyclerViewAdapter.notifyDataSetChanged();
                }

                break;
            }
            case R.id.button24: {
                editor = context.getSharedPreferences(
                        Common.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putInt("radioBtn", 24);
                editor.apply();

                stationOverviewRows = mSortByLastComm((stationOverviewRows));
                recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(
                        context, stationOverviewRows, favStationIds, navigationMenu));
                stationOverviewRecyclerViewAdapter.notifyDataSetChanged();

                break;
            }
            case R.id.button25: {
                editor = context.getSharedPreferences(
                        Common.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putInt("radioBtn", 25);
                editor.apply();

                stationOverviewRows = mSortByAscValues((stationOverviewRows));
                recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(
                        context, stationOverviewRows, favStationIds, navigationMenu));
                stationOverviewRecyclerViewAdapter.notifyDataSetChanged();

                break;
            }
            case R.id.button26: {
                editor = context.getSharedPreferences(
                        Common.MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                editor.putInt("radioBtn", 26);
                editor.apply();

                stationOverviewRows = mSortByDescValues((stationOverviewRows));
                recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(
                        context, stationOverviewRows, favStationIds, navigationMenu));
                stationOverviewRecyclerViewAdapter.notifyDataSetChanged();

                break;
            }
        }

    }

    /**
     * Copies the rows out, clears the original, sorts the copy with the distance comparator and
     * refills the original, returning the same list instance; rows without a station position
     * carry Double.MAX_VALUE.
     */
    private ArrayList<StationOverviewRow> mSortByDistance(ArrayList<StationOverviewRow> stationOverviewRows) {

        ArrayList<StationOverviewRow> booleanlist = new ArrayList<>();
        for (int i = 0; i < stationOverviewRows.size(); i++) {
            double value = stationOverviewRows.get(i).getDistance();
            booleanlist.add(stationOverviewRows.get(i));
        }
        stationOverviewRows.clear();
        Collections.sort(booleanlist, new DbStationOverviewDistanceComparator());

        stationOverviewRows.addAll(booleanlist);
        return stationOverviewRows;

    }

    /**
     * Same copy, clear, sort and refill pattern, ordering by last communication through
     * DbStationOverviewLastCommComparator; the returned list is the argument itself.
     */
    private ArrayList<StationOverviewRow> mSortByLastComm(ArrayList<StationOverviewRow> stationOverviewRows) {
        ArrayList<StationOverviewRow> temStaionRow = new ArrayList<>();
        for (int i = 0; i < stationOverviewRows.size(); i++) {
            temStaionRow.add(stationOverviewRows.get(i));
        }

        stationOverviewRows.clear();
        Collections.sort(temStaionRow, new DbStationOverviewLastCommComparator());

        stationOverviewRows.addAll(temStaionRow);
        return stationOverviewRows;
    }

    /**
     * Replaces any previous location callback, asks GpsUtils to switch GPS on and requests one
     * location. It returns isGPS as it stands when the method ends; that field is written only
     * from the GpsUtils listener, so the value depends on when that listener has run.
     */
    public boolean getCurrentDeviceLocation() {
        if (mFusedLocationClient != null && locationCallback != null) {
            // Removing the old callback first keeps at most one callback registered with the
            // client.
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());


        locationRequest = LocationRequest.create();
        // High accuracy, with updates nominally every 10 s and at most every 5 s; used only when
        // getLocation falls back to live updates.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);

        new GpsUtils(getActivity(), getActivity()).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                // turn on GPS
                isGPS = isGPSEnable;
            }
        });

        // Stores each non-null location; with isContinue false it unregisters itself after the
        // first one, making the request a single reading.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        mLatitude = location.getLatitude();
                        mLongitude = location.getLongitude();

                        if (isContinue) {
                            stringBuilder.append(Common.mLatitude);
                            stringBuilder.append("-");
                            stringBuilder.append(Common.mLongitude);
                            stringBuilder.append("\n\n");
                        }

                        if (!isContinue && mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(this);
                        }
                    }

                }
            }
        };

        // Shown when GPS is reported off; refresh and onCheckedChanged then skip the distance
        // sort.
        if (!isGPS) {
            Toast.makeText(getActivity(), "Please turn on GPS", Toast.LENGTH_SHORT).show();
        }

        // Forces the single-reading path both in getLocation and in the callback.
        isContinue = false;

        getLocation();


        return isGPS;
    }

    /**
     * Without fine or coarse permission it asks for both under request code 1000 and gets no
     * location on this call; the answer goes to the host activity. With permission it uses the
     * last known location and requests live updates only when that is null.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION

            }, 1000);
        } else {
            if (isContinue) {
                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            } else {
                // The success listener is bound to the activity, so it is removed when the
                // activity stops.
                mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                    if (location != null) {
                        mLatitude = location.getLatitude();
                        mLongitude = location.getLongitude();
                    } else {
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }

                });
            }
        }

    }

    /**
     * Splits rows by display name into two groups, sorts each with DbStationOverviewNameComparator
     * and lists ordinary names before number-like ones. A name counts as number-like when it is
     * all digits, e.g. 12345, or is exactly eight characters starting with four digits, e.g.
     * 0320ABCD; a name such as Orchard goes in the first group. Both groups are refilled into the
     * same list instance.
     */
    private ArrayList<StationOverviewRow> sortByName(ArrayList<StationOverviewRow> stationOverviewRows) {

        ArrayList<StationOverviewRow> booleanlist = new ArrayList<>();
        ArrayList<StationOverviewRow> temstationOverviewRows = new ArrayList<>();

        for (int i = 0; i < stationOverviewRows.size(); i++) {
            final String value = stationOverviewRows.get(i).getCustom().trim();
            // TextUtils.isDigitsOnly returns true for an empty string, so a blank name lands in
            // the number-like group.
            if (TextUtils.isDigitsOnly(value)) {
                temstationOverviewRows.add(stationOverviewRows.get(i));
            } else if ((value.length() == 8) && TextUtils.isDigitsOnly(value.substring(0, 4))) {
                temstationOverviewRows.add(stationOverviewRows.get(i));
            } else {
                booleanlist.add(stationOverviewRows.get(i));
            }
        }
        stationOverviewRows.clear();
        Collections.sort(temstationOverviewRows, new DbStationOverviewNameComparator());
        Collections.sort(booleanlist, new DbStationOverviewNameComparator());

        stationOverviewRows.addAll(booleanlist);
        stationOverviewRows.addAll(temstationOverviewRows);
        return stationOverviewRows;

    }

    /**
     * Orders rows by DbStationOverviewSerialComparator through the same copy, clear, sort and
     * refill pattern; refresh also uses this order when no button is checked.
     */
    private ArrayList<StationOverviewRow> sortyBySerailId(ArrayList<StationOverviewRow> stationOverviewRows) {

        ArrayList<StationOverviewRow> booleanlist = new ArrayList<>();
        for (int i = 0; i < stationOverviewRows.size(); i++) {
            String value = stationOverviewRows.get(i).getOriginal().trim();
            booleanlist.add(stationOverviewRows.get(i));

        }

        stationOverviewRows.clear();

        Collections.sort(booleanlist, new DbStationOverviewSerialComparator());


        stationOverviewRows.addAll(booleanlist);
        return stationOverviewRows;

    }

    /**
     * Ascending reading order through DbStationOverviewAscValueComparator, refilling and returning
     * the same list.
     */
    private ArrayList<StationOverviewRow> mSortByAscValues(ArrayList<StationOverviewRow> stationOverviewRows) {

        ArrayList<StationOverviewRow> temList = new ArrayList<>();
        for (int i = 0; i < stationOverviewRows.size(); i++) {
            temList.add(stationOverviewRows.get(i));
        }

        stationOverviewRows.clear();
        Collections.sort(temList, new DbStationOverviewAscValueComparator());
        stationOverviewRows.addAll(temList);
        return stationOverviewRows;
    }

    /**
     * Descending counterpart using DbStationOverviewDescValueComparator, with the same in-place
     * refill.
     */
    private ArrayList<StationOverviewRow> mSortByDescValues(ArrayList<StationOverviewRow> stationOverviewRows) {

        ArrayList<StationOverviewRow> temList = new ArrayList<>();
        for (int i = 0; i < stationOverviewRows.size(); i++) {
            temList.add(stationOverviewRows.get(i));
        }

        stationOverviewRows.clear();
        Collections.sort(temList, new DbStationOverviewDescValueComparator());
        stationOverviewRows.addAll(temList);


        return stationOverviewRows;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Stops location updates so the callback does not keep writing fields after the view is
        // gone.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroyView();
    }

    /**
     * Reloads favourite ids on every database change and refreshes the list each time. The
     * observer is tied to the fragment lifecycle and is added once; later calls refresh directly.
     */
    private void getOnlyFavourites() {
        // Later successful fetches reach this method again; they refresh with the ids already held
        // instead of stacking another observer.
        if (favouritesObserved) {
            refresh();
            return;
        }
        favouritesObserved = true;
        StationListRepository stationListRepository = new StationListRepository(context.getApplicationContext());

        // Observed with the fragment itself as lifecycle owner rather than the view lifecycle
        // owner, so the observer stays registered across view recreation of this retained
        // fragment.
        stationListRepository.getStationListFavourites().observe(StationOverviewFragment.this, new Observer<List<StationList>>() {
            @Override
            public void onChanged(List<StationList> OnlyFavouritesstations) {
                // A new list on each change, so the adapter built in initRecyclerView keeps the
                // empty list while adapters created by refresh get this one.
                favStationIds = new ArrayList<>();
                if (OnlyFavouritesstations.size() > 0) {
                    for (int j = 0; j < OnlyFavouritesstations.size(); j++) {
                        favStationIds.add(OnlyFavouritesstations.get(j).getStationId());
                    }
                }
                refresh();
            }
        });
    }


    /**
     * Looks up views, wires the swipe layout and segmented control to this fragment, sets a
     * single-column grid with item spacing and fills sensornames. Any exception is logged and
     * leaves the remaining steps of the method undone.
     */
    protected void initRecyclerView() {
        try {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.station_ov_recycle);
            // Replaces the rows and favourites with new empty lists, so this must not run after
            // rows have been added.
            stationOverviewRows = new ArrayList<>();
            favStationIds = new ArrayList<>();
            stationOverviewRecyclerViewAdapter = new StationOverviewRecyclerViewAdapter(activity, stationOverviewRows, favStationIds, navigationMenu);

            dialog = new ProgressDialog(activity, R.style.transparent_dialog);
            dialog.setCanceledOnTouchOutside(false);

            mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
            mSwipeRefreshLayout.setOnRefreshListener(this);

            mSwipeRefreshLayout.setColorSchemeResources(
                    R.color.colorPrimary,
                    android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark,
                    android.R.color.holo_blue_dark);

            mSwipeRefreshLayout.setRefreshing(false);

            segmentedButtonGroup = (SegmentedButtonGroup) rootView.findViewById(R.id.sbgGraphOptions);

            segmented2 = (SegmentedGroup) rootView.findViewById(R.id.segmented2);
            segmented2.setTintColor(Color.parseColor("#008364"), Color.parseColor("#FFFFFF"));

            // Checked before the listener is registered, so this default neither triggers
            // onCheckedChanged nor writes preferences.
            segmented2.check(R.id.button22);
            segmented2.setOnCheckedChangeListener(StationOverviewFragment.this);

            // One column, so the grid behaves as a vertical list.
            GridLayoutManager mLayoutManager1 = new GridLayoutManager(context, 1);

            recyclerView.setLayoutManager(mLayoutManager1);

            recyclerView.addItemDecoration(new GridItemDecoration(getResources(), 1, 10, true));

            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(stationOverviewRecyclerViewAdapter);

            // map each localized sensor name to its meta key
            for (int i = 0; i < sensorId.length; i++) {
                sensornames.put(sensorNamesList[i], sensorId[i]);
            }
        } catch (Exception e) {
            Log.e(Common.TAG, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Stores today's date in currentDate as four-digit year, month and day separated by hyphens,
     * formatted with the configuration locale.
     */
    protected void getCurrentDate() {
        final Configuration configuration = context.getResources().getConfiguration();
        final Locale locale = configuration.locale;
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
        final Date date = new Date();
        currentDate = simpleDateFormat.format(date);
    }

    /**
     * Runs on a background thread: fetches the user's stations, parses them into rows and then
     * posts the favourites load and stopAnimation. Because runOnUiThread called from another
     * thread queues work in order, every row posted by parseContent is in the list before
     * getOnlyFavourites triggers refresh. Any status other than 200 only stops the animation and
     * returns null.
     */
    public JSONArray getDailyData(Context mcontext) {
        this.context = mcontext;

        IS_DAILY_DATA = true;

        // Asks the server to convert meta values to imperial; parseContent reads metaUnits per
        // station to choose the unit labels.
        String url_station = "user/stations?convertMetaImperial=true";

        ServerRequest sr = new ServerRequest(mcontext, Common.URL_API, url_station, Common.TOKEN_ACCESS);
        sr.makeGetRequest();

        JSONArray jsonString = null;
        if (sr.getResponseCode() == 200) {
            content = sr.getResponseContent();

            jsonString = parseContent((content));

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getOnlyFavourites();
                    stopAnimation();
                }
            });

        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopAnimation();
                }
            });
        }

        return jsonString;

    }

    /**
     * Clears the session tokens, cookie, user and selected station in Common, as well as the
     * static response body.
     */
    protected void reset() {
        Common.USER_COOKIE = "";
        Common.STATION = "";
        Common.STATION_NAME = "";
        Common.USER = null;
        Common.TOKEN_REFRESH = "";
        Common.TOKEN_ACCESS = "";
        Common.TOKEN_EXPIRY_TIME = 0L;
        this.content = null;
    }

    /**
     * Parses the station list and posts one row for each station whose meta has a key containing
     * the selected sensor's key. It returns the parsed array even when parsing stops early, and
     * null only when the body is not a JSON array. Any exception inside the loop ends parsing of
     * later stations, but rows already posted stay.
     */
    public JSONArray parseContent(String responseContent) {
        JSONArray responseArray = null;
        try {
            try {
                responseArray = new JSONArray(responseContent);
            } catch (Exception e) {
                Log.e("ParseBreak", e.getMessage());
                return null;
            }
            for (int i = 0; i < responseArray.length(); i++) {


                StationOverviewRow stationRow = new StationOverviewRow();

                JSONObject res = responseArray.getJSONObject(i);

                JSONObject name = res.getJSONObject("name");

                String originalString;
                // optString returns an empty string rather than null when the key is missing, so
                // the later trim and contains calls always get a string.
                originalString = name.optString("original");


                stationRow.setOriginal(originalString);
                // A non-empty custom name replaces the original as the display name, while the
                // serial stays in original; e.g. original 00123 with custom North gives the
                // display name North.
                String customString = name.optString("custom");

                // getString throws when metaUnits is missing, which ends the whole parse in the
                // outer catch.
                String metaUnits = res.getString("metaUnits");
                if ((customString != null) && (!customString.isEmpty())) {
                    originalString = customString;
                }
                stationRow.setCustom(originalString);
                if (originalString.contains("Virtual Station")) {

                    Log.d("Virtual Staioin", "Found");
                }
                JSONObject dates = res.getJSONObject("dates");

                // Empty when max_date is missing.
                String lastdate = dates.optString("max_date");
                stationRow.setLastdate(lastdate);

                double distance;
                Location desLocation = new Location("gps");
                // A JSON null position reads as the text null here, which is how stations without
                // coordinates are detected.
                String posicon = res.getString("position");

                if (!(posicon.equals("null"))) {
                    JSONObject position = res.getJSONObject("position");
                    JSONObject geo = position.getJSONObject("geo");
                    // Coordinates are in longitude, latitude order, so index 1 is latitude and
                    // index 0 longitude.
                    JSONArray location = geo.getJSONArray("coordinates");
                    if (location != null) {
                        stationLatitude = location.getDouble(1);
                        stationLongitude = location.getDouble(0);
                        desLocation.setLatitude(stationLatitude);
                        desLocation.setLongitude(stationLongitude);
                        // distanceTo returns metres as a float, so a station 2500 m away is stored
                        // as 2.5.
                        myCurrentLocation.setLatitude(Common.mLatitude);
                        myCurrentLocation.setLongitude(Common.mLongitude);

                        // distance in kilometres
                        stationDistance = myCurrentLocation.distanceTo(desLocation) / 1000;
                    } else {
                        stationLatitude = 0;
                        stationLongitude = 0;
                        desLocation.setLatitude(stationLatitude);
                        desLocation.setLongitude(stationLongitude);
                        // Double.MAX_VALUE marks an unknown distance, so such rows can be told
                        // apart from a real 0 km.
                        stationDistance = Double.MAX_VALUE;
                    }

                } else {
                    stationLatitude = 0;
                    stationLongitude = 0;
                    desLocation.setLatitude(stationLatitude);
                    desLocation.setLongitude(stationLongitude);
                    stationDistance = Double.MAX_VALUE;
                }
                stationRow.setDistance(stationDistance);
                String sensor = res.getString("meta");
                // Stations whose meta is null or an empty array get no row.
                if (sensor.equals("null") || sensor.equals("[]")) {

                } else {
                    JSONObject meta = res.getJSONObject("meta");

                    for (int j = 0; j < meta.names().length(); j++) {
                        // Only the first meta key containing the selected sensor's key adds the
                        // row, so each station appears at most once. If
                        // sensorName is not one of the localized names, sensornames.get returns
                        // null and contains(null) throws, which the outer catch logs while ending
                        // the parse early.
                        if (meta.names().getString(j).contains(sensornames.get(sensorName))) {
                            // optString gives an empty string when battery is missing, which
                            // getBatteryStatus treats as 0.
                            String batStatus = meta.optString("battery");
                            batStatus = getBatteryStatus(batStatus);
                            stationRow.setBatteryStatus(batStatus);

                            // sensornames.get(sensorName) was non-null to get here, so sensorName
                            // is one of sensorNamesList and getSensorValue returns a non-null
                            // result.
                            sensorDetails sensorDetail = getSensorValue(meta, sensorName, metaUnits);
                            stationRow.setReading(sensorDetail.getValue());
                            stationRow.setunits(sensorDetail.getUnit());
                            stationRow.setIconID(sensorDetail.getImageId());

                            // Rows are posted to the UI thread and appended to the shared list there, and
                            // only stations whose meta matches the selected sensor are kept;
                            // stations without meta or with an empty meta array never get a row.
                            activity.runOnUiThread(() -> stationOverviewRows.add(stationRow));//all rows of recycler view here
                            break;
                        }
                    }
                }

            }


        } catch (Exception e) {
            // Exceptions are logged here; any other Throwable falls to the next handler and is
            // discarded without a log.
            Log.e("ParseBreak", e.getMessage());
        } catch (Throwable tx) {


        }
        return responseArray;
    }

    /**
     * Picks the value, unit label and icon by matching sensorName against the localized names in
     * order. Temperature and rain labels switch on metaUnits, compared ignoring case: imperial
     * gives ℉ and in, anything else ℃ and mm; wind gives mph only for imperial and m/s otherwise.
     * Returns null when no name matches.
     */
    private sensorDetails getSensorValue(JSONObject meta, String sensorName, String metaUnits) throws JSONException {
        sensorDetails result = null;

        if (sensorName.equals(sensorNamesList[0]))  //Air TEmperature sensor
        {
            String symbol = "℉";
            if (!metaUnits.equalsIgnoreCase("imperial"))
                symbol = "℃";
            result = new sensorDetails(meta.optString(sensorId[0]), symbol, R.drawable.air_temperature);
        } else if (sensorName.equals(sensorNamesList[1])) {
            result = new sensorDetails(meta.optString(sensorId[1]), "min", R.drawable.leaf_wetness);
        } else if (sensorName.equals(sensorNamesList[2])) {
            String symbol = "in";
            if (!metaUnits.equalsIgnoreCase("imperial"))
                symbol = "mm";
            // Rain values are nested objects and only their sum field is read; getJSONObject
            // throws if the key holds no object, ending parseContent's loop.
            result = new sensorDetails(meta.getJSONObject(sensorId[2]).optString("sum"), symbol, R.drawable.rain_24h);
        } else if (sensorName.equals(sensorNamesList[3])) {
            String symbol = "in";
            if (!metaUnits.equalsIgnoreCase("imperial"))
                symbol = "mm";
            result = new sensorDetails(meta.getJSONObject(sensorId[3]).optString("sum"), symbol, R.drawable.rain_48h);
        } else if (sensorName.equals(sensorNamesList[4])) {
            String symbol = "in";
            if (!metaUnits.equalsIgnoreCase("imperial"))
                symbol = "mm";
            result = new sensorDetails(meta.getJSONObject(sensorId[4]).optString("sum"), symbol, R.drawable.rain_7d);
        } else if (sensorName.equals(sensorNamesList[5])) {
            result = new sensorDetails(meta.optString(sensorId[5]), "%", R.drawable.relative_humidity);
        } else if (sensorName.equals(sensorNamesList[6])) {
            String symbol = "m/s";
            if (metaUnits.equalsIgnoreCase("imperial"))
                symbol = "mph";

            result = new sensorDetails(meta.optString(sensorId[6]), symbol, R.drawable.wind_speed);
        } else if (sensorName.equals((sensorNamesList)[7])) {   //Wet bulb Term
            String symbol = "℉";
            if (!metaUnits.equalsIgnoreCase("imperial"))
                symbol = "℃";

            result = new sensorDetails(meta.optString(sensorId[7]), symbol, R.drawable.frost_white);
        } else if (sensorName.equals(sensorNamesList[8])) {
            String symbol = "℉";
            if (!metaUnits.equalsIgnoreCase("imperial"))
                symbol = "℃";
            result = new sensorDetails(meta.optString(sensorId[8]), symbol, R.drawable.soil_temperature);
        } else if (sensorName.equals(sensorNamesList[9])) {
            result = new sensorDetails(meta.optString(sensorId[9]), "W/m2", R.drawable.solar_radiation);
        } else if (sensorName.equals(sensorNamesList[10])) {
            // Plant available water carries no unit label.
            result = new sensorDetails(meta.optString(sensorId[10]), "", R.drawable.paw_icon);
        }

        return result;
    }


    /**
     * Formats a numeric string to one decimal with an English locale, e.g. 12.345 becomes 12.3 and
     * 0 becomes 0.0. Empty input and the text null come back unchanged, as does a string with no
     * digit. A string with a digit run plus other text, such as 5 mm, reaches Double.valueOf and
     * throws NumberFormatException.
     */
    protected String getDecimalWithOneValues(String number) {
        String formatted = number;
        if (!TextUtils.isEmpty(number) && !TextUtils.equals(number, "null") && !TextUtils.equals(number, null)) {
            if (TextUtils.equals(number, "0")) {
                return "0.0";
            }
            Pattern p = Pattern.compile("(\\d+(?:\\.\\d+)?)");
            final Matcher m = p.matcher(number);
            if (m.find()) {
                double newNumber = Double.valueOf(number);

                formatted = String.format(Locale.ENGLISH, "%.1f", newNumber);
            } else {

                return number;
            }
        }
        return formatted;
    }

    /**
     * Converts a raw battery reading to a localized label. The reading is parsed as a float and
     * rounded, e.g. 3299.6 becomes 3300 and reads as half; 6450 falls in the upper scale and also
     * reads as half; 4000 to 5999 reads as empty. An empty string counts as 0, and non-numeric
     * text throws NumberFormatException to the caller.
     */
    private String getBatteryStatus(String sbatStatus) {
        int batStatusValue = 0;
        String status = context.getResources().getString(R.string.battery_empty);

        if (sbatStatus.equals(""))
            sbatStatus = String.valueOf(0);
        batStatusValue = Math.round(Float.valueOf(sbatStatus));


        // Readings under 4000 use one voltage scale and the rest a second, higher one. Exact
        // boundary values such as 3000, 3300, 3700, 6000, 6300 and 6700 fall into the range above
        // them.
        if (batStatusValue < 4000) {
            if (batStatusValue < 3000) {
                status = context.getResources().getString(R.string.battery_empty);

            } else if (batStatusValue >= 3000 && batStatusValue < 3300) {
                status = context.getResources().getString(R.string.battery_quarter);

            } else if (batStatusValue >= 3300 && batStatusValue < 3700) {
                status = context.getResources().getString(R.string.battery_half);

            } else if (batStatusValue >= 3700) {
                status = context.getResources().getString(R.string.battery_full);

            }

        } else {
            if (batStatusValue < 6000) {
                status = context.getResources().getString(R.string.battery_empty);

            } else if (batStatusValue >= 6000 && batStatusValue < 6300) {
                status = context.getResources().getString(R.string.battery_quarter);

            } else if (batStatusValue >= 6300 && batStatusValue < 6700) {
                status = context.getResources().getString(R.string.battery_half);

            } else if (batStatusValue >= 6700) {
                status = context.getResources().getString(R.string.battery_full);

            }

        }
        return status;


    }

    /**
     * Locks the orientation to the current one while loading, so a rotation cannot happen
     * mid-request, then shows AlertClass's loading view. Without an activity it does nothing.
     */
    public void startAnimation() {
        if (activity == null) return;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        AlertClass.startLoading(this.getContext());
    }

    // End Loading Animation
    public void stopAnimation() {
        // Releases the orientation lock so the sensor decides the orientation again.
        AlertClass.stopLoading();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Clears the list, then reloads: plant available water mode rebuilds from the cached soil
     * moisture stations, and every other mode refetches the station list.
     */
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(true);
        stationOverviewRows.clear();

        boolean ready = (getActivity() != null);
        // Reloads only while the fragment is attached to an activity.
        if (isAdded() & ready) {

            // onRefresh is called on the main thread, where runOnUiThread runs the task at once.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (sensorName != null && sensorName.equals(getString(R.string.Plant_available_water))) {
                        getSoilMoistureStationListFromDatabase();
                    } else {
                        getjsonData();
                    }
                }
            });
        }

    }

    /**
     * Re-sorts stationOverviewRows by the checked button and attaches a new adapter carrying the
     * current favourite ids. With nothing checked, getCheckedRadioButtonId gives -1 and the
     * default serial sort applies. The final runnable stops the spinner in every case, including
     * distance mode when GPS is off and the order is left unchanged.
     */
    public void refresh() {
        int checkedId = segmented2.getCheckedRadioButtonId();
        ArrayList<StationOverviewRow> stationRows = new ArrayList<>();

        switch (checkedId) {
            case R.id.button21: {
                System.out.println(" I am in button21");
                stationRows = sortByName(stationOverviewRows);
                recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(context, stationRows, favStationIds, navigationMenu));

                break;
            }
            case R.id.button22: {
                stationRows = sortyBySerailId(stationOverviewRows);
                recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(context, stationRows, favStationIds, navigationMenu));
                stationOverviewRecyclerViewAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);

                break;
            }
            case R.id.button23: {

                if (getCurrentDeviceLocation()) {
                    stationRows = mSortByDistance(stationOverviewRows);
                    recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(context, stationRows, favStationIds, navigationMenu));
                    stationOverviewRecyclerViewAdapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setRefreshing(false);
                }


                break;
            }
            case R.id.button24: {
                stationRows = mSortByLastComm(stationOverviewRows);
                recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(context, stationRows, favStationIds, navigationMenu));

                break;
            }
            case R.id.button25: {
                stationRows = mSortByAscValues(stationOverviewRows);
                recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(context, stationRows, favStationIds, navigationMenu));

                break;
            }
            case R.id.button26: {

                stationRows = mSortByDescValues(stationOverviewRows);
                recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(context, stationRows, favStationIds, navigationMenu));

                break;
            }
            default: {
                stationRows = sortyBySerailId(stationOverviewRows);
                recyclerView.setAdapter(new StationOverviewRecyclerViewAdapter(context, stationRows, favStationIds, navigationMenu));
                stationOverviewRecyclerViewAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);

                break;
            }
        }

        // Runs at once when refresh is called on the main thread, as from the favourites observer;
        // it stops the spinner for the cases that do not stop it themselves.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stationOverviewRecyclerViewAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Holder for the reading, unit label and drawable id that getSensorValue chooses for one
     * station.
     */
    private class sensorDetails {
        private String value;
        private String unit;
        private int imageId;

        public sensorDetails(String value, String unit, int imageId) {
            this.value = value;
            this.unit = unit;
            this.imageId = imageId;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public int getImageId() {
            return imageId;
        }
    }


}
