/*
 * Loads the selected station's hourly readings for the last 30 days, limited by the request filter
 * to the "g.33" sensors, and shows one chart row per sensor in a RecyclerView. onCreateView starts
 * a DownloadJason task, which shows the loader dialog, fetches and parses the JSON on a worker
 * thread, then dismisses the loader and hands the results to SoilLineChartRecyclerViewAdapter on
 * the UI thread. Parsing fills datalist with WaterContentHelper objects and fills labels and
 * markerlable with one entry per date. These fields are written in the background and read in
 * onPostExecute. Swipe-to-refresh is switched off, so data is loaded once per view creation.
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

public class SoilSalinityLineChart extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SoilLineChartRecyclerViewAdapter adapter;
    /**
     * Entries are only ever appended here; nothing in this fragment clears the list.
     */
    private List<WaterContentHelper> datalist = new ArrayList<>();
    private RecyclerView rcycler;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One display label per date, such as "07 Mar", at the same index as each sensor's reading at
     * that date; markerlable keeps the raw date strings in the same order.
     */
    ArrayList<String> labels;
    ArrayList<String> markerlable;
    List<Float> avglist;

    /**
     * Non-null from the moment startLoading builds the loader until stopLoading dismisses it.
     */
    public AlertDialog dialog         = null;
    static AlertDialog.Builder dialogBuilder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.view_water_content, container, false);
        rcycler = (RecyclerView) v.findViewById(R.id.water_recycler_view);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        rcycler.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Refreshing is turned off here, and onRefresh turns it off again, so the swipe gesture
        // never triggers a reload.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        new DownloadJason().execute();
        return v;
    }


    @Override
    public void onRefresh() {
        // Only resets the spinner; no new download is started.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
    }

    private class DownloadJason extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the loader is visible for the whole
            // request.
            startLoading(getContext());
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Request path for the selected station: hourly aggregates over the last 30 days.
            String requested_data = "data/" + Common.SELECTED_STATION + "/hourly/last/30d";
            ServerRequest request = new ServerRequest(getActivity(), Common.URL_API, requested_data, Common.TOKEN_ACCESS);
            // The POST body asks the server to return only sensors matching the filter key "g.33".
            request.makePostRequest("{\"sensors\" : {\"filter\": {\"g.33\" : true} }}");

            // If the response is not valid JSON, the JSONException is logged below and the lists
            // keep whatever they already held; labels may stay null.
            String jsonResponse = request.getResponseContent();
            JSONObject jObj;


            try {
                jObj = new JSONObject(jsonResponse);

                // Keys are handled in the order the iterator returns them. Parsing "data" looks up
                // labels by index, so it depends on "dates" having been handled first.
                Iterator<String> iterator = jObj.keys();

                while (iterator.hasNext()) {
                    String key = iterator.next();

                    JSONArray array = null;
                    switch (key) {
                        case "data":
                            array = jObj.optJSONArray("data");
                            parsecontentold(array);
                            break;
                        case "dates":
                            array = jObj.optJSONArray("dates");
                            labels = new ArrayList<>();
                            markerlable = new ArrayList<>();
                            // Each date string must have at least 10 characters, with the month
                            // digits at positions 5–6 and the day at 8–9. For example, month "03"
                            // and day "07" give the label "07 Mar" under an English locale.
                            for (int i = 0; i < array.length(); i++) {
                                markerlable.add(array.get(i).toString());
                                String monthName = getMonthName(Integer.parseInt(array.get(i).toString().substring(5, 7)), Locale.forLanguageTag(Common.getUserLanguageForCalender()), true);
                                labels.add(array.get(i).toString().substring(8, 10) + " " + monthName);

                            }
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
            // onPostExecute runs on the UI thread, so the dialog and views can be touched here.
            stopLoading();
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            // The adapter gets the same list objects that the background parse filled.
            adapter = new SoilLineChartRecyclerViewAdapter(SoilSalinityLineChart.this.getContext(), datalist, labels, markerlable, "1");
            rcycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Builds the dialog only once: it uses the loader layout on a transparent window and does not
     * close when the user touches outside it. Later calls just show the existing dialog again.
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
     * Clears the reference after dismissing, so the next startLoading builds a fresh dialog. A
     * dialog that exists but is not showing is kept.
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

    /**
     * Keeps only entries whose "group" text equals "25" and builds a WaterContentHelper for each.
     * Its reading list keeps one slot per date, and its null list holds the labels of the dates
     * with no reading.
     */
    protected void parsecontent(JSONArray array) {

        List<String> list = new ArrayList<String>();
        ArrayList<String> arrayList = new ArrayList<String>();
        ArrayList<String> nullarray;
        for (int i = 0; i < array.length(); i++) {
            try {
                String grp=array.getJSONObject(i).optString("group");
                if (grp.compareTo("25")==0) {
                    WaterContentHelper objAndroid = new WaterContentHelper(getActivity());
                    nullarray = new ArrayList<>();
                    arrayList = new ArrayList<>();
                    String name = array.getJSONObject(i).optString("name");
                    JSONArray jsonArray = array.getJSONObject(i).getJSONObject("values").optJSONArray("avg");
                    String unit = array.getJSONObject(i).optString("unit");
                    // The latest reading is the last array element; a missing one comes back as
                    // the text "null".
                    String avg = jsonArray.getString(jsonArray.length() - 1);

                    if (jsonArray != null) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // With org.json, a JSON null read through getString yields the text
                            // "null", which this comparison catches.
                            if (jsonArray.getString(j) != null && !jsonArray.getString(j).equalsIgnoreCase("null")) {
                                arrayList.add(jsonArray.getString(j));

                            }else {
                                // Both branches add the value, so arrayList stays index-aligned
                                // with labels.
                                nullarray.add(labels.get(j));
                                arrayList.add(jsonArray.getString(j));
                            }

                        }
                    }
                    objAndroid.setName(name);
                    objAndroid.setAvg(avg);
                    objAndroid.setUnit(unit);
                    objAndroid.setAvgList(arrayList);
                    objAndroid.setAvgNullList(nullarray);
                    list.add(name);
                    datalist.add(objAndroid);
                }
            } catch (JSONException e) {
                Log.e("jetha", e.getMessage());
            }
        }
    }

    /**
     * Adds every entry in the array, with no group filter; a malformed entry is skipped and the
     * loop goes on with the next one.
     */
    protected void parsecontentold(JSONArray array) {

        List<String> list = new ArrayList<String>();
        ArrayList<String> arrayList = new ArrayList<String>();
        avglist = new ArrayList<>();
        ArrayList<String> nullarray;

        for (int i = 0; i < array.length(); i++) {
            try {
                WaterContentHelper objAndroid = new WaterContentHelper(getActivity());
                nullarray = new ArrayList<>();
                arrayList = new ArrayList<>();
                String name = array.getJSONObject(i).optString("name");
                // getJSONArray throws when "values" has no "avg" array, so that entry is skipped
                // by the catch below.
                JSONArray jsonArray = array.getJSONObject(i).getJSONObject("values").getJSONArray("avg");
                String unit = array.getJSONObject(i).optString("unit");
                // The last element is the most recent hourly average and is stored as the sensor's
                // current value.
                String avg = jsonArray.getString(jsonArray.length() - 1);

                if (jsonArray != null) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        // Every reading is kept, including "null" ones, so index j still matches
                        // labels.get(j). For example, avg ["1.2","null","1.4"] with labels L0, L1,
                        // L2 gives an avg list of all three and a null list of [L1].
                        arrayList.add(jsonArray.getString(j));
                        // Remember the date label of every missing reading
                        if (jsonArray.getString(j).equalsIgnoreCase("null")){
                            nullarray.add(labels.get(j));
                        }
                    }
                }
                objAndroid.setName(name);
                objAndroid.setAvg(avg);
                objAndroid.setUnit(unit);
                objAndroid.setAvgList(arrayList);
                objAndroid.setAvgNullList(nullarray);
                list.add(name);
                datalist.add(objAndroid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the month's name for a 1-based month number in the given locale, abbreviated or in
     * full.
     */
    public String getMonthName(final int month, final Locale locale, final boolean abbreviate) {
        final String pattern;
        if (abbreviate)
            pattern = "%tb";
        else
            pattern = "%tB";
        final Calendar cal = Calendar.getInstance(locale);
        // Calendar months are 0-based, so month 3 is stored as index 2.
        cal.set(Calendar.MONTH, month - 1);
        // Pinning the day to 1 stops a current day such as 31 from rolling a shorter month over
        // into the next one.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // %tb gives the short name ("Mar") and %tB the full name ("March"), in the locale passed
        // in.
        return String.format(locale, pattern, cal);
    }
}
