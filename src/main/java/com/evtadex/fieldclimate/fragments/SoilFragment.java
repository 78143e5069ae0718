/*
 * Shows soil sensor data for the selected station in three modes picked from a bottom navigation
 * bar: tabbed current values, tabbed line charts, and a list of chart views that opens the Graphs
 * activity. On creation it fetches the last 720 hours of hourly data on a background thread,
 * stores the newest date in Common.LAST_UPDATE_TIME, and scans the data rows to decide which of
 * four tab fragments to build. Back on the UI thread it creates the view list adapter, starts a
 * second worker that loads predefined and then custom views into soilList and EsoilList, and
 * restores the mode saved in MainActivity.soilMoistureBottomNavPosition. Network and JSON work
 * stay off the main thread, and view updates are posted back with runOnUiThread; startAnimation
 * and stopAnimation bracket each load and pin the screen orientation in between.
 */
package com.evtadex.fieldclimate.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.evtadex.fieldclimate.Graphs;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.Utils.TimeUtils;
import com.evtadex.fieldclimate.adapter.SoilLineChartAdapter;
import com.evtadex.fieldclimate.adapter.SoilProfileListViewAdapter;
import com.evtadex.fieldclimate.adapter.SoilRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.SensorRow;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.SoilMoistureLineChatDetails;
import com.evtadex.fieldclimate.model.Licenses;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoilFragment extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Pages for the line chart mode, kept parallel with lineChartfragmentTitleList so index i of
     * both gives one tab and its label; parsecontent fills it with instances separate from those
     * in fragmentList.
     */
    final List<Fragment> lineChartfragmentList = new ArrayList<>();
    final List<String> lineChartfragmentTitleList = new ArrayList<>();
    /**
     * Pages and labels for the current values mode, filled in the same fixed order as the line
     * chart lists.
     */
    final List<Fragment> fragmentList = new ArrayList<>();
    final List<String> fragmentTitleList = new ArrayList<>();
    /**
     * Number of distinct sensor families found in the data; each family flag raises it once at
     * most, so it stays between 0 and 4.
     */
    int count = 0;
    public SensorRow sensorRow;
    Context context;
    /**
     * soilList and EsoilList grow together in addToSensorList, so a list position indexes the
     * shown row and its untranslated name alike; the click handler relies on that pairing.
     */
    public List<SensorRow> soilList;
    public List<String> EsoilList;
    private View rootView = null;
    private SoilProfileListViewAdapter sensorProfileViewAdapter;
    public TextView errorMsg;
    SoilRecyclerViewAdapter soiladapter;
    SoilLineChartAdapter soilLineChartAdapter;
    private ListView fl_soil_list;
    private FrameLayout nodataMsg, fl_tabview;
    BottomNavigationView navigation;
    ViewPager Tab;
    /**
     * Each flag turns true on the first data row of its family and decides whether that family
     * gets a tab; onCreateView clears them before every fetch.
     */
    private boolean IS_WC_SET = false;
    private boolean IS_TM_SET = false;
    private boolean IS_SS_SET = false;
    private boolean IS_ST_SET = false;
    private ProgressDialog dialog = null;
    /**
     * Holds the "data" array of the last response; the finally block in parsedata shows the
     * no-data message when it is null or empty.
     */
    private JSONArray dataArray = null;
    private ArrayList<ArrayList<String>> dataArrayLables = new ArrayList<>();
    private ArrayList<String> dateArrayLables = new ArrayList<>();
    Activity activity;

    /**
     * The framework re-creates fragments through the public no-argument constructor, and in that
     * case the activity field stays null.
     */
    public SoilFragment() {
    }

    public SoilFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the layout, wires the bottom bar and the pager tabs, shows the loader and starts the
     * fetch on a new thread, then returns the root view at once; data arrive later through
     * parsedata and parsecontent.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The instance is retained across configuration changes, so the lists and flags above are
        // reset here before the data is fetched again.
        setRetainInstance(true);
        context = getContext();
        fragmentList.clear();
        fragmentTitleList.clear();
        lineChartfragmentList.clear();
        lineChartfragmentTitleList.clear();
        IS_WC_SET = false;
        IS_TM_SET = false;
        IS_SS_SET = false;
        IS_ST_SET = false;
        count = 0;

        rootView = inflater.inflate(R.layout.fragment_soil, container, false);

        errorMsg = rootView.findViewById(R.id.noDataMsg);
        nodataMsg = rootView.findViewById(R.id.fl_no_data_soil);

        dialog = new ProgressDialog(getActivity(), R.style.transparent_dialog);
        dialog.setCanceledOnTouchOutside(false);

        soiladapter = new SoilRecyclerViewAdapter(getChildFragmentManager(), getContext());
        navigation = rootView.findViewById(R.id.soil_navigation);
        // Navigation callbacks can fire before any data arrive, in which case the tab lists are
        // still empty.
        navigation.setOnNavigationItemSelectedListener(this);
        fl_tabview = rootView.findViewById(R.id.fl_tabview);
        fl_soil_list = rootView.findViewById(R.id.soil_profile_list);
        Tab = rootView.findViewById(R.id.viewpager);

        getActivity().setTitle(getString(R.string.Soil_Moisture));
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        // With auto refresh set to true, the tab strip rereads page titles whenever
        // displaySelectedScreen installs a new adapter on the pager.
        tabLayout.setupWithViewPager(Tab, true);

        boolean IsActivity = getActivity() != null;

        if (IsActivity & isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startAnimation("");
                }
            });
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request asks for hourly rows over the last 720 hours, that is 30 days, for
                // the station in Common.SELECTED_STATION.
                String path = "data/" + Common.SELECTED_STATION + "/hourly/last/720h";
                ServerRequest request = new ServerRequest(context, Common.URL_API, path, Common.TOKEN_ACCESS);
                request.makeGetRequest();
                // Any status other than 200 only hides the loader, so neither the tabs nor the
                // view list are built and no message is shown.
                if (request.getResponseCode() == 200) {
                    String response = request.getResponseContent();

                    // Parsing runs on this worker thread, which is why parsedata and parsecontent
                    // post their view work to the UI thread.
                    parsedata(response);
                } else {
                    stopAnimation();
                }
            }
        });
        thread.start();

        return rootView;
    }

    /**
     * Walks the top-level keys of the response: "dates" gives the last update time and "data" is
     * kept in dataArray and handed to parsecontent, which builds the tabs and the view list.
     */
    private void parsedata(String response) {
        try {
            JSONObject jObj = new JSONObject(response);

            Iterator<?> keys = jObj.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                switch (key) {
                    case "dates":
                        JSONArray dates = jObj.optJSONArray("dates");
                        // An empty dates array makes getString(-1) throw a JSONException, which
                        // skips the remaining keys and lands in the catch below.
                        Common.LAST_UPDATE_TIME = dates.getString(dates.length() - 1);
                        break;
                    case "data":
                        dataArray = jObj.optJSONArray("data");

                        parsecontent(dataArray);
                        break;
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the saved mode is still restored, so the screen switches to the
            // tab or list that was last chosen even without parsed data.
            if (getActivity() != null & isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (com.evtadex.fieldclimate.MainActivity.soilMoistureBottomNavPosition == 0) {
                            displaySelectedScreen(R.id.navigation_current);
                        } else if (com.evtadex.fieldclimate.MainActivity.soilMoistureBottomNavPosition == 1) {
                            navigation.setSelectedItemId(R.id.navigation_linechart);
                        } else if (com.evtadex.fieldclimate.MainActivity.soilMoistureBottomNavPosition == 2) {
                            navigation.setSelectedItemId(R.id.navigation_highchart);
                        }
                    }
                });
            }
            e.printStackTrace();
        } finally {
            // Runs after both success and failure; example: a response holding only "dates" leaves
            // dataArray null, so the no-data frame appears and the loader stops.
            if (getActivity() != null & isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dataArray == null || dataArray.length() == 0) {
                            showMessage("No data for this station");
                            stopAnimation();
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the no-data frame with its text joined from two string resources; returns without
     * effect once the fragment has no activity.
     */
    protected void showMessage(final String message) {
        if (getActivity() == null)
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nodataMsg.setVisibility(View.VISIBLE);
                String msg = getString(R.string.title_activity_soil_moisture) + getString(R.string.no_data_found);
                errorMsg.setText(msg);
            }
        });
    }


    /**
     * Classifies each data row by its "group" string and raises the matching family flag, then
     * appends one page per raised flag to both tab lists and finishes setup on the UI thread.
     */
    protected void parsecontent(JSONArray response) {
        ArrayList<SoilMoistureLineChatDetails> soilMoistureLineChatDetailsList = new ArrayList<>();
        ArrayList<SoilMoistureLineChatDetails> soilMoistureLineChatDetailsLabelsList = new ArrayList<>();

        for (int i = 0; i < response.length(); i++) {
            try {
                String group = response.getJSONObject(i).optString("group");

                // compareTo returning 0 means the strings are equal, so each branch is an exact
                // match on the group value; groups 11 and 42 share the TensoMetric flag.
                if (group.compareTo("25") == 0) {
                    getSensordata(response.getJSONObject(i));
                    if (!IS_WC_SET) {
                        count++;
                        IS_WC_SET = true;
                    }

                } else if (group.compareTo("33") == 0) {
                    getSensordata(response.getJSONObject(i));
                    if (!IS_SS_SET) {
                        count++;
                        IS_SS_SET = true;
                    }

                } else if (group.compareTo("3") == 0) {
                    getSensordata(response.getJSONObject(i));
                    if (!IS_ST_SET) {
                        count++;
                        IS_ST_SET = true;
                    }
                } else if (group.compareTo("11") == 0 || group.compareTo("42") == 0) {
                    getSensordata(response.getJSONObject(i));
                    if (!IS_TM_SET) {
                        count++;
                        IS_TM_SET = true;
                    }
                }
            } catch (JSONException e) {
                // A row that is not a JSON object is logged and skipped, and the loop goes on with
                // the next row.
                Log.e(getTag(), e.getMessage());
            }
        }

        // Tab order is fixed by these checks, not by row order; example: groups [3, 25, 3] raise
        // IS_ST_SET and IS_WC_SET, count becomes 2 and the tabs read Water Content then Soil
        // Temperature.
        if (IS_WC_SET) {
            fragmentList.add(new WaterContent());
            fragmentTitleList.add("Water Content");

            lineChartfragmentList.add(new WaterContent());
            lineChartfragmentTitleList.add("Water Content");
        }
        if (IS_SS_SET) {
            fragmentList.add(new SoilSalinity());
            fragmentTitleList.add("Soil Salinity");

            lineChartfragmentList.add(new SoilSalinity());
            lineChartfragmentTitleList.add("Soil Salinity");
        }
        if (IS_ST_SET) {
            fragmentList.add(new SoilTemperature());
            fragmentTitleList.add("Soil Temperature");

            lineChartfragmentList.add(new SoilTemperature());
            lineChartfragmentTitleList.add("Soil Temperature");
        }
        if (IS_TM_SET) {
            fragmentList.add(new TensoMetric());
            fragmentTitleList.add("TensoMetric");

            lineChartfragmentList.add(new TensoMetric());
            lineChartfragmentTitleList.add("TensoMetric");
        }
        if (getActivity() != null & isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startAnimation("");
                    // Fresh lists and a fresh adapter on each load, so rows from an earlier load
                    // are not kept in the view list.
                    soilList = new ArrayList<SensorRow>();
                    EsoilList = new ArrayList<>();
                    sensorProfileViewAdapter = new SoilProfileListViewAdapter(context, soilList, new Licenses());
                    fl_soil_list.setAdapter(sensorProfileViewAdapter);
                    getSoilMoistureProfile();
                    // setMenuItems must run before the saved mode is read, because it sets the
                    // mode to 2 when both tab lists are empty.
                    setMenuItems();
                    if (com.evtadex.fieldclimate.MainActivity.soilMoistureBottomNavPosition == 0) {
                        displaySelectedScreen(R.id.navigation_current);
                    } else if (com.evtadex.fieldclimate.MainActivity.soilMoistureBottomNavPosition == 1) {
                        navigation.setSelectedItemId(R.id.navigation_linechart);
                    } else if (com.evtadex.fieldclimate.MainActivity.soilMoistureBottomNavPosition == 2) {
                        navigation.setSelectedItemId(R.id.navigation_highchart);
                    }
                }
            });
        }
    }

    /**
     * Builds a line chart details object from the row's name, average values and unit; if "values"
     * or its "avg" array is missing, the JSONException is logged and the object comes back with
     * none of these set.
     */
    private SoilMoistureLineChatDetails getSensordata(JSONObject jsonObj) {
        SoilMoistureLineChatDetails soilMoistureLineChatDetails = new SoilMoistureLineChatDetails(getActivity());
        try {
            String name = jsonObj.optString("name");
            JSONObject values = jsonObj.getJSONObject("values");
            JSONArray avgValuesArray = values.getJSONArray("avg");
            String units = jsonObj.optString("unit");
            soilMoistureLineChatDetails.setName(name);
            soilMoistureLineChatDetails.setAvgValues(avgValuesArray);
            soilMoistureLineChatDetails.setUnit(units);

        } catch (JSONException e) {
            Log.e("error", e.getMessage());
        }

        return soilMoistureLineChatDetails;
    }

    /**
     * Called on the UI thread from parsecontent: shows the loader, loads the view list on a worker
     * thread and installs the click handler that opens a graph for the chosen row.
     */
    protected void getSoilMoistureProfile() {

        if (getActivity() != null & isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startAnimation("");
                }
            });
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getViews();
            }
        });
        thread.start();

        fl_soil_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The section header rows ("Default Views" and "Custom Views") have an empty view
                // type and open nothing.
                if (TextUtils.isEmpty(soilList.get(position).getViewType()))
                    return;
                else {

                    if (getActivity() != null & isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startAnimation("");
                            }
                        });
                    }
                    // Shows the loader again because showGraph hides it only after the Graphs
                    // activity has been started.
                    final SensorRow row = soilList.get(position);
                    String message = row.getName();
                    // The untranslated name comes from EsoilList at the same position, since
                    // soilList rows hold the translated name set by getTranslated.
                    Common.SELECTED_SENSOR = EsoilList.get(position);

                    showGraph(row);
                }
            }
        });
    }

    /**
     * Hides and removes the bottom bar items for modes that have no tabs; when neither tab list
     * has entries, the saved mode is forced to 2, so the view list is the only screen left.
     */
    private void setMenuItems() {
        if (fragmentTitleList != null && fragmentTitleList.size() > 0) {
            navigation.findViewById(R.id.navigation_current).setVisibility(View.VISIBLE);
        } else {
            navigation.findViewById(R.id.navigation_current).setVisibility(View.GONE);
            navigation.findViewById(R.id.navigation_current).setSystemUiVisibility(View.GONE);
            navigation.getMenu().removeItem(R.id.navigation_current);
        }
        if (lineChartfragmentTitleList != null && lineChartfragmentTitleList.size() > 0) {
            navigation.findViewById(R.id.navigation_linechart).setVisibility(View.VISIBLE);
        } else {
            navigation.findViewById(R.id.navigation_linechart).setVisibility(View.GONE);
            navigation.findViewById(R.id.navigation_linechart).setSystemUiVisibility(View.GONE);
            navigation.getMenu().removeItem(R.id.navigation_linechart);
        }
        if (fragmentTitleList.size() == 0 && lineChartfragmentTitleList.size() == 0) {
            com.evtadex.fieldclimate.MainActivity.soilMoistureBottomNavPosition = 2;
        }
    }

    /**
     * Requests the station's custom views and adds them under a Custom Views header; when the data
     * request left Common.LAST_UPDATE_TIME empty, it is filled with the current local time in
     * yyyy-MM-dd HH:mm:ss form.
     */
    private void getcustomViews() {
        String from = TimeUtils.getTimeStamp(10);
        String to = TimeUtils.getTimeStamp(-1);
        if (Common.LAST_UPDATE_TIME == null || Common.LAST_UPDATE_TIME.isEmpty()) {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Common.LAST_UPDATE_TIME = sdf.format(date);
        }
        String path = "view/custom/of/" + Common.SELECTED_STATION;
        ServerRequest request = new ServerRequest(getContext(), Common.URL_API, path, Common.TOKEN_ACCESS);
        request.makeGetRequest();

        if (request.getResponseCode() == 200) {
            String response = request.getResponseContent();
            parseCustomContent(response);
            stopAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * Runs on the worker started by getSoilMoistureProfile; the request body asks only for sensors
     * in the Soil Monitoring group between the from and to stamps from TimeUtils.getTimeStamp.
     */
    private void getViews() {
        String from = TimeUtils.getTimeStamp(10);
        String to = TimeUtils.getTimeStamp(-1);
        if (Common.LAST_UPDATE_TIME == null || Common.LAST_UPDATE_TIME.isEmpty()) {
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Common.LAST_UPDATE_TIME = sdf.format(date);
        }
        String path = "view/predefined/" + Common.SELECTED_STATION + "/from/" + from + "/to/" + to;
        ServerRequest request = new ServerRequest(getContext(), Common.URL_API, path, Common.TOKEN_ACCESS);
        request.makePostRequest("{\"sensors\" : {\"filter\": {\"g.Soil Monitoring\" : true} }}");
        request.makeGetRequest();

        // Custom views are fetched only after the predefined ones parse, so the Default Views
        // section always sits above Custom Views; a failed request skips both.
        if (request.getResponseCode() == 200) {
            String response = request.getResponseContent();
            parseContent(response);
            getcustomViews();
        } else {
            stopAnimation();
        }
    }

    /**
     * Expects a JSON array; a non-empty one adds the Custom Views header even if every entry is
     * then filtered out. Kept entries must have group "soilmoist", type "custom" or "predefined",
     * and a name not in profilesToIgnore.
     */
    private void parseCustomContent(final String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() > 0) {
                addToSensorList(getString(R.string.Custom_Views), "", "", "", "", "", "");
                for (int i = 0; i < jsonArray.length(); i++) {
                    String group = jsonArray.getJSONObject(i).optString("group");
                    String type = jsonArray.getJSONObject(i).optString("type");
                    if (TextUtils.equals(group, "soilmoist")) {
                        if (TextUtils.equals(type, "custom") || TextUtils.equals(type, "predefined")) {
                            if (!profilesToIgnore().contains(jsonArray.getJSONObject(i).optString("name"))) {
                                String temp = jsonArray.getJSONObject(i).optString("template");
                                String id = jsonArray.getJSONObject(i).optString("_id");
                                // The model joins template and id with a semicolon; example:
                                // template "T" with _id "a1" gives "T;a1".
                                String model = temp + ";" + id;

                                // Custom rows get view type "soil", resolution "raw" and period
                                // "7d", so the click handler treats them as openable.
                                addToSensorList(jsonArray.getJSONObject(i).optString("name"), "soil", model, type, "raw", "7d", "");
                            }
                        }
                    }
                    if (getActivity() != null & isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sensorProfileViewAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
            stopAnimation();
        } catch (JSONException e) {
            // After a parse failure the stack trace is printed and getcustomViews still calls
            // stopAnimation, so the loader does not stay on screen.
            e.printStackTrace();
        }
    }

    /**
     * Reads an object keyed by group name and turns only the "Soil Monitoring" entry into rows;
     * since any exception is caught here, getViews still goes on to fetch the custom views.
     */
    private void parseContent(final String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (TextUtils.equals(key, "Soil Monitoring"))
                    soilsensordata(jsonObject.optJSONArray(key), "Soil Monitoring");
                if (getActivity() != null & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sensorProfileViewAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }
            stopAnimation();
        } catch (Exception e) {
            Log.e(Common.TAG, e.getMessage());
        }
    }


    /**
     * Adds the Default Views header and then only the rows named "Soil Moisture All" or "Soil
     * Moisture Stacked", each with model "defaultView" and the server's resolution and period; the
     * header is added even when neither name is present.
     */
    private void soilsensordata(JSONArray array, String sensorname) throws JSONException {
        String translation = "un";

        addToSensorList(getString(R.string.Default_Views), "", "", "", "", "", "");
        String name, viewType, resolution;
        String period;
        for (int i = 0; i < array.length(); i++) {
            name = array.getJSONObject(i).optString("name");
            viewType = array.getJSONObject(i).optString("viewType");
            resolution = array.getJSONObject(i).optString("resolution");
            period = array.getJSONObject(i).optString("period");
            if (name.equals("Soil Moisture All") || name.equals("Soil Moisture Stacked")) {
                addToSensorList(name, "soil", "defaultView", "", resolution, period, translation);
            }
        }
    }

    /**
     * Fills a new SensorRow, localises its name through getTranslated, then appends the row and
     * its raw name together on the UI thread; nothing is added once the fragment has no activity.
     */
    protected void addToSensorList(String name, String type, String model, String parents, String resolution, String period, String translation) {
        sensorRow = new SensorRow();
        sensorRow.setName(name);
        Log.e("NAME", "" + name);
        getTranslated(name);
        sensorRow.setTranslation(translation);
        sensorRow.setModel(model);
        sensorRow.setParentName(parents);
        sensorRow.setViewType(type);
        sensorRow.setResolution(resolution);
        sensorRow.setPeriod(period);
        // The field sensorRow is replaced on every call, so the runnable captures these final
        // locals to add this call's row even if another call runs before it.
        final SensorRow row = sensorRow;
        final String untranslatedName = name;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EsoilList.add(untranslatedName);
                    soilList.add(row);
                    sensorProfileViewAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Maps the two known default view names to string resources, leaves any other name as it is,
     * and writes the result into the current sensorRow, so sensorRow must already be set.
     */
    private String getTranslated(String value) {
        if (TextUtils.equals(value, "Soil Moisture All"))
            value = getString(R.string.Soil_Moisture_All);
        else if (TextUtils.equals(value, "Soil Moisture Stacked"))
            value = getString(R.string.Soil_Moisture_Stacked);
        sensorRow.setName(value);
        return value;
    }

    /**
     * Starts the Graphs activity with the row's title, view type, model, resolution and period
     * plus a new Licenses object, then hides the loader shown by the click handler.
     */
    protected void showGraph(final SensorRow row) {
        String profileId = row.getValue();
        Intent intent = new Intent(context, Graphs.class);
        intent.putExtra("com.sampledev.fieldclimate.fragments.StationsFragment.PROFILE", profileId);
        intent.putExtra("Title", row.getName());
        intent.putExtra("GraphType", row.getViewType());
        intent.putExtra("model", row.getModel());
        intent.putExtra("license", new Licenses());
        intent.putExtra("resolution", row.getResolution());
        intent.putExtra("period", row.getPeriod());
        context.startActivity(intent);
        stopAnimation();
    }

    /**
     * Builds a new list of custom view names to leave out of the Custom Views section;
     * parseCustomContent calls it for each entry it checks.
     */
    protected List<String> profilesToIgnore() {
        List<String> viewsIgnore = new ArrayList<>();
        viewsIgnore.add("Soil Moisture Volumetric");
        viewsIgnore.add("Soil Moisture Tensiometric");
        viewsIgnore.add("Soil Moisture Vertical");
        viewsIgnore.add("Disease Climate Forecast");
        viewsIgnore.add("Growing Climate Forecast");
        return viewsIgnore;
    }

    /**
     * Pins the activity to its current portrait or landscape orientation until stopAnimation sets
     * it back to SCREEN_ORIENTATION_SENSOR, then posts the loader to the UI thread.
     */
    public void startAnimation(String mesage) {
        if (getActivity() == null) {
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        boolean IsActivity = getActivity() != null;
        if (IsActivity & isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AlertClass.startLoading(getContext());
                }
            });
        }
    }

    /**
     * Hides the loader and lets the sensor decide orientation again; the orientation is only reset
     * while the fragment is attached.
     */
    public void stopAnimation() {
        AlertClass.stopLoading();
        if (getActivity() != null & isAdded()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Opens Graphs with fixed settings, hourly resolution over 30 days, and stores "Soil Moisture
     * All" in Common.SELECTED_SENSOR.
     */
    public void showHiCharts() {
        Common.SELECTED_SENSOR = "Soil Moisture All";
        Intent intent = new Intent(context, Graphs.class);
        intent.putExtra("GraphType", "normal");
        intent.putExtra("model", "");
        intent.putExtra("license", new Licenses());
        String resolution = "hourly";
        String period = "30d";
        intent.putExtra("resolution", resolution);
        intent.putExtra("period", period);
        context.startActivity(intent);
    }

    /**
     * Both tab modes show the pager and hide the list, then install their adapter on the UI thread
     * and hide the loader; the list mode and any other id show the view list instead.
     */
    private void displaySelectedScreen(int id) {
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.navigation_current:
                fl_tabview.setVisibility(View.VISIBLE);
                fl_soil_list.setVisibility(View.GONE);
                if (getActivity() != null & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            soiladapter.addFragment(fragmentList, fragmentTitleList);
                            Tab.setAdapter(soiladapter);
                            stopAnimation();
                        }
                    });
                }
                break;
            case R.id.navigation_linechart:
                fl_tabview.setVisibility(View.VISIBLE);
                fl_soil_list.setVisibility(View.GONE);
                // The line chart adapter is built again on each selection with the parent fragment
                // manager, whereas the current values adapter was made once in onCreateView with
                // the child manager.
                soilLineChartAdapter = new SoilLineChartAdapter(getFragmentManager(), getContext());
                if (getActivity() != null & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            soilLineChartAdapter.addFragment(lineChartfragmentList, lineChartfragmentTitleList);
                            Tab.setAdapter(soilLineChartAdapter);
                            stopAnimation();
                        }
                    });
                }
                break;
            case R.id.navigation_highchart:
                fl_tabview.setVisibility(View.GONE);
                fl_soil_list.setVisibility(View.VISIBLE);
                break;
            default:
                fl_tabview.setVisibility(View.GONE);
                fl_soil_list.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Saves the chosen mode in a static field on MainActivity so the next load of this fragment
     * can restore it; returning true makes the bar show the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.navigation_current) {
            com.evtadex.fieldclimate.MainActivity.soilMoistureBottomNavPosition = 0;
            displaySelectedScreen(R.id.navigation_current);
        }
        if (item.getItemId() == R.id.navigation_linechart) {
            com.evtadex.fieldclimate.MainActivity.soilMoistureBottomNavPosition = 1;
            displaySelectedScreen(R.id.navigation_linechart);
        }
        if (item.getItemId() == R.id.navigation_highchart) {
            com.evtadex.fieldclimate.MainActivity.soilMoistureBottomNavPosition = 2;
            displaySelectedScreen(R.id.navigation_highchart);
        }
        return true;
    }

    private void parseLineChartData(JSONArray dataArray) {
    }
}
