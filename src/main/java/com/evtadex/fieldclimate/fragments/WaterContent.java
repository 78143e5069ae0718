/*
 * Shows the current soil water content of the selected station's group-25 sensors as a
 * RecyclerView list with swipe-to-refresh. Loading is a chain of two OkHttp calls.
 * getStationSensorsList fetches the station's sensor list and stores each group-25 sensor, with
 * its field capacity and refill point, in sensorList. getsensorData then posts for the latest raw
 * data of group 25, and parsecontent pairs each data entry with its sensor by code and channel.
 * The callbacks run on OkHttp threads and post their view updates with runOnUiThread, but only
 * while the fragment has an activity and is added.
 */
package com.evtadex.fieldclimate.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.adapter.WaterContentRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.WaterContentHelper;
import com.evtadex.fieldclimate.model.Sensor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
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

public class WaterContent extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private WaterContentRecyclerViewAdapter adapter;
    private RecyclerView rcycler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One WaterContentHelper per entry of the latest data; parsecontent appends to it and then
     * hands it to a new adapter.
     */
    private List<WaterContentHelper> datalist = new ArrayList<WaterContentHelper>();
    /**
     * Group-25 sensors from the station's sensor list with their min and max limits. It is filled
     * before getsensorData is called, so parsecontent can match against it.
     */
    private List<Sensor> sensorList = new ArrayList<Sensor>();
    static AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog = null;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_water_content, container, false);
        Log.e("SOIL", "WaterContent");
        rcycler = (RecyclerView) view.findViewById(R.id.water_recycler_view);
        // Fresh lists on each view creation mean a recreated view starts empty.
        datalist = new ArrayList<WaterContentHelper>();
        sensorList = new ArrayList<Sensor>();
        // This adapter is not attached to rcycler; the list gets an adapter only once parsecontent
        // has data.
        adapter = new WaterContentRecyclerViewAdapter(datalist,sensorList,getActivity(), getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        rcycler.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setRefreshing(false);
        // The loader is shown before the first request. Every exit path, whether success, empty
        // data or a JSON error, must call stopLoading. The network failure callbacks also call it
        // after showing a message.
        startLoading(getContext());
        getStationSensorsList();
        return view;
    }


    public void startLoading(Context context) {
        // The existing dialog is reused while one is held, so a second call does not stack another
        // loader.
        if (dialog == null) {
            dialogBuilder = new AlertDialog.Builder(context);
            //Get the layout inflater
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //Inflate the layout and get the view
            View view = inflater.inflate(R.layout.loader, null);
            dialogBuilder.setView(view);
            dialog = dialogBuilder.create();
            // Touches outside the loader do not close it, so it stays up until stopLoading runs.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
        dialog.show();
    }

    public void stopLoading() {
        // The loader is dismissed and its reference cleared only while it is showing; a held but
        // hidden dialog is kept and shown again by startLoading.
        if (dialog == null) {
            return;
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Replaces datalist instead of clearing it, so the adapter keeps the old list until
        // parsecontent builds a new adapter. sensorList is replaced the same way, so the sensors
        // are not added twice.
        datalist = new ArrayList<WaterContentHelper>();
        sensorList = new ArrayList<Sensor>();
        // There is no startLoading call here, so the swipe spinner is the only progress shown
        // during a refresh.
        getStationSensorsList();

    }


    public void getStationSensorsList() {
        Log.d("..Performance..", "Station list start init /sensors getAllData");
        // API path of the selected station's sensor list.
        String STATION_LIST_PATH = "station/" + Common.SELECTED_STATION + "/sensors";// API path of the station's sensors
        ServerRequest server = new ServerRequest(getContext(), Common.URL_API, STATION_LIST_PATH, Common.TOKEN_ACCESS);


        // A new client with 30-second connect, write and read timeouts is built for each call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // The bearer token comes from the static ServerRequest.token rather than from the
        // ServerRequest built above.
        Request request = new Request.Builder()
                .url(Common.URL_API + STATION_LIST_PATH)
                .get()
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();


        // enqueue runs the call on OkHttp's own threads, so both callbacks run off the UI thread
        // and must post view work through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment may have been detached while the call was in flight; in that case
                // no message is shown and nothing is touched.
                if ((getActivity() != null & isAdded())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Common.showMessage(getString(R.string.msg_error_occurred), getActivity());
                            mSwipeRefreshLayout.setRefreshing(false);
                            stopLoading();

                        }
                    });

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read once as text. An HTTP error status still arrives here
                // rather than in onFailure, and is handled by the JSON parse below.
                final String responseData = response.body().string();
                android.util.Log.d("..Performance..", "Station list start waterContent");
                try {
                    JSONArray jsonarray = new JSONArray(responseData);
                    if (jsonarray.length() > 0) {
                        for (int s = 0; s < jsonarray.length(); s++) {
                            JSONObject jsonObject = jsonarray.getJSONObject(s);
                            // Only group-25 sensors are kept; other groups in the list are
                            // ignored.
                            if (jsonObject.optString("group").equalsIgnoreCase("25")) {
                                Sensor obj= new Sensor();
                                obj.setSensorName(jsonObject.optString("name"));
                                obj.setSensor_name_custom(jsonObject.optString("name_custom"));
                                obj.setChannel(jsonObject.optString("ch"));
                                obj.setCode(jsonObject.optString("code"));
                                // An empty-string field_capacity maps to 100, and so does a
                                // missing or non-numeric one through optDouble's default. A number
                                // or numeric string such as 35.5 is used as given.
                                if (jsonObject.has("field_capacity") && jsonObject.optString("field_capacity").equalsIgnoreCase("")) {
                                    obj.setMax(100);
                                } else {
                                    obj.setMax(jsonObject.optDouble("field_capacity", 100));
                                }
                                // The same rule applies to refill_point, with 0.01 as the default
                                // lower limit.
                                if (jsonObject.has("refill_point") && jsonObject.optString("refill_point").equalsIgnoreCase("")) {
                                    obj.setMin(0.01);
                                } else {
                                    obj.setMin(jsonObject.optDouble("refill_point", 0.01));
                                }

                                sensorList.add(obj);
                            }
                        }

                        // The data request starts only once sensorList is complete, so
                        // parsecontent sees every limit. It also runs when no group-25 sensor was
                        // found, and parsecontent then falls back to its defaults.
                        getsensorData();
                    } else {
                        // An empty sensor list closes the loader dialog and the refresh
                        // spinner.
                        if (getActivity() != null & isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    stopLoading();
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // An error object instead of the list, e.g. for an expired token, is shown as
                    // a failure.
                    onFailure(call, new IOException(e));
                }
            }
        });



    }


    public void getsensorData() {
        android.util.Log.d("..Performance..", "Station list start init water getSensor");
        MediaType MEDIA_TYPE = MediaType.parse("application/json");
        // Posts to data/<station>/raw/last/1, with a body filter for group 25, the same group kept
        // in sensorList.
        String URL = Common.URL_API + "data/"+Common.SELECTED_STATION+"/raw/last/1";
        ServerRequest server = new ServerRequest(getActivity(), Common.URL_API, "data/"+Common.SELECTED_STATION+"/raw/last/1", Common.TOKEN_ACCESS);

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        RequestBody body = RequestBody.create(MEDIA_TYPE, "{\"sensors\" : {\"filter\": {\"g.25\" : true} }}");
        Request request = new Request.Builder()
                .url(URL)
                .post(body)
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + ServerRequest.token)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handled the same way as a failed sensor-list call: an error message is shown,
                // the spinner is stopped and the loader is closed.
                if ((getActivity() != null & isAdded())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Common.showMessage(getString(R.string.msg_error_occurred), getActivity());
                            mSwipeRefreshLayout.setRefreshing(false);
                            stopLoading();

                        }
                    });

                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();


                try {
                    // A body that is not a JSON object, such as an error array, goes to the catch,
                    // which only closes the loader.
                    JSONObject json_data = new JSONObject(responseData);
                    JSONArray jArray = json_data.optJSONArray("data");
                    // If "data" is missing, optJSONArray returns null and an empty array is
                    // passed instead, so parsecontent only closes the loader.
                    parsecontent(jArray != null ? jArray : new JSONArray());
                } catch (JSONException e) {
                    stopLoading();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one WaterContentHelper per data entry from its name, unit, code, channel and last avg
     * value. min, max and sensor name come from the sensorList entry with the same code and
     * channel. The method runs on an OkHttp thread and appends to datalist there. Adapter
     * creation, the spinner and the loader are handled on the UI thread.
     */
    protected void parsecontent(JSONArray jsonarray) {
        List<String> namelist = new ArrayList<String>();
        List<String> valuelist = new ArrayList<String>();
        if (jsonarray.length() > 0) {
            for (int i = 0; i < jsonarray.length(); i++) {
                WaterContentHelper helper = new WaterContentHelper(getActivity()); // helper class ref
                try {
                    final String name = jsonarray.getJSONObject(i).optString("name");
                    // getJSONObject throws when values is missing. Because the try is inside the
                    // loop, that skips only this entry.
                    JSONArray value2 = jsonarray.getJSONObject(i).getJSONObject("values").optJSONArray("avg");
                    final String unit = jsonarray.getJSONObject(i).optString("unit");
                    final String code = jsonarray.getJSONObject(i).optString("code");
                    final String ch = jsonarray.getJSONObject(i).optString("ch");
                    // "null" is the placeholder when the avg array is missing or empty. The later check
                    // against Java null always passes, so every sensor that parses is added.
                    String avgval = "null";
                    // The newest reading is the last element; for example, an avg array of length
                    // 3 gives index 2.
                    if (value2 != null && value2.length() > 0)
                        avgval = value2.getString(value2.length() - 1);

                    helper.setName(name);
                    helper.setAvg(avgval);
                    helper.setUnit(unit);
                    helper.setCode(code);
                    helper.setChannel(ch);

                    namelist.add(name);
                    valuelist.add(avgval);
                    // Code and channel are compared ignoring case. If several sensors match, the
                    // last one wins; with no match, this method sets no min, max or sensor name on
                    // the helper.
                    if (sensorList != null && sensorList.size() > 0) {
                        for (Sensor obj : sensorList) {
                            if (obj.getCode().equalsIgnoreCase(code)) {
                                if (obj.getChannel().equalsIgnoreCase(ch)) {
                                    helper.setMin(obj.getMin());
                                    helper.setMax(obj.getMax());
                                    helper.setSensorName(obj.getSensorName());
                                }
                            }
                        }
                    } else {
                        helper.setMin(0.01);
                        helper.setMax(100);
                        helper.setSensorName("null");
                    }
                    if (avgval != null) {
                        datalist.add(helper);
                    }
                } catch (JSONException e) {
                    // A bad entry closes the loader early, but the loop goes on and the remaining
                    // entries still reach the adapter.
                    stopLoading();
                    Log.e("error", e.getMessage());
                }
            }

            // A new adapter is set each time, so after onRefresh the replaced datalist reaches the
            // screen only here.
            if (getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new WaterContentRecyclerViewAdapter(datalist, sensorList, getActivity(), getContext());
                        rcycler.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(false);
                        stopLoading();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        } else {
            // An empty data array closes only the loader; the list keeps whatever adapter it
            // already had.
            if (getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                    }
                });


            }
        }


    }


    class DownloadJason extends AsyncTask<Void, Void, Void> {
        private DownloadJason() {}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            startLoading(getContext());
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            String path = "data/" + Common.SELECTED_STATION + "/raw/last/1h";
            ServerRequest request = new ServerRequest(getActivity(), Common.URL_API, path, Common.TOKEN_ACCESS);

            request.makePostRequest("{\"sensors\" : {\"filter\": {\"g.25\" : true} }}");


            String response = request.getResponseContent();
            JSONObject json_data = null;
            try {
                json_data = new JSONObject(response);
                Iterator<String> temp = json_data.keys();

                while (temp.hasNext()) {
                    String key = temp.next();
                    JSONArray date;
                    switch (key) {
                        case "dates":
                            date = json_data.optJSONArray("dates");
                            break;

                        case "data":
                            JSONArray jsonarray = json_data.optJSONArray("data");
                            parsecontent(jsonarray);
                            break;
                    }

                }
            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            adapter = new WaterContentRecyclerViewAdapter(datalist, sensorList, getActivity(), getContext());
            rcycler.setAdapter(adapter);
            mSwipeRefreshLayout.setRefreshing(false);
            stopLoading();
            adapter.notifyDataSetChanged();
        }
    }
}
