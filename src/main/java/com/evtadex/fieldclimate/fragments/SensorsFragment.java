/*
 * Lists the selected station's predefined data views for one section, weather or soil monitoring,
 * chosen by the "title" argument, and opens a graph screen for the tapped entry. onCreateView
 * shows a loading dialog and starts a background thread that calls getStationProfile. That path
 * makes a blocking request through ServerRequest, parses the JSON and appends SensorRow items to
 * sensorsList, the list the adapter shows. List adds and adapter refreshes are posted to the UI
 * thread, so they run in the order they were posted. A MessageEvent, received only between
 * onResume and onPause, clears the list and repeats the load.
 */
package com.evtadex.fieldclimate.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtadex.fieldclimate.Graphs;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.adapter.SensorProfileViewAdapter;
import com.evtadex.fieldclimate.api.events.MessageEvent;
import com.evtadex.fieldclimate.api.events.error.GroupErrorEvent;
import com.evtadex.fieldclimate.api.events.success.GroupSuccessEvent;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.SensorRow;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.model.Licenses;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class SensorsFragment extends Fragment {
    /**
     * Intent extra key under which showGraph passes the row's value to Graphs.
     */
    public static final String PROFILE = "com.sampledev.fieldclimate.fragments.StationsFragment.PROFILE";
    /**
     * Row being built by addToSensorList; getTranslated writes its display name into it, so the
     * field must be assigned before that call.
     */
    public SensorRow sensorRow;
    /**
     * Backing list shared with the adapter; it is changed in place and replaced only together with
     * the adapter in initializeControls.
     */
    public List<SensorRow> sensorsList;
    AlertDialog.Builder dialogBuilder;
    private View rootView = null;
    private static Context context;
    /**
     * Translations looked up by raw English name; misses fall back to "un" for the section row and
     * to "" for profile rows.
     */
    private HashMap<String, String> languageStrings;
    private ListView profileList;
    private SensorProfileViewAdapter sensorProfileViewAdapter;
    public AlertDialog dialog = null;
    private Activity activity = null;
    /**
     * Must equal the Weather or Soil_Moisture string resource for parseContent to load any
     * profiles.
     */
    private String title = "";
    /**
     * JSON keys in the views response that hold each section's profile array.
     */
    private final String WEATHER_STATION="Weather station";
    private final String SOIL_STATION="Soil Monitoring";
    private Licenses licenses;

    public static SensorsFragment newInstance(int sectionNum) {
        return new SensorsFragment();
    }
    public SensorsFragment() {
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // A retained instance keeps its fields across configuration changes such as rotation.
        setRetainInstance(true);
        activity = getActivity();
        rootView = inflater.inflate(R.layout.fragment_sensor, container, false);
        setHasOptionsMenu(true);
        context = getContext();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
        }
        // initializeControls must run before clearViewData and the load thread, since both use the
        // list and adapter it creates.
        initializeControls();
        clearViewData();
        getActivity().setTitle(title);
        activity = getActivity();
        // onCreateView already runs on the UI thread, so this runs at once; it locks orientation
        // and shows the loader.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                startAnimation();
            }
        });
        // The request blocks, so it runs off the UI thread; the loader stays up until getViews
        // calls stopAnimation.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                getStationProfile();
            }
        });
        thread.start();
        profileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                // The position indexes sensorsList directly, which lines up with the adapter
                // because the adapter was built on this same list.
                SensorRow viewRow = sensorsList.get(position);
                // Stores the untranslated name, not the display name set by getTranslated.
                Common.SELECTED_SENSOR = viewRow.getEname();
                showGraph(viewRow);

            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Being sticky, a MessageEvent posted before registration is delivered right after register in
     * onResume. It runs on a background thread, so the blocking reload does not stall the UI.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MessageEvent event) {
        clearViewData();
        getStationProfile();
    }

    @Subscribe
    public void onEvent(GroupSuccessEvent event) {
        // The response is an object of objects, each with a "group" id and a "name". For example
        // {"a":{"group":5,"name":"Wind"}} stores 5 -> Wind in the shared Common.SENSOR_GROUPS, and
        // a repeated id keeps the last name. A member that is not an object makes optJSONObject
        // return null, and the exception that follows ends the loop while keeping the entries
        // already stored.
        String content = event.getResponse();
        try {
            JSONObject calculationsObj = new JSONObject(content);
            Iterator<String> iter = calculationsObj.keys();
            while (iter.hasNext()) {
                Object key = iter.next();
                JSONObject arrayObj = calculationsObj.optJSONObject((String) key);
                int groupId = arrayObj.optInt("group");
                String groupName = arrayObj.optString("name");
                Common.SENSOR_GROUPS.put(groupId, groupName);
            }

        } catch (Exception ex) {
            Log.e(Common.TAG, ex.getMessage());
        }
    }

    @Subscribe
    public void onEvent(GroupErrorEvent event) {
    }

    /**
     * Clears on the calling thread, which may be a background one, and posts only the adapter
     * refresh to the UI thread. A missing or empty list returns without a refresh.
     */
    private void clearViewData() {
        if (sensorsList == null || sensorsList.size() <= 0) {
            return;
        }
        sensorsList.clear();
        activity.runOnUiThread(new Runnable() {
            public void run() {
                sensorProfileViewAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void initializeControls() {
        languageStrings = new HashMap<>();
        profileList = rootView.findViewById(R.id.sensor_profile_list);
        sensorsList = new ArrayList<SensorRow>();
        sensorProfileViewAdapter = new SensorProfileViewAdapter(context, sensorsList,licenses);
        profileList.setAdapter(sensorProfileViewAdapter);
    }

    /**
     * Same group parsing as the GroupSuccessEvent handler, taking the JSON text directly.
     */
    private void parseGroupContent(String content) {
        try {
            int groupId = 0;
            String groupName = "";
            JSONObject currentObj = new JSONObject(content);
            Iterator<String> iter = currentObj.keys();
            while (iter.hasNext()) {
                Object key = iter.next();
                JSONObject arrayObj = currentObj.optJSONObject((String) key);
                groupId = arrayObj.optInt("group");
                groupName = arrayObj.optString("name");
                Common.SENSOR_GROUPS.put(groupId, groupName);
            }
        } catch (Exception ex) {
            Log.e(Common.TAG, ex.getMessage());
        }
    }

    /**
     * Replaces languageStrings with a flat string-to-string map parsed by Gson. The JSONObject
     * parse first rejects text that is not an object, and any failure keeps the previous map.
     */
    private void parseTranslationContent(String content) {
        try {
            JSONObject currentObj = new JSONObject(content);
            try {
                Gson gson = new Gson();
                languageStrings = gson.fromJson(content, new TypeToken<HashMap<String, String>>(){}.getType());
            } catch (Exception ex) {
                Log.e(Common.TAG, ex.getMessage());
            }
        } catch (Exception ex) {
            Log.e(Common.TAG, ex.getMessage());
        }
    }

    /**
     * Returns, as a decimal string of Unix seconds, the current time moved back by interval days.
     * For example, 10 gives ten days ago, while zero or a negative value skips the shift and gives
     * now.
     */
    public static String getTimeStamp(int interval) {
        long ts = 0;
        final Calendar cal = Calendar.getInstance();
        if (interval > 0) {
            cal.add(Calendar.DAY_OF_MONTH, interval * -1);
        }
        Date date = cal.getTime();
        DateFormat simple = new SimpleDateFormat("yyyyMMddHHmm");
        Date datez;
        try {
            // Formatting to minutes and parsing back drops the seconds and milliseconds, so
            // 12:34:56.789 becomes 12:34:00.000.
            datez = simple.parse(simple.format(date));
            ts = datez.getTime();
            // Milliseconds to seconds; on a parse failure ts stays 0 and "0" is returned.
            ts = ts / 1000;
        } catch (ParseException e) {
            Log.e(Common.TAG, e.getMessage());
        }
        return Long.toString(ts);
    }

    private void getViews() {

        // The window runs from ten days back to now, because -1 skips the day shift in
        // getTimeStamp.
        String fromDateTimeStamp = getTimeStamp(10);
        String toDateTimeStamp = getTimeStamp(-1);
        // Fills LAST_UPDATE_TIME only when it is unset, so an existing value is kept.
        if (Common.LAST_UPDATE_TIME == null || Common.LAST_UPDATE_TIME.isEmpty()) {
            Date date = new Date();
            // "HH" is the 24-hour clock, so morning and evening times format distinctly.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Common.LAST_UPDATE_TIME = simpleDateFormat.format(date);
        }
        // Path relative to Common.URL_API, in the form
        // view/predefined/<station>/from/<seconds>/to/<seconds>.
        String URL = String.format("view/predefined/%s/from/%s/to/%s", Common.SELECTED_STATION, fromDateTimeStamp, toDateTimeStamp);
        ServerRequest serverRequest = new ServerRequest(getContext(), Common.URL_API, URL, Common.TOKEN_ACCESS);
        serverRequest.makeGetRequest();
        // Any code other than 200 leaves the list as it is and only closes the loader.
        if (serverRequest.getResponseCode() == 200) {
            String strResponse = serverRequest.getResponseContent();
            parseContent(strResponse);
            stopAnimation();
        }else {
            stopAnimation();
        }
    }

    private void parseContent(String content) {
        try {
            JSONObject currentObj = new JSONObject(content);
            Iterator<String> iter = currentObj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // A key is loaded only when it matches the section in title, so one fragment shows
                // either weather or soil profiles, never both.
                if (TextUtils.equals(key, WEATHER_STATION) && TextUtils.equals(title,getString(R.string.Weather))) {
                    loadWeaterData(currentObj.optJSONArray(key),WEATHER_STATION);
                }
                else if (TextUtils.equals(key, SOIL_STATION) && TextUtils.equals(title,getString(R.string.Soil_Moisture))) {
                     loadWeaterData(currentObj.optJSONArray(key),SOIL_STATION);
                }
            }
            // Posted after addToSensorList has queued its adds, so the refresh runs once the rows
            // are in the list.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    sensorProfileViewAdapter.notifyDataSetChanged();
                }
            });
            stopAnimation();

        } catch (Exception ex) {
            Log.e(Common.TAG, ex.getMessage());
        }
    }

    /**
     * Turns each profile object into a row with its viewType, resolution and period. Profiles with
     * an empty name or on profilesToIgnore are dropped. A null array, which comes from a key whose
     * value is not an array, adds nothing.
     */
    protected void loadWeaterData(JSONArray dataArray,String Type){
        if (dataArray == null) {
            return;
        }
        SensorRow parentRow = new SensorRow();
        parentRow.setTitle(Type);
        parentRow.setViewType("");
        if(languageStrings.containsKey(Type)){
            parentRow.setTranslation(languageStrings.get(Type));
        }else{
            parentRow.setTranslation("un");
        }

        List<String> List = profilesToIgnore();

        if (dataArray == null) {
            return;
        }
        try {
            for (int ind = 0; ind < dataArray.length(); ind++) {
                String profileName = dataArray.getJSONObject(ind).optString("name");
                final String profiletile = dataArray.getJSONObject(ind).optString("name");
                String viewType = dataArray.getJSONObject(ind).optString("viewType");
                String resolution = dataArray.getJSONObject(ind).optString("resolution");
                String period = dataArray.getJSONObject(ind).optString("period");
                if (TextUtils.isEmpty(profileName)) {
                    continue;
                }
                if (List.contains(profileName)) {
                    continue;
                } else {
                    // A missing translation gives an empty string.
                    String translation = languageStrings.containsKey(profileName)?languageStrings.get(profileName):"";
                    addToSensorList(profileName, viewType, "", "", resolution,period,translation);
                }
            }
        } catch (Exception ex) {
            Log.e(Common.TAG, ex.getMessage());
        }
    }

    /**
     * Builds the row in the shared sensorRow field and queues its add on the UI thread;
     * loadWeaterData passes model and parentName as empty strings.
     */
    protected void addToSensorList(String name, String viewType, String model, String parentName, String resolution, String period,String translatedName) {
        sensorRow = new SensorRow();
        getTranslated(name);
        sensorRow.setEname(name);
        sensorRow.setTranslation(translatedName);
        sensorRow.setModel(model);
        sensorRow.setParentName(parentName);
        sensorRow.setViewType(viewType);
        sensorRow.setResolution(resolution);
        sensorRow.setPeriod(period);
        // Captured in a final local because the next call overwrites the field, possibly before
        // the queued Runnable runs.
        final SensorRow row = sensorRow;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                sensorsList.add(row);
            }
        });
    }

    /**
     * Maps a fixed set of English profile names, matched exactly, to string resources and stores
     * the result as the row's display name; any other name is shown unchanged. It writes to the
     * sensorRow field, so it must follow the assignment of that field.
     */
    private void getTranslated(String name){
        if(TextUtils.equals(name,"All sensors") || TextUtils.equals(name,"All Sensors")){
            name = getString(R.string.All_sensors);
        }else if(TextUtils.equals(name,"Disease climate")){
            name = getString(R.string.Disease_climate);
        }else if(TextUtils.equals(name,"Frost and temperature monitoring")){
            name = getString(R.string.Frost_and_temperature_monitoring);
        }else if(TextUtils.equals(name,"Growing climate")){
            name = getString(R.string.Growing_climate);
        }else if(TextUtils.equals(name,"Precipitation")){
            name = getString(R.string.Precipitation);
        }else if(TextUtils.equals(name,"Soil and precipitation monitoring")){
            name = getString(R.string.Soil_and_precipitation_monitoring);
        }else if(TextUtils.equals(name,"Station Health")){
            name = getString(R.string.Station_Health);
        }else if(TextUtils.equals(name,"Wind monitoring")){
            name = getString(R.string.Wind_Monitoring);
        }
        sensorRow.setName(name);
    }
    /**
     * Called from a background thread in both paths, because getViews blocks on the network.
     */
    protected void getStationProfile() {
        getViews();
    }

    protected void showMessage(final String message) {
        // activity is null until onCreateView has run.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Common.showMessage(message, getActivity());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the resumed state, so events posted while paused are missed
        // unless they are sticky.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds the dialog only when none is held, and later calls reuse it. stopLoading drops the
     * reference after dismissing, so the next call builds a fresh dialog with the given context.
     */
    public void startLoading(Context loadingContext) {
        if (dialog == null) {
            dialogBuilder = new AlertDialog.Builder(loadingContext);
            LayoutInflater inflate = (LayoutInflater) loadingContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflate.inflate(R.layout.loader, null);
            dialogBuilder.setView(dialogView);
            dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            // A transparent window background lets only the loader layout show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
        }
        dialog.show();
    }

    public void stopLoading() {
        if (dialog == null) {
            return;
        }
        // A held dialog that is not showing is kept for reuse rather than cleared.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Fixes the current orientation while the loader is shown; does nothing when the fragment is
     * not attached.
     */
    protected void startAnimation() {
        if (getActivity() == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        startLoading(getContext());
    }

    protected void stopAnimation() {
        stopLoading();
        // Hands orientation back to the sensor, undoing the lock set in startAnimation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }



    /**
     * Passes the row's fields to Graphs as extras with GraphType fixed to "normal"; Title carries
     * the display name.
     */
    protected void showGraph(SensorRow viewRow) {
        String profileLink = viewRow.getValue();
        Intent graphsIntent = new Intent(context, Graphs.class);
        graphsIntent.putExtra(PROFILE, profileLink);
        graphsIntent.putExtra("Title", viewRow.getName());
        graphsIntent.putExtra("GraphType", "normal");
        graphsIntent.putExtra("model", viewRow.getModel());
        graphsIntent.putExtra("license", licenses);
        graphsIntent.putExtra("resolution", viewRow.getResolution());
        graphsIntent.putExtra("period", viewRow.getPeriod());
        context.startActivity(graphsIntent);
    }

    /**
     * Names dropped from the list by loadWeaterData, using an exact, case-sensitive match.
     */
    protected List<String> profilesToIgnore() {
        List<String> List = new ArrayList<String>();
        List.add("Soil Moisture Volumetric");
        List.add("Soil Moisture Tensiometric");
        List.add("Soil Moisture Vertical");
        List.add("Disease Climate Forecast");
        List.add("Growing Climate Forecast");
        return List;
    }

}
