/*
 * Runs a station management screen with an add form and a remove form, chosen by a segmented
 * control, plus a location card for sending the device position as a station's location. Each
 * button checks its text fields and starts a DownloadJason task that sends one request under a
 * station/ path. The task's background step records responsecode and isRequest, and onPostExecute
 * reads both to choose the follow-up. An add answered with 200, 203 or 400 chains into
 * AddStationDetails, which fetches the station record and hands the JSON to parseAndLoadContent to
 * show its recorded position and, after a 200 add, pass a row to StationListRepository. Device
 * location flows through getCurrentDeviceLocation and getLocation into the shared mLatitude,
 * mLongitude and mAltitude fields, where a 0,0 pair means no fix yet.
 */
package com.evtadex.fieldclimate.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.Utils.GpsUtils;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.model.Licenses;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields shared by the click listeners, the two background tasks and the
 * location callbacks. The tasks write responsecode, isRequest, stationLocation and the coordinates
 * from worker threads, and every view change they make is posted back with runOnUiThread.
 */
public class AddRemoveStation extends Fragment {

    public View rootView;
    public SegmentedButtonGroup segmentedButton;
    public CheckBox gpsSwitch;
    public CardView  locationCard;
    private ProgressDialog mprocessingdialog;
    /**
     * HTTP status of the last DownloadJason request, set in doInBackground and read later by
     * onPostExecute and parseAndLoadContent; it is 0 when no request was sent.
     */
    public int responsecode = 0;
    /**
     * Latest device coordinates in degrees. A latitude and longitude that are both 0 are treated
     * everywhere as no fix yet, so no GPS update request is sent for them.
     */
    public double mLatitude = 0;
    public double mLongitude = 0;
    public double mAltitude = 0;
    LinearLayout llAddStation, llRemoveStation;
    private Button btnAdd, btnRemove, btnSubmit;
    public TextView tvTitle, tvResult, tvLocationTitle, tvLongitude, tvLatitude;
    private EditText etStationId, etSessionKey, etRmStationID, etRmsessionKey, etStationName;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private StringBuilder stringBuilder;
    private double stationDistance;
    /**
     * Kind of the running DownloadJason request, one of Add, Remove or GPSupdate, always compared
     * without case; it starts as Add and each task overwrites it.
     */
    String isRequest = "Add";
    private TextView txtContinueLocation;
    /**
     * Station position from the last fetched record. The pair 0,0 marks a record with no position,
     * and both the switch listener and parseAndLoadContent show not available for it.
     */
    Location stationLocation = new Location("");
    /**
     * Device position used as the origin of the station distance in parseAndLoadContent.
     */
    private Location myCurrentLocation = new Location("gps") ;
    /**
     * When true, location updates keep running and each fix is appended to txtContinueLocation.
     * getCurrentDeviceLocation resets it to false, so its lookups take a single fix.
     */
    private boolean isContinue = false;
    /**
     * Last GPS state reported by GpsUtils or by onActivityResult; getCurrentDeviceLocation returns
     * it so the submit handler can decide whether to go on.
     */
    private boolean isGPS = false;
    /**
     * Request codes: getLocation tags its permission request with LOCATION_REQUEST, which
     * onRequestPermissionsResult matches, and onActivityResult matches GPS_REQUEST.
     */
    public final static int LOCATION_REQUEST = 1000;
    public final static int GPS_REQUEST = 1001;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getActivity().setTitle(getString(R.string.device_management));

        rootView = inflater.inflate(R.layout.add_remove_station_layout, container, false);
        initializeView();

        // Starts from the coordinates already held in Common, so the distance and a GPS update can
        // use them before a new fix arrives.
        mLongitude = Common.mLongitude;
        mLatitude = Common.mLatitude;
        mAltitude = Common.mAltitude;

