/*
 * Signs a user in with an OAuth password-grant request and then opens MainActivity. onCreate
 * starts a device location fix, marks every module slot empty, builds the device-id lists and
 * wires the form through initializeControls, which also offers saved signed-in usernames as
 * suggestions. The Sign In button validates the input, deletes stored station rows and runs
 * authenticateUser on a worker thread. On success, authenticateUser stores the tokens in Common
 * and shared preferences, subscribes to push messaging and posts the messaging token; the
 * asynchronous callbacks of that last step call redirect. The station, translation and disease
 * loaders share the static Common state and the modules map, which parseAndLoadContent fills
 * through setDefaultStations and setLastSlectedStaionAsDefault.
 */
package com.evtadex.fieldclimate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evtadex.fieldclimate.Utils.GpsUtils;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.StationOverviewFragment;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.StationRow;
import com.evtadex.fieldclimate.model.DBAdapter;
import com.evtadex.fieldclimate.model.Diseases;
import com.evtadex.fieldclimate.model.Licenses;
import com.evtadex.fieldclimate.model.User;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.stationListDatabase.UserData;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login activity where user logs into his account with his credentials
 */

public class Login extends AppCompatActivity implements LifecycleOwner {
    //Declaration
    public String UserPassword = "";
    /**
     * The instance lists here and the static sensorSequence and groupCodeToDisplaySequence below
     * hold the same codes in the same order, so edit each pair together.
     */
    public ArrayList<String> NewsensorSequence = new ArrayList<String>(Arrays.asList("5", "53", "1", "2", "4", "12", "6", "66", "16", "3", "8", "9", "15", "10", "68", "17", "22", "666666", "45", "48", "64", "49", "14", "27", "28", "30", "39", "67", "40", "7", "43", "69", "70", "71", "72"));
    public ArrayList<String> NewgroupCodeToDisplaySequence = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "13", "14", "15", "16", "17", "21", "22", "26", "27", "28", "29", "30", "35", "37", "38", "39", "40", "41", "43", "45", "46", "48", "49", "50", "51", "52", "53", "58", "59", "66", "67", "68", "666666", "69", "70", "71", "72"));
    public static ArrayList<String> sensorSequence = new ArrayList<String>(Arrays.asList("5", "53", "1", "2", "4", "12", "6", "66", "16", "3", "8", "9", "15", "10", "68", "17", "22", "666666", "45", "48", "64", "49", "14", "27", "28", "30", "39", "67", "40", "7", "43", "69", "70", "71", "72"));
    public static ArrayList<String> groupCodeToDisplaySequence = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "12", "13", "14", "15", "16", "17", "21", "22", "26", "27", "28", "29", "30", "35", "37", "38", "39", "40", "41", "43", "45", "46", "48", "49", "50", "51", "52", "53", "58", "59", "66", "67", "68", "666666", "69", "70", "71", "72"));


    public String tag = Login.class.getSimpleName();

    /**
     * Rebuilt on each parseAndLoadContent call and filled in response order with each station
     * whose licenses block parsed.
     */
    public static ArrayList<StationRow> stationsListTemp;
    /**
     * Device ids counted as iScout devices; onCreate replaces this list with a one-element list.
     */
    public static ArrayList<Integer> iScoutList = new ArrayList<>();
    /**
     * Device ids whose stations get both the weather and soil-moisture flags and fill both of
     * those module slots; created in onCreate.
     */
    public static ArrayList<Integer> weatherStationList;
    /**
     * Station ids checked in parseAndLoadContent to set each inserted row's favourite flag.
     */
    public ArrayList<String> favStations = new ArrayList<>();

    private TextView registertext;
    private StringBuilder stringBuilder;
    private TextView txtContinueLocation;
    //buttons declaration
    private Button btnLocation;
    private Button btnContinueLocation;

    //Request of location
    private LocationRequest locationRequest;
    //Call back for location
    private LocationCallback locationCallback;

    //Providing current location
    private FusedLocationProviderClient mFusedLocationClient;

    /**
     * Scratch fields that parseAndLoadContent overwrites for every station before passing them to
     * insertTask, so afterwards they hold the values of the last station reached.
     */
    public String stationId, lastCommunication, maxDate, deviceName, disease_models, stationName;
    public UserData userData = new UserData();
    /**
     * Coordinates of the station chosen for the weather slot, written by both default-station
     * methods: Lating receives coordinates index 0 and Loting index 1.
     */
    public static Double Loting, Lating;

    /**
     * Module flags recomputed for each station in parseAndLoadContent and handed to insertTask;
     * they stay null until the first station is parsed.
     */
    public Boolean hasWeather, hasSoilMoisture, hasForecast, hasCropView, hasIscout;
    /**
     * Counts slot assignments made by the two default-station methods and is reset to zero in
     * onCreate; the selected-station method counts even when it overwrites a filled slot.
     */
    public static int module_count;
    public Boolean haseDiseases;
    public Boolean hasFavourite;
    public String favList;
    public String data;
    /**
     * The activity itself as Context, used for dialogs, repositories, adapters and server
     * requests.
     */
    Context context = this;
    public static ArrayList<Integer> cropViewList;

    private ProgressDialog dialog = null;
    /**
     * Raw station-list JSON from the last successful GotStations request.
     */
    public static String content;
    /**
     * Slot map keyed by the entries of tags. Each value is either the sentinel "null;null" for an
     * empty slot or "stationId;title;time" once a station is assigned.
     */
    private HashMap<String, String> modules = new HashMap<String, String>();
    /**
     * Order matters: the default-station methods address slots by index (0 weather, 1 crop, 2
     * iScout, 3 forecast, 4 diseases, 5 soil), so reordering moves device types into other slots.
     */
    private String tags[] = {"weather", "crop", "iScout", "forecast", "diseases", "soil"};
    public String lastSelectedStation;
    /**
     * stationLatitude and stationLongitude are per-station scratch values, overwritten for every
     * station that parseAndLoadContent reads.
     */
    private double mLatitude = 0, mLongitude = 0, stationLatitude = 0, stationLongitude = 0;
    private boolean isContinue = false, isGPS = false;
    /**
     * onCreate replaces this with an empty-provider Location; parseAndLoadContent copies the
     * Common coordinates into it before each distance calculation.
     */
    private Location myCurrentLocation = new Location("gps");
    /**
     * Distance from the device to the current station in kilometres, or Double.MAX_VALUE when the
     * station has no position.
     */
    private double stationDistance;
    public String TAG = "Push notify";
    /**
     * Names of saved users whose signed flag is set; it backs the username suggestion adapter and
     * is cleared on each repository change.
     */
    private List<String> savedUsersList = new ArrayList<>();

    //Convert an arraylist to string
    public static String convertListTOString(ArrayList<String> arrayListOfString) {

        // Appends each element followed by "#", so ["a","b"] gives "a#b#" with a trailing
        // separator, and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String s : arrayListOfString) {
            sb.append(s + "#");
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears MainActivity.stationData, then starts location, module-slot and device-list setup
        // before the form is wired.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        MainActivity.stationData = null;
        //location
        myCurrentLocation = new Location("");
        // The fix arrives asynchronously, so the coordinates copied just below may still be the
        // previous Common values; parseAndLoadContent copies them again before it measures
        // distances.
        getCurrentDeviceLocation();
        myCurrentLocation.setLatitude(Common.mLatitude);
        myCurrentLocation.setLongitude(Common.mLongitude);

        //Set modules
        module_count = 0;
        // Marks every slot with the "null;null" sentinel that setDefaultStations compares against
        // before filling a slot.
        for (int x = 0; x < tags.length; x++) {
            modules.put(tags[x], "null;null");
        }
        // Device ids treated as weather stations
        weatherStationList = new ArrayList<Integer>();
        weatherStationList.add(0);
        weatherStationList.add(1);
        weatherStationList.add(2);
        weatherStationList.add(6);
        weatherStationList.add(7);
        weatherStationList.add(8);
        weatherStationList.add(28);
        weatherStationList.add(49);
        weatherStationList.add(50);
        weatherStationList.add(51);
        weatherStationList.add(52);
        weatherStationList.add(100);

        cropViewList = new ArrayList<Integer>();
        cropViewList.add(70);
        cropViewList.add(71);
        cropViewList.add(73);

        iScoutList = new ArrayList<Integer>();
        iScoutList.add(72);

        // The result is not used here; the call matters only for the no-connection dialog it shows
        // when no network is active.
        isInternetOn(context);
        //initializing control
        initializeControls();
    }


    //To check firebase nptification settings
    public void initFireBaseMessagingService() {
        // Android O and later need a notification channel before notifications show; creating a
        // channel whose id already exists does not add a second one, so this can run on every
        // login.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        if (this.getIntent().getExtras() != null) {
            for (String key : this.getIntent().getExtras().keySet()) {
                Object value = this.getIntent().getExtras().get(key);
            }
        }
    }

    /**
     * Launches registration webpage
     *
     * @param view View
     */
    public void getRegisterationpage(View view) {
        // Opens the registration page in whichever app handles ACTION_VIEW for the URI; when no
        // such app exists, the ActivityNotFoundException is swallowed and nothing happens.
        try {
            Uri uri = Uri.parse("https://ng.fieldclimate.com/auth/registration/");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // No app available to open the link
        }
    }

    /**
     * Geting longitude and latitude of user device
     */

    public void getCurrentDeviceLocation() {
        // Prepares the location client, a high-accuracy request with a 10-second interval and a
        // 5-second fastest interval, and a callback that copies each fix into Common.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        locationRequest = LocationRequest.create();

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10 * 1000); // 10 seconds
        locationRequest.setFastestInterval(5 * 1000); // 5 seconds

        // GpsUtils is asked to enable GPS, and its listener stores the result in isGPS, which the
        // check further down reads.
        new GpsUtils(getApplicationContext(), this).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                // turn on GPS
                isGPS = isGPSEnable;
            }
        });

        // Each non-null fix updates the Common latitude, longitude and altitude. In continuous
        // mode the fix is also appended to txtContinueLocation; otherwise updates are removed
        // after the first fix, so the request behaves as a one-shot fix.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null)
                    return;

                for (Location location : locationResult.getLocations()) {
                    if (location != null) {

                        Common.mLatitude = location.getLatitude();
                        Common.mLongitude = location.getLongitude();
                        double altitude = location.getAltitude();
                        Common.mAltitude = altitude;
                        if (isContinue) {
                            stringBuilder.append(Common.mLatitude)
                                    .append("-")
                                    .append(Common.mLongitude)
                                    .append("\n\n");
                            txtContinueLocation.setText(stringBuilder.toString());
                        }

                        if (!isContinue && mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(locationCallback);
                        }
                    }
                }
            }
        };

        // Without GPS the request stops here with a toast; onActivityResult later sets isGPS and
        // calls getLocation when it receives request code 1001 with RESULT_OK.
        if (!isGPS) {
            Toast.makeText(this, "Please turn on GPS", Toast.LENGTH_SHORT).show();
            return;
        }
        isContinue = false;
        getLocation();
    }

    /**
     * Requests permission with code 1000 when neither fine nor coarse location is granted, leaving
     * the rest to onRequestPermissionsResult. Otherwise it uses the last known location and falls
     * back to live updates.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
        } else {

            if (isContinue) {
                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            } else {
                // getLastLocation can deliver null, for example when no recent fix is cached; in
                // that case updates are started so that the callback supplies the position
                // instead.
                mFusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
                    if (location != null) {

                        Common.mLatitude = location.getLatitude();
                        Common.mLongitude = location.getLongitude();
                        double altitude = location.getAltitude();
                        Common.mAltitude = altitude;
                    } else {
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }
                });
            }
        }
    }

    /**
     * Handles code 1000 from getLocation by repeating its location branch once permission is
     * granted; only the first entry of grantResults is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isContinue) {
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    } else {
                        mFusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
                            if (location != null) {

                                Common.mLatitude = location.getLatitude();
                                Common.mLongitude = location.getLongitude();

                                double altitude = location.getAltitude();
                                Common.mAltitude = altitude;

                            } else {
                                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                            }
                        });
                    }
                } else {
                    // When permission is denied, Common keeps its previous coordinates, and
                    // station distances are measured from them.
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * On request code 1001 with RESULT_OK, GPS is recorded as on and getLocation is retried; other
     * codes and results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    isGPS = true;
                    getLocation();
                }
                break;
        }
    }

    /**
     * Checks whether user device connected to internet or not
     *
     * @param mContext Context
     */
    private boolean isInternetOn(Context mContext) {

        // A null active network counts as offline; any active network counts as connected, even
        // one without working internet access.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if ((activeNetwork == null)) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(mContext);
            dlgAlert.setTitle(getResources().getString(R.string.app_name));
            dlgAlert.setMessage(R.string.NO_Internet_Connection);
            dlgAlert.setPositiveButton("OK", null);
            dlgAlert.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets up the login form controls
     */

    protected void initializeControls() {

        //Declaring
        final Button btnLogin = (Button) findViewById(R.id.btnLogin);
        // Binds the form views, stores the display size in Common, resets Common.languageStrings,
        // and fills username suggestions from the repository's saved users before attaching the
        // Sign In handler.
        registertext = (TextView) findViewById(R.id.register);

        final AppCompatAutoCompleteTextView userName = (AppCompatAutoCompleteTextView) findViewById(R.id.usrName);

        final EditText userPassword = (EditText) findViewById(R.id.usrPassword);
        AppCompatCheckBox loginCheckBox = (AppCompatCheckBox) findViewById(R.id.LoginCheckBox);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Must run before getTranslations, which puts entries into this map without creating it.
        Common.languageStrings = new HashMap<String, String>();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Common.DISPLAY_HEIGHT = displaymetrics.heightPixels;
        Common.DISPLAY_WIDTH = displaymetrics.widthPixels;

        registertext.setPaintFlags(registertext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        StationListRepository repository = new StationListRepository(context);
        LiveData<List<UserData>> usersList = repository.getAllUsers();

        // The observer is tied to this activity's lifecycle and runs again on every LiveData
        // change, rebuilding the suggestion list and its listeners each time.
        usersList.observe(this, new Observer<List<UserData>>() {
            @Override
            public void onChanged(List<UserData> userData) {
                if (!userData.isEmpty()) {

                    savedUsersList.clear();
                    for (int i = 0; i < userData.size(); i++) {
                        // Only users whose signed flag is set appear as suggestions.
                        if (userData.get(i).getSigned())
                            savedUsersList.add(userData.get(i).getUserName());
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.login_saved_users, savedUsersList);
                    // showDropDown on focus and on click opens the saved-name list without waiting
                    // for typed text.
                    userName.setThreshold(0);
                    userName.setAdapter(adapter);
                    userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                userName.showDropDown();
                            }
                        }
                    });

                    userName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userName.showDropDown();
                        }
                    });
                    userName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The adapter position refers to the possibly filtered dropdown, so
                            // the matching index in userData is looked up by name; without a
                            // match, the adapter position is used as it is.
                            String selectedItem = parent.getItemAtPosition(position).toString();

                            for (int i = 0; i < userData.size(); i++) {
                                if (userData.get(i).getUserName().equals(selectedItem)) {
                                    position = i;
                                    break;
                                }
                            }
                            // For a signed user, the stored password is filled in, the cursor
                            // moves to its end and the login check box is checked.
                            if (userData.get(position).getSigned()) {
                                userPassword.setText(userData.get(position).getPassWord());
                                int pos = userPassword.length();
                                userPassword.setSelection(pos);
                                loginCheckBox.setChecked(true);
                            }
                        }
                    });
                } else {
                    // With no saved users, the password field is cleared.
                    userPassword.setText("");
                    int pos = userPassword.length();
                    userPassword.setSelection(pos);
                }

            }
        });

        //get user details
        User currentUser = getAllUsers();

        // Set on Click Listener on Sign In button ,check login details
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Log.d("..Performance..","Loin start");
                StationListRepository stationListRepository = new StationListRepository(getApplicationContext());
                // Stored station rows are deleted and Common.defaultStations is reset on every
                // press, before any input is validated.
                stationListRepository.deleteAllData();
                stationListRepository.closeDB();
                Common.defaultStations = new ArrayList();
                // The username is lower-cased and trimmed both for the check and for the request,
                // so " Name " is sent as "name".
                String trimmedUserName = userName.getText().toString().toLowerCase().trim();
                String trimmedPassword = userPassword.getText().toString().trim();

                // validate username
                if (trimmedUserName.isEmpty() || trimmedUserName.length() == 0 || trimmedUserName.equals("") || trimmedUserName == null) {
                    userName.setError(getString(R.string.Please_enter_your_username));
                    userName.requestFocus();
                }
                // Validate password
                else if (trimmedPassword.isEmpty() || trimmedPassword.length() == 0 || trimmedPassword.equals("") || trimmedPassword == null) {
                    userPassword.setError(getString(R.string.Please_enter_your_password));
                    userPassword.requestFocus();
                }
                //call login function
                else if (isInternetOn(context)) {
                    // Locks the orientation and shows the loader; the failure paths in
                    // authenticateUser remove it through stopAnimation.
                    startAnimation("");
                    final String username = userName.getText().toString().toLowerCase().trim();
                    // Unlike the emptiness check above, the password is sent as typed, so leading
                    // and trailing spaces are kept, while a whitespace-only password was already
                    // rejected.
                    final String userpassword = userPassword.getText().toString();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(arg0.getApplicationWindowToken(), 0);
                    // authenticateUser makes blocking network calls, so it runs off the main
                    // thread; its messages reach the screen through showMessage, which posts to
                    // the UI thread.
                    Thread authAndLoadStationsThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            authenticateUser(username, userpassword);
                        }

                    });
                    authAndLoadStationsThread.start();
                }

            }
        });

    }

    //Get translations from server
    public void getTranslations() {
        try {
            // Requests the string table for the user's language from the API path
            // "system/languages/api/" followed by the language code.
            String trimmedRequest = "system/languages/api/" + Common.getUserLanguage();
            ServerRequest serverRequest = new ServerRequest(context, Common.URL_API, trimmedRequest, Common.TOKEN_ACCESS);
            serverRequest.makeGetRequest();

            if (serverRequest.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Strings fetched successfully
                String responseMessage = serverRequest.getResponseContent();

                // Create a new JSON object from the response
                JSONObject jMyParser = new JSONObject(responseMessage);
                // The JSONObject parse just above throws for a body that is not a JSON object, and
                // the outer catch logs that before any string is stored.
                try {
                    HashMap<String, String> storedLanguage = new HashMap<>();
                    Gson gson = new Gson();
                    Type type = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    storedLanguage = gson.fromJson(responseMessage, type);

                    // Rebuilt on each call as a reverse lookup from translated text to key,
                    // limited to keys in MainActivity.ForecastSensorlLst. A key "k" with value
                    // "Text" gives the entry "Text" to "k"; if two keys share a value, the one
                    // iterated last wins.
                    Common.ForecastSensorMapping = new HashMap<>();
                    for (Map.Entry<String, String> item : storedLanguage.entrySet()) {

                        // Entries are merged into languageStrings, so a key loaded earlier is
                        // overwritten and keys absent from this response stay.
                        Common.languageStrings.put(item.getKey(), item.getValue());
                        if (MainActivity.ForecastSensorlLst.contains(item.getKey())) {
                            Common.ForecastSensorMapping.put(item.getValue(), item.getKey());
                        }
                    }
                } catch (Exception e) {
                    Log.e(Common.TAG, e.getMessage());
                }
            } else {
                // On a non-OK status, the loader is stopped and the server's error text is shown.
                stopAnimation();
                String error = serverRequest.getErrorContent();
                showMessage(error);
            }
        } catch (Exception e) {
            Log.e(Common.TAG, "Failed to load translations", e);
        }
    }

    //For animation
    @SuppressLint("SourceLockedOrientationActivity")
    protected void startAnimation(String message) {

        // Locks the current orientation so that rotation does not recreate the activity while a
        // request runs; stopAnimation releases the lock.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
        AlertClass.startLoading(Login.this);
    }

    /**
     * <p>Perform User's key authentication. This method also navigates to the
     * MainActivity class if authentication is successful</p>
     */

    public void authenticateUser(final String username, final String userpassword) {
        // Builds a form-encoded password-grant body with each value URL-encoded (a username "a b"
        // becomes "a+b") and posts it to the token endpoint. It is called from the worker thread
        // started by the Sign In handler.
        try {
            // Request from server for user authentication
            // Grant type
            String parameters = "grant_type=password";
            // Client ID
            parameters += "&client_id=" +
                    URLEncoder.encode(Common.APPLICATION_ID, "UTF-8");
            // Client Secret
            parameters += "&client_secret=" +
                    URLEncoder.encode(Common.APPLICATION_SECRET, "UTF-8");
            // User name
            parameters += "&username=" +
                    URLEncoder.encode(username, "UTF-8");
            // Password
            parameters += "&password=" +
                    URLEncoder.encode(userpassword, "UTF-8");

            // Create the ServerRequest object which will do the communication
            // Note that this is the case where the user has not been authorized yet,
            // so 'isAuthorizationRequest' parameter is set to true
            ServerRequest serverRequest = new ServerRequest(context, Common.URL_OAUTH_TOKEN, "", "");
            serverRequest.setIsAuthorizationRequest(true);
            serverRequest.makePostRequest(parameters);
            // Only HTTP 200 counts as success; any other status shows the generic
            // invalid-combination message.
            if (serverRequest.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Log.d("..Performance..","Loin Success");
                // Access Token fetched successfully
                // Create and store the Token information
                String responseContent = serverRequest.getResponseContent();

                // An empty body on status 200 skips every step below.
                if (!responseContent.isEmpty()) {

                    // Create new JSON object from content
                    JSONObject jMyParser = new JSONObject(responseContent);

                    // Get Access Token Information
                    Common.TOKEN_ACCESS = jMyParser.optString("access_token", "");
                    // Get the Expiration Time
                    Common.TOKEN_EXPIRY_TIME = jMyParser.optLong("expires_in", -1);
                    // Get the Refresh Token
                    Common.TOKEN_REFRESH = jMyParser.optString("refresh_token", "");
                    // Set the time the token was fetched

                    Common.TIME_CURRENT = getCurrentTime();
                    // Get the expiration time of the refresh token

                    Common.REFRESH_TOKEN_EXPIRY_TIME = Common.TIME_CURRENT + 1209500L;

                    // The check box state becomes Common.isSigned, which is saved to preferences
                    // and to the user record; the suggestion list offers only signed users.
                    CheckBox checkBox = (CheckBox) findViewById(R.id.LoginCheckBox);
                    Common.isSigned = checkBox.isChecked();

                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    int versionNumber = pInfo.versionCode;
                    // Create and update the Preferences used to store user's key information
                    SharedPreferences.Editor editor = getSharedPreferences(Common.MY_PREFS_NAME, MODE_PRIVATE).edit();

                    // Saves the credentials, sign-in flag, both tokens, the fetch time in seconds,
                    // the app version code and both expiry values. apply writes asynchronously,
                    // and tokenExpiryTime is -1 when expires_in was missing.
                    editor.putString("UserName", username);
                    editor.putString("PassWord", userpassword);
                    editor.putBoolean("isSigned", Common.isSigned);
                    editor.putString("accessToken", Common.TOKEN_ACCESS);
                    editor.putString("refreshToken", Common.TOKEN_REFRESH);
                    editor.putLong("currentTime", Common.TIME_CURRENT);
                    editor.putInt("VersionCode", versionNumber);
                    editor.putLong("tokenExpiryTime", Common.TOKEN_EXPIRY_TIME);
                    editor.putLong("refreshTokenExpiryTime", Common.REFRESH_TOKEN_EXPIRY_TIME);
                    editor.apply();

                    // Store the user name
                    Common.USER_NAME = username;
                    UserPassword = userpassword;

                    // The push-messaging steps end in redirect from their asynchronous callbacks,
                    // so navigation happens there and not in this method.
                    initFireBaseMessagingService();

                    getFirebaseToken();
                    Common.loginIntent = true;

                    // Writes the sign-in flag to the stored user record for this username.
                    updateSignedIn(Common.isSigned, username);

                }
            }

            // Check the response code
            else {
                // Authentication has failed
                String errorMessage = serverRequest.getErrorContent(); // Get the error message
                // Create the error string
                errorMessage = getString(R.string.Invalid_username_and_password_combination);
                // The server's error text is read but replaced by the generic invalid-combination
                // string before it is shown.
                showMessage(errorMessage);
                stopAnimation();
            }
        } catch (Exception e) {
            // Any exception, including encoding, JSON or package lookup failures, stops the loader
            // and shows the exception message.
            stopAnimation();
            showMessage(e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the callback so that location updates stop calling into a destroyed activity.
        if (mFusedLocationClient != null && locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        super.onDestroy();
    }

    //  Get firebase token
    private void getFirebaseToken() {
        Log.d(TAG, "Subscribing to weather topic");
        // Subscribes to the "weather" topic; the completion listener only picks a status string
        // and does not affect navigation.
        FirebaseMessaging.getInstance().subscribeToTopic("weather")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = getString(R.string.msg_subscribed);
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_subscribe_failed);
                        }

                    }
                });

        // Fetches the instance id token. A failure goes straight to redirect; on success the token
        // is posted first, and sendRegistrationToServer redirects from its own callbacks.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            redirect();
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult().getToken();
                        //If any new token added to firebase
                        sendRegistrationToServer(token);

                        String msg = getString(R.string.msg_token_fmt, token);

                    }
                });
    }

    //Update login details to database
    private void updateSignedIn(Boolean isSigned, String UserName) {
        // Writes the sign-in flag for this username through the station repository.
        StationListRepository repository = new StationListRepository(context);
        repository.updateSignedInTask(isSigned, UserName);
        Log.d("..Performance..","Loin User details Updated to database");
    }

    //To display alert message
    protected void showMessage(final String msg) {
        // Callers include worker threads, so the dialog call is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Common.showMessage(msg, Login.this);
            }
        });
    }

    protected void stopAnimation() {
        // Hides the loader and releases the orientation lock set by startAnimation.
        AlertClass.stopLoading();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    // get all user details
    protected User getAllUsers() {
        // Copies the name, password and cookie of every DBAdapter user onto one object, so the
        // last user in the list wins; returns null when there are none. DBAdapter.init runs first
        // because getAllUsers reads through it.
        User user = new User();
        DBAdapter.init(getApplicationContext());
        List<User> users = DBAdapter.getAllUsers();
        StationListRepository repository = new StationListRepository(getApplicationContext());
        if (users.size() > 0) {
            for (User us : users) {
                user.setUserName(us.getUserName());
                user.setUserPassword(us.getUserPassword());
                user.setUserCookie(us.getUserCookie());

            }
            return user;
        }
        return null;
    }

    private long getCurrentTime() {
        // Epoch time in whole seconds; for example, 1500000 ms gives 1500. The stored fetch time
        // and the refresh-token expiry computed from it both use this unit.
        long time = System.currentTimeMillis() / 1000L;
        return time;
    }


    /**
     * <p>Sends the <i>Instance ID token</i> (Firebase generated) to the back-end so that
     * the server can register the device and send push notifications when required.</p>
     *
     * @param token The Firebase generated <i>Instance ID token</i>
     */
    private void sendRegistrationToServer(String token) {
        // Send token to the back-end system, which will register the device and will send
        // push notifications
        Log.d("FirebaseToken", "Token received");
        // The JSON body is built by concatenation and has the form {"type" : "android",
        // "value":"<token>"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"type\" : \"android\", \"value\":\"" + token + "\"}");
        ServerRequest serverRequest = new ServerRequest(getApplicationContext(), Common.URL_API, "user/token", Common.TOKEN_ACCESS);
        // A dedicated client with 30-second connect, write and read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // The bearer value comes from the static ServerRequest.token; the language header uses the
        // user's language, and the client header carries the Android release.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(Common.URL_API + "user/token")
                .post(body)
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();
        // Both callbacks run on an OkHttp background thread, and both end in redirect.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("sendtoken", "failed");
                redirect();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body as a string consumes and closes it; the token is saved to
                // preferences whatever the HTTP status is.
                String responseData = response.body().string();
                SharedPreferences.Editor editor = getSharedPreferences(Common.MY_PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString("FireBaseToken", token);
                editor.apply();
                redirect();
            }
        });

    }

    // Loads translations and diseases in the background
    public void getStationProfile() {
        // Runs getTranslations and then starts GetDiseases from a worker thread, so translations
        // finish loading before diseases are requested; GetDiseases redirects when it completes.
        Thread authAndLoadStationsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                getTranslations();
                new GetDiseases().execute("");
            }
        });
        authAndLoadStationsThread.start();
    }
    // Get disease description from server
    private void requestSystemDiseases() {
        // The same disease request as in GetDiseases, run synchronously on the caller's thread;
        // exceptions are dropped without a log.
        try {
            // Make a GET request for diseases
            ServerRequest serverRequest = new ServerRequest(context, Common.URL_API, "system/diseases", Common.TOKEN_ACCESS);
            serverRequest.makeGetRequest();
            if (serverRequest.getResponseCode() == HttpURLConnection.HTTP_OK) {
                String responseContent = serverRequest.getResponseContent();
                Gson dis_list = new GsonBuilder().create();
                // Gson maps the response array into a Collection of Diseases stored in
                // Common.SYSTEM_DISEASES.
                Common.SYSTEM_DISEASES = dis_list.fromJson(responseContent, new TypeToken<Collection<Diseases>>() {
                }.getType());
            } else {
                stopAnimation();
                String error = serverRequest.getErrorContent();
                showMessage(error);
            }
        } catch (Exception e) {

        }
    }

    private void redirect() {
        // Clears the cached overview content and resets MainActivity.id before starting
        // MainActivity with LogIn=Success. This activity is not finished, so it stays on the back
        // stack.
        StationOverviewFragment.content = null;
        MainActivity.id = 0;
        Intent stationList = new Intent(getApplicationContext(), MainActivity.class);
        stationList.putExtra("LogIn", "Success");
        startActivity(stationList);
    }

    private void sendFireBaseTokenToServer() {
    }

    /**
     * Loads the station list on the AsyncTask worker, keeps the raw JSON in content and parses it
     * into the repository and the module slots. onPostExecute then redirects whether or not the
     * request succeeded.
     */
    public class GotStations extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            ServerRequest serverRequest = new ServerRequest(getApplicationContext(), Common.URL_API, "user/stations?convertMetaImperial=true", Common.TOKEN_ACCESS);
            serverRequest.makeGetRequest();
            if (serverRequest.getResponseCode() == HttpURLConnection.HTTP_OK) {
                content = serverRequest.getResponseContent();
                parseAndLoadContent(content);
            } else {
                final String content = serverRequest.getErrorContent();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(content);
                    }
                });
            }
            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    redirect();
                }
            });
        }
    }

    /**
     * Fetches system diseases into Common.SYSTEM_DISEASES. A non-OK status stops the loader and
     * shows the error, any exception is dropped, and onPostExecute redirects in every case.
     */
    public class GetDiseases extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            try {

                ServerRequest serverRequest = new ServerRequest(context, Common.URL_API, "system/diseases", Common.TOKEN_ACCESS);
                serverRequest.makeGetRequest();

                if (serverRequest.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The Diseases were fetched successfully

                    String diseases = serverRequest.getResponseContent();
                    // Create the Diseases list
                    Gson dis_list = new GsonBuilder().create();
                    Common.SYSTEM_DISEASES = dis_list.fromJson(diseases, new TypeToken<Collection<Diseases>>() {
                    }.getType());
                } else {
                    stopAnimation();
                    String error = serverRequest.getErrorContent();
                    showMessage(error);
                }
            } catch (Exception e) {

            }
            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    redirect();
                }
            });
        }
    }
    /**
     * Turns the station-array JSON into repository rows, StationRow objects in stationsListTemp
     * and module slot values, in array order. A bad licenses block skips only that station; any
     * other JSON error ends the loop and is logged. The repository is closed only after a
     * non-empty array has been fully processed.
     */
    protected void parseAndLoadContent(String content) {
        StationListRepository stationListRepository = new StationListRepository(getApplicationContext());
        try {
            stationsListTemp = new ArrayList<>();
            JSONArray array = new JSONArray(content);
            if (array.length() > 0) {
                for (int x = 0; x < array.length(); x++) {
                    // Create the station object
                    StationRow station = new StationRow();
                    // Get the object at position x
                    JSONObject childJSONObject = array.getJSONObject(x);
                    // Station name
                    JSONObject o1 = childJSONObject.getJSONObject("name");
                    // Get station name
                    String name = o1.optString("custom");
                    // The custom name is used when present, otherwise the original id; for
                    // example, custom "" and original "X1" give the title "X1".
                    String id = o1.optString("original");
                    if (name == null || name.isEmpty() || name.equalsIgnoreCase("")) {
                        name = id;
                    }
                    // Device info
                    JSONObject o2 = childJSONObject.getJSONObject("info");
                    // device_id defaults to -1, which is in none of the device lists, so such a
                    // station gets no device-type flags or slots.
                    int DeviceID = o2.optInt("device_id", -1);
                    String DeviceName = o2.optString("device_name", "");

                    station.setStationID(id);
                    station.setStationTitle(name);
                    station.setDeviceId(DeviceID);

                    JSONObject o3 = childJSONObject.getJSONObject("dates");
                    String Lastupdatetime = o3.optString("max_date", "");
                    String LastObservationtime = o3.optString("last_communication", "");
                    station.setLastUpdateTime(Lastupdatetime);
                    Location myLocation = new Location("gps");
                    // A position given as JSON null reads as the string "null"; such stations get
                    // coordinates 0,0 and the distance Double.MAX_VALUE.
                    if (!childJSONObject.getString("position").equals("null")) {
                        JSONObject jo = childJSONObject.getJSONObject("position");
                        JSONObject jo1 = jo.getJSONObject("geo");
                        JSONArray latLng = jo1.getJSONArray("coordinates");
                        if (latLng != null) {
                            // Coordinates are read in longitude, latitude order: index 1 is the
                            // latitude and index 0 the longitude.
                            stationLatitude = latLng.getDouble(1);
                            stationLongitude = latLng.getDouble(0);
                            myLocation.setLatitude(stationLatitude);
                            myLocation.setLongitude(stationLongitude);
                            myCurrentLocation.setLatitude(Common.mLatitude);
                            myCurrentLocation.setLongitude(Common.mLongitude);
                            // distanceTo returns metres, and dividing by 1000 gives kilometres;
                            // for example, 2500 m becomes 2.5.
                            float dist_meters = myCurrentLocation.distanceTo(myLocation);
                            stationDistance = dist_meters / 1000;
                        } else {
                            stationLatitude = 0;
                            stationLongitude = 0;
                            myLocation.setLatitude(stationLatitude);
                            myLocation.setLongitude(stationLongitude);
                            stationDistance = Double.MAX_VALUE;
                        }
                    } else {
                        stationLatitude = 0;
                        stationLongitude = 0;
                        myLocation.setLatitude(stationLatitude);
                        myLocation.setLongitude(stationLongitude);
                        stationDistance = Double.MAX_VALUE;
                    }

                    stationName = name;
                    stationId = id;
                    lastCommunication = LastObservationtime;
                    deviceName = DeviceName;
                    maxDate = Lastupdatetime;
                    Licenses licenses = new Licenses();
                    String models = "";

                    try {
                        // optJSONObject returns null when licenses is absent, so the station keeps
                        // a Licenses object with neither models nor forecast set.
                        JSONObject jo = childJSONObject.optJSONObject("licenses");
                        // Create the model object
                        if (jo != null && jo.has("models")) {
                            JSONArray jarray = jo.optJSONArray("models");
                            List mlist = new ArrayList();
                            if (jarray != null) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    mlist.add(jarray.getString(i));
                                }
                            }
                            licenses.setModels(mlist);
                            // Models are joined with ";", so ["a","b","c"] gives "a;b;c"; a
                            // missing or empty array leaves an empty string.
                            if (jarray != null) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    if (i == 0) {
                                        models = jarray.getString(i);
                                    } else {
                                        models = models + ";" + jarray.getString(i);
                                    }

                                }
                            }
                        }


                        if (jo != null && jo.has("Forecast")) {
                            licenses.setForecast(jo.getBoolean("Forecast"));
                        }

                    } catch (Exception e) {
                        Log.d(Common.TAG, e.getMessage());
                        // A malformed licenses block skips the station entirely: it gets no
                        // repository row, no module slot and no entry in stationsListTemp.
                        continue;
                    }
                    station.setLicenses(licenses);

                    // Weather devices get both the weather and soil-moisture flags. The forecast
                    // flag comes from the license, crop view and iScout from the device lists, and
                    // diseases from a non-empty model list.
                    if (weatherStationList.contains(station.getDeviceId())) {
                        hasWeather = true;
                        hasSoilMoisture = true;
                    } else {
                        hasWeather = false;
                        hasSoilMoisture = false;
                    }

                    hasForecast = station.getLicenses().getForecast();
                    hasCropView = cropViewList.contains(station.getDeviceId());
                    hasIscout = iScoutList.contains(station.getDeviceId());
                    haseDiseases = !station.getLicenses().getModels().isEmpty() || station.getLicenses().getModels().equals(false);
                    disease_models = models;
                    hasFavourite = favStations.contains(stationId);
                    // Inserts the row with the distance in kilometres (or Double.MAX_VALUE) and
                    // the ";"-joined model string.
                    stationListRepository.insertTask(stationName, stationId, lastCommunication, maxDate, deviceName, stationLongitude, stationLatitude, stationDistance, disease_models, hasWeather, hasForecast, haseDiseases, hasSoilMoisture, hasIscout, hasCropView, hasFavourite);

                    // The previously selected station overwrites its slots; any other station
                    // fills only slots that are still empty. So the selected station wins, and
                    // otherwise the first qualifying station in the array keeps each slot.
                    if (Common.SELECTED_STATION.equals(stationId)) {
                        setLastSlectedStaionAsDefault(station, childJSONObject);
                    } else {
                        setDefaultStations(station, childJSONObject);
                    }

                    stationsListTemp.add(station);
                }
                stationListRepository.closeDB();

            }
        } catch (Exception ex) {
            Log.e(Common.TAG, ex.getMessage());
        }
    }

    /**
     * Puts the selected station into every slot its device type and licenses qualify for,
     * replacing earlier values, and adds one to module_count per slot. Values take the form
     * "id;title;lastUpdate"; a weather device fills both slot 0 and slot 5 and also sets Lating
     * and Loting.
     */
    private void setLastSlectedStaionAsDefault(StationRow station, JSONObject childJSONObject) throws JSONException {
        if (weatherStationList.contains(station.getDeviceId())) {
            String value = station.getStationID() + ";" + station.getStationTitle() + ";" + station.getLastUpdateTime();
            if (!childJSONObject.getString("position").equals("null")) {
                JSONObject jo = childJSONObject.getJSONObject("position");
                JSONObject jo1 = jo.getJSONObject("geo");
                JSONArray latLng = jo1.getJSONArray("coordinates");
                if (latLng != null) {
                    Lating = (Double) latLng.get(0);
                    Loting = (Double) latLng.get(1);
                }
            }
            modules.put(tags[0], value);
            module_count++;
        }
        if (cropViewList.contains(station.getDeviceId())) {
            String value = station.getStationID() + ";" + station.getStationTitle() + ";" + station.getLastUpdateTime();
            modules.put(tags[1], value);
            module_count++;
        }
        if (iScoutList.contains(station.getDeviceId())) {
            String value = station.getStationID() + ";" + station.getStationTitle() + ";" + station.getLastUpdateTime();
            module_count++;
            modules.put(tags[2], value);
        }
        if (station.getLicenses().getForecast()) {
            String value = station.getStationID() + ";" + station.getStationTitle() + ";" + station.getLastUpdateTime();
            module_count++;
            modules.put(tags[3], value);
        }
        if ((!station.getLicenses().getModels().isEmpty()) || station.getLicenses().getModels().equals(false)) {
            String value = station.getStationID() + ";" + station.getStationTitle() + ";" + station.getLastUpdateTime();
            // The selected station's model list becomes Common.STATION_DISEASES_MODELS.
            Common.STATION_DISEASES_MODELS = station.getLicenses().getModels();
            module_count++;
            modules.put(tags[4], value);
        }
        if (weatherStationList.contains(station.getDeviceId())) {
            String value = station.getStationID() + ";" + station.getStationTitle() + ";" + station.getLastUpdateTime();
            module_count++;
            modules.put(tags[5], value);
        }
    }

    //set stations to be displayed in correct module
    private void setDefaultStations(StationRow station, JSONObject childJSONObject) throws JSONException {
        // Replaces an empty last-update time with a single space, so each value keeps a non-empty
        // third field; for example, "X1;Field; " instead of "X1;Field;".
        String LastObservationtime = station.getLastUpdateTime();
        if (LastObservationtime == null || LastObservationtime.isEmpty())
            LastObservationtime = " ";
        if (weatherStationList.contains(station.getDeviceId())) {
            // Only the first weather device reaching this empty slot stores its value and sets
            // Lating and Loting.
            if (modules.get(tags[0]).equalsIgnoreCase("null;null")) {
                String value = station.getStationID() + ";" + station.getStationTitle() + ";" + LastObservationtime;
                if (!childJSONObject.getString("position").equals("null")) {
                    JSONObject jo = childJSONObject.getJSONObject("position");
                    JSONObject jo1 = jo.getJSONObject("geo");
                    JSONArray latLng = jo1.getJSONArray("coordinates");
                    if (latLng != null) {
                        Lating = (Double) latLng.get(0);
                        Loting = (Double) latLng.get(1);
                    }
                }
                modules.put(tags[0], value);
                module_count++;
            }

        }
        if (cropViewList.contains(station.getDeviceId())) {
            if (modules.get(tags[1]).equalsIgnoreCase("null;null")) {
                String value = station.getStationID() + ";" + station.getStationTitle() + ";" + LastObservationtime;
                modules.put(tags[1], value);
                module_count++;
            }
        }
        if (iScoutList.contains(station.getDeviceId())) {
            if (modules.get(tags[2]).equalsIgnoreCase("null;null")) {
                String value = station.getStationID() + ";" + station.getStationTitle() + ";" + LastObservationtime;
                module_count++;
                modules.put(tags[2], value);

            }

        }

        if (station.getLicenses().getForecast()) {
            if (modules.get(tags[3]).equalsIgnoreCase("null;null")) {
                String value = station.getStationID() + ";" + station.getStationTitle() + ";" + LastObservationtime;
                module_count++;
                modules.put(tags[3], value);

            }

        }
        if ((!station.getLicenses().getModels().isEmpty()) || station.getLicenses().getModels().equals(false)) {
            if (modules.get(tags[4]).equalsIgnoreCase("null;null")) {
                String value = station.getStationID() + ";" + station.getStationTitle() + ";" + LastObservationtime;
                // The first disease-licensed station also supplies Common.STATION_DISEASES_MODELS,
                // unless the selected station replaces it.
                Common.STATION_DISEASES_MODELS = station.getLicenses().getModels();
                module_count++;
                modules.put(tags[4], value);

            }

        }
        // Soil moisture uses the same device list as weather, so a weather device fills both slot
        // 0 and slot 5 while they are empty.
        if (weatherStationList.contains(station.getDeviceId())) {
            if (modules.get(tags[5]).equalsIgnoreCase("null;null")) {
                String value = station.getStationID() + ";" + station.getStationTitle() + ";" + LastObservationtime;
                module_count++;
                modules.put(tags[5], value);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Sends the user to the home screen instead of finishing, so Back leaves this activity in
        // place rather than returning to an earlier screen.
        Intent setIntent = new Intent(Intent.ACTION_MAIN);
        setIntent.addCategory(Intent.CATEGORY_HOME);
        setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(setIntent);
    }
}
