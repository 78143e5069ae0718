/*
 * Lists the user's notification alerts and opens screens to add, edit or delete them. onCreateView
 * wires the add button and starts getAlertList, which fetches the alerts with the shared bearer
 * token in Common.TOKEN_ACCESS and hands them, with this fragment, to a NotificationAlertAdapter.
 * getSensorList fills the sensor list for the station in Common.SELECTED_STATION and then reloads
 * the alerts, and the name and unit lookups read that list. Toggling an alert's active flag and
 * deleting an alert go through the API, while the add and edit screens open through fragment
 * transactions on the R.id.fragment container.
 */
package com.evtadex.fieldclimate.notification_new;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtadex.fieldclimate.ApiClient;
import com.evtadex.fieldclimate.ApiInterface;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.databinding.FragmentNotificationConfigBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationConfig extends Fragment {

    /**
     * Exists only after onCreateView; every network callback below writes to it.
     */
    FragmentNotificationConfigBinding binding;
    /**
     * apiInterfaceToken comes from the token client and serves only the token request;
     * apiInterface serves all alert and sensor calls.
     */
    ApiInterface apiInterface,apiInterfaceToken;

    /**
     * Starts empty and is replaced, not merged, by each successful getSensorList response; the
     * lookups and the new-alert screen read whatever it holds at that moment.
     */
    List<NotificationSensorsModel> notificationSensorsModelList=new ArrayList<>();
    /**
     * Replaced by each successful alert response and then reversed in place.
     */
    List<NotificationAlertModel> notificationAlertModelList=new ArrayList<>();
    Context context;

    /**
     * Needed when the system re-creates the fragment; context is then set in onCreate.
     */
    public NotificationConfig() {


    }

    /**
     * The context passed here is kept for the adapter, dialogs and toasts. A fragment recreated by
     * the system uses the empty constructor and takes its host in onCreate.
     */
    public NotificationConfig(Context context) {
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, also after the system re-creates this fragment with the empty constructor.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = (FragmentNotificationConfigBinding) DataBindingUtil.inflate(inflater,R.layout.fragment_notification_config, container, false);

        apiInterfaceToken = ApiClient.getClientToken().create(ApiInterface.class);
        apiInterface=ApiClient.getClient().create(ApiInterface.class);

        // Stored credentials, read with an empty string as the default when a key is absent.
        SharedPreferences prefs = getActivity().getSharedPreferences(Common.MY_PREFS_NAME, Context.MODE_PRIVATE);
        String UserName = prefs.getString("UserName", "");
        String PassWord = prefs.getString("PassWord", "");


        // The current sensor list goes to the new-alert screen under the key "sesnors", so that
        // screen must read the same spelling; the cast requires the list object to be Serializable
        // at runtime.
        binding.addAlert.setOnClickListener(view -> {

                Bundle bundle = new Bundle();
                bundle.putSerializable("sesnors", (Serializable) notificationSensorsModelList);


                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                NotificationNewAlert notificationNewAlert = new NotificationNewAlert(context);
                notificationNewAlert.setArguments(bundle);

                // Replacing the shared container and adding to the back stack lets the back button
                // return here, which runs onCreateView again and reloads the alerts.
                fragmentTransaction.replace(R.id.fragment, notificationNewAlert, "NOTI_ALERT");
                fragmentTransaction.addToBackStack("Noti_Alert");
                fragmentTransaction.commit();
            });


        // Alerts load at once, without waiting for sensors, so getSensorName and getSensorUint
        // give empty strings until the sensor list is filled.
        getAlertList();

        return binding.getRoot();
    }

    /**
     * Requests a Bearer token from the API service with the username and password.
     * The response is a JSON string that has the access_token.
     */
    private void getToken( String user, String pass) {

        // Password grant fields: the app's client id and secret together with the user's own name
        // and password.
        Map<String, String> map = new HashMap<>();
        map.put("grant_type","password");
        map.put("client_id", Common.APPLICATION_ID);
        map.put("client_secret", Common.APPLICATION_SECRET);
        map.put("username", user);
        map.put("password", pass);

        apiInterfaceToken.getToken(map).enqueue(new Callback<String>() {

            /**
             * With a success response code 200 parses the response body as a JSONObject
             * and reads the access_token.
             */
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                JSONObject obj = null;
                // Codes are checked one by one; any code other than 200 leaves the body unread.
                if(response.code() == 200){
                    /**Successful response*/
                    try {
                        obj = new JSONObject(response.body());

                        String token = obj.optString("access_token");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (response.code() == 400) {
                    /**Bad Request*/
                }
                if (response.code() == 401) {
                    /**Unauthorized*/
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    private void getSensorList(){

        // The station id is read from the shared Common.SELECTED_STATION when the call is made,
        // not when the response arrives.
        apiInterface.getSensorList("Bearer " + Common.TOKEN_ACCESS,Common.SELECTED_STATION).enqueue(new Callback<List<NotificationSensorsModel>>() {
            @Override
            public void onResponse(Call<List<NotificationSensorsModel>> call, Response<List<NotificationSensorsModel>> response) {

                if (response.code() == 200) {
                    /**Successful response*/
                    notificationSensorsModelList = response.body();
                    // Alerts are reloaded only after the sensors arrive, so the list is built
                    // again once the name and unit lookups have data.
                    getAlertList();


                }
                if (response.code() == 401) {
                    /**Unauthorized*/
                }
                if (response.code() == 400) {
                    /**Bad Request*/
                }
            }

            @Override
            public void onFailure(Call<List<NotificationSensorsModel>> call, Throwable t) {


            }
        });
    }

    /**
     * Each call resets the screen to show the add button and hide the empty message before the
     * request; the progress bar is hidden on every response and on failure.
     */
    private void getAlertList(){
        binding.addAlert.setVisibility(View.VISIBLE);
        binding.noAlertTV.setVisibility(View.GONE);
        apiInterface.getNotificationAlertList("Bearer " + Common.TOKEN_ACCESS).enqueue(new Callback<List<NotificationAlertModel>>() {
            @Override
            public void onResponse(Call<List<NotificationAlertModel>> call, Response<List<NotificationAlertModel>> response) {
                binding.progressBar.setVisibility(View.GONE);
                if (response.code() == 200) {
                    /**Successful response*/
                    notificationAlertModelList = response.body();
                    // The reversal here and the reverse layout below cancel out on screen: server
                    // order [A, B, C] becomes [C, B, A], reverse layout puts index 0 at the
                    // bottom, so A, B, C still read top to bottom while the list is anchored at
                    // its end.
                    Collections.reverse(notificationAlertModelList);



                    // An empty list still gets a new adapter below, so rows from a previous load
                    // are cleared.
                    if(notificationAlertModelList.size()==0){
                        binding.noAlertTV.setVisibility(View.VISIBLE);
                    }else{
                        binding.noAlertTV.setVisibility(View.GONE);
                    }
                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
                    linearLayoutManager.setReverseLayout(true);
                    linearLayoutManager.setStackFromEnd(true);
                    binding.recyclerViewAlert.setLayoutManager(linearLayoutManager);
                    // A new adapter is built on every load and receives this fragment along with
                    // the list.
                    NotificationAlertAdapter adapter = new NotificationAlertAdapter(context,notificationAlertModelList,NotificationConfig.this);
                    binding.recyclerViewAlert.setAdapter(adapter);

                }
                // On 400 or 401 the empty message shows and any adapter already set stays in
                // place.
                if (response.code() == 400) {
                    /**Bad Request*/
                    binding.progressBar.setVisibility(View.GONE);
                    binding.noAlertTV.setVisibility(View.VISIBLE);

                }

                if (response.code() == 401) {
                    /**Unauthorized*/
                    binding.progressBar.setVisibility(View.GONE);
                    binding.noAlertTV.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<List<NotificationAlertModel>> call, Throwable t) {
                // A network failure looks to the user the same as an empty list.
                t.getMessage();
                binding.progressBar.setVisibility(View.GONE);
                binding.noAlertTV.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * The model goes to the edit screen under "model", so NotificationAlertModel has to be
     * Serializable; the back stack entry returns the user here.
     */
    public void callNotificationEdit(NotificationAlertModel model){
        Bundle bundle = new Bundle();

        bundle.putSerializable("model", model);


        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        NotificationAlertEdit notificationAlertEdit = new NotificationAlertEdit(context);
        notificationAlertEdit.setArguments(bundle);
        fragmentTransaction.replace(R.id.fragment, notificationAlertEdit, "NOTI_ALERT_EDIT");
        fragmentTransaction.addToBackStack("alert_edit");
        fragmentTransaction.commit();

    }

    /**
     * Linear search for the sensor whose channel and code match as strings: ch 5 and code 506
     * match getCh() "5" and getCode() "506". The first match wins and gives the custom name when
     * it is non-null and non-empty, else the default name; no match, or an empty list, gives "".
     */
    public String getSensorName(int ch, int code) {

        for (int i = 0; i < notificationSensorsModelList.size(); i++) {

            NotificationSensorsModel model = notificationSensorsModelList.get(i);

            if (String.valueOf(ch).equals(model.getCh())) {

                if (String.valueOf(code).equals(model.getCode())) {

                    if (model.getName_custom() != null && !model.getName_custom().isEmpty() && !model.getName_custom().equalsIgnoreCase("")) {

                        return model.getName_custom();

                    } else {

                        return model.getName();

                    }
                }

            }

        }

        return "";
    }

    /**
     * Same channel and code match as getSensorName, returning the first match's unit, or "" when
     * nothing matches.
     */
    public String getSensorUint(int ch, int code) {

        for (int i = 0; i < notificationSensorsModelList.size(); i++) {

            NotificationSensorsModel model = notificationSensorsModelList.get(i);

            if (String.valueOf(ch).equals(model.getCh())) {

                if (String.valueOf(code).equals(model.getCode())) {

                    return model.getUnit();


                }

            }

        }

        return "";
    }

    /**
     * Sends an update that turns one alert on or off: bool becomes the active flag and the other
     * fields are copied from model.
     */
    public void getSensorUint(NotificationAlertModel model,Boolean bool){
        // Thresholds are converted from String to Double if there is a dot, otherwise to Integer.

        List<String> list_a=model.getThresholds();
        // Raw list so Integer and Double values can sit together: ["10", "12.5", "x"] becomes [10,
        // 12.5], the unparsable entry being dropped, which shortens the thresholds sent.
        List list_b= new ArrayList();

        for(int i=0;i<list_a.size();i++){
            try {
                if(String.valueOf(list_a.get(i)).contains(".")){
                    list_b.add(Double.parseDouble(String.valueOf(list_a.get(i))));
                }else{
                    list_b.add(Integer.parseInt(String.valueOf(list_a.get(i))));
                }
            } catch (NumberFormatException e) {

            }
        }




        NotificationAlertEditModel modelEdit = new NotificationAlertEditModel();
        modelEdit.setId(model.getId());
        modelEdit.setThresholds(list_b);
        modelEdit.setWarningType(model.getWarningType());
        modelEdit.setSensorChannel(model.getSensorChannel());
        modelEdit.setSensorCode(model.getSensorCode());
        modelEdit.setAggr(model.getAggr());

        // Only the first target's destination is kept, as the email target, so the alert must hold
        // at least one target or get(0) throws; further targets are not sent.
        NotificationAlertModel.Target target_in= model.getTargets().get(0);
        List<NotificationAlertEditModel.Target> target_list=new ArrayList<>();

        NotificationAlertEditModel.Target target_one = new NotificationAlertEditModel.Target();
        target_one.setMethod("email");
        target_one.setDestination(target_in.getDestination());

        target_list.add(target_one);

        // A push target with destination "true" is added on every call, whatever the alert held
        // before.
        NotificationAlertEditModel.Target target_two = new NotificationAlertEditModel.Target();
        target_two.setMethod("push_mobile");
        target_two.setDestination("true");

        target_list.add(target_two);

        modelEdit.setTargets(target_list);

        modelEdit.setResendPeriod(model.getResendPeriod());
        modelEdit.setActive(bool);

        // The alert is addressed by model.getNm() together with the rebuilt edit model.
        apiInterface.editAlert("Bearer " + Common.TOKEN_ACCESS,model.getNm(),modelEdit).enqueue(new Callback<NotificationAlertEditResModel>() {
            @Override
            public void onResponse(Call<NotificationAlertEditResModel> call, Response<NotificationAlertEditResModel> response) {

                // The progress bar is hidden only when a response arrives; onFailure leaves the
                // screen as it is.
                binding.progressBar.setVisibility(View.GONE);

                if (response.code() == 200) {
                    /**Successful response*/

                    Toast.makeText(getContext(), "Alert Status Updated Succesfully", Toast.LENGTH_LONG).show();

                }

                if (response.code() == 400) {
                    /**Bad Request*/

                    try { //Retrieve the message of the error from the response

                        // The error body is read as JSON with a "message" field; if it is
                        // unreadable, not JSON or lacks the field, the exception text is shown
                        // instead.
                        JSONObject object = new JSONObject(response.errorBody().string());

                        Toast.makeText(getContext(), object.getString("message"), Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }


                }

            }


            @Override
            public void onFailure(Call<NotificationAlertEditResModel> call, Throwable t) {


            }
        });

    }
    /**
     * The dialog cannot be cancelled by back or an outside tap, so it ends only through no, or
     * yes, which passes the same arguments on to deleteAlertOk.
     */
    public void deleteAlert(String s,int position,NotificationAlertModel notificationAlertModel) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to delete?");
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                deleteAlertOk(s,position,notificationAlertModel);

            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Deletes the alert identified by the model's getNm() and s; other codes and failures change
     * nothing on screen.
     */
    public void deleteAlertOk(String s,int position,NotificationAlertModel notificationAlertModel) {

        apiInterface.deleteAlert("Bearer " + Common.TOKEN_ACCESS,notificationAlertModel.getNm(),s).enqueue(new Callback<NotificationAlertDeleteResModel>() {
            @Override
            public void onResponse(Call<NotificationAlertDeleteResModel> call, Response<NotificationAlertDeleteResModel> response) {


                if (response.code() == 200) {
                    /**Successful response*/

                    Toast.makeText(context, "Alert Deleted Successfully", Toast.LENGTH_LONG).show();

                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    // A fresh instance reloads the list in its onCreateView; this replacement is
                    // not added to the back stack.
                    NotificationConfig notificationNewAlert = new NotificationConfig(context);

                    fragmentTransaction.replace(R.id.fragment, notificationNewAlert, "NOTI_ALERT");
                    fragmentTransaction.commit();
                }
                if (response.code() == 401) {
                    /**Unauthorized*/


                }
                if (response.code() == 400) {
                    /**Bad Request*/

                }
            }

            @Override
            public void onFailure(Call<NotificationAlertDeleteResModel> call, Throwable t) {


            }
        });
    }



}
