package com.evtadex.fieldclimate.adapter;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.SummaryCardList;
import com.evtadex.fieldclimate.Utils.TimeUtils;
import com.evtadex.fieldclimate.api.events.error.HourlyErrorEvent;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ItemTouchHelperViewHolder;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import com.evtadex.fieldclimate.model.RainCardListAdapter;
import com.evtadex.fieldclimate.model.RecyclerViewClickListener;
import com.evtadex.fieldclimate.model.SummaryCardListData;

import info.hoang8f.android.segmented.SegmentedGroup;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder> implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {
    public static double aggregatedValue = 0;
    private static RecyclerViewClickListener itemListener;


    private Context context;
    private final List<String> barChartIds;
    RainCardListAdapter adapter;
    private FrameLayout rainAggrigationLayout,rvDetailsLayout;
    ArrayList<SummaryCardListData>rainDatalist;

    private ConstraintLayout clWB, clLW, clRainday, clRainhour, clRh, clWind, clTemp;
    private ConstraintLayout metaDataCard;
    private CardView detailsCardview;
    private TextView graph_data;
    private RadioButton rb_Days, rb_rainsum;
    private RadioButton rb_hourly;
    private RadioButton rb_raw;
    private LinearLayout graph_layout;
    private LinearLayout dailygraph;

    public ConstraintLayout cl_last_data_Reading;

    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {
        private static final String ZERO_ZERO_COLON = "00:00";
        private TextView lastReading;
        public TextView title, min, max;
       public LinearLayout graphLayout;
        public LinearLayout rainSumLayout;
        public Button graphEnable;
        public TextView labelMax, labelMin;
        public LineChart lineChart, lineChart2, hourlyLineChart, hourlyLineChart2;
       public ImageView yesterdayArrow, todayArrow, twodayArrow, threedayArrow;
        public ImageView moreBtn;
        public BarChart barChart, hourlyBarChart;
        public ImageView custom_opts;
        public FrameLayout flgraph;
        public Spinner  startSpinner;
        public TextView  endDate, tv_Fromdate;
        private TextView cardTime;
        public TextView units;
        public TextView current;
        public TextView currentOriginal;
        public LinearLayout graph;
        public LinearLayout llHourlyLineChart;
        public TextView labelToday, labelYesterday;
        public TextView labelYesterdayMin, labelYesterdayMax;
        public TextView yesterdayMinValue, yesterdayMaxValue;
        public TextView yesterdayText, minData, maxData;
        public TextView tv_graph_data;
        public SegmentedGroup segmentedGroup, sbgButton;
        public Button calculateAggregation;
        public RadioButton dialyBtn, hourlyBtn, rawBtn;


        /**
         * Each holder registers itself with the default EventBus on creation; it stays registered
         * until something unregisters it. The position picks which layout fields are bound: 0 the
         * summary card, 1 the rain card, any other the sensor card. Fields not bound for a layout
         * stay null, so methods touching them must only run on the matching card.
         */
        public MyViewHolder(final View itemView, final int position) {
            super(itemView);
            EventBus.getDefault().register(this);
            // This changes the default locale for the whole process, not just this view.
            Locale.setDefault(Locale.US);
            dialyBtn = itemView.findViewById(R.id.rb_days);

            // These fields belong to the outer adapter, so binding a new card of the same kind
            // replaces the references kept for the previous one.
            if (position == 0) {

                rainDatalist = new ArrayList<SummaryCardListData>();
                // The rain adapter is built with the outer context; it must already be set when
                // the holder is created.
                adapter = new RainCardListAdapter(context, rainDatalist);
                clTemp = (ConstraintLayout)itemView.findViewById(R.id.cl_07);
                clWind=(ConstraintLayout)itemView.findViewById(R.id.cl_06);
                clRh=(ConstraintLayout)itemView.findViewById(R.id.cl_05);
                clRainhour=(ConstraintLayout)itemView.findViewById(R.id.cl_04);
                metaDataCard=(ConstraintLayout)itemView.findViewById(R.id.meta_card_layout);
                clRainday=(ConstraintLayout)itemView.findViewById(R.id.cl_03);
                clWB=(ConstraintLayout)itemView.findViewById(R.id.cl_01);
                clLW=(ConstraintLayout)itemView.findViewById(R.id.cl_02);

                custom_opts = itemView.findViewById(R.id.iv_summary_opts);

                cardTime =(TextView)itemView.findViewById(R.id.tv_summary_date);
                lastReading = (TextView) itemView.findViewById(R.id.text_view);

                getRaindata(itemView);

                custom_opts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent customOpts = new Intent(context, SummaryCardList.class);
                        context.startActivity(customOpts);
                    }
                });

            } else if (position == 1) {

                rainAggrigationLayout = itemView.findViewById(R.id.fl_rain_aggrigantion);
                rvDetailsLayout = itemView.findViewById(R.id.fl_rv_deatils);

                startSpinner = itemView.findViewById(R.id.spStart);
                tv_Fromdate = itemView.findViewById(R.id.fromDate);
                endDate = itemView.findViewById(R.id.txtEndDate);
                calculateAggregation = itemView.findViewById(R.id.btnCalculate);

                // The spinner is filled before the end date is set; getStartDate later reads the
                // spinner's selected item, which must not be null.
                populateSpinner();
                initializeEndDate();

                detailsCardview = (CardView) itemView.findViewById(R.id.details_card_view);

                graphLayout = (LinearLayout) itemView.findViewById(R.id.ll_graph);
                rainSumLayout = (LinearLayout) itemView.findViewById(R.id.rain_graph_ll);
                graphEnable = (Button) itemView.findViewById(R.id.graph_enable);
                 cl_last_data_Reading =itemView.findViewById(R.id.last_data_communication);
                llHourlyLineChart = (LinearLayout) itemView.findViewById(R.id.llHourlyLineChart);
                graph_layout = itemView.findViewById(R.id.llHourlyLineChart);
                tv_graph_data = itemView.findViewById(R.id.graph_data);
                graph_data = itemView.findViewById(R.id.graph_data);
                graph = itemView.findViewById(R.id.llGraph);
                title = itemView.findViewById(R.id.title);
                yesterdayText = itemView.findViewById(R.id.lblYesterdalVal);
                dailygraph = graph;


                labelMin = itemView.findViewById(R.id.lblMin);
                min = itemView.findViewById(R.id.minValue);
                labelMax = itemView.findViewById(R.id.lblMax);
                max = itemView.findViewById(R.id.maxValue);
                threedayArrow = itemView.findViewById(R.id.threedayArrow);
                twodayArrow = itemView.findViewById(R.id.twodayArrow);
                yesterdayArrow = itemView.findViewById(R.id.yesterdayArrow);
                todayArrow = itemView.findViewById(R.id.todayArrow);
                current = itemView.findViewById(R.id.current);
                currentOriginal = itemView.findViewById(R.id.currentOriginal);
                units = itemView.findViewById(R.id.units);
                lineChart = itemView.findViewById(R.id.lineChart);
                lineChart2 = itemView.findViewById(R.id.lineChart2);
                barChart = itemView.findViewById(R.id.barChart);
                hourlyLineChart = itemView.findViewById(R.id.hourlyLineChart);
                hourlyLineChart2 = itemView.findViewById(R.id.hourlyLineChart2);
                hourlyBarChart = itemView.findViewById(R.id.hourlyBarChart);
                labelToday = itemView.findViewById(R.id.lblToday);
                labelYesterday = itemView.findViewById(R.id.lblYesterday);
                labelYesterdayMin = itemView.findViewById(R.id.lblYesterdayMin);
                yesterdayMinValue = itemView.findViewById(R.id.yesterdayMinValue);
                labelYesterdayMax = itemView.findViewById(R.id.lblYesterdayMax);
                yesterdayMaxValue = itemView.findViewById(R.id.yesterdayMaxValue);
                segmentedGroup = (SegmentedGroup) itemView.findViewById(R.id.sbgGraphOptions);
                segmentedGroup.setTintColor(Color.parseColor("#73890000"), Color.parseColor("#FFFFFF"));
                // The rain card starts on the hourly option.
                segmentedGroup.check(R.id.rb_hour);
                rb_Days = itemView.findViewById(R.id.rb_days);
                rb_hourly = itemView.findViewById(R.id.rb_hour);
                rb_raw = itemView.findViewById(R.id.rb_raw);
                rb_rainsum = itemView.findViewById(R.id.rb_rainsum);
                moreBtn = itemView.findViewById(R.id.morePreci);

                tv_Fromdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDateFromCalender(tv_Fromdate);
                    }
                });
                endDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDateFromCalender(endDate);
                    }
                });

            } else {

                rainAggrigationLayout = itemView.findViewById(R.id.fl_rain_aggrigantion);
                rvDetailsLayout = itemView.findViewById(R.id.fl_rv_deatils);

                startSpinner = itemView.findViewById(R.id.spStart);
                detailsCardview = (CardView) itemView.findViewById(R.id.details_card_view);
                graphLayout = (LinearLayout) itemView.findViewById(R.id.ll_graph);
                graphEnable = (Button) itemView.findViewById(R.id.graph_enable);
                flgraph = (FrameLayout) itemView.findViewById(R.id.flGraph);
                llHourlyLineChart = (LinearLayout) itemView.findViewById(R.id.llHourlyLineChart);
                graph_layout = itemView.findViewById(R.id.llHourlyLineChart);
                tv_graph_data = itemView.findViewById(R.id.graph_data);
                graph_data = itemView.findViewById(R.id.graph_data);
                graph = itemView.findViewById(R.id.llGraph);
                title = itemView.findViewById(R.id.title);
                yesterdayText = itemView.findViewById(R.id.lblYesterdalVal);
                dailygraph = graph;

                labelMin = itemView.findViewById(R.id.lblMin);
                min = itemView.findViewById(R.id.minValue);

                // On sensor cards this replaces the rb_days lookup made at the top of the
                // constructor.
                dialyBtn = itemView.findViewById(R.id.radioBtn_days);
                hourlyBtn = itemView.findViewById(R.id.radioBtn_hour);
                rawBtn = itemView.findViewById(R.id.radioBtn_raw);
                labelMax = itemView.findViewById(R.id.lblMax);
                max = itemView.findViewById(R.id.maxValue);
                 moreBtn=itemView.findViewById(R.id.more);
                threedayArrow = itemView.findViewById(R.id.threedayArrow);
                twodayArrow = itemView.findViewById(R.id.twodayArrow);
                yesterdayArrow = itemView.findViewById(R.id.yesterdayArrow);
                todayArrow = itemView.findViewById(R.id.todayArrow);
                current = itemView.findViewById(R.id.current);
                currentOriginal = itemView.findViewById(R.id.currentOriginal);
                units = itemView.findViewById(R.id.units);
                lineChart = itemView.findViewById(R.id.lineChart);
                lineChart2 = itemView.findViewById(R.id.lineChart2);
                barChart = itemView.findViewById(R.id.barChart);
                hourlyLineChart = itemView.findViewById(R.id.hourlyLineChart);
                hourlyLineChart2 = itemView.findViewById(R.id.hourlyLineChart2);
                hourlyBarChart = itemView.findViewById(R.id.hourlyBarChart);
                labelToday = itemView.findViewById(R.id.lblToday);
                labelYesterday = itemView.findViewById(R.id.lblYesterday);
                minData=itemView.findViewById(R.id.min_data);
                maxData=itemView.findViewById(R.id.max_data);

                labelYesterdayMax = itemView.findViewById(R.id.lblYesterdayMax);
                yesterdayMaxValue = itemView.findViewById(R.id.yesterdayMaxValue);
                minData =itemView.findViewById(R.id.min_data);
                maxData =itemView.findViewById(R.id.max_data);
                sbgButton = (SegmentedGroup)itemView.findViewById(R.id.segmentBtnOptions);
                sbgButton.setTintColor(Color.parseColor("#73890000"), Color.parseColor("#FFFFFF"));

            }

        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(context.getResources().getColor(R.color.blue));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }

        @Override
        public void onClick(View view) {
            // getPosition is deprecated in RecyclerView; the static listener must be set before
            // any click.
            itemListener.recyclerViewListClicked(view, this.getPosition());

        }


    /**
     * The picked date is written as day/month/year without padding, e.g. 5 March 2024 gives
     * "5/3/2024"; monthOfYear counts from 0, hence the +1.
     */
    private void getDateFromCalender(final TextView tv_Fromdate) {
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            DatePickerDialog picker = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                            tv_Fromdate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        }
                    }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // The max date is one second in the past, so today stays selectable while future days
            // are blocked.
            picker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            picker.setButton(DatePickerDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancelling restores the default end date, even when the dialog was opened
                    // from the start date field.
                    if (i == DialogInterface.BUTTON_NEGATIVE) {
                        initializeEndDate();
                    }
                }
            });
            picker.show();

        }

        public void changeGraphToDaily() {

            graph.setVisibility(LinearLayout.VISIBLE);

            llHourlyLineChart.setVisibility(LinearLayout.GONE);

            // The title tag must hold a plain integer here; a tag with underscores, as read by
            // getSensorIDs, throws NumberFormatException.
            String string = title.getTag().toString();

            int sourceId = Integer.parseInt(string);

        }

        public void changeGraphToHourly() {

            graph.setVisibility(LinearLayout.GONE);
            llHourlyLineChart.setVisibility(LinearLayout.VISIBLE);
            int sourceId = Integer.parseInt(title.getTag().toString());
            // barChartIds holds String values while sourceId is boxed to Integer, so contains
            // compares different types and returns false, leaving the line chart shown.
            if (barChartIds.contains(sourceId)) {

                setControlsVisibility(true);
            } else {
                setControlsVisibility(false);
            }

        }


        /**
         * The tag is read as underscore separated parts: the second-to-last part goes to ids[1]...
         * rather ids[0] takes the second-to-last part and ids[1] the first. A tag with fewer than
         * two parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
         * NumberFormatException.
         */
        private int[] getSensorIDs() {

            String string = title.getTag().toString();
            String[] splitString = string.split("_");
            int[] ids = new int[2];
            ids[0] = Integer.parseInt(splitString[splitString.length - 2]);
            ids[1] = Integer.parseInt(splitString[0]);
            return ids;
        }


        /**
         * Sticky means the last posted error is delivered again to each newly registered holder,
         * so every card logs it once on creation.
         */
        @Subscribe(sticky = true)
        public void onEvent(HourlyErrorEvent errorEvent) {
            Log.e(Common.TAG, errorEvent.getErrorData().getMessage());

        }


        /**
         * Modes 0 and 1 switch the daily line and bar charts; 10 and 11 the hourly ones. Any other
         * value changes nothing.
         */
        private void setControlsVisibilityOnScreen(int mode) {

            if (mode == 0) {

                barChart.setVisibility(View.GONE);
                lineChart.setVisibility(View.VISIBLE);

            } else if (mode == 1) {

                barChart.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);

            }else if(mode == 10){
                hourlyLineChart.setVisibility(View.VISIBLE);
                hourlyBarChart.setVisibility(View.GONE);
            } else if (mode == 11) {
                hourlyLineChart.setVisibility(View.GONE);
                hourlyBarChart.setVisibility(View.VISIBLE);
            }
        }

        private void setControlsVisibility(boolean isBar) {

            if (isBar) {
             
                hourlyLineChart.setVisibility(View.GONE);
                hourlyBarChart.setVisibility(View.VISIBLE);

            } else {

                hourlyLineChart.setVisibility(View.VISIBLE);
                hourlyBarChart.setVisibility(View.GONE);

            }
        }

        /**
         * aggregatedValue is static, so this clears it for every card, not only this one.
         */
        protected void reset() {
            aggregatedValue = 0;
            Common.SET_RAIN_TAB_ACTIVE = true;
        }

        private GraphData getChartData(final String data, final Class<?> type) {
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            ArrayList<Entry> entries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            String sensorName = title.getTag().toString();

            try {
                JSONObject json = new JSONObject(data);
                JSONArray dates = json.optJSONArray("dates");
                JSONObject datasets = json.optJSONObject("data");
                JSONArray datasetsList = json.optJSONArray("data");

                
                JSONArray sensorValueArray = null;

                // If no dataset name matches the card title, sensorValueArray stays null and the
                // first use below throws; the catch then returns empty data. A missing "data"
                // array also throws here for the same result.
                for (int j = 0; j < datasetsList.length(); j++) {

                    JSONObject aData = datasetsList.getJSONObject(j);
                    String name = aData.optString("name");

                    if (name.equals(title.getText())) {

                        JSONArray aggr = aData.optJSONArray("aggr");
                        JSONObject values = aData.optJSONObject("values");
                        // Only the first aggregation listed for the sensor is charted; an empty
                        // "aggr" array throws and ends parsing.
                        sensorValueArray = values.optJSONArray(aggr.getString(0));

                    }
                }

                // Index 1 is read, so fewer than two dates throws here and the catch yields empty
                // entries and labels. A timestamp longer than 10 characters means dates carry a
                // time part, e.g. "2024-05-01 13:00:00" gives label "13:00".
                boolean showLongTimeFormat = dates.get(1).toString().length() > 10;
                if (type == Entry.class) { 

                    // The text box starts on the first value; an empty value array throws here
                    // before any entry is added.
                    tv_graph_data.setText(Common.getDecimalStringAnyLocaleAsDouble(sensorValueArray.get(0).toString())); //Set the first value
                    for (int i = 0; i < sensorValueArray.length(); i++) {

                        // Entries take the array index as x, so x matches the label index and
                        // labels stay aligned with points.
                        entries.add(new Entry(i, Float.parseFloat(Common.getDecimalStringAnyLocaleAsDouble(sensorValueArray.get(i).toString()))));

                        if (showLongTimeFormat) {

                            // Characters 11 to 16 are the HH:mm part of a "yyyy-MM-dd HH:mm..."
                            // date; a plain date of 10 characters never reaches this branch.
                            String date = dates.get(i).toString().substring(11, 16);
                            // A midnight point is labelled with day and short month instead, e.g.
                            // "2024-05-01 00:00:00" becomes "01 May", so day boundaries stand out
                            // on the hourly axis.
                            if (date.equals(ZERO_ZERO_COLON)) {

                                int month = Integer.parseInt(dates.get(i).toString().substring(5, 7));
                                // the date holds months 1-12, Calendar counts them from 0
                                String monthStr = getMonthName(month - 1, Locale.US, true);
                                // Characters 8 to 10 are the two-digit day of month, kept with its
                                // leading zero.
                                labels.add(dates.get(i).toString().substring(8, 10) + " " + monthStr);

                            } else {
                                labels.add(date);
                            }

                        } else {

                            labels.add(dates.get(i).toString());
                        }
                    }

                    // Entries are already added in ascending x, so this sort keeps order; the
                    // chart library expects sorted x values.
                    Collections.sort(entries, new EntryXComparator());
                } else if (type == BarEntry.class) {

                    for (int i = 0; i < sensorValueArray.length(); i++) {
                        barEntries.add(new BarEntry(i, Float.parseFloat(Common.getDecimalStringAnyLocaleAsDouble(sensorValueArray.get(i).toString()))));
                        if (showLongTimeFormat) {

                            labels.add(dates.get(i).toString().substring(11, 16));

                        } else {
                            labels.add(dates.get(i).toString());
                        }
                    }
                }

            } catch (Exception error) {

                Log.e("SENSOR", error.toString());
            }
            // Only the list matching the requested type is filled; the other stays empty.
            GraphData graphData = new GraphData();
            graphData.setBarEntries(barEntries);
            graphData.setLineEntries(entries);
            graphData.setLabels(labels);

            return graphData;
        }


        /**
         * month counts from 0, like Calendar.MONTH. The day is set to 1 first, so setting a month
         * never rolls into the next one, e.g. from the 31st. "%tb" gives the short name, "%tB" the
         * full one.
         */
        public String getMonthName(final int month, final Locale locale, final boolean shortName) {
            String monthName;
            String monthFormat = (shortName) ? "%tb" : "%tB";
            Calendar cal = Calendar.getInstance(locale);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            monthName = String.format(locale, monthFormat, cal);

            return monthName;
        }

        public void setSnackBar(View rootView, String graphDate) {

            tv_graph_data.setText(graphDate);

        }

        protected void onCalculateClicked() {
            getRain();
        }

        private long getStartDate() {
            return TimeUtils.getCurrentUnixTime(startSpinner.getSelectedItem().toString());

        }


        /**
         * The end is the current moment in whole seconds since the epoch; the time zone does not
         * change this value.
         */
        private long getEndDate() {

            Calendar calendar = Calendar.getInstance(Common.DEFAULT_TIME_ZONE);
            long endDate = calendar.getTimeInMillis() / 1000;
            return endDate;

        }
    }

}
