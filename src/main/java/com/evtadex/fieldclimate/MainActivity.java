/*
 * Hosts the main screen: a navigation drawer whose entries swap module fragments into one content
 * frame, plus a toolbar button for picking a station. At creation it copies the stored session
 * from preferences into static fields of Common, loads saved user settings from the local database
 * and fetches the station list over HTTP. The response is parsed on the network thread into
 * database rows and into per-module default stations kept as "id;name;lastUpdate" strings, which
 * redirect copies into Common.defaultStations on the UI thread. displaySelectedScreen then
 * reconciles the selected station with the chosen module before replacing the fragment. Much of
 * this state is static and shared across instances.
 */
package com.evtadex.fieldclimate;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.MaterialCommunityModule;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.evtadex.fieldclimate.FireBase.NotifyCount;
import com.evtadex.fieldclimate.FireBase.PushMessagingService;
import com.evtadex.fieldclimate.Utils.GpsUtils;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.AddRemoveStation;
import com.evtadex.fieldclimate.fragments.CropViewFragment;
import com.evtadex.fieldclimate.fragments.DetailsFragment;
import com.evtadex.fieldclimate.fragments.DiseaseFragment;
import com.evtadex.fieldclimate.fragments.ForecastMain;
import com.evtadex.fieldclimate.fragments.Maps;
import com.evtadex.fieldclimate.fragments.SoilFragment;
import com.evtadex.fieldclimate.fragments.StationOverviewFragment;
import com.evtadex.fieldclimate.fragments.WeatherMain;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.StationRow;
import com.evtadex.fieldclimate.model.Diseases;
import com.evtadex.fieldclimate.model.Licenses;
import com.evtadex.fieldclimate.model.RadarStationModel;
import com.evtadex.fieldclimate.notification_new.PaginatedNotifications;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.stationListDatabase.UserData;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.nikartm.support.ImageBadgeView;

import static com.evtadex.fieldclimate.common.Common.LAST_UPDATE_TIME;
import static com.evtadex.fieldclimate.common.Common.MAP_SELECTED_STATION;
import static com.evtadex.fieldclimate.common.Common.MY_PREFS_NAME;
import static com.evtadex.fieldclimate.common.Common.REFRESH_TOKEN_EXPIRY_TIME;
import static com.evtadex.fieldclimate.common.Common.SELECTED_STATION;
import static com.evtadex.fieldclimate.common.Common.SELECTED_STATION_NAME;
import static com.evtadex.fieldclimate.common.Common.SENSORS_PREF;
import static com.evtadex.fieldclimate.common.Common.STATION_DISEASES_MODELS;
import static com.evtadex.fieldclimate.common.Common.SYSTEM_DISEASES;
import static com.evtadex.fieldclimate.common.Common.TIME_CURRENT;
import static com.evtadex.fieldclimate.common.Common.TOKEN_ACCESS;
import static com.evtadex.fieldclimate.common.Common.TOKEN_EXPIRY_TIME;
import static com.evtadex.fieldclimate.common.Common.TOKEN_REFRESH;
import static com.evtadex.fieldclimate.common.Common.URL_API;
import static com.evtadex.fieldclimate.common.Common.USER_NAME;
import static com.evtadex.fieldclimate.common.Common.defaultStations;
import static com.evtadex.fieldclimate.common.Common.isSigned;
import static com.evtadex.fieldclimate.common.Common.loginIntent;
import static com.evtadex.fieldclimate.common.Common.radarStationModels;
import static com.evtadex.fieldclimate.common.Common.stationNameModelList;

