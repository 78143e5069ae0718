/*
 * Shows the latest reading of each sensor matched by a sensor filter for the current station. A
 * background task POSTs a request for the last raw record, and parsecontent turns each "data"
 * entry into a WaterContentHelper holding name, unit and latest value. onPostExecute then shows
 * the rows through a new TensoMetricRecyclerViewAdapter. A loader dialog is shown from
 * onPreExecute until loading ends. Swiping down replaces datalist and runs the same task again, so
 * each refresh rebuilds the rows from scratch.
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
import com.evtadex.fieldclimate.adapter.TensoMetricRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.WaterContentHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TensoMetric extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView rcycler;
    private TensoMetricRecyclerViewAdapter adapter;
    /**
     * Rows for the adapter; replaced by a new list on each view creation and refresh, and appended
     * to by parsecontent.
     */
    private List<WaterContentHelper> datalist = new ArrayList<>();
    /**
     * Static, so one builder is shared by every instance of this class.
     */
    static AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Builds the loader dialog once and reuses it until stopLoading clears the field; touching
     * outside does not cancel it.
     */
    public void startLoading(Context context) {
        if (dialog == null) {
            dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater mLayoutInflater;
            mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(R.layout.loader, null);
            dialogBuilder.setView(view);
            dialog = dialogBuilder.create();

            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
        dialog.show();
    }

    /**
     * Forgets the dialog only after dismissing one that is showing.
     */
    public void stopLoading() {
        if (dialog == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.view_water_content, container, false);
        Log.e("SOIL", "TensoMetric");
        rcycler = (RecyclerView) v.findViewById(R.id.water_recycler_view);
        // A fresh list for each view, so rows from an earlier view are not shown twice.
        datalist = new ArrayList<>();
        adapter = new TensoMetricRecyclerViewAdapter(datalist, getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rcycler.setLayoutManager(linearLayoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setRefreshing(false);
        // Each view creation starts a download; no reference to the task is kept.
        new DownloadJason().execute();
        return v;
    }

    /**
     * A JSONException or a missing "avg" array skips only that entry, since the try sits inside
     * the loop. The latest reading is the last element of the array.
     */
    protected void parsecontent(JSONArray jsonArray) {
        List<String> idlist = new ArrayList<>();
        List<Float> avglist = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            WaterContentHelper sensor = new WaterContentHelper(getActivity());


            try {
                String name = jsonArray.getJSONObject(i).optString("name");
                JSONObject innerjObject = jsonArray.getJSONObject(i).getJSONObject("values");
                JSONArray innerarray = innerjObject.optJSONArray("avg");
                if (innerarray == null) {
                    Log.e("TensoMetric", "No avg array for " + name);
                    continue;
                }
                String unit = jsonArray.getJSONObject(i).optString("unit");
                String avg = innerarray.getString(innerarray.length() - 1);
                // Only a reading other than "null" is parsed, so Float.parseFloat never meets the
                // "null" text; for example, "12.3" adds 12.3f to the local list.
                if (!avg.equals("null")) {
                    avglist.add(Float.parseFloat(avg));
                    sensor.setAvg(avg);
                } else {
                    sensor.setAvg("NaN");
                }
                sensor.setName(name);
                sensor.setAvg(avg);
                sensor.setUnit(unit);

                idlist.add(name);
                datalist.add(sensor);


            } catch (JSONException e) {
                Log.e("TensoMetric", e.getMessage());
            }
        }
    }

    @Override
    public void onRefresh() {
        // Assigning a new list rather than clearing the old one lets parsecontent fill a fresh
        // list, which onPostExecute hands to a new adapter.
        datalist = new ArrayList<>();
        mSwipeRefreshLayout.setRefreshing(true);
        // onPreExecute also shows the loader dialog on top of the refresh indicator.
        new DownloadJason().execute();
    }

    private class DownloadJason extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading(getContext());
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            //JSON Request
            String method = "data/" + Common.SELECTED_STATION + "/raw/last/1";
            // Requests only the last raw record for the selected station; the POST body is a JSON
            // sensor filter.
            ServerRequest jParser = new ServerRequest(getActivity(), Common.URL_API, method, Common.TOKEN_ACCESS);

            String testString = "{\"sensors\" : {\"filter\":  {\"g.11\" : \"true\", \"g.42\" : \"true\"} }}";
            jParser.makePostRequest(testString);

            String html = jParser.getResponseContent();
            try {
                JSONObject jObject = new JSONObject(html);
                Iterator<String> iterator = jObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    switch (key) {

                        case "data":
                            JSONArray jsonArray = jObject.optJSONArray("data");
                            parsecontent(jsonArray);
                            break;
                        case "dates":
                            jObject.optJSONArray("dates");
                            break;
                    }
                }
                stopLoading();
            } catch (JSONException e) {

                // A response that is not valid JSON is logged, and onPostExecute then shows an
                // empty or partial list.
                Log.e("Error", e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread, binding a new adapter to the list just filled and ending both
            // the refresh indicator and the loader dialog.
            adapter = new TensoMetricRecyclerViewAdapter(datalist, getContext());
            rcycler.setAdapter(adapter);
            mSwipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
            stopLoading();

        }
    }

}
