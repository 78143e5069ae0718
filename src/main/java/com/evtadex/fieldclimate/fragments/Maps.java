/*
 * Shows the user's stations as markers on a Google map, each drawn for one sensor whose label
 * comes from Common.MAP_SELECTED_STATION. onCreateView calls loadStations, which takes one of two
 * paths. It either fetches the station list with OkHttp and turns it into MapModel entries in
 * parseContent, or, for plant available water, reads soil stations from the local database and
 * starts one background request per station. Both paths fill the shared mapDatas list and then
 * call runMaps, which asks the SupportMapFragment for the map. onMapReady then builds each marker
 * icon on its own thread and adds the marker on the UI thread. Tapping a marker's info window
 * stores the chosen station, camera zoom and sensor in Common and opens MainActivity.
 */
package com.evtadex.fieldclimate.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.MapModel;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.stationListDatabase.StationList;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.evtadex.fieldclimate.MainActivity.stationData;
import static com.evtadex.fieldclimate.common.Common.IS_METAUNITS_METRIC;
import static com.evtadex.fieldclimate.common.Common.LAST_STATION_LAT;
import static com.evtadex.fieldclimate.common.Common.LAST_STATION_LONG;
import static com.evtadex.fieldclimate.common.Common.MAP_SELECTED_STATION;
import static com.evtadex.fieldclimate.common.Common.SELECTED_STATION;
import static com.evtadex.fieldclimate.common.Common.URL_API;
import static com.evtadex.fieldclimate.common.Common.ZOOM_LEVEL;
import static com.evtadex.fieldclimate.common.Common.getUserLanguage;

/**
 * Registered as the OnMapReadyCallback of the child SupportMapFragment in runMaps. Its fields hold
 * state shared between the OkHttp callback, the PAW worker threads, the marker threads and the UI
 * thread.
 */
public class Maps extends Fragment implements OnMapReadyCallback{

    /**
     * Localized label of the sensor to display. It is compared with string resources throughout to
     * choose parsing, colours and navigation, so it must be non-null once loading starts.
     */
    private String sensorName;
    public static final String TAG = "PAW";
    public boolean FLAG = true;
    /**
     * Icon size used to scale downloaded value markers in onMapReady, 100 by 75 at first.
     * onMapReady overwrites both with the size of a tracker or gray drawable whenever it meets
     * such an entry.
     */
    public int height = 75;
    public int width = 100;
    public  static Double lats,longs;
    private Context context = null;
    /**
     * Set in onMapReady and null before that, which onStop checks.
     */
    private GoogleMap mMap;
    private MapView mMapView;
    /**
     * Entries to draw. parseContent replaces the list with a new one, PAW worker threads append to
     * it under a lock on this fragment, and onMapReady and its marker runnables read it by index.
     */
    private ArrayList<MapModel> mapDatas = new ArrayList<>();
    private ProgressDialog dialog=null;
    private View rootView;
    /**
     * Meta keys of the sensors; index i must match the label at index i of sensorNamesList built
     * in onCreateView.
     */
    private String[] sensorId ={"airTemp","battery","last_communication","lw","rain24h","rain48h","rain7d","rh","windSpeed","wetBulb","soilTemp","solarRadiation"};
    private String[] sensorNamesList = {};
    /**
     * Localized sensor label to meta key, so parseContent can look up the selected label held in
     * sensorName.
     */
    private HashMap<String,String> sensornames = new HashMap<>();
    private MapModel mapModel;
    GoogleApiClient mGoogleApiClient;
    Location mLocation;
    private long UPDATE_INTERVAL = 15000;
    private long FASTEST_INTERVAL = 5000;
    private LocationRequest mLocationRequest;
    public static boolean IS_DAILY_DATA = true;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private LocationListener mLocationListener;
    Activity activity;
    /**
     * Raw station-list response stored by mapsGetStation; it is static, so fragment instances
     * share it, and reset clears it.
     */
    public static String content;
    private ArrayList<String> permissionsRejected = new ArrayList<String>();
    private ArrayList<String> permissions = new ArrayList<String>();
    private ArrayList<String> permissionsToRequest;
    /**
     * True until the first marker is added in onMapReady, which centres the camera on that marker
     * and then clears it.
     */
    private boolean isposition = true;
    private static final int ALL_PERMISSIONS_RESULT = 101;
    private boolean mMapPrepared = false;
    /**
     * Soil moisture stations read from the database for the plant available water map.
     */
    private List<StationList> mSoilActive = new ArrayList<>();
    /**
     * Number of PAW worker threads still running; raised before each thread starts and lowered in
     * its finally block.
     */
    private final AtomicInteger pawRequestsRunning = new AtomicInteger();

    public Maps() {
    }


