/*
 * Shows a station's weather sensors as a list of chart rows plus a summary card, filled from
 * several API calls. onCreateView builds the list and starts a worker thread. That thread reads
 * the last hour of raw data, then starts the station, translation, plant-water and daily requests.
 * The daily callback starts the hourly request, and that one starts the 48h raw request, whose
 * parser calls parseSensors with all three arrays. parseSensors builds DetailsRow objects in the
 * user's sensor order, fills the summary and hands the list to the adapter on the UI thread.
 * Static fields carry results between callbacks.
 */
package com.evtadex.fieldclimate.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtadex.fieldclimate.Interface.SetImage;
import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.Utils.GetStringClass;
import com.evtadex.fieldclimate.adapter.SensorRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.DetailsRow;
import com.evtadex.fieldclimate.helper.GridItemDecoration;
import com.evtadex.fieldclimate.helper.Resultant;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.SummaryCardSensorCaluculator;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import com.evtadex.fieldclimate.model.RecyclerViewClickListener;
import com.evtadex.fieldclimate.model.SummaryData;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.stationListDatabase.SummaryListModel;
import com.evtadex.fieldclimate.stationListDatabase.UserData;
import com.evtadex.fieldclimate.unitconverter.PressureConverter;
import com.evtadex.fieldclimate.unitconverter.RadiationConverter;
import com.evtadex.fieldclimate.unitconverter.SpeedConverter;
import com.evtadex.fieldclimate.unitconverter.TemperatureConverter;
import com.evtadex.fieldclimate.unitconverter.TimeConverter;
import com.evtadex.fieldclimate.unitconverter.WaterContentConverter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the swipe-to-refresh listener for its own layout and as the adapter's click listener,
 * whose two callbacks do nothing here. Instance fields hold the parsed JSON of one load. The
 * public static fields carry values between the network callbacks and the summary card, and they
 * outlive any one instance.
 */
