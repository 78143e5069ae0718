/*
 * Lets the user define a threshold alert for one sensor of a station and sends it to the server.
 * On each resume it picks a station from the shared Common station list, preferring the selected
 * one when it has "rw" rights. It then loads that station's active sensors into a dropdown, and
 * picking a sensor fills the fields that the request needs. The save button runs validation, which
 * parses the comma-separated thresholds and maps the warning type to an aggregation code, and then
 * createNewAlert, which posts the alert and on success returns to NotificationConfig. The UI
 * listeners and the network callbacks share all of this state through instance fields.
 */
package com.evtadex.fieldclimate.notification_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.evtadex.fieldclimate.ApiClient;
import com.evtadex.fieldclimate.ApiInterface;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.databinding.FragmentNotificationNewAlertBinding;
import com.evtadex.fieldclimate.db_StationList;
import com.evtadex.fieldclimate.stationListDatabase.StationList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationNewAlert extends Fragment {

    ApiInterface apiInterface, apiInterfaceString;
    FragmentNotificationNewAlertBinding binding;
    /**
     * type is "min" for Below and "max" for Above and is sent as the warning type. sensorChannel
     * and sensorCode hold the chosen sensor's ch and code, and "" in either means no sensor is
     * chosen yet.
     */
    String type = "min", sensorChannel = "", sensorCode = "", aggr = "";
    /**
     * Resend interval in minutes. It starts at 60 to match "1 h", the item the resend dropdown
     * shows first.
     */
    int resendPeriod = 60;
    /**
     * Aggregations offered by the chosen sensor; validation picks the one sent in the request from
     * this list.
     */
    List<String> aggrList = new ArrayList<>();
    List<NotificationSensorsModel> notificationSensorsModelList = new ArrayList<>();
    /**
     * Only the sensors whose isActive flag is set; positions in the sensor dropdown index into
     * this list.
     */
    List<NotificationSensorsModel> notificationSensorsModelListActive = new ArrayList<>();
    List<NotificationAlertModel> notificationAlertModelList = new ArrayList<>();
    /**
     * aggregation holds either "rain24h" or "", and only a non-empty value is put into the
     * request.
     */
    String stationId = "", stationName = "", aggregation = "";
    /**
     * Set by the one-argument constructor, and replaced in onCreate, before any view exists; the
     * adapters and NotificationConfig receive it.
     */
    Context context;
    public NotificationNewAlert() {
    }
    public NotificationNewAlert(Context context) {
        this.context = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, also after the system re-creates this fragment with the empty constructor.
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        binding= DataBindingUtil.inflate(inflater, R.layout.fragment_notification_new_alert, container, false);
        // Both clients are built on every view creation; apiInterface carries each request this
        // screen sends.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterfaceString = ApiClient.getClientString().create(ApiInterface.class);

        // The two fixed dropdowns are filled here; the sensor dropdown waits for onResume, because
        // it needs a station first.
        setWarningSpinner();
        setTimeSpinner();


        // The unit label stays hidden until a sensor list, even an empty one, has been applied.
        binding.unit.setVisibility(View.GONE);

        // Saving always starts with validation, which reaches createNewAlert only when every check
        // passes.
        binding.saveNewAlert.setOnClickListener(v -> {
            validation();
        });



        binding.thresholdsET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit hides the previous threshold error at once, before the new text is in
                // place.
                binding.thresholdErrorTV.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit hides the previous email error at once.
                binding.emailErrorTV.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Cancel swaps this screen for NotificationConfig, using the same container and tag as a
        // successful save.
        binding.cancelBtn.setOnClickListener(view -> {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out);
            transaction.replace(R.id.fragment, new NotificationConfig(context),"NOTI_ALERT");
            transaction.commit();
        });

        binding.stationListBtn.setOnClickListener(view -> {
            // The station list activity is opened with flag "notification"; when it closes,
            // onResume reads the station again.
            Intent intent = new Intent(getActivity().getApplicationContext(), db_StationList.class);
            intent.putExtra("flag", "notification");
            getActivity().startActivity(intent);
        });

        return binding.getRoot();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so Common.SELECTED_STATION is read again each time the screen
        // comes back and the sensors are reloaded.
        checkStation();
    }

    /**
     * Looks up Common.SELECTED_STATION in the shared list. With "rw" rights it becomes the alert's
     * station; otherwise the first "rw" station is taken instead. If the selected id is not in the
     * list, stationId and the sensors stay as they were.
     */
    private void checkStation() {
        for (int i = 0; i < Common.stationListArrayList.size(); i++) {
            StationList model = Common.stationListArrayList.get(i);
            if (Common.SELECTED_STATION.equals(model.getStationId())) {
                if (model.getRights().equals("rw")){
                    stationId = Common.SELECTED_STATION;
                    stationName = Common.SELECTED_STATION_NAME;
                    binding.stationName.setText(stationName);
                    getSensorList();
                }else {
                    getFirstRightStation();
                }
            }
        }
    }
    /**
     * Takes the first station in list order that has "rw" rights, for example the second one of
     * rights [r, rw, rw]. With no such station nothing changes.
     */
    public void getFirstRightStation(){
        for (int i = 0; i < Common.stationListArrayList .size(); i++) {
            StationList model = Common.stationListArrayList.get(i);
            if (model.getRights().equals("rw")){
                stationId = model.getStationId();
                stationName = model.getStationName();
                binding.stationName.setText(stationName);
                getSensorList();
                break;
            }
        }
    }
    /**
     * The items are Below then Above, and the field starts on Below, which matches the default
     * type "min".
     */
    private void setWarningSpinner() {
        NotificationSensorListAdapter adapter = new NotificationSensorListAdapter(context, R.layout.notification_alert_item_layout, getDataWarnings());
        binding.warningAt.setAdapter(adapter);
        // The false argument sets the text without running the dropdown filter.
        binding.warningAt.setText(binding.warningAt.getAdapter().getItem(0).toString(), false);

        binding.warningAt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are compared by their text with the localized strings, so the mapping
                // follows whatever the resources hold.
                if (parent.getItemAtPosition(position).equals(getResources().getString(R.string.below))) {
                    type = "min";
                }
                if (parent.getItemAtPosition(position).equals(getResources().getString(R.string.above))) {
                    type = "max";
                }
            }
        });


        binding.warningAt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Resets the adapter's filter with a null constraint before opening the list.
                // Returning false lets the field handle the touch as well.
                if (getDataWarnings().size() > 0) {
                    if (!binding.warningAt.getText().toString().equals("")) {
                        adapter.getFilter().filter(null);
                    }
                    binding.warningAt.showDropDown();
                }

                return false;
            }
        });
    }

    private void setTimeSpinner() {
        NotificationSensorListAdapter adapter = new NotificationSensorListAdapter(context, R.layout.notification_alert_item_layout, getDataTimes());
        binding.resendAfter.setAdapter(adapter);
        // Index 1 is "1 h", which matches the default resendPeriod of 60.
        binding.resendAfter.setText(binding.resendAfter.getAdapter().getItem(1).toString(), false);

        binding.resendAfter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each label maps to minutes, for example "4 h" to 240; a label not listed here
                // leaves the period unchanged.
                if (parent.getItemAtPosition(position).equals("0 h")) {
                    resendPeriod = 0;
                }
                if (parent.getItemAtPosition(position).equals("1 h")) {
                    resendPeriod = 60;
                }
                if (parent.getItemAtPosition(position).equals("2 h")) {
                    resendPeriod = 120;
                }
                if (parent.getItemAtPosition(position).equals("4 h")) {
                    resendPeriod = 240;
                }
                if (parent.getItemAtPosition(position).equals("6 h")) {
                    resendPeriod = 360;
                }
            }
        });


        binding.resendAfter.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (getDataTimes().size() > 0) {
                    if (!binding.resendAfter.getText().toString().equals("")) {
                        adapter.getFilter().filter(null);
                    }
                    binding.resendAfter.showDropDown();
                }

                return false;
            }
        });
    }

    private List<String> getDataWarnings() {
        List<String> selectedWaringsList = new ArrayList<>();
        selectedWaringsList.add(getResources().getString(R.string.below));
        selectedWaringsList.add(getResources().getString(R.string.above));
        return selectedWaringsList;
    }

    private List<String> getDataTimes() {
        List<String> selectedWaringsList = new ArrayList<>();
        selectedWaringsList.add("0 h");
        selectedWaringsList.add("1 h");
        selectedWaringsList.add("2 h");
        selectedWaringsList.add("4 h");
        selectedWaringsList.add("6 h");
        return selectedWaringsList;
    }

    private void getSensorList() {
        // Hides the sensor field behind a progress bar and clears the sensor choice, so
        // createNewAlert refuses to send until the new list has set one.
        binding.sensorsAuto.setVisibility(View.GONE);
        binding.progressBar2.setVisibility(View.VISIBLE);
        notificationSensorsModelList.clear();
        notificationSensorsModelListActive.clear();
        sensorChannel = "";
        sensorCode = "";
        // Requests the sensors of stationId, authorised with the bearer token held in Common.
        Call<List<NotificationSensorsModel>> userCall = apiInterface.getSensorList("Bearer " + Common.TOKEN_ACCESS, stationId);
        userCall.enqueue(new Callback<List<NotificationSensorsModel>>() {
            @Override
            public void onResponse(Call<List<NotificationSensorsModel>> call, Response<List<NotificationSensorsModel>> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    // Inactive sensors are dropped, so an empty response or one with only inactive
                    // sensors leaves the dropdown empty.
                    notificationSensorsModelList = response.body();
                    if (!notificationSensorsModelListActive.isEmpty()) {
                        notificationSensorsModelListActive.clear();
                    }
                    if (notificationSensorsModelList.size() > 0) {
                        for (NotificationSensorsModel model : notificationSensorsModelList) {
                            if (model.isActive()) {
                                notificationSensorsModelListActive.add(model);
                            }
                        }
                    }


                    setSensorSpinner(notificationSensorsModelListActive);
                    binding.progressBar2.setVisibility(View.GONE);
                    binding.sensorsAuto.setVisibility(View.VISIBLE);



                } else {
                    // Any status other than 200 ends the same way as an empty list: no sensors are
                    // offered and the field reappears.
                    if (!notificationSensorsModelListActive.isEmpty()) {
                        notificationSensorsModelListActive.clear();
                    }
                    setSensorSpinner(notificationSensorsModelListActive);
                    binding.progressBar2.setVisibility(View.GONE);
                    binding.sensorsAuto.setVisibility(View.VISIBLE);
                }
                response.code();
                response.code();
            }

            @Override
            public void onFailure(Call<List<NotificationSensorsModel>> call, Throwable t) {
                // As on a non-200 response: no sensors are offered and the loading ends.
                setSensorSpinner(notificationSensorsModelListActive);
                binding.progressBar2.setVisibility(View.GONE);
                binding.sensorsAuto.setVisibility(View.VISIBLE);
            }
        });
    }

    private void getAlertList(String itemAtPosition) {

        // Fetches the account's alert list with the bearer token. A 400, a 401 or a failed call
        // hides the unit label.
        Call<List<NotificationAlertModel>> userCall = apiInterface.getNotificationAlertList("Bearer " + Common.TOKEN_ACCESS);
        userCall.enqueue(new Callback<List<NotificationAlertModel>>() {
            @Override
            public void onResponse(Call<List<NotificationAlertModel>> call, Response<List<NotificationAlertModel>> response) {
                binding.progressBar.setVisibility(View.GONE);

                int statusCode = response.code();
                if (statusCode == 200) {
                    notificationAlertModelList = response.body();
                    if (notificationAlertModelList.size()==0){

                        binding.unit.setVisibility(View.VISIBLE);
                        for (int i = 0; i <notificationAlertModelList.size(); i++) {
                            if (itemAtPosition.trim().equals(notificationAlertModelList.get(i).sensorName)) {
                                binding.unit.setText(notificationAlertModelList.get(i).sensorUnit);

                            }
                        }
                    }
                    else {
                        binding.unit.setVisibility(View.GONE);
                    }
                }
                if (response.code() == 400) {
                    binding.unit.setVisibility(View.GONE);

                }
                if (response.code() == 401) {
                    binding.unit.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<List<NotificationAlertModel>> call, Throwable t) {
                t.getMessage();
                binding.unit.setVisibility(View.GONE);


            }
        });
    }
    /**
     * Builds one label per sensor, preferring name_custom when it is non-empty. For example, name
     * "Air temperature", unit "°C" and ch "5" give "Air temperature  [°C]  -  channel: 5". Label i
     * belongs to modelList entry i, which the click handler relies on.
     */
    private void setSensorSpinner(final List<NotificationSensorsModel> modelList) {

        List<String> sensorsStringList = new ArrayList<>();


        sensorsStringList.clear();

        for (int i = 0; i < modelList.size(); i++) {
            NotificationSensorsModel model = modelList.get(i);
            String name = "";
            if (model.getName_custom() != null && !model.getName_custom().isEmpty() && !model.getName_custom().equalsIgnoreCase("")) {
                name = model.getName_custom();
            } else {
                name = model.getName();
            }
            sensorsStringList.add(name + "  [" + model.getUnit() + "]  -  channel: " + model.getCh());

        }
        binding.unit.setVisibility(View.VISIBLE);

        // The unit label shows the first sensor's unit, or nothing when the list is empty.
        binding.unit.setText(modelList.size() > 0 ? modelList.get(0).getUnit() : "");

        if (sensorsStringList.size() == 0) {
            // With no sensors, the field is emptied and given an empty adapter, so no old sensor
            // stays visible.
            binding.sensorsAuto.setText("");

            NotificationSensorListAdapter adapter = new NotificationSensorListAdapter(context, R.layout.notification_alert_item_layout, sensorsStringList);
            binding.sensorsAuto.setAdapter(adapter);
        } else {
            try {
                // Preselects the first sensor, so a save works without the dropdown ever being
                // opened.
                setSensorValue(modelList.get(0));

            } catch (IndexOutOfBoundsException ignored) {
            }

            NotificationSensorListAdapter adapter = new NotificationSensorListAdapter(context, R.layout.notification_alert_item_layout, sensorsStringList);

            binding.sensorsAuto.setAdapter(adapter);
            // Shows the first label, the one matching the preselected sensor, without filtering.
            binding.sensorsAuto.setText(binding.sensorsAuto.getAdapter().getItem(0).toString(), false);


            binding.sensorsAuto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position indexes modelList, so the chosen sensor's channel, code,
                    // aggregations and unit replace the earlier ones.
                    setSensorValue(modelList.get(position));
                    binding.unit.setVisibility(View.VISIBLE);

                    binding.unit.setText(modelList.get(position).getUnit());

                }
            });

            binding.sensorsAuto.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (sensorsStringList.size() > 0) {
                        if (!binding.sensorsAuto.getText().toString().equals("")) {
                            adapter.getFilter().filter(null);
                        }
                        binding.sensorsAuto.showDropDown();
                    }

                    return false;
                }
            });
        }
    }


    /**
     * Copies what the request needs from the sensor. Any aggregation other than "rain24h", null
     * included, is stored as "".
     */
    private void setSensorValue(NotificationSensorsModel model) {
        sensorChannel = model.getCh();
        sensorCode = model.getCode();
        aggrList = model.getAggr();

        if (model.getAggregation() != null && model.getAggregation().equals("rain24h")) {
            aggregation = "rain24h";
        } else {
            aggregation = "";
        }

    }


    private void validation() {
        String thresholds = binding.thresholdsET.getText().toString();

        // The checks run in order, and each failure shows its message and stops: empty thresholds,
        // a lone comma, a doubled comma or dot, then a malformed email.
        if (thresholds.equals("")) {
            binding.thresholdErrorTV.setVisibility(View.VISIBLE);
            binding.thresholdErrorTV.setText("Please enter threshold");

        } else {
            // substring(0) returns the whole text, so this test matches only an input that is
            // exactly ",".
            String firstThres = thresholds.substring(0);

            if (firstThres.equals(",")) {
                binding.thresholdErrorTV.setVisibility(View.VISIBLE);
                binding.thresholdErrorTV.setText("Please enter the right format (1, -1.2, 3.45)");

            } else {
                if (thresholds.contains(",,") || thresholds.contains("..")) {
                    binding.thresholdErrorTV.setVisibility(View.VISIBLE);
                    binding.thresholdErrorTV.setText("Please enter the right format (1, -1.2, 3.45)");

                } else {

                    String email = binding.email.getText().toString();

                    if (email.length() > 0 && !email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                        binding.emailErrorTV.setVisibility(View.VISIBLE);
                        binding.emailErrorTV.setText("Please enter a valid email");

                    } else {
                        String selectedAggr = "";
                        // Thresholds are comma-separated; for example "1, 2.5" splits into "1" and
                        // "2.5".
                        ArrayList<String> separatedList = new ArrayList<>(Arrays.asList(thresholds.trim().split("\\s*,\\s*")));


                        // A value that fails to parse shows the format error and nothing is sent
                        ArrayList<Object> numbers = new ArrayList<Object>();
                        // A value containing "." becomes a Double and any other an Integer, so "1,
                        // -1.2, 3.45" gives 1, -1.2 and 3.45. A trailing comma adds no item,
                        // because split drops trailing empty strings; a leading comma yields ""
                        // and fails to parse.
                        for (int i = 0; i < separatedList.size(); i++) {
                            try {
                                Object numberValue = null;
                                if (String.valueOf(separatedList.get(i)).contains(".")) {
                                    numberValue = Double.parseDouble(String.valueOf(separatedList.get(i)));
                                    numbers.add(numberValue);
                                } else {
                                    numberValue = Integer.parseInt(String.valueOf(separatedList.get(i)));
                                    numbers.add(numberValue);
                                }
                            } catch (NumberFormatException ex) {
                                binding.thresholdErrorTV.setVisibility(View.VISIBLE);
                                binding.thresholdErrorTV.setText("Please enter the right format (1, -1.2, 3.45)");
                                return;
                            }
                        }

                        // Both branches take the first aggregation equal to type. Without a match
                        // the loop ends on the last one: ["avg","max"] with type "min" gives
                        // "max", and an empty list leaves "".
                        if (type.equals("min")) {
                            for (int i = 0; i < aggrList.size(); i++) {

                                selectedAggr = aggrList.get(i);
                                if (type.equals(selectedAggr)) {
                                    break;
                                }
                            }
                        } else {
                            for (int i = 0; i < aggrList.size(); i++) {
                                selectedAggr = aggrList.get(i);
                                if (type.equals(selectedAggr)) {
                                    break;
                                }
                            }
                        }

                        // Long names become the short codes that the request sends, for example
                        // "max" becomes "mx". Any other value is sent unchanged.
                        if (selectedAggr.equals("avg")) {
                            selectedAggr = "a";
                        } else if (selectedAggr.equals("min")) {
                            selectedAggr = "mn";
                        } else if (selectedAggr.equals("max")) {
                            selectedAggr = "mx";
                        } else if (selectedAggr.equals("last")) {
                            selectedAggr = "l";
                        } else if (selectedAggr.equals("sum")) {
                            selectedAggr = "s";
                        } else if (selectedAggr.equals("time")) {
                            selectedAggr = "t";
                        }


                        createNewAlert(numbers, selectedAggr);

                    }

                }


            }
        }
    }

    /**
     * sensorChannel and sensorCode are converted with Integer.parseInt; with no sensor chosen, for
     * example before the sensor list has loaded, nothing is sent and errorTv asks for one.
     */
    private void createNewAlert(ArrayList thresholds, String selectedAggr) {
        // Clears an earlier server or sensor error before the checks below run.
        binding.errorTv.setVisibility(View.GONE);
        if (sensorChannel.equals("") || sensorCode.equals("")) {
            binding.errorTv.setVisibility(View.VISIBLE);
            binding.errorTv.setText("Please select a sensor");
            return;
        }
        NotificationAlertCreateModel model = new NotificationAlertCreateModel();
        // The thresholds keep the Integer or Double types that validation gave them.
        model.setThresholds(thresholds);
        model.setWarningType(type);
        model.setSensorChannel(Integer.parseInt(sensorChannel));
        model.setSensorCode(Integer.parseInt(sensorCode));
        model.setAggr(selectedAggr);

        // Only "rain24h" can reach this point, since setSensorValue stores no other aggregation.
        if (!aggregation.equals("")) {
            model.setAggregation(aggregation);
        }


        // Two targets are always sent: email, with the field's text, which may be empty, and a
        // mobile push with destination "true".
        List<NotificationAlertCreateModel.Target> targetList = new ArrayList<>();
        NotificationAlertCreateModel.Target model1 = new NotificationAlertCreateModel.Target();
        model1.setMethod("email");
        model1.setDestination(binding.email.getText().toString());
        targetList.add(model1);

        NotificationAlertCreateModel.Target model2 = new NotificationAlertCreateModel.Target();
        model2.setMethod("push_mobile");
        model2.setDestination("true");
        targetList.add(model2);


        model.setTargets(targetList);

        // Each alert is created active, with the resend period in minutes.
        model.setResendPeriod(resendPeriod);
        model.setActive(true);
        new Gson().toJson(model);
        // Hiding the button row removes save and cancel while the request runs; a non-200 answer
        // or a failed call brings the row back.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.buttonRow.setVisibility(View.GONE);

        // The alert is posted under stationId, the station that checkStation or
        // getFirstRightStation settled on.
        Call<NotificationNewAlertResModel> userCall = apiInterface.createNewAlert("Bearer " + Common.TOKEN_ACCESS, stationId, model);
        userCall.enqueue(new Callback<NotificationNewAlertResModel>() {
            @Override
            public void onResponse(Call<NotificationNewAlertResModel> call, Response<NotificationNewAlertResModel> response) {
                // A screen left before the answer came has nothing to show it on.
                if (!isAdded()) return;
                binding.progressBar.setVisibility(View.GONE);

                int statusCode = response.code();
                if (statusCode == 200) {
                    Toast.makeText(getContext(), "New Alert Added Succesfully", Toast.LENGTH_LONG).show();

                    // On success the screen leaves for NotificationConfig, just as cancel does.
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out);
                    transaction.replace(R.id.fragment, new NotificationConfig(context),"NOTI_ALERT");
                    transaction.commit();
                } else {

                    binding.buttonRow.setVisibility(View.VISIBLE);
                }
                // A 400 body is read as JSON and its "message" is shown. A body that can't be read
                // or parsed leaves errorTv as it was.
                if (response.code() == 400) {
                    try {
                        JSONObject error = new JSONObject(response.errorBody().string());
                        binding.errorTv.setVisibility(View.VISIBLE);
                        binding.errorTv.setText(error.getString("message"));

                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationNewAlertResModel> call, Throwable t) {
                // A failed call restores the buttons but shows no message.
                binding.progressBar.setVisibility(View.GONE);
                binding.buttonRow.setVisibility(View.VISIBLE);
            }
        });
    }

}
