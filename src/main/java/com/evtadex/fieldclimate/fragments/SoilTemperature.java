/*
 * Fetches the selected station's raw readings for the last 720 hours, limited to the "g.3"
 * sensors, and lists each sensor's latest value. A DownloadJason task shows the loader, requests
 * and parses the data in the background, then installs a new SoilSalinityRecyclerViewAdapter and
 * dismisses the loader. A swipe refresh swaps in fresh lists and runs the task again. Sensors
 * whose latest value is "null" are left out.
 */
package com.evtadex.fieldclimate.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.adapter.SoilSalinityRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.SoilSalinityHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoilTemperature extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SoilSalinityRecyclerViewAdapter adapter;
    /**
     * The latest reading of each listed sensor as a float, at the same index as its entry in
     * datalist.
     */
    List<Float> avglist = new ArrayList<Float>();
    private List<SoilSalinityHelper> datalist = new ArrayList<>();
    private RecyclerView rcycler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Kept from onCreateView and passed to the request made on the worker thread.
     */
    Context context;

    public AlertDialog dialog         = null;
    static AlertDialog.Builder dialogBuilder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        context = this.getContext();
        Log.e("SOIL", "SoilTemperature");

        View v = inflater.inflate(R.layout.view_soil_temperature, container, false);
        rcycler = (RecyclerView) v.findViewById(R.id.water_recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rcycler.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setRefreshing(false);

        new DownloadJason().execute();
        return v;
    }


    @Override
    public void onRefresh() {
        // Fresh lists mean a reload does not add to the previous results. The old adapter keeps
        // the old lists until onPostExecute installs a new adapter.
        avglist = new ArrayList<>();
        datalist = new ArrayList<>();

        mSwipeRefreshLayout.setRefreshing(true);
        new DownloadJason().execute();
    }

    private class DownloadJason extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading(getContext());

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Raw readings, not hourly aggregates, over the last 720 hours (30 days).
            String requested_data = "data/"+ Common.SELECTED_STATION +"/raw/last/720h";
            ServerRequest request = new ServerRequest(context, Common.URL_API, requested_data, Common.TOKEN_ACCESS);
            // The POST body asks only for sensors matching the filter key "g.3".
            request.makePostRequest("{\"sensors\" : {\"filter\": {\"g.3\" : true} }}");

            String jsonResponse = request.getResponseContent();
            JSONObject jObj;


            try {
                jObj = new JSONObject(jsonResponse);

                Iterator<String> iterator = jObj.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();

                    JSONArray array = null;
                    switch (key) {
                        case "data":
                            array = jObj.optJSONArray("data");
                            parsecontent(array);
                            break;
                        case "dates":
                            array = jObj.optJSONArray("dates");
                            break;
                    }
                }
            } catch (JSONException e) {
                Log.e("Error", e.getMessage());
            }

            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A new adapter is built on every load, so it always receives the lists filled by this
            // run.
            adapter = new SoilSalinityRecyclerViewAdapter(SoilTemperature.this.getContext(), datalist, avglist, "0");
            rcycler.setAdapter(adapter);
            mSwipeRefreshLayout.setRefreshing(false);

            adapter.notifyDataSetChanged();
            // The loader is dismissed only after the new adapter is in place.
            stopLoading();
        }
    }

    /**
     * Replaces avglist but appends to datalist; datalist is emptied only by onRefresh.
     */
    protected void parsecontent(JSONArray array) {
        List<String> list = new ArrayList<String>();
        avglist = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {

                String name = array.getJSONObject(i).optString("name");
                JSONArray jsonArray = array.getJSONObject(i).getJSONObject("values").getJSONArray("avg");
                String unit = array.getJSONObject(i).optString("unit");
                // The last element of the avg array is the most recent reading; it is the text
                // "null" when missing.
                String avg = jsonArray.getString(jsonArray.length() - 1);

                SoilSalinityHelper objAndroid = new SoilSalinityHelper();
                // Only sensors with a latest reading are listed
                if (!avg.equals("null")) {
                    // The float value and the helper are added together, so avglist and datalist
                    // stay the same length and in the same order.
                    avglist.add(Float.parseFloat(avg));
                    objAndroid.setAvg(avg);
                    list.add(name);
                    objAndroid.setName(name);
                    objAndroid.setUnit(unit);
                    datalist.add(objAndroid);
                }

            } catch (JSONException e) {
                Log.e("error", e.getMessage());
            }
        }
    }

    /**
     * Creates the transparent loader dialog on first use and shows it again on later calls.
     */
    public void startLoading(Context context) {
        if (dialog == null) {
            dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.loader, null);
            dialogBuilder.setView(dialogView);
            dialog = dialogBuilder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
        dialog.show();
    }

    /**
     * Dismisses a showing dialog and drops the reference so the next load builds a new one.
     */
    public void stopLoading() {
        if (dialog == null){
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