    @SuppressLint("ValidFragment")
    public Maps(String sensorName, Activity activity) {
        // The sensor label to show is taken from Common.MAP_SELECTED_STATION; the activity field
        // is set later, in onCreateView.
        this.sensorName =Common.MAP_SELECTED_STATION;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Keeps this fragment instance, with mapDatas and the chosen sensor, across activity
        // re-creation such as rotation.
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.activity_maps, container, false);
        context =getContext();
        getActivity().setTitle(getString(R.string.Map_View));
        // activity must be set before loadStations runs, because startAnimation returns early
        // without it and stopAnimation calls it directly.
        activity=getActivity();
        // Thirteen labels in the same order as sensorId. The last one, plant available water, has
        // no meta key and is only compared by label, in loadStations, getSensorValue and the click
        // handler.
        sensorNamesList = new String[]{getString(R.string.Air_temperature), getString(R.string.Battery), getString(R.string.Last_communication_map), getString(R.string.Leaf_Wetness), getString(R.string.Rain_24_hours), getString(R.string.Rain_48_hours), getString(R.string.Rain_7_days), getString(R.string.Relative_humidity), getString(R.string.Wind_Speed), getString(R.string.Wet_bulb_temparature), getString(R.string.Soil_temperature), getString(R.string.Solar_radiation), getString(R.string.Plant_available_water)};
        // The loop is bounded by sensorId's length, so only the first twelve labels get a key.
        for (int i=0;i<sensorId.length;i++){
            sensornames.put(sensorNamesList[i],sensorId[i]);
        }
        // Starts loading; the map itself is requested later, from runMaps, once data has arrived.
        loadStations();
        return rootView;

    }


    /**
     * Requests the map only when there is something to draw, and onMapReady then builds the
     * markers. With an empty list it only hides the loading indicator, so the map stays without
     * markers.
     */
    private void runMaps() {
        Log.d(TAG, "Maps running");
        if (mapDatas.size()>0){
            // getChildFragmentManager would throw on a detached fragment, which can happen when a
            // network reply arrives after the user has left the screen.
            if (!isAdded()) {
                return;
            }
            SupportMapFragment mapFrag = ((SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map));
            if (mapFrag != null) {
                // getMapAsync calls onMapReady on the main thread once the map is available; this
                // fragment is the callback.
                mapFrag.getMapAsync(this);
            }
        } else if (isAdded()) {
            stopAnimation();
        }
    }

    /**
     * Chooses the data source by the selected sensor label and shows the loading indicator, which
     * runMaps or onMapReady later hides.
     */
    private void loadStations() {
        startAnimation();
        Log.d(TAG, "maps started ");
        if(sensorName!=null && sensorName.equals(getString(R.string.Plant_available_water))){
            Log.d(TAG, "Plant_available_water ");
            // Starts one background request per soil station. They finish at unknown times, so the
            // delayed runnable below waits for all of them.
            getSoilMoistureStationListFromDatabase();
            //timer with delay
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The map is built once every station's request has answered.
                    if (pawRequestsRunning.get() > 0) {
                        // Checks again every second until the counter reaches zero.
                        rootView.postDelayed(this, 1000);
                        return;
                    }
                    if (mapDatas != null && mapDatas.size() == 0) {
                        if (getActivity() != null & isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stopAnimation();
                                }
                            });
                        }
                    }
                    // Runs on the view's UI thread. The map can appear no sooner than 8 s after
                    // loading starts. Example: three requests ending at 5 s, 9 s and 11 s pass the
                    // checks at 8, 9, 10 and 11 s while a request is still counted, so runMaps
                    // runs at about 12 s.
                    runMaps();
                }
            }, 8000);
        }
        else{
            Log.d(TAG, "Not Plant_available_water ");
            // parseContent and onMapReady call equals on sensorName, so it is refreshed here from
            // Common.MAP_SELECTED_STATION before any parsing.
            sensorName =Common.MAP_SELECTED_STATION;
            getUserStations();
        }
    }



    /**
     * Fetches the user's station list asynchronously with OkHttp. The reply is parsed on OkHttp's
     * worker thread and the map is requested on the main thread.
     */
    private void getUserStations() {
        // convertMetaImperial=true is sent on every request; parseContent reads each station's
        // metaUnits to learn which unit its values are in.
        String url = URL_API+"user/stations?convertMetaImperial=true";
        Log.d(TAG, "Api call okhttp");
        // A new client is built on every call, each with 30-second connect, write and read
        // timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Authorization carries ServerRequest.token as a bearer token, and Accept-Language carries
        // the user's language from Common.
        Request request = new Request.Builder()
                .url(url)
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language",getUserLanguage())
                .build();
        // enqueue returns at once, and both callbacks below run on an OkHttp worker thread, not
        // the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure shows a dialog whose OK button calls getUserStations again.
                // isAdded guards getString, which needs an attached fragment.
                if (isAdded()) {
                    showMessage(getString(R.string.msg_error_occurred));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status reaches this point. A body that is not a JSON array makes
                // parseContent end with an empty list, and runMaps then only hides the loading
                // indicator.
                String myResponse = response.body().string();
                Log.d(TAG, "Api call okhttp complete");
                    parseContent(myResponse);
                    // runMaps touches fragments and views, so it is posted to the main looper
                    // instead of running on this OkHttp thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            runMaps();
                        }
                    });
            }
        });
    }

    /**
     * Shows an error dialog on the UI thread, because callers such as onFailure run on background
     * threads. Its OK button restarts the station request.
     */
    protected void showMessage( final String msg ) {
        if (getActivity() == null)
            return;
        if (getActivity() != null & isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder bldr = new AlertDialog.Builder(getContext());
                    bldr.setTitle(R.string.app_name);
                    bldr.setMessage(msg);
                    bldr.setPositiveButton(getContext().getString(R.string.btnOk), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getUserStations();
                        }
                    });
                    AlertDialog dialog = bldr.create();
                    dialog.setIcon(R.mipmap.app_icon);
                    dialog.show();
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (positiveButton != null) {
                        positiveButton.setTextColor(getResources().getColor(R.color.card_background_color));
                    }
                }
            });
        }
    }

    /**
     * Turns the stations JSON array into MapModel entries for the selected sensor and replaces
     * mapDatas with them. Three blocks can add a station: the last-communication block, the meta
     * block (as a value marker or a gray placeholder) and the tracker block for device types 41
     * and 42. All parsing sits in one try, so the first exception ends the loop and keeps only the
     * stations added before it.
     */
    protected ArrayList<MapModel> parseContent(String content) {
        // A new list is assigned before parsing, so entries from an earlier call are dropped.
        mapDatas = new ArrayList<MapModel>();
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                MapModel mapModel = new MapModel();
                JSONObject name = (JSONObject) array.getJSONObject(i);
                // The name object holds the station's original id and an optional custom name;
                // optString yields an empty string for either one when it is absent.
                JSONObject name1 = name.getJSONObject("name");
                String stationId = name1.optString("original");
                String stationName = name1.optString("custom");
                // getString throws when metaUnits is missing, and that ends parsing through the
                // outer catch.
                String metaUnit=name.getString("metaUnits");
                // IS_METAUNITS_METRIC is a shared flag that is never set back to true in this
                // file, so one imperial station is enough to clear it.
                if(metaUnit.equalsIgnoreCase("imperial"))
                    IS_METAUNITS_METRIC=false;
                mapModel.setStationId(stationId);
                mapModel.setStationName(stationName);
                // meta may be absent, JSON null or an empty array, so its string form is checked
                // before meta is read as an object.
                String metaData = name.optString("meta", "null");

                // info and dates must both be objects; getJSONObject throws otherwise, and parsing
                // ends.
                JSONObject info = name.getJSONObject("info");
                String deviceType = info.optString("device_id", " ");
                mapModel.setDeviceId(deviceType);

                JSONObject dates = name.getJSONObject("dates");
                // last_communication is read as text in the yyyy-MM-dd HH:mm:ss form that
                // getTimeDifferenceUpdated and the tracker block parse. A JSON null becomes the
                // string null and skips this block.
                String date = dates.optString("last_communication",  " ");
                if (date!=null && !date.equalsIgnoreCase("null"))
                {
                    String currentTimes = getTimeUpdated();
                    // Only the last-communication map adds stations here; for other sensors this
                    // block only reads the current time.
                    if(date!=null && sensorName.equals(getString(R.string.Last_communication_map)))
                    {

                        if (sensorName.equals(getString(R.string.Last_communication_map)) && currentTimes !=null && date !=null  )
                        {
                            // Whole days since the last contact, truncated. 30 hours gives 1 and
                            // the light green marker, 71 hours gives 2, and 72 hours gives 3 and
                            // the red marker.
                            long days =  getTimeDifferenceUpdated(currentTimes,date) ;
                            mapModel.setTimeDiffer(days);
                            if (days<1) {
                                mapModel.setSrc("https://app.weatherstation.example/assets/img/markers/green.png");
                            } else if (days<3) {
                                mapModel.setSrc("https://app.weatherstation.example/assets/img/markers/light_green.png");
                            } else {
                                mapModel.setSrc("https://app.weatherstation.example/assets/img/markers/red.png");
                            }
                        }

                        // position is first checked as a string, because a station without a
                        // location stores JSON null there and getJSONObject would throw on it.
                        if (!name.getString("position").equals("null")) {
                            JSONObject position = name.getJSONObject("position");
                            JSONObject geo = position.getJSONObject("geo");
                            // coordinates holds two numbers. Index 0 goes into the model's lat
                            // field and index 1 into its long field, and onMapReady builds
                            // LatLng(getLong(), getLat()), so index 1 is used as the latitude.
                            JSONArray cords = geo.getJSONArray("coordinates");
                            Double lat = 0.0, lon = 0.0;
                            if (cords != null) {
                                // A coordinate that is exactly "0" keeps both values at 0.0
                                // instead of reading them, but 0.0 is still stored.
                                if (!cords.get(0).toString().equals("0") && !cords.get(1).toString().equals("0")) {
                                    lat = cords.getDouble(0);
                                    lon = cords.getDouble(1);
                                }
                                mapModel.setLat(lat);
                                mapModel.setLong(lon);
                            }
                        }

                        // On this map the value is the raw communication string, and onMapReady
                        // uses this entry's src as a complete image address without appending
                        // anything.
                        mapModel.setSensorValue(date);
                        mapDatas.add(mapModel);
                    }

                }
                if (metaData != null) {
                    if (metaData.equalsIgnoreCase("null") || metaData.equals("[]")) {

                    } else {

                        // Reached only when meta is a non-empty value other than null;
                        // getJSONObject throws if it is not an object, and parsing ends.
                        JSONObject meta = name.getJSONObject("meta");
                        String timeString = meta.optString("time");

                        if (timeString !=null && !timeString.equals(""))
                        {
                            String jftime = getJtime(Long.valueOf(timeString));
                            String currentTime = getTime();
                        }

                        boolean isSensorAvailable = false;
                        // Keys are matched with contains, so any key that includes the selected id
                        // counts as a match, and the body below runs once for each matching key.
                        for (int j = 0; j < meta.names().length(); j++) {
                            if (meta.names().getString(j).contains(sensornames.get(sensorName))) {
                                isSensorAvailable = true;
                                String value = "";
                                // The three rain sensors keep their total in the sum field of
                                // their own object; every other sensor is read as a plain meta
                                // value.
                                if (sensorName.equals(getString(R.string.Rain_24_hours))) {
                                    JSONObject name2 = meta.getJSONObject("rain24h");
                                    String stationId1 = name2.optString("sum");
                                    value = stationId1;
                                    // Imperial rain totals are rounded to two decimals before the
                                    // colour is chosen. For example, 0.583 becomes 0.58, which
                                    // getSensorValue colours lightblue because it is below 0.59.
                                    if (metaUnit.equalsIgnoreCase("imperial") && Common.isNumeric(value)) {
                                        value = String.format(Locale.ENGLISH, "%.2f", Double.valueOf(value));
                                    }
                                } else if (sensorName.equals(getString(R.string.Rain_48_hours))) {
                                    JSONObject name2 = meta.getJSONObject("rain48h");
                                    String stationId1 = name2.optString("sum");
                                    value = stationId1;
                                    if (metaUnit.equalsIgnoreCase("imperial") && Common.isNumeric(value)) {
                                        value = String.format(Locale.ENGLISH, "%.2f", Double.valueOf(value));
                                    }
                                } else if (sensorName.equals(getString(R.string.Rain_7_days))) {
                                    JSONObject name2 = meta.getJSONObject("rain7d");
                                    String stationId1 = name2.optString("sum");
                                    value = stationId1;
                                    if (metaUnit.equalsIgnoreCase("imperial") && Common.isNumeric(value)) {
                                        value = String.format(Locale.ENGLISH, "%.2f", Double.valueOf(value));
                                    }
                                } else {
                                    // optString yields an empty string for a missing key and the
                                    // JSON text for an object value, so neither gets a colour
                                    // below.
                                    value = meta.optString(sensornames.get(sensorName));
                                }
                                // The colour comes from the value before the two-decimal
                                // formatting below and from the unit; a non-numeric value gets
                                // null.
                                String color  = Common.isNumeric(value) ? getSensorValue(value,sensorName,metaUnit) : null;
                                if (!name.getString("position").equals("null")) {
                                    JSONObject position = name.getJSONObject("position");
                                    JSONObject geo = position.getJSONObject("geo");
                                    JSONArray cords = geo.getJSONArray("coordinates");
                                    Double lat = 0.0, lon = 0.0;
                                    if (cords != null) {
                                        if (!cords.get(0).toString().equals("0") && !cords.get(1).toString().equals("0")) {
                                            lat = cords.getDouble(0);
                                            lon = cords.getDouble(1);
                                        }
                                        mapModel.setLat(lat);
                                        mapModel.setLong(lon);
                                    }
                                }
                                if(value!=null && Common.isNumeric(value))
                                {
                                    // A non-numeric value skips this station and parsing goes on
                                    // with the next one.
                                    value = String.format(Locale.ENGLISH, "%.2f", Double.valueOf(value).doubleValue());
                                    mapModel.setSensorValue(value);
                                    mapModel.setColor(color);
                                    // The marker address ends with v=, and onMapReady appends the
                                    // value, then &t= and the colour. A metric air temperature of
                                    // 21.456 becomes v=21.46&t=orange.
                                    mapModel.setSrc("https://api.weatherstation.example/tools/marker.php?v=");
                                    mapDatas.add(mapModel);
                                }
                            }
                        }
                        // A station whose meta has no key for the sensor still gets a marker: an
                        // empty value, the colour gray and the src NaN, which onMapReady draws
                        // from the local gray drawable.
                        if (!isSensorAvailable){

                                if (!name.getString("position").equals("null")) {
                                    JSONObject position = name.getJSONObject("position");
                                    JSONObject geo = position.getJSONObject("geo");
                                    JSONArray cords = geo.getJSONArray("coordinates");
                                    Double lat = 0.0, lon = 0.0;
                                    if (cords != null) {
                                        if (!cords.get(0).toString().equals("0") && !cords.get(1).toString().equals("0")) {
                                            lat = cords.getDouble(0);
                                            lon = cords.getDouble(1);
                                        }
                                        mapModel.setLat(lat);
                                        mapModel.setLong(lon);

                                    }
                                }
                                mapModel.setSensorValue("");
                                mapModel.setColor("gray");
                                mapModel.setSrc("NaN");
                                mapDatas.add(mapModel);
                        }
                    }

                }
                // Device types 41 and 42 are drawn as tracker icons whatever sensor is selected,
                // and their value is the last-communication string.
                if (deviceType.equalsIgnoreCase("41") || deviceType.equalsIgnoreCase("42")) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The date is parsed in the default zone and reformatted with the zone name,
                    // so that getTimeDifference can parse it. A date that does not fit yyyy-MM-dd
                    // HH:mm:ss, such as the single-space default, throws ParseException, and
                    // parsing ends.
                    Date date1 = sdf2.parse(date);
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
                    String gdate = sdf3.format(date1);
                    // Whole days since the last contact; onMapReady fades the marker to alpha 0.6
                    // from 7 days and to 0.4 from 30 days.
                    mapModel.setTimeDiffer(getTimeDifference(getTime(), gdate));
                    if (!name.getString("position").equals("null")) {
                        JSONObject position = name.getJSONObject("position");
                        JSONObject geo = position.getJSONObject("geo");
                        JSONArray cords = geo.getJSONArray("coordinates");
                        Double lat = 0.0, lon = 0.0;
                        if (cords != null) {
                            if (!cords.get(0).toString().equals("0") && !cords.get(1).toString().equals("0")) {
                                lat = cords.getDouble(0);
                                lon = cords.getDouble(1);
                            }
                            mapModel.setLat(lat);
                            mapModel.setLong(lon);


                        }
                    }

                    // Active trackers and other trackers differ only in the icon that onMapReady
                    // picks from the src text.
                    if (info.optString("device_name", " ").equalsIgnoreCase("Active Tracker")){
                        mapModel.setSrc("Active Tracker");
                        mapModel.setColor("lightblue");
                        mapModel.setSensorValue(date);
                        mapDatas.add(mapModel);
                    }
                    else{
                        mapModel.setSrc("Object Tracker");
                        mapModel.setColor("lightblue");
                        mapModel.setSensorValue(date);
                        mapDatas.add(mapModel);
                    }
                } else if (deviceType.equalsIgnoreCase("41") || deviceType.equalsIgnoreCase("42")) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date1 = sdf.parse(date);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
                    String gdate = sdf1.format(date1);
                    mapModel.setTimeDiffer(getTimeDifference(getTime(), gdate));
                    if (!name.getString("position").equals("null")) {
                        JSONObject position = name.getJSONObject("position");
                        JSONObject geo = position.getJSONObject("geo");
                        JSONArray cords = geo.getJSONArray("coordinates");
                        Double lat = 0.0, lon = 0.0;
                        if (cords != null) {
                            if (!cords.get(0).toString().equals("0") && !cords.get(1).toString().equals("0")) {
                                lat = (Double) cords.get(0);
                                lon = (Double) cords.get(1);
                            }
                            mapModel.setLat(lat);
                            mapModel.setLong(lon);
                        }
                    }
                    if (info.optString("device_name", " ").equalsIgnoreCase("Active Tracker")){
                        mapModel.setSrc("Active Tracker");
                        mapModel.setColor("lightblue");
                        mapModel.setSensorValue(date);
                        mapDatas.add(mapModel);
                    }
                    else{
                        mapModel.setSrc("Object Tracker");
                        mapModel.setColor("lightblue");
                        mapModel.setSensorValue(date);
                        mapDatas.add(mapModel);
                    }
                }
            }
        } catch (final Exception ex) {
            Log.e(Common.TAG, ex.getMessage());
        }
        return mapDatas;
    }


    @Override
    public void onStop() {
        //Get the last value
        super.onStop();
        // Saves the current zoom into Common so that the next map opens at the same zoom. mMap is
        // still null if onMapReady never ran, for example when no stations were loaded.
        if(mMap !=null)
            Common.ZOOM_LEVEL= mMap.getCameraPosition().zoom;
    }

    /**
     * Reads the soil moisture stations from the local database and starts a PAW request for each
     * one. It returns mapDatas as it is at that moment, before the threads may have added
     * anything; loadStations does not use the result.
     */
    private ArrayList<MapModel>  getSoilMoistureStationListFromDatabase() {
        StationListRepository repository = new StationListRepository(context.getApplicationContext());
        mSoilActive = repository.getSoilMoistureStationListForMaps();
        if (mSoilActive != null && mSoilActive.size() > 0) {
            for (int i = 0; i < mSoilActive.size(); i++) {
                // The database's latitude and longitude travel with each request, because the
                // parsed reply supplies only a date and a value.
                getPawDataFromServer(mSoilActive.get(i).getStationId(),mSoilActive.get(i).getStationName(),mSoilActive.get(i).getStationLatitude(),mSoilActive.get(i).getStationLongitude());
            }
        }
        else{
            // With no soil stations the indicator is stopped at once. The delayed runnable in
            // loadStations still runs later and finds the list empty.
            if (getActivity() != null &isAdded() ) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation();
                    }
                });
            }
        }
        return mapDatas;
    }

    /**
     * Fetches plant available water for one station on a new thread and adds a MapModel to
     * mapDatas for each element of the reply array.
     */
    private void getPawDataFromServer(final String stationId, final String stationName, final double laititude, final double longitude ) {

        Runnable pawRequest = new Runnable() {
            @Override
            public void run() {
                final String serviceName = "data/" + stationId + "/paw";
                // ServerRequest uses the v2 API base and Common.TOKEN_ACCESS. The response is read
                // right after makeGetRequest returns, on this worker thread.
                ServerRequest request = new ServerRequest(context, Common.URL_API_v2, serviceName,
                        Common.TOKEN_ACCESS);
                request.makeGetRequest();
                // Any response other than 200 adds nothing, and that station gets no marker.
                if (request.getResponseCode() == 200) {
                    String content = request.getResponseContent();

                    try {
                        MapModel mapModel = new MapModel();
                        if (content != null && content.length() > 0) {
                            JSONArray array = new JSONArray(content);
                            if (array.length() > 0) {
                                if (array.length() > 0) {
                                    for (int i=0;i<array.length();i++) {
                                        JSONObject object= array.getJSONObject(i);
                                        JSONObject avg = object.getJSONObject("avg");
                                        JSONArray jArray = avg.getJSONArray("paws");
                                        // Only the first entry of avg.paws is used for each
                                        // element. getJSONObject(0) throws JSONException when paws
                                        // is empty, and the catch below then stops the indicator.
                                        JSONObject j = jArray.getJSONObject(0);
                                        String pawDate = j.getString("date");
                                        String pawValue = j.getString("value");
                                        // Normalises the value to two decimals; 45.1 becomes 45.10
                                        // and 0 becomes 0.00.
                                        pawValue = getMDecimalWithTwoValues(pawValue);
                                        mapModel.setStationName(stationName);
                                        mapModel.setStationId(stationId);
                                        mapModel.setSensorValue(pawValue);
                                        // Colour bands are above 100 blue, below 0 red and
                                        // otherwise green, so 45.10 gives green and 112.00 gives
                                        // blue. Double.valueOf throws NumberFormatException for
                                        // text that is not a number; this catch does not handle
                                        // it, but the finally block below still lowers the
                                        // counter.
                                        if (Double.valueOf(pawValue) > 100) {
                                            mapModel.setColor("blue");
                                        } else if (Double.valueOf(pawValue) < 0) {
                                            mapModel.setColor("red");
                                        } else {
                                            mapModel.setColor("green");
                                        }
                                        // The latitude goes into the long field and the longitude
                                        // into the lat field, which onMapReady's LatLng(getLong(),
                                        // getLat()) turns back into latitude and longitude.
                                        mapModel.setLat(longitude);
                                        mapModel.setLong(laititude);
                                        mapModel.setSrc("https://api.weatherstation.example/tools/marker.php?v=");
                                        // Several PAW threads append at once, so each add to the
                                        // ArrayList is guarded by a lock on the fragment.
                                        synchronized (Maps.this) {
                                            mapDatas.add(mapModel);
                                        }
                                        Log.d("mapview ", "PAW added  " + mapDatas.size());
                                    }

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply stops the loading indicator from the UI thread, even
                        // while other stations may still be loading.
                        if (getActivity() != null & isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    stopAnimation();
                                }
                            });
                        }
                    }
                }
            }
        };
        // Counted while it runs, so that the map waits for it.
        pawRequestsRunning.incrementAndGet();
        // The counter is raised before start, so the delayed check in loadStations cannot see zero
        // while this thread has yet to begin.
        Thread t = new Thread(() -> {
            try {
                pawRequest.run();
            } finally {
                // finally lowers the counter even when the request throws, so the wait in
                // loadStations can end.
                pawRequestsRunning.decrementAndGet();
            }
        });
        t.start();
    }

    /**
     * Returns the whole days from jftime to sTime, both in yyyy-MM-dd HH:mm:ss z form. Integer
     * division truncates at each step, so 47 h 59 min gives 1 day. If either string fails to
     * parse, the exception is only logged, and the subtraction then throws NullPointerException
     * into the caller.
     */
    private long getTimeDifference(String sTime ,String jftime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = format.parse(jftime);
            date2 = format.parse(sTime);
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }

        long difference = date2.getTime() - date1.getTime();
        long seconds = difference / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        return  days;
    }

    /**
     * Does the same count with no zone in the pattern, so both strings are read in the default
     * zone. parseContent pairs it with getTimeUpdated for the last-communication colours.
     */
    private long getTimeDifferenceUpdated(String sTime ,String jftime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = format.parse(jftime);
            date2 = format.parse(sTime);
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }

        long difference = date2.getTime() - date1.getTime();
        long seconds = difference / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        return  days;
    }


    /**
     * Formats a Unix time in seconds as yyyy-MM-dd HH:mm:ss z in the default zone.
     */
    private String getJtime(Long javatime) {

        Date date = new Date(javatime*1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        String jfTime = sdf.format(date);
        return jfTime;
    }

    /**
     * Gives the current time in the pattern that getTimeDifference parses, including the default
     * zone's short name, so tracker ages are measured between two zoned strings.
     */
    private String getTime() {

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        Date currentTime  = cal.getTime();

        DateFormat dfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        dfm.setTimeZone(TimeZone.getDefault());

        String formattedDate = dfm.format(currentTime);
        return formattedDate;
    }

    /**
     * Gives the current time without a zone, to pair with the zone-less last_communication strings
     * in getTimeDifferenceUpdated.
     */
    private String getTimeUpdated() {

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        Date currentTime  = cal.getTime();

        DateFormat dfm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dfm.setTimeZone(TimeZone.getDefault());

        String formattedDate = dfm.format(currentTime);
        return formattedDate;
    }


    /**
     * Maps a numeric reading to a colour name using the bands of the selected sensor; the caller
     * appends that name to the marker address. A sensor without bands, such as last communication,
     * gets null.
     */
    private String getSensorValue(String Valuestr, String sensorName, String metaUnit) {
        Double Value = Double.valueOf(Valuestr);
        String Color=null;

        if (sensorName.equals(getString(R.string.Air_temperature)) || sensorName.equals(getString(R.string.Wet_bulb_temparature)) || sensorName.equals(getString(R.string.Soil_temperature))) {

            // Temperature bands exist in both units. Imperial 60 falls in 59 to below 65 and gives
            // yellow, and its metric counterpart of about 15.6 falls in 15 to below 18, which is
            // also yellow.
            if(metaUnit.equalsIgnoreCase("imperial")){
                if (Value < 5) {
                    Color = "blue";
                } else if (Value < 41) {
                    Color = "lightblue";
                } else if (Value < 50) {
                    Color = "lightgreen";
                } else if (Value < 59) {
                    Color = "green";
                } else if (Value < 65) {
                    Color = "yellow";
                } else if (Value < 75) {
                    Color =  "orange";
                } else if (Value < 86) {
                    Color = "red";
                } else {
                    Color = "darkred";
                }
            }
            else{
                if (Value < -15) {
                    Color = "blue";
                } else if (Value < 5) {
                    Color ="lightblue";
                } else if (Value < 10) {
                    Color = "lightgreen";
                } else if (Value < 15) {
                    Color = "green";
                } else if (Value < 18) {
                    Color = "yellow";
                } else if (Value < 24) {
                    Color = "orange";
                } else if (Value < 30) {
                    Color = "red";
                } else {
                    Color = "darkred";
                }
            }
        } else if (sensorName.equals(getString(R.string.Battery))) {
            // Battery bands are below 5900 red, 5900 to below 6200 orange, and 6200 or more green,
            // so 6000 gives orange.
            if (Value < 5900) {
                Color = "red";
            } else if (Value < 6200) {
                Color = "orange";
            } else{
                Color = "green";
            }

        } else if (sensorName.equals(getString(R.string.Leaf_Wetness))) {

            // Exactly 0 gives yellow, 0.5 gives lightblue, and 15 or more gives blue.
            if (Value==0) {
                Color = "yellow";
            } else if (Value < 15) {
                Color =  "lightblue";
            } else {
                Color = "blue";
            }

        } else if (sensorName.equals(getString(R.string.Rain_24_hours)) || sensorName.equals(getString(R.string.Rain_48_hours)) || sensorName.equals(getString(R.string.Rain_7_days)) ) {

            // Zero rain is yellow in any unit. The lightblue band ends below 0.59 for imperial and
            // below 15 for metric. A larger value, or any other unit string, gives blue; imperial
            // 0.80, for example, is blue. The imperial branch also clears the shared
            // IS_METAUNITS_METRIC flag.
            if (Value == 0) {
                Color = "yellow";
            } else if (Value < 0.59 & metaUnit.equalsIgnoreCase("imperial") ) {
                IS_METAUNITS_METRIC=false;
                Color = "lightblue";
            }
            else if (Value < 15 && metaUnit.equalsIgnoreCase("metric") ) {
                Color = "lightblue";
            } else {
                Color = "blue";
            }

        } else if (sensorName.equals(getString(R.string.Wind_Speed))) {
            // Wind bands run from below 0.2 purple up to darkred above 20.7; 20.7 itself is still
            // red because that test is <=. A speed of 4.0 gives lightgreen.
            if (Value < 0.2)
                Color = "purple";
            else if (Value < 1.5) {
                Color = "blue";
            } else if (Value < 3.3) {
                Color = "lightblue";
            } else if (Value < 5.4) {
                Color = "lightgreen";
            } else if (Value < 7.9) {
                Color = "green";
            } else if (Value < 10.7) {
                Color = "yellow";
            } else if (Value < 13.8) {
                Color = "orange";
            } else if (Value <= 20.7) {
                Color = "red";
            } else {
                Color = "darkred";
            }
        } else if (sensorName.equals(getString(R.string.Relative_humidity))) {
            // Relative humidity bands: 35 gives lightgreen, 55 gives lightblue, and 60 or more
            // gives blue.
            if (Value < 20) {
                Color = "yellow";
            } else if (Value < 50) {
                Color = "lightgreen";
            } else if (Value < 60) {
                Color = "lightblue";
            } else {
                Color = "blue";
            }
        } else if (sensorName.equals(getString(R.string.Solar_radiation))) {
            // Solar radiation bands: 650 gives orange, and 900 or more gives darkred.
            if (Value < 500)
                Color = "yellow";
            else if (Value < 700) {
                Color = "orange";
            } else if (Value < 900) {
                Color =  "red";
            } else {
                Color = "darkred";
            }

        }else if (sensorName.equals(getString(R.string.Plant_available_water))) {
             // PAW markers take their colour in getPawDataFromServer; this branch always returns
             // green.
             Color = "green";
        }
        return Color;
    }

    /**
     * Clears the stored user, station, cookie and token values in Common, and the cached station
     * response.
     */
    protected void reset() {
        Common.USER_COOKIE = "";
        Common.STATION = "";
        Common.STATION_NAME = "";
        Common.USER =null;
        Common.TOKEN_REFRESH = "";
        Common.TOKEN_ACCESS = "";
        Common.TOKEN_EXPIRY_TIME = 0L;
        content =null;
    }

    /**
     * Locks the screen to its current orientation and shows the loading indicator; it does nothing
     * before activity is set in onCreateView.
     */
    public void startAnimation() {
        if (activity == null)
            return;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)  {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        AlertClass.startLoading(getContext());
    }

    /**
     * Hides the loading indicator and lets the sensor decide orientation again. It needs activity
     * to have been set, which onCreateView does.
     */
    public void stopAnimation() {
        AlertClass.stopLoading();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Sets up the map and, for each entry with coordinates, starts a thread that builds or
     * downloads the icon, then posts the marker to the UI thread. The indicator is hidden at the
     * end of this method, when the threads have only been started, so markers keep appearing after
     * it is gone.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setZoomGesturesEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);

        // Without fine or coarse location permission the my-location layer stays off, and the
        // station markers are still built.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
        // Reset so that the first marker posted, from whichever thread finishes first, moves the
        // camera.
        isposition = true;

        try {
            if (mapDatas != null) {
                for (int i = 0; i < mapDatas.size(); i++) {
                    Double latitude = mapDatas.get(i).getLat();
                    Double longitude  = mapDatas.get(i).getLong();

                    // Entries without coordinates get no marker.
                    if (latitude != null && longitude != null) {
                        final LatLng position = new LatLng(longitude, latitude);
                        String svalue = mapDatas.get(i).getSensorValue();
                        String color = mapDatas.get(i).getColor();
                        String src = mapDatas.get(i).getSrc();
                        // Every map except last communication gets the value and colour appended
                        // to src. A tracker src becomes Active Tracker followed by the date and
                        // &t=lightblue, so the contains checks below still find the tracker text.
                        if (!sensorName.equals(getString(R.string.Last_communication_map)))
                            src = src + svalue + "&t=" + color;
                        // height and width are fields read by every marker thread. Decoding a
                        // tracker or gray drawable here replaces the default size used to scale
                        // downloaded icons.
                        if (src.contains("Active Tracker") || src.contains("Object Tracker")) {
                            Bitmap lIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.active_tracker);
                            height = lIcon.getHeight();
                            width = lIcon.getWidth();
                        }
                        if (src.contains("NaN")) {
                            Bitmap lIcon1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.gray);
                            height = lIcon1.getHeight();
                            width = lIcon1.getWidth();
                        }
                        // Final locals carry this iteration's src and index into the marker
                        // thread.
                        final String finalSrc = src;
                        final int finalCount = i;
                        // One thread per marker, because the value and last-communication icons
                        // are downloaded over HTTP, which Android does not allow on the main
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap resizedBitmap;
                                    if (finalSrc.contains("Active Tracker")) {
                                        Bitmap lIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.active_tracker);
                                        resizedBitmap = Bitmap.createScaledBitmap(lIcon, 55, 65, true);
                                    } else if (finalSrc.contains("Object Tracker")) {
                                        Bitmap lIcon1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.object_tracker);
                                        resizedBitmap = Bitmap.createScaledBitmap(lIcon1, 55, 65, true);
                                    } else if (finalSrc.contains("NaN")) {
                                        Bitmap lIcon1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.gray);
                                        resizedBitmap = Bitmap.createScaledBitmap(lIcon1, 25, 30, true);
                                    } else if (sensorName.equals(getString(R.string.Last_communication_map))) {
                                        // On the last-communication map src is a complete image
                                        // address from parseContent, and the download is first
                                        // scaled to 70 by 75.
                                        URL url = new URL(finalSrc);
                                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                        connection.setDoInput(true);
                                        InputStream inputStream = connection.getInputStream();
                                        Bitmap mIcon1 = BitmapFactory.decodeStream(inputStream);
                                        inputStream.close();
                                        connection.disconnect();
                                        resizedBitmap = Bitmap.createScaledBitmap(mIcon1, 70, 75, true);
                                    } else {
                                        URL url = new URL(finalSrc);
                                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                        connection.setDoInput(true);
                                        InputStream inputStream = connection.getInputStream();
                                        Bitmap lIcon = BitmapFactory.decodeStream(inputStream);
                                        inputStream.close();
                                        connection.disconnect();
                                        // Other downloaded markers are scaled to the shared width
                                        // and height as they stand when this line runs.
                                        resizedBitmap = Bitmap.createScaledBitmap(lIcon, width, height, true);
                                    }
                                    // A second scaling sets the size on screen from the display.
                                    // Trackers become DISPLAY_WIDTH/15 by DISPLAY_HEIGHT/20,
                                    // last-communication markers /20 by /23, and value markers /8
                                    // by /20, so a value marker on a 1080 by 2340 display is 135
                                    // by 117 pixels. Gray markers get a fixed 70 by 75.
                                    Bitmap resizedBitmap1;
                                    if (finalSrc.contains("Active Tracker") || finalSrc.contains("Object Tracker")) {
                                        resizedBitmap1 = Bitmap.createScaledBitmap(resizedBitmap, Common.DISPLAY_WIDTH / 15, Common.DISPLAY_HEIGHT / 20, true);
                                    } else if (finalSrc.contains("NaN")) {
                                        resizedBitmap1 = Bitmap.createScaledBitmap(resizedBitmap, 70, 75, true);
                                    }else {
                                        if (sensorName.equals(getString(R.string.Last_communication_map))) {
                                            resizedBitmap1 = Bitmap.createScaledBitmap(resizedBitmap, Common.DISPLAY_WIDTH / 20, Common.DISPLAY_HEIGHT / 23, true);
                                        }else
                                        resizedBitmap1 = Bitmap.createScaledBitmap(resizedBitmap, Common.DISPLAY_WIDTH / 8, Common.DISPLAY_HEIGHT / 20, true);
                                    }
                                    int result = Build.VERSION.SDK_INT;
                                    // Below API 19 the bitmap is built but no marker is added.
                                    if(result>=19) {
                                        final Bitmap finalResizedBitmap = resizedBitmap1;
                                        // getActivity() returns null once the fragment is
                                        // detached; the call then throws, the catch below swallows
                                        // it, and that marker is left out.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Title is the station name and snippet the id by
                                                // default. mapDatas is read by index here, so the
                                                // list must keep its order until every posted
                                                // runnable has run.
                                                MarkerOptions markerOptions = new MarkerOptions()
                                                        .position(position)
                                                        .title(mapDatas.get(finalCount).getStationName())
                                                        .snippet(mapDatas.get(finalCount).getStationId())
                                                        .icon(BitmapDescriptorFactory.fromBitmap(finalResizedBitmap));
                                                // Trackers show name ( id ) as the title and the
                                                // last-communication string as the snippet.
                                                if(finalSrc.contains("Tracker")){
                                                    markerOptions.title(mapDatas.get(finalCount).getStationName()+" ( "+markerOptions.getSnippet()+" )");
                                                    markerOptions.snippet(mapDatas.get(finalCount).getSensorValue());
                                                }

                                                // A station without a custom name falls back to its
                                                // id as the title. The snippet is then set to a
                                                // single space, which tells the click handler that
                                                // the id is in the title.
                                                if (markerOptions.getTitle().equals("")) {
                                                    markerOptions.title(markerOptions.getSnippet());
                                                }
                                                if(markerOptions.getTitle().equalsIgnoreCase(mapDatas.get(finalCount).getStationId())){
                                                    markerOptions.snippet(" ");
                                                }
                                                // Older last contacts are faded: 10 days gives alpha
                                                // 0.6, 45 days gives 0.4, and less than 7 days stays
                                                // opaque.
                                                if(mapDatas.get(finalCount).getTimeDiffer() >=30)
                                                    markerOptions.alpha((float) 0.4);
                                                else if(mapDatas.get(finalCount).getTimeDiffer() >=7)
                                                    markerOptions.alpha((float) 0.6);
                                                // When no last-viewed position is stored, the first
                                                // entry's coordinates are recorded, with latitude
                                                // from getLong and longitude from getLat, as LatLng
                                                // is built above.
                                                if(LAST_STATION_LONG==0 && LAST_STATION_LAT==0){
                                                    LAST_STATION_LAT = mapDatas.get(0).getLong();
                                                    LAST_STATION_LONG = mapDatas.get(0).getLat();
                                                }
                                                if (isposition) {
                                                    // moveCamera jumps to the first marker at the saved
                                                    // ZOOM_LEVEL, and animateCamera then animates to the
                                                    // same zoom over 1000 ms.
                                                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, ZOOM_LEVEL);
                                                    mMap.moveCamera(cameraUpdate);
                                                    mMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL), 1000, null);
                                                    isposition = false;
                                                }
                                                Marker marker = mMap.addMarker(markerOptions);


                                                finalResizedBitmap.recycle();

                                                // The listener is set again for every marker; each
                                                // one replaces the previous one with the same
                                                // behaviour.
                                                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                                                    @Override
                                                    public void onInfoWindowClick(Marker marker1) {
                                                        // The station id comes from the snippet, or from the
                                                        // title when the snippet is a single space.
                                                        String	station_id=marker1.getSnippet();
                                                        if(station_id.equalsIgnoreCase(" ")){
                                                            station_id = marker1.getTitle();
                                                        }
                                                        // Only ids shorter than 9 characters lead to a
                                                        // station screen. A tracker's snippet holds its
                                                        // last-communication string, which is longer in
                                                        // yyyy-MM-dd HH:mm:ss form, so tapping it does
                                                        // nothing.
                                                        if (station_id.length()<9) {
                                                            StationListRepository repository = new StationListRepository(context.getApplicationContext());
                                                            // The station's record is put into MainActivity's
                                                            // static stationData, and the intent below takes the
                                                            // station name from it.
                                                            stationData  = repository.getStationData(station_id);
                                                            String stationName = marker1.getTitle();
                                                            Intent myIntent = new Intent(getActivity(), MainActivity.class);
                                                            myIntent.putExtra("sensorName", "");
                                                            myIntent.putExtra("stationname", stationData.getStationName());
                                                            if (sensorName.equalsIgnoreCase(getContext().getString(R.string.Plant_available_water))) {
                                                                // Opens the soil screen when the map shows plant
                                                                // available water, and the weather screen otherwise.
                                                                myIntent.putExtra("Navigation", "Soil");
                                                            }else{
                                                                myIntent.putExtra("Navigation", "Weather");
                                                            }
                                                            SELECTED_STATION = station_id;
                                                            // Saves the choice as id;name for the current user,
                                                            // and stores the marker position, zoom and sensor in
                                                            // Common, so the map can reopen with the same sensor
                                                            // and zoom.
                                                            repository.updateLastSelectedStation(Common.USER_NAME,SELECTED_STATION+";"+stationName);
                                                            LAST_STATION_LAT = marker1.getPosition().latitude;
                                                            LAST_STATION_LONG = marker1.getPosition().longitude;
                                                            ZOOM_LEVEL =  mMap.getCameraPosition().zoom;
                                                            MAP_SELECTED_STATION=sensorName;
                                                            startActivity(myIntent);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }



                }
            }
        } catch (Exception e) {
            Log.d(TAG, "onMapReady: "+e.getMessage());
        }

        stopAnimation();

    }


    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Play services are checked on every resume. checkPlayServices may already have shown a
        // dialog or finished the activity before this toast appears.
        if (!checkPlayServices()) {
            Toast.makeText(context,
                    "Please install Google Play services.",
                    Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Returns true only on SUCCESS. A problem the user can resolve shows a dialog with request
     * code 9000; any other problem finishes the host activity.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if(apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                activity.finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Checks permissions at runtime only on API 23 and above, where canMakeSmores and the M test
     * agree; on older versions it returns true.
     */
    private boolean hasPermission(String permission) {
        if (canMakeSmores()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return (PermissionChecker.checkSelfPermission(context, permission)== PackageManager.PERMISSION_GRANTED);
            }
        }
        return true;
    }

    private boolean canMakeSmores() {
        return(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 101. Each permission still denied is collected; if the first
        // of them needs a rationale, a dialog explains it, and its OK asks again for all collected
        // permissions.
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }

                if (permissionsRejected.size() > 0) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if(Build.VERSION.SDK_INT >= 23) {
                                                requestPermissions(permissionsRejected.
                                                        toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                            return;
                        }
                    }
                }
        }
    }



    /**
     * Cancel only dismisses the dialog; only OK runs okListener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Blocking variant of getUserStations. It requests the station list on the AsyncTask worker
     * thread, stores the reply in the static content, parses it, and calls runMaps on the UI
     * thread in onPostExecute.
     */
    private class mapsGetStation extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            //Get the latest builded contents
            Log.d(TAG, "Api call ");
            final String serviceName = "/user/stations?convertMetaImperial=true";

            ServerRequest request = new ServerRequest(context, Common.URL_API, serviceName, Common.TOKEN_ACCESS);
            request.makeGetRequest();
            if(request.getResponseCode()==200){
                content = request.getResponseContent();
                parseContent(content);

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(TAG, "Api call complete");
            runMaps();
        }
    }


    /**
     * Formats a numeric string to two decimals in English style. Empty or null-like input is
     * returned unchanged, and exactly 0 becomes 0.00. Otherwise, if any digit run is found, the
     * whole string is passed to Double.valueOf, so 7.5 becomes 7.50; text with no digits comes
     * back as it is.
     */
    private String getMDecimalWithTwoValues(String value)
    {
        if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "null") && !TextUtils.equals(value, null))
        {
            if (TextUtils.equals(value, "0"))
            {
                return "0.00";
            }
            Pattern pattern = Pattern.compile("(\\d+(?:\\.\\d+)?)");
            Matcher matcher = pattern.matcher(value);
            if (matcher.find())
            {
                value = String.format(Locale.ENGLISH, "%.2f", Double.valueOf(value).doubleValue());
                return value;
            }
            return value;
        }

        return value;
    }
}
