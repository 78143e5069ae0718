/*
 * Shows a station's forecast as a horizontal strip of daily summaries above a vertical list of
 * hourly rows for one chosen day. On view creation it shows a loading indicator and, on one
 * background thread, fetches the daily forecast and then the hourly forecast. The two parsers
 * share state: dailyDateList, hourlydateList and dataArray, which holds the daily sensor series
 * first and is then replaced by the hourly series. Hourly parsing and day taps turn a day into an
 * inclusive index range in hourlydateList and rebuild the vertical list from dataArray. When no
 * language strings are cached, an AsyncTask started in parallel loads them and rebuilds the
 * sensor-name mapping used for hourly rows.
 */
package com.evtadex.fieldclimate.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.adapter.ForecastBaseRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ForecastBasicHorizantalRow;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.model.RecyclerViewClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Forecastbasic extends Fragment {
    private Context context;
    private Handler mHandler;
    private RecyclerView rvVertical;
    private RecyclerView rvHorizontal;
    private RecyclerView.LayoutManager mLayoutManagerVertical;
    private RecyclerView.LayoutManager mLayoutManagerHorizontal;
    private ForecastBaseRecyclerViewAdapter verticalAdapter;
    private ForecastBaseRecyclerViewAdapter horizontalAdapter;
    /**
     * Rebuilt as a new list on each daily or hourly bind, so each adapter keeps the list it was
     * created with.
     */
    private ArrayList<ForecastBasicHorizantalRow> titleDataList;
    /**
     * Passed empty to both adapters; nothing in this class adds to it.
     */
    private ArrayList<ForecastBasicHorizantalRow> messageDataList;
     private ProgressDialog mprocessingdialog;
    private Activity activity;
    public LinearLayout forecast_horizontal_ll;
    public TextView errorMsg;
    private FrameLayout nodataMsg;
    private View rootView;
    /**
     * Holds the daily sensor series after the daily parse and the hourly series after the hourly
     * parse, so day taps read hourly values once both requests have finished.
     */
    private JSONArray dataArray = null;
    private ProgressDialog dialog = null;
    /**
     * Raw daily timestamps, one per horizontal item; the tapped position indexes into it.
     */
    private ArrayList<String> dailyDateList;
    /**
     * Hourly timestamps in response order, with each midnight rewritten as 24:00:00 of the day
     * before, so index i here matches index i of every hourly sensor result array.
     */
    private ArrayList<String> hourlydateList;
    RecyclerViewClickListener listener;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        activity = getActivity();
        setRetainInstance(true);
        // Rotation is allowed at first; startAnimation then locks the current orientation until
        // stopAnimation sets it back to sensor.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        setRetainInstance(false);
        rootView = inflater.inflate(R.layout.forecast_basic, container, false);
        setHasOptionsMenu(true);
        dialog = new ProgressDialog(activity, R.style.transparent_dialog);
        dialog.setCanceledOnTouchOutside(false);
        mprocessingdialog=new ProgressDialog(getActivity(), R.style.transparent_dialog);
        // Languages are fetched only when the shared cache is null or empty, and that fetch runs
        // alongside the forecast thread.
        if (Common.languageStrings == null || Common.languageStrings.size() == 0) {
            new Gotlanguages().execute("");
        }
        mHandler = new Handler(Looper.getMainLooper());
        viewInitialization();
        getActivity().setTitle(getString(R.string.Forecast));


        listener = new RecyclerViewClickListener() {
            @Override
            public void recyclerViewListClicked(View v, int position) {
                Toast.makeText(getContext(), "Position " + position, Toast.LENGTH_SHORT).show();
            }

            // Shows the hourly rows that belong to the tapped day
            @Override
            public void onClick(View views, int pos) {
                try {
                    // Both indices are inclusive positions in hourlydateList; -1 means the lookup
                    // string was not found.
                    int startIndex = 0, endIndex = 0;
                    int cpos = pos;
                    String endoftheday = "";
                    String startDate = "";
                    String endDate = "";
                    // For the first day the list starts at the next full hour rather than at
                    // 01:00.
                    if (cpos == 0) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.HOUR, +1);
                        String nextHour = dateFormat.format(cal.getTime());
                        // The hour comes from the device clock, so hh runs from 1 to 24. At 08:40
                        // hh is 9 and the key is "<day> 09:00:00"; at 23:10 hh is 24 and the key
                        // matches the rewritten midnight entry "<day> 24:00:00".
                        int hh = Integer.parseInt(dateFormat.format(new Date()).split(" ")[1]) + 1;
                        String currentDate = dailyDateList.get(pos).split(" ")[0];
                        // Hour of the first hourly entry, or "0" when the list is empty, which
                        // sends the comparison below down the first branch.
                        String hourlyListfirstDate = (hourlydateList.size() > 0) ? hourlydateList.get(0).split(" ")[1].split(":")[0] : "0";

                        String nexthhDate = "";
                        // If the next hour is earlier than the first listed hour, for example hh
                        // 10 with the list starting at 14:00, the rows start from index 0.
                        if (hh >= Integer.parseInt(hourlyListfirstDate)) {
                            if (hh >= 10) {
                                nexthhDate = hh + "";
                            } else {
                                nexthhDate = "0" + hh;
                            }
                            startIndex = getDateIndex(currentDate + " " + nexthhDate + ":00:00");
                        } else {
                            startIndex = 0;
                        }
                        endoftheday = dailyDateList.get(pos).split(" ")[0];
                        // The day ends at its 24:00:00 entry, which is the following midnight
                        // after the rewrite in the hourly parser.
                        endIndex = getDateIndex(endoftheday + " 24:00:00");

                    } else if (cpos == dailyDateList.size() - 1) {
                        startDate = dailyDateList.get(pos).split(" ")[0];
                        startIndex = getDateIndex(startDate + " 01:00:00");
                        endIndex = getDateIndex(hourlydateList.get(hourlydateList.size() - 1));
                    } else {
                        // A middle day spans 01:00 to 24:00 inclusive, which gives 24 rows when
                        // every hour is present.
                        startDate = dailyDateList.get(pos).split(" ")[0];
                        startIndex = getDateIndex(startDate + " 01:00:00");

                        endDate = dailyDateList.get(pos).split(" ")[0];
                        endIndex = getDateIndex(endDate + " 24:00:00");
                    }


                    // If either timestamp is missing, nothing is rebound and the previous hourly
                    // list stays visible. A null dataArray throws here, and the exception is
                    // caught and ignored.
                    if(endIndex>-1 && startIndex>-1 && dataArray.length()>0){
                        bindHourlyData(dataArray, startIndex, endIndex);
                    }
                } catch (NullPointerException ex) {
                }

            }
        };

        startAnimation("");
        // Daily must finish before hourly, because hourly parsing reads dailyDateList to find the
        // first day's range.
        new Thread(new Runnable() {
            public void run() {
                getDailyForecastData();
                getHourlyForecastData();
            }
        }).start();

        return rootView;
    }

    /**
     * Finds the views and creates fresh lists and layout managers; a configuration change calls it
     * again before refetching.
     */
    private void viewInitialization() {
        rvVertical = rootView.findViewById(R.id.rvVertical);
        rvHorizontal = rootView.findViewById(R.id.rvHorizontal);
        titleDataList = new ArrayList<>();
        messageDataList = new ArrayList<>();
        mLayoutManagerHorizontal = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mLayoutManagerVertical = new LinearLayoutManager(getContext());
        errorMsg = rootView.findViewById(R.id.noDataMsg);
        nodataMsg = rootView.findViewById(R.id.fl_no_data);
        rvHorizontal.setLayoutManager(mLayoutManagerHorizontal);
        rvVertical.setLayoutManager(mLayoutManagerVertical);
    }


    /**
     * On a non-200 response the error body is shown and loading stops; on success the parsers
     * decide when loading stops.
     */
    private void getDailyForecastData() {
        String forecastURL = "forecast/" + Common.SELECTED_STATION + "/daily";
        ServerRequest serverRequest = new ServerRequest(getActivity(), Common.URL_API, forecastURL, Common.TOKEN_ACCESS);
        // Both forecast requests send the same fixed JSON body, and only the path suffix differs.
        serverRequest.makePostRequest("{\"name\" : \"general7\"}");
        if (serverRequest.getResponseCode() == 200) {
            parseDailyContent(serverRequest.getResponseContent());
        } else {
            showNoDataMessage(serverRequest.getErrorContent());
            stopAnimation();
        }
    }


    /**
     * If both requests fail, the second error message replaces the first in the same text view.
     */
    private void getHourlyForecastData() {
        String forecastURL = "forecast/" + Common.SELECTED_STATION + "/hourly";
        ServerRequest serverRequest = new ServerRequest(getActivity(), Common.URL_API, forecastURL, Common.TOKEN_ACCESS);
        serverRequest.makePostRequest("{\"name\" : \"general7\"}");
        if (serverRequest.getResponseCode() == 200) {
            parseHoulryContent(serverRequest.getResponseContent());
        } else {
            showNoDataMessage(serverRequest.getErrorContent());
            stopAnimation();
        }
    }

    /**
     * Android calls this only when the host handles the change itself without being recreated.
     * Both lists are cleared, the lock follows the new orientation and both forecasts are fetched
     * again. No loading indicator is started; the lock stays until a stopAnimation call sets it
     * back to sensor.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.rvVertical = rootView.findViewById(R.id.rvVertical);
        rvVertical.removeAllViews();
        this.rvHorizontal = rootView.findViewById(R.id.rvHorizontal);
        rvHorizontal.removeAllViews();
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            viewInitialization();
            new Thread(new Runnable() {
                public void run() {
                    getDailyForecastData();
                    getHourlyForecastData();
                }
            }).start();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            viewInitialization();
            new Thread(new Runnable() {
                public void run() {
                    getDailyForecastData();
                    getHourlyForecastData();
                }
            }).start();
        }
    }

    /**
     * Builds one horizontal row per daily date. For date i it scans every sensor object and takes
     * element i of that sensor's result array, so all series must follow the order of "dates".
     */
    private void parsecontent(String ResponseContent) {
        if (ResponseContent != null) {
            titleDataList = new ArrayList<>();
            try {
                JSONObject result = new JSONObject(ResponseContent);
                JSONArray dates = result.optJSONArray("dates");
                JSONArray data = result.optJSONArray("data");
                for (int i = 0; i < dates.length(); i++) {
                    ForecastBasicHorizantalRow forecastBasicHorizantalRow = new ForecastBasicHorizantalRow();
                    String date = dates.getString(i);
                    // The day label is the weekday abbreviation of the part before the first
                    // space.
                    forecastBasicHorizantalRow.setDay(daylablearry(date));
                    String calanderdate = date.split(" ")[0];
                    String[] CalanderdateArray = calanderdate.split("-");
                    // A date part "Y-M-D" split on '-' is shown as "D/M".
                    forecastBasicHorizantalRow.setDate(CalanderdateArray[2] + "/" + CalanderdateArray[1]);
                    for (int j = 0; j < data.length(); j++) {
                        JSONObject sensorsObject = data.getJSONObject(j);
                        String sensorname = sensorsObject.optString("name");
                        JSONObject values = sensorsObject.getJSONObject("values");
                        JSONArray sensorArray = values.optJSONArray("result");
                        String sensorunit = sensorsObject.optString("unit");
                        // Only these four sensor names are used; a row keeps its setter's default
                        // for any name absent from the response.
                        switch (sensorname) {
                            case "temperature_min":
                                forecastBasicHorizantalRow.setMinTemp(getRoundoffValue(sensorArray.optString(i), sensorunit));
                                break;
                            case "temperature_max":
                                forecastBasicHorizantalRow.setMaxTemp(getRoundoffValue(sensorArray.optString(i), sensorunit));
                                break;
                            case "temperature_mean":
                                forecastBasicHorizantalRow.setAvgTemp(getRoundoffValue(sensorArray.optString(i), sensorunit));
                                break;
                            case "Pictocode":
                                forecastBasicHorizantalRow.setPictocode(sensorArray.optString(i));
                                break;
                        }
                    }
                    titleDataList.add(forecastBasicHorizantalRow);
                }
                // The adapter is built on the worker thread and attached on the UI thread; true
                // selects the horizontal daily layout.
                horizontalAdapter = new ForecastBaseRecyclerViewAdapter(titleDataList, messageDataList, true, listener);
                boolean z = true;
                if (getActivity() == null) {
                    z = false;
                }
                // Skips the UI post when the fragment is detached or has no activity.
                if (isAdded() & z) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rvHorizontal.setAdapter(horizontalAdapter);
                            horizontalAdapter.notifyDataSetChanged();

                        }
                    });
                }
            } catch (JSONException e) {
                // Only JSONException is caught here; a missing "dates" or "data" array throws a
                // null pointer exception that reaches the caller's catch block.
                Log.e("ForecastB", "1- " + e.toString());
                e.printStackTrace();
                stopAnimation();
            }
        }
    }

    /**
     * Parses the yyyy-MM-dd part before the first space and formats it as a short weekday name in
     * the user's calendar language.
     */
    public String daylablearry(String date) {

        SimpleDateFormat simpleDateFormat = null;
        Date globalDate = null;
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String[] dateVal = date.split(" ");
            globalDate = simpleDateFormat.parse(dateVal[0]);
        } catch (ParseException e) {
            Log.e("ForecastB", "2- " + e.toString());
            e.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.forLanguageTag(Common.getUserLanguageForCalender()));

        return sdf.format(globalDate);
    }

    /**
     * Rounds with Math.round and appends the unit directly: "12.5" with unit "°C" gives "13°C" and
     * "-2.5" gives "-2°C". An empty string or the text "null", which optString returns for JSON
     * null, gives "NaN".
     */
    private String getRoundoffValue(String sensorArray, String sensorunit) {

        if (!sensorArray.equalsIgnoreCase("null") && !sensorArray.isEmpty() && !sensorArray.equals("null")) {
            double val = Double.parseDouble(sensorArray);
            long roundOff = Math.round(val);
            return "" + (int) roundOff + sensorunit;
        } else {
            return "NaN";
        }


    }

    /**
     * Safe to call from the worker thread because the view update is posted to the UI thread; the
     * server's error content is appended on a new line.
     */
    public void showNoDataMessage(final String ErrorCode) {


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nodataMsg.setVisibility(View.VISIBLE);
                String msg = "ForeCast Basic " + getString(R.string.no_data_found) + "\n" + ErrorCode;
                errorMsg.setText(msg);
            }
        });
    }

    /**
     * Walks the top-level keys. "dates" fills dailyDateList, while "data" stores the series and
     * reparses the whole response through parsecontent. Any exception is logged and loading stops.
     */
    protected JSONArray parseDailyContent(String responseResult) {
        try {
            JSONObject result = new JSONObject(responseResult);
            if (!TextUtils.equals(responseResult, "[]")) {
                Iterator<String> iter = result.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    switch (key) {
                        case "dates":
                            JSONArray dates = result.optJSONArray("dates");
                            dailyDateList = new ArrayList<>();
                            for (int i = 0; i < dates.length(); i++) {
                                dailyDateList.add(dates.getString(i));
                            }
                            break;
                        case "data":
                            dataArray = result.optJSONArray("data");
                            parsecontent(responseResult);
                            break;
                    }
                }
            } else {
                stopAnimation();
            }
        } catch (Exception e) {
            Log.e("ForecastB", "3- " + e.toString());
            stopAnimation();
        } finally {
            if (dataArray == null || dataArray.length() < 1) {
                stopAnimation();
            }

        }
        return dataArray;
    }

    /**
     * Rewrites the hourly timestamps and then binds the hours of the first daily date. Handling
     * "data" uses hourlydateList, so it relies on the "dates" key being visited first in the
     * response's key order.
     */
    protected JSONArray parseHoulryContent(String responseResult) {
        try {
            JSONObject result = new JSONObject(responseResult);
            Iterator<String> iter = result.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                switch (key) {
                    case "dates":
                        JSONArray dates = result.optJSONArray("dates");
                        hourlydateList = new ArrayList<>();
                        for (int i = 0; i < dates.length(); i++) {
                            String date = dates.getString(i);
                            String time = date.split(" ")[1];
                            // Midnight is stored as 24:00:00 of the previous day
                            if (time.equalsIgnoreCase("00:00:00")) {
                                // A leading midnight has no earlier entry to borrow a date from,
                                // so the date is yesterday according to the device clock.
                                if (i == 0) {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    Calendar cal = Calendar.getInstance();
                                    cal.add(Calendar.DATE, -1);
                                    String nextHour = dateFormat.format(cal.getTime());

                                    hourlydateList.add(dateFormat.format(cal.getTime()) + " 24:00:00");
                                } else {
                                    // A later midnight takes the date of the entry before it: an
                                    // entry "D2 00:00:00" that follows "D1 23:00:00" is stored as
                                    // "D1 24:00:00".
                                    String tempdate = dates.getString(i - 1).split(" ")[0];
                                    hourlydateList.add(tempdate + " 24:00:00");
                                }

                            } else {
                                hourlydateList.add(dates.getString(i));
                            }
                        }
                        break;
                    case "data":
                        dataArray = result.optJSONArray("data");
                        // The end of the first day is its rewritten 24:00:00 entry, so that day's
                        // rows end at the following midnight.
                        int endIndex = getDateIndex(dailyDateList.get(0).split(" ")[0] + " 24:00:00");
                        int startIndex = 0;
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.HOUR, +1);
                        String nextHour = dateFormat.format(cal.getTime());
                        // Same next-hour calculation as a tap on the first day; see the listener
                        // above.
                        int hh = Integer.parseInt(dateFormat.format(new Date()).split(" ")[1]) + 1;
                        String currentDate = dailyDateList.get(0).split(" ")[0];
                        String hourlyListfirstDate = hourlydateList.get(0).split(" ")[1].split(":")[0];
                        String nexthhDate = "";
                        if (hh >= Integer.parseInt(hourlyListfirstDate)) {
                            if (hh >= 10) {
                                nexthhDate = hh + "";
                            } else {
                                nexthhDate = "0" + hh;
                            }
                            startIndex = getDateIndex(currentDate + " " + nexthhDate + ":00:00");
                        } else {
                            startIndex = 0;
                        }
                        // If the next-hour timestamp is missing, the window starts at index 0.
                        if (startIndex < 0) {
                            startIndex = 0;
                        }
                        // When the first day's 24:00:00 entry is absent, no hourly rows are bound.
                        if (endIndex > -1) {
                            bindHourlyData(dataArray, startIndex, endIndex);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            Log.e("ForecastB", "4- " + e.toString());
            // Any exception, including a null dailyDateList or an empty list, is logged and stops
            // loading.
            stopAnimation();
        }
        return dataArray;
    }

    /**
     * For each sensor object, checks whether its name is one of the cached language values and, if
     * so, looks up the matching key.
     */
    private void sensorList(JSONArray data) {
        for (int j = 0; j < data.length(); j++) {
            try {
                JSONObject sensorsObject = data.getJSONObject(j);
                String sensorname = sensorsObject.optString("name");
                JSONObject values = sensorsObject.getJSONObject("values");
                JSONArray sensorArray = values.optJSONArray("result");
                String sensorunit = sensorsObject.optString("unit");
                if (Common.languageStrings.containsValue(sensorname)) {
                    getKeyFromValue(Common.languageStrings, sensorname);
                }
            } catch (JSONException e) {
                Log.e("ForecastB", "5- " + e.toString());
                e.printStackTrace();

            }
        }
    }

    /**
     * Builds one vertical row per hourly index from startIndex to endindex inclusive; indices 3 to
     * 26 give 24 rows. Each row reads element i of every sensor series, so the indices must be
     * valid in both hourlydateList and the result arrays.
     */
    private void bindHourlyData(JSONArray data, int startIndex, int endindex) {
        if (data != null) {
            titleDataList = new ArrayList<>();
            try {
                for (int i = startIndex; i < endindex + 1; i++) {

                    ForecastBasicHorizantalRow forecastBasicHorizantalRow = new ForecastBasicHorizantalRow();
                    // Keeps HH:mm of the timestamp, so a rewritten "24:00:00" is shown as "24:00".
                    forecastBasicHorizantalRow.setDate(hourlydateList.get(i).split(" ")[1].substring(0, 5));
                    for (int j = 0; j < data.length(); j++) {
                        JSONObject sensorsObject = data.getJSONObject(j);
                        String sensorname = sensorsObject.optString("name");
                        JSONObject values = sensorsObject.getJSONObject("values");
                        JSONArray sensorArray = values.optJSONArray("result");
                        // Hourly units get a leading space, so a temperature of 12.6 with unit °C
                        // shows as "13 °C".
                        String sensorunit = " " + sensorsObject.optString("unit");

                        // The mapping turns a translated sensor name back into its language key,
                        // so the cases below match whichever form the response uses. If the
                        // mapping has not been loaded, the name is left as it is.
                        if (Common.ForecastSensorMapping.containsKey(sensorname)) {
                            sensorname = Common.ForecastSensorMapping.get(sensorname);
                        }
                        switch (sensorname) {
                            case "Temperature":
                                forecastBasicHorizantalRow.setTemperatureList(getRoundoffValue(sensorArray.optString(i), sensorunit));
                                break;
                            case "Precipitation":
                                forecastBasicHorizantalRow.setPrecipitation(sensorArray.optString(i) + sensorunit);
                                break;
                            case "isdaylight":
                                forecastBasicHorizantalRow.setDayLight(sensorArray.optString(i));
                                break;
                            case "Probability of snow":
                                forecastBasicHorizantalRow.setProbablitOfSnow(sensorArray.optString(i) + sensorunit);
                                break;
                            case "Wind speed":
                                forecastBasicHorizantalRow.setWindSpeed(getRoundoffValue(sensorArray.optString(i), sensorunit));
                                break;
                            case "Wind direction":
                                String direction = "";
                                String windDirection = "";
                                // An empty, null or non-numeric direction is treated as 0
                                // degrees; a decimal part is dropped.
                                int dir = (int) sensorArray.optDouble(i, 0);
                                direction = DetailsFragment.convertDegreesToDirection(dir);
                                windDirection = direction;
                                // The raw value keeps any decimals: a raw "225.5" is shown as
                                // "225.5° [X]", where X is the converter's result for 225.
                                String winddata = "°" + " [" + windDirection + "]";
                                forecastBasicHorizantalRow.setWindDirection(sensorArray.optString(i) + winddata);
                                forecastBasicHorizantalRow.setWindDirectionIcon(DetailsFragment.getDrawableIcon(windDirection, true));
                                break;
                            case "Relative humidity":
                                forecastBasicHorizantalRow.setHumidity(sensorArray.optString(i) + sensorunit);
                                break;
                            case "Probability of Prec.":
                                // A whole number such as "40" becomes "40.0" before the unit is
                                // added.
                                String pop = getDecimalvalue(sensorArray.optString(i));
                                forecastBasicHorizantalRow.setPoP(pop + sensorunit);
                                break;
                            case "Pictocode":
                                forecastBasicHorizantalRow.setPictocode(sensorArray.optString(i));
                                break;
                            case "Cloud cover":
                                String uni = sensorsObject.optString("unit");
                                // Cloud cover is written through setAvgTemp, with the unit
                                // appended without the leading space.
                                forecastBasicHorizantalRow.setAvgTemp(sensorArray.optString(i) + uni);
                                break;

                        }

                    }
                    titleDataList.add(forecastBasicHorizantalRow);
                }
                // Loading stops only on this path, after the list is attached on the UI thread.
                if (titleDataList.size() > 0) {
                    Log.d("..Forecast..", "ForecastBaseRecyclerViewAdapter");
                    verticalAdapter = new ForecastBaseRecyclerViewAdapter(titleDataList, messageDataList, false, listener);
                    boolean z = true;
                    if (getActivity() == null) {
                        z = false;
                    }
                    if (isAdded() & z) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rvVertical.setAdapter(verticalAdapter);
                                verticalAdapter.notifyDataSetChanged();
                                stopAnimation();
                            }
                        });

                    }
                }
            } catch (NullPointerException ex) {
                // A null pointer exception, for example when hourlydateList was never filled, is
                // only logged, and the loading indicator keeps running.
                Log.e("ForecastB", "6- " + ex.toString());
            } catch (JSONException e) {
                Log.e("ForecastB", "6- " + e.toString());
                stopAnimation();
            }
        }

    }

    /**
     * Linear scan that returns the first key whose value equals the name, or null when there is
     * none; with duplicate values, HashMap order decides which key is returned.
     */
    private String getKeyFromValue(HashMap<String, String> dataMap2, String sensorname) {
        for (Object o : dataMap2.keySet()) {
            if (dataMap2.get(o).equals(sensorname)) {
                return o.toString();
            }
        }
        return null;
    }

    /**
     * Exact string match against the rewritten hourly timestamps, returning -1 when absent. Before
     * hourlydateList exists it returns 0, so callers treat the lookup as a hit at the first hour.
     */
    private int getDateIndex(String date) {
        int index = -1;
        try {
            index = hourlydateList.indexOf(date);
        } catch (NullPointerException ex) {
            index = 0;
        }
        return index;
    }

    /**
     * Same lookup as getDateIndex, but a null hourlydateList throws instead of returning 0.
     */
    private int getDateStartIndex(String date) {
        int index = -1;
        index = hourlydateList.indexOf(date);
        return index;
    }

    /**
     * Forces at least one decimal place: "40" becomes "40.0" and "37.5" is unchanged.
     */
    private String getDecimalvalue(String sensorValue) {
        if (sensorValue.contains(".")) {
            return sensorValue;
        } else {
            return sensorValue + ".0";
        }
    }

    /**
     * Does nothing before the fragment has an activity. It locks the current orientation and shows
     * the shared loading indicator on the UI thread; the argument is not read.
     */
    public void startAnimation(String opt) {
        if (activity == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertClass.startLoading(getContext());
            }
        });

    }


    /**
     * Called from both worker and UI threads; it hides the shared indicator and returns
     * orientation to the sensor.
     */
    public void stopAnimation() {
        AlertClass.stopLoading();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }


    /**
     * Loads the translation table for the user's language with a GET request. Every entry is
     * merged into Common.languageStrings. Keys listed in MainActivity.ForecastSensorlLst are also
     * stored reversed, from translated text to key, in a new ForecastSensorMapping.
     */
    public class Gotlanguages extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                String languageUrl = "system/languages/api/" + Common.getUserLanguage();
                ServerRequest serverRequest = new ServerRequest(context, Common.URL_API, languageUrl, Common.TOKEN_ACCESS);
                serverRequest.makeGetRequest();
                if (serverRequest.getResponseCode() == 200) {
                    String output = serverRequest.getResponseContent();
                    // Building a JSONObject first means a body that is not a JSON object skips the
                    // mapping and ends in the outer catch.
                    JSONObject jsonObject = new JSONObject(output);

                    try {
                        HashMap<String, String> map = new HashMap<>();
                        Gson gson = new Gson();
                        // Gson reads the body as a flat string-to-string map; nested objects or
                        // arrays make it throw, which is logged by the inner catch.
                        map = gson.fromJson(output, new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        // The mapping is replaced before the loop, so a failure partway through
                        // leaves it holding only the entries added so far.
                        Common.ForecastSensorMapping = new HashMap<>();
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            Common.languageStrings.put(entry.getKey(), entry.getValue());
                            if (MainActivity.ForecastSensorlLst.contains(entry.getKey())) {
                                Common.ForecastSensorMapping.put(entry.getValue(), entry.getKey());
                            }

                        }
                    } catch (Exception e) {
                        Log.e("ForecastB", "7- " + e.toString());
                    }

                } else {
                    // A failed language request also stops the loading indicator, even if forecast
                    // data is still loading.
                    stopAnimation();
                }
            } catch (Exception e) {
                Log.e("ForecastB", "8- " + e.toString());
            }
            return "";
        }
    }


}
