/*
 * Builds and shows an editable list of summary-card sensors for the current user and selected
 * station, and saves the new order when the user leaves. onCreate reads default and available
 * sensors from StationListRepository into listData, puts an "Available Options..." header row
 * between the two groups, and picks each row's icon by sensor name or by a code taken from the
 * sensor id. A CustomItemTouchHelperCallback wrapping the adapter handles touch gestures on the
 * rows. onBackPressed reads the static selected_list, which this class reads but never fills,
 * rewrites the repository rows from it, and then opens MainActivity. Much of the state, such as
 * the user, the station, icon maps and the selected list, lives in static fields of Common.
 */
package com.evtadex.fieldclimate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtadex.fieldclimate.adapter.SummaryCardCustomListRVAdapter;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.CustomItemTouchHelperCallback;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.model.SummaryCardListData;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.stationListDatabase.SummaryListModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SummaryCardList extends AppCompatActivity {
    /**
     * Static and shared across instances: entries before the "Available Options..." header are
     * saved as shown sensors, entries after it as hidden ones; an empty list means onBackPressed
     * saves nothing.
     */
    public static List<String> selected_list = new ArrayList<String>();
    public ImageView backButton;
    RecyclerView recyclerView;
    SummaryCardCustomListRVAdapter summaryCardCustomListRVAdapter;
    /**
     * Adapter rows in display order: the fixed first entry, the default sensors, the header row,
     * then the available sensors.
     */
    public ArrayList<SummaryCardListData> listData;
    AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_card_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv_summary);
        backButton = findViewById(R.id.summary_back);
        // A span count of 1 gives a single-column grid, so the cards stack as a plain vertical
        // list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        listData = new ArrayList<>();

        SummaryCardListData summaryCardListData1;
        summaryCardListData1 = new SummaryCardListData();
        // The first default name gives both the icon and the label; an empty
        // Summary_Card_Default_List throws here, outside the try below.
        summaryCardListData1.setIcon(Common.Summary_Custom_List.get(Common.Summary_Card_Default_List.get(0)));
        summaryCardListData1.setValue(Common.Summary_Card_Default_List.get(0));
        listData.add(summaryCardListData1);
        StationListRepository stationListRepository = new StationListRepository(this);
        // The boolean picks the group: true returns the sensors shown on the summary, false the
        // ones only offered as options.
        List<SummaryListModel> summaryListModelDefaultSensor = stationListRepository.getAllSummaryCardDataByUserIdDefaultOrStationName(Common.USER_NAME, Common.SELECTED_STATION_NAME, true);
        List<SummaryListModel> summaryListModelAvilableSensor = stationListRepository.getAllSummaryCardDataByUserIdDefaultOrStationName(Common.USER_NAME, Common.SELECTED_STATION_NAME, false);
        try {
            // Rebuilt on each onCreate; default names come first, then available names, in
            // repository order, without the header.
            Common.Summary_Selected_List = new ArrayList<>();
            for (int i = 0; i < summaryListModelDefaultSensor.size(); i++) {
                SummaryListModel summaryListModel = summaryListModelDefaultSensor.get(i);
                String value = summaryListModel.getSensorName();
                Common.Summary_Selected_List.add(value);
                summaryCardListData1 = new SummaryCardListData();
                Drawable icon = Common.Summary_Custom_List.get(value);
                if (icon == null) {
                    // Sensor ids are split on "-" and the third part picks the icon; a null id or
                    // one with fewer than three parts gets the default icon.
                    String rawSensorId = summaryListModel.getSensorId();
                    String[] sensorID = rawSensorId == null ? new String[0] : rawSensorId.split("-");
                    // For example, an id "a-b-6" splits into three parts and "6" gives the wind
                    // speed icon.
                    icon = getIcon(sensorID.length > 2 ? sensorID[2] : "");
                }
                summaryCardListData1.setIcon(icon);
                summaryCardListData1.setValue(value);
                listData.add(summaryCardListData1);
            }
            summaryCardListData1 = new SummaryCardListData();
            // The header row gets its icon from the same name map as the sensors, so a missing key
            // leaves it with a null icon.
            Drawable icon = Common.Summary_Custom_List.get("Available Options...");

            summaryCardListData1.setIcon(icon);
            summaryCardListData1.setValue("Available Options...");
            listData.add(summaryCardListData1);
            for (int i = 0; i < summaryListModelAvilableSensor.size(); i++) {
                SummaryListModel summaryListModel = summaryListModelAvilableSensor.get(i);
                String value = summaryListModel.getSensorName();
                Common.Summary_Selected_List.add(value);
                summaryCardListData1 = new SummaryCardListData();
                icon = Common.Summary_Custom_List.get(value);
                if (icon == null) {
                    String rawSensorId = summaryListModel.getSensorId();
                    String[] sensorID = rawSensorId == null ? new String[0] : rawSensorId.split("-");
                    icon = getIcon(sensorID.length > 2 ? sensorID[2] : "");
                }
                summaryCardListData1.setIcon(icon);
                summaryCardListData1.setValue(value);
                listData.add(summaryCardListData1);
            }
        } catch (NullPointerException | IndexOutOfBoundsException ex) {
        }

        // Routing the back button through onBackPressed means the toolbar button and the system
        // back key save the list the same way.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        runOnUiThread(new Runnable() {
            public void run() {
                summaryCardCustomListRVAdapter = new SummaryCardCustomListRVAdapter(SummaryCardList.this, listData, SummaryCardList.this);
                recyclerView.setAdapter(summaryCardCustomListRVAdapter);
                summaryCardCustomListRVAdapter.notifyDataSetChanged();
            }
        });
        ItemTouchHelper.Callback callback = new CustomItemTouchHelperCallback(summaryCardCustomListRVAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    private void getSummaryTranslationString() {
        // Endpoint path ends with the user's language code, and the same code goes in the
        // Accept-Language header.
        String params = "system/languages/api/" + Common.getUserLanguage();
        MediaType JSON = MediaType.parse("application/json");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(Common.URL_API + params)
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();
        // enqueue runs the call off the main thread; both callbacks arrive on an OkHttp worker
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(" fails  with ", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string and parsed twice from
                // that copy.
                final String mMessage = response.body().string();

                try {
                    // Parsing with JSONObject first makes a body that is not a JSON object throw,
                    // so the catch below logs it before the map is touched.
                    JSONObject jsonObject = new JSONObject(mMessage);
                    HashMap<String, String> summarySensorMapping = new HashMap<String, String>();

                    summarySensorMapping = new Gson().fromJson(mMessage, new TypeToken<HashMap<String, String>>() {
                    }.getType());

                    Common.summaryCradSensorMapping = new HashMap<String, String>();
                    // Each key in CustomDefaultList maps to its translated label, or to itself
                    // when the response lacks it; e.g. with no entry for a key K, K maps to K.
                    for (int i = 0; i < Common.CustomDefaultList.length; i++) {
                        Common.summaryCradSensorMapping.put(Common.CustomDefaultList[i], summarySensorMapping.getOrDefault(Common.CustomDefaultList[i], Common.CustomDefaultList[i]));
                    }

                    // Views may only be touched on the UI thread, so the adapter is rebuilt there
                    // to pick up the new labels.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            summaryCardCustomListRVAdapter = new SummaryCardCustomListRVAdapter(SummaryCardList.this, listData, SummaryCardList.this);
                            recyclerView.setAdapter(summaryCardCustomListRVAdapter);
                            summaryCardCustomListRVAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception ex) {
                    Log.e(Common.TAG, ex.getMessage());
                }
            }
        });
    }

    /**
     * Locks the screen to its current orientation so that a rotation does not recreate the
     * activity while the loading indicator shows; stopAnimation must be called afterwards to undo
     * the lock.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    protected void startAnimation(String msg) {

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        AlertClass.startLoading(SummaryCardList.this);
    }

    public void stopAnimation() {
        AlertClass.stopLoading();
        // Gives orientation control back to the sensor after the lock set in startAnimation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Maps a numeric sensor code, as a string, to a drawable; several codes share one icon, and
     * any code not listed, including "", gets details_white.
     */
    private Drawable getIcon(String s) {
        Drawable icon;
        switch (s) {
            case "1":
                icon = ContextCompat.getDrawable(this, R.drawable.air_temperature);
                break;

            case "2":
                icon = ContextCompat.getDrawable(this, R.drawable.relative_humidity);
                break;

            case "3":
                icon = ContextCompat.getDrawable(this, R.drawable.soil_temperature);
                break;

            case "4":
                icon = ContextCompat.getDrawable(this, R.drawable.solar_radiation);
                break;

            case "6":
                icon = ContextCompat.getDrawable(this, R.drawable.wind_speed);
                break;

            case "35":
                icon = ContextCompat.getDrawable(this, R.drawable.rain_summary);
                break;

            case "37":
                icon = ContextCompat.getDrawable(this, R.drawable.evapotranspiration);
                break;

            case "24":
                icon = ContextCompat.getDrawable(this, R.drawable.soil_temperature);
                break;

            case "64":
            case "45":
            case "28":
            case "27":
            case "25":
            case "15":
            case "11":
            case "33":
            case "67":
            case "42":
            case "40":
                icon = ContextCompat.getDrawable(this, R.drawable.paw_icon);
                break;

            case "32":
            case "7":
                icon = ContextCompat.getDrawable(this, R.drawable.battery);
                break;

            case "26":
            case "56":
                icon = ContextCompat.getDrawable(this, R.drawable.soil_temperature);
                break;

            case "66":
            case "16":
                icon = ContextCompat.getDrawable(this, R.drawable.wind_speed);
                break;

            case "12":
            case "14":
                icon = ContextCompat.getDrawable(this, R.drawable.leaf_wetness);
                break;


            case "68":
            case "9":
            case "8":
            case "69":
                icon = ContextCompat.getDrawable(this, R.drawable.air_temperature);
                break;

            case "29":
            case "21":
            case "22":
            case "31":
            case "30":
            case "48":
            case "46":
            case "17":
            case "10":
            case "38":
            case "39":
            case "41":
            case "34":
            // The codes listed above together with default all fall through to details_white.
            default:
                icon = ContextCompat.getDrawable(this, R.drawable.details_white);
                break;
            // Switch labels match regardless of order, so "52" still gets its own icon even though
            // it comes after default.
            case "52": // crop view
                icon = ContextCompat.getDrawable(this, R.drawable.cropview_icon_black);
                break;
        }
        return icon;
    }

    @Override
    public void onBackPressed() {
        try {

            // With an empty selected_list nothing is saved and the method only navigates.
            if (selected_list.size() != 0) {
                // Clears the shared name list; this method does not refill it.
                Common.Summary_Selected_List.clear();
                boolean sensor_status = true;
                // An empty user name skips the save, but navigation still happens.
                if (!Common.USER_NAME.isEmpty()) {

                    List<SummaryListModel> addSummaryListModel = new ArrayList<SummaryListModel>();
                    StationListRepository stationListRepository = new StationListRepository(this);
                    // Three lookups (available sensors, default-scope sensors and sensors stored
                    // for the selected station) feed one map from sensor name to sensor id.
                    List<SummaryListModel> summaryListModelAvilableSensor = stationListRepository.getAllSummaryCardDataByUserIdAndStationNameStatusScope(Common.USER_NAME, "NAN", false, "no-scope");
                    List<SummaryListModel> sumaryCardDefaultSensorsByDefaultScope = stationListRepository.getAllSummaryCardDataByUserIdAndStationNameStatusScope(Common.USER_NAME, "NAN", true, "default");
                    List<SummaryListModel> sumaryCardDefaultSensorsByNonNullScope = stationListRepository.getAllSummaryCardDataByUserIdAndStationNameStatusScope(Common.USER_NAME, Common.SELECTED_STATION_NAME, true, "no-scope");
                    List<String> summaryCardNonNullScopeNonDefault = new ArrayList<String>();
                    List<String> summaryCardDefaultSensors = new ArrayList<String>();
                    List<String> summaryCardAvilableSensors = new ArrayList<String>();
                    HashMap<String, String> mappingSensorIdToName = new HashMap<String, String>();
                    for (int i = 0; i < summaryListModelAvilableSensor.size(); i++) {
                        SummaryListModel summaryListModel = summaryListModelAvilableSensor.get(i);
                        summaryCardAvilableSensors.add(summaryListModel.getSensorName());
                        // If a name appears in more than one lookup, the later loop overwrites the
                        // id, so station rows win over default-scope rows, which win over
                        // available rows.
                        mappingSensorIdToName.put(summaryListModel.getSensorName(), summaryListModel.getSensorId());
                    }
                    for (int i = 0; i < sumaryCardDefaultSensorsByDefaultScope.size(); i++) {
                        SummaryListModel summaryListModel = sumaryCardDefaultSensorsByDefaultScope.get(i);
                        summaryCardDefaultSensors.add(summaryListModel.getSensorName());
                        mappingSensorIdToName.put(summaryListModel.getSensorName(), summaryListModel.getSensorId());
                    }
                    for (int i = 0; i < sumaryCardDefaultSensorsByNonNullScope.size(); i++) {
                        SummaryListModel summaryListModel = sumaryCardDefaultSensorsByNonNullScope.get(i);
                        summaryCardNonNullScopeNonDefault.add(summaryListModel.getSensorName());
                        mappingSensorIdToName.put(summaryListModel.getSensorName(), summaryListModel.getSensorId());
                    }
                    // Removes the user's rows for the selected station before the new rows are
                    // built from selected_list.
                    stationListRepository.deleteAllSummaryCardForUserAndStation(Common.USER_NAME, Common.SELECTED_STATION_NAME);

                    // Worked example: ["Selected For Display On Station Summary", "A", "Available
                    // Options...", "B"] stores A with scope "default" and status true, B with
                    // "no-scope" and false, and skips both header strings.
                    for (int i = 0; i < selected_list.size(); i++) {
                        String sensorName = selected_list.get(i);
                        // "0" is stored as the id for any name the three lookups did not return.
                        String sensorId = "0";
                        if (mappingSensorIdToName.containsKey(sensorName)) {
                            sensorId = mappingSensorIdToName.get(sensorName);
                        }
                        // entries after the "Available Options..." header are not shown on the summary
                        if (sensorName.equals("Available Options...")) {
                            // Once set false, sensor_status stays false for every later entry,
                            // since nothing sets it back to true.
                            sensor_status = false;
                        }
                        if (sensorName.equals("Selected For Display On Station Summary")) {
                            // do nothing
                        } else if (sensorName.equals("Available Options...")) {
                            // do nothing
                        } else {

                            if (sensor_status) {
                                SummaryListModel addSummary = new SummaryListModel();
                                addSummary.setUserId(Common.USER_NAME);
                                // New rows are stored under the station name "NAN" in both
                                // branches, the same value used by the two scope lookups above.
                                addSummary.setStationName("NAN");
                                addSummary.setSensorName(sensorName);
                                addSummary.setSensorId(sensorId);
                                addSummary.setSensorStatus(sensor_status);
                                addSummary.setScope("default");
                                addSummaryListModel.add(addSummary);
                            } else {
                                SummaryListModel addSummary = new SummaryListModel();
                                addSummary.setUserId(Common.USER_NAME);
                                addSummary.setStationName("NAN");
                                addSummary.setSensorName(sensorName);
                                addSummary.setSensorId(sensorId);
                                addSummary.setSensorStatus(sensor_status);
                                addSummary.setScope("no-scope");
                                addSummaryListModel.add(addSummary);
                            }
                        }
                    }
                    // All rows go to the repository in one call after the loop, in selected_list
                    // order.
                    stationListRepository.insertAllSumarryCard(addSummaryListModel);
                }
            }
            // Runs whether or not anything was saved, opening the weather view for the selected
            // station with an empty sensor name.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("sensorName", "");
            intent.putExtra("stationname", Common.SELECTED_STATION_NAME);
            intent.putExtra("Navigation", "Weather");
            startActivity(intent);
        } catch (NullPointerException npe) {

        }

    }
}