/**
 * Implements NotifyCount so the push service can refresh the bell badge; onResume registers this
 * instance as PushMessagingService.notifyCount. Drawer clicks arrive through
 * onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, LifecycleOwner, NotifyCount {

    /**
     * Preferences file named by Common.MY_PREFS_NAME, opened in intiview; onCreate reads the
     * session values from it, so intiview must run first.
     */
    public SharedPreferences prefs;
    /**
     * Set in onCreate and returned by requireContext, which throws while it is still null.
     */
    Context context;
    /**
     * Toolbar button that shows the selected station name or, on the map and overview screens, the
     * selected sensor label, and opens the matching picker activity when tapped.
     */
    Button stationlist;
    /**
     * Name of the last module fragment shown; displaySelectedScreen sets it and passes it on to
     * StationOverviewFragment.
     */
    public static String tag = "weather";
    /**
     * Favourite station ids from the user record, filled in getUserDATA; parseAndLoadContent tests
     * each station id against it to set hasFavourite.
     */
    public ArrayList<String> favStations = new ArrayList<>();
    /**
     * Scratch values overwritten for each station while parseAndLoadContent walks the response;
     * after the loop they hold the last station's values.
     */
    public String deviceName, lastCommunication, maxDate, stationName, stationId;
    /**
     * Raw "id;name" string stored as the user's last selected station; getUserDATA splits it into
     * SELECTED_STATION and SELECTED_STATION_NAME.
     */
    public String lastSelectedStation= "";
    /**
     * Drawer menu id of the current screen, static so it survives activity recreation in the same
     * process. Zero means no screen has been chosen yet, which onCreate uses together with a null
     * stationData to decide on a full reload; displaySelectedScreen sets it for every screen
     * except the user profile.
     */
    public static int id;
    public static int pre_ID;
    public AlertDialog dialog = null;
    /**
     * Each array is one module's default split on ";": index 0 station id, 1 display name, 2 last
     * update time, or {"null","null"} when the module has no station. setDefaultMenuId and
     * setMenuItems fill them; the two station-ID methods read them.
     */
    private static String[]
            weather, crop, iScout, forecast, diseases, soil;
    /**
     * Filled from the coordinates array of the weather default station: Lating takes element 0 and
     * Loting element 1.
     */
    public static Double Lating, Loting;
    public static int days;
    /**
     * Counts module slots filled by setDefaultStations and setLastSlectedStaionAsDefault; this
     * class only increments it.
     */
    public static int module_count;
    /**
     * Per-station capability flags computed in parseAndLoadContent and copied onto each
     * StationList row.
     */
    public Boolean hasForecast, hasCropView, hasIscout, hasWeather, hasSoilMoisture, hasFavourite;
    /**
     * Disease model names of the current station joined with ";", copied to its StationList row.
     */
    public String disease_models;
    public Boolean haseDiseases;
    public static long difference;
    public static long resumeTime;
    public static long pauseTime;
    /**
     * Selected bottom tab of the weather, forecast and soil screens; onNavigationItemSelected
     * resets each to 0 when its drawer entry is chosen.
     */
    public static int weatherBottomNavPosition;
    public static int forecastBottomNavPosition;
    public static int soilMoistureBottomNavPosition;
    /**
     * Models of the station chosen as the diseases default; copied back into
     * STATION_DISEASES_MODELS whenever the diseases screen falls back to that default station.
     */
    public static List<String> DEFAULT_STATION_DISEASES_MODELS;
    /**
     * Database row of the currently selected station. While it is null, displaySelectedScreen uses
     * setDefaultStationsID; once set, it uses setValidStationsID, which checks the row's
     * capability flags.
     */
    public static com.evtadex.fieldclimate.stationListDatabase.StationList stationData;
    /**
     * Rows built by one parse of the station list and inserted into the database in a single call
     * after the loop.
     */
    public static ArrayList<com.evtadex.fieldclimate.stationListDatabase.StationList> stationsListTemp;
    /**
     * Localized sensor labels offered on the map and station overview screens, built from station
     * meta keys in parseMetaSensorList and reordered per screen; the toolbar button passes it to
     * the StationList picker.
     */
    public static ArrayList<String> dataoverlistmain;
    /**
     * Scratch copy used while dataoverlistmain is rebuilt in a fixed order.
     */
    public static ArrayList<String> listTemp;
    public ImageBadgeView notifiationIcon;
    /**
     * Raw body of the last station list response.
     */
    public String content;

    AlertDialog.Builder dialogBuilder;

    /**
     * Default sensor display order as sensor codes in string form. getUserDATA replaces it with
     * the user's stored "#"-separated order or with a copy of NewsensorSequence; it starts with
     * the same codes as that final copy.
     */
    public static ArrayList<String> sensorSequence = new ArrayList<>(Arrays.asList(
            "5", "53", "1", "2", "4", "12", "6", "66", "16", "25", "11", "3", "8", "9", "15", "10", "68", "17",
            "22", "666666", "45", "48", "64", "49", "14", "27", "28", "30", "39", "67", "40", "7", "43", "69",
            "70", "71", "72", "74", "75"
    ));
    /**
     * Fixed default order used to seed a new user record and to reset sensorSequence; it is only
     * copied, never assigned to, in this class.
     */
    public static final ArrayList<String> NewsensorSequence = new ArrayList<>(Arrays.asList(
            "5", "53", "1", "2", "4", "12", "6", "66", "16", "25", "11", "3", "8", "9", "15", "10", "68", "17",
            "22", "666666", "45", "48", "64", "49", "14", "27", "28", "30", "39", "67", "40", "7", "43", "69",
            "70", "71", "72", "74", "75"
    ));

    /**
     * Default group order, replaced by getUserDATA in the same way as sensorSequence. Its initial
     * order differs slightly from NewgroupCodeToDisplaySequence ("43"/"45" and the place of
     * "666666"), so a reset to the final copy changes the order.
     */
    public static ArrayList<String> groupCodeToDisplaySequence = new ArrayList<>(Arrays.asList(
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "21",
            "22", "25", "26", "27", "28", "29", "30", "35", "37", "38", "39", "40", "41", "43", "45", "46", "48",
            "49", "50", "51", "52", "53", "58", "59", "66", "67", "68", "666666", "69", "70", "71", "72", "74",
            "75"));

    /**
     * Fixed default group order used to seed new users and resets; it is turned into a string by
     * Login.convertListTOString for storage.
     */
    public static final ArrayList<String> NewgroupCodeToDisplaySequence = new ArrayList<>(Arrays.asList(
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "21",
            "22", "25", "26", "27", "28", "29", "30", "35", "37", "38", "39", "40", "41", "45", "43", "46", "48",
            "49", "50", "51", "52", "53", "58", "59", "66", "67", "68", "69", "70", "71", "72", "666666", "74",
            "75"));


    /**
     * Forecast parameter keys; Gotlanguages maps each one's translated text back to the key in
     * Common.ForecastSensorMapping.
     */
    public static ArrayList<String> ForecastSensorlLst = new ArrayList<>(Arrays.asList(
            "Wind speed", "Wind direction", "Relative humidity", "Probability of Prec.",
            "isdaylight", "Cloud cover", "Precipitation",
            "Probability of snow", "Temperature", "Pictocode"
    ));

    public static ArrayList<Integer> weatherStationList = new ArrayList<>(Arrays.asList(
            0, 1, 2, 6,
            7, 8, 28, 49,
            50, 51, 52, 100
    )
    );

    /**
     * Device ids treated as crop view stations; iScoutList below plays the same role for iScout.
     * Both are matched against the info.device_id value of each station.
     */
    public static ArrayList<Integer> cropViewList = new ArrayList<>(Arrays.asList(70, 71, 73));
    public static ArrayList<Integer> iScoutList = new ArrayList<>(Arrays.asList(72));

    /**
     * Distance from the device to the station in kilometres; Double.MAX_VALUE when the station has
     * no usable position.
     */
    private double stationDistance;
    private static boolean isStationOverview = false;
    private static boolean isMapSensor = false;
    /**
     * When true, the next displaySelectedScreen skips station reconciliation, keeping the station
     * chosen by the intent; displaySelectedScreen and both station-ID methods reset it to false.
     */
    private static boolean flag = false;

    /**
     * GPS enabled state reported by GpsUtils and set again by onActivityResult;
     * getCurrentDeviceLocation stops early while it is false.
     */
    private boolean isGPS = false;
    /**
     * When true, location updates keep flowing; when false, the callback removes itself after the
     * first fix, making the request one-shot.
     */
    private boolean isContinue = false;
    /**
     * Last device coordinates, also copied to Common.mLatitude and Common.mLongitude.
     */
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;
    /**
     * Coordinates of the station being parsed; reset to 0.0 when a station has no position.
     */
    private double stationLatitude = 0.0;
    private double stationLongitude = 0.0;


    private StringBuilder stringBuilder;
    private TextView txtContinueLocation;
    /**
     * Reused Location that receives the device coordinates from Common before each station
     * distance is computed.
     */
    private Location myCurrentLocation = new Location(LocationManager.GPS_PROVIDER);
    /**
     * Client, request and callback are created in getCurrentDeviceLocation and used by
     * getLocation.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    /**
     * Module tag to default station string, "id;name;lastUpdate". getStationList resets every tag
     * to "null;null" before parsing; setDefaultStations only fills a slot still holding that
     * value.
     */
    private HashMap<String, String> modules = new HashMap<>();
    /**
     * The order of tags fixes each module's index in Common.defaultStations: 0 weather, 1 crop, 2
     * iScout, 3 forecast, 4 diseases, 5 soil.
     */
    private String[] tags = {"weather", "crop", "iScout", "forecast", "diseases", "soil"};


    /**
     * Meta keys looked for in each station; matched by index to the labels in mapList, so both
     * must keep the same order and length.
     */
    private String[] sensorId = {"airTemp", "rain24h", "rain48h",
            "rain7d", "rh", "windSpeed",
            "lw", "wetBulb", "soilTemp",
            "solarRadiation"};
    public ArrayList<String> sensorIDList = new ArrayList<>(Arrays.asList(sensorId));
    /**
     * Meta key to localized label, built in intiview, for example "airTemp" to the Air_temperature
     * string.
     */
    private HashMap<String,String> sensornamesmaplist=new HashMap<>();
    public ArrayList<String> mapList;


    @Override
    protected void onResume() {
        // Registers this instance so pushes update the badge through onCountChanged, then asks the
        // server for the current count.
        PushMessagingService.notifyCount = this;
        getNotificationCount();
        Log.e("LOG","Main Activity OnResume");
        // The map and station overview screens show a sensor label on the station button rather
        // than a station name.
        if (id==R.id.nav_station_overview || id==R.id.nav_map){
            stationlist.setText(Common.MAP_SELECTED_STATION);
        }else{
            stationlist.setText(SELECTED_STATION_NAME);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Closes the loader and releases the orientation lock before the activity stops.
        stopAnimation();
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Starts an asynchronous request for the unread notification count; the badge is set from
        // its callback on the UI thread.
        getNotificationCount();
        context = this;
        // intiview opens prefs and binds stationlist, which everything below relies on.
        intiview();

        // Shows the loader and locks the current orientation; displaySelectedScreen or an error
        // path releases it.
        startAnimation("");
        // One-time clean-up: the summary card rows for USER_NAME are deleted once, and the
        // isSummaryDeleted flag in SENSORS_PREF stops it from running again.
        if (!getSharedPreferences(SENSORS_PREF, MODE_PRIVATE).getBoolean("isSummaryDeleted", false)) {
            StationListRepository stationListRepository = new StationListRepository(context);
            stationListRepository.deleteSummaryCard(USER_NAME);
            SharedPreferences.Editor editor = getSharedPreferences(SENSORS_PREF, Context.MODE_PRIVATE).edit();
            editor.putBoolean("isSummaryDeleted", true);
            editor.apply();
        }
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                DetailsFragment diseasesWeatherStationsFragment = new DetailsFragment();
            }
        });
        // Without a network isInternetOn has already shown a dialog; the loader is closed and the
        // rest of setup is skipped, including the session read and the station button listener.
        if (!isInternetOn(this)) {
            stopAnimation();
            return;
        }
        // Session values are copied into Common statics, where the request code reads them. The
        // token defaults are placeholder text and the times default to 0.
        USER_NAME = prefs.getString("UserName", "");
        TOKEN_ACCESS = prefs.getString("accessToken", "No name defined");
        TOKEN_REFRESH = prefs.getString("refreshToken", "No name defined");
        TIME_CURRENT = prefs.getLong("currentTime", 0);
        TOKEN_EXPIRY_TIME = prefs.getLong("tokenExpiryTime", 0);
        REFRESH_TOKEN_EXPIRY_TIME = prefs.getLong("refreshTokenExpiryTime", 0);
        isSigned = prefs.getBoolean("isSigned", false);


        isSigned = prefs.getBoolean("isSigned", false);
        // A missing push token, marked by the "No Token" default, sends the user to login and ends
        // setup.
        String firbaseToken = (prefs.getString("FireBaseToken", "No Token"));
        if (firbaseToken.equalsIgnoreCase("No Token")) {
            redirectToLogin();
            return;
        }
        // A full reload runs only when no screen has been chosen and no station row is cached;
        // both are static, so a recreated activity in the same process skips it.
        if (id == 0 && stationData == null) {
            // Signed in: load the user record, clear the stored station rows and fetch the list on
            // a new thread. The fetch itself is asynchronous, and its callback ends in redirect,
            // which picks the first screen.
            if (isSigned) {
                startAnimation("");
                getUserDATA();
                Log.d("..Performance..", "Station list start ......");
                new Thread(new Runnable() {
                    public void run() {
                        Log.d("..Performance..", "Station list start 2 ......");
                        StationListRepository stationListRepository = new StationListRepository(getApplicationContext());
                        stationListRepository.deleteAllData();
                        getStationList();
                    }
                }).start();

            } else if (!isSigned && !Common.loginIntent) {
                // Neither signed in nor arriving from login: show the login screen.
                redirectToLogin();
            }
        }


        // onCreate runs on the UI thread, so each runOnUiThread runnable below executes at once,
        // inside this try block.
        try {
            startAnimation("");


            // Arriving from login while the stored flag is not yet true takes the same reload path
            // as a signed-in start.
            if (id == 0 && getIntent() != null && !isSigned && loginIntent) {
                startAnimation("");
                getUserDATA();
                new Thread(new Runnable() {
                    public void run() {
                        Log.d("..Performance..", "Station list start 3 ......");
                        StationListRepository stationListRepository = new StationListRepository(getApplicationContext());
                        stationListRepository.deleteAllData();
                        getStationList();
                    }
                }).start();
            }
            else if (id == R.id.nav_notifications) {

                // Reopens the notification list when that was the last screen.
                displaySelectedScreen(R.id.nav_notifications);
            } else if (id != 0 && getIntent() != null && getIntent().getStringExtra("sensorName") != null && getIntent().getStringExtra("sensorName").isEmpty() && (getIntent().getStringExtra("Notif") != null && getIntent().getStringExtra("Notif").isEmpty())) {

                // Intent with an empty sensorName and an empty Notif extra: open weather for the
                // named station, and let displaySelectedScreen reconcile the station since flag is
                // false.
                flag = false;
                SELECTED_STATION_NAME = getIntent().getStringExtra("stationname");
                runOnUiThread(new Runnable() {
                    public void run() {

                        setMenuItems();
                        stationlist.setText(SELECTED_STATION_NAME);

                        displaySelectedScreen(R.id.nav_weather);

                    }
                });
            } else if (id != 0 && getIntent() != null && getIntent().getStringExtra("sensorName") != null && getIntent().getStringExtra("sensorName").isEmpty()) {
                // Intent with an empty sensorName only: flag is set so the station named by the
                // intent is kept. When the previous screen was the map or overview, the Navigation
                // extra picks the module, compared without case; for example id nav_map with
                // Navigation "Soil" opens soil, and an unknown value opens weather.
                flag = true;
                SELECTED_STATION_NAME = getIntent().getStringExtra("stationname");
                runOnUiThread(new Runnable() {
                    public void run() {


                        setMenuItems();

                        stationlist.setText(SELECTED_STATION_NAME);

                        if (id == R.id.nav_map || id == R.id.nav_station_overview) {
                            if (getIntent().getStringExtra("Navigation").equalsIgnoreCase("Soil")) {

                                displaySelectedScreen(R.id.nav_soil);
                            } else if (getIntent().getStringExtra("Navigation").equalsIgnoreCase("crop")) {

                                displaySelectedScreen(R.id.nav_crop);
                            } else if (getIntent().getStringExtra("Navigation").equalsIgnoreCase("iScout")) {

                                displaySelectedScreen(R.id.nav_iScout);

                            } else if (getIntent().getStringExtra("Navigation").equalsIgnoreCase("forecast")) {

                                displaySelectedScreen(R.id.nav_forecast);

                            } else if (getIntent().getStringExtra("Navigation").equalsIgnoreCase("diseases")) {

                                displaySelectedScreen(R.id.nav_diseases);

                            } else {
                               Log.e("LOG","44444");
                                displaySelectedScreen(R.id.nav_weather);
                            }
                        } else {
                            displaySelectedScreen(id);
                        }
                    }
                });
            } else if (id != 0 && getIntent() != null && getIntent().getStringExtra("stationname").isEmpty()) {
                // Intent with an empty stationname: its sensorName becomes the selected map sensor
                // and the current screen is shown again with flag set.
                flag = true;
                MAP_SELECTED_STATION = getIntent().getStringExtra("sensorName");
                runOnUiThread(new Runnable() {
                    public void run() {
                        setMenuItems();
                        displaySelectedScreen(id);
                    }
                });
            }

        } catch (Exception e) {
            // Any exception from the intent handling above, including a missing extra, falls back
            // to the weather screen.
            Log.e("MainActivity", "1- " + e.toString());
            Log.e("LOG","33333");
            displaySelectedScreen(R.id.nav_weather);
        }


        // Map and overview screens open the sensor picker with the current labels and selected
        // sensor; every other screen opens the database-backed station picker.
        stationlist.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        startAnimation("");

                    }
                });
                if (id == R.id.nav_station_overview || id == R.id.nav_map) {
                    Intent intents = new Intent(getApplicationContext(), StationList.class);
                    intents.putExtra("menu_id", id);
                    intents.putStringArrayListExtra("Stations", dataoverlistmain);
                    intents.putExtra("selectedStation", Common.MAP_SELECTED_STATION);
                    startActivity(intents);
                } else {
                    Intent intents = new Intent(getApplicationContext(), db_StationList.class);
                    intents.putExtra("flag", "mainActivity");
                    startActivity(intents);
                }
            }
        });
    }


    /**
     * Builds the loader dialog once and reuses it while the reference exists; stopLoading clears
     * the reference, so the next call builds a new one with the given context. Touching outside
     * does not dismiss it, and the transparent window background leaves only the inflated layout
     * visible.
     */
    public void startLoading(Context context) {

        if (dialog == null) {

            dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.loader, null);
            dialogBuilder.setView(layout);
            dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
        // Showing a dialog that is already showing has no further effect, so this second show is
        // harmless for a new dialog.
        dialog.show();

    }


    /**
     * Only a showing dialog is dismissed and forgotten; a dialog that exists but is hidden stays
     * referenced and is shown again by the next startLoading.
     */
    public void stopLoading() {

        if (dialog == null) {
            return;
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

    }


    /**
     * Treats a null active network as offline, shows an alert built with the given context and
     * returns false; any active network counts as online without checking reachability.
     */
    private boolean isInternetOn(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr.getActiveNetworkInfo() == null) {

            new AlertDialog.Builder(context)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(R.string.NO_Internet_Connection)
                    .setPositiveButton("OK", null).show();

            return false;
        } else {
            return true;
        }
    }


    /**
     * Binds the toolbar, drawer and station button, opens prefs, starts the location lookup and
     * fills the static display size and label tables the rest of the class reads.
     */
    public void intiview() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        prefs = getSharedPreferences(Common.MY_PREFS_NAME, MODE_PRIVATE);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Language strings start empty on each creation, so opening the forecast screen fetches
        // them again through Gotlanguages.
        Common.languageStrings = new HashMap<>();

        // Asked before the station list is fetched so that Common.mLatitude may already hold a fix
        // when distances are computed; until one arrives they are measured from whatever Common
        // holds.
        getCurrentDeviceLocation();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Common.DISPLAY_HEIGHT = displaymetrics.heightPixels;
        Common.DISPLAY_WIDTH = displaymetrics.widthPixels;

        // Registers the icon font modules with Iconify so views can render icon glyphs from these
        // sets.
        Iconify
                .with(new FontAwesomeModule())
                .with(new MaterialModule())
                .with(new MaterialCommunityModule());

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        stationlist = (Button) findViewById(R.id.button);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Labels are in the same order as sensorId; the loop below pairs them by index.
        mapList = new ArrayList<String>(
                Arrays.asList(getString(R.string.Air_temperature),
                        getString(R.string.Rain_24_hours),
                        getString(R.string.Rain_48_hours),
                        getString(R.string.Rain_7_days),
                        getString(R.string.Relative_humidity),
                        getString(R.string.Wind_Speed),
                        getString(R.string.Leaf_Wetness),
                        getString(R.string.Wet_bulb_temparature),
                        getString(R.string.Soil_temperature),
                        getString(R.string.Solar_radiation)

                ));

        for(int i =0; i < sensorId.length; i++) {
            sensornamesmaplist.put(sensorId[i], mapList.get(i));
        }
        // The three Common arrays are parallel: each default summary item name gets its icon
        // drawable and its short name from the same index.
        for(int i =0; i < Common.CustomDefaultList.length; i++) {
            Common.Summary_Custom_List.put(Common.CustomDefaultList[i], getDrawable(Common.CustomDefaultListIcon[i]));
        }
        for(int i =0; i < Common.CustomDefaultList.length; i++) {
            Common.Summary_Custom_List_Long_Short.put(Common.CustomDefaultList[i], Common.CustomDefaultShortName[i]);
        }

        // The badge starts from the cached Common.notificationCount and is refreshed when
        // getNotificationCount answers.
        notifiationIcon = (ImageBadgeView) findViewById(R.id.notification_icon);
        notifiationIcon.setBadgeValue(Common.notificationCount);
        // A tap reports the bell click to the server without waiting for it, then opens the
        // notification list.
        notifiationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBellNotification();
                Intent intent = new Intent(getApplicationContext(), PaginatedNotifications.class);
                startActivity(intent);
            }
        });


    }


    /**
     * Starts both background downloads, languages and diseases, without waiting for either.
     */
    public void getStationProfile() {
        new Gotlanguages().execute("");
        new GotDiseas().execute("");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();



    }

    /**
     * Collects, across all stations, the labels of known meta keys, without duplicates and in
     * order of first appearance. For example meta keys {rh, airTemp} then {airTemp, windSpeed}
     * give Relative humidity, Air temperature, Wind speed. Keys not in sensorIDList are ignored.
     */
    protected void parseMetaSensorList(JSONArray METAresultList) {
        try {
            // Both lists are replaced with new objects rather than cleared, so anyone holding the
            // old lists keeps their old contents.
            dataoverlistmain = new ArrayList<>();
            listTemp = new ArrayList<>();

            for (int i = 0; i < METAresultList.length(); i++) {
                JSONObject jsonObject = METAresultList.getJSONObject(i);
                if (!jsonObject.isNull("meta") && jsonObject.has("meta")) {
                    JSONObject meta = jsonObject.getJSONObject("meta");

                        for ( int d = 0; d <meta.names().length(); d++ ) {
                            if (sensorIDList.contains(meta.names().getString(d))&& !dataoverlistmain.contains(sensornamesmaplist.get(meta.names().getString(d)))) {
                                dataoverlistmain.add(sensornamesmaplist.get(meta.names().getString(d)));
                            }
                        }
                }

            }
            Log.d("..Performance..", "Station meta data parsed");
        } catch (JSONException e) {
            // A malformed station stops the scan, keeping the labels collected so far.
            Log.e("MainActivity", "2- " + e.toString());
        }
        // The first label becomes the selected map sensor, replacing any earlier choice; with no
        // labels the previous value stays.
        if (!dataoverlistmain.isEmpty()) {
            MAP_SELECTED_STATION = dataoverlistmain.get(0);
        }



    }

    /**
     * Turns each station in the response into a StationList row with capability flags, a radar
     * model when it has coordinates, and a claim on the module default slots, then stores all rows
     * with one database insert. Runs on the network thread from getStationList.
     */
    protected void parseAndLoadContent(JSONArray resultList) {

        StationRow stationElement = null;


        StationListRepository stationListRepository = new StationListRepository(this);
        Log.d("..Performance..", "Main activity Station stored into database init");

        try {
            stationsListTemp = new ArrayList<>();
            // Shared radar and name lists are emptied first so a repeated fetch does not add the
            // same stations twice.
            Common.radarStationModels.clear();
            Common.stationNameModelList.clear();
            if (resultList.length() > 0) {

                for (int i = 0; i < resultList.length(); i++) {
                    StationNameModel stationNameModel = new StationNameModel();
                    stationElement = new StationRow();


                    JSONObject jsonMainNode = resultList.getJSONObject(i);
                    JSONObject name = jsonMainNode.getJSONObject("name");

                    String customName = name.optString("custom");
                    // This local id is the station's original name and hides the static menu id
                    // inside the loop.
                    String id = name.optString("original");
                    stationNameModel.setStationId(id);
                    stationNameModel.setStationName(customName);
                    stationNameModelList.add(stationNameModel);
                    // A blank custom name falls back to the original id; for example custom "  "
                    // trims to "" and the station is shown as its id.
                    String displayedName = customName.trim();
                    if (displayedName == null || displayedName.isEmpty() || displayedName.length() < 1 || displayedName.equalsIgnoreCase("") || displayedName.equalsIgnoreCase("  ")) {
                        displayedName = id;
                    }

                    JSONObject info = jsonMainNode.getJSONObject("info");
                    // The device id decides crop view and iScout support and the 3329 exclusions
                    // below; -1 stands for a missing value.
                    int deviceId = info.optInt("device_id", -1);

                    String typeId = info.optString("device_id", "null");
                    String deviceName = info.optString("device_name", "");
                    stationElement.setStationID(id);
                    stationElement.setStationTitle(displayedName);

                    stationElement.setDeviceId(deviceId);

                    JSONObject dateInfo = jsonMainNode.getJSONObject("dates");
                    String maxDate = dateInfo.optString("max_date", "");
                    String lastCommunication = dateInfo.optString("last_communication", "");
                    stationElement.setLastUpdateTime(maxDate);

                    Location dest = new Location(LocationManager.GPS_PROVIDER);
                    JSONObject lvarPositionInfo = null;
                    // A position that is JSON null reads as the string "null"; such a station gets
                    // no coordinates and the largest possible distance.
                    if (jsonMainNode.getString("position").equals("null")) {

                        stationLatitude = 0.0;
                        stationLongitude = 0.0;
                        dest.setLatitude(0.0);
                        dest.setLongitude(stationLongitude);
                        stationDistance = Double.MAX_VALUE;
                    } else {
                        lvarPositionInfo = jsonMainNode.getJSONObject("position");
                        JSONObject mConfigInfo = null;
                        // Config may be null as well; its timezone_offset is copied into the radar
                        // model when present.
                        if (!jsonMainNode.optString("config").equals("null")) {
                            mConfigInfo = jsonMainNode.optJSONObject("config");
                        }
                        try {
                            // Coordinates are read as [longitude, latitude]: for [16.3, 47.1] the
                            // station gets latitude 47.1 and longitude 16.3.
                            JSONObject lvContentArray = lvarPositionInfo.getJSONObject("geo");
                            JSONArray lvGeoArray = lvContentArray.getJSONArray("coordinates");
                            if (lvGeoArray != null) {
                                stationLatitude = lvGeoArray.getDouble(1);
                                stationLongitude = lvGeoArray.getDouble(0);
                                RadarStationModel radarStation = new RadarStationModel();
                                radarStation.setStationId("" + id);
                                radarStation.setLatitude("" + stationLatitude);
                                radarStation.setLongitude("" + stationLongitude);
                                // A station with coordinates gets a radar model holding id,
                                // position, time zone code, offset and metaUnits as strings,
                                // appended to the shared list.
                                String VarTimeZone = lvarPositionInfo.optString("timezoneCode");
                                String timezoneOffSet = "";
                                if (mConfigInfo != null) {
                                    timezoneOffSet = mConfigInfo.optString("timezone_offset");
                                }
                                String metaImperial = jsonMainNode.optString("metaUnits");
                                radarStation.setTimeZone("" + VarTimeZone);
                                radarStation.setMetaUnits("" + metaImperial);
                                radarStation.setTimeZoneOffset("" + timezoneOffSet);
                                radarStationModels.add(radarStation);

                                dest.setLatitude(stationLatitude);
                                dest.setLongitude(stationLongitude);

                                // The device coordinates are read from Common afresh for each
                                // station.
                                myCurrentLocation.setLatitude(Common.mLatitude);
                                myCurrentLocation.setLongitude(Common.mLongitude);
                                // distance from the device to the station in km
                                stationDistance = ((myCurrentLocation.distanceTo(dest))) / 1000;

                            } else {
                                RadarStationModel radarStation = new RadarStationModel();
                                radarStation.setStationId("");
                                radarStation.setLatitude("0.00");
                                radarStation.setLongitude("0.00");
                                radarStation.setTimeZone("");
                                radarStation.setTimeZoneOffset("");
                                radarStation.setMetaUnits("");
                                stationLatitude = 0.0;
                                stationLongitude = 0.0;
                                dest.setLatitude(0.0);
                                dest.setLongitude(stationLongitude);
                                stationDistance = Double.MAX_VALUE;
                            }
                        } catch (JSONException e) {
                            // A position without geo or coordinates leaves the station at 0,0 with
                            // the largest possible distance; it is still stored.
                            Log.e("MainActivity", "3- " + e.toString());
                            stationLatitude = 0.0;
                            stationLongitude = 0.0;
                            stationDistance = Double.MAX_VALUE;
                        }

                    }

                    // Copied into fields because the capability rules below read the field
                    // stationId.
                    this.stationName = displayedName;
                    this.stationId = id;
                    this.lastCommunication = lastCommunication;
                    this.deviceName = deviceName;
                    this.maxDate = maxDate;

                    Licenses company = new Licenses();
                    String modelNames = "";
                    // License models become a list for the StationRow and a ";"-joined string for
                    // the row, so ["A","B"] gives "A;B". A Forecast key sets the forecast flag.
                    try {
                        JSONObject jsonPartnerNode = jsonMainNode.optJSONObject("licenses");
                        if (jsonPartnerNode != null) {
                            if (jsonPartnerNode.has("models")) {
                                JSONArray modelsJsonArray = jsonPartnerNode.optJSONArray("models");
                                List<String> modelsJavaList = new ArrayList<>();
                                if (modelsJsonArray != null) {
                                    for (int d = 0; d < modelsJsonArray.length(); d++) {
                                        modelsJavaList.add(modelsJsonArray.getString(d));
                                    }
                                }
                                company.setModels(modelsJavaList);
                                if (modelsJsonArray != null) {
                                    for (int d = 0; d < modelsJsonArray.length(); d++) {
                                        if (d == 0) {

                                            modelNames = modelsJsonArray.getString(d);
                                        } else {

                                            modelNames = modelNames + ";" + modelsJsonArray.getString(d);
                                        }
                                    }
                                }

                            }
                            if (jsonPartnerNode.has("Forecast")) {
                                company.setForecast(jsonPartnerNode.getBoolean("Forecast"));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while reading licenses skips the whole station: it gets no
                        // row and no module default, though it is already in stationNameModelList
                        // and may be in radarStationModels.
                        Log.e("MainActivity", "4- " + e.toString());
                        continue;
                    }

                    stationElement.setLicenses(company);
                    // Capability rules by station id prefix and device id: prefixes 075 and 041
                    // and device 3329 get neither weather nor soil; prefixes 072, 07F, 070, 071
                    // and 073 get weather only; all others get both.
                    if (stationId != null && (stationId.startsWith("075") || (deviceId == 3329) || stationId.startsWith("041"))) {
                        hasWeather = false;
                        hasSoilMoisture = false;
                    } else if (stationId.startsWith("072") || stationId.startsWith("07F") || stationId.startsWith("070")
                             || stationId.startsWith("071")  || stationId.startsWith("073")) {

                        hasWeather = true;
                        hasSoilMoisture = false;
                    } else {
                        hasWeather = true;
                        hasSoilMoisture = true;
                    }
                    // Forecast comes straight from the license flag.
                    hasForecast = stationElement.getLicenses().getForecast();
                    // Crop view needs a device id in cropViewList; iScout below needs one in
                    // iScoutList.
                    if (stationElement.getDeviceId() != 3329 && cropViewList.contains(stationElement.getDeviceId())) {
                        hasCropView = true;
                    } else {
                        hasCropView = false;
                    }

                    hasIscout = iScoutList.contains(stationElement.getDeviceId());
                    // haseDiseases is true when the license lists at least one model.
                    if (stationElement.getLicenses().getModels().isEmpty() && !stationElement.getLicenses().getModels().equals(false)) {
                        haseDiseases = false;
                    } else {
                        haseDiseases = true;
                    }
                    disease_models = modelNames;

                    com.evtadex.fieldclimate.stationListDatabase.StationList stationList = new com.evtadex.fieldclimate.stationListDatabase.StationList();

                    // Favourite when the id appears in the list restored from the user record.
                    hasFavourite = favStations.contains(stationId);




                    stationList.setStationName(stationName);
                    stationList.setStationId(stationId);
                    stationList.setStationLastCommunication(lastCommunication);
                    stationList.setMaxDate(maxDate);
                    stationList.setDeviceName(deviceName);
                    stationList.setStationLongitude(stationLongitude);
                    stationList.setStationLatitude(stationLatitude);
                    stationList.setStationDistance(stationDistance);
                    stationList.setDisease_models(disease_models);
                    stationList.setHasWeather(hasWeather);
                    stationList.setHasForecast(hasForecast);
                    stationList.setHasDiseases(haseDiseases);
                    stationList.setHasSoilMoisture(hasSoilMoisture);
                    stationList.setHasIscout(hasIscout);
                    stationList.setHasCropView(hasCropView);
                    stationList.setHasFavourite(hasFavourite);

                    // The user's current station claims every module it supports regardless of its
                    // place in the response; other stations only fill slots that are still empty.
                    if (SELECTED_STATION.equals(stationId)) {
                        setLastSlectedStaionAsDefault(stationElement,jsonMainNode);
                    } else {
                        setDefaultStations(stationElement,jsonMainNode);
                    }
                    // The station's rights text is stored on the row as received.
                    String rights = jsonMainNode.optString("rights");
                    stationList.setRights(rights);


                    stationsListTemp.add(stationList);
                    // Also appended to the shared Common list, which this method does not clear.
                    Common.stationListArrayList.add(stationList);

                }
                // One bulk insert after the loop, then the repository is closed.
                stationListRepository.insertStationListArrayTask(stationsListTemp);
                stationListRepository.closeDB();


            }
        } catch (Exception e) {
            // An error here stops the rest of the parse; since the insert follows the loop, none
            // of this fetch's rows are stored in that case.
            Log.e("MainActivity", "5- " + e.toString());
        }

    }

    /**
     * Fills each module slot still holding "null;null" with this station, so the first qualifying
     * station in response order becomes that module's default. For example, if stations A then B
     * both have a forecast license, A fills the forecast slot and B is ignored.
     */
    private void setDefaultStations(StationRow stationElement, JSONObject jsonMainNode) throws JSONException {
        String lastUpdateTime = stationElement.getLastUpdateTime();
        // String.split drops trailing empty fields, so "id;name;" would split into two parts and
        // index 2 would be missing later; a blank keeps three.
        if (lastUpdateTime == null || lastUpdateTime.isEmpty()) {
            lastUpdateTime = " ";
        }
        // The weather slot uses the same exclusions as hasWeather; the station also supplies
        // Lating and Loting.
        if (!(stationElement.getStationID().startsWith("075") || stationElement.getStationID().startsWith("041")) && stationElement.getDeviceId() != 3329 && (modules.get(tags[0])).equalsIgnoreCase("null;null")) {
            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + lastUpdateTime;
            if (!jsonMainNode.getString("position").equals("null")) {
                JSONObject lvPositionInfo = null;
                lvPositionInfo = jsonMainNode.getJSONObject("position");
                JSONObject lvContentArray = lvPositionInfo.getJSONObject("geo");
                JSONArray lvGeoArray = lvContentArray.getJSONArray("coordinates");
                if (lvGeoArray != null) {
                    Lating = Double.parseDouble(lvGeoArray.get(0).toString());
                    Loting = Double.parseDouble(lvGeoArray.get(1).toString());
                }
            }
            modules.put(tags[0], module);
            module_count = module_count + 1;
        }
        // Crop slot: device id in cropViewList.
        if ((stationElement.getDeviceId() != 3329 && cropViewList.contains(stationElement.getDeviceId())) && (modules.get(tags[1])).equalsIgnoreCase("null;null")) {
            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + lastUpdateTime;
            modules.put(tags[1], module);
            module_count = module_count + 1;
        }
        // iScout slot: device id in iScoutList.
        if ((iScoutList.contains(stationElement.getDeviceId())) && (modules.get(tags[2])).equalsIgnoreCase("null;null")) {
            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + lastUpdateTime;
            module_count = module_count + 1;
            modules.put(tags[2], module);
        }
        // Forecast slot: license flag set.
        if (stationElement.getLicenses().getForecast() && (modules.get(tags[3])).equalsIgnoreCase("null;null")) {
            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + lastUpdateTime;
            module_count = module_count + 1;
            modules.put(tags[3], module);
        }

        // The diseases default also publishes its model list as both the current and the default
        // disease models.
        if ((!(stationElement.getLicenses().getModels().isEmpty()) || (stationElement.getLicenses().getModels().equals(false))) && (modules.get(tags[4])).equalsIgnoreCase("null;null")) {
            STATION_DISEASES_MODELS = stationElement.getLicenses().getModels();
            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + lastUpdateTime;
            DEFAULT_STATION_DISEASES_MODELS = stationElement.getLicenses().getModels();
            module_count = module_count + 1;
            modules.put(tags[4], module);

        }
        // The soil slot excludes the same prefixes and device id as the weather slot.
        if (!(stationElement.getStationID().startsWith("075")) && (stationElement.getDeviceId() != 3329 && !(stationElement.getStationID().startsWith("041"))) && (modules.get(tags[5])).equalsIgnoreCase("null;null")) {
            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + lastUpdateTime;
            module_count = module_count + 1;
            modules.put(tags[5], module);
        }
    }

    /**
     * Writes this station into every slot it qualifies for without checking what is already there,
     * so the selected station wins over stations parsed before it, and stations after it cannot
     * replace it because those slots no longer hold "null;null".
     */
    private void setLastSlectedStaionAsDefault(StationRow stationElement, JSONObject jsonMainNode) throws JSONException {
        if (stationElement.getLastUpdateTime() == null || stationElement.getLastUpdateTime().isEmpty()) {
            // The blank is stored back on the row so the module strings built below carry it.
            stationElement.setLastUpdateTime(" ");
        }
        if (!(stationElement.getStationID().startsWith("075") || stationElement.getStationID().startsWith("041")) && stationElement.getDeviceId() != 3329) {
            // An empty lastUpdateTime is replaced by a blank above, as in setDefaultStations, so
            // split(";") keeps all three fields.
            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + stationElement.getLastUpdateTime();

            if (!jsonMainNode.getString("position").equals("null")) {
                JSONObject lvPositionInfo = null;
                lvPositionInfo = jsonMainNode.getJSONObject("position");
                JSONObject lvContentArray = lvPositionInfo.getJSONObject("geo");
                JSONArray lvGeoArray = lvContentArray.getJSONArray("coordinates");
                if (lvGeoArray != null) {
                    Lating = Double.parseDouble(lvGeoArray.get(0).toString());
                    Loting = Double.parseDouble(lvGeoArray.get(1).toString());
                }
            }
            modules.put(tags[0], module);
            module_count = module_count + 1;
        }
        if (stationElement.getDeviceId() != 3329 && cropViewList.contains(stationElement.getDeviceId())) {
            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + stationElement.getLastUpdateTime();
            modules.put(tags[1], module);
            module_count = module_count + 1;
        }
        if (iScoutList.contains(stationElement.getDeviceId())) {
            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + stationElement.getLastUpdateTime();
            module_count = module_count + 1;
            modules.put(tags[2], module);
        }
        // Forecast slot: license flag set.
        if (stationElement.getLicenses().getForecast()) {
            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + stationElement.getLastUpdateTime();
            module_count = module_count + 1;
            modules.put(tags[3], module);
        }
        // Diseases slot, publishing the model list as in setDefaultStations.
        if (!(stationElement.getLicenses().getModels().isEmpty()) || (stationElement.getLicenses().getModels().equals(false))) {

            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + stationElement.getLastUpdateTime();
            STATION_DISEASES_MODELS = stationElement.getLicenses().getModels();
            DEFAULT_STATION_DISEASES_MODELS = stationElement.getLicenses().getModels();
            module_count = module_count + 1;
            modules.put(tags[4], module);

        }
        if (!(stationElement.getStationID().startsWith("075")) && stationElement.getDeviceId() != 3329 && !(stationElement.getStationID().startsWith("041"))) {
            String module = stationElement.getStationID() + ";" + stationElement.getStationTitle() + ";" + stationElement.getLastUpdateTime();
            module_count = module_count + 1;
            modules.put(tags[5], module);
        }
    }


    /**
     * Builds the alert on the UI thread, so callers on background threads may use it. Pressing OK
     * retries the station list fetch.
     */
    protected void showMessage(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        MainActivity.this);
                builder.setTitle(R.string.app_name);
                builder.setMessage(msg);
                builder.setPositiveButton(getApplicationContext().getString(R.string.btnOk), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getStationList();
                    }
                });
                AlertDialog alert = builder.create();
                alert.setIcon(R.mipmap.app_icon);
                alert.show();
                Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                if (pbutton != null) {
                    pbutton.setTextColor(getResources().getColor(R.color.card_background_color));
                }
            }
        });

    }

    /**
     * Sets up a high-accuracy request with a 10 s interval and a 5 s fastest interval, plus the
     * callback that records fixes into Common, then asks for a one-shot location when GPS is on.
     */
    public void getCurrentDeviceLocation() {


        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(MainActivity.this);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000);
        locationRequest.setFastestInterval(5 * 1000);


        // GpsUtils reports through the listener whether GPS is on; isGPS is read right after this
        // call, so unless the listener has already run it is still false there.
        new GpsUtils(getApplicationContext(), MainActivity.this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });
        // Every non-null fix in the batch is written to the fields and to Common, including
        // altitude.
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
                        Common.mLatitude = mLatitude;
                        Common.mLongitude = mLongitude;
                        Common.mAltitude=location.getAltitude();

                        if (isContinue) {
                            stringBuilder.append(mLatitude).append("-").append(mLongitude).append("\n\n");
                            txtContinueLocation.setText(stringBuilder.toString());
                        }
                        // In one-shot mode the callback unregisters itself after the first usable
                        // fix.
                        if (!isContinue && mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };

        // Without GPS the user gets a toast and no location is requested.
        if (!isGPS) {
            Toast.makeText(MainActivity.this, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            return;
        }
        isContinue = false;
        getLocation();

    }

    /**
     * Requests both location permissions with code 1000 when neither is granted; otherwise takes
     * the last known location, and when none is cached asks for updates, which the one-shot
     * callback ends after the first fix.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
        } else {
            if (isContinue) {
                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            } else {
                mFusedLocationClient.getLastLocation().addOnSuccessListener(MainActivity.this, location -> {
                    if (location != null) {
                        mLatitude = location.getLatitude();
                        mLongitude = location.getLongitude();
                        Common.mLatitude = mLatitude;
                        Common.mLongitude = mLongitude;
                        Common.mAltitude=location.getAltitude();
                    } else {
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }
                });
            }
        }
    }




    /**
     * Starts the login screen without finishing this one.
     */
    protected void redirectToLogin() {
        Intent intent = new Intent(MainActivity.this, Login.class);
        startActivity(intent);
    }

    /**
     * Locks the current orientation while the loader shows, so a rotation does not recreate the
     * activity during a load.
     */
    protected void startAnimation(String message) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        startLoading(MainActivity.this);
    }

    /**
     * Closes the loader and returns orientation to sensor control.
     */
    public void stopAnimation() {
        stopLoading();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }



    /**
     * Splits the six module defaults and opens the first module that has a station, in the order
     * weather, soil, forecast, diseases, crop, iScout; with none it opens the add-station screen.
     * For example weather "null;null" and soil "S1;North; " open soil.
     */
    public void setDefaultMenuId() {

        weather = Common.defaultStations.get(0).split(";");
        crop = Common.defaultStations.get(1).split(";");
        iScout = Common.defaultStations.get(2).split(";");
        forecast = Common.defaultStations.get(3).split(";");
        diseases = Common.defaultStations.get(4).split(";");
        soil = Common.defaultStations.get(5).split(";");

        // "null;null" splits to {"null","null"}, so index 0 tells whether the slot is empty.
        if (!(weather[0].equals("null"))) {
            Log.e("LOG","22222");
            displaySelectedScreen(R.id.nav_weather);
        } else if (!(soil[0].equals("null"))) {
            displaySelectedScreen(R.id.nav_soil);
        } else if (!(forecast[0].equals("null"))) {
            displaySelectedScreen(R.id.nav_forecast);
        } else if (!(diseases[0].equals("null"))) {
            displaySelectedScreen(R.id.nav_diseases);
        } else if (!(crop[0].equals("null"))) {
            displaySelectedScreen(R.id.nav_crop);
        } else if (!(iScout[0].equals("null"))) {
            displaySelectedScreen(R.id.nav_iScout);
        } else {

            displaySelectedScreen(R.id.nav_add_station);
        }
        stopAnimation();
    }


    /**
     * Hides drawer entries for modules without a default station. count tracks only weather and
     * soil: when both are missing, the map and station overview entries are hidden too; otherwise
     * they are shown. Errors are logged and leave the menu as far as it got.
     */
    private void setMenuItems() {
        try {
            Menu myMenu = navigationView.getMenu();
            int count = 0;

            // An empty default list preselects the weather id.
            if (defaultStations.size() == 0) {
                id = R.id.nav_weather;
            }
            if (defaultStations == null) {
                return;
            }
            // An entry without ";" leaves the previously split array in place.
            if (defaultStations.get(0).contains(";")) {
                weather = Common.defaultStations.get(0).split(";");
            }
            if (weather[0].equals("null")) {
                count++;
                myMenu.findItem(R.id.nav_weather).setVisible(false);

            }
            if (defaultStations.get(1).contains(";")) {
                crop = Common.defaultStations.get(1).split(";");
            }
            if (crop[0].equals("null")) {
                myMenu.findItem(R.id.nav_crop).setVisible(false);
            }
            if (defaultStations.get(2).contains(";")) {
                iScout = Common.defaultStations.get(2).split(";");
            }
            if (iScout[0].equals("null")) {
                myMenu.findItem(R.id.nav_iScout).setVisible(false);

            }
            if (defaultStations.get(3).contains(";")) {
                forecast = Common.defaultStations.get(3).split(";");
            }
            if (forecast[0].equals("null")) {
                myMenu.findItem(R.id.nav_forecast).setVisible(false);

            }
            if (defaultStations.get(4).contains(";")) {
                diseases = Common.defaultStations.get(4).split(";");
            }



            if (diseases[0].equals("null")) {

                myMenu.findItem(R.id.nav_diseases).setVisible(false);
            }if (defaultStations.get(5).contains(";")) {
                soil = Common.defaultStations.get(5).split(";");
            }


            if (soil[0].equals("null")) {
                count++;

                myMenu.findItem(R.id.nav_soil).setVisible(false);
            }
            // Example: weather missing and soil present gives count 1, so map and overview stay
            // visible.
            if (count > 1) {


                myMenu.findItem(R.id.nav_station_overview).setVisible(false);
                myMenu.findItem(R.id.nav_map).setVisible(false);
            }else {
                myMenu.findItem(R.id.nav_station_overview).setVisible(true);
                myMenu.findItem(R.id.nav_map).setVisible(true);


            }


        } catch (Exception e) {
            Log.e("LOG",""+e);
        }

    }

    /**
     * Prepares defaults for a new user, then observes the user's database record. A missing record
     * is created with those defaults; an existing one restores the last selected station,
     * favourites, sensor and group order, data resolution and notification settings, and runs a
     * one-time migration for older stored versions.
     */
    protected void getUserDATA() {
        String pass;
        String USER_Name;

        // Defaults in stored string form, for a new record or a reset.
        String NewUserStringSensorCodeSequence = Login.convertListTOString(NewsensorSequence);

        String NewUserStringGroupCodeToDisplaySequence = Login.convertListTOString(NewgroupCodeToDisplaySequence);
        int defaultDataRes = 1;
        String DataResString = defaultDataRes + "";
        // Data resolution string: a 1 for the first value plus "#1" per group code, so a list of
        // two codes would give "1#1#1".
        for (int i = 0; i < NewgroupCodeToDisplaySequence.size(); i++) {
            defaultDataRes = 1;
            DataResString = DataResString + "#" + defaultDataRes;

        }
        USER_NAME = prefs.getString("UserName", "");
        pass = prefs.getString("PassWord", " ");
        isSigned = prefs.getBoolean("isSigned", false);
        Log.d("..Performance..", "User details upadated from database init");
        final StationListRepository stationListRepository = new StationListRepository(this);
        USER_Name = USER_NAME;
        String finalPass = pass;
        String finalDataResString = DataResString;
        // The observer is tied to this activity's lifecycle and runs on the UI thread whenever the
        // record list is delivered, which can be more than once.
        stationListRepository.getUserDetails(USER_NAME).observe(this, new Observer<List<UserData>>() {
            @Override
            public void onChanged(final List<UserData> list) {

                // No record: the selection is cleared and a record with default sequences and
                // resolution is inserted.
                if (list.isEmpty()) {
                    SELECTED_STATION = "";
                    SELECTED_STATION_NAME = "";
                    Common.SensorDataResolution = Common.convertStringTOList(finalDataResString, "#");
                    StationListRepository newUserRepository = new StationListRepository(MainActivity.this);
                    newUserRepository.insertUserData(USER_Name, finalPass, isSigned, null, null, "",
                            NewUserStringSensorCodeSequence, NewUserStringGroupCodeToDisplaySequence, finalDataResString,null);
                    newUserRepository.closeDB();

                } else {


                    try {
                        Log.d("..Performance..", "User details upadated from database   1");

                        // The mutable sequences are cleared and then replaced, either from the
                        // stored "#"-separated strings or by copies of the New* defaults, so
                        // clearing them leaves the final default lists intact.
                        sensorSequence.clear();
                        groupCodeToDisplaySequence.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // Only records whose name matches USER_NAME, ignoring case, are
                            // applied.
                            if (list.get(i).getUserName().equalsIgnoreCase(USER_NAME)) {
                                lastSelectedStation = list.get(i).getLastselecetdStation();
                                // Example: "S1;North" sets SELECTED_STATION to "S1" and
                                // SELECTED_STATION_NAME to "North"; a value without ";" sets only
                                // the id.
                                if (lastSelectedStation != null && !lastSelectedStation.isEmpty()) {
                                    SELECTED_STATION = lastSelectedStation.split(";")[0];
                                }
                                if (lastSelectedStation != null && lastSelectedStation.split(";").length > 1) {
                                    SELECTED_STATION_NAME = lastSelectedStation.split(";")[1];
                                }
                                String favStationsString = list.get(i).getFavoriteList();
                                // Favourites are ";"-separated; a single value is appended to the
                                // current list rather than replacing it.
                                if (favStationsString != null) {
                                    if (favStationsString.contains(";")) {
                                        favStations = new ArrayList<>(Arrays.asList(favStationsString.split(";")));
                                    } else {
                                        favStations.add(favStationsString);
                                    }
                                }

                                String sensorSeq = list.get(i).getSensorSequence();
                                String groupCodeToDisplaySeq = list.get(i).getGroupCodeToDisplaySequence();

                                // A stored resolution without "#" is ignored in favour of the
                                // defaults.
                                if (list.get(i).getDataResolution().contains("#")) {
                                    Common.SensorDataResolution = Common.convertStringTOList(list.get(i).getDataResolution(), "#");

                                } else {
                                    Common.SensorDataResolution = Common.convertStringTOList(finalDataResString, "#");
                                }

                                // Notification data is kept only when it holds "#"; otherwise both
                                // Common fields are cleared.
                                if (list.get(i).getNotificationData() != null && list.get(i).getNotificationData().contains("#") ){

                                    Common.NotificationsString = list.get(i).getNotificationData();
                                    Common.NotificationsStringArray = Common.convertStringTOList(list.get(i).getNotificationData(), "#");

                                }else{
                                    Common.NotificationsString = null;
                                    Common.NotificationsStringArray = null;

                                }

                                // Stored orders are used only when both contain "#"; otherwise
                                // both are reset to the defaults and written back.
                                if (sensorSeq != null && groupCodeToDisplaySeq != null) {
                                    if (sensorSeq.contains("#") && groupCodeToDisplaySeq.contains("#") ) {
                                        sensorSequence = new ArrayList<>(Arrays.asList(sensorSeq.split("#")));
                                        groupCodeToDisplaySequence = new ArrayList<>(Arrays.asList(groupCodeToDisplaySeq.split("#")));
                                    } else {
                                        sensorSequence = new ArrayList<>(NewsensorSequence);
                                        groupCodeToDisplaySequence = new ArrayList<>(NewgroupCodeToDisplaySequence);

                                        stationListRepository.updateUserSensorSequence(USER_NAME
                                                , NewUserStringSensorCodeSequence, NewUserStringGroupCodeToDisplaySequence);
                                    }

                                    // versionCode of the installed package; getPackageInfo can
                                    // throw, which the catch below logs.
                                    int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

                                    int prefVersionCode = prefs.getInt("VersionCode", 0);
                                    // stored version below 78: reset summary list, data resolution and sensor order
                                    if (prefVersionCode < 78 ) {
                                        // The current version is saved first, so this block runs
                                        // once, on the first start whose stored version is below
                                        // the threshold.
                                        SharedPreferences myPrefs = getSharedPreferences(MY_PREFS_NAME, 0);
                                        SharedPreferences.Editor editor = myPrefs.edit()
                                                .putInt("VersionCode", versionCode);
                                        editor.apply();
                                        Log.d("version update", "data updated " + prefVersionCode);
                                        StationListRepository updateRepository = new StationListRepository(MainActivity.this);
                                        // subList(1,10) takes items 1 through 9 of the default
                                        // summary list, nine in all, skipping the first.
                                        Common.Summary_Selected_List = Common.Summary_Card_Default_List.subList(1,10);
                                        String summaryCardList = Common.convertListTOString(Common.Summary_Selected_List);

                                        updateRepository.updateSummarySensorList(USER_NAME, summaryCardList);
                                        Common.SensorDataResolution = Common.convertStringTOList(finalDataResString, "#");
                                        updateRepository.updateDataresolutionList(USER_NAME, finalDataResString);
                                        updateRepository.updateUserSensorSequence(USER_NAME
                                                , NewUserStringSensorCodeSequence, NewUserStringGroupCodeToDisplaySequence);
                                        sensorSequence = new ArrayList<>(NewsensorSequence);
                                        groupCodeToDisplaySequence = new ArrayList<>(NewgroupCodeToDisplaySequence);
                                        // These nested checks compare the installed versionCode,
                                        // not the stored one.
                                        if(versionCode < 79 ){
                                            updateRepository.updateUserNotificationList(USER_NAME,null);
                                        }
                                        if(versionCode < 80 ) {
                                            StationListRepository summaryRepository = new StationListRepository(MainActivity.this);
                                            Common.Summary_Selected_List = Common.Summary_Card_Default_List.subList(1,10);
                                            String summaryCardList1 = Common.convertListTOString(Common.Summary_Selected_List);

                                            summaryRepository.updateSummarySensorList(USER_NAME, summaryCardList1);
                                        }

                                        if(versionCode < 85 ) {
                                            StationListRepository summaryRepository = new StationListRepository(MainActivity.this);
                                            Common.Summary_Selected_List = Common.Summary_Card_Default_List.subList(1,10);
                                            String summaryCardList1 = Common.convertListTOString(Common.Summary_Selected_List);

                                            summaryRepository.updateSummarySensorList(USER_NAME, summaryCardList1);
                                        }
                                    }

                                    Log.d("..Performance..", "User details upadated from database   2");
                                }
                            }
                            Log.d("..Performance..", "User details upadated from database");
                        }
                    } catch (Exception e) {
                        Log.e("MainActivity", "6- " + e.toString());
                    }



                }
            }
        });
        stationListRepository.closeDB();


    }


    /**
     * Publishes the parsed module defaults to Common.defaultStations in tag order, clears the
     * cached overview content, marks no screen as chosen and lets setMenuItems and
     * setDefaultMenuId pick the visible entries and the first screen. Called on the UI thread
     * after each station list response.
     */
    private void redirect() {


        String weather1 = modules.get(tags[0]);
        String crop1 = modules.get(tags[1]);
        String iScout1 = modules.get(tags[2]);
        String forecast1 = modules.get(tags[3]);
        String diseases1 = modules.get(tags[4]);
        String soil1 = modules.get(tags[5]);


        defaultStations = new ArrayList<String>();
        defaultStations.add(0, weather1);
        defaultStations.add(1, crop1);
        defaultStations.add(2, iScout1);
        defaultStations.add(3, forecast1);
        defaultStations.add(4, diseases1);
        defaultStations.add(5, soil1);

        StationOverviewFragment.content = null;
        // Zero means no screen chosen; setDefaultMenuId sets the real id through
        // displaySelectedScreen.
        id = 0;

        setMenuItems();
        stationlist.setText(SELECTED_STATION_NAME);
        setDefaultMenuId();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Resets the bottom tab for weather, forecast and soil, opens the chosen screen and closes the
     * drawer; returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_weather) {
            weatherBottomNavPosition = 0;
            Log.e("LOG","11111");
            displaySelectedScreen(R.id.nav_weather);
        } else if (id == R.id.nav_forecast) {
            forecastBottomNavPosition = 0;
            displaySelectedScreen(R.id.nav_forecast);
        } else if (id == R.id.nav_diseases) {
            displaySelectedScreen(R.id.nav_diseases);
        } else if (id == R.id.nav_soil) {
            soilMoistureBottomNavPosition = 0;
            displaySelectedScreen(R.id.nav_soil);
        } else if (id == R.id.nav_map) {
            displaySelectedScreen(R.id.nav_map);
        } else if (id == R.id.nav_crop) {
            displaySelectedScreen(R.id.nav_crop);
        } else if (id == R.id.nav_iScout) {
            displaySelectedScreen(R.id.nav_iScout);
        } else if (id == R.id.nav_station_overview) {
            displaySelectedScreen(R.id.nav_station_overview);
        } else if (id == R.id.nav_add_station) {
            displaySelectedScreen(R.id.nav_add_station);
        }
        else if (id == R.id.nav_user_prof) {

            displaySelectedScreen(R.id.nav_user_prof);
        } else if (id == R.id.nav_notifications) {

            displaySelectedScreen(R.id.nav_notifications);

        }


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Used while no station row is cached: copies the chosen module's default into the selected
     * station, name and last update time. For the map and overview it rebuilds the sensor label
     * list in a fixed order instead. A changed station is saved to the user record as "id;name".
     */
    private void setDefaultStationsID() {


        // Kept to detect whether the selection changed.
        String perSelected = SELECTED_STATION;
        String perSelcetedName = SELECTED_STATION_NAME;
        try {

            if (id == R.id.nav_weather) {
                SELECTED_STATION_NAME = weather[1];
                SELECTED_STATION = weather[0];
                LAST_UPDATE_TIME = weather[2];

            } else if (id == R.id.nav_forecast) {
                SELECTED_STATION_NAME = forecast[1];
                SELECTED_STATION = forecast[0];
                LAST_UPDATE_TIME = forecast[2];


            } else if (id == R.id.nav_diseases) {
                SELECTED_STATION = diseases[0];
                LAST_UPDATE_TIME = diseases[2];
                SELECTED_STATION_NAME = diseases[1];
                STATION_DISEASES_MODELS = DEFAULT_STATION_DISEASES_MODELS;


            } else if (id == R.id.nav_soil) {
                SELECTED_STATION = soil[0];
                SELECTED_STATION_NAME = soil[1];
                LAST_UPDATE_TIME = soil[2];

            } else if (id == R.id.nav_crop) {
                SELECTED_STATION = crop[0];
                SELECTED_STATION_NAME = crop[1];
                LAST_UPDATE_TIME = crop[2];


            } else if (id == R.id.nav_iScout) {
                SELECTED_STATION = iScout[0];
                SELECTED_STATION_NAME = iScout[1];
                LAST_UPDATE_TIME = iScout[2];

            } else if (id == R.id.nav_map) {
                // The map lists Battery and Last communication; both are added when either is
                // missing.
                if (!dataoverlistmain.contains(getString(R.string.Battery)) || !dataoverlistmain.contains(getString(R.string.Last_communication_map))) {
                    dataoverlistmain.add(getString(R.string.Battery));
                    dataoverlistmain.add(getString(R.string.Last_communication_map));
                }

                if (!dataoverlistmain.contains(getString(R.string.Plant_available_water))) {
                    dataoverlistmain.add(getString(R.string.Plant_available_water));
                }
                // Reordering: the labels move to listTemp and come back in a fixed order, so any
                // label outside that order is dropped. For example [Wind speed, Air temperature,
                // Battery] becomes [Air temperature, Wind speed, Battery].
                if (!listTemp.isEmpty()) {
                    listTemp.clear();
                }
                listTemp.addAll(dataoverlistmain);
                dataoverlistmain.clear();


                if (listTemp.contains(getString(R.string.Air_temperature))) {
                    dataoverlistmain.add(getString(R.string.Air_temperature));
                }
                if (listTemp.contains(getString(R.string.Rain_24_hours))) {
                    dataoverlistmain.add(getString(R.string.Rain_24_hours));
                }
                if (listTemp.contains(getString(R.string.Rain_48_hours))) {
                    dataoverlistmain.add(getString(R.string.Rain_48_hours));
                }
                if (listTemp.contains(getString(R.string.Rain_7_days))) {
                    dataoverlistmain.add(getString(R.string.Rain_7_days));
                }
                if (listTemp.contains(getString(R.string.Relative_humidity))) {
                    dataoverlistmain.add(getString(R.string.Relative_humidity));
                }
                if (listTemp.contains(getString(R.string.Wind_Speed))) {
                    dataoverlistmain.add(getString(R.string.Wind_Speed));
                }
                if (listTemp.contains(getString(R.string.Solar_radiation))) {
                    dataoverlistmain.add(getString(R.string.Solar_radiation));
                }

                if (listTemp.contains(getString(R.string.Leaf_Wetness))) {
                    dataoverlistmain.add(getString(R.string.Leaf_Wetness));
                }
                if (listTemp.contains(getString(R.string.Wet_bulb_temparature))) {
                    dataoverlistmain.add(getString(R.string.Wet_bulb_temparature));
                }
                if (listTemp.contains(getString(R.string.Soil_temperature))) {
                    dataoverlistmain.add(getString(R.string.Soil_temperature));
                }
                if (listTemp.contains(getString(R.string.Battery))) {
                    dataoverlistmain.add(getString(R.string.Battery));
                }
                if (listTemp.contains(getString(R.string.Last_communication_map))) {
                    dataoverlistmain.add(getString(R.string.Last_communication_map));
                }
                if (listTemp.contains(getString(R.string.Plant_available_water))) {
                    dataoverlistmain.add(getString(R.string.Plant_available_water));
                }
                // A blank or no longer listed map sensor falls back to the first label.
                if (MAP_SELECTED_STATION == "" || !dataoverlistmain.contains(MAP_SELECTED_STATION)) {
                    MAP_SELECTED_STATION = dataoverlistmain.get(0);
                }


            } else if (id == R.id.nav_station_overview) {
                // The overview shows Plant available water but removes Battery and Last data
                // reading; its fixed order also leaves out Last communication.
                if (!dataoverlistmain.contains(getString(R.string.Plant_available_water))) {
                    dataoverlistmain.add(getString(R.string.Plant_available_water));
                }
                dataoverlistmain.remove(getString(R.string.Battery));
                dataoverlistmain.remove(getString(R.string.Last_Data_Reading));


                if (!listTemp.isEmpty()) {
                    listTemp.clear();
                }
                listTemp.addAll(dataoverlistmain);
                dataoverlistmain.clear();


                if (listTemp.contains(getString(R.string.Air_temperature))) {
                    dataoverlistmain.add(getString(R.string.Air_temperature));
                }
                if (listTemp.contains(getString(R.string.Rain_24_hours))) {
                    dataoverlistmain.add(getString(R.string.Rain_24_hours));
                }
                if (listTemp.contains(getString(R.string.Rain_48_hours))) {
                    dataoverlistmain.add(getString(R.string.Rain_48_hours));
                }
                if (listTemp.contains(getString(R.string.Rain_7_days))) {
                    dataoverlistmain.add(getString(R.string.Rain_7_days));
                }
                if (listTemp.contains(getString(R.string.Relative_humidity))) {
                    dataoverlistmain.add(getString(R.string.Relative_humidity));
                }
                if (listTemp.contains(getString(R.string.Wind_Speed))) {
                    dataoverlistmain.add(getString(R.string.Wind_Speed));
                }
                if (listTemp.contains(getString(R.string.Solar_radiation))) {
                    dataoverlistmain.add(getString(R.string.Solar_radiation));
                }
                if (listTemp.contains(getString(R.string.Leaf_Wetness))) {
                    dataoverlistmain.add(getString(R.string.Leaf_Wetness));
                }
                if (listTemp.contains(getString(R.string.Wet_bulb_temparature))) {
                    dataoverlistmain.add(getString(R.string.Wet_bulb_temparature));
                }
                if (listTemp.contains(getString(R.string.Soil_temperature))) {
                    dataoverlistmain.add(getString(R.string.Soil_temperature));
                }
                if (listTemp.contains(getString(R.string.Plant_available_water))) {
                    dataoverlistmain.add(getString(R.string.Plant_available_water));
                }
                if (MAP_SELECTED_STATION == "" || !dataoverlistmain.contains(MAP_SELECTED_STATION)) {
                    MAP_SELECTED_STATION = dataoverlistmain.get(0);
                }


            }
            flag = false;
            // Persisted only when the station id changed.
            if (!SELECTED_STATION.equals(perSelected)) {
                StationListRepository stationListRepository = new StationListRepository(context);
                stationListRepository.updateLastSelectedStation(USER_NAME, SELECTED_STATION + ";" + SELECTED_STATION_NAME);
            }

        }  catch (ArrayIndexOutOfBoundsException e) {
            // A module array missing index 1 or 2 is logged and keeps the assignments made before
            // the failure.
            Log.e("MainActivity", "71- " + e.toString());
        }
        catch (Exception e) {
            Log.e("MainActivity", "7- " + e.toString());
        }


    }

    /**
     * Used once a station row is cached: keeps the current station when its row supports the
     * chosen module and otherwise switches to that module's default and loads its row. Weather
     * also falls back when no station is selected. Map and overview rebuild the label list as
     * setDefaultStationsID does. Unlike that method it does not save the selection.
     */
    private void setValidStationsID() {
        try {
            StationListRepository stationListRepository1 = new StationListRepository(this);
            if (id == R.id.nav_weather) {

                if (SELECTED_STATION == null || SELECTED_STATION.isEmpty()) {
                    SELECTED_STATION_NAME = weather[1];
                    SELECTED_STATION = weather[0];
                    LAST_UPDATE_TIME = weather[2];

                } else {
                    if (!stationData.getHasWeather()) {
                        SELECTED_STATION_NAME = weather[1];
                        SELECTED_STATION = weather[0];
                        LAST_UPDATE_TIME = weather[2];
                        // The row is reloaded so later checks see the new station's flags.
                        stationData = stationListRepository1.getStationData(SELECTED_STATION);
                    }
                }
            } else if (id == R.id.nav_forecast) {

                if (!stationData.getHasForecast()) {
                    SELECTED_STATION_NAME = forecast[1];
                    SELECTED_STATION = forecast[0];
                    LAST_UPDATE_TIME = forecast[2];
                    stationData = stationListRepository1.getStationData(SELECTED_STATION);

                }
            } else if (id == R.id.nav_diseases) {
                if (!stationData.getHasDiseases()) {
                    SELECTED_STATION = diseases[0];
                    LAST_UPDATE_TIME = diseases[2];
                    SELECTED_STATION_NAME = diseases[1];
                    stationData = stationListRepository1.getStationData(SELECTED_STATION);

                    // Falling back to the diseases default also restores that station's model
                    // list.
                    STATION_DISEASES_MODELS = DEFAULT_STATION_DISEASES_MODELS;
                }

            } else if (id == R.id.nav_soil) {
                if (!stationData.getHasSoilMoisture()) {
                    SELECTED_STATION = soil[0];
                    SELECTED_STATION_NAME = soil[1];
                    LAST_UPDATE_TIME = soil[2];
                    stationData = stationListRepository1.getStationData(SELECTED_STATION);
                }
            } else if (id == R.id.nav_crop) {

                if (!stationData.getHasCropView()) {

                    SELECTED_STATION = crop[0];
                    SELECTED_STATION_NAME = crop[1];
                    LAST_UPDATE_TIME = crop[2];
                    stationData = stationListRepository1.getStationData(SELECTED_STATION);

                }
            } else if (id == R.id.nav_iScout) {
                if (!stationData.getHasIscout()) {
                    SELECTED_STATION = iScout[0];
                    SELECTED_STATION_NAME = iScout[1];
                    LAST_UPDATE_TIME = iScout[2];
                    stationData = stationListRepository1.getStationData(SELECTED_STATION);

                }
            } else if (id == R.id.nav_map) {
                if (!dataoverlistmain.contains(getString(R.string.Battery)) || !dataoverlistmain.contains(getString(R.string.Last_communication_map))) {
                    dataoverlistmain.add(getString(R.string.Battery));
                    dataoverlistmain.add(getString(R.string.Last_communication_map));
                }
                if (!dataoverlistmain.contains(getString(R.string.Plant_available_water))) {
                    dataoverlistmain.add(getString(R.string.Plant_available_water));
                }
                if (!listTemp.isEmpty()) {
                    listTemp.clear();
                }
                listTemp.addAll(dataoverlistmain);
                dataoverlistmain.clear();


                if (listTemp.contains(getString(R.string.Air_temperature))) {
                    dataoverlistmain.add(getString(R.string.Air_temperature));
                }
                if (listTemp.contains(getString(R.string.Rain_24_hours))) {
                    dataoverlistmain.add(getString(R.string.Rain_24_hours));
                }
                if (listTemp.contains(getString(R.string.Rain_48_hours))) {
                    dataoverlistmain.add(getString(R.string.Rain_48_hours));
                }
                if (listTemp.contains(getString(R.string.Rain_7_days))) {
                    dataoverlistmain.add(getString(R.string.Rain_7_days));
                }
                if (listTemp.contains(getString(R.string.Relative_humidity))) {
                    dataoverlistmain.add(getString(R.string.Relative_humidity));
                }
                if (listTemp.contains(getString(R.string.Wind_Speed))) {
                    dataoverlistmain.add(getString(R.string.Wind_Speed));
                }
                if (listTemp.contains(getString(R.string.Solar_radiation))) {
                    dataoverlistmain.add(getString(R.string.Solar_radiation));
                }

                if (listTemp.contains(getString(R.string.Leaf_Wetness))) {
                    dataoverlistmain.add(getString(R.string.Leaf_Wetness));
                }
                if (listTemp.contains(getString(R.string.Wet_bulb_temparature))) {
                    dataoverlistmain.add(getString(R.string.Wet_bulb_temparature));
                }
                if (listTemp.contains(getString(R.string.Soil_temperature))) {
                    dataoverlistmain.add(getString(R.string.Soil_temperature));
                }
                if (listTemp.contains(getString(R.string.Battery))) {
                    dataoverlistmain.add(getString(R.string.Battery));
                }
                if (listTemp.contains(getString(R.string.Last_communication_map))) {
                    dataoverlistmain.add(getString(R.string.Last_communication_map));
                }
                if (listTemp.contains(getString(R.string.Plant_available_water))) {
                    dataoverlistmain.add(getString(R.string.Plant_available_water));
                }
                if (MAP_SELECTED_STATION == "" || !dataoverlistmain.contains(MAP_SELECTED_STATION)) {
                    MAP_SELECTED_STATION = dataoverlistmain.get(0);
                }


            } else if (id == R.id.nav_station_overview) {


                if (!dataoverlistmain.contains(getString(R.string.Plant_available_water))) {
                    dataoverlistmain.add(getString(R.string.Plant_available_water));
                }
                dataoverlistmain.remove(getString(R.string.Battery));
                dataoverlistmain.remove(getString(R.string.Last_Data_Reading));


                if (!listTemp.isEmpty()) {
                    listTemp.clear();
                }
                listTemp.addAll(dataoverlistmain);
                dataoverlistmain.clear();


                if (listTemp.contains(getString(R.string.Air_temperature))) {
                    dataoverlistmain.add(getString(R.string.Air_temperature));
                }
                if (listTemp.contains(getString(R.string.Rain_24_hours))) {
                    dataoverlistmain.add(getString(R.string.Rain_24_hours));
                }
                if (listTemp.contains(getString(R.string.Rain_48_hours))) {
                    dataoverlistmain.add(getString(R.string.Rain_48_hours));
                }
                if (listTemp.contains(getString(R.string.Rain_7_days))) {
                    dataoverlistmain.add(getString(R.string.Rain_7_days));
                }
                if (listTemp.contains(getString(R.string.Relative_humidity))) {
                    dataoverlistmain.add(getString(R.string.Relative_humidity));
                }
                if (listTemp.contains(getString(R.string.Wind_Speed))) {
                    dataoverlistmain.add(getString(R.string.Wind_Speed));
                }
                if (listTemp.contains(getString(R.string.Solar_radiation))) {
                    dataoverlistmain.add(getString(R.string.Solar_radiation));
                }
                if (listTemp.contains(getString(R.string.Leaf_Wetness))) {
                    dataoverlistmain.add(getString(R.string.Leaf_Wetness));
                }
                if (listTemp.contains(getString(R.string.Wet_bulb_temparature))) {
                    dataoverlistmain.add(getString(R.string.Wet_bulb_temparature));
                }
                if (listTemp.contains(getString(R.string.Soil_temperature))) {
                    dataoverlistmain.add(getString(R.string.Soil_temperature));
                }
                if (listTemp.contains(getString(R.string.Plant_available_water))) {
                    dataoverlistmain.add(getString(R.string.Plant_available_water));
                }
                if (MAP_SELECTED_STATION == "" || !dataoverlistmain.contains(MAP_SELECTED_STATION)) {
                    MAP_SELECTED_STATION = dataoverlistmain.get(0);
                }
            }
            flag = false;
        } catch (java.lang.NullPointerException e) {
            // A null row or a short module array is logged and leaves the selection as far as it
            // got.
            Log.e("MainActivity", "712- " + e.toString());
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("MainActivity", "713- " + e.toString());
        }


    }

    /**
     * Drawer view, bound in intiview and used by setMenuItems.
     */
    private NavigationView navigationView;
    /**
     * Single entry for switching screens: records the menu id, reconciles the selected station
     * unless flag is set, creates the module fragment or starts an activity, replaces the content
     * frame and closes the loader and drawer.
     */
    private void displaySelectedScreen(int itemId) {
        Log.d("..Performance..", "Side drawer Menu and default station Validate");
        Fragment fragment = null;
        // The profile screen leaves id unchanged, so the previous screen's id is passed to it as
        // Pre_Menu_ID.
        if (!(itemId == R.id.nav_user_prof)) {
            id = itemId;
        }


        // flag true skips reconciliation once, keeping a station chosen by an intent.
        if (flag == false) {
            if (stationData == null) {
                setDefaultStationsID();
            } else {
                setValidStationsID();
            }
        }


        stationlist.setText(SELECTED_STATION_NAME);
        switch (itemId) {
            case R.id.nav_map:
                stationlist.setVisibility(View.VISIBLE);
                isMapSensor = true;
                isStationOverview = false;
                fragment = new Maps(MAP_SELECTED_STATION, this);
                stationlist.setText(MAP_SELECTED_STATION);
                break;
            case R.id.nav_diseases:
                stationlist.setVisibility(View.VISIBLE);
                // The diseases screen starts a background fetch when the shared disease list is
                // empty, without waiting for it; forecast does the same for language strings.
                if (SYSTEM_DISEASES == null || SYSTEM_DISEASES.size() == 0) {
                    new GotDiseas().execute("");
                }
                tag = "diseases";
                isMapSensor = false;
                isStationOverview = false;


                stationlist.setText(SELECTED_STATION_NAME);
                fragment = new DiseaseFragment(this);
                break;
            case R.id.nav_forecast:
                stationlist.setVisibility(View.VISIBLE);
                if (Common.languageStrings == null || Common.languageStrings.size() == 0) {
                    new Gotlanguages().execute("");
                }
                tag = "forecast";
                isMapSensor = false;
                isStationOverview = false;
                fragment = new ForecastMain();
                break;
            case R.id.nav_weather:
                stationlist.setVisibility(View.VISIBLE);

                tag = "weather";
                fragment = new WeatherMain();
                stationlist.setVisibility(View.VISIBLE);
                stationlist.setText(SELECTED_STATION_NAME);
                isMapSensor = false;
                isStationOverview = false;
                break;

            case R.id.nav_soil:
                stationlist.setVisibility(View.VISIBLE);

                tag = "soil";
                isMapSensor = false;
                isStationOverview = false;

                fragment = new SoilFragment(this);
                break;
            case R.id.nav_crop:
                stationlist.setVisibility(View.VISIBLE);

                tag = "crop";
                isMapSensor = false;
                isStationOverview = false;
                stationlist.setText(SELECTED_STATION_NAME);
                fragment = new CropViewFragment(getString(R.string.CropVIEW), this);
                break;
            case R.id.nav_iScout:
                stationlist.setVisibility(View.VISIBLE);

                tag = "iScout";
                isMapSensor = false;
                isStationOverview = false;

                stationlist.setText(SELECTED_STATION_NAME);
                fragment = new CropViewFragment(getString(R.string.iSCOUT), this);
                break;
            case R.id.nav_station_overview:
                stationlist.setVisibility(View.VISIBLE);

                // The overview cannot show Battery or Last data reading, so such a selection falls
                // back to the first label.
                if (Common.MAP_SELECTED_STATION.equalsIgnoreCase(getString(R.string.Battery)) || Common.MAP_SELECTED_STATION.equalsIgnoreCase(getString(R.string.Last_Data_Reading))) {
                    Common.MAP_SELECTED_STATION = dataoverlistmain.get(0);
                }

                isStationOverview = true;
                isMapSensor = false;

                fragment = new StationOverviewFragment(Common.MAP_SELECTED_STATION, tag);
                stationlist.setText(Common.MAP_SELECTED_STATION);
                break;
            case R.id.nav_add_station:
                // The add-station screen hides the station button.
                runOnUiThread(new Runnable() {
                    public void run() {

                        stationlist.setVisibility(View.GONE);
                    }
                });


                fragment = new AddRemoveStation();
                break;
            // Profile and notifications start activities; fragment stays null, so the content
            // frame keeps its current fragment.
            case R.id.nav_user_prof:
                isMapSensor = false;
                isStationOverview = false;
                Intent prfIntent = new Intent(getApplicationContext(), UserProfileActivity.class);
                prfIntent.putExtra("Pre_Menu_ID", id);
                startActivity(prfIntent);
                break;

            case R.id.nav_notifications:
                isMapSensor = false;
                isStationOverview = false;
                Intent intent1 = new Intent(getApplicationContext(), PaginatedNotifications.class);
                intent1.putExtra("Pre_Menu_ID", id);
                startActivity(intent1);
                break;

        }
        flag = false;
        // Throws if the context was never set.
        requireContext();
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_frame, fragment);
            // commitAllowingStateLoss lets the switch happen even after the activity state was
            // saved, at the cost of the transaction being lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }

        stopAnimation();
        Log.d("..Performance..", "SIde drawer menu navigation");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Returns the context stored in onCreate and throws IllegalStateException while it is null.
     */
    public final Context requireContext() {
        Context context = this.context;
        if (context != null) {
            return context;
        } else {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
    }

    @Override
    protected void onPostResume() {
        // Times are in seconds: TOKEN_EXPIRY_TIME is a lifetime counted from TIME_CURRENT with a
        // 50 s margin, REFRESH_TOKEN_EXPIRY_TIME a point in time. For example TIME_CURRENT 1000
        // and TOKEN_EXPIRY_TIME 3600 pass the first test from 4550 on; with a refresh expiry of
        // 4000, login opens.
        super.onPostResume();
        long current_time = System.currentTimeMillis() / 1000L;
        Log.d("Login", "Intent");
        if (current_time - Common.TIME_CURRENT >= (Common.TOKEN_EXPIRY_TIME - 50) && Common.REFRESH_TOKEN_EXPIRY_TIME < current_time) {
            redirectToLogin();
        }
    }

    @Override
    public void onBackPressed() {
        // Back toggles the drawer instead of leaving; this handler does not call super.
        requireContext();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1001 marks GPS as enabled and asks for a
        // one-shot location.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                isGPS = true;
                isContinue = false;
                getLocation();
            }
        }
    }


    /**
     * Background download of the disease list: GET system/diseases with the access token. On 200
     * Gson turns the body into Common.SYSTEM_DISEASES; otherwise the loader is closed and the
     * server's error text shown with a retry button. Errors are logged.
     */
    public class GotDiseas extends AsyncTask {

        public GotDiseas() {
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                String path = "system/diseases";
                ServerRequest mServer = new ServerRequest(MainActivity.this.context, Common.URL_API, path, Common.TOKEN_ACCESS);
                mServer.makeGetRequest();
                if (mServer.getResponseCode() == 200) {
                    try {
                        String jsonString = mServer.getResponseContent();
                        Gson gson = new GsonBuilder().create();
                        // The TypeToken gives Gson the element type Diseases, so the result is a
                        // collection of Diseases stored as a List.
                        Common.SYSTEM_DISEASES = (List) gson.fromJson(jsonString, new TypeToken<Collection<Diseases>>() {
                        }.getType());
                        Log.d("..Performance..", "Station profile-- Diseases and Translation List");
                    } catch (JsonSyntaxException e) {
                        Log.e("Main Disease", e.toString());
                    }
                } else {
                    stopAnimation();
                    showMessage(mServer.getErrorContent());
                }
            } catch (Exception e) {
                Log.e("MainActivity", "13- " + e.toString());
            }
            return "";
        }
    }

    /**
     * Background download of UI translations for the user language from system/languages/api/ plus
     * the language. Each pair is merged into Common.languageStrings, and for the keys in
     * ForecastSensorlLst the translation is mapped back to its key; "Temperature" translated as
     * "Temperatur" gives "Temperatur" to "Temperature".
     */
    public class Gotlanguages extends AsyncTask {

        public Gotlanguages() {
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                String path = "system/languages/api/" + Common.getUserLanguage();
                ServerRequest mServer = new ServerRequest(MainActivity.this.context, Common.URL_API, path, Common.TOKEN_ACCESS);
                mServer.makeGetRequest();
                if (mServer.getResponseCode() == 200) {
                    String jsonString = mServer.getResponseContent();
                    // Parsing into a JSONObject first rejects a body that is not a JSON object
                    // before Gson reads it.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    try {
                        Map<String, String> allEntries = new HashMap<String, String>();
                        Type type = new TypeToken<HashMap<String, String>>() {
                        }.getType();
                        allEntries = new Gson().fromJson(jsonString, type);

                        // The reverse mapping is rebuilt each time, while languageStrings keeps
                        // earlier entries.
                        Common.ForecastSensorMapping=new HashMap<>();
                        for (Map.Entry<String, String> entry : allEntries.entrySet()) {
                            Common.languageStrings.put(entry.getKey(), entry.getValue());
                            if(ForecastSensorlLst.contains(entry.getKey())) {
                                Common.ForecastSensorMapping.put(entry.getValue(), entry.getKey());
                            }

                        }

                    } catch (Exception e) {
                        Log.e("MainActivity", "10- " + e.toString());
                    }

                } else {
                    stopAnimation();
                    showMessage(mServer.getErrorContent());
                }
            } catch (Exception e) {
                Log.e("MainActivity", "12- " + e.toString());
            }
            return "";
        }
    }

    /**
     * Fetches the user's stations with convertMetaImperial=true, asynchronously. Callbacks run on
     * an OkHttp thread, where parsing and the database insert happen; UI work goes through
     * runOnUiThread.
     */
    public void getStationList() {
        Log.d("..Performance..", "Station list start init  user/stations?convertMetaImperial=true");
        ServerRequest mServer = new ServerRequest(getApplicationContext(), Common.URL_API, "user/stations?convertMetaImperial=true", TOKEN_ACCESS);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Sends JSON headers, the user language and a bearer token taken from ServerRequest.token.
        Request request = new Request.Builder()
                .url(URL_API + "user/stations?convertMetaImperial=true")
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A network failure shows the error dialog, whose OK button retries this fetch.
                runOnUiThread(new Runnable() {
                    public void run() {
                        showMessage(getString(R.string.msg_error_occurred));
                    }
                });
            }


            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                String httpresponse = response.body().string();
                content = httpresponse;
                // "null;null" marks a module that has no default station yet
                for (int i = 0; i < tags.length; i++) {
                    // Every slot is reset before parsing because setDefaultStations calls
                    // equalsIgnoreCase on each slot value and needs the marker to know a slot is
                    // free.
                    modules.put(tags[i], "null;null");
                }

                Log.d("..Performance..", "Station list start station 1 response");
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    if (jsonArray.length() > 0) {
                        // Meta labels are parsed first, then parseAndLoadContent fills the slots,
                        // and redirect on the UI thread publishes them and opens the first screen.
                        parseMetaSensorList(jsonArray);
                        parseAndLoadContent(jsonArray);

                        runOnUiThread(new Runnable() {
                            public void run() {
                                stationlist.setText(SELECTED_STATION_NAME);
                                redirect();
                            }
                        });


                    } else {
                        // An empty list leaves every slot "null;null", so redirect hides all
                        // module entries plus map and overview and opens the add-station screen.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                redirect();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // An unparsable body closes the loader and shows the error dialog with retry.
                    Log.e("MainActivity", "8- " + e.toString());
                    runOnUiThread(new Runnable() {
                        public void run() {
                            stopAnimation();
                            showMessage(getString(R.string.msg_error_occurred));
                        }
                    });
                }


            }
        });
    }



    /**
     * Tells the server when the bell was tapped: PUT user/bell-clicks with {"bellClick": epoch
     * millis}. The call is fire-and-forget; the response body is read and discarded and failures
     * are ignored.
     */
    public void updateBellNotification(){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bellClick", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // OkHttp 3 form of RequestBody.create, media type first.
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(URL_API + "user/bell-clicks")
                .put(body)
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + TOKEN_ACCESS)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                String httpresponse = response.body().string();


            }
        });

    }



    /**
     * Asks user/new-notifications for the unread count. On a JSON answer, new_notifications is
     * stored in Common.notificationCount and shown on the badge; parse errors are logged and
     * network failures ignored.
     */
    public void getNotificationCount(){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(URL_API + "user/new-notifications")
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + TOKEN_ACCESS)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String httpresponse = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(httpresponse);
                    Common.notificationCount = jsonObject.getInt("new_notifications");
                    // OkHttp calls back on its own thread, so the badge view is updated through
                    // the UI thread.
                    runOnUiThread(() -> notifiationIcon.setBadgeValue(Common.notificationCount));

                } catch (JSONException e) {
                    Log.e("MainActivity Notif", "8- " + e.toString());
                }             }
        });
    }

    /**
     * Refreshes the badge from Common.notificationCount when the push service reports a change.
     */
    @Override
    public void onCountChanged(int newCount) {
        notifiationIcon.setBadgeValue(Common.notificationCount);
    }

}
