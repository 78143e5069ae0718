package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.DetailsRow;
import com.evtadex.fieldclimate.helper.ItemTouchHelperViewHolder;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.stationListDatabase.SummaryListModel;

import info.hoang8f.android.segmented.SegmentedGroup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder> implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {
    public static ArrayList<DetailsRow> detailsRowList;
    DetailsRow detailsRowFrom;
    DetailsRow detailsRowTo;
    private Context context;
    private int oldPosition, newPosition;

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // The first row is fixed and cannot be moved or replaced
        if ((fromPosition == 0) | (toPosition == 0)) {
        } else {
            oldPosition = fromPosition;
            newPosition = toPosition;
            String codeFrom = detailsRowList.get(fromPosition).getGroupCode();
            String codeTo = detailsRowList.get(newPosition).getGroupCode();
            detailsRowFrom = detailsRowList.get(oldPosition);
            detailsRowTo = detailsRowList.get(newPosition);

            // The sequence lists are changed only when the two rows have different group codes.
            // Rows that share a group code are swapped in detailsRowList alone.
            if (!codeFrom.equals(codeTo)) {
                if (fromPosition < toPosition) {
                    // Both sequence lists receive the same removal and insertion. This keeps them
                    // in the same relative order for the codes they share, and both are saved
                    // together below.
                    MainActivity.sensorSequence.remove(codeFrom);
                    MainActivity.groupCodeToDisplaySequence.remove(codeFrom);
                    // Moving down: codeFrom goes just after codeTo. The remove runs first, so
                    // indexOf(codeTo) is taken from the shortened list. With [A,B,C] and A dragged
                    // onto C, removing A gives [B,C], and inserting at 1+1 gives [B,C,A].
                    MainActivity.sensorSequence.add(MainActivity.sensorSequence.indexOf(codeTo) + 1, codeFrom);
                    MainActivity.groupCodeToDisplaySequence.add(MainActivity.groupCodeToDisplaySequence.indexOf(codeTo) + 1, codeFrom);
                } else {
                    MainActivity.sensorSequence.remove(codeFrom);
                    MainActivity.groupCodeToDisplaySequence.remove(codeFrom);
                    // Moving up: codeFrom goes at codeTo's index, directly before it. indexOf
                    // returns -1 when codeTo is absent from a list, and add(-1, ...) then throws
                    // IndexOutOfBoundsException.
                    MainActivity.sensorSequence.add(MainActivity.sensorSequence.indexOf(codeTo), codeFrom);
                    MainActivity.groupCodeToDisplaySequence.add(MainActivity.groupCodeToDisplaySequence.indexOf(codeTo), codeFrom);
                }
            }


            // Adjacent swaps shift every row between the two positions by one place. This matches
            // the single move reported by notifyItemMoved. A single swap of the two ends would
            // leave the middle rows out of step with the adapter.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(detailsRowList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(detailsRowList, i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);
            // Both sequences are saved after every accepted move, so each drag step writes to the
            // database.
            updateDatabase(convertListTOString(MainActivity.sensorSequence), convertListTOString(MainActivity.groupCodeToDisplaySequence));
        }
    }

    private void updateDatabase(String strserialNumberSequence, String strdisplaySequence) {
        StationListRepository stationListRepository = new StationListRepository(context);
        stationListRepository.insertCodeSequenceDisplaySequence(Common.USER_NAME, strserialNumberSequence, strdisplaySequence);
    }

    /**
     * Joins the entries with a trailing "#" after each one, so ["a","b"] becomes "a#b#". An empty
     * list gives "". The format only stays unambiguous if no entry contains "#".
     */
    private String convertListTOString(ArrayList<String> thisList) {
        StringBuilder sb = new StringBuilder();
        for (String s : thisList) {
            String s1 = s + "#";
            sb.append(s1);
        }
        return sb.toString();
    }

    @Override
    public void onRowSelected(MyViewHolder myViewHolder) {
        myViewHolder.getAdapterPosition();
        // Row 0 and rows with group code "5" get no highlight when a drag starts. The highlight
        // colour is cleared again in onRowClear.
        if (myViewHolder.getAdapterPosition() != 0) {
            if (!detailsRowList.get(myViewHolder.getAdapterPosition()).getGroupCode().equals("5")) {
                myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.accent));
            }
        }
    }

    @Override
    public void onRowClear(MyViewHolder myViewHolder) {
        myViewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Makes a sensor the default summary card, stored under station name "NAN" with scope
     * "default". When no default card exists for this sensor name, the station-scoped card for the
     * selected station is deleted first. When a card exists with the same sensor id, only a toast
     * is shown and no activity is started. Otherwise a new default card is inserted over it. In
     * each path that inserts, MainActivity is restarted on the "Weather" screen.
     */
    public void moveSummaryDefault(String stationSensorName, String sensorId){
        StationListRepository stationListRepository = new StationListRepository(context);
        String stationName= "NAN";
        Boolean status=true;
       List<SummaryListModel> isPresent=stationListRepository.getSingleSummaryCardByDefault(Common.USER_NAME,stationName,stationSensorName,status);
       if (isPresent.size()==0){
           stationListRepository.deleteFromSummaryCard2(Common.USER_NAME,Common.SELECTED_STATION_NAME,stationSensorName);
           SummaryListModel summaryListModel=new SummaryListModel();
           summaryListModel.setUserId(Common.USER_NAME);
           summaryListModel.setStationName("NAN");
           summaryListModel.setSensorName(stationSensorName);
           summaryListModel.setSensorId(sensorId);
           summaryListModel.setSensorStatus(true);
           summaryListModel.setScope("default");
           stationListRepository.insertSingleSummaryCard(summaryListModel);
           // Runs right after the insert with status false, so it targets non-active cards under
           // "NAN" for this sensor name. The card just inserted has status true.
           stationListRepository.removeSingleSummaryCard(Common.USER_NAME,"NAN",stationSensorName,false);
           Intent intent = new Intent(context, MainActivity.class);
           intent.putExtra("sensorName", "");
           intent.putExtra("stationname", Common.SELECTED_STATION_NAME);
           intent.putExtra("Navigation", "Weather");
           context.startActivity(intent);

       }else if (isPresent.get(0).getSensorId().equals(sensorId)){
           Toast.makeText(context,
                   "Sensor already in the summary card by default", Toast.LENGTH_LONG).show();
       }else {
           SummaryListModel summaryListModel=new SummaryListModel();
           summaryListModel.setUserId(Common.USER_NAME);
           summaryListModel.setStationName("NAN");
           summaryListModel.setSensorName(stationSensorName);
           summaryListModel.setSensorId(sensorId);
           summaryListModel.setSensorStatus(true);
           summaryListModel.setScope("default");
           stationListRepository.insertSingleSummaryCard(summaryListModel);
           stationListRepository.removeSingleSummaryCard(Common.USER_NAME,"NAN",stationSensorName,false);
           Intent intent = new Intent(context, MainActivity.class);
           intent.putExtra("sensorName", "");
           intent.putExtra("stationname", Common.SELECTED_STATION_NAME);
           intent.putExtra("Navigation", "Weather");
           context.startActivity(intent);
       }

    }
    /**
     * Mirror of moveSummaryDefault for the selected station, using scope "no-scope". When no
     * active card exists for this sensor on the station, the default "NAN" card for the sensor
     * name is deleted first. So a sensor ends up with either a default card or a station card, not
     * both.
     */
    public void moveSummaryStation(String stationSensorName, String sensorId){
        StationListRepository stationListRepository = new StationListRepository(context);
        List<SummaryListModel> isPresent=stationListRepository.getSingleSummaryCardByStationScope(Common.USER_NAME,Common.SELECTED_STATION_NAME,stationSensorName,true);
        if (isPresent.size()==0){
            stationListRepository.deleteFromSummaryCard2(Common.USER_NAME,"NAN",stationSensorName);
            SummaryListModel summaryListModel=new SummaryListModel();
            summaryListModel.setUserId(Common.USER_NAME);
            summaryListModel.setStationName(Common.SELECTED_STATION_NAME);
            summaryListModel.setSensorName(stationSensorName);
            summaryListModel.setSensorId(sensorId);
            summaryListModel.setSensorStatus(true);
            summaryListModel.setScope("no-scope");
            stationListRepository.insertSingleSummaryCard(summaryListModel);
            stationListRepository.removeSingleSummaryCard(Common.USER_NAME,Common.SELECTED_STATION_NAME,stationSensorName,false);
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("sensorName", "");
            intent.putExtra("stationname", Common.SELECTED_STATION_NAME);
            intent.putExtra("Navigation", "Weather");
            context.startActivity(intent);
        }else if (isPresent.get(0).getSensorId().equals(sensorId)){
            Toast.makeText(context,
                    "Sensor already in the summary card by stttion", Toast.LENGTH_LONG).show();
        }else {
            SummaryListModel summaryListModel=new SummaryListModel();
            summaryListModel.setUserId(Common.USER_NAME);
            summaryListModel.setStationName(Common.SELECTED_STATION_NAME);
            summaryListModel.setSensorName(stationSensorName);
            summaryListModel.setSensorId(sensorId);
            summaryListModel.setSensorStatus(true);
            summaryListModel.setScope("no-scope");
            stationListRepository.insertSingleSummaryCard(summaryListModel);
            stationListRepository.removeSingleSummaryCard(Common.USER_NAME,Common.SELECTED_STATION_NAME,stationSensorName,false);
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("sensorName", "");
            intent.putExtra("stationname", Common.SELECTED_STATION_NAME);
            intent.putExtra("Navigation", "Weather");
            context.startActivity(intent);
        }
    }
    public void updateSummaryCardStatus(String sensorName, String sensorId){
        StationListRepository stationListRepository = new StationListRepository(context);
        List<SummaryListModel> isPresent=stationListRepository.getSummaryCardByNameId(Common.USER_NAME,sensorName,sensorId);
        // With no card matching both name and id, every card with this sensor name is deleted.
        // Otherwise only the matching name-and-id card is deleted. The same toast and restart
        // follow in both cases.
        if (isPresent.size()==0) {
            stationListRepository.deleteFromSummaryCard(Common.USER_NAME, sensorName);
            Toast.makeText(context,
                    "Sensor removed from summary card", Toast.LENGTH_LONG).show();
        } else {
            stationListRepository.deleteFromSummaryCardWithId(Common.USER_NAME, sensorName, sensorId);
            Toast.makeText(context,
                    "Sensor removed from summary card", Toast.LENGTH_LONG).show();
        }
        // Every call restarts MainActivity with an empty sensorName extra, so the summary view is
        // rebuilt from the database.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("sensorName", "");
        intent.putExtra("stationname", Common.SELECTED_STATION_NAME);
        intent.putExtra("Navigation", "Weather");
        context.startActivity(intent);
    }



    private void createMetaDataCard() {

    }

    /**
     * Holds the widget references for one sensor card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {
        public ArrayList<String> startArray;
        private TextView cardTime;
        private TextView lastReading;
        public TextView tv_Fromdate;
        public TextView endDate;
        public Button calculateAggregation;
        public RadioButton dialyBtn, hourlyBtn, rawBtn;
        public TextView tv_graph_data;
        public FrameLayout aggregationView;
        public TextView title, labelToday, yesterdayText, min, max, current,currentOriginal, labelYesterdayMin, yesterdayMinValue, labelYesterdayMax, yesterdayMaxValue, labelMax, labelMin, labelYesterday, units;
        public LinearLayout graph, graphLayout, rainSumLayout;
        public LineChart lineChart, lineChart2, hourlyLineChart, hourlyLineChart2;
        public BarChart barChart, hourlyBarChart;
        public Spinner startSpinner;
        public ImageView icon, todayArrow, threedayArrow, twodayArrow, yesterdayArrow, custom_opts;
        public LinearLayout llHourlyLineChart;
        public Button graphEnable;
        public FrameLayout flgraph;
        public SegmentedGroup sbgButton;
        public SegmentedGroup segmentedGroup;
        public TextView maxData, minData;
        public SegmentedGroup normalsegmentedButton;
        public ImageView moreBtn;
    }

    /**
     * Chart data for one sensor, kept per aggregation. There are separate daily, hourly and raw
     * line entries, bar entries and labels. The line maps are keyed by Integer. lineEntries and
     * labels start as empty lists; every other field stays null until its setter is called.
     */
    public class GraphData {

        ArrayList<Entry> lineEntries = new ArrayList<>();
        HashMap<Integer, ArrayList<Entry>> dailylineEntries;
        HashMap<Integer, ArrayList<Entry>> hourlylineEntries;
        HashMap<Integer, ArrayList<Entry>> rawlineEntries;

        ArrayList<BarEntry> barEntries;
        ArrayList<BarEntry> hourlybarEntries;
        ArrayList<BarEntry> dailybarEntries;
        ArrayList<BarEntry> rawbarEntries;

        ArrayList<String> labels = new ArrayList<>();

        ArrayList<String> dailylabels;
        ArrayList<String> hourlylabels;
        ArrayList<String> rawlabels;

        public ArrayList<BarEntry> getRawbarEntries() {
            return rawbarEntries;
        }

        public void setRawbarEntries(ArrayList<BarEntry> rawbarEntries) {
            this.rawbarEntries = rawbarEntries;
        }

        public HashMap<Integer, ArrayList<Entry>> getRawlineEntries() {
            return rawlineEntries;
        }

        public void setRawlineEntries(HashMap<Integer, ArrayList<Entry>> rawlineEntries) {
            this.rawlineEntries = rawlineEntries;
        }

        public ArrayList<String> getRawlabels() {
            return rawlabels;
        }

        public void setRawlabels(ArrayList<String> rawlabels) {
            this.rawlabels = rawlabels;
        }

        public ArrayList<Entry> getLineEntries() {
            return lineEntries;
        }

        public void setLineEntries(ArrayList<Entry> lineEntries) {
            this.lineEntries = lineEntries;
        }

        public void setDailyLineEntries(HashMap<Integer, ArrayList<Entry>> lineEntriesMap) {
            this.dailylineEntries = lineEntriesMap;
        }
        public void setHourlyLineEntries(HashMap<Integer, ArrayList<Entry>> lineEntriesMap) {
            this.hourlylineEntries = lineEntriesMap;
        }

        public ArrayList<BarEntry> getBarEntries() {
            return barEntries;
        }

        public void setBarEntries(ArrayList<BarEntry> barEntries) {
            this.barEntries = barEntries;
        }

        public void setHourlyBarEntries(ArrayList<BarEntry> barEntries) {
            this.hourlybarEntries = barEntries;
        }
        public void setDailyBarEntries(ArrayList<BarEntry> barEntries) {
            this.dailybarEntries = barEntries;
        }

        public ArrayList<String> getLabels() {
            return labels;
        }

        public void setLabels(ArrayList<String> labels) {
            this.labels = labels;
        }
        public void setDailyLabels(ArrayList<String> labels) {
            this.dailylabels = labels;
        }
        public void setHourlyLabels(ArrayList<String> labels) {
            this.hourlylabels = labels;
        }
    }
}
