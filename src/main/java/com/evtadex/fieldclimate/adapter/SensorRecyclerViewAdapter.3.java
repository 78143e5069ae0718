package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.data.BarEntry;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.DetailsFragment;
import com.evtadex.fieldclimate.helper.DetailsRow;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONObject;

public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder> implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {

    private final List<String> barChartIds;
    private final List<String> sensorCodesExceptionfromBar;
    private Activity activity;


    private Context context;

    public static double aggregatedValue;
    private String sensorUnit;

    DetailsFragment d;

    /**
     * The raw view reuses the hourly chart container. Extra controls are shown only for codes in
     * barChartIds, matched by the group code stored in the title tag by bindBasics.
     */
    private void changeGraphToRaw(final MyViewHolder holder) {
        holder.graph.setVisibility(View.GONE);
        holder.llHourlyLineChart.setVisibility(View.VISIBLE);
        // This requires bindBasics to have set a tag already; a null tag makes toString throw.
        String code = holder.title.getTag().toString();
        if (barChartIds.contains(code)) {
            setControlsVisibility(true, holder);
        } else {
            setControlsVisibility(false, holder);
        }
    }

    protected void bindBasics(final MyViewHolder holder, final DetailsRow detailsRow) {
        if (detailsRow != null) {
            holder.title.setText(detailsRow.getTitle());
            holder.title.setTag(detailsRow.getGroupCode());
            holder.units.setText(detailsRow.getUnit());
        }
    }

    /**
     * Uses the row itself when it has no child rows, and otherwise the combined card row supplied
     * by the caller.
     */
    protected void createCombineCardDaily(final MyViewHolder holder, final DetailsRow sensor, final DetailsRow cardSensor) {
        if (sensor.getChildRow() == null) {
            bindBasics(holder, sensor);
            printGraph(holder, sensor);
            printGraph(holder, sensor);
        } else {
            bindBasics(holder, cardSensor);
            printGraph(holder, cardSensor);
        }
    }

    /**
     * Greys the button and shows the loader on the UI thread, then fetches on a new thread. The
     * two run concurrently, so getData may start before the loader appears.
     */
    protected void onCalculateClicked(final MyViewHolder holder) {

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.calculateAggregation.setTextColor(0xffcccccc);
                startAnimation("");
            }
        });

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                getData(holder);
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();

    }

    /**
     * Parses "d/m/y" (day first) and returns the epoch second of 23:59:59.000 on that day, used as
     * the inclusive end of a range. Fields are set on a Calendar in the device's default zone;
     * switching the zone to GMT afterwards only changes how later field reads are shown, because
     * the instant is already fixed. Input with fewer than three parts throws
     * ArrayIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    protected long getUnixTime(String date) {
        String[] parsedate = date.split("/");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, Integer.parseInt(parsedate[0]));
        c.set(Calendar.MONTH, Integer.parseInt(parsedate[1])-1); // months are zero-based
        c.set(Calendar.YEAR, Integer.parseInt(parsedate[2]));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 0);

        String currentTZ = c.getTimeZone().getDisplayName();
        System.out.println("The Current Time Zone: " + currentTZ);
        TimeZone tzone = TimeZone.getTimeZone("GMT");
        c.setTimeZone(tzone);

        // Milliseconds divided by 1000 truncates to whole seconds; the millisecond field is set to
        // 0 first, so nothing is dropped.
        return c.getTimeInMillis()/1000;
    }

    /**
     * Same day-first "d/m/y" parsing as getUnixTime, but it returns 00:00:00.000 of that day, the
     * start of a range. For "05/03/2024" it gives local midnight on 5 March, divided down to
     * seconds.
     */
    protected long getUnixTimeFromTime(String date) {
        String[] parsedate = date.split("/");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, Integer.parseInt(parsedate[0]));
        c.set(Calendar.MONTH, Integer.parseInt(parsedate[1])-1); // months are zero-based
        c.set(Calendar.YEAR, Integer.parseInt(parsedate[2]));
        c.set(Calendar.HOUR_OF_DAY, 00);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND, 00);
        c.set(Calendar.MILLISECOND, 0);

        String currentTZ = c.getTimeZone().getDisplayName();
        System.out.println("The Current Time Zone: " + currentTZ);
        TimeZone tzone = TimeZone.getTimeZone("GMT");
        c.setTimeZone(tzone);

        return c.getTimeInMillis()/1000;
    }

    /**
     * Runs off the UI thread (started from onCalculateClicked), because ServerRequest blocks on
     * the network. Every view update goes back through runOnUiThread. Date parse errors end up in
     * the catch below, which logs only: the loading indicator is not stopped on that path.
     */
    protected void getData(final MyViewHolder holder) {
        String startDate = holder.tv_Fromdate.getText().toString();
        String endDate = holder.endDate.getText().toString();
        long fromdate = getUnixTimeFromTime(startDate);
        long toDate = getUnixTime(endDate);
        java.util.Calendar cal1 = java.util.Calendar.getInstance();
        // Builds a path of the form data/<station>/raw/from/<startSec>/to/<endSec>, with the start
        // at day-begin and the end at 23:59:59 so both boundary days are fully included.
        String url = "data/".concat(Common.SELECTED_STATION).concat("/raw").concat("/from").concat("/" + fromdate) + ("/to").concat("/" + toDate);
        Log.d("rainSum   ", url);


        try {
            ServerRequest sr = new ServerRequest(context, Common.URL_API, url, Common.TOKEN_ACCESS);
            sr.makeGetRequest();
            if (sr.getResponseCode() == 200) {
                String response = sr.getResponseContent();
                JSONObject jsonObj = new JSONObject(response);
                JSONArray data = new JSONArray();

                // Only the "data" key is used. If it is missing, data stays an empty array and the
                // result becomes 0.0.
                Iterator<String> x = jsonObj.keys();

                while(x.hasNext()){
                    String key = x.next();

                    switch (key){
                        case "data":
                            data = parseSensors(jsonObj.optJSONArray(key));
                            break;
                    }
                }
                // An empty series counts as a total of 0.0, not as an error. Whether a unit was
                // found decides later if the value is shown at all.
                if (data.length() == 0) {
                    aggregatedValue = 0.0;
                } else {
                    parseData(data);
                }

                // updateAnimation re-shows the loader and re-locks the orientation while the
                // result is formatted. showValue stops the loader again on the UI thread.
                updateAnimation(context.getString(R.string.calculating_values));


                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showValue(holder);
                    }
                });

            } else {
                String err = sr.getErrorContent();
                stopAnimation();
                if (err != null && !TextUtils.isEmpty(err)) {
                    showMessage(err);
                }
            }
        } catch (Exception e) {
            Log.e("SENSOR5", e.toString());
        }
    }

    /**
     * Returns the "sum" series of the first sensor whose group is 5 and records its unit in
     * sensorUnit. If no sensor matches, it returns an empty array and sensorUnit keeps its
     * previous value, so a unit from an earlier request can still make showValue print a number. A
     * null input array ends up in the catch and also returns empty.
     */
    protected JSONArray parseSensors(JSONArray sensorsJsonArray) {
        JSONArray sensorRawValues = new JSONArray();
        try {
            for (int i = 0; i < sensorsJsonArray.length(); i++) {
                JSONObject obj = sensorsJsonArray.getJSONObject(i);
                if (obj.optInt("group", 0) == 5) {
                    sensorRawValues = obj.optJSONObject("values").optJSONArray("sum");
                    sensorUnit = obj.optString("unit", "");
                    break;
                }

            }

        } catch (Exception e) {
            Log.e("SENSOR6", e.toString());
        }
        return sensorRawValues;
    }

    /**
     * Sums every non-empty entry that is not "null" into the static aggregatedValue, which is
     * shared by all adapter instances. The value is reset first, so repeated clicks do not pile
     * up. For ["1.2", null, "0.8"] the result is 2.0. A non-numeric string stops the loop, and the
     * partial sum so far is kept.
     */
    protected void parseData(JSONArray jsonArray) {
        try {

            aggregatedValue = 0.0;

            for (int i = 0; i < jsonArray.length(); i++) {
                String value = jsonArray.getString(i);

                if (!TextUtils.isEmpty(value) && !TextUtils.equals(value.toLowerCase(), "null") && value != null) {
                    aggregatedValue += Double.parseDouble(value);
                }
            }

        } catch (Exception e) {
            Log.e("SENSOR7", e.toString());
        }
    }

    /**
     * A missing unit is treated as "no calculation possible" and the value is hidden, even when a
     * sum exists. Otherwise the value is formatted to at most two decimals, for example 2.456
     * becomes "2.46" and 2.0 becomes "2", before Common's own two-decimal formatting.
     */
    protected void showValue(final MyViewHolder holder) {
        DecimalFormat df = new DecimalFormat("#.##");
        String message = "";

        stopAnimation();

        if (TextUtils.isEmpty(sensorUnit) || TextUtils.equals(sensorUnit, "")) {
            holder.tv_graph_data.setText(R.string.Calculations_not_available_for_the_specific_period);
            holder.tv_graph_data.setTextSize(12);
            holder.units.setVisibility(View.GONE);
        } else {
            holder.tv_graph_data.setTextSize(25);
            message = df.format(aggregatedValue);
            holder.units.setVisibility(View.VISIBLE);
            holder.units.setText(sensorUnit);

            holder.tv_graph_data.setText(Common.getDecimalWithTwoValues(String.valueOf(message)));
        }

        stopAnimation();

    }

    protected void showMessage(String message) {
        if (context != null) {
            if (context != null) {
                Common.showMessage(message, (Activity) context, false);
            }
        }
    }
    /**
     * Locks the activity to the orientation it currently has, so a rotation does not recreate it
     * while the loader is shown. stopAnimation releases the lock back to sensor control. A null
     * activity skips both the lock and the loader.
     */
    protected void startAnimation(String message) {

        if (activity == null) {
            return;
        }
        if(     this.activity.getResources().getConfiguration().orientation==1) {  // Configuration.ORIENTATION_PORTRAIT
            this.activity.setRequestedOrientation(1); // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            this.activity.setRequestedOrientation(0); // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        AlertClass.startLoading(context);


    }
    protected void updateAnimation(String message) {

        if (activity == null) {
            return;
        }
        if(     this.activity.getResources().getConfiguration().orientation==1) {  // Configuration.ORIENTATION_PORTRAIT
            this.activity.setRequestedOrientation(1); // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            this.activity.setRequestedOrientation(0); // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        AlertClass.startLoading(context);

    }

    /**
     * Unlike startAnimation, there is no null check on activity here, so this needs a non-null
     * activity. It is called from the worker thread on error and from showValue on the UI thread.
     */
    protected void stopAnimation() {
        AlertClass.stopLoading();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Resets every chart to hidden, then shows exactly one according to rules checked in order.
     * Bar-type groups other than the excepted codes come first, with group "5" using
     * segmentedGroup instead of sbgButton. Next come min/max temperature groups, then group "68"
     * on lineChart2, and finally the default line chart. The order matters because a group in both
     * barChartIds and the temperature list is drawn as bars.
     */
    protected void printGraph(MyViewHolder holder, DetailsRow sensor) {
        holder.graph.setVisibility(View.VISIBLE);
        holder.llHourlyLineChart.setVisibility(View.GONE);
        holder.lineChart.setVisibility(View.VISIBLE);

        holder.barChart.setVisibility(View.GONE);
        holder.hourlyLineChart.setVisibility(View.GONE);
        holder.hourlyLineChart2.setVisibility(View.GONE);
        holder.hourlyBarChart.setVisibility(View.GONE);

        if (sensor.getGroupCode() != null && barChartIds.contains(sensor.getGroupCode()) && !sensorCodesExceptionfromBar.contains(sensor.getCode()) && sensor.getGroupCode().equalsIgnoreCase("5")) {
            holder.lineChart.setVisibility(View.GONE);
            holder.barChart.setVisibility(View.VISIBLE);
            GraphData graphData = prepareGraphData(sensor, BarEntry.class, holder.tv_graph_data);
            drawBar(holder.barChart, graphData.dailybarEntries, graphData.dailylabels, sensor.getDailyXLable(), holder.tv_graph_data, sensor.getGroupCode(), holder.dialyBtn, holder.segmentedGroup);
        } else if (sensor.getGroupCode() != null && barChartIds.contains(sensor.getGroupCode()) && !sensorCodesExceptionfromBar.contains(sensor.getCode())) {

            holder.lineChart.setVisibility(View.GONE);
            holder.barChart.setVisibility(View.VISIBLE);
            GraphData graphData = prepareGraphData(sensor, BarEntry.class, holder.tv_graph_data);
            drawBar(holder.barChart, graphData.dailybarEntries, graphData.dailylabels, sensor.getDailyXLable(), holder.tv_graph_data, sensor.getGroupCode(), holder.dialyBtn, holder.sbgButton);

        } else if (sensor.getGroupCode() != null && DetailsFragment.isTemparatureMinMaxList.contains(sensor.getGroupCode())) {
            holder.lineChart.setVisibility(View.VISIBLE);
            holder.barChart.setVisibility(View.GONE);
            holder.minData.setVisibility(View.VISIBLE);
            holder.maxData.setVisibility(View.VISIBLE);
            GraphData graphData = prepareGraphData(sensor, com.github.mikephil.charting.data.Entry.class, holder.tv_graph_data);
            drawTemparatureLine(holder.lineChart, graphData.dailylineEntries, graphData.dailylabels, sensor.getDailyXLable(), holder.tv_graph_data, holder.minData, holder.maxData, sensor.getSensorDailyMin(), sensor.getSensorDailyMax(), holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, sensor.getGroupCode(), holder.sbgButton, sensor.getCode());
        }else if (sensor.getGroupCode() != null &&  sensor.getGroupCode().equalsIgnoreCase("68")) {
            holder.lineChart.setVisibility(View.GONE);
            holder.lineChart2.setVisibility(View.VISIBLE);
            holder.barChart.setVisibility(View.GONE);
            holder.minData.setVisibility(View.INVISIBLE);
            holder.maxData.setVisibility(View.INVISIBLE);
            GraphData graphData = prepareGraphData(sensor, com.github.mikephil.charting.data.Entry.class, holder.tv_graph_data);
            drawLine(holder.lineChart2, graphData.dailylineEntries, graphData.dailylabels, sensor.getDailyXLable(), holder.tv_graph_data, holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, sensor.getGroupCode(), holder.sbgButton, sensor.getCode(), sensor.getChannel());
        }else {
            holder.lineChart.setVisibility(View.VISIBLE);
            holder.lineChart2.setVisibility(View.GONE);
            holder.barChart.setVisibility(View.GONE);
            holder.minData.setVisibility(View.INVISIBLE);
            holder.maxData.setVisibility(View.INVISIBLE);

            GraphData graphData = prepareGraphData(sensor, com.github.mikephil.charting.data.Entry.class, holder.tv_graph_data);
            drawLine(holder.lineChart, graphData.dailylineEntries, graphData.dailylabels, sensor.getDailyXLable(), holder.tv_graph_data, holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, sensor.getGroupCode(), holder.sbgButton, sensor.getCode(), sensor.getChannel());
        }
    }

    /**
     * This is the hourly counterpart of printGraph. Code "666666" and group "37" draw daily bar
     * data even in hourly mode, while the other bar groups use hourly entries. Rows with a null
     * group or code leave only the emptied hourly layout.
     */
    protected void printHourlyGraph(MyViewHolder holder, DetailsRow sensor) {
        holder.graph.setVisibility(View.GONE);
        holder.llHourlyLineChart.setVisibility(View.VISIBLE);

        holder.lineChart.setVisibility(View.GONE);
        holder.barChart.setVisibility(View.GONE);
        holder.hourlyLineChart.setVisibility(View.VISIBLE);
        holder.hourlyLineChart2.setVisibility(View.GONE);
        holder.hourlyBarChart.setVisibility(View.GONE);

        if (sensor == null || sensor.getGroupCode() == null || sensor.getCode() == null) {
            return;
        }

        if (barChartIds.contains(sensor.getGroupCode()) && !sensorCodesExceptionfromBar.contains(sensor.getCode())) {
            if (sensor.getCode().equalsIgnoreCase("666666")||sensor.getGroupCode().equalsIgnoreCase("37")) {
                holder.hourlyLineChart.setVisibility(View.GONE);
                holder.hourlyBarChart.setVisibility(View.VISIBLE);
                GraphData graphData = prepareGraphData(sensor, BarEntry.class, holder.tv_graph_data);
                drawBar(holder.hourlyBarChart, graphData.dailybarEntries, graphData.dailylabels, sensor.getDailyXLable(), holder.tv_graph_data, sensor.getGroupCode(), holder.dialyBtn, holder.sbgButton);
            } else {
                if (sensor.getGroupCode().equalsIgnoreCase("5")) {
                    holder.hourlyLineChart.setVisibility(View.GONE);
                    holder.hourlyBarChart.setVisibility(View.VISIBLE);
                    GraphData graphData = prepareGraphData(sensor, BarEntry.class, holder.tv_graph_data);
                    drawBar(holder.hourlyBarChart, graphData.hourlybarEntries, graphData.hourlylabels, sensor.getHourlyXLable(), holder.tv_graph_data, sensor.getGroupCode(), holder.dialyBtn, holder.segmentedGroup);
                } else {
                    holder.hourlyLineChart.setVisibility(View.GONE);
                    holder.hourlyBarChart.setVisibility(View.VISIBLE);
                    GraphData graphData = prepareGraphData(sensor, BarEntry.class, holder.tv_graph_data);
                    drawBar(holder.hourlyBarChart, graphData.hourlybarEntries, graphData.hourlylabels, sensor.getHourlyXLable(), holder.tv_graph_data, sensor.getGroupCode(), holder.dialyBtn, holder.sbgButton);
                }
            }
        } else if (DetailsFragment.isTemparatureMinMaxList.contains(sensor.getGroupCode())) {
            holder.hourlyLineChart.setVisibility(View.VISIBLE);
            holder.hourlyBarChart.setVisibility(View.GONE);
            holder.minData.setVisibility(View.VISIBLE);
            holder.maxData.setVisibility(View.VISIBLE);
            GraphData graphData = prepareGraphData(sensor, com.github.mikephil.charting.data.Entry.class, holder.tv_graph_data);
            drawTemparatureLine(holder.hourlyLineChart, graphData.hourlylineEntries, graphData.hourlylabels, sensor.getHourlyXLable(), holder.tv_graph_data, holder.minData, holder.maxData, sensor.getSensorHourlyMin(), sensor.getSensorHourlyMax(), holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, sensor.getGroupCode(), holder.sbgButton, sensor.getCode());
        }else if (sensor.getGroupCode().equalsIgnoreCase("68")) {
            Log.e("TEST","printHourlyGraph 2222");
            holder.lineChart.setVisibility(View.GONE);
            holder.lineChart2.setVisibility(View.GONE);
            holder.hourlyLineChart.setVisibility(View.GONE);
            holder.hourlyLineChart2.setVisibility(View.VISIBLE);
            holder.barChart.setVisibility(View.GONE);
            holder.minData.setVisibility(View.INVISIBLE);
            holder.maxData.setVisibility(View.INVISIBLE);
            GraphData graphData = prepareGraphData(sensor, com.github.mikephil.charting.data.Entry.class, holder.tv_graph_data);
            drawLine(holder.hourlyLineChart2, graphData.hourlylineEntries, graphData.hourlylabels, sensor.getHourlyXLable(), holder.tv_graph_data, holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, sensor.getGroupCode(), holder.sbgButton, sensor.getCode(), sensor.getChannel());
        }else {
            holder.lineChart.setVisibility(View.GONE);
            holder.lineChart2.setVisibility(View.GONE);
            holder.hourlyLineChart.setVisibility(View.VISIBLE);
            holder.hourlyLineChart2.setVisibility(View.GONE);
            holder.minData.setVisibility(View.INVISIBLE);
            holder.maxData.setVisibility(View.INVISIBLE);
            GraphData graphData = prepareGraphData(sensor, com.github.mikephil.charting.data.Entry.class, holder.tv_graph_data);
            drawLine(holder.hourlyLineChart, graphData.hourlylineEntries, graphData.hourlylabels, sensor.getHourlyXLable(), holder.tv_graph_data, holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, sensor.getGroupCode(), holder.sbgButton, sensor.getCode(), sensor.getChannel());
        }
    }


}
