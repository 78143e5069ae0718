/*
 * Shows the latest reading of each sensor returned for the selected station, with pull-to-refresh.
 * DownloadJason shows the loader and posts a sensor filter to the station's data/raw/last/1
 * endpoint off the UI thread. parsecontent then fills datalist and avglist from the response's
 * "data" array. onPostExecute dismisses the loader and binds a new adapter over both lists. A
 * refresh swaps in new empty lists before the next download, so old rows are not kept.
 */
package com.evtadex.fieldclimate.fragments;

import android.content.Context;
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

public class SoilSalinity extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds numeric averages only; rows whose value is "null" add none, so this list can be
     * shorter than datalist and its indexes may not line up.
     */
    List<Float> avglist = new ArrayList<>();
    static AlertDialog.Builder dialogBuilder;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView rcycler;
    private List<SoilSalinityHelper> datalist = new ArrayList<>();
    private SoilSalinityRecyclerViewAdapter adapter;
    public AlertDialog dialog = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.view_soil_salinity, container, false);
        Log.e("SOIL","SoilSalinity");
        rcycler = v.findViewById(R.id.water_recycler_view);
        LinearLayoutManager manager= new LinearLayoutManager(getActivity());
        rcycler.setLayoutManager(manager);

        mSwipeRefreshLayout = v.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);
        mSwipeRefreshLayout.setRefreshing(false);


        // Loads once when the view is created; later loads come from onRefresh.
        new DownloadJason().execute();
        return v;
    }

    @Override
    public void onRefresh() {
        // New lists rather than clear(), so the current adapter keeps its old lists until
        // onPostExecute binds new ones.
        datalist=new ArrayList<>();
        avglist=new ArrayList<>();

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
        protected Void doInBackground(Void... url) {
            String URL = String.format("data/%s/raw/last/1", Common.SELECTED_STATION);
            ServerRequest serverRequest = new ServerRequest(getActivity(), Common.URL_API, URL, Common.TOKEN_ACCESS);
            // Request body sent as given; each object in the response's "data" array is read by
            // parsecontent.
            String strcontent= "{\"sensors\" : {\"filter\": {\"g.33\" : true} }}";
            serverRequest.makePostRequest(strcontent);
            String strres = serverRequest.getResponseContent();
            // A malformed response throws JSONException, which is logged, and onPostExecute still
            // binds whatever the lists hold.
            try {
                JSONObject json = new JSONObject(strres);
                Iterator keys = json.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();

                    switch (key) {
                        case "data":
                            JSONArray jsondata = json.optJSONArray("data");

                            // Runs on the background thread and fills both lists before
                            // onPostExecute reads them.
                            parsecontent(jsondata);
                            break;

                        case "dates":

                            JSONArray jsondatesarray = json.optJSONArray("dates");
                            break;
                        default:
                            break;
                    }

                }
            } catch (JSONException e) {
                Log.e("Error",e.getMessage());
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void feed) {
            super.onPostExecute(feed);
            stopLoading();
            adapter = new SoilSalinityRecyclerViewAdapter(getContext(),datalist,avglist,"1");
            rcycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Takes each object's name, its unit and the last element of values.avg as the current value,
     * so avg [1.2, 1.5] gives "1.5". An object lacking values or avg, or with an empty avg array
     * (index -1), throws JSONException and adds no row.
     */
    protected void parsecontent(JSONArray content) {
        String sensorname = null;
        String unit = null;
        List<String> namelist = new ArrayList<>();
        List<String> unitlist = new ArrayList<>();


        for (int i = 0; i < content.length(); i++) {
            SoilSalinityHelper item = new SoilSalinityHelper(getActivity());
            try {
                sensorname = content.getJSONObject(i).optString("name");
                JSONArray vlist = content.getJSONObject(i).getJSONObject("values").getJSONArray("avg");
                unit = content.getJSONObject(i).optString("unit");
                String val = vlist.getString(vlist.length() - 1);
                // A JSON null reads as the string "null"; that row is still added with this text
                // but contributes no number.
                if (!val.equals("null")) avglist.add(Float.parseFloat(val));
                item.setName(sensorname);
                item.setAvg(val);
                item.setUnit(unit);
                namelist.add(sensorname);
                unitlist.add(unit);
                datalist.add(item);
            } catch (JSONException e) {
                Log.e("SOIL E",e.getMessage());
            }

        }

    }

    public void startLoading(Context loadingContext) {
        if (dialog == null) {
            dialogBuilder = new AlertDialog.Builder(loadingContext);
            LayoutInflater inflate = (LayoutInflater) loadingContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogView = inflate.inflate(R.layout.loader, null);
            dialogBuilder.setView(dialogView);
            dialog = dialogBuilder.create();
            // The static builder is released once the dialog exists; a new one is made only when
            // the dialog reference is null again.
            dialogBuilder = null;
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
        }
        dialog.show();
    }

    public void stopLoading() {
        if (dialog == null) {
            return;
        }
        // A held dialog that is not showing stays referenced and is shown again by the next
        // startLoading.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
