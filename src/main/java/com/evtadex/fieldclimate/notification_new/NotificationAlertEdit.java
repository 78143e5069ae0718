/*
 * Shows an existing alert in an edit form, checks the user's input and sends the changed alert to
 * the server. onCreateView reads the NotificationAlertModel passed in the arguments under "model",
 * fills the sensor, threshold, email, warning-type, resend and station fields from it, and wires
 * the buttons. Picker listeners keep the fields type and resendPeriod in step with the user's
 * choices. validation reads those fields and the form text, and then updateAlert builds a
 * NotificationAlertEditModel and posts it. A successful save and Cancel both replace this fragment
 * with NotificationConfig.
 */
package com.evtadex.fieldclimate.notification_new;

import android.content.Context;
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

import com.evtadex.fieldclimate.ApiClient;
import com.evtadex.fieldclimate.ApiInterface;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.StationNameModel;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.databinding.FragmentNotificationAlertEditBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAlertEdit extends Fragment {

    FragmentNotificationAlertEditBinding binding;
    ApiInterface apiInterface;
    ApiInterface apiInterfaceString;
    NotificationAlertModel notificationAlertModel;

    /**
     * Warning type taken from the loaded alert; choosing Below or Above in the picker sets it to
     * "min" or "max", and updateAlert sends it.
     */
    String type = "";
    /**
     * sensorChannel and sensorCode are set only by setSensorValue and stay empty until it runs.
     */
    String sensorChannel = "";
    String sensorCode = "";
    String aggr = "";
    /**
     * Resend period in minutes, matched to the picker labels, e.g. 120 shows and is chosen as "2
     * h"; it starts from the loaded alert.
     */
    int resendPeriod = 0;
    /**
     * Aggregations the selected sensor supports, set by setSensorValue; validation searches it for
     * the warning type, and an empty list gives an empty aggregation code.
     */
    List<String> aggrList = new ArrayList<>();

    List<NotificationSensorsModel> notificationSensorsModelList = new ArrayList<>();
    /**
     * Context for the adapters and for the NotificationConfig built on cancel or save; onCreate
     * replaces it with the host activity.
     */
    Context context;
    public NotificationAlertEdit(){

    }

    public NotificationAlertEdit(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, also after the system re-creates this fragment with the empty constructor.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification_alert_edit,container,false);
        // Retrofit services are rebuilt on each view creation; getSensorList and updateAlert both
        // call through apiInterface.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterfaceString = ApiClient.getClientString().create(ApiInterface.class);

        // The caller must put the alert into the arguments under "model"; without the arguments or
        // the key, the next lines throw a NullPointerException.
        notificationAlertModel = (NotificationAlertModel) getArguments().getSerializable("model");
        // The sensor text comes from the alert itself, not from the station's sensor list.
        setSensorSpinner2(notificationAlertModel);

        resendPeriod = notificationAlertModel.getResendPeriod();

        type = notificationAlertModel.getWarningType();
        // Thresholds are shown as one comma-separated line, e.g. ["1","-1.2"] becomes "1, -1.2",
        // the same format validation later splits.
        String s = arrayToString(notificationAlertModel.getThresholds());
        binding.thresholdsET.setText(s);

        List<NotificationAlertModel.Target> targetList = notificationAlertModel.getTargets();
        // Only the first target whose method is "email" fills the email field; with none, the
        // field stays empty.
        for(int i = 0; i < targetList.size(); i++){
            NotificationAlertModel.Target target = targetList.get(i);
            if(target.getMethod() != null){
                if(target.getMethod().equals("email")){
                    binding.email.setText(target.getDestination());
                    break;
                }
            }
        }

        // These run after type and resendPeriod are read, because both pickers choose their
        // initial label from those fields.
        setWarningSpinner();
        setTimeSpinner();

        binding.saveNewAlert.setOnClickListener(v -> {
            validation();
        });

        // Both watchers hide their field's error message as soon as the text starts to change, so
        // an old error does not stay under corrected input.
        binding.thresholdsET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
                binding.emailErrorTV.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.cancelBtn.setOnClickListener(v -> {
            // Cancel discards the edits by swapping the R.id.fragment container back to a fresh
            // NotificationConfig with a fade; nothing is sent.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fragmentTransaction.replace(R.id.fragment,new NotificationConfig(context),"NOTI_ALERT");
            fragmentTransaction.commit();
        });

        try{
            // Finds the station whose id equals the alert's nm; a null, empty or single-space name
            // falls back to nm itself, and with no match, or on a NullPointerException or
            // IndexOutOfBoundsException, the field keeps its layout text.
            for(int i = 0; i < Common.stationNameModelList.size(); i++){
                StationNameModel stationNameModel = Common.stationNameModelList.get(i);
                if(stationNameModel.getStationId().equals(notificationAlertModel.getNm())){
                    String stationName = stationNameModel.getStationName();
                    if(stationName == null || stationName.equals("") || stationName.equals(" ")){
                        stationName = notificationAlertModel.getNm();
                        binding.stationName.setText(stationName);
                        break;
                    }else{
                        binding.stationName.setText(stationName);
                        break;
                    }
                }
            }
        }catch(NullPointerException | IndexOutOfBoundsException e){

        }

        return binding.getRoot();
    }

    /**
     * Fetches the sensors of Common.SELECTED_STATION with the stored token; only a 200 reply
     * replaces notificationSensorsModelList and builds the sensor picker, while other codes and
     * failures change nothing.
     */
    private void getSensorList() {
        Call<List<NotificationSensorsModel>> call = apiInterface.getSensorList("Bearer " + Common.TOKEN_ACCESS, Common.SELECTED_STATION);
        call.enqueue(new Callback<List<NotificationSensorsModel>>() {
            @Override
            public void onResponse(Call<List<NotificationSensorsModel>> call, Response<List<NotificationSensorsModel>> response) {
                if(response.code() == 200){
                    notificationSensorsModelList = response.body();
                    setSensorSpinner(notificationSensorsModelList,notificationAlertModel);
                }
                int code = response.code();
                code = response.code();
            }

            @Override
            public void onFailure(Call<List<NotificationSensorsModel>> call, Throwable t) {

            }
        });
    }

    /**
     * Joins the values with ", " between them, e.g. ["1","2.5"] gives "1, 2.5"; an empty list
     * gives "-", and a null element stops the join, returning the text built so far.
     */
    private String arrayToString(List<String> s){
        String text = "";
        if(s.size() == 0){
            return "-";
        }
        try {
            for (int i = 0; i < s.size(); i++) {
                if (i == s.size() - 1) {
                    text += s.get(i).toString();
                } else {
                    text += s.get(i).toString() + ", ";
                }
            }
        }catch (IndexOutOfBoundsException | NumberFormatException | NullPointerException ex){

        }
        return text;
    }

    /**
     * Builds the sensor picker from the station's sensors and preselects the one the alert uses.
     */
    private void setSensorSpinner(List<NotificationSensorsModel> list, NotificationAlertModel notificationAlertModel) {
        // Index of the first sensor whose channel text equals the alert's channel, e.g. channel 5
        // matches getCh() "5"; with no match it stays 0, the first sensor.
        int id = 0;
        for(int i = 0; i < list.size(); i++){
            NotificationSensorsModel model = list.get(i);
            if(String.valueOf(notificationAlertModel.getSensorChannel()).equals( model.getCh()) &&
                    String.valueOf(notificationAlertModel.getSensorChannel()).equals( model.getCh())){
                id = i;
                break;
            }
        }

        List<String> dataSensors = new ArrayList<>();
        for(int i = 0; i < list.size(); i++){
            NotificationSensorsModel model = list.get(i);
            String name;
            // A custom name, when not empty, replaces the sensor's default name in the label.
            if(model.getName_custom().isEmpty() || model.getName_custom() == null || model.getName_custom().equalsIgnoreCase("")){
                name = model.getName();
            }else{
                name = model.getName_custom();
            }
            // Same label format as setSensorSpinner2, e.g. name "Air", unit "C", channel "5" and
            // code "506" give "Air [C] - channel: 5, code: 506".
            dataSensors.add(name + " [" + model.getUnit() + "] - channel: " + model.getCh() + ", code: " + model.getCode());
        }

        // An empty sensor list leaves the field as setSensorSpinner2 wrote it.
        if(dataSensors.size() != 0) {
            setSensorValue(list.get(id));
            NotificationSensorListAdapter adapterSensors = new NotificationSensorListAdapter(context, R.layout.notification_alert_item_layout, dataSensors);
            // The adapter is set only long enough to copy the label at index id into the field
            // with filtering off; it is then removed, and the field is made non-clickable and
            // non-focusable, so the preselected sensor shows as fixed text.
            binding.sensorsAuto.setAdapter(adapterSensors);
            binding.sensorsAuto.setText(binding.sensorsAuto.getAdapter().getItem(id).toString(), false);
            binding.sensorsAuto.setAdapter(null);
            binding.sensorsAuto.setClickable(false);
            binding.sensorsAuto.setFocusable(false);
            binding.sensorsAuto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setSensorValue(list.get(position));
                }
            });

            binding.sensorsAuto.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (dataSensors.size() > 0) {
                        if (!binding.sensorsAuto.getText().toString().equals("")) {
                            adapterSensors.getFilter().filter(null);
                        }
                        binding.sensorsAuto.showDropDown();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Writes the sensor label straight from the alert: the custom name alone when present,
     * otherwise name, unit, channel and code in the picker's label format.
     */
    private void setSensorSpinner2(NotificationAlertModel notificationAlertModel) {
        String text = "";
        if(notificationAlertModel.getCustomSensorName() == null ||
                notificationAlertModel.getCustomSensorName().isEmpty()) {
            text = notificationAlertModel.getSensorName() + " [" + notificationAlertModel.getSensorUnit() + "] - channel: " + notificationAlertModel.getSensorChannel() + ", code: " + notificationAlertModel.getSensorCode();
        }else{
            text = notificationAlertModel.getCustomSensorName();
        }
        binding.sensorsAuto.setText(text);
    }

    /**
     * Copies the chosen sensor's channel, code and aggregation list into the fields that
     * validation reads.
     */
    private void setSensorValue( NotificationSensorsModel model){
        sensorChannel = model.getCh();
        sensorCode = model.getCode();
        aggrList = model.getAggr();
    }

    /**
     * Offers the two localized choices from getDataWarnings, Below at index 0 and Above at index
     * 1, and shows the one matching type; any other type leaves the text unchanged.
     */
    private void setWarningSpinner() {
        NotificationSensorListAdapter adapterSensors = new NotificationSensorListAdapter(context, R.layout.notification_alert_item_layout, getDataWarnings());
        binding.warningAt.setAdapter(adapterSensors);
        if("min".equals(type)){
            binding.warningAt.setText(binding.warningAt.getAdapter().getItem(0).toString(),false);
        }
        if("max".equals(type)){
            binding.warningAt.setText(binding.warningAt.getAdapter().getItem(1).toString(),false);
        }
        binding.warningAt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compares the picked label with the localized strings, so the choice maps back to
                // "min" or "max" in any language.
                if(parent.getItemAtPosition(position).equals(getResources().getString(R.string.below))){
                    type = "min";
                }
                if(parent.getItemAtPosition(position).equals(getResources().getString(R.string.above))){
                    type = "max";
                }
            }
        });

        // Opens the list on any touch; if the field already holds text, the filter first gets a
        // null constraint, and returning false lets the view handle the touch as well.
        binding.warningAt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(getDataWarnings().size() > 0){
                    if(!binding.warningAt.getText().toString().equals("")){
                        adapterSensors.getFilter().filter(null);
                    }
                    binding.warningAt.showDropDown();
                }
                return false;
            }
        });

    }

    /**
     * Labels are at index 0 "1 h", 1 "2 h", 2 "4 h" and 3 "6 h"; a period of 0 or 60 shows "1 h",
     * and any value other than 0, 60, 120, 240 or 360 leaves the text unchanged.
     */
    private void setTimeSpinner() {
        NotificationSensorListAdapter adapterTime = new NotificationSensorListAdapter(context, R.layout.notification_alert_item_layout, getDataTimes());
        binding.resendAfter.setAdapter(adapterTime);
        if(resendPeriod == 0){
            binding.resendAfter.setText(binding.resendAfter.getAdapter().getItem(0).toString(),false);
        }
        if(resendPeriod == 60){
            binding.resendAfter.setText(binding.resendAfter.getAdapter().getItem(0).toString(),false);
        }
        if(resendPeriod == 120){
            binding.resendAfter.setText(binding.resendAfter.getAdapter().getItem(1).toString(),false);
        }
        if(resendPeriod == 240){
            binding.resendAfter.setText(binding.resendAfter.getAdapter().getItem(2).toString(),false);
        }
        if(resendPeriod == 360){
            binding.resendAfter.setText(binding.resendAfter.getAdapter().getItem(3).toString(),false);
        }
        binding.resendAfter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the picked label back to minutes, e.g. "4 h" sets 240.
                if(parent.getItemAtPosition(position).equals("0 h")){
                    resendPeriod = 0;
                }if(parent.getItemAtPosition(position).equals("1 h")){
                    resendPeriod = 60;
                }
                if(parent.getItemAtPosition(position).equals("2 h")){
                    resendPeriod = 120;
                }
                if(parent.getItemAtPosition(position).equals("4 h")){
                    resendPeriod = 240;
                }
                if(parent.getItemAtPosition(position).equals("6 h")){
                    resendPeriod = 360;
                }
            }
        });
        binding.resendAfter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(getDataTimes().size() > 0){
                    if(!binding.resendAfter.getText().toString().equals("")){
                        adapterTime.getFilter().filter(null);
                    }
                    binding.resendAfter.showDropDown();
                }
                return false;
            }
        });
    }

    /**
     * Built on each call, so the labels follow the current resources.
     */
    private List<String> getDataWarnings(){
        List<String> dataWarnings = new ArrayList<>();
        dataWarnings.add(getResources().getString(R.string.below));
        dataWarnings.add(getResources().getString(R.string.above));
        return dataWarnings;
    }

    /**
     * The four resend choices; the index lookups in setTimeSpinner depend on this order.
     */
    private List<String> getDataTimes(){
        List<String> dataTimes = new ArrayList<>();
        dataTimes.add("1 h");
        dataTimes.add("2 h");
        dataTimes.add("4 h");
        dataTimes.add("6 h");
        return dataTimes;
    }

    /**
     * Checks run in order, and the first failure shows its message and returns, so nothing is sent
     * until both thresholds and email pass.
     */
    private void validation(){
        String thresholds = binding.thresholdsET.getText().toString();
        if(thresholds.equals("")){
            binding.thresholdErrorTV.setVisibility(View.VISIBLE);
            binding.thresholdErrorTV.setText("Please enter threshold");
            return;
        }
        // A threshold line made of a single comma is rejected here.
        String s = thresholds.substring(0);
        if(s.equals(",")){
            binding.thresholdErrorTV.setVisibility(View.VISIBLE);
            binding.thresholdErrorTV.setText("Please enter the right format (1, -1.2, 3.45)");
            return;
        }
        // Doubled commas or dots, e.g. "1,,2" or "1..5", are rejected before parsing.
        if(thresholds.contains(",,") || thresholds.contains("..")){
            binding.thresholdErrorTV.setVisibility(View.VISIBLE);
            binding.thresholdErrorTV.setText("Please enter the right format (1, -1.2, 3.45)");
            return;
        }
        String email = binding.email.getText().toString();
        if(email.length() > 0) {
            if(!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")){
                binding.emailErrorTV.setVisibility(View.VISIBLE);
                binding.emailErrorTV.setText("Please enter a valid email");
                return;
            }
        }
        // Splits on commas and the spaces around them, e.g. "1, -1.2" gives "1" and "-1.2"; a part
        // that fails to parse shows the format error and nothing is sent.
        ArrayList<String> sList = new ArrayList<String>(Arrays.asList(thresholds.trim().split("\\s*,\\s*")));
        // Parts with a dot become Double and the others Integer, so "3, -1.2" yields [3, -1.2].
        ArrayList<Object> finalList = new ArrayList<Object>();
        for (int i = 0; i < sList.size(); i++) {
            try {
                if (String.valueOf(sList.get(i)).contains(".")) {
                    // is double
                    finalList.add(Double.parseDouble(String.valueOf(sList.get(i))));
                } else {
                    // is integer
                    finalList.add(Integer.parseInt(String.valueOf(sList.get(i))));
                }
            } catch (NumberFormatException nfe) {
                binding.thresholdErrorTV.setVisibility(View.VISIBLE);
                binding.thresholdErrorTV.setText("Please enter the right format (1, -1.2, 3.45)");
                return;
            }
        }
        String a = "";
        // Walks the sensor's aggregations until one equals type; with no match, a ends as the last
        // entry, e.g. ["avg","last"] with type "min" gives "last" and then "l".
        for(int i = 0; i < aggrList.size(); i++){
            a = aggrList.get(i);
            if(type.equals(a)){
                break;
            }
        }
        // map the aggregation name to its short code
        if(a.equals("avg")) a = "a";
        if(a.equals("min")) a = "mn";
        if(a.equals("max")) a = "mx";
        if(a.equals("last")) a = "l";
        if(a.equals("sum")) a = "s";
        if(a.equals("time")) a = "t";

        updateAlert(finalList,a);
    }


    /**
     * Builds the request from the loaded alert's id, sensor channel, code and aggregation plus the
     * edited thresholds, type, email and resend period, and posts it under the alert's station nm.
     */
    private void updateAlert(ArrayList thresholds, String aggr) {
        NotificationAlertEditModel notificationAlertEditModel = new NotificationAlertEditModel();
        notificationAlertEditModel.setId(notificationAlertModel.getId());
        notificationAlertEditModel.setThresholds(thresholds);
        notificationAlertEditModel.setWarningType(type);
        notificationAlertEditModel.setSensorChannel(notificationAlertModel.getSensorChannel());
        notificationAlertEditModel.setSensorCode(notificationAlertModel.getSensorCode());
        notificationAlertEditModel.setAggr(notificationAlertModel.getAggr());

        // Two targets are always sent: email with the field's text, even when it is empty, and
        // push_mobile set to "true"; the alert is also sent as active.
        List<NotificationAlertEditModel.Target> targetList = new ArrayList<>();
        NotificationAlertEditModel.Target target = new NotificationAlertEditModel.Target();
        target.setMethod("email");
        target.setDestination(binding.email.getText().toString());
        targetList.add(target);

        NotificationAlertEditModel.Target target2 = new NotificationAlertEditModel.Target();
        target2.setMethod("push_mobile");
        target2.setDestination("true");
        targetList.add(target2);
        notificationAlertEditModel.setTargets(targetList);

        notificationAlertEditModel.setResendPeriod(resendPeriod);
        notificationAlertEditModel.setActive(true);

        // The progress bar shows and the buttons hide until the reply arrives, so Save cannot be
        // pressed again in the meantime.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.buttonRow.setVisibility(View.GONE);

        Call<NotificationAlertEditResModel> call = apiInterface.editAlert("Bearer " + Common.TOKEN_ACCESS, notificationAlertModel.getNm(),notificationAlertEditModel);
        call.enqueue(new Callback<NotificationAlertEditResModel>() {
            @Override
            public void onResponse(Call<NotificationAlertEditResModel> call, Response<NotificationAlertEditResModel> response) {
                // A screen left before the answer came has nothing to show it on.
                if (!isAdded()) return;
                binding.progressBar.setVisibility(View.GONE);
                // A 200 reply confirms the update and returns to NotificationConfig; any other
                // code brings the buttons back for another try.
                if(response.code() == 200){
                    Toast.makeText(getContext(), "Alert Updated Succesfully", Toast.LENGTH_LONG).show();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    fragmentTransaction.replace(R.id.fragment,new NotificationConfig(context),"NOTI_ALERT");
                    fragmentTransaction.commit();
                }else{
                    binding.buttonRow.setVisibility(View.VISIBLE);
                }
                // A 400 body is read as JSON and its "message" is shown; if reading or parsing
                // fails, the exception message is shown instead.
                if(response.code() == 400){
                    // show the error message
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        Toast.makeText(getContext(),jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    } catch(Exception e){
                        Toast.makeText(getContext(),e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            // A network or conversion failure only restores the buttons, with no message.
            @Override
            public void onFailure(Call<NotificationAlertEditResModel> call, Throwable t) {
                binding.progressBar.setVisibility(View.GONE);
                binding.buttonRow.setVisibility(View.VISIBLE);
            }
        });
    }
}
