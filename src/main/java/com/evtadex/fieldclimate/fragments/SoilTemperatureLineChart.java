/*
 * Shows per-sensor line charts of the last 30 days of hourly data for the selected station. A
 * background task POSTs a sensor-filtered request. It turns the "dates" array into chart labels
 * and the "data" array into one WaterContentHelper per sensor, then hands the rows and both label
 * lists to SoilLineChartRecyclerViewAdapter on the UI thread. A loader dialog that touching
 * outside cannot cancel covers the screen from onPreExecute until onPostExecute. The task writes
 * the shared fields datalist, labels and markerlable, and parsing a "data" entry that has missing
 * readings needs labels to be built already, so "dates" must be handled before "data".
 * Swipe-to-refresh is wired up but kept disabled.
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

public class SoilTemperatureLineChart extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows for the adapter, one per sensor; the parse methods append to it, and it is cleared on
     * each view creation.
     */
    private List<WaterContentHelper> datalist = new ArrayList<>();
    private RecyclerView rcycler;
    private SoilLineChartRecyclerViewAdapter adapter;
    /**
     * Axis labels of the form "dd Mon", one per entry of "dates", so the reading at index j
     * belongs to labels.get(j).
     */
    ArrayList<String> labels;
    /**
     * Latest value of each sensor as a float, in the order parsecontentold meets the sensors; a
     * "null" reading is stored as NaN.
     */
    List<Float> avglist;
    /**
     * The full "dates" strings, index-aligned with labels.
     */
    ArrayList<String> markerlable;
    /**
     * Static, so one builder is shared by every instance of this class; it is only used while a
     * dialog is being built.
     */
    static AlertDialog.Builder dialogBuilder;
    /**
     * Non-null while a loader dialog exists; stopLoading resets it so the next startLoading builds
     * a new one.
     */
    public AlertDialog dialog = null;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Kept so onDestroyView can cancel a download that is still running.
     */
    private DownloadJason downloadTask;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.view_water_content, container, false);

        rcycler = (RecyclerView) v.findViewById(R.id.water_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rcycler.setLayoutManager(linearLayoutManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Refreshing is switched off and the layout disabled, so the user cannot trigger onRefresh
        // by swiping.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        // The download is started on every view creation, so each recreation of the view fetches
        // the data again. datalist is cleared first, so rows from an earlier load are not kept.
        datalist.clear();
        downloadTask = new DownloadJason();
        downloadTask.execute();
        return v;
    }

    /**
     * Builds the loader dialog only when none exists and otherwise reuses it. The transparent
     * window background leaves only the inflated loader layout visible.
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
     * Dismisses and forgets the dialog only if it is showing; a dialog that exists but is hidden
     * stays in the field and is reused by startLoading.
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
     * Builds rows only for entries whose "group" is "25". For each, the last "avg" element becomes
     * the current value, non-null readings go into the row's value list, and the date labels of
     * "null" readings go into its null list, so the value list can be shorter than labels. A
     * JSONException skips just that entry because the try sits inside the loop.
     */
    protected void parsecontent(JSONArray jsonArray) {
        List<String> idlist = new ArrayList<>();
        ArrayList<String> avglist = new ArrayList<>();
        ArrayList<String> avgnull = new ArrayList<>();
        ArrayList<String> nulllist = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                if (jsonArray.getJSONObject(i).optString("group").compareTo("25") == 0) {
                    WaterContentHelper sensor = new WaterContentHelper(getActivity());
                    avglist = new ArrayList<>();
                    avgnull = new ArrayList<>();
                    String name = jsonArray.getJSONObject(i).optString("name");
                    JSONObject innerjObject = jsonArray.getJSONObject(i).getJSONObject("values");
                    JSONArray innerarray = innerjObject.optJSONArray("avg");
                    String unit = jsonArray.getJSONObject(i).optString("unit");
                    String avg = innerarray.getString(innerarray.length() - 1);
                    if (innerarray != null) {
                        for (int j = 0; j < innerarray.length(); j++) {
                            // Missing values are collected by their date label
                            if (innerarray.getString(j) == null || innerarray.getString(j).equalsIgnoreCase("null")) {
                                avgnull.add(labels.get(j));
                            } else {
                                avglist.add(innerarray.getString(j));
                            }
                        }

                    }
                    sensor.setName(name);
                    sensor.setAvg(avg);
                    sensor.setUnit(unit);
                    sensor.setAvgList(avglist);
                    sensor.setAvgNullList(avgnull);

                    idlist.add(name);
                    datalist.add(sensor);
                }

            } catch (JSONException e) {
                Log.e("jetha", e.getMessage());
            }
        }
    }

    /**
     * Builds one row per "data" entry whatever its group, skipping entries without an "avg" array.
     * Each value list keeps every reading, including "null" text, so index j lines up with
     * labels.get(j). The try wraps the whole loop, so one JSONException stops parsing of all later
     * entries, while rows already added stay.
     */
    protected void parsecontentold(JSONArray jsonArray) {
        List<String> idlist = new ArrayList<>();
        // The field is replaced, not cleared; the avglist declared inside the loop shadows it, so
        // the field is reached through this.avglist.
        avglist = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                WaterContentHelper sensor = new WaterContentHelper(getActivity());

                ArrayList<String> avglist = new ArrayList<>();
                ArrayList<String> avgnull = new ArrayList<>();
                String name = jsonArray.getJSONObject(i).optString("name");
                JSONObject innerjObject = jsonArray.getJSONObject(i).getJSONObject("values");
                JSONArray innerarray = innerjObject.optJSONArray("avg");
                if (innerarray == null) {
                    continue;
                }
                String unit = jsonArray.getJSONObject(i).optString("unit");
                // The latest reading is the last array element. "null" is turned into "NaN"
                // because Float.parseFloat accepts "NaN" but throws NumberFormatException on
                // "null".
                String avg = innerarray.getString(innerarray.length() - 1);
                if (avg.equals("null")) {
                    avg = "NaN";
                }
                if (innerarray != null) {
                    for (int j = 0; j < innerarray.length(); j++) {
                        avglist.add(innerarray.getString(j));
                        if (innerarray.getString(j).equalsIgnoreCase("null")) {
                            // Needs labels already built from "dates"; for example, if reading 4
                            // is "null", the label at index 4, such as "15 Mar", is recorded.
                            avgnull.add(labels.get(j));
                        }

                    }

                }

                sensor.setName(name);
                sensor.setAvg(avg);
                sensor.setUnit(unit);
                sensor.setAvgList(avglist);
                sensor.setAvgNullList(avgnull);

                idlist.add(name);
                // Example: a latest value of "21.5" adds 21.5f, and a "null" one, already turned
                // into "NaN", adds Float.NaN.
                this.avglist.add(Float.parseFloat(avg));
                datalist.add(sensor);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the month name for a 1-based month; for example, month 3 sets Calendar.MONTH to 2,
     * and with shortName true, %tb gives the locale's abbreviated name, "Mar" in English.
     */
    public String getMonthName(final int month, final Locale locale, final boolean shortName) {
        final String format = shortName ? "%tb" : "%tB";
        final Calendar cal = Calendar.getInstance(locale);
        cal.set(Calendar.MONTH, month - 1);
        // Setting day 1 keeps a current day such as the 31st from rolling a shorter month over
        // into the next one when the calendar resolves its fields.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return String.format(locale, format, cal);
    }
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        // cancel(true) interrupts the background work, and a cancelled AsyncTask does not run
        // onPostExecute, so the adapter is not set on a destroyed view.
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
        // Dismisses the loader dialog if it is showing, so it does not outlive the view.
        stopLoading();
        super.onDestroyView();
    }


    /**
     * Runs the request and parsing off the UI thread and the list update on it, writing the
     * fragment's labels, markerlable and datalist directly.
     */
    private class DownloadJason extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground, so the dialog is up before the request
            // starts.
            startLoading(getContext());
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            //JSON Request
            String method = "data/" + Common.SELECTED_STATION + "/hourly/last/30d";
            ServerRequest jParser = new ServerRequest(getActivity(), Common.URL_API, method, Common.TOKEN_ACCESS);

            // The POST body is a JSON sensor filter for the request path built above.
            String testString = "{\"sensors\" : {\"filter\": {\"g.3\" : true} }}";
            jParser.makePostRequest(testString);

            // A response that cannot be parsed raises JSONException, which is logged;
            // onPostExecute then shows whatever rows were added before the failure.
            String html = jParser.getResponseContent();
            try {
                JSONObject jObject = new JSONObject(html);
                Iterator<String> iterator = jObject.keys();
                // Keys are handled in the order the object yields them; parsecontentold reads
                // labels when it meets a "null" reading, so "dates" has to be processed before
                // "data".
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    switch (key) {

                        case "data":
                            JSONArray jsonArray = jObject.optJSONArray("data");
                            parsecontentold(jsonArray);
                            break;
                        case "dates":
                            JSONArray datesarray = jObject.optJSONArray("dates");
                            labels = new ArrayList<>();
                            markerlable = new ArrayList<>();
                            for (int i = 0; i < datesarray.length(); i++) {
                                markerlable.add(datesarray.get(i).toString());
                                // Each date string holds the month at characters 5-6 and the day
                                // at 8-9; for example, month "03" and day "15" give the label "15
                                // Mar" in English, while markerlable keeps the full string.
                                String monthatname = getMonthName(Integer.parseInt(datesarray.get(i).toString().substring(5, 7)), Locale.forLanguageTag(Common.getUserLanguageForCalender()), true);
                                labels.add(datesarray.get(i).toString().substring(8, 10) + " " + monthatname);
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            stopLoading();

            // Each load builds a new adapter from the parsed rows and both label lists.
            adapter = new SoilLineChartRecyclerViewAdapter(getContext(), datalist, labels, markerlable, "0");
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            rcycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