        // Listeners are attached only after initializeView has looked up every view they touch.
        // The progress dialog is created before the view is returned, so it exists before any
        // click can start a task.
        onClickListener();
        mprocessingdialog = new ProgressDialog(getActivity(), R.style.transparent_dialog);
        return rootView;
    }

    /**
     * Shows a modal dialog with the given text and one OK button that only closes it. Every caller
     * gets the add-station title, including remove and GPS results.
     */
    private void showMessage(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(getString(R.string.Add_station));
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", null);
        dialog.show();
    }

    /**
     * Copies the shared coordinates into myCurrentLocation, but writes them to the labels only
     * while the GPS box is ticked. With the box clear, the labels keep the station's recorded
     * position instead of a device fix.
     */
    private void showCurrentLocation() {
        myCurrentLocation.setLongitude(mLongitude);
        myCurrentLocation.setLatitude(mLatitude);
        if (gpsSwitch.isChecked()) {
            tvLongitude.setText(String.valueOf(mLongitude));
            tvLatitude.setText(String.valueOf(mLatitude));
        }
    }

    /**
     * Looks up every view from rootView. It must run after inflation and before onClickListener,
     * whose listeners use these fields.
     */
    private void initializeView() {

        llAddStation = rootView.findViewById(R.id.ll_add);
        llRemoveStation = rootView.findViewById(R.id.ll_remove);
        btnAdd = rootView.findViewById(R.id.btn_add);
        btnRemove = rootView.findViewById(R.id.btn_remove);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        locationCard = rootView.findViewById(R.id.location_card);
        etStationId = rootView.findViewById(R.id.et_station_id);
        etStationName = rootView.findViewById(R.id.et_station_name);
        etSessionKey = rootView.findViewById(R.id.et_session_key);
        etRmStationID = rootView.findViewById(R.id.tv_rm_station_id);
        etRmsessionKey = rootView.findViewById(R.id.tv_rm_session_key);
        tvResult = rootView.findViewById(R.id.tv_result);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvLongitude = rootView.findViewById(R.id.tv_longitude);
        tvLatitude = rootView.findViewById(R.id.tv_latitude);
        tvLocationTitle = rootView.findViewById(R.id.location_title);
        gpsSwitch = rootView.findViewById(R.id.gps_checkbox);
        segmentedButton = (SegmentedButtonGroup) rootView.findViewById(R.id.sbgOptions);
        // Selects the first segment, the add form, as the start state.
        segmentedButton.setPosition(0);
    }

    private void onClickListener() {

        // Switches between the add form (position 0) and the remove form (position 1), clearing
        // the last result text each time. The location card is hidden only when returning to the
        // add form.
        segmentedButton.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            public void onClickedButton(final int position) {

                // Skips the change when the fragment is no longer attached, since getContext and
                // getString need an attached fragment.
                if (getActivity() != null & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (position == 0) {
                                tvResult.setText("");
                                tvTitle.setText(getContext().getString(R.string.title_add));
                                llAddStation.setVisibility(View.VISIBLE);
                                llRemoveStation.setVisibility(View.GONE);
                                locationCard.setVisibility(View.GONE);

                            } else if (position == 1) {
                                tvResult.setText("");
                                tvTitle.setText(getContext().getString(R.string.title_remove));
                                llAddStation.setVisibility(View.GONE);
                                llRemoveStation.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getActivity() != null & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Fields are checked in the order serial number, key, name. The first
                            // empty one gets focus and an error mark, and no request is sent.
                            if (etStationId.getText().toString().isEmpty()) {
                                etStationId.requestFocus();
                                etStationId.setError(getString(R.string.Serial_number) + "!");
                            } else if (etSessionKey.getText().toString().isEmpty()) {
                                etSessionKey.requestFocus();
                                etSessionKey.setError(getString(R.string.Station_key) + "!");
                            } else if (etStationName.getText().toString().isEmpty()) {
                                etStationName.requestFocus();
                                etStationName.setError(getString(R.string.User_defined_name) + "!");
                            } else {
                                tvResult.setText("");
                                tvLocationTitle.setText("Station Location As per Records");
                                // The path carries the serial number and the key, so serial AB12
                                // with key k9 gives station/AB12/k9; the task sends the name as
                                // the body.
                                String urlparam = "station/" + etStationId.getText() + "/" + etSessionKey.getText();
                                new DownloadJason().execute(urlparam, "Add");
                            }
                        }
                    });
                }
            }
        });

        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same checks as the add form, without the name. The path has the same
                // station/serial/key shape, and the task sends a delete request for it.
                if (etRmStationID.getText().toString().isEmpty()) {
                    etRmStationID.requestFocus();
                    etRmStationID.setError(getString(R.string.Serial_number) + "!");
                } else if (etRmsessionKey.getText().toString().isEmpty()) {
                    etRmsessionKey.requestFocus();
                    etRmsessionKey.setError(getString(R.string.Station_key) + "!");
                } else {
                    tvResult.setText("");
                    String urlparam = "station/" + etRmStationID.getText() + "/" + etRmsessionKey.getText();
                    new DownloadJason().execute(urlparam, "Remove");
                }
            }
        });
        // Ticking the box starts a device fix, shows the device position and brightens the submit
        // button. Clearing it dims the button and shows the station position from the last fetched
        // record instead.
        gpsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (getActivity() != null & isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getCurrentDeviceLocation();
                                btnSubmit.setAlpha(1);
                                tvLocationTitle.setTextColor(getResources().getColor(R.color.black));
                                tvLocationTitle.setText("Your Current GPS Location");
                                // getCurrentDeviceLocation fills myCurrentLocation asynchronously,
                                // so these labels show the fix stored before this call until
                                // showCurrentLocation refreshes them when a fix arrives.
                                tvLongitude.setText(String.valueOf(myCurrentLocation.getLongitude()));
                                tvLatitude.setText(String.valueOf(myCurrentLocation.getLatitude()));
                            }
                        });
                    }
                } else {
                    btnSubmit.setAlpha(0.6f);
                    // A 0,0 station position is the marker parseAndLoadContent writes for a record
                    // without a position, so it is shown in red as not available.
                    if (stationLocation.getLatitude()==0 && stationLocation.getLongitude() == 0){
                        tvLocationTitle.setText("*Station Location not available in Records ");
                        tvLocationTitle.setTextColor(getResources().getColor(R.color.red));
                        tvLongitude.setText("<not available>");
                        tvLatitude.setText("<not available>");

                    }else {
                        tvLongitude.setText(String.valueOf(stationLocation.getLongitude()));
                        tvLatitude.setText(String.valueOf(stationLocation.getLatitude()));
                        tvLocationTitle.setTextColor(getResources().getColor(R.color.black));
                        tvLocationTitle.setText("Station Location as per Records ");
                    }

                }

            }
        });

        // Sends the device position as the station location only when the box is ticked and a
        // serial number is entered. Otherwise a toast explains the problem, and for a missing
        // serial the box is also cleared.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gpsSwitch.isChecked()) {
                    if (etStationId.getText().toString().isEmpty()) {
                        Toast.makeText(getContext(), "*Please Enter Station ID", Toast.LENGTH_LONG).show();
                        gpsSwitch.setChecked(false);
                    } else {
                        // getCurrentDeviceLocation returns the GPS state as known when the call
                        // ends, and on false the box is cleared, which brings back the station
                        // position. Both inner branches start the same GPSupdate request for
                        // station/serial. If there is still no fix, doInBackground only asks for a
                        // location again.
                        if (getCurrentDeviceLocation()) {
                            if (mLongitude == 0 && mLatitude == 0) {
                                tvResult.setText("");
                                getCurrentDeviceLocation();
                                String urlparam = "station/" + etStationId.getText();
                                new DownloadJason().execute(urlparam, "GPSupdate");
                            } else {
                                tvResult.setText("");
                                String urlparam = "station/" + etStationId.getText();
                                new DownloadJason().execute(urlparam, "GPSupdate");
                            }
                        } else {
                            gpsSwitch.setChecked(false);
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "*Please select update Location", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Runs one station request off the UI thread. The two execute arguments are the path and the
     * request kind. The outcome reaches onPostExecute through the responsecode and isRequest
     * fields, not through the Boolean result, which is always true.
     */
    private class DownloadJason extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //start waiting screen
            mprocessingdialog.setCancelable(false);
            // The dialog cannot be cancelled by the user, so it stays up until onPostExecute
            // dismisses it.
            mprocessingdialog.setIndeterminate(false);

            boolean isActivity = getActivity() != null;

            // Shown only while the fragment is attached; onPostExecute dismisses it either way.
            if (isAdded() & isActivity) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mprocessingdialog.show();
                    }
                });
            }
        }

        @Override
        protected Boolean doInBackground(String... param) {

            // param[0] is the path under the API and param[1] the request kind. The kind is saved
            // in isRequest for onPostExecute and for the posted result runnable.
            String urlstring = param[0];
            isRequest = param[1];

            // With no fix yet, a GPS update only starts a location lookup and sends nothing;
            // responsecode is cleared, so onPostExecute takes no action for this request.
            if (mLongitude == 0 && mLatitude == 0 && isRequest.equalsIgnoreCase("GPSupdate")) {
                responsecode = 0;
                getCurrentDeviceLocation();
            } else {
                // A new ServerRequest is built for each task, and its response code and content
                // are read back after the chosen call returns.
                ServerRequest serverRequest = new ServerRequest(getActivity(), Common.URL_API, urlstring, Common.TOKEN_ACCESS);
                if (isRequest.equalsIgnoreCase("Add")) {
                    // JSONObject.quote adds the surrounding quotes and escapes the name, so the
                    // name North "A" becomes {"name" : "North \"A\""}.
                    String payload = "{\"name\" : " + JSONObject.quote(etStationName.getText().toString()) + "}";
                    serverRequest.makeAddStationRequest(payload);
                } else if (isRequest.equalsIgnoreCase("GPSupdate")) {
                    // Coordinates are written longitude first, then latitude, the same order
                    // parseAndLoadContent reads back. For example, longitude 16.2, latitude 47.1
                    // and altitude 300.0 give {"position": {"geo": {"coordinates": [16.2,47.1
                    // ]},"altitude": 300.0}}.
                    String payload = "{\"position\": {\"geo\": {\"coordinates\": [" + mLongitude + "," + mLatitude + " ]}," +
                            "\"altitude\": " + mAltitude + "}}";
                    serverRequest.makePutRequest(payload);
                } else {
                    // Any kind other than Add or GPSupdate, which here means Remove, sends a
                    // delete for the path.
                    serverRequest.makeDeleteRequest();
                }

                // Kept in the shared field because onPostExecute and parseAndLoadContent decide on
                // it later.
                responsecode = serverRequest.getResponseCode();

                String resultContent = serverRequest.getResponseContent();

                boolean isActivity = getActivity() != null;

                // Result display is posted to the UI thread, since this method runs on a worker
                // thread.
                if (isAdded() & isActivity) {
                    getActivity().runOnUiThread(new Runnable() {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void run() {

                            // Any response body is shown as it is, in green for 200 and in the
                            // failure colour otherwise. With no body, a GPS update sent with a
                            // real fix is reported as already stored, and the box is cleared.
                            if (resultContent != null) {
                                if (responsecode == 200) {
                                    tvResult.setTextColor(getContext().getResources().getColor(R.color.light_green));
                                } else {
                                    tvResult.setTextColor(getContext().getResources().getColor(R.color.failure));
                                }
                                showMessage(resultContent);
                            } else if (isRequest.equalsIgnoreCase("GPSupdate") && mLongitude != 0 && mLatitude != 0) {
                                gpsSwitch.setChecked(false);
                                showMessage("Same Location already Updated");
                                tvLocationTitle.setText("Station Updated GPS Location");
                            }
                        }
                    });
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            mprocessingdialog.dismiss();
            // On 200, an add shows the location card and fetches the new station's record. A
            // remove calls removeStationID with the entered serial and sets
            // MainActivity.stationData to null when that serial matches Common.SELECTED_STATION,
            // ignoring case. A GPS update retitles the card. In every 200 case the box is then
            // cleared, which through its listener shows the station position.
            if (responsecode == 200) {
                if (isRequest.equalsIgnoreCase("Add")) {
                   locationCard.setVisibility(View.VISIBLE);
                    new AddStationDetails().execute();
                } else if (isRequest.equalsIgnoreCase("Remove")) {
                    StationListRepository mRepository = new StationListRepository(getContext());
                    mRepository.removeStationID(etRmStationID.getText().toString());
                    if (Common.SELECTED_STATION.equalsIgnoreCase(etRmStationID.getText().toString())) {
                        MainActivity.stationData = null;
                    }
                } else if (isRequest.equalsIgnoreCase("GPSupdate")) {
                    tvLocationTitle.setText("Station Updated GPS Location");
                }
                gpsSwitch.setChecked(false);
            } else if ((responsecode == 203 || responsecode == 400) && isRequest.equalsIgnoreCase("Add")) {

                locationCard.setVisibility(View.VISIBLE);
                new AddStationDetails().execute();
            }
        }
    }

    /**
     * Fetches the record for the serial in the add form with a GET on station/serial. Only a 200
     * reply is parsed; any other reply leaves the screen as it is.
     */
    public class AddStationDetails extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            String urlparam = "station/" + etStationId.getText();
            ServerRequest serverRequest = new ServerRequest(getContext(), Common.URL_API, urlparam, Common.TOKEN_ACCESS);
            serverRequest.makeGetRequest();
            int responseCode = serverRequest.getResponseCode();
            String resultContent;

            if (responseCode == 200) {

                resultContent = serverRequest.getResponseContent();
                parseAndLoadContent(resultContent);

            } else {
                if (getActivity() != null & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
            return "";
        }
    }

    /**
     * Reads a station record on the AddStationDetails worker thread and posts its view changes to
     * the UI thread. If a required object (info, dates or position) is missing, the outer try
     * catches the exception and logs its message, and neither the display update nor insertTask
     * runs.
     */
    protected void parseAndLoadContent(final String result) {

        int deviceId;
        String devicename, currentName, userDefined, previousModel, lastContact, dataLimit;
        StationListRepository mRepository = new StationListRepository(getContext());

        try {
            JSONObject jsonObject = new JSONObject(result);

            if (jsonObject.has("name")) {

                JSONObject nameObject = jsonObject.getJSONObject("name");
                userDefined = nameObject.optString("custom");
                devicename = nameObject.optString("original");

                // The custom name wins when it is non-empty; with custom empty and original orig1,
                // the current name is orig1.
                if (userDefined.isEmpty() || (userDefined == null) || (userDefined.equalsIgnoreCase(""))) {
                    currentName = devicename;
                } else {
                    currentName = userDefined;
                }

                JSONObject infoObject = jsonObject.getJSONObject("info");
                // Missing keys fall back to defaults: device id -1, and empty strings for the
                // model and both dates.
                deviceId = infoObject.optInt("device_id", -1);
                previousModel = infoObject.optString("device_name", "");

                JSONObject datesObject = jsonObject.getJSONObject("dates");
                dataLimit = datesObject.optString("max_date", "");
                lastContact = datesObject.optString("last_communication", "");
                boolean isForecast = false;
                boolean isIrrigationValidate = false;
                List<String> models = new ArrayList<>();
                String modelsStr = "";
                Licenses ls = new Licenses();

                // Licence data is optional. Any error in this block is logged, and parsing goes on
                // with whatever ls holds so far.
                try {

                    JSONObject licObj = jsonObject.optJSONObject("licenses");
                    if(licObj != null && licObj.has("models")) {
                        JSONArray modelsArray = licObj.optJSONArray("models");
                        if (modelsArray != null) {
                            for (int i = 0; i < modelsArray.length(); i++) {
                                models.add(modelsArray.getString(i));
                            }
                        }
                        ls.setModels(models);
                        if (modelsArray != null) {
                            // Joins the models with semicolons, so [a, b, c] gives a;b;c, while an
                            // empty array leaves the empty string.
                            for (int i = 0; i < modelsArray.length(); i++) {
                                if (i != 0) {
                                    modelsStr += ";" + modelsArray.getString(i);
                                } else {
                                    modelsStr = modelsArray.getString(i);
                                }
                            }
                        }
                    }
                    if (licObj != null) {
                        // Forecast is set only when the key exists; otherwise ls keeps its own
                        // default.
                        if (licObj.has("Forecast")) {
                            ls.setForecast(licObj.getBoolean("Forecast"));
                        }
                    }
                } catch (Exception ex){
                    Log.d(Common.TAG, ex.getMessage());
                }
                // A JSON null position reads as the text null and means no position. An absent key
                // throws, and the outer catch ends the parse.
                boolean isPosition = !(jsonObject.getString("position").equals("null"));

                if (isPosition) {
                    JSONObject positionObject = jsonObject.getJSONObject("position");
                    JSONObject geoObject = positionObject.getJSONObject("geo");
                    JSONArray coordinatesObject = geoObject.getJSONArray("coordinates");
                    if (coordinatesObject != null) {
                        // Index 1 is latitude and index 0 is longitude, matching the order the GPS
                        // update payload writes.
                        stationLocation.setLatitude(coordinatesObject.getDouble(1));
                        stationLocation.setLongitude(coordinatesObject.getDouble(0));
                    }else {
                        stationLocation.setLatitude(0.0);
                        stationLocation.setLongitude(0.0);
                        stationDistance = Double.MAX_VALUE ;
                    }
                } else {
                    stationLocation.setLatitude(0.0);
                    stationLocation.setLongitude(0.0);
                    stationDistance = Double.MAX_VALUE ;
                }
                // The current shared coordinates become the origin for the distance to the
                // station.
                myCurrentLocation.setLatitude(mLatitude);
                myCurrentLocation.setLongitude(mLongitude);
                // Location.distanceTo returns metres, so dividing by 1000 stores kilometres; 12500
                // m becomes 12.5. It is skipped for the 0,0 location written above for a missing
                // position, so the Double.MAX_VALUE set there is kept.
                if (!(stationLocation.getLatitude() == 0 && stationLocation.getLongitude() == 0)) {
                    stationDistance = myCurrentLocation.distanceTo(stationLocation)/1000;
                }

                boolean isActivity = (getActivity() != null);
                if (isAdded() & isActivity) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Clearing the box first makes its listener and the lines below show
                            // the station's recorded position, with 0,0 shown in red as not
                            // available.
                            gpsSwitch.setChecked(false);
                            if (stationLocation.getLatitude()==0 && stationLocation.getLongitude() == 0){
                                tvLocationTitle.setText("*Station Location not available in Records ");
                                tvLocationTitle.setTextColor(getResources().getColor(R.color.red));
                                tvLongitude.setText("<not available>");
                                tvLatitude.setText("<not available>");
                            }else {
                                tvLongitude.setText(String.valueOf(stationLocation.getLongitude()));
                                tvLatitude.setText(String.valueOf(stationLocation.getLatitude()));
                                tvLocationTitle.setTextColor(getResources().getColor(R.color.black));
                            }
                        }
                    });
                }
                boolean isForecastModel;
                boolean isAddable;
                boolean isWorldWide;
                // Device names starting with 075 or 041 are flagged as not addable and not
                // worldwide in the row passed to insertTask; all other names are flagged as both.
                if (devicename.startsWith("075") || devicename.startsWith("041")) {
                    isWorldWide = false;
                    isAddable = false;
                } else {
                    isWorldWide = true;
                    isAddable = true;
                }

                isForecast = ls.getForecast();

                // deviceId is matched against the id lists held in MainActivity; the -1 default
                // matches only if a list contains -1.
                isIrrigationValidate = MainActivity.cropViewList.contains(deviceId);
                boolean isIScout = MainActivity.iScoutList.contains(deviceId);
                // isForecastModel is true when the licence model list held by ls is not empty.
                isForecastModel = ls.getModels().isEmpty() || ls.getModels().equals(false) ? false : true;
                // Tests the status of the add request that led here, so a 203 or 400 add shows the
                // position without passing a row to insertTask.
                if (responsecode == 200) {
                    mRepository.insertTask(currentName, devicename, lastContact, dataLimit, previousModel, stationLocation.getLongitude(), stationLocation.getLatitude(), stationDistance, modelsStr, isAddable, isForecast, isForecastModel, isWorldWide, isIScout, isIrrigationValidate, false);
                }
            }
        } catch (Exception e) {
            Log.e(Common.TAG, e.getMessage());
        }
    }

    /**
     * Sets up a high-accuracy request every 10 s, at most every 5 s, and asks GpsUtils to turn GPS
     * on, storing its answer in isGPS. It then builds a callback that stores each fix and starts a
     * single lookup through getLocation. It returns isGPS as it stands at the end of the call; the
     * fix arrives later through the listeners.
     */
    @SuppressLint("MissingPermission")
    public boolean getCurrentDeviceLocation() {

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000 * 10);
        locationRequest.setFastestInterval(1000 * 5);
        new GpsUtils(getContext(), getActivity()).turnGPSOn(new GpsUtils.onGpsListener() {
            @Override
            public void gpsStatus(boolean isGPSEnable) {
                isGPS = isGPSEnable;
            }
        });


        // Each non-null fix updates the shared coordinates and the labels. Outside continuous mode
        // the callback unregisters itself after the fix, so requestLocationUpdates yields a single
        // fix.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        mLatitude  = location.getLatitude();
                        mLongitude = location.getLongitude();
                        mAltitude  = location.getAltitude();
                        showCurrentLocation();

                        if (isContinue) {
                            // Appends the fix as latitude-longitude followed by a blank line, for
                            // example 47.1-16.2.
                            stringBuilder.append(mLatitude);
                            stringBuilder.append("-");
                            stringBuilder.append(mLongitude);
                            stringBuilder.append("\n\n");
                            txtContinueLocation.setText(stringBuilder.toString());
                        }

                        if (!isContinue && mFusedLocationClient != null) {
                            mFusedLocationClient.removeLocationUpdates(this);
                        }
                    }
                }
            }
        };

        // Without GPS a short toast is posted, but the lookup below still runs.
        if (!isGPS) {
          boolean isActivity = getActivity() != null;

            if (isAdded() & isActivity) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Please turn on GPS", Toast.LENGTH_SHORT).show();
                    }
                });
        }
        }
        // Forces the single-fix path in getLocation.
        isContinue = false;
        getLocation();

        return isGPS;
    }

    /**
     * Asks for both location permissions when neither fine nor coarse is granted, tagging the
     * request with LOCATION_REQUEST. Otherwise it uses the last known location, falling back to a
     * live update when there is none, or it requests live updates directly in continuous mode.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
        } else {
            if (isContinue) {
                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
            } else {
                mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                    if (location != null) {
                        mLatitude = location.getLatitude();
                        mLongitude = location.getLongitude();
                        mAltitude  = location.getAltitude();
                        myCurrentLocation.setLongitude(mLongitude);
                        myCurrentLocation.setLatitude(mLatitude);
                        showCurrentLocation();
                    } else {
                        // No last location is known, so a live update is requested; the callback
                        // removes itself after its first fix.
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    }
                });
            }
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // After a grant, repeats the lookup getLocation would have made; a denial does nothing
        // more.
        switch (requestCode) {
            case LOCATION_REQUEST:
                // Either the fine (first) or the coarse (second) grant result is enough, as in
                // getLocation.
                if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                    if (isContinue) {
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                    } else {
                        mFusedLocationClient.getLastLocation().addOnSuccessListener(getActivity(), location -> {
                            if (location != null) {
                                mLatitude = location.getLatitude();
                                mLongitude = location.getLongitude();
                                mAltitude  = location.getAltitude();
                                showCurrentLocation();
                            } else {
                                mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on the result code. RESULT_OK for GPS_REQUEST marks GPS as on, while any other
        // result, for any request code, marks it off and shows a toast.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == GPS_REQUEST) {
                    isGPS = true;
                    tvResult.setText("");
                }
                break;
            default:
                isGPS = false;
                Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
