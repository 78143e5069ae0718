/*
 * Shows a station's soil water-content readings for the last 30 days as a list of per-sensor line
 * charts. Each view creation starts DownloadJason, which shows a loading dialog, posts the
 * sensor-filtered data request, builds date labels from "dates", and turns "data" into
 * WaterContentHelper entries. onPostExecute then dismisses the dialog and hands datalist, labels
 * and markerlable to a new adapter. These three fields are written on the background thread and
 * read back on the UI thread. Pull-to-refresh is switched off, so the download only runs again
 * when the view is rebuilt.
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

public class WaterContentLineChart extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    List<Float> avglist;
    /**
     * Holds one WaterContentHelper per sensor with an "avg" array, in response order; rebuilt on
     * every download.
     */
    private List<WaterContentHelper> datalist = new ArrayList<>();
    private SoilLineChartRecyclerViewAdapter adapter;
    private RecyclerView rcycler;
    /**
     * Short "day month" labels, one per entry in "dates"; index j lines up with reading j of each
     * sensor's avg array.
     */
    ArrayList<String> labels;
    /**
     * The raw date strings from "dates", kept alongside labels at the same indexes.
     */
    ArrayList<String> markerlable;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    static AlertDialog.Builder dialogBuilder;
    /**
     * Non-null from startLoading until stopLoading dismisses it; startLoading reuses an existing
     * dialog instead of building another.
     */
    public AlertDialog dialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_water_content, container, false);
        rcycler = (RecyclerView) view.findViewById(R.id.water_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rcycler.setLayoutManager(manager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Refreshing and the gesture are both turned off, so the spinner never shows and a swipe
        // does nothing.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);
        // The download starts on every view creation, so recreating the view fetches the data
        // again; datalist is cleared before it is parsed.
        new DownloadJason().execute();
        return view;
    }

    @Override
    public void onRefresh() {
        // Only resets the spinner and disables the gesture again; no new download is started here.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);

    }

    /**
     * Runs the request and parsing off the UI thread; the pre and post steps on the UI thread open
     * and close the loading dialog around it.
     */
    private class DownloadJason extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the network call starts and stays up until onPostExecute.
            startLoading(getContext());

        }

        @Override
        protected Void doInBackground(Void... params) {
            // For a selected station "0012" this gives the path "data/0012/hourly/last/30d".
            String urlget = "data/" + Common.SELECTED_STATION + "/" + "hourly" + "/last/" + "30d";
            ServerRequest sr = new ServerRequest(getActivity(), Common.URL_API, urlget, Common.TOKEN_ACCESS);
            // JSON body sent with the POST; it sets a filter entry for sensor key "g.25" so the
            // server limits which sensors come back.
            String sensorsFilter = "{\"sensors\" : {\"filter\": {\"g.25\" : true} }}";
            sr.makePostRequest(sensorsFilter);
            String result = sr.getResponseContent();
            JSONArray data = null;
            // Cleared before parsing so a second download replaces the entries instead of adding
            // to them; if parsing fails the list stays empty.
            datalist.clear();

            try {
                JSONObject jsonobject = new JSONObject(result);
                String key;
                // JSON object keys carry no order, so "data" is parsed after the loop, once
                // "dates" has filled labels; parsecontentold reads labels for null readings.
                for (Iterator<String> iter = jsonobject.keys(); iter.hasNext(); ) {
                    key = iter.next();
                    switch (key) {
                        case "data": {
                            data = jsonobject.optJSONArray("data");
                            break;
                        }
                        case "dates": {

                            JSONArray merged = jsonobject.optJSONArray("dates");
                            labels = new ArrayList<>();
                            markerlable = new ArrayList<>();
                            for (int i = 0; i < merged.length(); i++) {
                                markerlable.add(merged.get(i).toString());
                                // Reads the date as "yyyy-MM-dd…": characters 5–6 are the month
                                // (e.g. "07" gives 7, turned into a short month name in the user's
                                // calendar language) and characters 8–9 are the day that starts
                                // the label.
                                String monthName = getMonthName(Integer.parseInt(merged.get(i).toString().substring(5, 7)), java.util.Locale.forLanguageTag(Common.getUserLanguageForCalender()), true);
                                labels.add(merged.get(i).toString().substring(8, 10) + " " + monthName);
                            }
                            break;
                        }
                    }
                }
                // If the response has no "data" key, nothing is parsed and the adapter gets an
                // empty list.
                if (data != null) {
                    parsecontentold(data);
                }

            } catch (JSONException e) {
                Log.e("Error", e.getMessage());

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            stopLoading();
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
            // A new adapter is built after every download, from the lists this task has just
            // filled.
            adapter = new SoilLineChartRecyclerViewAdapter(getContext(), datalist, labels, markerlable, "3");
            rcycler.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds entries like parsecontentold, but keeps only entries whose "group" is exactly "25" or
     * "11" and skips the rest.
     */
    protected void parsecontent(JSONArray data) {
        List<String> groupname = new ArrayList<String>();
        for (int i = 0; i < data.length(); i++) {

            try {
                String group = data.getJSONObject(i).optString("group");
                if (group.compareTo("25") == 0 || group.compareTo("11") == 0) {
                    WaterContentHelper _dataModel = new WaterContentHelper(getActivity());
                    ArrayList<String> avgList = new ArrayList<>();
                    ArrayList<String> avgNullList = new ArrayList<>();
                    String name = data.getJSONObject(i).optString("name");
                    JSONArray merged = data.getJSONObject(i).getJSONObject("values").optJSONArray("avg");
                    String unit = data.getJSONObject(i).optString("unit");
                    String code = data.getJSONObject(i).optString("code");
                    // The newest reading (last array element) becomes the headline value.
                    String avg = merged.getString(merged.length() - 1);

                    if (merged != null) {
                        for (int j = 0; j < merged.length(); j++) {
                            if (merged.getString(j) != null && !merged.getString(j).equalsIgnoreCase("null")) {
                                avgList.add(merged.getString(j));
                            } else {
                                avgNullList.add(labels.get(i));
                                avgList.add(merged.getString(j));
                            }
                        }
                    }
                    _dataModel.setName(name);
                    _dataModel.setAvg(avg);
                    _dataModel.setUnit(unit);
                    _dataModel.setCode(code);
                    _dataModel.setAvgList(avgList);
                    _dataModel.setAvgNullList(avgNullList);
                    groupname.add(name);
                    datalist.add(_dataModel);
                }


            } catch (JSONException je) {
                Log.e("jetha", je.getMessage());
            }
        }

    }

    /**
     * Builds one WaterContentHelper for each entry in "data" that has a "values.avg" array. A
     * missing "values" object, or an empty avg array, throws JSONException; that ends the whole
     * loop but keeps the entries added so far.
     */
    protected void parsecontentold(JSONArray data) {
        List<String> groupname = new ArrayList<String>();
        avglist = new ArrayList<>();

        try {
            for (int i = 0; i < data.length(); i++) {
                WaterContentHelper _dataModel = new WaterContentHelper(getActivity());
                ArrayList<String> avgList = new ArrayList<>();
                ArrayList<String> avgNullList = new ArrayList<>();
                String name = data.getJSONObject(i).optString("name");
                JSONArray merged = data.getJSONObject(i).getJSONObject("values").optJSONArray("avg");
                // Entries without an avg array are skipped and get no chart.
                if (merged == null) {
                    continue;
                }
                String unit = data.getJSONObject(i).optString("unit");
                String code = data.getJSONObject(i).optString("code");
                // The last element is the most recent reading and is shown as the current value;
                // an empty array throws here.
                String avg = merged.getString(merged.length() - 1);
                if (merged != null) {
                    for (int j = 0; j < merged.length(); j++) {
                        // A JSON null comes back as the text "null". It is still added to avgList
                        // so positions stay aligned with labels, and its label goes into
                        // avgNullList. For example, ["1.2", null, "1.5"] gives avgList
                        // ["1.2","null","1.5"] and avgNullList [labels[1]].
                        if (merged.getString(j) != null && !merged.getString(j).equalsIgnoreCase("null")) {
                            avgList.add(merged.getString(j));
                        } else {
                            // Needs labels to hold at least as many entries as this avg array,
                            // which is why "dates" is read before this method runs.
                            avgNullList.add(labels.get(j));
                            avgList.add(merged.getString(j));
                        }
                    }
                }
                _dataModel.setName(name);
                _dataModel.setAvg(avg);
                _dataModel.setUnit(unit);
                _dataModel.setCode(code);
                _dataModel.setAvgList(avgList);
                _dataModel.setAvgNullList(avgNullList);
                groupname.add(name);
                datalist.add(_dataModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the dialog only once while it exists: it uses the loader layout, a transparent window
     * background, and ignores touches outside it.
     */
    public void startLoading(Context context) {
        if (dialog == null) {
            dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View loadingView = inflater.inflate(R.layout.loader, null);
            dialogBuilder.setView(loadingView);
            dialog = dialogBuilder.create();
            // The builder is only needed to create the dialog, so the static reference is dropped
            // straight away.
            dialogBuilder = null;
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
        dialog.show();
    }

    /**
     * Dismisses and forgets the dialog only while it is showing; a dialog that exists but is
     * hidden is kept and shown again by the next startLoading.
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
     * Takes a 1-based month and returns its name in the given locale: "%tb" gives the short form
     * and "%tB" the full one. Calendar months start at 0, hence month - 1. The day is set to 1 so
     * that a current day such as 31 cannot roll a shorter month like 2 into the next one.
     */
    public String getMonthName(final int month, final Locale locale, final boolean shortName) {
        final String dateFormat = shortName ? "%tb" : "%tB";
        final Calendar cal = Calendar.getInstance(locale);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return String.format(locale, dateFormat, cal);
    }
}