public class DetailsFragment extends Fragment implements RecyclerViewClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sensor codes used as case labels in getDrawableImage. The seven air temperature codes and
     * the water, Yara, pyradiometer and HC air codes all reach the temperature icon branch there.
     * The same numbers appear in fillSensorMap's list.
     */
    public static final int SENSOR_AIR_TEMP_1 = 0;
    public static final int SENSOR_AIR_TEMP_2 = 16385;
    public static final int SENSOR_AIR_TEMP_3 = 20483;
    public static final int SENSOR_AIR_TEMP_4 = 20484;
    public static final int SENSOR_AIR_TEMP_5 = 20485;
    public static final int SENSOR_AIR_TEMP_6 = 20486;
    public static final int SENSOR_AIR_TEMP_7 = 21777;
    public static final int PYRADIOMETER_TEMP = 30212;
    /**
     * Gets the conductivity icon in getDrawableImage and only an average key, as 32770, in
     * getValues.
     */
    public static final int CODUCTIVITY = 32770;
    public static final int YARA_TEMP_1 = 33299;
    public static final int YARA_TEMP_2 = 33300;
    public static final int WATER_TEMP = 503;
    /**
     * Wet and dry bulb codes; getDrawableImage gives all of them, and code 499 as well, the
     * wet/dry bulb icon.
     */
    public static final int SENSOR_WET_BULB_1 = 501;
    public static final int SENSOR_DRY_BULB_1 = 502;
    public static final int SENSOR_DRY_BULB_2 = 18177;
    public static final int SENSOR_WET_BULB_2 = 16897;
    public static final int SENSOR_WET_BULB_3 = 497;
    public static final int SENSOR_WET_BULB_4 = 498;
    /**
     * Built afresh by fillSensorMap on each onCreateView, holding eighteen codes: the air
     * temperature, HC air, water, Yara, pyradiometer and bulb codes declared in this class.
     */
    public static List<Integer> sensorWithYesterdayMinMax;
    /**
     * Date string of the last hourly slot, taken by parseHourlyContent from the end of the hourly
     * "dates" array; it keeps its old value when that array is missing or empty.
     */
    public static String lastReadingDate = "";
    /**
     * Builder for the loader dialog; startLoading replaces it each time it has to create a new
     * dialog.
     */
    static AlertDialog.Builder dialogBuilder;
    /**
     * Sixteen compass points clockwise from north, 22.5 degrees apart; convertDegreesToDirection
     * indexes it, and getDrawableIcon accepts the same strings.
     */
    static String[] directionArray = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W",
            "WNW", "NW", "NNW"};
    /**
     * Plant available water for the summary card. The getPAW callback writes it, the "Plant
     * available water" entry reads it, and databinderUpadate clears it after each load. getPAW
     * runs as its own request that nothing waits for, so this may still be null when the summary
     * is built.
     */
    public static SummaryData PAWdata;
    public static ArrayList<String> SummarycardTranaslatedSelecetdList;
    public static String content = null;
    /**
     * Leaf wetness state read by the summary. parseRain1h fills LW_SENSOR_VALUE_Hourly.
     * parseSensors fills LW_SENSOR_VALUE from the last hourly reading and then the last raw
     * reading of a group 12 row. Both set the flag and the unit, and parseRain1h adds nothing once
     * the flag is true.
     */
    public static boolean IS_LW_SENSOR = false;
    public static String LW_SENSOR_VALUE = null;
    public static String LW_SENSOR_VALUE_Hourly = null;
    public static String LW_SENSOR_UNITS = "min";
    /**
     * Rain state for group 5 sensors. loadRecyclerViewData resets both values to null before every
     * load. The flag and the unit keep whatever an earlier parse set.
     */
    public static boolean IS_PRECIPITATION_SENSOR = false;
    public static String PRECIPITATION_SENSOR_VALUE_ONE_HOUR = null;
    public static String PRECIPITATION_SENSOR_VALUE_24_HOUR = null;
    public static String PRECIPITATION_UNITS = "℉";
    /**
     * Unit of the last row built with min/max handling in parseSensors; setSummaryBackgroundImage
     * compares the current air temperature's unit against it.
     */
    public static String TEMPERATURE_UNITS = "℉";
    /**
     * True from the start of the daily request until getHourlyData or getRawData runs and sets it
     * false.
     */
    public static boolean IS_DAILY_DATA = true;
    /**
     * Group codes, as strings, whose rows get daily, hourly and raw min/max lists in parseSensors;
     * group 3 gets the same handling there without being listed here.
     */
    public static final String[] temparatureMinMaxList = {"1", "8", "9",};
    public static final List<String> isTemparatureMinMaxList = new ArrayList<String>(
            Arrays.asList(temparatureMinMaxList));
    public static final String[] SoilTemparatureList = {"16", "17665", "37637", "34661", "496", "17153"};
    public static final List<String> isSoilTemparatureList = new ArrayList<String>(Arrays.asList(SoilTemparatureList));
    /**
     * Precipitation code: identifyPrecipitationSensors looks for it, and getDrawableImage gives it
     * the rain or the no-rain icon.
     */
    public static final int SENSOR_PRECIPITATION = 6;
    public static String raincontentSensor = null;
    public static String raincontent = null;
    /**
     * Background pair for the summary card, replaced by setSummaryBackgroundImage on a background
     * thread after each parse.
     */
    public static Drawable sumarryCardBackround = null;
    public static Drawable sumarryCardBackround2 = null;
    /**
     * Seven wind speed codes. identifyWindSpeedAndDirectionSensors pairs the first of these it
     * finds with each wind direction sensor. getDrawableImage picks a wind sock icon from the
     * converted speed.
     */
    public static final int SENSOR_WIND_SPEED_1 = 5;
    public static final int SENSOR_WIND_SPEED_2 = 21012;
    public static final int SENSOR_WIND_SPEED_3 = 16391;
    public static final int SENSOR_WIND_SPEED_4 = 16393;
    public static final int SENSOR_WIND_SPEED_5 = 49;
    public static final int SENSOR_WIND_SPEED_6 = 21011;
    public static final int SENSOR_WIND_SPEED_7 = 21010;
    /**
     * Wind direction codes. fillSensorMap puts the same four into windDirectionSensors, and
     * bindCurrentDataToSensors checks the same numbers before choosing a direction arrow.
     */
    public static final int SENSOR_WIND_DIRECTION_1 = 143;
    public static final int SENSOR_WIND_DIRECTION_2 = 16392;
    public static final int SENSOR_WIND_DIRECTION_3 = 21013;
    public static final int SENSOR_WIND_DIRECTION_4 = 34755;
    public static final int SENSOR_HC_AIR_TEMPERATURE = 506;
    /**
     * Callback stored by getInterface; onConfigurationChanged calls it without a null check, so it
     * must be set before this fragment sees a configuration change.
     */
    public static SetImage setImage1 = null;
    private static ArrayList<DetailsRow> dailydetails;
    private static ArrayList<DetailsRow> hourlyDeatils;
    /**
     * Summary card entries; prepareSummaryData replaces the list on every parse, and parseSensors
     * appends the last-reading entry to it.
     */
    public static ArrayList<SummaryData> summaryCardDetails ;
    /**
     * Maps a wind direction code to its paired wind speed code.
     * identifyWindSpeedAndDirectionSensors creates it on first use, and getChildId and getChildren
     * read it. Entries are only ever added, never removed.
     */
    private static HashMap<Integer, Integer> parentChildMap;
    /**
     * Wind direction codes filled by fillSensorMap; identifyWindSpeedAndDirectionSensors needs it
     * set, otherwise its lookup throws and is caught there.
     */
    private static List<Integer> windDirectionSensors;
    /**
     * Context for the static helpers daylablearry and insertSummaryCardSensorTitle and for the
     * repositories. onCreateView sets it, and getHourlyData and getRawData set it again through
     * this.context, so those statics need onCreateView to have run first.
     */
    private static Context context = null;
    private static String className = DetailsFragment.class.getSimpleName();
    public Typeface typeface;
    /**
     * The "data" arrays of the raw 48h, hourly 168h and daily 7d responses: one JSON object per
     * sensor, each with a "values" object keyed by aggregation name.
     */
    public JSONArray rawDataArray = null;
    public JSONArray hourlyDataArray = null;
    public JSONArray dailyDataArray = null;
    public ImageView rainSum;
    public TextView errorMsg;
    /**
     * Loader dialog. Null means none exists, so startLoading builds a new one, and stopLoading
     * sets it back to null after dismissing it.
     */
    public AlertDialog dialog;
    protected final String ETO_TITLE = "ETo";
    /**
     * Items for listAdapter, copied from directionArray in the constructor.
     */
    final List<String> fruits_list;
    protected final String ETO_UNIT = "mm";
    /**
     * Today's date as yyyy-MM-dd, filled by getCurrentDate for the date check in
     * databinderUpadate.
     */
    protected String currentDate;
    /**
     * Read from the activity's intent extra "station_date" in onCreateView.
     */
    protected String stationDate = "";
    ArrayAdapter listAdapter = null;
    String[] sensorIds = new String[]{"666666", "5", "12", "16"};
    private final List<String> barChartIds = Arrays.asList(sensorIds);
    String[] sensorCodesException = new String[]{"30741"};
    private final List<String> sensorCodesExceptionfromBar = Arrays.asList(sensorCodesException);
    /**
     * The "dates" arrays that go with the data arrays: entry k labels value k of every sensor in
     * the raw, hourly and daily responses.
     */
    private JSONArray Rawdatelable;
    private JSONArray hourlydatelable;
    private JSONArray dailydatelable;
    /**
     * Sensors from the last hour of raw data, read synchronously at the start of each load; the
     * Rain 1h and Leaf Wetness 1h summary entries use it.
     */
    private JSONArray rawLast1hArray;
    private FrameLayout nodataMsg;
    /**
     * Scratch HH:mm label reused by the min/max branch of parseSensors.
     */
    private String lable = null;
    private View rootView;
    private RecyclerView recyclerView;
    /**
     * Backing list of detailsAdapter. parseSensors changes it only on the UI thread, putting a
     * null at position 0 followed by the ordered rows.
     */
    private ArrayList<DetailsRow> details;
    private SensorRecyclerViewAdapter detailsAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Activity activity = null;
    /**
     * Rows built by the latest parseSensors call, in response order, before they are sorted into
     * details.
     */
    private ArrayList<DetailsRow> sensorList = new ArrayList<>();

    public DetailsFragment() {
        fruits_list = new ArrayList<String>(Arrays.asList(directionArray));
        // The fragment is not attached yet, so getActivity() returns null here; onAttach and
        // onCreateView fill activity later.
        activity = getActivity();
    }
    /**
     * Stores the callback in a static field, so it stays in effect for every later instance of
     * this fragment.
     */
    public static void getInterface(SetImage setImage) {
        setImage1 = setImage;
    }
    /**
     * Shows the modal loader and creates it only when none exists; calling this while one is
     * already up just shows the same dialog again.
     */
    public void startLoading(Context context) {
        if (dialog == null){
            dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.loader, null);
            dialogBuilder.setView(dialogView);
            dialog = dialogBuilder.create();
            // Touches outside the dialog cannot dismiss the loader; only stopLoading removes it.
            dialog.setCanceledOnTouchOutside(false);
            // The window background is made transparent so only the loader layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
        dialog.show();
    }
    /**
     * Dismisses the loader and forgets it. A dialog that exists but is not showing is left as it
     * is, and the next startLoading shows that same dialog again.
     */
    public void stopLoading() {
        if (dialog == null)return;
        if (dialog != null &&dialog.isShowing()) {
            dialog.dismiss();
            dialog=null;
        }
    }
    /**
     * Turns a date string of the form "yyyy-MM-dd HH:mm:ss" into a localized short weekday name.
     * Only the text before the first space is parsed. If parsing fails, the date stays null and
     * the format call below throws, and that exception reaches the caller.
     */
    public static String daylablearry(String d) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(d.split(" ")[0]);
        } catch (ParseException e) {
            Log.e("Details","1- "+e.toString());
            e.printStackTrace();
        }
        // The English locale fixes the abbreviations to "Mon" through "Sun" whatever the device
        // language, so the switch matches; the matching string resource then supplies the
        // translated label.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEE", Locale.forLanguageTag("en"));
        String day = simpledateformat.format(date);
        String weekday = "";
        switch (day) {
            case "Mon":
                weekday = GetStringClass.gettingString(context, R.string.Mon_);

                break;
            case "Tue":
                weekday = GetStringClass.gettingString(context, R.string.Tue_);

                break;
            case "Wed":
                weekday = GetStringClass.gettingString(context, R.string.Wed_);

                break;
            case "Thu":
                weekday = GetStringClass.gettingString(context, R.string.Thu_);

                break;
            case "Fri":
                weekday = GetStringClass.gettingString(context, R.string.Fri_);

                break;
            case "Sat":
                weekday = GetStringClass.gettingString(context, R.string.Sat_);

                break;
            case "Sun":
                weekday = GetStringClass.gettingString(context, R.string.Sun_);

                break;

        }
        return weekday;

    }
    /**
     * Maps a compass point to an arrow drawable named after the opposite point, for example "N" to
     * s or s_n; value picks the _n variant. "W" gives e_n in both cases, and an unknown string
     * gives -1.
     */
    protected static int getDrawableIcon(String dirString, boolean value) {
        if (TextUtils.equals(dirString, "S")) {
            return (value == true ? R.drawable.n_n : R.drawable.n);
        } else if (TextUtils.equals(dirString, "SSW")) {
            return (value == true ? R.drawable.nne_n : R.drawable.nne);
        } else if (TextUtils.equals(dirString, "SW")) {
            return (value == true ? R.drawable.ne_n : R.drawable.ne);
        } else if (TextUtils.equals(dirString, "WSW")) {
            return (value == true ? R.drawable.ene_n : R.drawable.ene);
        } else if (TextUtils.equals(dirString, "W")) {
            return R.drawable.e_n;
        } else if (TextUtils.equals(dirString, "WNW")) {
            return (value == true ? R.drawable.ese_n : R.drawable.ese);
        } else if (TextUtils.equals(dirString, "NW")) {
            return (value == true ? R.drawable.se_n : R.drawable.se);
        } else if (TextUtils.equals(dirString, "NNW")) {
            return (value == true ? R.drawable.sse_n : R.drawable.sse);
        } else if (TextUtils.equals(dirString, "N")) {
            return (value == true ? R.drawable.s_n : R.drawable.s);
        } else if (TextUtils.equals(dirString, "NNE")) {
            return (value == true ? R.drawable.ssw_n : R.drawable.ssw);
        } else if (TextUtils.equals(dirString, "NE")) {
            return (value == true ? R.drawable.sw_n : R.drawable.sw);
        } else if (TextUtils.equals(dirString, "ENE")) {
            return (value == true ? R.drawable.wsw_n : R.drawable.wsw);
        } else if (TextUtils.equals(dirString, "E")) {
            return (value == true ? R.drawable.w_n : R.drawable.w);
        } else if (TextUtils.equals(dirString, "ESE")) {
            return (value == true ? R.drawable.wnw_n : R.drawable.wnw);
        } else if (TextUtils.equals(dirString, "SE")) {
            return (value == true ? R.drawable.nw_n : R.drawable.nw);
        } else if (TextUtils.equals(dirString, "SSE")) {
            return (value == true ? R.drawable.nnw_n : R.drawable.nnw);
        } else {
            return -1;
        }
    }
    /**
     * Rounds to the nearest 22.5 degree sector. For 100: 100 / 22.5 + 0.5 = 4.94, truncated to 4,
     * which is "E". For 350: 16.06 truncates to 16, and 16 mod 16 = 0, which is "N". The cast
     * truncates toward zero, so inputs down to just above -33.75 still give "N". Lower inputs give
     * a negative index, which throws.
     */
    public static String convertDegreesToDirection(int degrees) {
        return directionArray[(int) ((double) ((double) degrees / 22.5) + 0.5) % 16];
    }

    /**
     * Loads the user's stored sensor order each time the fragment starts. parseSensors later reads
     * both lists: groupCodeToDisplaySequence decides which groups get rows, and sensorSequence
     * decides their order.
     */
    @Override
    public void onStart() {
        super.onStart();
        //get groupcode sequence from database
        StationListRepository mStationListRepository = new StationListRepository(getContext());

        // The LiveData is observed with this fragment as lifecycle owner, so onChanged runs on the
        // main thread and stops once the fragment is destroyed.
        mStationListRepository.getUserDetails(Common.USER_NAME).observe(this,

                new Observer<List<UserData>>() {
                    @Override
                    public void onChanged(List<UserData> data) {

                        // An empty result leaves the sequences and the data resolution from before
                        // untouched.
                        if (!data.isEmpty()) {
                            try {
                                // Both lists are emptied before refilling, so if either stored
                                // sequence is null they stay empty for parseSensors.
                                MainActivity.sensorSequence.clear();
                                MainActivity.groupCodeToDisplaySequence.clear();

                                String sequence = data.get(0).getSensorSequence();
                                String decodingSequence = data.get(0).getGroupCodeToDisplaySequence();
                                //get data resolution from user table
                                ArrayList<String> dataResoulutionList = new ArrayList(Arrays.asList(data.get(0).getDataResolution().split("#")));
                                Common.SensorDataResolution = dataResoulutionList;
                                if ((sequence != null) && (decodingSequence != null)) {
                                    // Both strings must contain '#' to be split. Otherwise each is
                                    // added whole as a single entry, so "1#5" together with "1"
                                    // gives ["1#5"] and ["1"].
                                    if (sequence.contains("#") && decodingSequence.contains("#")) {
                                        MainActivity.sensorSequence = new ArrayList(Arrays.asList(sequence.split("#")));
                                        MainActivity.groupCodeToDisplaySequence = new ArrayList(Arrays.asList(decodingSequence.split("#")));
                                    } else {
                                        MainActivity.sensorSequence.add(sequence);
                                        MainActivity.groupCodeToDisplaySequence.add(decodingSequence);

                                    }

                                }
                            } catch (Exception ex) {
                                Log.e("Details","2- "+ex.toString());
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("LOG", "Details fragment OnResume");

    }

    /**
     * Builds the view and starts a full load; onRefresh reaches here again through detach and
     * attach. initRecyclerView must run before the swipe layout is used and before
     * loadRecyclerViewData starts, because the network callbacks write into the adapter's list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same instance is reused across configuration changes, so fields survive. Its view is
        // still rebuilt, which runs this method and a new load again.
        setRetainInstance(true);
        // Hardware acceleration is switched on for the whole window, and the root view gets a
        // hardware layer before it is returned.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        activity = getActivity();
        Common.TAG = DetailsFragment.class.getName();
        Log.d("..Performance..", "Details fragment Weather Details starts ");
        rootView = inflater.inflate(R.layout.fragment_sensor_card, container, false);
        // Tags crash reports with the station selected when this view is built.
        FirebaseCrashlytics.getInstance().setCustomKey("Station", Common.SELECTED_STATION);

        stationDate = getActivity().getIntent().getStringExtra("station_date");
        setHasOptionsMenu(true);
        // Set before initRecyclerView hands the context to the adapter and before the load starts,
        // since the request code and the static helpers read it.
        context = getContext();
        //create hash map for windDirection and windSpeed
        fillSensorMap();

        initRecyclerView();


        getActivity().setTitle(getString(R.string.Weather));
        mSwipeRefreshLayout.setRefreshing(false);
        Handler mSwipeHandler = new Handler();
        // This already runs on the main thread, so runOnUiThread runs startAnimation at once: it
        // locks the orientation and shows the loader before any request begins.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startAnimation();

            }
        });
        // The spinner is switched off two seconds later, whatever state the load is in.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mSwipeRefreshLayout.setRefreshing(false);
                                            }
                                        }
                , 2000);
        // Starts the request chain on a worker thread; this method returns before any data
        // arrives.
        loadRecyclerViewData();

        rootView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        return rootView;
    }

    /**
     * Wires the list views. New details, hourlyDeatils and summaryCardDetails lists are created
     * each time, so every new view starts from empty lists that parseSensors then fills.
     */
    protected void initRecyclerView() {
        try {
            // Looked up first because onCreateView calls setRefreshing on the swipe layout right
            // after this method returns.
            mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);

            //this listener will refresh list on swipe event
            mSwipeRefreshLayout.setOnRefreshListener(this);
            mSwipeRefreshLayout.setRefreshing(false);

            recyclerView = rootView.findViewById(R.id.rvDetails);
            details = new ArrayList<>();
            hourlyDeatils = new ArrayList<>();
            summaryCardDetails = new ArrayList<>();
            errorMsg = rootView.findViewById(R.id.noDataMsg);
            nodataMsg = rootView.findViewById(R.id.fl_no_data);

            // The adapter keeps this same details list. parseSensors appends to it and calls
            // notifyDataSetChanged, so the list must not be replaced while the view lives.
            detailsAdapter = new SensorRecyclerViewAdapter(context, details, this);
            //set layout manager for recycler view
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);


            recyclerView.setLayoutManager(mLayoutManager);

            recyclerView.addItemDecoration(new GridItemDecoration(getResources(), 1, 10, true));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(detailsAdapter);
            mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_container);


            //this listener will refresh list on swipe event
            mSwipeRefreshLayout.setOnRefreshListener(this);
            //below lines is for different colors of progress spinner which will display when we swipe screen.
            mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark,
                    android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
            // Adapter over the sixteen direction strings.
            listAdapter = new ArrayAdapter<String>(getContext(),
                    android.R.layout.simple_expandable_list_item_1,
                    fruits_list);

            // Drag and swipe gestures on rows go to the touch helper callback, which is given the
            // adapter.
            WeatherSimpleItemTouchHelperCallback callback = new WeatherSimpleItemTouchHelperCallback(detailsAdapter);
            ItemTouchHelper weatherTouchHelper = new ItemTouchHelper(callback);
            weatherTouchHelper.attachToRecyclerView(recyclerView);

        } catch (Exception ex) {
            // A failure is only logged, and onCreateView carries on with whatever views were
            // found.
            Log.e("Details","3- "+ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Hands the same adapter back to the list and tells it the data changed; databinderUpadate
     * calls this on the UI thread once parsing is done.
     */
    protected void initRecyclerViewSecondTimes() {
        try {
            recyclerView.setAdapter(detailsAdapter);
            detailsAdapter.notifyDataSetChanged();


        } catch (Exception ex) {
            Log.e("Details","4- "+ex.toString());

            ex.printStackTrace();
        }

    }

    /**
     * Runs the first requests on a new thread. ServerRequest's response code is read straight
     * after makeGetRequest, so that request must finish inside the call. Android does not allow
     * network access on the main thread, which is why this work runs elsewhere.
     */
    private void loadRecyclerViewData() {
        Thread t1 = new Thread(new Runnable() {
            public void run() {
                Log.d("Performance..", "Details fragment Details page api's start /raw/last/1h");
                // Rain values from the previous load are cleared so they cannot remain for this
                // one.
                DetailsFragment.PRECIPITATION_SENSOR_VALUE_24_HOUR = null;
                DetailsFragment.PRECIPITATION_SENSOR_VALUE_ONE_HOUR = null;

                //call to get last 1h data of stations
                String path = "data/" + Common.SELECTED_STATION + "/raw/last/1h";
                // Passes the static context that onCreateView set before starting this thread.
                ServerRequest sr = new ServerRequest(context, Common.URL_API, path, Common.TOKEN_ACCESS);
                sr.makeGetRequest();
                if (sr.getResponseCode() == 200) {
                    String content = sr.getResponseContent();
                    try {
                        // A body of ten characters or fewer counts as no data. rawLast1hArray then
                        // keeps its value from the previous load, which is null on the first.
                        if (content.length() > 10) {
                            JSONObject jsonObject = new JSONObject(content);
                            rawLast1hArray = jsonObject.getJSONArray("data");
                        }
                    } catch (JSONException jex) {
                        // Malformed JSON is only logged; the daily, hourly and raw chain below
                        // still starts.
                        Log.e("Details","5- "+jex.toString());
                    }
                }
                //get PAW data for summary card
                if (Common.Summary_Selected_List != null && Common.Summary_Selected_List.contains("Plant available water")) {
                    getPAW(context, Common.SELECTED_STATION);
                }
                // These three requests start in parallel. The hourly request is chained from the
                // daily callback and the raw 48h request from the hourly callback, and that is
                // where all the parsing is triggered.
                getStationData();
                // The translation response fills Common.LanguageTranalation, which parseSensors
                // and prepareSummaryData read. Nothing waits for it, so a parse can run before it
                // has arrived.
                getSummaryTranslationString();
                getDailyData();
                Log.d("..Performance..", "Details fragment Summary card 3 api ");
            }
        });
        t1.start();
    }

    /**
     * Keeps the host activity so showMessage, stopAnimation and parseSensors can post work to the
     * UI thread from network callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Fetches an endpoint with its own 60 second client and passes the body to parseRain1h on
     * OkHttp's callback thread. Failures are dropped, and a body of any status is parsed. An error
     * body therefore just fails to parse and is logged there.
     */
    private void getRainHourData(String endpoint) {

        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.connectTimeout(60, TimeUnit.SECONDS);
        b.writeTimeout(60, TimeUnit.SECONDS);
        b.readTimeout(60, TimeUnit.SECONDS);
        OkHttpClient client1 = b.build();

        // The headers are JSON accept and content type, the bearer token from ServerRequest, an
        // agent string with the Android release, and the user's language. Every request in this
        // class sends the same set.
        final Request newRequest = new Request.Builder()
                .url(Common.URL_API + endpoint)
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();

        client1.newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // body().string() reads the whole body into memory and closes it.
                final String data = response.body().string();

                parseRain1h(data);
                Log.d("..Performance..", "Details fragment Summary card 3 api ");
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Same as getRainHourData, with 60 second timeouts, but the body goes to parseRain24h.
     */
    private void getRainDayData(String endpoint) {

        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.connectTimeout(60, TimeUnit.SECONDS);
        b.writeTimeout(60, TimeUnit.SECONDS);
        b.readTimeout(60, TimeUnit.SECONDS);
        OkHttpClient client1 = b.build();

        final Request newRequest = new Request.Builder()
                .url(Common.URL_API + endpoint)
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();

        client1.newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String data = response.body().string();

                parseRain24h(data);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    // get current date to check data
    protected void getCurrentDate() {
        // Formatted like the date part of Common.LAST_UPDATE_TIME so databinderUpadate can compare
        // the two as strings.
        Locale locale = context.getResources().getConfiguration().locale;
        currentDate = new SimpleDateFormat("yyyy-MM-dd", locale).format(new java.util.Date());
    }

    /**
     * Reads the daily response: "data" goes to dailyDataArray and "dates" to dailydatelable, and
     * other keys are ignored. The return sits in finally, so bad JSON is logged and the previous
     * dailyDataArray comes back instead of an exception; that is null on the first load.
     */
    protected JSONArray parseContent(String content) {
        try {
            JSONObject jObj = new JSONObject(content);
            Iterator<String> keys = jObj.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                switch (key) {
                    case "data":
                        dailyDataArray = jObj.optJSONArray(key);

                        break;
                    case "dates":
                        dailydatelable = jObj.optJSONArray(key);

                        break;
                }
            }
        } catch (Exception ex) {
            Log.e("Details","6- "+ex.toString());

        } finally {
            return dailyDataArray;
        }
    }

    /**
     * Sums the "sum" series of every group 5 sensor in a response, so values [0.5, 1.0] give
     * "1.5". When several such sensors exist, each overwrites the previous one and the last wins.
     * A null element makes getDouble throw, which ends parsing; sensors finished before it keep
     * their values. Always returns null.
     */
    public JSONArray parseRain24h(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);

            JSONArray data1 = jsonObject.getJSONArray("data");

            for (int x = 0; x < data1.length(); x++) {
                JSONObject objectData = data1.getJSONObject(x);


                String group = objectData.optString("group");
                if (group.equals("5")) {
                    String unit = objectData.optString("unit");

                    JSONObject rain24 = objectData.getJSONObject("values");
                    JSONArray Rainsum = rain24.getJSONArray("sum");


                    Double rainsumDouble = 0.0;
                    if (Rainsum != null) {
                        for (int i = 0; i < Rainsum.length(); i++) {
                            rainsumDouble = rainsumDouble + Rainsum.getDouble(i);
                        }
                        PRECIPITATION_SENSOR_VALUE_24_HOUR = String.valueOf(rainsumDouble);
                        IS_PRECIPITATION_SENSOR = true;
                        PRECIPITATION_UNITS = unit;
                    }

                }

            }


        } catch (Exception e) {
            Log.e("Details","7- "+e.toString());

        }
        return null;
    }

    /**
     * Reads a one-hour response; a missing "dates" key throws before any sensor is read. Group 5
     * sums go to PRECIPITATION_SENSOR_VALUE_ONE_HOUR as in parseRain24h. Group 12 "time" values
     * are summed and capped at 60, so [20, 30, 25] sums to 75 and is stored as "60.0".
     */
    public JSONArray parseRain1h(String data) {
        try {

            JSONObject jsonObject = new JSONObject(data);
            JSONArray daily = jsonObject.getJSONArray("dates");
            JSONArray hourly = jsonObject.getJSONArray("dates");
            JSONArray data1 = jsonObject.getJSONArray("data");

            for (int x = 0; x < data1.length(); x++) {
                JSONObject objectData = data1.getJSONObject(x);


                String group = objectData.optString("group");
                if (group.equals("5")) {

                    String unit = objectData.optString("unit");
                    JSONObject rain24 = objectData.getJSONObject("values");
                    JSONArray Rainsum = rain24.getJSONArray("sum");

                    Double rainsumDouble = 0.0;
                    if (Rainsum != null) {
                        for (int i = 0; i < Rainsum.length(); i++) {
                            rainsumDouble = rainsumDouble + Rainsum.getDouble(i);
                        }
                        IS_PRECIPITATION_SENSOR = true;
                        PRECIPITATION_SENSOR_VALUE_ONE_HOUR = String.valueOf(rainsumDouble);
                        PRECIPITATION_UNITS = unit;
                    }


                }

                if (group.equals("12")) {

                    String unit = objectData.optString("unit");
                    JSONObject titValue = objectData.getJSONObject("values");
                    JSONArray LWSensor = titValue.getJSONArray("time");
                    Double LM_VALUE_double = 0.0;
                    // Only the first leaf wetness sensor is taken. Once IS_LW_SENSOR is true,
                    // whether set here or in parseSensors, later group 12 entries are skipped.
                    if (LWSensor != null && !IS_LW_SENSOR) {
                        for (int i = 0; i < LWSensor.length(); i++) {
                            LM_VALUE_double = LM_VALUE_double + LWSensor.getDouble(i);
                        }
                        // Any sum above 60 is replaced by 60.0.
                        if (LM_VALUE_double > 60) {
                            for (int i = 0; i < LWSensor.length(); i++) {
                                LM_VALUE_double = 60.0;
                            }

                        }
                        LW_SENSOR_VALUE_Hourly = String.valueOf(LM_VALUE_double);
                        IS_LW_SENSOR = true;
                        LW_SENSOR_UNITS = unit;

                    }


                }


            }


        } catch (Exception e) {
            Log.e("Details","8- "+e.toString());

        }


        return null;
    }

    /**
     * Reads the hourly response into hourlyDataArray and hourlydatelable and records the last
     * date. If no hourly data results, the finally block shows the no-data message and stops the
     * loader. It still returns, and getHourlyData's callback goes on to request raw data.
     */
    protected JSONArray parseHourlyContent(String content) {
        try {
            JSONObject jObj = new JSONObject(content);
            Iterator<String> keys = jObj.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                switch (key) {
                    case "data":
                        hourlyDataArray = jObj.optJSONArray(key);
                        break;
                    case "dates":
                        hourlydatelable = jObj.optJSONArray(key);
                        // An empty dates array makes index -1 throw; the exception is caught and
                        // lastReadingDate keeps its old value.
                        lastReadingDate = hourlydatelable.getString(hourlydatelable.length() - 1);
                        break;
                }

            }
        } catch (Exception ex) {
            Log.e("Details","9- "+ex.toString());

        } finally {
            // Also runs after bad JSON, when hourlyDataArray keeps its previous value; only a null
            // or empty array shows the message.
            if (hourlyDataArray == null || hourlyDataArray.length() == 0) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessage("No data for this station");
                            stopAnimation();
                        }
                    });
                }
            }
            return hourlyDataArray;
        }
    }


    /**
     * Pushes the parsed sensor list to the UI and warns when the station data is not from today.
     */
    private void databinderUpadate() {
        // Everything below touches views, so it is posted to the UI thread; activity must be set
        // before this is called.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                //call adapter data changed
                initRecyclerViewSecondTimes();

                Log.d("..Performance..: ", "Details fragment data updated to UI 09");
                // PAW is cleared once the list is shown, so the next load builds its summary only
                // from a new getPAW result.
                PAWdata = null;
                getCurrentDate();
                String lastUpdateDate = Common.LAST_UPDATE_TIME;
                // Only the part before the first space is compared, so a date and time reduce to
                // the date alone.
                if (lastUpdateDate.contains(" ")) {
                    String[] date = Common.LAST_UPDATE_TIME.split(" ");
                    lastUpdateDate = date[0];
                }
                //this method is used to stop refresh indicator
                mSwipeRefreshLayout.setRefreshing(false);
                // If the data's date differs from today's, for example data last received the day
                // before, a long toast is shown; the list is shown all the same.
                if (!TextUtils.equals(currentDate, lastUpdateDate)) {
                    Toast.makeText(context, R.string.Data_not_proper, Toast.LENGTH_LONG).show();
                }
                Handler mSwipeHandler=new Handler();
                // The loader stays up for one more second after the list is updated.
                mSwipeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                stopAnimation();

                    }
                },1000);
            }//run end


        });

    }

    /**
     * Chooses the summary card backgrounds from summary values in a fixed order: rain in the last
     * hour, then a cold air temperature, then leaf wetness, then relative humidity, with the
     * changeable pair as fallback. It runs on an AsyncTask thread and reads the arrays
     * parseSensors used.
     */
    private void setSummaryBackgroundImage() {

        //Rain
        SummaryData data = getSensorSummaryValue("Rain 1h", "");
        // Any positive 1h rain wins over every other condition; a missing rawLast1hArray gives
        // null and the check moves on.
        if (data != null && Double.valueOf(data.getValue()) > 0) {

            Drawable imgCloudy = context.getResources().getDrawable(R.drawable.rainy);
            imgCloudy.setChangingConfigurations(512);
            sumarryCardBackround = imgCloudy;
            Drawable imgSecond = context.getResources().getDrawable(R.drawable.rainy2);
            imgSecond.setChangingConfigurations(512);
            sumarryCardBackround2 = imgSecond;

        } else {//Air temperature current
            data = getSensorSummaryValue("Air temperature current", "");
            // A value counts as cold when it contains '-', or when it is under 33 and its units
            // differ from TEMPERATURE_UNITS. "-1.5" selects this pair whatever the units.
            if (data != null && (data.getValue().contains("-") || (!(data.getUnits().equalsIgnoreCase(TEMPERATURE_UNITS)) && Double.valueOf(data.getValue()) < 33))) {
                Drawable imgCloudy = context.getResources().getDrawable(R.drawable.icesnow);
                imgCloudy.setChangingConfigurations(512);
                sumarryCardBackround = imgCloudy;
                Drawable imgSecond = context.getResources().getDrawable(R.drawable.temperature_minus_dark);
                imgSecond.setChangingConfigurations(512);
                sumarryCardBackround2 = imgSecond;
            } else {//Leaf Wetness 1h
                data = getSensorSummaryValue("Leaf Wetness 1h", "");
                // Leaf wetness counts as wet when the last-hour value is above zero.
                if (data != null && Double.valueOf(data.getValue()) > 0) {
                    Drawable imgCloudy = context.getResources().getDrawable(R.drawable.dew);
                    imgCloudy.setChangingConfigurations(512);
                    sumarryCardBackround = imgCloudy;
                    Drawable imgSecond = context.getResources().getDrawable(R.drawable.leaf_wettnes_wet_dark);
                    imgSecond.setChangingConfigurations(512);
                    sumarryCardBackround2 = imgSecond;
                } else {//Relative humidity
                    data = getSensorSummaryValue("Relative humidity", "");
                    // Humidity under 30 and humidity over 80 each get their own pair. Values from
                    // 30 to 80, or no humidity value, fall to the changeable pair.
                    if (data != null && Double.valueOf(data.getValue()) < 30) {
                        Drawable imgCloudy = context.getResources().getDrawable(R.drawable.sunny_rh_low);
                        imgCloudy.setChangingConfigurations(512);
                        sumarryCardBackround = imgCloudy;
                        Drawable imgSecond = context.getResources().getDrawable(R.drawable.humidity_50_80);
                        imgSecond.setChangingConfigurations(512);
                        sumarryCardBackround2 = imgSecond;
                    } else if (data != null && Double.valueOf(data.getValue()) > 80) {
                        Drawable imgCloudy = context.getResources().getDrawable(R.drawable.cloudy_rh_high);
                        imgCloudy.setChangingConfigurations(512);
                        sumarryCardBackround = imgCloudy;
                        Drawable imgSecond = context.getResources().getDrawable(R.drawable.eto_low_dark);
                        imgSecond.setChangingConfigurations(512);
                        sumarryCardBackround2 = imgSecond;

                    } else {
                        Drawable imgCloudy = context.getResources().getDrawable(R.drawable.changeable);
                        imgCloudy.setChangingConfigurations(512);
                        sumarryCardBackround = imgCloudy;
                        Drawable imgSecond = context.getResources().getDrawable(R.drawable.precipitation_no_rain_dark);
                        imgSecond.setChangingConfigurations(512);
                        sumarryCardBackround2 = imgSecond;

                    }

                }


            }
        }
    }

    /**
     * Fetches the station record. When its original name matches the selected station, ignoring
     * case, it saves max_date and last_communication to the local repository and makes max_date
     * the app's last update time. Missing date keys become empty strings.
     */
    private void getStationData() {
        String path = "station/" + Common.SELECTED_STATION;
        Log.d("Performance..", "getStationData station/");
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.connectTimeout(30, TimeUnit.SECONDS);
        b.writeTimeout(30, TimeUnit.SECONDS);
        b.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = b.build();
        final Request newRequest = new Request.Builder()
                .url(Common.URL_API + path)
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();

        client.newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows the shared error message and stops the loader; the daily
                // chain goes on unaffected.
                showMessage(Common.getErrorMessage(getContext()));
                stopAnimation();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String data = response.body().string();
                StationListRepository stationListRepository = new StationListRepository(context);

                try {
                    JSONObject contentObject = new JSONObject(data);
                    JSONObject nameObj = contentObject.getJSONObject("name");

                    String custom = nameObj.optString("custom");
                    String original = nameObj.optString("original");
                    // The dates are written only when the response is for the station still
                    // selected.
                    if (original.equalsIgnoreCase(Common.SELECTED_STATION)) {
                        JSONObject datesObject = contentObject.getJSONObject("dates");
                        String maxDate = datesObject.optString("max_date", "");
                        String lastCommunication = datesObject.optString("last_communication", "");
                        stationListRepository.updateStationDates(original, lastCommunication, maxDate);
                        //update last update date
                        Common.LAST_UPDATE_TIME = maxDate;
                    }


                } catch (JSONException ex) {
                    Log.e("Details","10- "+ex.toString());

                }

            }
        });
    }

    /**
     * Loads the translation table for the user's language and rebuilds the lookups the summary
     * labels use. The whole response is read as a flat string map. A nested object or array value
     * makes Gson throw, and the earlier table stays in place.
     */
    private void getSummaryTranslationString() {
        Log.d("Performance..", "getStationData system/languages/api/");
        String path = "system/languages/api/" + Common.getUserLanguage();
        MediaType mediaType = MediaType.parse("application/json");
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.connectTimeout(30, TimeUnit.SECONDS);
        b.writeTimeout(30, TimeUnit.SECONDS);
        b.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = b.build();
        final Request newRequest = new Request.Builder()
                .url(Common.URL_API + path)
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();

        client.newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String data = response.body().string();

                try {
                    JSONObject contentObject = new JSONObject(data);
                    HashMap<String, String> myMap = new HashMap<String, String>();

                    Gson gson = new Gson();
                    myMap = gson.fromJson(data, new TypeToken<HashMap<String, String>>() {
                    }.getType());
                    Common.LanguageTranalation = new HashMap<String, String>();

                    Common.LanguageTranalation = myMap;

                    // set custome list
                    for (int i = 0; i < Common.CustomDefaultList.length; i++) {
                        if (myMap.containsKey(Common.CustomDefaultShortName[i]))
                            Common.Summary_Custom_List_Long_Short.put(Common.CustomDefaultList[i], myMap.get(Common.CustomDefaultShortName[i]));
                    }
                    // Each of these three fields holds a key and is replaced by its translation.
                    // After one successful call they hold translated text, which a later call then
                    // uses as the key.
                    if (myMap.containsKey(Common.addByDefault))
                        Common.addByDefault = myMap.get(Common.addByDefault);
                    if (myMap.containsKey(Common.addByStation))
                        Common.addByStation = myMap.get(Common.addByStation);
                    if (myMap.containsKey(Common.removefrom))
                        Common.removefrom = myMap.get(Common.removefrom);

                } catch (Exception ex) {
                    Log.e("Details","11- "+ex.toString());

                }

            }
        });
    }

    /**
     * Get hourly data for last station.
     */
    public JSONArray getHourlyData(Context context) {
        // Requests the last 168 hours of hourly data. The method returns the array from before
        // this request at once; the new result comes through parseHourlyContent. After that, the
        // callback starts the raw request, so raw data is fetched only after hourly parsing.
        this.context = context;
        IS_DAILY_DATA = false;
        //Get the hourly data for last selected Station
        String path = "data/" + Common.SELECTED_STATION + "/hourly/last/168h";
        Log.d("Performance..", "/hourly/last/168h");
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.connectTimeout(30, TimeUnit.SECONDS);
        b.writeTimeout(30, TimeUnit.SECONDS);
        b.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = b.build();
        final Request newRequest = new Request.Builder()
                .url(Common.URL_API + path)
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();

        client.newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure here ends the chain: no raw request is made, so parseSensors does not
                // run for this load.
                showMessage(Common.getErrorMessage(getContext()));
                stopAnimation();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String data = response.body().string();
                parseHourlyContent(data);
                Log.d("..Performance..", "Details fragment Hourly data  ");
                // The raw request starts even when the hourly data was empty, and it receives the
                // static context set in onCreateView.
                getRawData(DetailsFragment.context);
            }
        });
        return hourlyDataArray;
    }

    public SummaryData getPAW(Context context, String stationID) {
        // Requests plant available water by depth and stores the result in PAWdata rather than
        // returning it; the method returns null before the reply arrives.
        String path = "data/" + stationID + "/paw";
        Log.d("Performance..", "/paw");
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.connectTimeout(30, TimeUnit.SECONDS);
        b.writeTimeout(30, TimeUnit.SECONDS);
        b.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = b.build();
        final Request newRequest = new Request.Builder()
                .url(Common.URL_API + path)
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();

        client.newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(" fails  with ", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();
                if (data != null) {
                    try {
                        if (data.length() > 0) {
                            // The body is a JSON array with one object per depth. For each depth,
                            // the first entry of avg.paws is read, and a value other than "null"
                            // replaces PAWdata, formatted to two decimals with unit "%". The last
                            // depth with a value wins. A depth missing avg or paws throws and
                            // stops the loop.
                            JSONArray jsonArray = new JSONArray(data);
                            if (jsonArray.length() > 0) {
                                if (jsonArray.length() > 0) {
                                    //Get PAW value depth-wise
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String depth_unit = jsonObject.optString("depth_unit", " ");
                                        JSONObject valuesObject = jsonObject.getJSONObject("avg");
                                        JSONArray pawObject = valuesObject.getJSONArray("paws");
                                        JSONObject obj = pawObject.getJSONObject(0);
                                        String value = obj.getString("value");
                                        if (!value.equalsIgnoreCase("null")) {
                                            SummaryData pawData = new SummaryData();
                                            pawData.setValue(Common.getDecimalWithTwoValues(value));
                                            pawData.setUnits("%");
                                            PAWdata = pawData;
                                        }

                                    }
                                }
                            }

                        }

                    } catch (JSONException ex) {
                        Log.e("Details","12- "+ex.toString());

                    }

                }

            }
        });
        return null;
    }

    private JSONArray getRawData(Context context) {
        // Requests the last 48 hours of raw data. Like getHourlyData, it returns the old array at
        // once, and the response is parsed in the callback, the step that builds the rows.
        this.context = context;
        IS_DAILY_DATA = false;
        //Get the raw data for last selected Station
        String path = "data/" + Common.SELECTED_STATION + "/raw/last/48h";
        Log.d("Performance..", "/raw/last/48h");
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.connectTimeout(30, TimeUnit.SECONDS);
        b.writeTimeout(30, TimeUnit.SECONDS);
        b.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = b.build();

        final Request newRequest = new Request.Builder()
                .url(Common.URL_API + path)
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();

        client.newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the loader is stopped and nothing is parsed, so the list stays as it
                // was.
                stopAnimation();
                Log.e(" fails  with ", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String data = response.body().string();
                parseRawContent(data);
            }
        });
        return rawDataArray;
    }

    private JSONArray parseRawContent(String content) {
        // Stores the raw "data" and "dates" arrays, then builds the rows from all three data sets
        // on the OkHttp thread. Exceptions thrown out of parseSensors are caught here and logged,
        // and the return value is always null.
        try {
            JSONObject jObj = new JSONObject(content);
            Iterator<String> keys = jObj.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                switch (key) {
                    case "data":
                        rawDataArray = jObj.optJSONArray(key);
                        Log.d("..Performance..", "Details fragment Raw data api");
                        break;
                    case "dates":
                        Rawdatelable = jObj.optJSONArray(key);
                        break;
                }

            }
            // parseSensors runs only when the raw response arrives, and that request is started
            // from the hourly callback, which is itself started from the daily callback, so
            // dailyDataArray is already set by the time raw data is parsed.
            parseSensors(dailyDataArray, hourlyDataArray, rawDataArray);
        } catch (Exception ex) {
            Log.e("Details","13- "+ex.toString());

        } finally {
            return null;
        }
    }

    /**
     * Get Daily data for Last 7 days
     */
    public void getDailyData() {
        // Starts the daily, hourly and raw chain: it fetches the last seven days of daily data,
        // parses them with parseContent, then starts the hourly request.
        IS_DAILY_DATA = true;
        //Get the daily data for last selected Station
        String path = "data/" + Common.SELECTED_STATION + "/daily/last/7d";
        Log.d("Performance..", "/daily/last/7d");
        MediaType mediaType = MediaType.parse("application/json");

        OkHttpClient.Builder b = new OkHttpClient.Builder();
        b.connectTimeout(30, TimeUnit.SECONDS);
        b.writeTimeout(30, TimeUnit.SECONDS);
        b.readTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client = b.build();
        final Request newRequest = new Request.Builder()
                .url(Common.URL_API + path)
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();

        client.newCall(newRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(" fails  with ", e.getMessage());

                showMessage(Common.getErrorMessage(getContext()));
                stopAnimation();
                // The spinner is turned off through post so the change runs on the UI thread
                // rather than OkHttp's.
                mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String data = response.body().string();
                parseContent(data);
                Log.d("..Performance..", "Details fragment Daily data api");
                // Passes on the static context set in onCreateView.
                getHourlyData(DetailsFragment.context);
            }
        });
    }

    /**
     * this method is used to bind all data
     */

    public void databinder() {

        // Shows the rows when details has entries; otherwise it stops the loader and shows the
        // no-details message when an activity is present.
        if (details.size() > 0) {
            databinderUpadate();
        } else {

            stopAnimation();
            if (activity != null)
                showMessage(activity.getResources().getString(R.string.no_details_found));
        }

    }


    protected ArrayList<DetailsRow> parseSensors(JSONArray dailyData, JSONArray hourlyData, JSONArray rawdata) {
        // Builds one DetailsRow per daily sensor whose group the user shows, then orders, shows
        // and summarizes them. The three data arrays must list sensors in the same order, hourly
        // and raw need at least as many entries as daily, and the three date arrays must be set.
        // Any exception inside the loop ends it, and rows already built are kept.
        ArrayList<String> groupcodelist = new ArrayList<>();
        String name;


        try {
            // iterate json array and create sensors list
            sensorList.clear();
            for (int i = 0; i < dailyData.length(); i++) {


                DetailsRow detailRow = new DetailsRow();

                // Entry i of each data set is treated as the same sensor; only the daily entry
                // supplies code, group, name and channel.
                JSONObject jsonObject_daily = dailyData.getJSONObject(i);
                JSONObject jsonObject_hourly = hourlyData.getJSONObject(i);
                JSONObject jsonObject_raw = rawdata.getJSONObject(i);

                String code = jsonObject_daily.optString("code");
                String group = jsonObject_daily.optString("group");
                name = jsonObject_daily.optString("name");
                String channel = jsonObject_daily.optString("ch");

                // the translation map may not be loaded yet
                try {
                    // A sensor named like the translated "Daily ET0", or named "ET0", is recoded
                    // to 666666 and renamed "ETo", the code getValues and getDrawableImage treat
                    // as ET0. Its group then has to be "666666" in the display sequence for a row
                    // to appear.
                    if (Common.LanguageTranalation.containsKey("Daily ET0")) {
                        String global = Common.LanguageTranalation.get("Daily ET0");
                        if (TextUtils.equals(name, global) || TextUtils.equals(name, "ET0")) {
                            code = "666666";
                            group = "666666";
                            name = "ETo";
                        }
                    }
                } catch (NullPointerException ex) {
                    Log.e("Details","199- "+ex.toString());

                }


                // Groups missing from groupCodeToDisplaySequence are skipped entirely and change
                // no list or flag.
                if (MainActivity.groupCodeToDisplaySequence.contains(group)) {
                    // LastOrNot is the key under "values" that supplies the series in all three
                    // data sets. It is "result" for ET0 and "avg" when the first aggregation is
                    // avg; otherwise it is the first aggregation listed, so aggr ["sum"] selects
                    // values.sum.
                    String LastOrNot;
                    if (TextUtils.equals(name, "Daily ET0")) LastOrNot = "result";
                    else if (TextUtils.equals(name, "ET0") || TextUtils.equals(name, "ETo")) LastOrNot = "result";
                    else {
                        // A sensor without an "aggr" array throws here and, through the outer
                        // catch, stops the whole loop.
                        JSONArray aggrArrayFromName = jsonObject_daily.getJSONArray("aggr");

                        boolean checkBarchart = isAggrContainsAvgValues(aggrArrayFromName, "avg");
                        if (checkBarchart)
                            LastOrNot = "avg";
                        else if (aggrArrayFromName.length() > 0)
                            LastOrNot = aggrArrayFromName.getString(0);
                        else
                            // sensors without an aggregation are skipped
                            continue;
                    }

                    String nameCustom = jsonObject_daily.optString("name_custom", "");
                    // If the name_custom is not empty, and not "null"(String), set the finalName with it
                    if (!TextUtils.isEmpty(nameCustom) && !TextUtils.equals(nameCustom, "null") && !TextUtils.equals(nameCustom, "false"))
                        detailRow.setTitle(jsonObject_daily.optString("name_custom"));
                    else // If the name_custom is null or "null"(String), set the name
                        detailRow.setTitle(name);


                    detailRow.setOrignalName(jsonObject_daily.optString("name_original"));
                    detailRow.setCode(code);
                    detailRow.setGroupCode(group);
                    detailRow.setChannel(channel);
                    // units conversion
                    String unit = jsonObject_daily.optString("unit");

                    // Only "°F" and "in" count as non-metric. The shared flag is rewritten for
                    // every row, so the last row built decides it.
                    boolean isUnitMetric = !unit.equalsIgnoreCase("°F") && !unit.equalsIgnoreCase("in");
                    Common.IS_METAUNITS_METRIC = isUnitMetric;

                    // The unit is stored exactly as sent; no conversion happens during parsing.
                    detailRow.setUnit(unit);

                    //daily data
                    JSONObject jsonObject_daily_aggr = jsonObject_daily.optJSONObject("values");
                    // optJSONArray gives null when a series is missing. The daily and hourly loops
                    // below call length() on it and throw, while the raw series is checked for
                    // null.
                    JSONArray aggrArrayOfDaily = jsonObject_daily_aggr.optJSONArray(LastOrNot);

                    //hourly data
                    JSONObject jsonObject_hourly_aggr = jsonObject_hourly.optJSONObject("values");
                    JSONArray aggrArrayOfHourly = jsonObject_hourly_aggr.optJSONArray(LastOrNot);
                    //Raw data
                    JSONObject jsonObject_raw_aggr = jsonObject_raw.optJSONObject("values");
                    JSONArray aggrArrayOfRaw = jsonObject_raw_aggr.optJSONArray(LastOrNot);

                    // Each data set gets values, labels and a list of its null entries. A null
                    // value is still kept as the string "null" in the value list, so values and
                    // labels stay the same length.
                    ArrayList<String> dailyValues = new ArrayList<String>();
                    ArrayList<String> hourlyValues = new ArrayList<String>();
                    ArrayList<String> rawValues = new ArrayList<String>();

                    ArrayList<String> dailyLabelArray = new ArrayList<String>();
                    ArrayList<String> hourlyLabelArray = new ArrayList<String>();
                    ArrayList<String> rawlableaAraay = new ArrayList<String>();

                    ArrayList<String> dailyNullList = new ArrayList<String>();
                    ArrayList<String> hourlyNullList = new ArrayList<String>();
                    ArrayList<String> rawNullList = new ArrayList<String>();

                    //Temp_min_max, soil sensors use the same handling
                    boolean checkTemp = isTemparatureMinMaxList.contains(group);
                    // Rows of the min/max groups and of group 3 also get min and max series for
                    // each data set.
                    if (checkTemp || group.equalsIgnoreCase("3")) {
                        ArrayList<String> sensorRawMin = new ArrayList<String>();
                        ArrayList<String> sensorrawMax = new ArrayList<String>();
                        ArrayList<String> sensorHourlyMin = new ArrayList<String>();
                        ArrayList<String> sensorHorlyMax = new ArrayList<String>();
                        ArrayList<String> sensorDailyMin = new ArrayList<String>();
                        ArrayList<String> sensorDailyMax = new ArrayList<String>();

                        JSONArray DMinArray = jsonObject_daily_aggr.optJSONArray("min");
                        JSONArray DMaxArray = jsonObject_daily_aggr.optJSONArray("max");

                        TEMPERATURE_UNITS = unit;

                        // One slot per day. Values go through getDecimalWithTwoValues, and a null
                        // min or max becomes "NaN". The daily min and max arrays must exist and be
                        // at least as long as the selected series.
                        for (int cal = 0; cal < aggrArrayOfDaily.length(); cal++) {
                            //Get the Labels
                            String dayLable = daylablearry(dailydatelable.get(cal).toString());

                            if (!aggrArrayOfDaily.isNull(cal)) {
                                dailyValues.add(getDecimalWithTwoValues(aggrArrayOfDaily.getString(cal)));
                            } else {
                                dailyNullList.add(aggrArrayOfDaily.getString(cal));
                                dailyValues.add(aggrArrayOfDaily.getString(cal));
                            }

                            dailyLabelArray.add(dayLable);

                            if (!DMinArray.getString(cal).equalsIgnoreCase("null")) {
                                sensorDailyMin.add((DMinArray.getString(cal)));
                            } else {
                                sensorDailyMin.add("NaN");
                            }

                            if (!DMaxArray.getString(cal).equalsIgnoreCase("null")) {
                                sensorDailyMax.add((DMaxArray.getString(cal)));
                            } else {
                                sensorDailyMax.add("NaN");
                            }

                        }

                        //Hourly
                        JSONArray HMinArray = jsonObject_hourly_aggr.optJSONArray("min");
                        JSONArray HMaxArray = jsonObject_hourly_aggr.optJSONArray("max");

                        // Hourly entries before the first label at 00:00, 06:00, 12:00 or 18:00
                        // are dropped from labels and values alike. The hourly x labels below use
                        // the same rule, so index k of each list refers to the same hour. Hours
                        // starting at 03:00 begin at 06:00.
                        Boolean timefive = false;
                        for (int cal = 0; cal < aggrArrayOfHourly.length(); cal++) {

                            //Get the Labels
                            lable = hourlydatelable.get(cal).toString().substring(11, 16);
                            if (!timefive) {
                                if (lable.equals("00:00") || lable.equals("06:00") || lable.equals("12:00") || lable.equals("18:00")) {
                                    timefive = true;
                                }
                            }
                            if (timefive) {
                                try {
                                    // Midnight becomes the two-digit day, a space and the short
                                    // English month name from getMonthName; other hours stay
                                    // HH:mm.
                                    if (lable.equals("00:00")) {
                                        String month_name = getMonthName(Integer.parseInt(hourlydatelable.get(cal).toString().substring(5, 7)), Locale.US, true);
                                        hourlyLabelArray.add(hourlydatelable.get(cal).toString().substring(8, 10) + " " + month_name);
                                    } else {
                                        hourlyLabelArray.add(lable);
                                    }

                                } catch (JSONException ex) {
                                    Log.e("Details","14- "+ex.toString());
                                }

                                if (!aggrArrayOfHourly.isNull(cal)) {
                                    hourlyValues.add(getDecimalWithTwoValues(aggrArrayOfHourly.getString(cal)));
                                } else {
                                    hourlyNullList.add(aggrArrayOfHourly.getString(cal));
                                    hourlyValues.add(aggrArrayOfHourly.getString(cal));
                                }
                                // Unlike the daily and raw series, hourly min and max skip null
                                // entries instead of adding "NaN", so these two lists can be
                                // shorter than the hourly values.
                                if (!HMinArray.getString(cal).equalsIgnoreCase("null")) {
                                    sensorHourlyMin.add(getDecimalWithTwoValues(HMinArray.getString(cal)));
                                }

                                if (!HMaxArray.getString(cal).equalsIgnoreCase("null")) {
                                    sensorHorlyMax.add(getDecimalWithTwoValues(HMaxArray.getString(cal)));
                                }
                            }

                        }

                        //Raw
                        JSONArray RMinArray = jsonObject_raw_aggr.optJSONArray("min");
                        JSONArray RMaxArray = jsonObject_raw_aggr.optJSONArray("max");
                        // Raw data is optional here, and the raw labels keep every entry with no
                        // six-hour trimming.
                        if (aggrArrayOfRaw != null && aggrArrayOfRaw.length() > 0) {
                            for (int cal = 0; cal < aggrArrayOfRaw.length(); cal++) {

                                //Get the Labels
                                lable = Rawdatelable.get(cal).toString().substring(11, 16);
                                try {
                                    if (lable.equals("00:00")) {
                                        String month_name = getMonthName(Integer.parseInt(Rawdatelable.get(cal).toString().substring(5, 7)), Locale.US, true);

                                        rawlableaAraay.add(Rawdatelable.get(cal).toString().substring(8, 10) + " " + month_name);
                                    } else {
                                        rawlableaAraay.add(lable);
                                    }

                                } catch (JSONException ex) {
                                    Log.e("Details","15- "+ex.toString());
                                }

                                if (!aggrArrayOfRaw.isNull(cal)) {
                                    rawValues.add(getDecimalWithTwoValues(aggrArrayOfRaw.getString(cal)));
                                } else {
                                    rawNullList.add(aggrArrayOfRaw.getString(cal));
                                    rawValues.add(aggrArrayOfRaw.getString(cal));
                                }
                                if (!RMinArray.getString(cal).equalsIgnoreCase("null")) {
                                    // Raw min and max use "NaN" for null entries, which keeps them
                                    // as long as the raw values.
                                    sensorRawMin.add(getDecimalWithTwoValues(RMinArray.getString(cal)));
                                } else {
                                    sensorRawMin.add("NaN");
                                }

                                if (!RMaxArray.getString(cal).equalsIgnoreCase("null")) {
                                    sensorrawMax.add(getDecimalWithTwoValues(RMaxArray.getString(cal)));
                                } else {
                                    sensorrawMax.add("NaN");
                                }
                            }

                        }
                        detailRow.setSensorrawMin(sensorRawMin);
                        detailRow.setsensorRawMax(sensorrawMax);
                        detailRow.setsensorHorlyMin(sensorHourlyMin);
                        detailRow.setsensorHorlyMax(sensorHorlyMax);
                        detailRow.setsensorDailyMin(sensorDailyMin);
                        detailRow.setsensorDailyMax(sensorDailyMax);

                    } else if (TextUtils.equals(code, "666666")) {
                        //ET0, the last daily slab is left out
                        for (int cal = 0; cal < aggrArrayOfDaily.length() - 1; cal++) {
                            // ET0 values are stored as the response strings without two-decimal
                            // formatting, and this loop stops one short, so seven daily entries
                            // give six values and six labels.
                            String current = aggrArrayOfDaily.getString(cal);
                            //Get the Labels
                            String dayLable = daylablearry(dailydatelable.get(cal).toString());
                            dailyLabelArray.add(dayLable);
                            dailyValues.add(current);
                        }
                        //Hourly
                        Boolean timefive = false;
                        for (int cal = 0; cal < aggrArrayOfHourly.length(); cal++) {
                            String current = aggrArrayOfHourly.getString(cal);
                            //Get the Labels
                            String time = hourlydatelable.get(cal).toString().substring(11, 16);
                            if (!timefive) {
                                if (time.equals("00:00") || time.equals("06:00") || time.equals("12:00") || time.equals("18:00")) {
                                    timefive = true;
                                }
                            }
                            if (timefive) {
                                try {
                                    if (time.equals("00:00")) {
                                        String month_name = getMonthName(Integer.parseInt(hourlydatelable.get(cal).toString().substring(5, 7)), Locale.US, true);
                                        hourlyLabelArray.add(hourlydatelable.get(cal).toString().substring(8, 10) + " " + month_name);
                                    } else {
                                        hourlyLabelArray.add(time);
                                    }

                                } catch (JSONException ex) {
                                    Log.e("Details","16- "+ex.toString());
                                }
                                hourlyValues.add(current);
                            }
                        }
                        //Raw
                        for (int cal = 0; aggrArrayOfRaw != null && cal < aggrArrayOfRaw.length(); cal++) {

                            String current = aggrArrayOfRaw.getString(cal);
                            //Get the Labels
                            String time = Rawdatelable.get(cal).toString().substring(11, 16);
                            try {
                                if (time.equals("00:00")) {
                                    String month_name = getMonthName(Integer.parseInt(Rawdatelable.get(cal).toString().substring(5, 7)), Locale.US, true);
                                    rawlableaAraay.add(Rawdatelable.get(cal).toString().substring(8, 10) + " " + month_name);
                                } else {
                                    rawlableaAraay.add(time);
                                }

                            } catch (JSONException ex) {
                                Log.e("Details","17- "+ex.toString());

                            }

                            rawValues.add(current);
                        }
                    } else {
                        // For other sensors, daily values are formatted to two decimals while
                        // hourly and raw values keep the response strings. Empty and "null"
                        // entries are both recorded in the null lists.
                        for (int cal = 0; cal < aggrArrayOfDaily.length(); cal++) {

                            String current = aggrArrayOfDaily.getString(cal);
                            //Get the Labels
                            dailyLabelArray.add(daylablearry(dailydatelable.get(cal).toString()));

                            if (!current.equals("null") && !current.isEmpty()) {
                                dailyValues.add(getDecimalWithTwoValues(current));
                            } else {
                                dailyNullList.add(current);
                                dailyValues.add(current);
                            }

                        }
                        //Hourly
                        Boolean timefive = false;
                        for (int cal = 0; cal < aggrArrayOfHourly.length(); cal++) {
                            String current = aggrArrayOfHourly.getString(cal);
                            //Get the Labels
                            String time = hourlydatelable.get(cal).toString().substring(11, 16);
                            if (!timefive) {
                                if (time.equals("00:00") || time.equals("06:00") || time.equals("12:00") || time.equals("18:00")) {
                                    timefive = true;
                                }
                            }
                            if (timefive) {
                                try {
                                    if (time.equals("00:00")) {
                                        String month_name = getMonthName(Integer.parseInt(hourlydatelable.get(cal).toString().substring(5, 7)), Locale.US, true);
                                        hourlyLabelArray.add(hourlydatelable.get(cal).toString().substring(8, 10) + " " + month_name);
                                    } else {
                                        hourlyLabelArray.add(time);
                                    }

                                } catch (JSONException ex) {
                                    Log.e("Details","18- "+ex.toString());

                                }
                                if (!current.equals("null") && !current.isEmpty())
                                    hourlyValues.add(current);
                                else {
                                    hourlyNullList.add(current);
                                    hourlyValues.add(current);
                                }
                            }
                        }
                        //Raw
                        if (aggrArrayOfRaw != null) {
                            for (int cal = 0; cal < aggrArrayOfRaw.length(); cal++) {

                                String current = aggrArrayOfRaw.getString(cal);
                                //Get the Labels
                                String time = Rawdatelable.get(cal).toString().substring(11, 16);
                                try {
                                    if (time.equals("00:00")) {
                                        String month_name = getMonthName(Integer.parseInt(Rawdatelable.get(cal).toString().substring(5, 7)), Locale.US, true);
                                        rawlableaAraay.add(Rawdatelable.get(cal).toString().substring(8, 10) + " " + month_name);
                                    } else {
                                        rawlableaAraay.add(time);
                                    }

                                } catch (JSONException ex) {
                                    Log.e("Details","19- "+ex.toString());

                                }

                                if (!current.equals("null") && !current.isEmpty())
                                    rawValues.add(current);
                                else {
                                    rawNullList.add(current);
                                    rawValues.add(current);
                                }
                            }

                        }

                    }
                    //Put Labels in array
                    ArrayList<String> dailyzeroindex = new ArrayList<String>();
                    // Daily x labels keep only the date part of every daily date.
                    for (int cal = 0; cal < dailydatelable.length(); cal++) {
                        String dateArray = dailydatelable.get(cal).toString().split(" ")[0];
                        dailyzeroindex.add(dateArray);

                    }
                    detailRow.setDailyXLable(dailyzeroindex);

                    ArrayList<String> hourlyzeroindex = new ArrayList<String>();
                    // The hourly x labels use the same six-hour start as the hourly values but
                    // keep the full date strings.
                    Boolean timefive = false;
                    for (int cal = 0; cal < hourlydatelable.length(); cal++) {
                        //Get the Labels
                        String time = hourlydatelable.get(cal).toString().substring(11, 16);
                        if (!timefive) {
                            if (time.equals("00:00") || time.equals("06:00") || time.equals("12:00") || time.equals("18:00")) {
                                timefive = true;
                            }
                        }
                        if (timefive) {
                            hourlyzeroindex.add(hourlydatelable.get(cal).toString());
                        }
                    }
                    detailRow.setHourlyXLable(hourlyzeroindex);

                    ArrayList<String> rawzeroindex = new ArrayList<String>();
                    // Raw x labels take every raw date unchanged.
                    for (int cal = 0; cal < Rawdatelable.length(); cal++) {
                        rawzeroindex.add(Rawdatelable.get(cal).toString());
                    }
                    detailRow.setRawXLablel(rawzeroindex);

                    // Hourly last reading
                    String resultReading = aggrArrayOfHourly.getString(aggrArrayOfHourly.length() - 1);

                    // Leaf Wetness 1 h from hourly data
                    if (group.equalsIgnoreCase("12")) {
                        // For leaf wetness the hourly last reading is stored first, then replaced
                        // by the raw one when that exists.
                        if (!resultReading.equalsIgnoreCase("null")) {
                            LW_SENSOR_VALUE = resultReading;

                        }
                    }

                    // Raw last reading
                    if (aggrArrayOfRaw != null) {
                        // From here on, resultReading is the last raw value, or "null" when the
                        // raw series is missing.
                        resultReading = aggrArrayOfRaw.getString(aggrArrayOfRaw.length() - 1);
                    } else {
                        resultReading = "null";

                    }
                    // Leaf Wetness 1 h from raw data
                    if (group.equalsIgnoreCase("12")) {
                        if (!resultReading.equalsIgnoreCase("null")) {
                            IS_LW_SENSOR = true;
                            LW_SENSOR_VALUE = resultReading;
                            LW_SENSOR_UNITS = unit;

                        }

                    }
                    // Rain from raw data
                    if (group.equalsIgnoreCase("5")) {
                        // A group 5 row with a raw last reading marks precipitation as present and
                        // sets its unit; the rain value itself is not set here.
                        if (!resultReading.equalsIgnoreCase("null")) {
                            IS_PRECIPITATION_SENSOR = true;
                            PRECIPITATION_UNITS = unit;

                        }
                    }

                    detailRow.setDailyData(dailyValues);
                    detailRow.setHourlyData(hourlyValues);
                    detailRow.setRawData(rawValues);

                    detailRow.setDailyLable(dailyLabelArray);
                    detailRow.setRawlableArray(rawlableaAraay);
                    detailRow.setHourlyLable(hourlyLabelArray);
                    detailRow.setDailyLableNull(dailyNullList);
                    detailRow.setHourlyLableNull(hourlyNullList);
                    detailRow.setRawLableNull(rawNullList);
                    sensorList.add(detailRow);
                    // The group is parsed as an int after the row was added, so a non-numeric
                    // group keeps that row but ends the loop.
                    if (Integer.parseInt(detailRow.getGroupCode()) == 5) {
                        Common.IS_PRECIPITATION_SENSOR_AVAILABLE = true;
                    }
                }

            }

        } catch (Exception ex) {
            // Rows added before the failure are kept and still shown.
            Log.e("Details","20- "+ex.toString());
            Log.e("Details","20- "+ex.getLocalizedMessage());
            Log.e("Details","20- "+ex.getMessage());
        }

        //update summary card sensor name into database
        insertSummaryCardSensorTitle();


        // for grouping sensors
        for (int in = 0; in < sensorList.size(); in++) {
            // groupcodelist mirrors sensorList by index so the sort below can find rows by
            // position.
            groupcodelist.add(in, sensorList.get(in).getGroupCode());
        }
        // Rows are ordered by MainActivity.sensorSequence, and rows of the same group keep their
        // response order. Groups absent from sensorSequence get no place. For example, sequence
        // ["5","1"] with row groups ["1","5","1"] gives the rows at indexes 1, 0, 2.
        final ArrayList<DetailsRow> orderedRows = new ArrayList<>();
        for (int o = 0; o < MainActivity.sensorSequence.size(); o++) {
            for (int p = 0; p < groupcodelist.size(); p++) {
                if (MainActivity.sensorSequence.get(o).equals(groupcodelist.get(p))) {
                    orderedRows.add(sensorList.get(p));
                }
            }
        }
        // details backs the adapter, so it is changed on the UI thread and this thread waits.
        final CountDownLatch detailsLatch = new CountDownLatch(1);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null goes in ahead of the sorted rows. details is new for each view, so each
                // load adds one null at index 0 and then the rows.
                details.add(0, null);
                details.addAll(orderedRows);
                detailsAdapter.notifyDataSetChanged();
                detailsLatch.countDown();
            }
        });
        try {
            // Waiting here means prepareSummaryData and databinder see details with the rows
            // already added.
            detailsLatch.await();
        } catch (InterruptedException ex) {
            Log.e("Details","25- "+ex.toString());
        }
        // prepareSummaryData rebuilds the summary list. When it has entries, only the last-reading
        // entry is appended. When it is empty, the background and databinder also run inside the
        // else, and the steps after the if run in both cases.
        if (prepareSummaryData().size() > 0) {
            //adding last update date time to summary card object
            SummaryData data = getSensorSummaryValue("Last Data reading", "");
            if (data != null) {
                summaryCardDetails.add(data);
            }
        } else {
            summaryCardDetails = new ArrayList<>();
            //setting summary card backround dynamically
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    setSummaryBackgroundImage();
                }
            });
            //adding last update date time to summary card object
            SummaryData data = getSensorSummaryValue("Last Data reading", "");
            if (data != null) {
                summaryCardDetails.add(data);
            }
            //set data in list view
            databinder();
        }

        // The background is chosen off this thread, in parallel with the list update.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                setSummaryBackgroundImage();
            }
        });

        //set data in list view
        databinder();
        Log.d("..Performance..", " Details fragment All sensors data parsing end ");
        // Stops the loader once rows and summary are prepared; databinderUpadate stops it again
        // one second after its own update.
        stopAnimation();
        return sensorList;

    }

    /**
     * Get user customized summary card sensor data
     */
    private ArrayList<SummaryData> prepareSummaryData() {
        // The list is replaced, not cleared, so an earlier reference keeps its old entries.
        summaryCardDetails = new ArrayList<>();
        StationListRepository stationListRepository = new StationListRepository(context);
        //get summary card data from database
        List<SummaryListModel> summaryCardDatalizt = stationListRepository.getAllSummaryCardDataByUserIdAndStationNameStatusDefault(Common.USER_NAME, Common.SELECTED_STATION_NAME, true);
        for (int i = 0; i < summaryCardDatalizt.size(); i++) {
            SummaryListModel summaryListModel = summaryCardDatalizt.get(i);
            //sensor name
            String sensorName = summaryListModel.getSensorName();
            //sensor code
            String sensorCode = summaryListModel.getSensorId();
            SummaryData summaryData = new SummaryData();
            //get summary card sensor data
            summaryData = getSensorSummaryValue(sensorName, sensorCode);

            // Entries without a value are left out, so the card lists only sensors the station
            // reports.
            if (summaryData != null && summaryData.getValue() != null) {
                //get sensor name translation string based on user language
                String translation = Common.Summary_Custom_List_Long_Short.get(sensorName);
                if (translation == null) {
                    if (Common.LanguageTranalation.containsKey(sensorName)) {
                        translation = Common.LanguageTranalation.get(sensorName);
                    } else {
                        translation = sensorName;
                    }

                }

                //get sensor name icon
                Drawable icon = Common.Summary_Custom_List.get(sensorName);
                // A missing icon in Common.Summary_Custom_List keeps whatever icon the calculator
                // or setSummaryCardData set.
                if (icon != null) {
                    summaryData.setIcon(icon);
                }
                summaryData.setName(sensorName);
                summaryData.setTranslatedName(translation);
                summaryCardDetails.add(summaryData);
            }

        }

        return summaryCardDetails;
    }

    /**
     * Retrieve summary card sensor data from data set
     *
     * @param sensorName summary card entry name
     * @param sensorCode "channel-code-group" of the sensor, used for custom entries
     * @return the summary value, or null when nothing was found
     */
    private SummaryData getSensorSummaryValue(String sensorName, String sensorCode) {
        //object initialization
        SummaryCardSensorCaluculator summaryCardSensorCaluculator = new SummaryCardSensorCaluculator();
        // Current readings come from raw data and today or yesterday figures from daily data. Rain
        // over 24h and 48h comes from hourly data and its dates, and the 1h entries from
        // rawLast1hArray. The last string passed to the temperature calls is a group code, as in
        // temparatureMinMaxList.
        SummaryData value;
        // Names must match exactly, including the non-breaking spaces in the two "Yesterday Avg"
        // labels; unmatched names go to setSummaryCardData.
        switch (sensorName) {
            case "Last Data reading":
                value = new SummaryData();
                // The time is prefixed with a space and shown as stored, without parsing.
                value.setValue(" " + Common.LAST_UPDATE_TIME);
                break;
            case "Air temperature current":
                value = summaryCardSensorCaluculator.getTemaparatureValue(rawDataArray, "avg", "today", true, "1");
                break;
            case "Air temperature high precision current":
                value = summaryCardSensorCaluculator.getTemaparatureValueHighPrec(rawDataArray, "avg", "today", true);
                break;
            case "Air temperature high precision today - min, max":
                value = summaryCardSensorCaluculator.getTemaparatureValueHighPrec(dailyDataArray, "MinMax", "today", true);
                break;
            case "Air temperature\u00a0Yesterday Avg":
                value = summaryCardSensorCaluculator.getTemaparatureValue(dailyDataArray, "avg", "yesterday", true, "1");
                break;
            case "Wet bulb temperature current - min":
                value = summaryCardSensorCaluculator.getTemaparatureValue(rawDataArray, "min", "today", false, "8");
                break;
            case "Relative humidity":

                value = summaryCardSensorCaluculator.getSensorsAverage(rawDataArray, "2");
                break;
            case "Air temperature today - min, max":
                value = summaryCardSensorCaluculator.getTemaparatureValue(dailyDataArray, "MinMax", "today", true, "1");
                break;
            case "Air temperature yesterday - min, max":
                value = summaryCardSensorCaluculator.getTemaparatureValue(dailyDataArray, "MinMax", "yesterday", true, "1");
                break;
            case "Wet bulb temperature today - min, max":
                value = summaryCardSensorCaluculator.getTemaparatureValue(dailyDataArray, "MinMax", "today", false, "8");
                break;
            case "Wet bulb temperature yesterday - min, max":
                value = summaryCardSensorCaluculator.getTemaparatureValue(dailyDataArray, "MinMax", "yesterday", false, "8");
                break;
            case "Wet bulb temperature\u00a0yesterday Avg":
                value = summaryCardSensorCaluculator.getTemaparatureValue(dailyDataArray, "avg", "yesterday", false, "8");
                break;
            case "Dry bulb temperature current - min":
                value = summaryCardSensorCaluculator.getTemaparatureValue(rawDataArray, "min", "today", false, "9");
                break;
            case "Wind speed":
                value = summaryCardSensorCaluculator.getSensorsAverage(rawDataArray, "6");

                break;
            case "Wind direction":
                value = summaryCardSensorCaluculator.getSensorsAverage(rawDataArray, "16");

                break;
            case "Rain 7 days":
                value = summaryCardSensorCaluculator.getRainSumAverage(dailyDataArray, 7);
                break;
            case "Rain 24h":
                value = summaryCardSensorCaluculator.getRainHourlySumAverage(hourlyDataArray, hourlydatelable, 24);
                break;
            case "Rain 48h":
                value = summaryCardSensorCaluculator.getRainHourlySumAverage(hourlyDataArray, hourlydatelable, 48);
                break;
            case "Daily ET0":
                value = summaryCardSensorCaluculator.calculateET0(dailyDataArray);
                break;
            case "Battery":
                value = summaryCardSensorCaluculator.getBatteryAverage(rawDataArray);
                break;
            case "Soil tension":
                value = summaryCardSensorCaluculator.calculateSoilContent(hourlyDataArray);
                break;
            case "Water content":
                value = summaryCardSensorCaluculator.calculateWaterContent(hourlyDataArray);
                break;
            case "Soil temperature":
                value = summaryCardSensorCaluculator.getSensorsAverage(rawDataArray, "3");
                break;
            case "Leaf Wetness 1h":
                value = summaryCardSensorCaluculator.getSensorsAverage(rawLast1hArray, "12");
                break;
            case "Solar radiation":
                value = summaryCardSensorCaluculator.getSensorsAverage(rawDataArray, "4");
                break;

            case "Rain 1h":
                // Null when the 1h request gave no data, so no rain card appears and the
                // background skips rain.
                value = null;
                if (rawLast1hArray != null) {
                    value = summaryCardSensorCaluculator.getRainSumAverage(rawLast1hArray, 1);
                }
                break;
            case "Delta T":
                value = summaryCardSensorCaluculator.getSensorsAverage(rawDataArray, "68");
                break;
            case "Plant available water":
                // Whatever getPAW has stored so far, which may still be null.
                value = PAWdata;
                break;
            default:
                value = setSummaryCardData(sensorName, sensorCode);
                break;
        }


        return value;
    }

    private SummaryData setSummaryCardData(String sensorName, String sensorCode) {
        // Finds the sensor for a custom summary entry in the raw data. A row matches when its
        // "ch-code-group" equals sensorCode, as ch 1, code 0 and group 1 give "1-0-1", or else
        // when its original name equals sensorName. The first matching row with a latest value
        // other than "null" supplies value, unit and group icon; otherwise the result is null.
        boolean recordFound = false;

        SummaryData sensorData = new SummaryData();

        // rawDataArray must be set, since the loop dereferences it.
        for (int j = 0; j < rawDataArray.length(); j++) {
            try {
                JSONObject jsonObject2 = rawDataArray.getJSONObject(j);
                String sensorname = jsonObject2.optString("name_original");

                String sensorcode = jsonObject2.optString("ch") + "-" + jsonObject2.optString("code") + "-" + jsonObject2.optString("group");
                if (sensorCode.equals(sensorcode)) {
                    JSONArray aggrArrayFromName = jsonObject2.getJSONArray("aggr");

                    // The first listed aggregation names the series, and its last element is the
                    // newest reading.
                    String aggrCode = aggrArrayFromName.getString(0);
                    if (!aggrCode.equals("null")) {
                        JSONObject jsonObject_data = jsonObject2.getJSONObject("values");
                        JSONArray jsonArray_last1h = jsonObject_data.getJSONArray(aggrCode);
                        int lastValueIndex = jsonArray_last1h.length() - 1;
                        String aggregatedValue = jsonArray_last1h.getString(lastValueIndex);
                        if (aggregatedValue != null && !aggregatedValue.equalsIgnoreCase("null")) {
                            sensorData.setValue(Common.getDecimalWithTwoValues(aggregatedValue));
                            sensorData.setChannel(0);
                            sensorData.setUnits(jsonObject2.getString("unit"));
                            sensorData.setIcon(getIcon(jsonObject2.optString("group")));
                            recordFound = true;
                            break;
                        }
                    }

                } else
                    //This condition is executes for duplicate sensor name
                    if (sensorName.equals(sensorname)) {
                        JSONArray aggrArrayFromName = jsonObject2.getJSONArray("aggr");

                        String aggrCode = aggrArrayFromName.getString(0);
                        if (!aggrCode.equals("null")) {
                            JSONObject jsonObject_data = jsonObject2.getJSONObject("values");
                            JSONArray jsonArray_last1h = jsonObject_data.getJSONArray(aggrCode);
                            int lastValueIndex = jsonArray_last1h.length() - 1;
                            String aggregatedValue = jsonArray_last1h.getString(lastValueIndex);
                            if (aggregatedValue != null && !aggregatedValue.equalsIgnoreCase("null")) {
                                sensorData.setValue(Common.getDecimalWithTwoValues(aggregatedValue));
                                sensorData.setChannel(0);
                                sensorData.setUnits(jsonObject2.getString("unit"));
                                sensorData.setIcon(getIcon(jsonObject2.optString("group")));
                                recordFound = true;
                                break;
                            }
                        }


                    }
            } catch (NullPointerException ex) {
                // A malformed row is logged, and the search moves on to the next one.
                ex.printStackTrace();
                Log.e("Details 9 ", "" + ex.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
                Log.e("Details 9 ", "" + ex.toString());
            }

        }
        if (!recordFound) {
            return null;
        }
        return sensorData;
    }

    /**
     * @param group sensor group code
     * @return icon for the group
     */
    private Drawable getIcon(String group) {
        // Unknown groups fall back to details_white, the same icon many listed groups use; the
        // static context must be set.
        Drawable icon = null;
        switch (group) {
            case "1":
                icon = ContextCompat.getDrawable(context, R.drawable.air_temperature);
                break;
            case "2":
                icon = ContextCompat.getDrawable(context, R.drawable.relative_humidity);
                break;
            case "3":
                icon = ContextCompat.getDrawable(context, R.drawable.soil_temperature);
                break;
            case "4":
                icon = ContextCompat.getDrawable(context, R.drawable.solar_radiation);
                break;
            case "5":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "6":
                icon = ContextCompat.getDrawable(context, R.drawable.wind_speed);
                break;
            case "7":
                icon = ContextCompat.getDrawable(context, R.drawable.battery);
                break;
            case "8":
                icon = ContextCompat.getDrawable(context, R.drawable.air_temperature);
                break;
            case "9":
                icon = ContextCompat.getDrawable(context, R.drawable.air_temperature);
                break;
            case "10":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "11":
                icon = ContextCompat.getDrawable(context, R.drawable.paw_icon);
                break;
            case "12":
                icon = ContextCompat.getDrawable(context, R.drawable.leaf_wetness);
                break;
            case "13":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "14":
                icon = ContextCompat.getDrawable(context, R.drawable.leaf_wetness);
                break;
            case "15":
                icon = ContextCompat.getDrawable(context, R.drawable.paw_icon);
                break;
            case "16":
                icon = ContextCompat.getDrawable(context, R.drawable.wind_speed);
                break;
            case "17":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "21":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "22":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "24":
                icon = ContextCompat.getDrawable(context, R.drawable.soil_temperature);
                break;
            case "25":
                icon = ContextCompat.getDrawable(context, R.drawable.paw_icon);
                break;
            case "26":
                icon = ContextCompat.getDrawable(context, R.drawable.soil_temperature);
                break;
            case "27":
                icon = ContextCompat.getDrawable(context, R.drawable.paw_icon);
                break;
            case "28":
                icon = ContextCompat.getDrawable(context, R.drawable.paw_icon);
                break;
            case "29":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "30":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "31":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "32":
                icon = ContextCompat.getDrawable(context, R.drawable.battery);
                break;
            case "33":
                icon = ContextCompat.getDrawable(context, R.drawable.paw_icon);
                break;
            case "34":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "35":
                icon = ContextCompat.getDrawable(context, R.drawable.rain_summary);
                break;
            case "37":
                icon = ContextCompat.getDrawable(context, R.drawable.evapotranspiration);
                break;
            case "38":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "39":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "40":
                icon = ContextCompat.getDrawable(context, R.drawable.paw_icon);
                break;
            case "41":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "42":
                icon = ContextCompat.getDrawable(context, R.drawable.paw_icon);
                break;
            case "43":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "44":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "45":
                icon = ContextCompat.getDrawable(context, R.drawable.paw_icon);
                break;
            case "46":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "48":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "49":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "50":
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);
                break;
            case "52":
                icon = ContextCompat.getDrawable(context, R.drawable.cropview_icon_black);
                break;
            case "56":
                icon = ContextCompat.getDrawable(context, R.drawable.soil_temperature);
                break;
            case "64":
                icon = ContextCompat.getDrawable(context, R.drawable.paw_icon);
                break;
            case "66":
                icon = ContextCompat.getDrawable(context, R.drawable.wind_speed);
                break;
            case "67":
                icon = ContextCompat.getDrawable(context, R.drawable.paw_icon);
                break;
            case "68":
                icon = ContextCompat.getDrawable(context, R.drawable.air_temperature);
                break;
            case "69":
                icon = ContextCompat.getDrawable(context, R.drawable.air_temperature);
                break;
            default:
                icon = ContextCompat.getDrawable(context, R.drawable.details_white);

        }
        return icon;
    }

    public static boolean isAggrContainsAvgValues(JSONArray aggrArrayFromName, String searchingString) {
        // True only when the first aggregation equals the search string, ignoring case:
        // ["avg","min"] gives true, while ["min","avg"] and an empty array give false.
        boolean returvalues = false;

        try {
            if(aggrArrayFromName.length()>0) {
                if (aggrArrayFromName.getString(0).equalsIgnoreCase(searchingString)) {
                    returvalues = true;
                }
            }

        } catch (Exception ex) {
            Log.e("Details","21- "+ex.toString());

        }
        return returvalues;
    }

    protected void identifyWindSpeedAndDirectionSensors(JSONArray jsonArray) {
        // For each wind direction sensor, records as partner the first wind speed sensor found in
        // the same array. The containsKey check keeps the first pairing, across later calls too. A
        // non-numeric code throws and ends the scan, keeping the pairs found so far.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                String code = jsonArray.getJSONObject(i).optString("code");
                if (!TextUtils.isEmpty(code)) {
                    int number = Integer.parseInt(code);
                    if (windDirectionSensors.contains(number)) {
                        int windDirectionSensorId = number; // setting for return value
                        // find respective wind speed sensor
                        for (int j = 0; j < jsonArray.length(); j++) {
                            code = jsonArray.getJSONObject(j).optString("code");
                            if (!TextUtils.isEmpty(code)) {
                                number = Integer.parseInt(code);
                                if (number == SENSOR_WIND_SPEED_1 || number == SENSOR_WIND_SPEED_2 || number == SENSOR_WIND_SPEED_3 ||
                                        number == SENSOR_WIND_SPEED_4 || number == SENSOR_WIND_SPEED_5 || number == SENSOR_WIND_SPEED_6 || number == SENSOR_WIND_SPEED_7) {
                                    if (parentChildMap == null)
                                        parentChildMap = new HashMap<>();
                                    if (!parentChildMap.containsKey(windDirectionSensorId)) {
                                        parentChildMap.put(windDirectionSensorId, number);
                                    }
                                }
                            }
                        }
                    }
                } // end code not empty check
            } // end loop
        } catch (Exception ex) {
            Log.e("Details","22- "+ex.toString());

        }
    }

    protected void identifyPrecipitationSensors(JSONArray jsonArray) {
        // Only prints a line when a code equals SENSOR_PRECIPITATION; nothing is stored.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                String code = jsonArray.getJSONObject(i).optString("code");
                if (!TextUtils.isEmpty(code)) {
                    if (SENSOR_PRECIPITATION == Integer.parseInt(code)) {
                        System.out.println("Precipitation Sensor Found");
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Details","23- "+ex.toString());

        }
    }

    protected String getDecimalWithTwoValues(String value) {
        // Formats a numeric string to two decimals with '.' as separator: "7.1" gives "7.10" and
        // "3" gives "3.00". Empty, null, "null" and "0" come back unchanged. The regex only checks
        // that digits appear somewhere, so "12 mm" passes it and Double.valueOf then throws
        // NumberFormatException to the caller.
        if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "null") && !TextUtils.equals(value, null) && !TextUtils.equals(value, "0")) {
            Pattern pattern = Pattern.compile("(\\d+(?:\\.\\d+)?)");
            Matcher matcher = pattern.matcher(value);
            if (matcher.find()) {
                double numericVal = Double.valueOf(value);
                value = String.format(Locale.ENGLISH, "%.2f", numericVal);
            }
        }
        return value;
    }

    private String getMonthName(final int month, final Locale locale, final boolean shortName) {
        // Returns the name of a 1-based month, short when shortName is true: 3 with Locale.US
        // gives "Mar". The day is set to 1 so a current day such as the 31st cannot roll a shorter
        // month into the next.
        final Calendar cal = Calendar.getInstance(locale);
        String pattern = "%tB";
        if (shortName) {
            pattern = "%tb";
        }
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        return String.format(locale, pattern, cal);
    }

    protected String getDate(int days, boolean isDay) {
        // Returns the date days before today plus a fixed time: getDate(1, true) is the previous
        // day's date with " 00:00:00", and isDay false gives " 23:00:00".
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1 * days);

        Date date = c.getTime();
        String dffg = new SimpleDateFormat("yyyy-MM-dd").format(date);
        if (isDay == true) {

            return dffg + " 00:00:00";
        } else {
            return dffg + " 23:00:00";
        }
    }

    /**
     * This is used to bind current values like 16, 5, 24 ...
     *
     * @param current current readings of the sensors
     * @return indexes of the rows without a current value
     */
    protected List<Integer> bindCurrentDataToSensors(JSONArray current) {
        List<Integer> notFoundIndexes = new ArrayList<Integer>();
        // index follows each row's position in details so the caller can remove rows by it.
        Integer index = -1;
        try {
            // Every entry of details is dereferenced, so a null entry throws. Any exception stops
            // the scan and the loader, and finally returns the indexes gathered so far.
            for (DetailsRow detailsRow : details) {
                index++;
                // populate the child row from the current data when there is one
                if (detailsRow.getChildRow() != null) {
                    // check in current data array to see the channel
                    String channel = detailsRow.getChildRow().getChannel();
                    String ch;
                    // The child row is filled from the first current entry on the child's own
                    // channel.
                    for (int j = 0; j < current.length(); j++) {
                        JSONObject jsonObject = current.optJSONObject(j);
                        ch = jsonObject.optString("ch");

                        if (TextUtils.equals(channel, ch)) {
                            detailsRow.setChildRow(populateChildren(detailsRow.getChildRow(), jsonObject));
                            break;
                        }

                    }
                }

                for (int j = 0; j < current.length(); j++) {
                    JSONObject jsonObject = current.optJSONObject(j);
                    //check sensor channel and value pattern specified for unique handling
                    String ch = jsonObject.optString("ch");
                    // Only current entries on the row's channel are looked at; rows without a
                    // unique pattern are never marked as missing.
                    if (!detailsRow.getChannel().equals(ch))
                        continue;
                    String currentValue = "";
                    int sensorId = 0;
                    String uniquePattern = detailsRow.getUniquePattern();
                    if (uniquePattern != null) {//check if the senor is ET0

                        JSONObject jsonObject_data1 = jsonObject.optJSONObject("values");
                        // ET0 gets a single space, which is not empty, so the row counts as found.
                        if (TextUtils.equals(jsonObject.optString("name"), "ET0")) {
                            sensorId = 666666;
                            currentValue = " ";
                        } else {
                            sensorId = Integer.parseInt(jsonObject.optString("code"));
                            currentValue = jsonObject_data1.optJSONArray(uniquePattern).getString(0);

                        }


                        // populate the rows
                        if ((!TextUtils.equals(currentValue, "null") && !TextUtils.isEmpty(currentValue))
                                || !TextUtils.isEmpty(detailsRow.getCurrentValue())) {
                            //code for wind  direction icon
                            if (sensorId == 143 || sensorId == 16392 || sensorId == 21013 || sensorId == 34755) {
                                // The reading is parsed as a whole degree value; a decimal string
                                // such as "270.5" throws and ends the scan.
                                detailsRow.setIcon(getDrawableIcon(convertDegreesToDirection(Integer.parseInt(currentValue)), true));

                            }
                            break;
                        }
                        // Reached only when no value was found and the row had none before; the
                        // same row can be added once for each current entry on its channel.
                        notFoundIndexes.add(index);

                    }


                }

            }
        } catch (Exception ex) {
            Log.e("Details","24- "+ex.toString());

            stopAnimation();
        } finally {
            return notFoundIndexes;
        }


    }

    /*************************************************************************
     * This method is used to remove the details from list for which the current value not found
     *
     * @param indexes list of currents in position list
     **************************************************************************/
    protected void refineDetails(List<Integer> indexes) {

        if (indexes.size() == 0) return;
        // Walks the indexes from last to first, so removing a later row never shifts the position
        // of one still to be removed. This needs the indexes in ascending order, as
        // bindCurrentDataToSensors produces them.
        ListIterator li = indexes.listIterator(indexes.size());
        while (li.hasPrevious()) {
            Integer index = (Integer) li.previous();
            DetailsRow row = this.details.get(index);
            details.remove(row);
        }
    }

    protected DetailsRow populateChildren(DetailsRow row, JSONObject jobj) {
        // The current value comes from the first element of values[unique pattern], or of
        // values.last when that series is missing, and is left unformatted; a missing last series
        // throws. On entry the min and max fields hold keys of top-level arrays; on return they
        // hold each array's first element, formatted, or empty when the array is missing.
        String dataKey = row.getUniquePattern();

        // Get the Current values
        JSONObject jValues = jobj.optJSONObject("values");
        Integer code = Integer.parseInt(jobj.optString("code"));

        // Check if it has the unique array, otherwise use the last value
        String key = dataKey;
        JSONArray jArray = jValues.optJSONArray(dataKey);
        if (jArray == null)
            key = "last";
        jArray = jValues.optJSONArray(key);
        String value = jArray.optString(0, "");
        row.setCurrentValue(value);


        jArray = jobj.optJSONArray(row.getMinValue()); // min key
        value = "";
        if (jArray != null) {
            value = jArray.optString(0, "");
        }

        value = getDecimalWithTwoValues(value);
        row.setMinValue(value);


        jArray = jobj.optJSONArray(row.getMaxValue()); // max key
        value = "";
        if (jArray != null) {
            value = jArray.optString(0, "");
        }
        value = getDecimalWithTwoValues(value);
        row.setMaxValue(value);

        return row;
    }

    protected
    int getDrawableImage(int sensorID, String sensorValue, String units) {

        // The value is normalized first, and an empty string counts as 0. Each branch converts to
        // its converter's unit before comparing, so the thresholds apply to the converted value.
        sensorValue = Common.getDecimalStringAnyLocaleAsDouble(sensorValue);
        Double value = 0.0;
        switch (sensorID) {
            case 600: //Solar radiation
            {
                value = 0.0;
                if (!TextUtils.equals(sensorValue, "")) {
                    value = Double.parseDouble(sensorValue);
                }

                RadiationConverter radiationConverter = new RadiationConverter(units, value);
                value = radiationConverter.convert();//Value after units conversion (if any)

                // 0 gives the night icon, 1 to 400 the low band and above 400 the high band. A
                // value such as 0.5, or a negative one, matches none and falls into the
                // temperature block, which parses the string again.
                if (value == 0) {
                    return R.drawable.solar_radiation_night;
                } else if (value >= 1 && value <= 400) {
                    return R.drawable.solar_radiation_1_400;
                } else if (value > 400) {
                    return R.drawable.solar_radiation_400_max;
                }
            }
            // other radiation values fall through to the temperature icons
            case SENSOR_AIR_TEMP_1:
            case SENSOR_AIR_TEMP_2:
            case SENSOR_AIR_TEMP_3:
            case SENSOR_AIR_TEMP_4:
            case SENSOR_AIR_TEMP_5:
            case SENSOR_AIR_TEMP_6:
            case SENSOR_AIR_TEMP_7:
            case SENSOR_HC_AIR_TEMPERATURE:
            case WATER_TEMP:
            case YARA_TEMP_1:
            case YARA_TEMP_2:
            case PYRADIOMETER_TEMP:
            {
                value = 0.0;
                if (!TextUtils.equals(sensorValue, "")) {
                    value = Double.parseDouble(sensorValue);
                }

                TemperatureConverter converter = new TemperatureConverter(units, value);
                value = converter.convert();//Value after units conversion (if any)

                // 25 after conversion is above 20 and at most 30, so it gets temperature_30_dark;
                // anything over 30 gets the max icon.
                if (value < 0) {
                    return R.drawable.temperature_minus_dark;
                } else if (value >= 0 && value <= 10) {
                    return R.drawable.temperature_10_dark;
                } else if (value > 10 && value <= 20) {
                    return R.drawable.temperature_20_dark;
                } else if (value > 20 && value <= 30) {
                    return R.drawable.temperature_30_dark;
                }
                return R.drawable.temperature_max_dark;
            }
            case 1: //Relative Humidity
            case 507:
                value = 0.0;
                if (!TextUtils.equals(sensorValue, "")) {
                    value = Double.parseDouble(sensorValue);
                }

                // Humidity bands are 0 to 40, above 40 to 80, above 80 to 95, and above 95; only a
                // negative value reaches the dew point icon.
                if (value >= 0 && value <= 40) {
                    return R.drawable.humidity_0_40;
                } else if (value > 40 && value <= 80) {
                    return R.drawable.humidity_50_80;
                } else if (value > 80 && value <= 95) {
                    return R.drawable.humidity_80_95;
                } else if (value > 95) {
                    return R.drawable.humidity_100;
                } else {
                    return R.drawable.dew_point_dark;
                }
            case 21: //Dew point
                return R.drawable.dew_point_dark;
            case SENSOR_WIND_DIRECTION_1:
            case SENSOR_WIND_DIRECTION_2:
            case SENSOR_WIND_DIRECTION_3:
            case SENSOR_WIND_DIRECTION_4:
                return R.drawable.wind_sock_flying_dark;
            case SENSOR_WIND_SPEED_1:
            case SENSOR_WIND_SPEED_2:
            case SENSOR_WIND_SPEED_3:
            case SENSOR_WIND_SPEED_4:
            case SENSOR_WIND_SPEED_5:
            case SENSOR_WIND_SPEED_6:
            case SENSOR_WIND_SPEED_7:
            {
                value = 0.0;
                if (!TextUtils.equals(sensorValue, "")) {
                    value = Double.parseDouble(sensorValue);
                }

                SpeedConverter speedConverter = new SpeedConverter(units, value);
                value = speedConverter.convert();//Value after units conversion (if any)

                // Speeds up to 1.5 show a slack sock, up to 13.9 a flying one, and higher a storm;
                // a negative speed falls into the precipitation block.
                if (value >= 0 && value <= 1.5) {
                    return R.drawable.wind_sock_not_flying_dark;
                } else if (value > 1.5 && value <= 13.9) {
                    return R.drawable.wind_sock_flying_dark;
                } else if (value > 13.9) {
                    return R.drawable.wind_sock_storm_transparent;
                }
            }
            // other speed values fall through to the precipitation icons
            case SENSOR_PRECIPITATION:
            {
                value = 0.0;
                if (!TextUtils.equals(sensorValue, "")) {
                    value = Double.parseDouble(sensorValue);
                }

                WaterContentConverter waterContentConverter1 = new WaterContentConverter(units, value);
                value = waterContentConverter1.convert();//Value after units conversion (if any)

                // Only an exact 0 after conversion shows no rain.
                if (value == 0) {
                    return R.drawable.precipitation_no_rain_dark;
                }
                return R.drawable.precipitation_rain;
            }
            case 4: //Leaf wetness (time)
            case 22273:
            {
                value = 0.0;
                if (!TextUtils.equals(sensorValue, "")) {
                    value = Double.parseDouble(sensorValue);
                }

                TimeConverter timeConverter = new TimeConverter(units, value);
                value = timeConverter.convert();//Value after units conversion (if any)

                // Any non-zero wetness time counts as wet.
                if (value == 0) {
                    return R.drawable.leaf_wettnes_dry_dark;
                } else {
                    return R.drawable.leaf_wettnes_wet_dark;
                }
            }
            case 16: //Soil temperature
            case 17153:
            case 17665:
            case 30740:
            case 34674:
            case 36102:
            {
                value = 0.0;
                if (!TextUtils.equals(sensorValue, "")) {
                    value = Double.parseDouble(sensorValue);
                }

                TemperatureConverter temperatureConverter = new TemperatureConverter(units, value);
                value = temperatureConverter.convert();//Value after units conversion (if any)

                if (value < 0) {
                    return R.drawable.soil_temperature_minus_dark;
                } else {
                    return R.drawable.soil_temperature_plus_dark;
                }
            }
            //pressure
            case 25:
            case 27:
            {
                value = 0.0;
                if (!TextUtils.equals(sensorValue, "")) {
                    value = Double.parseDouble(sensorValue);
                }
                // The value is converted, but every pressure reading gets the same cloud icon.
                PressureConverter pressureConverter = new PressureConverter(units, value);
                value = pressureConverter.convert();//Value after units conversion (if any)

                return R.drawable.cloud;
            }
            case 123:
            case 17921:
                return R.drawable.watermark;
            // Water content / ET0
            case 1201:
            case 666666:
            {
                value = 0.0;
                if (!TextUtils.equals(sensorValue, "")) {
                    value = Double.parseDouble(sensorValue);
                }
                WaterContentConverter waterContentConverter = new WaterContentConverter(units, value);
                value = waterContentConverter.convert();//Value after units conversion (if any)
                // 3.5 lies above 2 and at most 4, so it gets the medium icon; negatives and values
                // above 4 get the high one.
                if (value >= 0 && value <= 2) {
                    return R.drawable.eto_low_dark;
                } else if (value > 2 && value <= 4) {
                    return R.drawable.eto_medium_dark;
                } else {
                    return R.drawable.eto_high_dark;
                }
            }
            case 16641:
            case 29185:
            case 29200:
            case 36609:
                return R.drawable.tensiometer;
            case SENSOR_WET_BULB_2:
            case SENSOR_DRY_BULB_2:
            case SENSOR_WET_BULB_3:
            case SENSOR_WET_BULB_4:
            case 499:
            case SENSOR_WET_BULB_1:
            case SENSOR_DRY_BULB_1:
                return R.drawable.wet_dry_bulb_new_dark;
            case 19201:
            case 19969:
            case 25857:
            case 26881:
            case 34928:
                return R.drawable.sentek_dnd;
            case 20225:
            case 20228:
                return R.drawable.sentek_dnd_drop_nn;
            case 24321:
            case 30739:
            case 34562:
            case 34563:
            case 34660:
            case 36097:
            case 36100:
            case 142:
            case 144:
            case 24066:
            case 24067:
            case 24068:
                return R.drawable.decagon;
            case 24593:
                return R.drawable.water_counter;
            case 25089:
                return R.drawable.water_level;
            case 25090:
                return R.drawable.water_temperature;
            case 26370:
            case 34610:
            case 34611:
            case 34625:
            case 34626:
            case 34627:
            case 34628:
                return R.drawable.mps;
            case 30738:
                return R.drawable.decagon_drop_nn;
            //PH Sensor
            case 32769:
                return R.drawable.ph;
            case CODUCTIVITY:
                return R.drawable.conductivity;
            case 34676:
                return R.drawable.gs_drop_nn;
            case 34677:
            case 34689:
                return R.drawable.gs1;
            case 35329:
                return R.drawable.leaf_temperature;
        }

        // Codes with no case get the cloud icon.
        return R.drawable.cloud;
    }

    protected Resultant getValues(String code) {
        // Fills the series keys and priority for a sensor code. The code is parsed as a long and
        // cast to int, so a non-numeric code throws NumberFormatException. Code 6 gives sum, min
        // and max with priority 1, while 7 sets only "last" and no priority. Codes without a case
        // return a Resultant with nothing set.
        Resultant result = new Resultant();
        long num = Long.parseLong(code);
        switch (Integer.valueOf((int) num)) {
            case 0:
            case 1:
            case 5:
            case 16:
            case 503:
            case 506:
            case 507:
            case 16385:
            case 17665:
            case 20483:
            case 20484:
            case 20485:
            case 20486:
            case 21012:
            case 21777:
            case 33299:
            case 33300:
            case 34674:
            case 35329:
            case 36102:
                result.setIdPrefixAverage("avg");
                result.setIdPrefixMin("min");
                result.setIdPrefixMax("max");
                result.setPriority(2);

                break;
            case 4:
            case 22273:
                result.setIdPrefixAverage("time");
                result.setIdPrefixMin("min");
                result.setIdPrefixMax("max");
                result.setPriority(3);
                break;
            case 6: //Precipitation
                result.setIdPrefixAverage("sum");
                result.setIdPrefixMin("min");
                result.setIdPrefixMax("max");
                result.setPriority(1);
                break;
            case 7:
                result.setIdPrefixAverage("last");
                break;
            case 21:
            case 27:
            case 497:
            case 498:
            case 499:
            case 501:
            case 502:
            case 600:
            case 720:
            case 1201:
            case 16897:
            case 18177:
            case 25089:
            case 25090:
            case 30212:
                result.setIdPrefixAverage("avg");
                result.setIdPrefixMin("min");
                result.setIdPrefixMax("max");
                result.setPriority(5);

                break;
            case 25:
                result.setIdPrefixAverage("avg");
                result.setIdPrefixMin("min");
                result.setPriority(8);

                break;
            case 49:
            case 16393:
            case 21010:
                result.setIdPrefixAverage("max");
                result.setPriority(4);
                break;
            case 123:
            case 142:
            case 144:
            case 17921:
            case 18160:
            case 19201:
            case 19969:
            case 20225:
            case 20227:
            case 20228:
            case 21011:
            case 24066:
            case 24067:
            case 24068:
            case 24321:
            case 25857:
            case 26370:
            case 26857:
            case 26881:
            case 30738:
            case 30739:
            case 32769:
            case 32770:
            case 34563:
            case 34610:
            case 34625:
            case 34627:
            case 34660:
            case 34676:
            case 34677:
            case 34755:
            case 34928:
                result.setIdPrefixAverage("avg");
                result.setPriority(9);

                break;
            case 143: //Wind direction
                result.setIdPrefixAverage("avg");
                result.setPriority(6);
                break;
            case 16391:
                result.setIdPrefixAverage("avg");
                result.setIdPrefixMax("max");
                result.setPriority(11);
                break;
            case 16392:
            case 21013:
                result.setIdPrefixAverage("last");
                result.setIdPrefixMin("min");
                result.setIdPrefixMax("max");
                result.setPriority(7);

                break;
            case 16641:
            case 17153:
            case 29185:
            case 29200:
            case 30740:
            case 34562:
            case 34626:
            case 34661:
            case 34689:
            case 36097:
            case 36100:
            case 36609:
                result.setIdPrefixAverage("avg");
                result.setIdPrefixMax("max");
                result.setIdPrefixMin("min");
                result.setPriority(10);
                break;
            case 24593:
                result.setIdPrefixAverage("sum");
                result.setPriority(12);
                break;
            case 666666: //ET0
                result.setIdPrefixAverage("result");
                result.setPriority(13);
                break;

        }
        return result;
    }

    protected void showMessage(final String msg) {
        // Posts the message to the UI thread and shows the no-data panel. It does nothing without
        // an activity, and nothing once the fragment has lost its context.
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    nodataMsg.setVisibility(View.VISIBLE);

                    errorMsg.setText(msg);

                }
            }
        });
    }

    public void startAnimation() {

        // Locks the screen to its current orientation so a rotation cannot rebuild the view while
        // a load runs, then shows the loader.
        if (activity == null) return;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        startLoading(getContext());

    }

    public void stopAnimation() {
        // Dismisses the loader and hands orientation back to the sensor; activity must be set,
        // since it is used without a check.
        stopLoading();

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    }

    protected void fillSensorMap() {
        // Both lists are rebuilt from scratch on every call, so repeated onCreateView calls add no
        // duplicates.
        windDirectionSensors = new ArrayList<>();
        windDirectionSensors.add(143);   // wind direction
        windDirectionSensors.add(16392);   // wind direction
        windDirectionSensors.add(21013);   // wind direction
        windDirectionSensors.add(34755);   // wind direction


        sensorWithYesterdayMinMax = new ArrayList<>();


        sensorWithYesterdayMinMax.add(506);
        sensorWithYesterdayMinMax.add(33299);
        sensorWithYesterdayMinMax.add(33300);
        sensorWithYesterdayMinMax.add(503);
        sensorWithYesterdayMinMax.add(30212);
        sensorWithYesterdayMinMax.add(502);

        sensorWithYesterdayMinMax.add(18177);
        sensorWithYesterdayMinMax.add(501);
        sensorWithYesterdayMinMax.add(16897);
        sensorWithYesterdayMinMax.add(497);
        sensorWithYesterdayMinMax.add(498);

        sensorWithYesterdayMinMax.add(0);
        sensorWithYesterdayMinMax.add(16385);
        sensorWithYesterdayMinMax.add(20483);
        sensorWithYesterdayMinMax.add(20484);
        sensorWithYesterdayMinMax.add(20485);
        sensorWithYesterdayMinMax.add(20486);
        sensorWithYesterdayMinMax.add(21777);

    }

    protected int getChildId(int parentattr) {
        // Returns the wind speed code paired with a direction code, or -1 when the map is null or
        // lacks the key; after 143 is paired with 5, getChildId(143) gives 5.
        if (parentChildMap == null) return -1;
        int key;
        int nRetVal = -1;
        for (Map.Entry<Integer, Integer> item : parentChildMap.entrySet()) {
            key = Integer.parseInt(item.getKey().toString());

            if (key == parentattr) {
                nRetVal = item.getValue();
                break;
            }
        }

        return nRetVal;

    }

    protected List<Integer> getChildren() {
        Object[] objects;

        // Returns each paired wind speed code once, in the map's iteration order, or null when no
        // pairs exist.
        if (parentChildMap == null) return null;
        objects = parentChildMap.values().toArray();

        if (objects.length == 0) return null;
        ArrayList<Integer> children = new ArrayList<>();
        for (int n = 0; n < objects.length; n++) {
            int val = Integer.parseInt(objects[n].toString());
            if (!children.contains(val)) {
                children.add(val);
            }
        }

        return children;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached so the old RecyclerView lets go of it before a new view is
        // built.
        recyclerView.setAdapter(null);

        // For a non-empty user name, the data resolution list is joined and saved back to the user
        // record, the reverse of the split done in onStart.
        if (!Common.USER_NAME.isEmpty()) {
            if (Common.SensorDataResolution != null) {
                String dataResolution = Common.convertListTOString(Common.SensorDataResolution);
                Log.d("data Resolution", dataResolution);
                StationListRepository stationListRepository = new StationListRepository(context);
                stationListRepository.updateDataresolutionList(Common.USER_NAME, dataResolution);
            }
        }


    }

    @Override
    public void recyclerViewListClicked(View v, int position) {

    }

    @Override
    public void onClick(View view, int position) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // setImage1 must have been set through getInterface before this runs.
        setImage1.setImage();
    }

    @Override
    public void onRefresh() {
        // Detaching and then attaching the fragment rebuilds its view, which runs onCreateView
        // again and with it a full reload. The detach runs in a transaction of its own, since a
        // detach and an attach in one transaction leave the view as it is.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Reordering is disabled on this transaction so the detach is executed as its own step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            transaction.setReorderingAllowed(false);
        }
        transaction.detach(this).commitNow();
        getFragmentManager().beginTransaction().attach(this).commit();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(true);

        }

    }

    public static void insertSummaryCardSensorTitle() {
        // Seeds the default summary entries for a user who has none at all: 25 rows under station
        // "NAN". Ten are enabled with scope "default", and the rest are disabled with "no-scope".
        // The names are the labels getSensorSummaryValue switches on. A user with any entries is
        // left untouched.
        StationListRepository stationListRepository = new StationListRepository(context);
        List<SummaryListModel> summaryCardDatalizt = stationListRepository.getAllSummaryCardDataByUserId(Common.USER_NAME);
        if (summaryCardDatalizt.size() == 0) {
            List<SummaryListModel> summaryListModels = new ArrayList<>();

            SummaryListModel summaryListModel = new SummaryListModel();
            summaryListModel.setUserId(Common.USER_NAME);
            summaryListModel.setStationName("NAN");
            summaryListModel.setSensorName("Air temperature current");
            summaryListModel.setSensorId("1");
            summaryListModel.setSensorStatus(true);
            summaryListModel.setScope("default");
            summaryListModels.add(summaryListModel);

            SummaryListModel summaryListModel2 = new SummaryListModel();
            summaryListModel2.setUserId(Common.USER_NAME);
            summaryListModel2.setStationName("NAN");
            summaryListModel2.setSensorName("Relative humidity");
            summaryListModel2.setSensorId("2");
            summaryListModel2.setSensorStatus(true);
            summaryListModel2.setScope("default");
            summaryListModels.add(summaryListModel2);

            SummaryListModel summaryListModel3 = new SummaryListModel();
            summaryListModel3.setUserId(Common.USER_NAME);
            summaryListModel3.setStationName("NAN");
            summaryListModel3.setSensorName("Rain 1h");
            summaryListModel3.setSensorId("3");
            summaryListModel3.setSensorStatus(true);
            summaryListModel3.setScope("default");
            summaryListModels.add(summaryListModel3);

            SummaryListModel summaryListModel4 = new SummaryListModel();
            summaryListModel4.setUserId(Common.USER_NAME);
            summaryListModel4.setStationName("NAN");
            summaryListModel4.setSensorName("Rain 24h");
            summaryListModel4.setSensorId("4");
            summaryListModel4.setSensorStatus(true);
            summaryListModel4.setScope("default");
            summaryListModels.add(summaryListModel4);

            SummaryListModel summaryListModel5 = new SummaryListModel();
            summaryListModel5.setUserId(Common.USER_NAME);
            summaryListModel5.setStationName("NAN");
            summaryListModel5.setSensorName("Leaf Wetness 1h");
            summaryListModel5.setSensorId("5");
            summaryListModel5.setSensorStatus(true);
            summaryListModel5.setScope("default");
            summaryListModels.add(summaryListModel5);

            SummaryListModel summaryListModel6 = new SummaryListModel();
            summaryListModel6.setUserId(Common.USER_NAME);
            summaryListModel6.setStationName("NAN");
            summaryListModel6.setSensorName("Wet bulb temperature current - min");
            summaryListModel6.setSensorId("6");
            summaryListModel6.setSensorStatus(true);
            summaryListModel6.setScope("default");
            summaryListModels.add(summaryListModel6);

            SummaryListModel summaryListModel7 = new SummaryListModel();
            summaryListModel7.setUserId(Common.USER_NAME);
            summaryListModel7.setStationName("NAN");
            summaryListModel7.setSensorName("Wind speed");
            summaryListModel7.setSensorId("7");
            summaryListModel7.setSensorStatus(true);
            summaryListModel7.setScope("default");
            summaryListModels.add(summaryListModel7);

            SummaryListModel summaryListModel8 = new SummaryListModel();
            summaryListModel8.setUserId(Common.USER_NAME);
            summaryListModel8.setStationName("NAN");
            summaryListModel8.setSensorName("Rain 48h");
            summaryListModel8.setSensorId("8");
            summaryListModel8.setSensorStatus(true);
            summaryListModel8.setScope("default");
            summaryListModels.add(summaryListModel8);

            SummaryListModel summaryListModel9 = new SummaryListModel();
            summaryListModel9.setUserId(Common.USER_NAME);
            summaryListModel9.setStationName("NAN");
            summaryListModel9.setSensorName("Rain 7 days");
            summaryListModel9.setSensorId("9");
            summaryListModel9.setSensorStatus(true);
            summaryListModel9.setScope("default");
            summaryListModels.add(summaryListModel9);

            SummaryListModel summaryListModel10 = new SummaryListModel();
            summaryListModel10.setUserId(Common.USER_NAME);
            summaryListModel10.setStationName("NAN");
            summaryListModel10.setSensorName("Air temperature today - min, max");
            summaryListModel10.setSensorId("10");
            summaryListModel10.setSensorStatus(false);
            summaryListModel10.setScope("no-scope");
            summaryListModels.add(summaryListModel10);

            SummaryListModel summaryListModel11 = new SummaryListModel();
            summaryListModel11.setUserId(Common.USER_NAME);
            summaryListModel11.setStationName("NAN");
            summaryListModel11.setSensorName("Air temperature yesterday - min, max");
            summaryListModel11.setSensorId("11");
            summaryListModel11.setSensorStatus(false);
            summaryListModel11.setScope("no-scope");
            summaryListModels.add(summaryListModel11);

            SummaryListModel summaryListModel12 = new SummaryListModel();
            summaryListModel12.setUserId(Common.USER_NAME);
            summaryListModel12.setStationName("NAN");
            summaryListModel12.setSensorName("Battery");
            summaryListModel12.setSensorId("12");
            summaryListModel12.setSensorStatus(false);
            summaryListModel12.setScope("no-scope");
            summaryListModels.add(summaryListModel12);

            SummaryListModel summaryListModel13 = new SummaryListModel();
            summaryListModel13.setUserId(Common.USER_NAME);
            summaryListModel13.setStationName("NAN");
            summaryListModel13.setSensorName("Soil temperature");
            summaryListModel13.setSensorId("13");
            summaryListModel13.setSensorStatus(false);
            summaryListModel13.setScope("no-scope");
            summaryListModels.add(summaryListModel13);

            SummaryListModel summaryListModel14 = new SummaryListModel();
            summaryListModel14.setUserId(Common.USER_NAME);
            summaryListModel14.setStationName("NAN");
            summaryListModel14.setSensorName("Solar radiation");
            summaryListModel14.setSensorId("14");
            summaryListModel14.setSensorStatus(false);
            summaryListModel14.setScope("no-scope");
            summaryListModels.add(summaryListModel14);

            SummaryListModel summaryListModel15 = new SummaryListModel();
            summaryListModel15.setUserId(Common.USER_NAME);
            summaryListModel15.setStationName("NAN");
            summaryListModel15.setSensorName("Plant available water");
            summaryListModel15.setSensorId("15");
            summaryListModel15.setSensorStatus(false);
            summaryListModel15.setScope("no-scope");
            summaryListModels.add(summaryListModel15);

            SummaryListModel summaryListModel16 = new SummaryListModel();
            summaryListModel16.setUserId(Common.USER_NAME);
            summaryListModel16.setStationName("NAN");
            summaryListModel16.setSensorName("Wet bulb temperature today - min, max");
            summaryListModel16.setSensorId("16");
            summaryListModel16.setSensorStatus(false);
            summaryListModel16.setScope("no-scope");
            summaryListModels.add(summaryListModel16);

            SummaryListModel summaryListModel17 = new SummaryListModel();
            summaryListModel17.setUserId(Common.USER_NAME);
            summaryListModel17.setStationName("NAN");
            summaryListModel17.setSensorName("Wet bulb temperature yesterday - min, max");
            summaryListModel17.setSensorId("17");
            summaryListModel17.setSensorStatus(false);
            summaryListModel17.setScope("no-scope");
            summaryListModels.add(summaryListModel17);

            SummaryListModel summaryListModel18 = new SummaryListModel();
            summaryListModel18.setUserId(Common.USER_NAME);
            summaryListModel18.setStationName("NAN");
            summaryListModel18.setSensorName("Delta T");
            summaryListModel18.setSensorId("18");
            summaryListModel18.setSensorStatus(false);
            summaryListModel18.setScope("no-scope");
            summaryListModels.add(summaryListModel18);

            SummaryListModel summaryListModel19 = new SummaryListModel();
            summaryListModel19.setUserId(Common.USER_NAME);
            summaryListModel19.setStationName("NAN");
            summaryListModel19.setSensorName("Wind direction");
            summaryListModel19.setSensorId("19");
            summaryListModel19.setSensorStatus(false);
            summaryListModel19.setScope("no-scope");
            summaryListModels.add(summaryListModel19);

            SummaryListModel summaryListModel20 = new SummaryListModel();
            summaryListModel20.setUserId(Common.USER_NAME);
            summaryListModel20.setStationName("NAN");
            summaryListModel20.setSensorName("Daily ET0");
            summaryListModel20.setSensorId("20");
            summaryListModel20.setSensorStatus(false);
            summaryListModel20.setScope("no-scope");
            summaryListModels.add(summaryListModel20);

            SummaryListModel summaryListModel21 = new SummaryListModel();
            summaryListModel21.setUserId(Common.USER_NAME);
            summaryListModel21.setStationName("NAN");
            summaryListModel21.setSensorName("Soil tension");
            summaryListModel21.setSensorId("21");
            summaryListModel21.setSensorStatus(false);
            summaryListModel21.setScope("no-scope");
            summaryListModels.add(summaryListModel21);

            SummaryListModel summaryListModel22 = new SummaryListModel();
            summaryListModel22.setUserId(Common.USER_NAME);
            summaryListModel22.setStationName("NAN");
            summaryListModel22.setSensorName("Water content");
            summaryListModel22.setSensorId("22");
            summaryListModel22.setSensorStatus(false);
            summaryListModel22.setScope("no-scope");
            summaryListModels.add(summaryListModel22);

            SummaryListModel summaryListModel23 = new SummaryListModel();
            summaryListModel23.setUserId(Common.USER_NAME);
            summaryListModel23.setStationName("NAN");
            summaryListModel23.setSensorName("Air temperature high precision current");
            // Both high precision entries are stored with sensor id 497.
            summaryListModel23.setSensorId("497");
            summaryListModel23.setSensorStatus(false);
            summaryListModel23.setScope("no-scope");
            summaryListModels.add(summaryListModel23);


            SummaryListModel summaryListModel24 = new SummaryListModel();
            summaryListModel24.setUserId(Common.USER_NAME);
            summaryListModel24.setStationName("NAN");
            summaryListModel24.setSensorName("Air temperature high precision today - min, max");
            summaryListModel24.setSensorId("497");
            summaryListModel24.setSensorStatus(false);
            summaryListModel24.setScope("no-scope");
            summaryListModels.add(summaryListModel24);


            SummaryListModel summaryListModel25 = new SummaryListModel();
            summaryListModel25.setUserId(Common.USER_NAME);
            summaryListModel25.setStationName("NAN");
            summaryListModel25.setSensorName("Dry bulb temperature current - min");
            summaryListModel25.setSensorId("18177");
            summaryListModel25.setSensorStatus(true);
            summaryListModel25.setScope("default");
            // The dry bulb entry is inserted on its own, before the batch of the other 24.
            stationListRepository.insertSingleSummaryCard(summaryListModel25);

            stationListRepository.insertAllSumarryCard(summaryListModels);


        }
    }

}
