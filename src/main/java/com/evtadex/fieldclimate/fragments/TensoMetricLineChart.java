/*
 * Loads the selected station's last 30 days of hourly data for sensor groups 11 and 42 and shows
 * one line chart per sensor in a RecyclerView. onCreateView starts a DownloadJason task. Its
 * onPreExecute shows the transparent loader dialog, and doInBackground posts the request, turns
 * the dates into chart labels and fills datalist through parsecontentold. onPostExecute then
 * dismisses the loader and binds a new SoilLineChartRecyclerViewAdapter. The labels, markerlable
 * and datalist fields are written on the background thread and read in onPostExecute after
 * doInBackground returns, and a new load starts only when the view is created.
 */
package com.evtadex.fieldclimate.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import com.evtadex.fieldclimate.adapter.SoilLineChartRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.WaterContentHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TensoMetricLineChart extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SoilLineChartRecyclerViewAdapter adapter;
    private RecyclerView rcycler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One WaterContentHelper per sensor, refilled by parsecontentold on each load and handed by
     * reference to the adapter built in onPostExecute.
     */
    private List<WaterContentHelper> datalist = new ArrayList<WaterContentHelper>();
    /**
     * Kept so that a view recreated while a download is still running can cancel the old task
     * before starting a new one.
     */
    private DownloadJason downloadTask;
    List<Float> avglist;
    static AlertDialog.Builder dialogBuilder;
    /**
     * Chart x-axis labels, one per entry of the response's dates array and in the same order, so
     * index i of a sensor's avg series belongs to labels.get(i).
     */
    ArrayList<String> labels;
    /**
     * Shared by startLoading and stopLoading; null means no loader is held, and the next
     * startLoading builds a fresh one.
     */
    public AlertDialog dialog = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_water_content, container, false);
        rcycler = (RecyclerView) view.findViewById(R.id.water_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rcycler.setLayoutManager(mLayoutManager);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Refresh is switched off here and again after each load, so onRefresh only resets the
        // spinner and never reloads.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);

        // cancel(true) interrupts the old task, and AsyncTask does not run onPostExecute for a
        // cancelled task, so the old load cannot bind its adapter over the new one.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        downloadTask = new DownloadJason();
        downloadTask.execute();
        return view;
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
    }

    public void startLoading(Context context) {
        // The dialog is built only when none is held, so repeated calls reuse one loader instead
        // of stacking several on screen.
        if (dialog == null) {
            dialogBuilder = new AlertDialog.Builder(context);
            //Get the layout inflater
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            //Inflate the layout and get the view
            View view = inflater.inflate(R.layout.loader, null);
            dialogBuilder.setView(view);
            dialog = dialogBuilder.create();
            // The builder is static and only needed for create, so it is dropped right after.
            dialogBuilder = null;
            // Touches outside the transparent loader do not dismiss it, so it stays until
            // stopLoading closes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
        dialog.show();
    }

    public void stopLoading() {
        // The dialog is dismissed and forgotten only while it is showing; a dialog that is held
        // but hidden keeps its reference and is shown again by the next startLoading.
        if (dialog == null) {
            return;
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    private void parsedata(String jsonstr){
        JSONObject json_data = null;
        try {
            json_data = new JSONObject(jsonstr);
            Iterator<String> temp = json_data.keys();

            while (temp.hasNext()){
                String key = temp.next();
                JSONArray date ;
                switch (key) {
                    case "dates":
                        date = json_data.optJSONArray("dates");
                        labels = new ArrayList<String>();
                        markerlable = new ArrayList<String>();
                        for (int best = 0; best < date.length(); best++) {
                            markerlable.add(date.get(best).toString());
                            String s = getMonthName(Integer.parseInt(date.get(best).toString().substring(5,7)), Locale.forLanguageTag(Common.getUserLanguage()),true);
                            labels.add(date.get(best).toString().substring(8, 10) + " " + s);
                        }
                        break;

                    case "data":
                        JSONArray jsonarray = json_data.optJSONArray("data");
                        parsecontentold(jsonarray);
                        break;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    ArrayList<String> markerlable;
    @SuppressLint("LongLogTag")
    protected void parsecontent(JSONArray jsonarray){
        List<String> namelist = new ArrayList<String>();
        List<String> valuelist = new ArrayList<String>();
        List<Integer> icons = new ArrayList<Integer>();
        List<String> nulllist = new ArrayList<String>();

        for (int s = 0; s < jsonarray.length(); s++) {
            try {
                JSONArray value2 = null;
                //extract the json array data group
                String group = jsonarray.getJSONObject(s).optString("group");
                if (group.compareTo("25") == 0 || group.compareTo("11") == 0)
                {


                    WaterContentHelper helper = new WaterContentHelper(getActivity()); // helper class ref
                    ArrayList<String> avglist1 = new ArrayList<String>();
                    ArrayList<String> nullval = new ArrayList<String>();
                    final String name = jsonarray.getJSONObject(s).optString("name");
                    value2 = jsonarray.getJSONObject(s).getJSONObject("values").optJSONArray("avg");
                    final String unit = jsonarray.getJSONObject(s).optString("unit");
                    final String avgval = value2.getString(value2.length() - 1);

                    //list to draw the graph
                    if (value2 != null) {
                        for (int i = 0; i < value2.length(); i++) {
                            avglist1.add(value2.getString(i));
                            // to skip null entry
                            if (value2.getString(i).equalsIgnoreCase("null")) {
                                nullval.add(labels.get(i));
                            }
                        }
                    }


                    helper.setName(name);
                    helper.setAvg(avgval);
                    helper.setUnit(unit);
                    helper.setAvgList(avglist1);
                    helper.setAvgNullList(nullval);
                    namelist.add(name);


                    datalist.add(helper);
                }

            } catch (JSONException f) {
                Log.e("jetha", f.getMessage());
            }
        }

    }


    /**
     * Turns each entry of the response's data array into a WaterContentHelper holding the name,
     * the unit, the last avg value as the current reading, the whole avg series as strings, and
     * the labels of the points whose value is the text "null". labels must already be built,
     * because each "null" point is looked up there by its index.
     */
    protected void parsecontentold(JSONArray jsonarray){
        List<String> namelist = new ArrayList<String>();
         avglist = new ArrayList<Float>();


        // The try wraps the whole loop. A JSONException on one entry, such as a missing values
        // object or an empty avg array whose last index is -1, ends parsing for all later entries,
        // and entries already added stay in datalist.
        try {
            JSONArray minvalue = null;
            //take 30 days data without check group
            for (int s = 0; s <jsonarray.length() ; s++) {
                WaterContentHelper helper = new WaterContentHelper(getActivity());
                ArrayList<String> avglist1 = new ArrayList<String>();
                ArrayList<String> nullval = new ArrayList<String>();

                final String   name = jsonarray.getJSONObject(s).optString("name");
                minvalue = jsonarray.getJSONObject(s).getJSONObject("values").optJSONArray("avg");
                // Entries with no values.avg array are skipped without adding a helper.
                if (minvalue == null) {
                    continue;
                }

                final String  unit= jsonarray.getJSONObject(s).optString("unit");
//For set Graph avg data
                final String  avgval = minvalue.getString(minvalue.length()-1);
                Log.d("Averageval:  ",""+avgval);

                //loop for the draw the graph avg list
                if (minvalue != null) {
                    for (int i = 0; i < minvalue.length(); i++) {
                        avglist1.add(minvalue.getString(i));
                        // to skip null entry
                        if(minvalue.getString(i).equalsIgnoreCase("null"))
                        {
                            // avg index i pairs with labels index i, so a "null" at i records the
                            // label of that hour for the chart to leave out.
                            nullval.add(labels.get(i));
                        }
                    }
                }


                helper.setName(name);
                helper.setAvg(avgval);
                helper.setUnit(unit);
                helper.setAvgList(avglist1);
                helper.setAvgNullList(nullval);
                namelist.add(name);


                // datalist is cleared before each download, so each load adds its charts once.
                datalist.add(helper);
            }


        }

        catch (JSONException f){f.printStackTrace();}
    }

    @NonNull
    public String getMonthName(final int monthIndex,final Locale locale, final boolean shortNames) {
        final String formatString = (shortNames)?"%tb":"%tB";
        Calendar calendar = Calendar.getInstance(locale);
        calendar.set(Calendar.MONTH, monthIndex - 1);
        // Day 1 keeps the month from rolling over. With today's day of month at 31 and monthIndex
        // 4, a 30-day month, the lenient calendar would otherwise resolve to the next month and
        // print the wrong name.
        calendar.set(Calendar.DATE, 1);
        return String.format(locale, formatString, calendar);
    }
    private class DownloadJason extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            startLoading(getContext());
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // The path asks the API for hourly data over the last 30 days of the selected station.
            String path = "data/"+Common.SELECTED_STATION+"/hourly/last/30d";
            ServerRequest request = new ServerRequest(getActivity(),Common.URL_API,path,Common.TOKEN_ACCESS);

            // The body filter limits the response to sensor groups 11 and 42.
            request.makePostRequest("{\"sensors\" : {\"filter\": {\"g.11\" : true,\"g.42\" : true} }}");


            String response = request.getResponseContent();
            datalist.clear();
            JSONObject json_data = null;
            try {
                json_data = new JSONObject(response);
                Iterator<String> temp = json_data.keys();
                JSONArray dataarray = null;

                while (temp.hasNext()){
                    String key = temp.next();
                    JSONArray date ;
                    switch (key) {
                        case "dates":
                             date = json_data.optJSONArray("dates");
                            labels = new ArrayList<String>();
                            markerlable = new ArrayList<String>();
                            // Date strings carry the month at characters 5-6 and the day at 8-9.
                            // Each label is the day followed by the short month name in the
                            // calendar language, while markerlable keeps the raw string for chart
                            // markers.
                            for (int best = 0; best < date.length(); best++) {
                                markerlable.add(date.get(best).toString());
                                String s = getMonthName(Integer.parseInt(date.get(best).toString().substring(5,7)), Locale.forLanguageTag(Common.getUserLanguageForCalender()),true);
                                labels.add(date.get(best).toString().substring(8, 10) + " " + s);
                            }
                            break;

                        case "data" :
                            // The array is only stored here. Parsing waits until after the loop
                            // because JSONObject key order is not fixed, and parsecontentold needs
                            // labels from the dates key.
                            dataarray = json_data.optJSONArray("data");
                            break;
                    }

                }
                if (json_data.has("data")) {
                    parsecontentold(dataarray);
                }
            } catch (JSONException e) {
                // A response that does not parse as a JSON object lands here before any sensor is
                // added, so the adapter is built with an empty datalist.
                Log.e("Error", e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread after doInBackground has returned, so the fields
            // it filled are complete when read here.
            stopLoading();

            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            // A new adapter is built on every load from datalist, labels and markerlable as
            // doInBackground left them.
            adapter = new SoilLineChartRecyclerViewAdapter(getContext(),datalist,labels,markerlable,"2");
            rcycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
            }


}
