/*
 * Binds a station's sensor list to cards: row 0 is a summary card, rows with group code "5" use a
 * precipitation card when Common.IS_PRECIPITATION_SENSOR_AVAILABLE is set, and all other rows use
 * a sensor card. onBindViewHolder routes to createRainCard or createNormalCard. Those read each
 * group's stored resolution from Common.SensorDataResolution, draw it through the print methods,
 * prepareGraphData and drawLine, drawTemparatureLine or drawBar, and save every toggle through
 * StationListRepository. The precipitation card can also sum raw readings for a date range on a
 * background thread. Dragging rows rewrites MainActivity's shared sequence lists, and the card
 * menu edits summary entries and then restarts MainActivity.
 */
package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.evtadex.fieldclimate.CustomXAxisRenderer;
import com.evtadex.fieldclimate.Interface.SetImage;
import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.SummaryCardList;
import com.evtadex.fieldclimate.Utils.TimeUtils;
import com.evtadex.fieldclimate.api.events.HTTPRequestManager;
import com.evtadex.fieldclimate.api.events.error.HourlyErrorEvent;
import com.evtadex.fieldclimate.api.events.error.RainCalcErrorEvent;
import com.evtadex.fieldclimate.api.events.success.RainCalcSuccessEvent;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.DetailsFragment;
import com.evtadex.fieldclimate.helper.DetailsRow;
import com.evtadex.fieldclimate.helper.ItemTouchHelperViewHolder;
import com.evtadex.fieldclimate.helper.RainAggr;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.StationSummaryDeatils;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import com.evtadex.fieldclimate.model.CustomMarkerView;
import com.evtadex.fieldclimate.model.RainCardListAdapter;
import com.evtadex.fieldclimate.model.RecyclerViewClickListener;
import com.evtadex.fieldclimate.model.SummaryCardListData;
import com.evtadex.fieldclimate.model.SummaryData;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.stationListDatabase.SummaryListModel;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import info.hoang8f.android.segmented.SegmentedGroup;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder>
        implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {

    public static final ArrayList<String> NewsensorSequence = new ArrayList<>(Arrays.asList("5", "53", "1", "2",
            "4", "12", "6", "66", "16", "25", "11", "3", "8", "9", "15", "10", "68", "17", "22", "666666", "45", "48",
            "64", "49", "14", "27", "28", "30", "39", "67", "40", "7", "43", "69", "70", "71", "72"));
    /**
     * The index of a group code in this list is its slot in Common.SensorDataResolution. The
     * fallback in createRainCard and createNormalCard fills that list with one "1" per entry, 52
     * slots in all. A group code missing here gives indexOf -1, so its lookup throws and triggers
     * that reset. Inserting or reordering entries shifts which stored resolution each group reads.
     */
    public static final ArrayList<String> NewgroupCodeToDisplaySequence = new ArrayList<>(Arrays.asList("1",
            "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "21", "22", "25",
            "26", "27", "28", "29", "30", "35", "37", "38", "39", "40", "41", "45", "43", "46", "48", "49", "50", "51",
            "52", "53", "58", "59", "66", "67", "68", "666666", "69", "70", "71", "72", "74", "75"));
    /**
     * View types returned by getItemViewType and matched by the literal cases in
     * onCreateViewHolder and onBindViewHolder: 0 is the summary card, 1 the precipitation card, 2
     * the sensor card.
     */
    private static final int VIEW_TYPE_META = 0;
    private final int VIEW_TYPE_RAIN = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    /**
     * Static, so each new adapter's constructor replaces the listener that MyViewHolder.onClick
     * forwards to, for holders of every adapter instance.
     */
    private static RecyclerViewClickListener itemListener;
    /**
     * Static and overwritten by each constructor. getItemCount, getItemViewType, onRowMoved,
     * onRowSelected and both create methods all read this one list, and onRowMoved reorders it in
     * place.
     */
    public static ArrayList<DetailsRow> detailsRowList;
    /**
     * Result of the last raw rain calculation. parseData adds into it on the worker thread,
     * getData sets 0.0 for an empty series, showValue formats it on the UI thread, and
     * MyViewHolder.reset clears it.
     */
    public static double aggregatedValue;
    public Typeface typeface;
    public boolean IS_SUMMARY_CARD;
    /**
     * Six parallel arrays of 19 view ids each. Index i addresses row i of the summary card
     * (layout, value, name, min/max text, icon, unit), which is why meatdataToUi stops after 19
     * rows.
     */
    public int[] sensorValueIDs, sensorLayoutIDs, sensorNameIDs, sensorMaxValueIDs, sensorIconIDs, sensorUnitIDs;
    /**
     * Replaced by DetailsFragment.summaryCardDetails in getRaindata. Its last element holds the
     * reading time as text, and every earlier element is one summary row.
     */
    public ArrayList<SummaryData> summaryCardDetails = new ArrayList<>();
    public boolean isDaily = false;
    RainCardListAdapter adapter;
    String[] sensorCodesException;
    DetailsRow detailsRow, detailsRowFrom, detailsRowTo;
    View view;
    /**
     * Unit of the rain series found by parseSensors; showValue treats null or empty as no result.
     * It is only written when an element with group 5 is found, so a response without one keeps
     * the unit from an earlier calculation.
     */
    private String sensorUnit;
    private TextView graph_data;
    private Context context;
    private LinearLayout graph_layout;
    private RadioButton rb_hourly, sgrb_hourly, rb_Days, sgrb_Days, rb_raw, sgrb_raw, rb_rainsum;
    private RainAggr rainAggr;
    private ProgressDialog dialog;
    private CardView detailsCardview;
    private ConstraintLayout metaDataCard;
    public ConstraintLayout cl_last_data_Reading;
    private FrameLayout rvDetailsLayout, rainAggrigationLayout;
    private TextView tv11, tv21, tv12, tv22, tv31, tv32, tv41, tv42;
    private ImageView iv1, iv2, iv3, iv4;
    private LinearLayout dailygraph;
    private Activity activity;
    private int oldPosition = 0, newPosition = 0;
    private ConstraintLayout clRainhour, clWB, clRainday, clLW, clWind, clRh, clTemp;
    private ImageView topcardImage;
    private HashMap<String, StationSummaryDeatils> stationmetadata = new HashMap<>();
    DetailsFragment d = new DetailsFragment();
    String[] sensorIds;
    /**
     * Group codes drawn as bar charts. The assignment inside also fills sensorIds with the same
     * array.
     * Tags of titles whose sensor is drawn as an hourly bar chart; a title tag found here switches
     * the hourly view to the bar chart instead of the line chart.
     */
    private final List<String> barChartIds =
            Arrays.asList(sensorIds = new String[]{"666666", "5", "12", "74", "75", "40", "37"});
    /**
     * Sensor codes that stay on line charts even when their group code is in barChartIds. The
     * assignment also fills sensorCodesException with the same array. Every bar-or-line decision
     * in the print methods checks both lists.
     */
    private final List<String> sensorCodesExceptionfromBar =
            Arrays.asList(sensorCodesException = new String[]{"30741"});
    /**
     * Created by the summary holder's constructor and filled with one entry per shown summary row
     * by meatdataToUi; the SetImage callback below only reads its size.
     */
    ArrayList<SummaryCardListData> rainDatalist;

    /**
     * The context must be an Activity: it is cast here and later used for runOnUiThread, window
     * flags and orientation locking, so any other context makes the cast throw ClassCastException.
     * The id arrays are built first. A SetImage callback is then handed to DetailsFragment; it
     * reads the constructor parameter context, not the field.
     */
    public SensorRecyclerViewAdapter(Context context, ArrayList<DetailsRow> detailsRowList,
                                     RecyclerViewClickListener itemListener) {

        // view ids of the summary card rows
        sensorValueIDs = new int[]{R.id.value_01, R.id.value_02, R.id.value_03, R.id.value_04, R.id.value_05,
                R.id.value_06, R.id.value_07, R.id.value_08, R.id.value_09, R.id.value_10, R.id.value_11, R.id.value_12,
                R.id.value_13, R.id.value_14, R.id.value_15, R.id.value_16, R.id.value_17, R.id.value_18, R.id.value_19};
        sensorLayoutIDs = new int[]{R.id.cl_01, R.id.cl_02, R.id.cl_03, R.id.cl_04, R.id.cl_05, R.id.cl_06, R.id.cl_07,
                R.id.cl_08, R.id.cl_09, R.id.cl_10, R.id.cl_11, R.id.cl_12, R.id.cl_13, R.id.cl_14, R.id.cl_15,
                R.id.cl_16, R.id.cl_17, R.id.cl_18, R.id.cl_19};
        sensorNameIDs = new int[]{R.id.name_01, R.id.name_02, R.id.name_03, R.id.name_04, R.id.name_05, R.id.name_06,
                R.id.name_07, R.id.name_08, R.id.name_09, R.id.name_10, R.id.name_11, R.id.name_12, R.id.name_13,
                R.id.name_14, R.id.name_15, R.id.name_16, R.id.name_17, R.id.name_18, R.id.name_19};
        sensorMaxValueIDs = new int[]{R.id.max_data_01, R.id.max_data_02, R.id.max_data_03, R.id.max_data_04,
                R.id.max_data_05, R.id.max_data_06, R.id.max_data_07, R.id.max_data_08, R.id.max_data_09,
                R.id.max_data_10, R.id.max_data_11, R.id.max_data_12, R.id.max_data_13, R.id.max_data_14,
                R.id.max_data_15, R.id.max_data_16, R.id.max_data_17, R.id.max_data_18, R.id.max_data_19};
        sensorIconIDs = new int[]{R.id.icon_01, R.id.icon_02, R.id.icon_03, R.id.icon_04, R.id.icon_05, R.id.icon_06,
                R.id.icon_07, R.id.icon_08, R.id.icon_09, R.id.icon_10, R.id.icon_11, R.id.icon_12, R.id.icon_13,
                R.id.icon_14, R.id.icon_15, R.id.icon_16, R.id.icon_17, R.id.icon_18, R.id.icon_19};
        sensorUnitIDs = new int[]{R.id.units_01, R.id.units_02, R.id.units_03, R.id.units_04, R.id.units_05,
                R.id.units_06, R.id.units_07, R.id.units_08, R.id.units_09, R.id.units_10, R.id.units_11, R.id.units_12,
                R.id.units_13, R.id.units_14, R.id.units_15, R.id.units_16, R.id.units_17, R.id.units_18, R.id.units_19};

        // DetailsFragment later calls setImage to repaint the summary card background. Landscape
        // uses sumarryCardBackround2 and portrait uses sumarryCardBackround. In both cases a null
        // sumarryCardBackround falls back to R.drawable.changeable.
        DetailsFragment.getInterface(new SetImage() {
            @Override
            public void setImage() {
                int currentOrientation = context.getResources().getConfiguration().orientation;

                // rainDatalist and metaDataCard exist only once a summary holder has been built.
                // Before that the size calls throw NullPointerException; the catch logs it and the
                // background stays unchanged.
                try {
                    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        int x = (Common.DISPLAY_HEIGHT >= 1000 && rainDatalist.size() > 2) ?
                                (!stationmetadata.containsKey("rain24SumFromLast7Days") ||
                                        rainDatalist.size() >= 3 ? rainDatalist.size() : rainDatalist.size()) :
                                rainDatalist.size();

                        if (stationmetadata.containsKey("rain24SumFromLast7Days")) {
                            int y = rainDatalist.size();
                        }

                        if (DetailsFragment.sumarryCardBackround == null)
                            metaDataCard.setBackground(context.getResources().getDrawable(R.drawable.changeable));
                        else
                            metaDataCard.setBackground(DetailsFragment.sumarryCardBackround2);

                    } else {
                        int x = (Common.DISPLAY_HEIGHT >= 1000 && rainDatalist.size() > 2) ?
                                (!stationmetadata.containsKey("rain24SumFromLast7Days") ||
                                        rainDatalist.size() >= 3 ? rainDatalist.size() : rainDatalist.size()) :
                                rainDatalist.size();

                        if (stationmetadata.containsKey("rain24SumFromLast7Days")) {
                            int y = rainDatalist.size();
                        }


                        if (DetailsFragment.sumarryCardBackround == null)
                            metaDataCard.setBackground(context.getResources().getDrawable(R.drawable.changeable));
                        else
                            metaDataCard.setBackground(DetailsFragment.sumarryCardBackround);

                    }
                } catch (NullPointerException e) {
                    Log.e("SENSOR", e.toString());
                }
            }
        });

        this.context = context;
        this.activity = (Activity) context;
        this.detailsRowList = detailsRowList;
        // Loaded once per adapter from the assets folder; createFromAsset throws if the font file
        // is missing.
        typeface = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        this.itemListener = itemListener;

    }

    /**
     * Binds the precipitation card at position. It locks chart touch behind the graphEnable
     * overlay, wires the Calculate button for the rain sum, restores and draws the stored
     * resolution, registers the segmented control that switches and saves resolution, and builds
     * the summary popup. Everything runs inside one try, so any failure during binding is logged
     * as SENSOR3 and leaves the card partly bound.
     */
    private void createRainCard(final MyViewHolder holder, int position) {

        try {
            DetailsRow detailsRow = detailsRowList.get(position);
            // The charts start with touch disabled and the overlay visible. Only a tap on the
            // overlay hides it and enables touch on all four charts, so a recycled holder is
            // locked again on every bind.
            holder.graphEnable.setVisibility(View.VISIBLE);
            holder.hourlyLineChart.setTouchEnabled(false);
            holder.hourlyBarChart.setTouchEnabled(false);
            holder.lineChart.setTouchEnabled(false);
            holder.barChart.setTouchEnabled(false);
            holder.graphEnable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.graphEnable.setVisibility(View.GONE);
                    holder.hourlyLineChart.setTouchEnabled(true);
                    holder.hourlyBarChart.setTouchEnabled(true);
                    holder.lineChart.setTouchEnabled(true);
                    holder.barChart.setTouchEnabled(true);
                    holder.graphEnable.setWidth(20);
                }
            });

            // Cleared so no value from the previously bound row remains; the draw methods write
            // the newest value back through setSnackBar.
            holder.tv_graph_data.setText("");
            // Only when this row sits at position 1, right under the summary card, is
            // detailsCardview made clickable. detailsCardview is an adapter field assigned in the
            // holder constructor, so it points at the most recently created holder.
            if (position == 1 && TextUtils.equals(detailsRow.getGroupCode(), "5")) {
                detailsCardview.setClickable(true);
                detailsCardview.setClickable(true);

            }


                // Reattached on every bind so the listener captures this holder;
                // onCalculateClicked later reads the from and to dates from the same holder's text
                // views.
                holder.calculateAggregation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        onCalculateClicked(holder);

                    }
                });
            String resolution;
            // indexOf returns -1 for a group code not in NewgroupCodeToDisplaySequence, and
            // get(-1), a null list or a list that is too short all throw. The catch then rebuilds
            // Common.SensorDataResolution as 52 entries of "1" and uses hourly. The rebuilt list
            // is not written to the database until the user toggles a resolution.
            try {
                //change resolution based on the sensor
                resolution = Common.SensorDataResolution.get(NewgroupCodeToDisplaySequence.indexOf(
                        detailsRow.getGroupCode()));
            } catch (Exception e) {
                Log.e("SENSOR2", e.toString());
                Common.SensorDataResolution = new ArrayList<>();
                //for first time only when no arraylist is found
                for (int i = 0; i < NewgroupCodeToDisplaySequence.size(); i++) {
                    Common.SensorDataResolution.add("1");
                }
                resolution = "1";
            }

            // bindBasics must run before changeGraph, because changeGraphToHourly chooses bar or
            // line from holder.title's tag, which bindBasics sets to this row's group code.
            // Otherwise a recycled holder would still carry the previous row's tag.
            bindBasics(holder, detailsRow);
            // Stored resolutions are "0" daily, "1" hourly and "2" raw; any other value falls back
            // to hourly. The matching segment is checked before drawing so the control shows the
            // restored state.
            switch (resolution) {
                case "0":
                    holder.segmentedGroup.check(R.id.rb_days);
                    changeGraph(holder, 0);
                    // The daily view draws the child row when the row has one, so the card's title
                    // and unit switch to the child row.
                    createCombineCardDaily(holder, detailsRow, detailsRow.getChildRow());
                    break;
                case "1":
                    holder.segmentedGroup.check(R.id.rb_hour);
                    changeGraph(holder, 1);
                    printHourlyGraph(holder, detailsRow);

                    break;
                case "2":
                    holder.segmentedGroup.check(R.id.rb_raw);
                    changeGraph(holder, 2);
                    printHourlyGraphRAW(holder, detailsRow);
                    break;
                default:
                    holder.segmentedGroup.check(R.id.rb_hour);
                    changeGraph(holder, 1);
                    printHourlyGraph(holder, detailsRow);
            }
            // Each toggle redraws, resets the unit text and stores the new resolution in the
            // group's slot. The rain-sum segment only swaps in the rain-sum layout and keeps the
            // stored resolution. After any segment, rain sum included, the whole list is joined by
            // Common.convertListTOString and saved for Common.USER_NAME.
            holder.segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rb_hour:
                            changeGraph(holder, 1);
                            printHourlyGraph(holder, detailsRow);
                            holder.units.setText(detailsRow.getUnit());
                            Common.SensorDataResolution.set(NewgroupCodeToDisplaySequence.indexOf(
                                    detailsRow.getGroupCode()), "1");
                            break;
                        case R.id.rb_raw:
                            changeGraph(holder, 2);
                            printHourlyGraphRAW(holder, detailsRow);
                            holder.units.setText(detailsRow.getUnit());
                            Common.SensorDataResolution.set(NewgroupCodeToDisplaySequence.indexOf(
                                    detailsRow.getGroupCode()), "2");
                            break;
                        case R.id.rb_days:
                            changeGraph(holder, 0);
                            createCombineCardDaily(holder, detailsRow, detailsRow.getChildRow());
                            // Daily mode shows the last daily value as text, or the "not
                            // available" string when the row has no daily data.
                            if (detailsRow.getDailyData() != null && !detailsRow.getDailyData().isEmpty())
                                holder.tv_graph_data.setText(String.valueOf(detailsRow.getDailyData().get(detailsRow.getDailyData().size() - 1)));
                            else
                                holder.tv_graph_data.setText(R.string.Calculations_not_available_for_the_specific_period);
                            holder.units.setText(detailsRow.getUnit());
                            Common.SensorDataResolution.set(NewgroupCodeToDisplaySequence.indexOf(
                                    detailsRow.getGroupCode()), "0");
                            break;
                        case R.id.rb_rainsum:
                            changeGraph(holder, 3);
                            holder.tv_graph_data.setText("");
                            break;
                    }

                    //on each toggle store the data resolution list
                    String result = Common.convertListTOString(Common.SensorDataResolution);
                    // A new repository is created on every toggle. The saved string carries the
                    // resolution of every group, not only this one.
                    StationListRepository mRepo = new StationListRepository(context);
                    mRepo.updateDataresolutionList(Common.USER_NAME, result);
                }
            });

            //Create Pick menu to move card from summary to details card
            ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.menu_text_style);

            //additional options with update of summary and removing card from the summary
            holder.moreBtn.setOnClickListener(r -> {
                // The popup is rebuilt on every tap, so its items reflect the summary entries
                // stored at that moment. Item titles come from Common's strings. Items are then
                // hidden according to the first stored summary entry whose name equals this row's
                // title.
                PopupMenu popup = new PopupMenu(ctw, holder.moreBtn);
                //inflating menu from xml resource
                popup.inflate(R.menu.summary_card_option);
                popup.getMenu().findItem(R.id.move_summary_default).setTitle(Common.addByDefault);
                popup.getMenu().findItem(R.id.move_summary_station).setTitle(Common.addByStation);
                popup.getMenu().findItem(R.id.remove_from_summary_card).setTitle(Common.removefrom);

                List<SummaryListModel> cardExist = new StationListRepository(context)
                        .getSingleSummaryCardByName(Common.USER_NAME, detailsRow.getTitle());
                // With no stored entry for this title, only the two add items stay visible.
                if (cardExist.size() != 0) {
                    SummaryListModel model = cardExist.get(0);
                    // The id has the form channel-code-groupCode; for example channel "12", code
                    // "6" and group "5" give "12-6-5". It is compared with the stored sensor id to
                    // tell whether this exact sensor is the one in the summary.
                    String cardCode = detailsRow.getChannel() + "-" + detailsRow.getCode() +
                            "-" + detailsRow.getGroupCode();
                    // Active default-scope entry: if it is this sensor, or its id is "0", both add
                    // items are hidden so only removal is offered; if it belongs to another sensor
                    // with the same title, removal is hidden.
                    if (model.getScope().equals("default") && model.getSensorStatus()) {
                        if (model.getSensorId().equals(cardCode)) {
                            popup.getMenu().findItem(R.id.move_summary_default).setVisible(false);
                            popup.getMenu().findItem(R.id.move_summary_station).setVisible(false);
                        } else if (model.getSensorId().equals("0")) {
                            popup.getMenu().findItem(R.id.move_summary_default).setVisible(false);
                            popup.getMenu().findItem(R.id.move_summary_station).setVisible(false);
                        } else {
                            popup.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                        }
                    } else if (model.getScope().equals("no-scope") && model.getSensorStatus() &&
                            !"NAN".equals(model.getStationName())) {
                        // Active station-scoped entry with a station name other than "NAN" (the
                        // name moveSummaryDefault writes for default entries): this sensor hides
                        // only the add-by-station item, and another sensor hides removal.
                        if (model.getSensorId().equals(cardCode)) {
                            popup.getMenu().findItem(R.id.move_summary_station).setVisible(false);
                        } else {
                            popup.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                        }
                    } else {
                        // An inactive entry, or one with any other scope, offers adding only.
                        popup.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                    }
                } else {
                    popup.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                }

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each action rebuilds the same channel-code-groupCode id and passes it
                        // with the row title. A NullPointerException from the row or the
                        // repository is swallowed, and the item still counts as handled. Each of
                        // the helpers may restart MainActivity.
                        switch (item.getItemId()) {
                            case R.id.move_summary_default:
                                try {
                                    String cardCode = detailsRow.getChannel() + "-" + detailsRow.getCode() +
                                            "-" + detailsRow.getGroupCode();
                                    moveSummaryDefault(detailsRow.getTitle(), cardCode);
                                } catch (NullPointerException npe) {
                                }
                                return true;
                            case R.id.move_summary_station:
                                try {
                                    String cardCode = detailsRow.getChannel() + "-" + detailsRow.getCode() +
                                            "-" + detailsRow.getGroupCode();
                                    moveSummaryStation(detailsRow.getTitle(), cardCode);
                                } catch (NullPointerException npe) {
                                }
                                return true;
                            case R.id.remove_from_summary_card:
                                try {
                                    String cardCode = detailsRow.getChannel() + "-" + detailsRow.getCode() +
                                            "-" + detailsRow.getGroupCode();
                                    updateSummaryCardStatus(detailsRow.getTitle(), cardCode);
                                } catch (NullPointerException npe) {
                                }
                                return true;
                        }
                        return false;
                    }
                });
                //showing popup menu
                popup.show();
            });
        } catch (Exception e) {
            Log.e("SENSOR3", e.toString());
        }
    }

    /**
     * Draws the raw view of the precipitation card and tints holder.segmentedGroup. It first
     * resets to the hourly container with only hourlyLineChart shown, then picks one chart. Groups
     * in barChartIds (except sensor code 30741) get bars, groups in
     * DetailsFragment.isTemparatureMinMaxList get a temperature line with min and max texts, group
     * 68 uses hourlyLineChart2, and all other groups use hourlyLineChart.
     */
    private void printHourlyGraphRAW(MyViewHolder holder, DetailsRow detailsRow) {
        holder.graph.setVisibility(View.GONE);
        holder.llHourlyLineChart.setVisibility(View.VISIBLE);
        holder.lineChart.setVisibility(View.GONE);
        holder.barChart.setVisibility(View.GONE);
        holder.hourlyLineChart.setVisibility(View.VISIBLE);
        holder.hourlyLineChart2.setVisibility(View.GONE);
        holder.hourlyBarChart.setVisibility(View.GONE);
        GraphData lineGraphData;
        // Bar groups normally draw the raw bar entries with raw labels. Sensor code 666666 and
        // group 37 draw the daily bar entries with daily labels instead.
        if (barChartIds.contains(detailsRow.getGroupCode()) && !sensorCodesExceptionfromBar.contains(detailsRow.getCode())) {
            if (!detailsRow.getCode().equalsIgnoreCase("666666") && !detailsRow.getGroupCode().equalsIgnoreCase("37")) {
                holder.hourlyLineChart.setVisibility(View.GONE);
                holder.hourlyBarChart.setVisibility(View.VISIBLE);
                GraphData barGraphData = prepareGraphData(detailsRow, BarEntry.class, holder.tv_graph_data);
                drawBar(holder.hourlyBarChart, barGraphData.rawbarEntries, barGraphData.rawlabels, detailsRow.getRawXLable(), holder.tv_graph_data, detailsRow.getGroupCode(), holder.dialyBtn, holder.segmentedGroup);
            } else {
                holder.hourlyLineChart.setVisibility(View.GONE);
                holder.hourlyBarChart.setVisibility(View.VISIBLE);
                GraphData cumulativeGraphData = prepareGraphData(detailsRow, BarEntry.class, holder.tv_graph_data);
                drawBar(holder.hourlyBarChart, cumulativeGraphData.dailybarEntries, cumulativeGraphData.dailylabels, detailsRow.getDailyXLable(), holder.tv_graph_data, detailsRow.getGroupCode(), holder.dialyBtn, holder.segmentedGroup);
            }
        } else if (DetailsFragment.isTemparatureMinMaxList.contains(detailsRow.getGroupCode())) {
            holder.hourlyLineChart.setVisibility(View.VISIBLE);
            holder.hourlyLineChart2.setVisibility(View.GONE);
            holder.hourlyBarChart.setVisibility(View.GONE);
            holder.minData.setVisibility(View.VISIBLE);
            holder.maxData.setVisibility(View.VISIBLE);
            GraphData graphDataTemp = prepareGraphData(detailsRow, Entry.class, holder.tv_graph_data);
            drawTemparatureLine(holder.hourlyLineChart, graphDataTemp.hourlylineEntries, graphDataTemp.hourlylabels, detailsRow.getHourlyXLable(), holder.tv_graph_data, holder.minData, holder.maxData, detailsRow.getSensorHourlyMin(), detailsRow.getSensorHourlyMax(), holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, detailsRow.getGroupCode(), holder.segmentedGroup, detailsRow.getCode());
        } else if (detailsRow.getGroupCode().equalsIgnoreCase("68")) {
            holder.lineChart.setVisibility(View.GONE);
            holder.lineChart2.setVisibility(View.VISIBLE);
            holder.barChart.setVisibility(View.GONE);
            holder.minData.setVisibility(View.INVISIBLE);
            holder.maxData.setVisibility(View.INVISIBLE);
            lineGraphData = prepareGraphData(detailsRow, Entry.class, holder.tv_graph_data);
            drawLine(holder.hourlyLineChart2, lineGraphData.hourlylineEntries, lineGraphData.hourlylabels, detailsRow.getHourlyXLable(), holder.tv_graph_data, holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, detailsRow.getGroupCode(), holder.segmentedGroup, detailsRow.getCode(), detailsRow.getChannel());
        } else {
            holder.lineChart.setVisibility(View.VISIBLE);
            holder.lineChart2.setVisibility(View.GONE);
            holder.barChart.setVisibility(View.GONE);
            holder.minData.setVisibility(View.INVISIBLE);
            holder.maxData.setVisibility(View.INVISIBLE);
            lineGraphData = prepareGraphData(detailsRow, Entry.class, holder.tv_graph_data);
            drawLine(holder.hourlyLineChart, lineGraphData.hourlylineEntries, lineGraphData.hourlylabels, detailsRow.getHourlyXLable(), holder.tv_graph_data, holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, detailsRow.getGroupCode(), holder.segmentedGroup, detailsRow.getCode(), detailsRow.getChannel());
        }
    }

    /**
     * Maps the view type to a layout and passes a matching code to MyViewHolder: 0 for the summary
     * layout, 1 for the precipitation layout, 2 for the sensor layout. Any other view type throws
     * IllegalArgumentException.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int position = 2;
        int layoutId;

        switch (viewType) {
            case 0:
                layoutId = R.layout.rain_card;
                position = 0;
                break;
            case 1:
                layoutId = R.layout.precipitation_sensor_card;
                position = 1;
                break;
            case 2:
                layoutId = R.layout.sensor_card;
                break;
            default:
                throw new IllegalArgumentException("Invalid view type, value of: " + viewType);
        }

        // attachToRoot is false because RecyclerView adds the view itself. The adapter's view
        // field keeps only the most recently inflated card.
        view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        view.setFocusable(true);
        return new MyViewHolder(view, position);
    }

    /**
     * Hardware acceleration is requested on the window on every bind. Type 0 calls
     * createMetaDataCard, which does nothing: summary content is filled once when its holder is
     * constructed and is not refreshed on rebind.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        int card_view = getItemViewType(position);
        switch (card_view) {
            case 0: {
                createMetaDataCard();
                break;
            }
            case 1: {
                createRainCard(holder, position);
                break;
            }
            case 2: {
                createNormalCard(holder, position);
                break;
            }
        }
    }

    /**
     * Binds a sensor card. The value and min/max texts are reset first so nothing from a recycled
     * row remains while the chart is rebuilt. The chart setup goes through runOnUiThread, which
     * runs it at once because binding already happens on the UI thread. The popup listener is
     * attached outside that block.
     */
    private void createNormalCard(final MyViewHolder holder, int position) {
        DetailsRow detailsRow = detailsRowList.get(position);
        holder.tv_graph_data.setText("NaN");
        holder.maxData.setText("");
        holder.minData.setText("");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Touch is locked on all four charts and on the graph frame until the overlay is
                // tapped, as in createRainCard. The frame becomes clickable again only in the
                // overlay's click handler.
                holder.graphEnable.setVisibility(View.VISIBLE);
                holder.flgraph.setClickable(false);
                holder.hourlyLineChart.setTouchEnabled(false);
                holder.hourlyBarChart.setTouchEnabled(false);
                holder.lineChart.setTouchEnabled(false);
                holder.barChart.setTouchEnabled(false);
                holder.graphEnable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.flgraph.setClickable(true);
                        holder.graphEnable.setVisibility(View.GONE);
                        holder.hourlyLineChart.setTouchEnabled(true);
                        holder.hourlyBarChart.setTouchEnabled(true);
                        holder.lineChart.setTouchEnabled(true);
                        holder.barChart.setTouchEnabled(true);
                    }
                });
                // Same lookup and fallback as in createRainCard: an unknown group code or a
                // missing list resets Common.SensorDataResolution to 52 hourly entries and draws
                // hourly.
                String resolution;
                try {
                    int val = NewgroupCodeToDisplaySequence.indexOf(detailsRow.getGroupCode());
                    resolution = Common.SensorDataResolution.get(val);
                } catch (Exception e) {
                    Log.e("SENSOR4", e.toString());
                    Common.SensorDataResolution = new ArrayList<>();
                    for (int i = 0; i < NewgroupCodeToDisplaySequence.size(); i++) {
                        String defaultDataResolution = "1";
                        Common.SensorDataResolution.add(defaultDataResolution);
                    }
                    resolution = "1";
                }
                // bindBasics sets the title tag. changeGraphToHourly and changeGraphToRaw read
                // that tag, and changeGraphToRaw's getTag().toString() throws on a fresh holder
                // without it.
                bindBasics(holder, detailsRow);
                // clearCheck drops the selection left by the previous row before the stored
                // resolution's button is checked.
                holder.sbgButton.clearCheck();
                // Daily draws through printGraph, hourly through printHourlyGraph and raw through
                // printRawGraph; unknown values fall back to hourly.
                switch (resolution) {
                    case "0":
                        holder.sbgButton.check(R.id.radioBtn_days);
                        changeGraphToDaily(holder);
                        printGraph(holder, detailsRow);
                        break;
                    case "1":
                        holder.sbgButton.check(R.id.radioBtn_hour);
                        changeGraphToHourly(holder);
                        printHourlyGraph(holder, detailsRow);
                        holder.sbgButton.setOnCheckedChangeListener(null);
                        break;
                    case "2":
                        holder.sbgButton.check(R.id.radioBtn_raw);
                        changeGraphToRaw(holder);
                        printRawGraph(holder, detailsRow);
                        holder.sbgButton.setOnCheckedChangeListener(null);
                        break;
                    default:
                        holder.sbgButton.check(R.id.radioBtn_hour);
                        changeGraphToHourly(holder);
                        printHourlyGraph(holder, detailsRow);
                        holder.sbgButton.setOnCheckedChangeListener(null);
                        break;
                }

                // The resolution buttons use click listeners rather than a group change listener.
                // check() does not fire click listeners, so only user taps reach these handlers.
                // Each tap redraws, restores the unit, stores its code ("0", "1" or "2") in the
                // group's slot, and saves the whole list for Common.USER_NAME.
                holder.dialyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeGraphToDaily(holder);
                        isDaily = true;
                        printGraph(holder, detailsRow);
                        holder.units.setText(detailsRow.getUnit());

                        // Setting sensor to daily resolution
                        Common.SensorDataResolution.set(NewgroupCodeToDisplaySequence.indexOf(detailsRow.getGroupCode()), "0");
                        String sensorDataResolution = Common.convertListTOString(Common.SensorDataResolution);

                        // Updating sensorListDB with the changed data resolution of sensors.
                        StationListRepository stationListRepository = new StationListRepository(context);
                        stationListRepository.updateDataresolutionList(Common.USER_NAME, sensorDataResolution);

                        Log.d("Resolution....day", sensorDataResolution);
                    }
                });

                holder.hourlyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDaily = false;

                        Log.d("Resolution....checked", " hourlyclicked ");
                        changeGraphToHourly(holder);
                        printHourlyGraph(holder, detailsRow);
                        holder.units.setText(detailsRow.getUnit());

                        Common.SensorDataResolution.set(NewgroupCodeToDisplaySequence.indexOf(detailsRow.getGroupCode()), "1");
                        String sensorDataResolution = Common.convertListTOString(Common.SensorDataResolution);
                        StationListRepository stationListRepository = new StationListRepository(context);
                        stationListRepository.updateDataresolutionList(Common.USER_NAME, sensorDataResolution);

                        Log.d("Resolution....hou", sensorDataResolution);
                    }
                });

                holder.rawBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDaily = false;
                        changeGraphToRaw(holder);
                        printRawGraph(holder, detailsRow);

                        holder.units.setText(detailsRow.getUnit());

                        Common.SensorDataResolution.set(NewgroupCodeToDisplaySequence.indexOf(detailsRow.getGroupCode()), "2");
                        String sensorDataResolution = Common.convertListTOString(Common.SensorDataResolution);
                        StationListRepository stationListRepository = new StationListRepository(context);
                        stationListRepository.updateDataresolutionList(Common.USER_NAME, sensorDataResolution);

                        Log.d("Resolution....raw", sensorDataResolution);
                    }
                });

                // Sensor code 666666 and group 37 always draw daily bars in printHourlyGraph and
                // printRawGraph. The resolution toggle is therefore hidden for them; INVISIBLE
                // keeps its space in the layout.
                if (detailsRow != null && detailsRow.getCode() != null && (detailsRow.getCode().equalsIgnoreCase("666666") || detailsRow.getGroupCode().equalsIgnoreCase("37"))) {
                    holder.sbgButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.sbgButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Popup for the sensor card. With one stored entry for this title, the rules are the same
        // as in createRainCard. With several, entries are checked in order: the first active
        // default or station entry whose id equals this sensor's channel-code-groupCode shows
        // removal and ends the loop, and every non-matching entry hides removal.
        holder.moreBtn.setOnClickListener(v -> {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.menu_text_style);
            final PopupMenu popupMenu = new PopupMenu(wrapper, holder.moreBtn);
            popupMenu.inflate(R.menu.summary_card_option);
            popupMenu.getMenu().findItem(R.id.move_summary_default).setTitle(Common.addByDefault);
            popupMenu.getMenu().findItem(R.id.move_summary_station).setTitle(Common.addByStation);
            popupMenu.getMenu().findItem(R.id.remove_from_summary_card).setTitle(Common.removefrom);

            StationListRepository stationListRepository = new StationListRepository(context);
            List<SummaryListModel> summaryModels = stationListRepository.getSingleSummaryCardByName(Common.USER_NAME, detailsRow.getTitle());

            if (summaryModels.size() != 0) {
                if (summaryModels.size() == 1) {
                    SummaryListModel model = summaryModels.get(0);
                    String sensorId = detailsRow.getChannel() + "-" + detailsRow.getCode() + "-" + detailsRow.getGroupCode();
                    if (model.getScope().equals("default") && model.getSensorStatus()) {
                        if (model.getSensorId().equals(sensorId)) {
                            popupMenu.getMenu().findItem(R.id.move_summary_default).setVisible(false);
                            popupMenu.getMenu().findItem(R.id.move_summary_station).setVisible(false);
                        } else if (model.getSensorId().equals("0")) {
                            popupMenu.getMenu().findItem(R.id.move_summary_default).setVisible(false);
                            popupMenu.getMenu().findItem(R.id.move_summary_station).setVisible(false);
                        } else {
                            popupMenu.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                        }
                    } else if (model.getScope().equals("no-scope") && model.getSensorStatus() && !"NAN".equals(model.getStationName())) {
                        if (model.getSensorId().equals(sensorId)) {
                            popupMenu.getMenu().findItem(R.id.move_summary_station).setVisible(false);
                        } else {
                            popupMenu.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                        }
                    } else {
                        popupMenu.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                    }
                } else {
                    // For example, with stored entries [default scope for another sensor, station
                    // scope for this sensor], the first hides removal. The second hides
                    // add-by-station, shows removal again and breaks, so the menu offers
                    // add-by-default and remove.
                    for (int i = 0; i < summaryModels.size(); i++) {
                        SummaryListModel model = summaryModels.get(i);
                        String sensorId = detailsRow.getChannel() + "-" + detailsRow.getCode() + "-" + detailsRow.getGroupCode();
                        if (model.getScope().equals("default") && model.getSensorStatus()) {
                            if (model.getSensorId().equals(sensorId)) {
                                popupMenu.getMenu().findItem(R.id.move_summary_default).setVisible(false);
                                popupMenu.getMenu().findItem(R.id.move_summary_station).setVisible(false);
                                popupMenu.getMenu().findItem(R.id.remove_from_summary_card).setVisible(true);
                                break;
                            } else {
                                popupMenu.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                            }
                        } else if (model.getScope().equals("no-scope") && model.getSensorStatus() && !"NAN".equals(model.getStationName())) {
                            if (model.getSensorId().equals(sensorId)) {
                                popupMenu.getMenu().findItem(R.id.move_summary_station).setVisible(false);
                                popupMenu.getMenu().findItem(R.id.remove_from_summary_card).setVisible(true);
                                break;
                            } else {
                                popupMenu.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                            }
                        } else {
                            popupMenu.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                        }
                    }
                }
            } else {
                popupMenu.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
            }

            // Same actions as on the precipitation card. Each rebuilds the sensor id, calls the
            // repository helper, and reports the item as handled even when a NullPointerException
            // was swallowed.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.move_summary_default: {
                            try {
                                String sensorId = detailsRow.getChannel() + "-" + detailsRow.getCode() + "-" + detailsRow.getGroupCode();
                                moveSummaryDefault(detailsRow.getTitle(), sensorId);
                            } catch (NullPointerException ignored) {
                            }
                            return true;
                        }
                        case R.id.move_summary_station: {
                            try {
                                String sensorId = detailsRow.getChannel() + "-" + detailsRow.getCode() + "-" + detailsRow.getGroupCode();
                                moveSummaryStation(detailsRow.getTitle(), sensorId);
                            } catch (NullPointerException ignored) {
                            }
                            return true;
                        }
                        case R.id.remove_from_summary_card: {
                            try {
                                String sensorId = detailsRow.getChannel() + "-" + detailsRow.getCode() + "-" + detailsRow.getGroupCode();
                                updateSummaryCardStatus(detailsRow.getTitle(), sensorId);
                            } catch (NullPointerException ignored) {
                            }
                            return true;
                        }
                        default:
                            return false;
                    }
                }
            });
            popupMenu.show();
        });
    }

    /**
     * Raw view of a sensor card. Starting from the hourly container with hourlyLineChart visible,
     * it picks bars for groups in barChartIds except sensor code 30741, a temperature line with
     * the raw min/max lists for min/max groups, hourlyLineChart2 for group 68, and hourlyLineChart
     * with raw entries for everything else.
     */
    private void printRawGraph(MyViewHolder holder, DetailsRow detailsRow) {
        holder.graph.setVisibility(View.GONE);
        holder.llHourlyLineChart.setVisibility(View.VISIBLE);
        holder.lineChart.setVisibility(View.GONE);
        holder.barChart.setVisibility(View.GONE);
        holder.hourlyLineChart.setVisibility(View.VISIBLE);
        holder.hourlyLineChart2.setVisibility(View.GONE);
        holder.hourlyBarChart.setVisibility(View.GONE);
        GraphData graphData;
        // Within the bar groups, group 5, sensor code 666666 and group 37 draw the daily bar
        // entries and daily labels, and every other bar group draws the raw bar entries with raw
        // labels. Only the group 5 branch tints holder.segmentedGroup; the others tint sbgButton.
        if (barChartIds.contains(detailsRow.getGroupCode()) && !sensorCodesExceptionfromBar.contains(detailsRow.getCode())) {
            if (!detailsRow.getCode().equalsIgnoreCase("666666") && !detailsRow.getGroupCode().equalsIgnoreCase("37")) {
                if (detailsRow.getGroupCode().equalsIgnoreCase("5")) {
                    holder.hourlyLineChart.setVisibility(View.GONE);
                    holder.hourlyBarChart.setVisibility(View.VISIBLE);
                    GraphData barGraphData = prepareGraphData(detailsRow, BarEntry.class, holder.tv_graph_data);
                    drawBar(holder.hourlyBarChart, barGraphData.dailybarEntries, barGraphData.dailylabels, detailsRow.getDailyXLable(), holder.tv_graph_data, detailsRow.getGroupCode(), holder.dialyBtn, holder.segmentedGroup);

                } else {
                    holder.hourlyLineChart.setVisibility(View.GONE);
                    holder.hourlyBarChart.setVisibility(View.VISIBLE);
                    GraphData barGraphData = prepareGraphData(detailsRow, BarEntry.class, holder.tv_graph_data);
                    drawBar(holder.hourlyBarChart, barGraphData.rawbarEntries, barGraphData.rawlabels, detailsRow.getRawXLable(), holder.tv_graph_data, detailsRow.getGroupCode(), holder.dialyBtn, holder.sbgButton);

                }
            } else {
                holder.hourlyLineChart.setVisibility(View.GONE);
                holder.hourlyBarChart.setVisibility(View.VISIBLE);
                GraphData barGraphData = prepareGraphData(detailsRow, BarEntry.class, holder.tv_graph_data);
                drawBar(holder.hourlyBarChart, barGraphData.dailybarEntries, barGraphData.dailylabels, detailsRow.getDailyXLable(), holder.tv_graph_data, detailsRow.getGroupCode(), holder.dialyBtn, holder.sbgButton);

            }
        } else if (DetailsFragment.isTemparatureMinMaxList.contains(detailsRow.getGroupCode())) {
            holder.hourlyLineChart.setVisibility(View.VISIBLE);
            holder.hourlyBarChart.setVisibility(View.GONE);
            holder.minData.setVisibility(View.VISIBLE);
            holder.maxData.setVisibility(View.VISIBLE);
            graphData = prepareGraphData(detailsRow, Entry.class, holder.tv_graph_data);
            drawTemparatureLine(holder.hourlyLineChart, graphData.rawlineEntries, graphData.rawlabels, detailsRow.getRawXLable(), holder.tv_graph_data, holder.minData, holder.maxData, detailsRow.getSensorrawMin(), detailsRow.getSensorRawyMax(), holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, detailsRow.getGroupCode(), holder.sbgButton, detailsRow.getCode());
        } else if (detailsRow.getGroupCode().equalsIgnoreCase("68")) {
            holder.lineChart.setVisibility(View.GONE);
            holder.lineChart2.setVisibility(View.GONE);
            holder.hourlyLineChart.setVisibility(View.GONE);
            holder.hourlyLineChart2.setVisibility(View.VISIBLE);
            holder.barChart.setVisibility(View.GONE);
            holder.minData.setVisibility(View.INVISIBLE);
            holder.maxData.setVisibility(View.INVISIBLE);
            graphData = prepareGraphData(detailsRow, Entry.class, holder.tv_graph_data);
            drawLine(holder.hourlyLineChart2, graphData.rawlineEntries, graphData.rawlabels, detailsRow.getRawXLable(), holder.tv_graph_data, holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, detailsRow.getGroupCode(), holder.sbgButton, detailsRow.getCode(), detailsRow.getChannel());
        } else {
            holder.lineChart.setVisibility(View.GONE);
            holder.lineChart2.setVisibility(View.GONE);
            holder.hourlyLineChart.setVisibility(View.VISIBLE);
            holder.hourlyLineChart2.setVisibility(View.GONE);
            holder.barChart.setVisibility(View.GONE);
            holder.minData.setVisibility(View.INVISIBLE);
            holder.maxData.setVisibility(View.INVISIBLE);
            graphData = prepareGraphData(detailsRow, Entry.class, holder.tv_graph_data);
            drawLine(holder.hourlyLineChart, graphData.rawlineEntries, graphData.rawlabels, detailsRow.getRawXLable(), holder.tv_graph_data, holder.dialyBtn, holder.hourlyBtn, holder.rawBtn, detailsRow.getGroupCode(), holder.sbgButton, detailsRow.getCode(), detailsRow.getChannel());
        }
    }

    /**
     * Shows the hourly container, which also hosts the raw charts, and picks bar or line from the
     * title tag. The tag must already be set by bindBasics, or getTag().toString() throws.
     * printRawGraph may still switch charts afterwards.
     */
    private void changeGraphToRaw(final MyViewHolder holder) {
        holder.graph.setVisibility(View.GONE);
        holder.llHourlyLineChart.setVisibility(View.VISIBLE);
        String code = holder.title.getTag().toString();
        if (barChartIds.contains(code)) {
            setControlsVisibility(true, holder);
        } else {
            setControlsVisibility(false, holder);
        }
    }

    /**
     * The tag stores the group code for the later bar-or-line decisions in changeGraphToHourly and
     * changeGraphToRaw. A null row leaves the title, tag and unit of whatever row the holder
     * showed before.
     */
    protected void bindBasics(final MyViewHolder holder, final DetailsRow detailsRow) {
        if (detailsRow != null) {
            holder.title.setText(detailsRow.getTitle());
            holder.title.setTag(detailsRow.getGroupCode());
            holder.units.setText(detailsRow.getUnit());
        }
    }

    /**
     * A row with a child row shows the child's title, unit and daily chart instead of its own.
     * Both callers pass the row's getChildRow() as cardSensor.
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
     * Greys the button and shows the loading indicator, then starts a plain Thread for getData
     * because its server request blocks. Called from the click listener on the UI thread,
     * runOnUiThread runs its action at once, so the indicator is up before the thread starts.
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
     * Converts the end-date text "day/month/year", as written by getDateFromCalender and
     * initializeEndDate, to epoch seconds for 23:59:59 of that day, so the requested range covers
     * the whole last day. Fewer than three parts or a non-numeric part throws, and getData's catch
     * turns that into a logged error and a stopped indicator.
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
        // The calendar's zone is replaced with GMT after the fields are set and before
        // getTimeInMillis reads them.
        TimeZone tzone = TimeZone.getTimeZone("GMT");
        c.setTimeZone(tzone);

        // Dividing by 1000 truncates to whole seconds, the unit used in the request URL.
        return c.getTimeInMillis()/1000;
    }

    /**
     * Same parsing as getUnixTime but at 00:00:00, so the pair spans from the start of the
     * from-day to the end of the to-day.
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
     * the catch below, which logs the error and stops the loading indicator.
     */
    protected void getData(final MyViewHolder holder) {
        // Both texts are "day/month/year" strings; these views are bound only on the precipitation
        // card's holder.
        String startDate = holder.tv_Fromdate.getText().toString();
        String endDate = holder.endDate.getText().toString();
        long fromdate = getUnixTimeFromTime(startDate);
        long toDate = getUnixTime(endDate);
        java.util.Calendar cal1 = java.util.Calendar.getInstance();
        // A relative path handed to ServerRequest together with Common.URL_API; for example, from
        // 1000 and to 2000 give data/<station>/raw/from/1000/to/2000.
        String url = "data/".concat(Common.SELECTED_STATION).concat("/raw").concat("/from").concat("/" + fromdate) + ("/to").concat("/" + toDate);
        Log.d("rainSum   ", url);


        try {
            ServerRequest sr = new ServerRequest(context, Common.URL_API, url, Common.TOKEN_ACCESS);
            sr.makeGetRequest();
            // Only status 200 is parsed. Any other status stops the indicator and shows the
            // server's error text when there is any.
            if (sr.getResponseCode() == 200) {
                String response = sr.getResponseContent();
                JSONObject jsonObj = new JSONObject(response);
                JSONArray data = new JSONArray();

                // Only the "data" key is used. A response without it leaves the empty array, so
                // the sum becomes 0.0.
                Iterator<String> x = jsonObj.keys();

                while(x.hasNext()){
                    String key = x.next();

                    switch (key){
                        case "data":
                            data = parseSensors(jsonObj.optJSONArray(key));
                            break;
                    }
                }
                // An empty series is a valid result of 0.0, not an error. showValue still shows
                // "not available" when no unit was ever found.
                if (data.length() == 0) {
                    aggregatedValue = 0.0;
                } else {
                    parseData(data);
                }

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
            // Parse errors, network failures and badly formed date texts all end here. The
            // indicator is stopped on the UI thread and no value is shown.
            Log.e("SENSOR5", e.toString());
            ((Activity)context).runOnUiThread(() -> stopAnimation());
        }
    }

    /**
     * Returns the "sum" values of the first array element whose integer "group" is 5 and records
     * that element's "unit" in sensorUnit; later elements are ignored. For [{"group":1},
     * {"group":5,"unit":"mm","values":{"sum":["0.2","null","1.0"]}}] it returns
     * ["0.2","null","1.0"] and sets sensorUnit to "mm". With no match it returns an empty array
     * and leaves sensorUnit unchanged.
     */
    protected JSONArray parseSensors(JSONArray sensorsJsonArray) {
        JSONArray sensorRawValues = new JSONArray();
        try {
            for (int i = 0; i < sensorsJsonArray.length(); i++) {
                JSONObject obj = sensorsJsonArray.getJSONObject(i);
                // optInt defaults to 0, so elements without a numeric group never match.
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
     * Rebuilds aggregatedValue as the sum of every entry that is neither empty nor "null" in any
     * letter case; the example array from parseSensors gives 0.2 + 1.0 = 1.2. A value that does
     * not parse as a double ends the loop, and the sum gathered up to that entry remains.
     */
    protected void parseData(JSONArray jsonArray) {
        try {

            // Reset first so a new calculation never adds onto the previous one.
            aggregatedValue = 0.0;

            for (int i = 0; i < jsonArray.length(); i++) {
                String value = jsonArray.getString(i);

                // TextUtils.isEmpty already returns true for null, so a null value is rejected
                // before toLowerCase is reached.
                if (!TextUtils.isEmpty(value) && !TextUtils.equals(value.toLowerCase(), "null") && value != null) {
                    aggregatedValue += Double.parseDouble(value);
                }
            }

        } catch (Exception e) {
            Log.e("SENSOR7", e.toString());
        }
    }

    /**
     * Must run on the UI thread; getData posts it there. Without a unit, no group-5 series was
     * ever found, so a small "not available" text replaces the number and the unit view is hidden.
     * Otherwise the sum is shown in large text with its unit.
     */
    protected void showValue(final MyViewHolder holder) {
        // At most two decimals, with trailing zeros dropped: 1.2 stays "1.2" and 3.14159 becomes
        // "3.14". The separator follows the default locale, which every MyViewHolder constructor
        // sets to Locale.US.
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

    /**
     * Passes the text to Common.showMessage with the adapter's context as the Activity.
     */
    protected void showMessage(String message) {
        if (context != null) {
            if (context != null) {
                Common.showMessage(message, (Activity) context, false);
            }
        }
    }
    /**
     * Locks the activity to its current orientation (1 is portrait, anything else is treated as
     * landscape) and shows the loading indicator. stopAnimation hides the indicator and hands
     * orientation back to the sensor, so every start needs a matching stop.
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
    /**
     * Repeats startAnimation's lock and indicator. getData calls it after parsing and before
     * showValue stops the indicator.
     */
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
     * Also releases the orientation lock set by startAnimation or updateAnimation.
     */
    protected void stopAnimation() {
        AlertClass.stopLoading();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Daily view of either card. It shows the daily container with lineChart by default, then
     * picks one chart. Groups in barChartIds (except sensor code 30741) draw daily bars on
     * barChart, tinting segmentedGroup for group 5 and sbgButton otherwise. Min/max groups draw a
     * temperature line with the daily min/max lists, group 68 uses lineChart2, and all others use
     * lineChart.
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
     * Hourly view of either card. It resets to the hourly container with hourlyLineChart shown and
     * stops there when the row, its group code or its code is null, leaving that chart with its
     * old data. Otherwise bar groups (not 30741) draw on hourlyBarChart, min/max groups draw a
     * temperature line with hourly min and max, group 68 uses hourlyLineChart2, and everything
     * else uses hourlyLineChart.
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
            // Sensor code 666666 and group 37 draw daily bars here as well, which is why
            // createNormalCard hides their resolution toggle.
            if (sensor.getCode().equalsIgnoreCase("666666")||sensor.getGroupCode().equalsIgnoreCase("37")) {
                holder.hourlyLineChart.setVisibility(View.GONE);
                holder.hourlyBarChart.setVisibility(View.VISIBLE);
                GraphData graphData = prepareGraphData(sensor, BarEntry.class, holder.tv_graph_data);
                drawBar(holder.hourlyBarChart, graphData.dailybarEntries, graphData.dailylabels, sensor.getDailyXLable(), holder.tv_graph_data, sensor.getGroupCode(), holder.dialyBtn, holder.sbgButton);
            } else {
                // Group 5 tints the precipitation card's segmentedGroup, and the other bar groups
                // tint the sensor card's sbgButton; both draw the hourly bar entries with hourly
                // labels.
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



    // Builds one colored line per data series, styles each series and the segment tint by group
    // code (and sensor code / channel), and sets up axes, markers and zoom for the line chart.
    protected void drawLine(LineChart lineChart, HashMap<Integer, ArrayList<Entry>> lineEntryMap, final ArrayList<String> dlable, final ArrayList<String> tlable, final TextView title, RadioButton daily, RadioButton hourly, RadioButton rawBtn, String groupCode, SegmentedGroup seg_group, String code, String channel) {
        // Every exception is swallowed here. A group code that is not an integer, or a raw series
        // with fewer than two labels, leaves the chart with whatever was set before the failure.
        try {
            ArrayList<ILineDataSet> lineDatas = new ArrayList<>();
            // The map holds one list per unbroken run, keyed 0..n-1 by prepareGraphData, so the
            // highest key is the run that contains the newest reading. For an empty map, get(-1)
            // returns null, which the check near the end handles.
            ArrayList<Entry> highestVavlue = lineEntryMap.get(lineEntryMap.size() - 1);

            // One LineDataSet per run. Separate datasets make the chart break the line at "null"
            // gaps instead of joining across them.
            for (int i = 0; i <= lineEntryMap.size() - 1; i++) {
                LineDataSet lineDataSet = new LineDataSet(lineEntryMap.get(i), "");
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(true);
                lineDataSet.setLineWidth(1.0f);
                lineDataSet.setCircleRadius(2.0f);
                lineDataSet.setDrawCircleHole(false);

                // The colour depends on the group code, refined by sensor code or channel in a few
                // groups, so every run in one call gets the same colour. The segmented control is
                // tinted to match, with white as its second colour.
                switch (Integer.parseInt(groupCode.trim())) {
                    case 1:
                    case 27:
                    case 30:
                    case 38:
                        lineDataSet.setColor(Color.parseColor("#e31a1c"));
                        lineDataSet.setFillColor(Color.parseColor("#e31a1c"));
                        lineDataSet.setCircleColor(Color.parseColor("#e31a1c"));
                        seg_group.setTintColor(Color.parseColor("#e31a1c"), Color.parseColor("#FFFFFF"));
                        break;
                    case 2:
                        // A specific sensor code within a group is drawn dashed while keeping the
                        // group colour; groups 3, 6, 16 and 66 do the same for their own codes.
                        if (code.equalsIgnoreCase("100001")) {
                            lineDataSet.enableDashedLine(10, 10, 0);
                        }
                        lineDataSet.setColor(Color.parseColor("#eb15e3"));
                        lineDataSet.setFillColor(Color.parseColor("#eb15e3"));
                        lineDataSet.setCircleColor(Color.parseColor("#eb15e3"));
                        seg_group.setTintColor(Color.parseColor("#eb15e3"), Color.parseColor("#FFFFFF"));
                        break;
                    case 3:
                        if (code.equalsIgnoreCase("100016")) {
                            lineDataSet.enableDashedLine(10, 10, 0);
                        }
                        // && binds tighter than ||, so each code/channel pair is a separate
                        // alternative: code "16" with channel "534", or code "34946" with channel
                        // "210", both get the first shade. A pair that is not listed falls to the
                        // last else.
                        if (code.equalsIgnoreCase("16") && channel.equalsIgnoreCase("534") || code.equalsIgnoreCase("34946") && channel.equalsIgnoreCase("210")||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12007") ||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12025")) {
                            lineDataSet.setColor(Color.parseColor("#f6e8c3"));
                            lineDataSet.setFillColor(Color.parseColor("#f6e8c3"));
                            lineDataSet.setCircleColor(Color.parseColor("#f6e8c3"));
                            seg_group.setTintColor(Color.parseColor("#f6e8c3"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("16") && channel.equalsIgnoreCase("535") || code.equalsIgnoreCase("34946") && channel.equalsIgnoreCase("211")||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12008")||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12026")) {
                            lineDataSet.setColor(Color.parseColor("#dfc27d"));
                            lineDataSet.setFillColor(Color.parseColor("#dfc27d"));
                            lineDataSet.setCircleColor(Color.parseColor("#dfc27d"));
                            seg_group.setTintColor(Color.parseColor("#dfc27d"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("16") && channel.equalsIgnoreCase("536")|| code.equalsIgnoreCase("34946") && channel.equalsIgnoreCase("212") ||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12009")||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12027")) {
                            lineDataSet.setColor(Color.parseColor("#B2912F"));
                            lineDataSet.setFillColor(Color.parseColor("#B2912F"));
                            lineDataSet.setCircleColor(Color.parseColor("#B2912F"));
                            seg_group.setTintColor(Color.parseColor("#B2912F"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("16") && channel.equalsIgnoreCase("537")|| code.equalsIgnoreCase("34946") && channel.equalsIgnoreCase("213") ||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12010")||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12028")) {
                            lineDataSet.setColor(Color.parseColor("#bf812d"));
                            lineDataSet.setFillColor(Color.parseColor("#bf812d"));
                            lineDataSet.setCircleColor(Color.parseColor("#bf812d"));
                            seg_group.setTintColor(Color.parseColor("#bf812d"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("16") && channel.equalsIgnoreCase("538") || code.equalsIgnoreCase("34946") && channel.equalsIgnoreCase("214")||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12011")||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12029")) {
                            lineDataSet.setColor(Color.parseColor("#b35806"));
                            lineDataSet.setFillColor(Color.parseColor("#b35806"));
                            lineDataSet.setCircleColor(Color.parseColor("#b35806"));
                            seg_group.setTintColor(Color.parseColor("#b35806"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("16") && channel.equalsIgnoreCase("539")|| code.equalsIgnoreCase("34946") && channel.equalsIgnoreCase("215") ||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12012")||code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12030")) {
                            lineDataSet.setColor(Color.parseColor("#8c510a"));
                            lineDataSet.setFillColor(Color.parseColor("#8c510a"));
                            lineDataSet.setCircleColor(Color.parseColor("#8c510a"));
                            seg_group.setTintColor(Color.parseColor("#8c510a"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12031")||code.equalsIgnoreCase("34946") && channel.equalsIgnoreCase("216")) {
                            lineDataSet.setColor(Color.parseColor("#993404"));
                            lineDataSet.setFillColor(Color.parseColor("#993404"));
                            lineDataSet.setCircleColor(Color.parseColor("#993404"));
                            seg_group.setTintColor(Color.parseColor("#993404"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12032")||code.equalsIgnoreCase("34946") && channel.equalsIgnoreCase("217")) {
                            lineDataSet.setColor(Color.parseColor("#662506"));
                            lineDataSet.setFillColor(Color.parseColor("#662506"));
                            lineDataSet.setCircleColor(Color.parseColor("#662506"));
                            seg_group.setTintColor(Color.parseColor("#662506"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12033")) {
                            lineDataSet.setColor(Color.parseColor("#543005"));
                            lineDataSet.setFillColor(Color.parseColor("#543005"));
                            lineDataSet.setCircleColor(Color.parseColor("#543005"));
                            seg_group.setTintColor(Color.parseColor("#543005"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12034")) {
                            lineDataSet.setColor(Color.parseColor("#878787"));
                            lineDataSet.setFillColor(Color.parseColor("#878787"));
                            lineDataSet.setCircleColor(Color.parseColor("#878787"));
                            seg_group.setTintColor(Color.parseColor("#878787"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12035")) {
                            lineDataSet.setColor(Color.parseColor("#4d4d4d"));
                            lineDataSet.setFillColor(Color.parseColor("#4d4d4d"));
                            lineDataSet.setCircleColor(Color.parseColor("#4d4d4d"));
                            seg_group.setTintColor(Color.parseColor("#4d4d4d"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("17153") && channel.equalsIgnoreCase("12036")) {
                            lineDataSet.setColor(Color.parseColor("#353131"));
                            lineDataSet.setFillColor(Color.parseColor("#353131"));
                            lineDataSet.setCircleColor(Color.parseColor("#353131"));
                            seg_group.setTintColor(Color.parseColor("#353131"), Color.parseColor("#FFFFFF"));
                        } else {
                            lineDataSet.setColor(Color.parseColor("#662506"));
                            lineDataSet.setFillColor(Color.parseColor("#662506"));
                            lineDataSet.setCircleColor(Color.parseColor("#662506"));
                            seg_group.setTintColor(Color.parseColor("#662506"), Color.parseColor("#FFFFFF"));
                        }
                        break;

                    case 4:
                        lineDataSet.setColor(Color.parseColor("#f6d82b"));
                        lineDataSet.setFillColor(Color.parseColor("#f6d82b"));
                        lineDataSet.setCircleColor(Color.parseColor("#f6d82b"));
                        if (code.equalsIgnoreCase("100002")) {
                            lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.diagonal_line));
                        }
                        seg_group.setTintColor(Color.parseColor("#f6d82b"), Color.parseColor("#FFFFFF"));
                        break;
                    case 5:
                        lineDataSet.setColor(Color.parseColor("#1f78b4"));
                        lineDataSet.setFillColor(Color.parseColor("#1f78b4"));
                        lineDataSet.setCircleColor(Color.parseColor("#1f78b4"));
                        seg_group.setTintColor(Color.parseColor("#1f78b4"), Color.parseColor("#FFFFFF"));
                        break;
                    case 6:
                        if (code.equalsIgnoreCase("100005")) {
                            lineDataSet.enableDashedLine(10, 10, 0);
                        }
                        lineDataSet.setColor(Color.parseColor("#2E7D32"));
                        lineDataSet.setFillColor(Color.parseColor("#2E7D32"));
                        lineDataSet.setCircleColor(Color.parseColor("#2E7D32"));
                        seg_group.setTintColor(Color.parseColor("#2E7D32"), Color.parseColor("#FFFFFF"));
                        break;
                    case 7:
                        lineDataSet.setColor(Color.parseColor("#b15928"));
                        lineDataSet.setFillColor(Color.parseColor("#b15928"));
                        lineDataSet.setCircleColor(Color.parseColor("#b15928"));
                        seg_group.setTintColor(Color.parseColor("#b15928"), Color.parseColor("#FFFFFF"));
                        break;
                    case 8:
                        lineDataSet.setColor(Color.parseColor("#6a3d9a"));
                        lineDataSet.setFillColor(Color.parseColor("#6a3d9a"));
                        lineDataSet.setCircleColor(Color.parseColor("#6a3d9a"));
                        seg_group.setTintColor(Color.parseColor("#6a3d9a"), Color.parseColor("#FFFFFF"));
                        break;
                    case 9:
                    case 11:
                    case 37:
                    case 666666:
                        lineDataSet.setColor(Color.parseColor("#ff7f00"));
                        lineDataSet.setFillColor(Color.parseColor("#ff7f00"));
                        lineDataSet.setCircleColor(Color.parseColor("#ff7f00"));
                        seg_group.setTintColor(Color.parseColor("#ff7f00"), Color.parseColor("#FFFFFF"));
                        break;
                    case 10:
                    case 45:
                        lineDataSet.setColor(Color.parseColor("#cab2d6"));
                        lineDataSet.setFillColor(Color.parseColor("#cab2d6"));
                        lineDataSet.setCircleColor(Color.parseColor("#cab2d6"));
                        seg_group.setTintColor(Color.parseColor("#cab2d6"), Color.parseColor("#FFFFFF"));
                        break;
                    case 12:
                    case 22:
                    case 48:
                    case 59:
                        lineDataSet.setColor(Color.parseColor("#33a02c"));
                        lineDataSet.setFillColor(Color.parseColor("#33a02c"));
                        lineDataSet.setCircleColor(Color.parseColor("#33a02c"));
                        seg_group.setTintColor(Color.parseColor("#33a02c"), Color.parseColor("#FFFFFF"));
                        break;
                    case 13:
                    case 29:
                    case 46:
                    case 53:
                        lineDataSet.setColor(Color.parseColor("#1a1a1a"));
                        lineDataSet.setFillColor(Color.parseColor("#1a1a1a"));
                        lineDataSet.setCircleColor(Color.parseColor("#1a1a1a"));
                        seg_group.setTintColor(Color.parseColor("#1a1a1a"), Color.parseColor("#FFFFFF"));
                        break;
                    case 14:
                    case 21:
                        lineDataSet.setColor(Color.parseColor("#b2df8a"));
                        lineDataSet.setFillColor(Color.parseColor("#b2df8a"));
                        lineDataSet.setCircleColor(Color.parseColor("#b2df8a"));
                        seg_group.setTintColor(Color.parseColor("#b2df8a"), Color.parseColor("#FFFFFF"));
                        break;
                    case 15:
                        if (code.equalsIgnoreCase("34992")) {
                            lineDataSet.setColor(Color.parseColor("#C51B7D"));
                            lineDataSet.setFillColor(Color.parseColor("#C51B7D"));
                            lineDataSet.setCircleColor(Color.parseColor("#C51B7D"));
                            seg_group.setTintColor(Color.parseColor("#C51B7D"), Color.parseColor("#FFFFFF"));
                        } else {
                            lineDataSet.setColor(Color.parseColor("#543005"));
                            lineDataSet.setFillColor(Color.parseColor("#543005"));
                            lineDataSet.setCircleColor(Color.parseColor("#543005"));
                            seg_group.setTintColor(Color.parseColor("#543005"), Color.parseColor("#FFFFFF"));
                        }
                        break;
                    case 16:
                        if (code.equalsIgnoreCase("100143")) {
                            lineDataSet.enableDashedLine(10, 10, 0);
                        }
                        // Color.alpha(0) is 0, a fully transparent colour, so group 16 draws no
                        // visible line; only the black circles and fill remain.
                        lineDataSet.setColor(Color.alpha(0));
                        lineDataSet.setFillColor(Color.parseColor("#000000"));
                        lineDataSet.setCircleColor(Color.parseColor("#000000"));
                        seg_group.setTintColor(Color.parseColor("#000000"), Color.parseColor("#FFFFFF"));
                        break;
                    case 17:
                    case 28:
                    case 39:
                    case 40:
                    case 67:
                        lineDataSet.setColor(Color.parseColor("#a6cee3"));
                        lineDataSet.setFillColor(Color.parseColor("#a6cee3"));
                        lineDataSet.setCircleColor(Color.parseColor("#a6cee3"));
                        seg_group.setTintColor(Color.parseColor("#a6cee3"), Color.parseColor("#FFFFFF"));
                        break;
                    case 26:
                        lineDataSet.setColor(Color.parseColor("#f6d82b"));
                        lineDataSet.setFillColor(Color.parseColor("#f6d82b"));
                        lineDataSet.setCircleColor(Color.parseColor("#f6d82b"));
                        seg_group.setTintColor(Color.parseColor("#f6d82b"), Color.parseColor("#FFFFFF"));
                        break;
                    case 74:
                        lineDataSet.setColor(Color.parseColor("#a2a9ac"));
                        lineDataSet.setFillColor(Color.parseColor("#a2a9ac"));
                        lineDataSet.setCircleColor(Color.parseColor("#a2a9ac"));
                        seg_group.setTintColor(Color.parseColor("#a2a9ac"), Color.parseColor("#FFFFFF"));
                        break;
                    case 75:
                        lineDataSet.setColor(Color.parseColor("#E7D234"));
                        lineDataSet.setFillColor(Color.parseColor("#E7D234"));
                        lineDataSet.setCircleColor(Color.parseColor("#E7D234"));
                        seg_group.setTintColor(Color.parseColor("#E7D234"), Color.parseColor("#FFFFFF"));
                        break;
                    case 35:
                    case 41:
                    case 49:
                    case 69:
                        lineDataSet.setColor(Color.parseColor("#4d4d4d"));
                        lineDataSet.setFillColor(Color.parseColor("#4d4d4d"));
                        lineDataSet.setCircleColor(Color.parseColor("#4d4d4d"));
                        seg_group.setTintColor(Color.parseColor("#4d4d4d"), Color.parseColor("#FFFFFF"));
                        break;
                    case 43:
                        lineDataSet.setColor(Color.parseColor("#fde0dd"));
                        lineDataSet.setFillColor(Color.parseColor("#fde0dd"));
                        lineDataSet.setCircleColor(Color.parseColor("#fde0dd"));
                        seg_group.setTintColor(Color.parseColor("#fde0dd"), Color.parseColor("#FFFFFF"));
                        break;
                    case 51:
                        lineDataSet.setColor(Color.parseColor("#bababa"));
                        lineDataSet.setFillColor(Color.parseColor("#bababa"));
                        lineDataSet.setCircleColor(Color.parseColor("#bababa"));
                        seg_group.setTintColor(Color.parseColor("#bababa"), Color.parseColor("#FFFFFF"));
                        break;
                    case 68:
                        lineDataSet.setColor(Color.parseColor("#9f9def"));
                        lineDataSet.setFillColor(Color.parseColor("#9f9def"));
                        lineDataSet.setCircleColor(Color.parseColor("#9f9def"));
                        seg_group.setTintColor(Color.parseColor("#9f9def"), Color.parseColor("#FFFFFF"));
                        break;
                    case 70:
                        lineDataSet.setColor(Color.parseColor("#6f6eba"));
                        lineDataSet.setFillColor(Color.parseColor("#6f6eba"));
                        lineDataSet.setCircleColor(Color.parseColor("#6f6eba"));
                        seg_group.setTintColor(Color.parseColor("#6f6eba"), Color.parseColor("#FFFFFF"));
                        break;
                    case 71:
                        lineDataSet.setColor(Color.parseColor("#D9534F"));
                        lineDataSet.setFillColor(Color.parseColor("#D9534F"));
                        lineDataSet.setCircleColor(Color.parseColor("#D9534F"));
                        seg_group.setTintColor(Color.parseColor("#D9534F"), Color.parseColor("#FFFFFF"));
                        break;
                    case 25:
                        // Same precedence as in group 3. Code "19969" with one of the listed
                        // channels, or code "34944" with its channel, selects each shade, and
                        // unlisted pairs use #b5d0e5.
                        if (code.equalsIgnoreCase("19969")&&(channel.equalsIgnoreCase("12001")||channel.equalsIgnoreCase("520"))||code.equalsIgnoreCase("34944") && channel.equalsIgnoreCase("178")) {
                            lineDataSet.setColor(Color.parseColor("#fdbf6f"));
                            lineDataSet.setFillColor(Color.parseColor("#fdbf6f"));
                            lineDataSet.setCircleColor(Color.parseColor("#fdbf6f"));
                            seg_group.setTintColor(Color.parseColor("#fdbf6f"), Color.parseColor("#FFFFFF"));
                        }else if (code.equalsIgnoreCase("19969")&&(channel.equalsIgnoreCase("12002")||channel.equalsIgnoreCase("521"))||code.equalsIgnoreCase("34944") && channel.equalsIgnoreCase("179")) {
                            lineDataSet.setColor(Color.parseColor("#d9ef8b"));
                            lineDataSet.setFillColor(Color.parseColor("#d9ef8b"));
                            lineDataSet.setCircleColor(Color.parseColor("#d9ef8b"));
                            seg_group.setTintColor(Color.parseColor("#d9ef8b"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("19969")&&(channel.equalsIgnoreCase("12003")||channel.equalsIgnoreCase("522"))||code.equalsIgnoreCase("34944") && channel.equalsIgnoreCase("180")) {
                            lineDataSet.setColor(Color.parseColor("#b2df8a"));
                            lineDataSet.setFillColor(Color.parseColor("#b2df8a"));
                            lineDataSet.setCircleColor(Color.parseColor("#b2df8a"));
                            seg_group.setTintColor(Color.parseColor("#b2df8a"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("19969")&&(channel.equalsIgnoreCase("12004")||channel.equalsIgnoreCase("523"))||code.equalsIgnoreCase("34944") && channel.equalsIgnoreCase("181")) {
                            lineDataSet.setColor(Color.parseColor("#66bd63"));
                            lineDataSet.setFillColor(Color.parseColor("#66bd63"));
                            lineDataSet.setCircleColor(Color.parseColor("#66bd63"));
                            seg_group.setTintColor(Color.parseColor("#66bd63"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("19969")&&(channel.equalsIgnoreCase("12005")||channel.equalsIgnoreCase("524"))||code.equalsIgnoreCase("34944") && channel.equalsIgnoreCase("182")) {
                            lineDataSet.setColor(Color.parseColor("#b5d0e5"));
                            lineDataSet.setFillColor(Color.parseColor("#b5d0e5"));
                            lineDataSet.setCircleColor(Color.parseColor("#b5d0e5"));
                            seg_group.setTintColor(Color.parseColor("#b5d0e5"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("19969")&&(channel.equalsIgnoreCase("12006")||channel.equalsIgnoreCase("525"))||code.equalsIgnoreCase("34944") && channel.equalsIgnoreCase("183")) {
                            lineDataSet.setColor(Color.parseColor("#689ac8"));
                            lineDataSet.setFillColor(Color.parseColor("#689ac8"));
                            lineDataSet.setCircleColor(Color.parseColor("#689ac8"));
                            seg_group.setTintColor(Color.parseColor("#689ac8"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("19969")&&channel.equalsIgnoreCase("12007")||code.equalsIgnoreCase("34944") && channel.equalsIgnoreCase("184")) {
                            lineDataSet.setColor(Color.parseColor("#1f78b4"));
                            lineDataSet.setFillColor(Color.parseColor("#1f78b4"));
                            lineDataSet.setCircleColor(Color.parseColor("#1f78b4"));
                            seg_group.setTintColor(Color.parseColor("#1f78b4"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("19969")&&channel.equalsIgnoreCase("12008")) {
                            lineDataSet.setColor(Color.parseColor("#2166ac"));
                            lineDataSet.setFillColor(Color.parseColor("#2166ac"));
                            lineDataSet.setCircleColor(Color.parseColor("#2166ac"));
                            seg_group.setTintColor(Color.parseColor("#2166ac"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("19969")&&channel.equalsIgnoreCase("12009")||code.equalsIgnoreCase("34944") && channel.equalsIgnoreCase("185")) {
                            lineDataSet.setColor(Color.parseColor("#313695"));
                            lineDataSet.setFillColor(Color.parseColor("#313695"));
                            lineDataSet.setCircleColor(Color.parseColor("#313695"));
                            seg_group.setTintColor(Color.parseColor("#313695"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("19969")&&channel.equalsIgnoreCase("12010")) {
                            lineDataSet.setColor(Color.parseColor("#053061"));
                            lineDataSet.setFillColor(Color.parseColor("#053061"));
                            lineDataSet.setCircleColor(Color.parseColor("#053061"));
                            seg_group.setTintColor(Color.parseColor("#053061"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("19969")&&channel.equalsIgnoreCase("12011")) {
                            lineDataSet.setColor(Color.parseColor("#4d4d4d"));
                            lineDataSet.setFillColor(Color.parseColor("#4d4d4d"));
                            lineDataSet.setCircleColor(Color.parseColor("#4d4d4d"));
                            seg_group.setTintColor(Color.parseColor("#4d4d4d"), Color.parseColor("#FFFFFF"));
                        } else if (code.equalsIgnoreCase("19969")&&channel.equalsIgnoreCase("12012")) {
                            lineDataSet.setColor(Color.parseColor("#353131"));
                            lineDataSet.setFillColor(Color.parseColor("#353131"));
                            lineDataSet.setCircleColor(Color.parseColor("#353131"));
                            seg_group.setTintColor(Color.parseColor("#353131"), Color.parseColor("#FFFFFF"));
                        } else {
                            lineDataSet.setColor(Color.parseColor("#b5d0e5"));
                            lineDataSet.setFillColor(Color.parseColor("#b5d0e5"));
                            lineDataSet.setCircleColor(Color.parseColor("#b5d0e5"));
                            seg_group.setTintColor(Color.parseColor("#b5d0e5"), Color.parseColor("#FFFFFF"));
                        }

                        break;
                    case 66:
                        if (code.equalsIgnoreCase("116393")) {
                            lineDataSet.enableDashedLine(10, 10, 0);
                        }
                        lineDataSet.setColor(Color.parseColor("#8BC34A"));
                        lineDataSet.setFillColor(Color.parseColor("#8BC34A"));
                        lineDataSet.setCircleColor(Color.parseColor("#8BC34A"));
                        seg_group.setTintColor(Color.parseColor("#8BC34A"), Color.parseColor("#FFFFFF"));
                        break;

                    default:
                        lineDataSet.setColor(Color.parseColor("#1f78b4"));
                        lineDataSet.setFillColor(Color.parseColor("#1f78b4"));
                        lineDataSet.setCircleColor(Color.parseColor("#1f78b4"));
                        seg_group.setTintColor(Color.parseColor("#1f78b4"), Color.parseColor("#FFFFFF"));
                        break;
                }
                // Fill is turned on after colouring, so the area under each run uses that run's
                // fill colour.
                lineDataSet.setDrawFilled(true);
                lineDatas.add(lineDataSet);
            }
            // Builds two-line axis labels. A label "<first part> <time>" becomes
            // DetailsFragment.daylablearry of the first part, a newline, then the first five
            // characters of the time, so "13:45:00" contributes "13:45". Labels without a space
            // get a blank second line, and a time part shorter than five characters throws.
            final ArrayList<String> dxlable = new ArrayList<>();
            for (int i = 0; i < tlable.size(); i++) {
                if (tlable.get(i).contains(" ")) {
                    String timestring = tlable.get(i).split(" ")[1].substring(0, 5);
                    String dayssstring = DetailsFragment.daylablearry(tlable.get(i).split(" ")[0]);
                    dxlable.add(dayssstring + "\n" + timestring);
                } else {
                    String dayssstring = DetailsFragment.daylablearry(tlable.get(i));
                    dxlable.add(dayssstring + "\n" + " ");
                }
            }

            LineData lineData = new LineData(lineDatas);
            lineChart.setData(lineData);
            // Tapping a point writes its y value into the title view. Group 16 adds the text from
            // DetailsFragment.convertDegreesToDirection in front of the value. The tap also swaps
            // in a marker built on the unformatted tlable list.
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    String selectedValue = String.valueOf(e.getY());
                    if (groupCode.equalsIgnoreCase("16")) {
                        String direction = DetailsFragment.convertDegreesToDirection((int) e.getY());
                        selectedValue = direction + " " + e.getY();
                        setSnackBar(title, selectedValue);
                    } else {
                        setSnackBar(title, selectedValue);
                    }
                    CustomMarkerView mv = new CustomMarkerView(context, R.layout.custom_marker_view, tlable);
                    lineChart.setMarkerView(mv);

                }

                @Override
                public void onNothingSelected() {

                }
            });
            lineChart.setDragEnabled(true);
            lineChart.setScaleEnabled(true);
            lineChart.setScaleXEnabled(true);
            lineChart.setScaleYEnabled(true);
            lineChart.setDragEnabled(true);
            lineChart.getDescription().setEnabled(false);
            lineChart.setDrawBorders(false);
            lineChart.setPinchZoom(false);
            lineChart.getLegend().setEnabled(false);
            lineChart.setClipChildren(false);
            lineChart.setClipToPadding(false);
            // zoomOut and fitScreen clear any zoom left from a previous bind before the new
            // viewport limits below are applied.
            lineChart.zoomOut();
            lineChart.fitScreen();
            lineChart.getAxisLeft().setStartAtZero(false);
            lineChart.animateXY(2000, 2000);
            // range controls how far the raw view may zoom out: 0 for daily, 11 for hourly, and
            // for raw 360 divided by Common.timeDifference of the first two labels, minus one. If
            // that returns "15", range is 360 / 15 - 1 = 23, and the visible maximum set at the
            // end becomes 23 * 6 = 138 points. A difference of "0" throws ArithmeticException,
            // which the outer catch swallows.
            int range = 0;
            if (daily.isChecked()) {
                range = 0;
            } else if (hourly.isChecked()) {
                range = 11;
            } else {
                // Fewer than two labels throws IndexOutOfBoundsException here. The outer catch
                // swallows it, so the axis setup below is skipped.
                String firsttimelable = tlable.get(0);
                String secondtimelable = tlable.get(1);
                String timediff = Common.timeDifference(secondtimelable, firsttimelable);
                if (timediff != "") {
                    int diff = Integer.parseInt(timediff);
                    range = 360 / diff - 1;
                }
            }

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGridColor(Color.LTGRAY);
            xAxis.setAvoidFirstLastClipping(false);
            // Non-daily views force 12 evenly spread labels taken from dxlable; daily views force
            // 7 labels from dlable. Both formatters return an empty string for index 0, the last
            // index, anything past the list and negative values, so with 5 labels only indices 1
            // to 3 get text.
            if (!daily.isChecked()) {
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (dxlable.size() > 0) {
                            if (value >= dxlable.size()) {
                                return "";
                            } else if (value == 0) {
                                return "";
                            } else if (value == dxlable.size() - 1) {
                                return "";
                            } else {
                                int index = (int) value;
                                if (index < 0) {
                                    return "";
                                } else {
                                    return dxlable.get((int) value);
                                }

                            }
                        }
                        return "";
                    }

                });
            } else {
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (dlable.size() > 0) {
                            if (value >= dlable.size()) {
                                return "";
                            } else if (value == 0) {
                                return "";
                            } else if (value == -1) {
                                return "";
                            } else if (value == dlable.size() - 1) {
                                return "";
                            } else {
                                int index = (int) value;
                                if (index < 0) {
                                    return "";
                                } else {
                                    return dlable.get((int) value);
                                }

                            }

                        }
                        return "";
                    }
                });
            }

            YAxis y = lineChart.getAxisLeft();
            YAxis rightAxis = lineChart.getAxisRight();
            rightAxis.setEnabled(false);
            y.setGridColor(Color.LTGRAY);
            // Shows the newest reading of the last run in the title view, with direction text for
            // group 16, and centres the view near it. A missing or empty last run leaves the title
            // as it was.
            if (highestVavlue != null) {
                if (highestVavlue.size() > 0) {
                    if (groupCode.equalsIgnoreCase("16")) {
                        String direction = DetailsFragment.convertDegreesToDirection((int) highestVavlue.get(highestVavlue.size() - 1).getY());
                        String value = direction + " " + highestVavlue.get(highestVavlue.size() - 1).getY();
                        setSnackBar(title, value);
                        lineChart.centerViewTo(highestVavlue.size() - 1, highestVavlue.get(highestVavlue.size() - 1).getY(), y.getAxisDependency());
                    } else {
                        String value = String.valueOf(highestVavlue.get(highestVavlue.size() - 1).getY());
                        setSnackBar(title, value);
                        lineChart.centerViewTo(highestVavlue.size() - 1, highestVavlue.get(highestVavlue.size() - 1).getY(), y.getAxisDependency());
                    }
                }
            }
            // Until a point is tapped, the marker has no labels; onValueSelected replaces it with
            // one that has them.
            ArrayList<String> customlable = new ArrayList<>();
            CustomMarkerView mv = new CustomMarkerView(context, R.layout.custom_marker_view, customlable);
            lineChart.setMarkerView(mv);
            // A bottom offset of 20 leaves room for the two-line x labels. The custom renderer is
            // built with the left-axis transformer.
            lineChart.setExtraOffsets(0, 0, 0, 20);
            lineChart.setXAxisRenderer(new CustomXAxisRenderer(lineChart.getViewPortHandler(),
                    lineChart.getXAxis(), lineChart.getTransformer(YAxis.AxisDependency.LEFT)));
            // Hourly caps the visible x range at 130 points and raw at range * 6. Daily sets no
            // cap, so the whole series fits on screen.
            if (hourly.isChecked()) {
                lineChart.setVisibleXRangeMaximum(130f);
            } else if (rawBtn.isChecked()) {
                int finalRange = range;
                lineChart.setVisibleXRangeMaximum((float) finalRange * 6);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Draws like drawLine and also fills the min and max texts. Each run of lineEntryMap becomes
     * one coloured dataset, and x labels are made two-line from xlable. min and max show the
     * entries of minlist and maxList at the tapped x index, or at their last index after drawing
     * and when a selection is cleared. The palette is a separate copy, so a colour change must be
     * made in drawLine, drawBar and here; for group 666666 the line is #ff7f00 but the control
     * tint is #E7D234. Exceptions are swallowed, leaving the chart partly set up.
     */
    protected void drawTemparatureLine(final LineChart lineChart, final HashMap<Integer, ArrayList<Entry>> lineEntryMap,
                                       final ArrayList<String> lable, final ArrayList<String> xlable, final TextView title, final TextView min, final TextView max, final ArrayList<String> minlist,
                                       final ArrayList<String> maxList, RadioButton dailyBtn, RadioButton hourlybtn,RadioButton rawBtn, String groupCode, SegmentedGroup segmentedGroup,String code)
    {
        try {
            ArrayList<ILineDataSet> sets = new ArrayList<>();
            // Every run gets the same colour; the datasets stay separate so lines break at gaps.
            for (int i = 0; i < lineEntryMap.size(); i++) {
                LineDataSet dataset = new LineDataSet(lineEntryMap.get(i), "");
                dataset.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataset.setDrawValues(false);
                dataset.setDrawCircles(true);
                dataset.setLineWidth(1f);//line thickness
                dataset.setCircleRadius(2f);
                dataset.setDrawCircleHole(false);
                dataset.setDrawFilled(true);
                // colour the series and tint the segmented control by sensor group
                switch (Integer.parseInt(groupCode.trim())) {
                    case 1:
                        if(code.equalsIgnoreCase("100000"))
                        {
                            dataset.enableDashedLine(10, 10, 0);
                        }
                        dataset.setColor(Color.parseColor("#e31a1c"));
                        dataset.setFillColor(Color.parseColor("#e31a1c"));
                        dataset.setCircleColor(Color.parseColor("#e31a1c"));
                        segmentedGroup.setTintColor(Color.parseColor("#e31a1c"), Color.parseColor("#FFFFFF"));
                        break;
                    case 2:
                        dataset.setColor(Color.parseColor("#eb15e3"));
                        dataset.setFillColor(Color.parseColor("#eb15e3"));
                        dataset.setCircleColor(Color.parseColor("#eb15e3"));

                        segmentedGroup.setTintColor(Color.parseColor("#eb15e3"), Color.parseColor("#FFFFFF"));
                        break;
                    case 3:
                        if(code.equalsIgnoreCase("100016"))
                        {
                            dataset.enableDashedLine(10, 10, 0);
                        }
                        dataset.setColor(Color.parseColor("#662506"));
                        dataset.setFillColor(Color.parseColor("#662506"));
                        dataset.setCircleColor(Color.parseColor("#662506"));

                        segmentedGroup.setTintColor(Color.parseColor("#662506"), Color.parseColor("#FFFFFF"));
                        break;
                    case 5:
                        dataset.setColor(Color.parseColor("#1f78b4"));
                        dataset.setFillColor(Color.parseColor("#1f78b4"));
                        dataset.setCircleColor(Color.parseColor("#1f78b4"));

                        segmentedGroup.setTintColor(Color.parseColor("#1f78b4"), Color.parseColor("#FFFFFF"));
                        break;
                    case 6:
                        dataset.setColor(Color.parseColor("#2E7D32"));
                        dataset.setFillColor(Color.parseColor("#2E7D32"));
                        dataset.setCircleColor(Color.parseColor("#2E7D32"));

                        segmentedGroup.setTintColor(Color.parseColor("#2E7D32"), Color.parseColor("#FFFFFF"));
                        break;
                    case 74:
                        dataset.setColor(Color.parseColor("#a2a9ac"));
                        dataset.setFillColor(Color.parseColor("#a2a9ac"));
                        dataset.setCircleColor(Color.parseColor("#a2a9ac"));

                        segmentedGroup.setTintColor(Color.parseColor("#a2a9ac"), Color.parseColor("#FFFFFF"));
                        break;
                    case 25:
                        dataset.setColor(Color.parseColor("#b5d0e5"));
                        dataset.setFillColor(Color.parseColor("#b5d0e5"));
                        dataset.setCircleColor(Color.parseColor("#b5d0e5"));

                        segmentedGroup.setTintColor(Color.parseColor("#b5d0e5"), Color.parseColor("#FFFFFF"));
                        break;
                    case 13:
                        dataset.setColor(Color.parseColor("#1a1a1a"));
                        dataset.setFillColor(Color.parseColor("#1a1a1a"));
                        dataset.setCircleColor(Color.parseColor("#1a1a1a"));

                        segmentedGroup.setTintColor(Color.parseColor("#1a1a1a"), Color.parseColor("#FFFFFF"));
                        break;
                    case 7:
                        dataset.setColor(Color.parseColor("#b15928"));
                        dataset.setFillColor(Color.parseColor("#b15928"));
                        dataset.setCircleColor(Color.parseColor("#b15928"));

                        segmentedGroup.setTintColor(Color.parseColor("#b15928"), Color.parseColor("#FFFFFF"));
                        break;
                    case 10:
                    case 45:
                        dataset.setColor(Color.parseColor("#cab2d6"));
                        dataset.setFillColor(Color.parseColor("#cab2d6"));
                        dataset.setCircleColor(Color.parseColor("#cab2d6"));

                        segmentedGroup.setTintColor(Color.parseColor("#cab2d6"), Color.parseColor("#FFFFFF"));
                        break;
                    case 8:
                        dataset.setColor(Color.parseColor("#6a3d9a"));
                        dataset.setFillColor(Color.parseColor("#6a3d9a"));
                        dataset.setCircleColor(Color.parseColor("#6a3d9a"));

                        segmentedGroup.setTintColor(Color.parseColor("#6a3d9a"), Color.parseColor("#FFFFFF"));
                        break;
                    case 17:
                    case 28:
                    case 39:
                    case 40:
                    case 67:
                        dataset.setColor(Color.parseColor("#a6cee3"));
                        dataset.setFillColor(Color.parseColor("#a6cee3"));
                        dataset.setCircleColor(Color.parseColor("#a6cee3"));

                        segmentedGroup.setTintColor(Color.parseColor("#a6cee3"), Color.parseColor("#FFFFFF"));
                        break;
                    case 14:
                        dataset.setColor(Color.parseColor("#b2df8a"));
                        dataset.setFillColor(Color.parseColor("#b2df8a"));
                        dataset.setCircleColor(Color.parseColor("#b2df8a"));

                        segmentedGroup.setTintColor(Color.parseColor("#b2df8a"), Color.parseColor("#FFFFFF"));
                        break;
                    case 12:
                    case 22:
                    case 48:
                    case 59:
                        dataset.setColor(Color.parseColor("#33a02c"));
                        dataset.setFillColor(Color.parseColor("#33a02c"));
                        dataset.setCircleColor(Color.parseColor("#33a02c"));

                        segmentedGroup.setTintColor(Color.parseColor("#33a02c"), Color.parseColor("#FFFFFF"));
                        break;
                    case 21:
                        dataset.setColor(Color.parseColor("#b2df8a"));
                        dataset.setFillColor(Color.parseColor("#b2df8a"));
                        dataset.setCircleColor(Color.parseColor("#b2df8a"));

                        segmentedGroup.setTintColor(Color.parseColor("#b2df8a"), Color.parseColor("#FFFFFF"));
                        break;
                    case 15:
                        if (code.equalsIgnoreCase("34992")) {
                            dataset.setColor(Color.parseColor("#C51B7D"));
                            dataset.setFillColor(Color.parseColor("#C51B7D"));
                            dataset.setCircleColor(Color.parseColor("#C51B7D"));
                            segmentedGroup.setTintColor(Color.parseColor("#C51B7D"), Color.parseColor("#FFFFFF"));
                        } else {
                            dataset.setColor(Color.parseColor("#543005"));
                            dataset.setFillColor(Color.parseColor("#543005"));
                            dataset.setCircleColor(Color.parseColor("#543005"));
                            segmentedGroup.setTintColor(Color.parseColor("#543005"), Color.parseColor("#FFFFFF"));
                        }
                        break;
                    case 53:
                    case 29:
                    case 46:
                        dataset.setColor(Color.parseColor("#1a1a1a"));
                        dataset.setFillColor(Color.parseColor("#1a1a1a"));
                        dataset.setCircleColor(Color.parseColor("#1a1a1a"));
                        segmentedGroup.setTintColor(Color.parseColor("#1a1a1a"), Color.parseColor("#FFFFFF"));
                        break;
                    case 43:
                        dataset.setColor(Color.parseColor("#fde0dd"));
                        dataset.setFillColor(Color.parseColor("#fde0dd"));
                        dataset.setCircleColor(Color.parseColor("#fde0dd"));
                        segmentedGroup.setTintColor(Color.parseColor("#fde0dd"), Color.parseColor("#FFFFFF"));
                        break;
                    case 70:
                        dataset.setColor(Color.parseColor("#6f6eba"));
                        dataset.setFillColor(Color.parseColor("#6f6eba"));
                        dataset.setCircleColor(Color.parseColor("#6f6eba"));
                        segmentedGroup.setTintColor(Color.parseColor("#6f6eba"), Color.parseColor("#FFFFFF"));
                        break;
                    case 66:
                        dataset.setColor(Color.parseColor("#8BC34A"));
                        dataset.setFillColor(Color.parseColor("#8BC34A"));
                        dataset.setCircleColor(Color.parseColor("#8BC34A"));
                        segmentedGroup.setTintColor(Color.parseColor("#8BC34A"), Color.parseColor("#FFFFFF"));
                        break;
                    case 16:
                        dataset.setColor(Color.alpha(0));
                        dataset.setFillColor(Color.parseColor("#000000"));
                        dataset.setCircleColor(Color.parseColor("#000000"));
                        segmentedGroup.setTintColor(Color.parseColor("#000000"), Color.parseColor("#FFFFFF"));
                        break;
                    case 27:
                    case 30:
                    case 38:
                        dataset.setColor(Color.parseColor("#e31a1c"));
                        dataset.setFillColor(Color.parseColor("#e31a1c"));
                        dataset.setCircleColor(Color.parseColor("#e31a1c"));
                        segmentedGroup.setTintColor(Color.parseColor("#e31a1c"), Color.parseColor("#FFFFFF"));
                        break;
                    case 666666:
                        dataset.setColor(Color.parseColor("#ff7f00"));
                        dataset.setFillColor(Color.parseColor("#ff7f00"));
                        dataset.setCircleColor(Color.parseColor("#ff7f00"));
                        segmentedGroup.setTintColor(Color.parseColor("#E7D234"), Color.parseColor("#FFFFFF"));
                        break;
                    case 51:
                        dataset.setColor(Color.parseColor("#bababa"));
                        dataset.setFillColor(Color.parseColor("#bababa"));
                        dataset.setCircleColor(Color.parseColor("#bababa"));
                        segmentedGroup.setTintColor(Color.parseColor("#bababa"), Color.parseColor("#FFFFFF"));
                        break;
                    case 35:
                    case 41:
                    case 49:
                    case 69:
                        dataset.setColor(Color.parseColor("#4d4d4d"));
                        dataset.setFillColor(Color.parseColor("#4d4d4d"));
                        dataset.setCircleColor(Color.parseColor("#4d4d4d"));
                        segmentedGroup.setTintColor(Color.parseColor("#4d4d4d"), Color.parseColor("#FFFFFF"));
                        break;
                    case 68:
                        dataset.setColor(Color.parseColor("#9f9def"));
                        dataset.setFillColor(Color.parseColor("#9f9def"));
                        dataset.setCircleColor(Color.parseColor("#9f9def"));
                        segmentedGroup.setTintColor(Color.parseColor("#9f9def"), Color.parseColor("#FFFFFF"));
                        break;
                    case 75:
                        dataset.setColor(Color.parseColor("#E7D234"));
                        dataset.setFillColor(Color.parseColor("#E7D234"));
                        dataset.setCircleColor(Color.parseColor("#E7D234"));
                        segmentedGroup.setTintColor(Color.parseColor("#E7D234"), Color.parseColor("#FFFFFF"));
                        break;
                    case 4:
                    case 26:
                        dataset.setColor(Color.parseColor("#f6d82b"));
                        dataset.setFillColor(Color.parseColor("#f6d82b"));
                        dataset.setCircleColor(Color.parseColor("#f6d82b"));
                        segmentedGroup.setTintColor(Color.parseColor("#f6d82b"), Color.parseColor("#FFFFFF"));
                        break;
                    case 9:
                    case 11:
                    case 37:

                        dataset.setColor(Color.parseColor("#ff7f00"));
                        dataset.setFillColor(Color.parseColor("#ff7f00"));
                        dataset.setCircleColor(Color.parseColor("#ff7f00"));
                        segmentedGroup.setTintColor(Color.parseColor("#ff7f00"), Color.parseColor("#FFFFFF"));
                        break;
                    case 71:
                        dataset.setColor(Color.parseColor("#D9534F"));
                        dataset.setFillColor(Color.parseColor("#D9534F"));
                        dataset.setCircleColor(Color.parseColor("#D9534F"));
                        segmentedGroup.setTintColor(Color.parseColor("#D9534F"), Color.parseColor("#FFFFFF"));
                        break;
                    default:
                        dataset.setColor(Color.parseColor("#1f78b4"));
                        dataset.setFillColor(Color.parseColor("#1f78b4"));
                        dataset.setCircleColor(Color.parseColor("#1f78b4"));
                        segmentedGroup.setTintColor(Color.parseColor("#1f78b4"), Color.parseColor("#FFFFFF"));
                        break;
                }
                sets.add(dataset);
            }

            // Same two-line label scheme as drawLine; a time part shorter than five characters
            // throws and ends the setup.
            final ArrayList<String> dxlable = new ArrayList<>();
            for (int k = 0; k < xlable.size(); k++) {
                if (xlable.get(k).contains(" ")) {
                    String time = xlable.get(k).split(" ")[1].substring(0, 5);
                    dxlable.add(DetailsFragment.daylablearry(xlable.get(k).split(" ")[0]) + "\n" + time);
                } else {
                    dxlable.add(DetailsFragment.daylablearry(xlable.get(k)) + "\n" + " ");
                }
            }

            LineData lineData = new LineData(sets);
            lineChart.setData(lineData);
            // The first marker uses the formatted dxlable list; a tap replaces it with one built
            // on the unformatted xlable list.
            CustomMarkerView markerView = new CustomMarkerView(context, R.layout.custom_marker_view, dxlable);
            lineChart.setMarkerView(markerView);
            // The last run holds the newest reading. Its final entry supplies the value shown
            // after drawing and when a selection is cleared.
            final ArrayList<Entry> lineEntry = (ArrayList<Entry>) lineEntryMap.get(lineEntryMap.size() - 1);
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    String data = String.valueOf(e.getY());
                    try {
                        if (lineEntry != null && !lineEntry.isEmpty() && lineEntry.size() > 0) {
                            // min and max are looked up by the tapped entry's x, which
                            // prepareGraphData sets to the reading's original index, so both lists
                            // must line up with the data. An index outside a list throws, and the
                            // inner catch leaves the texts as they were. A null list on either
                            // side shows "NaN" in the title instead of the value.
                            if (minlist != null && maxList != null) {
                                if (minlist.get((int) e.getX()) == null) {
                                    min.setText("NaN");
                                } else {
                                    min.setText(minlist.get((int) e.getX()));
                                }
                                if (maxList.get((int) e.getX()) == null) {
                                    max.setText("NaN");
                                } else {
                                    max.setText(maxList.get((int) e.getX()));
                                }
                                setSnackBar(title, data);
                            } else {
                                setSnackBar(title, "NaN");
                            }
                        } else {
                            setSnackBar(title, "NaN");
                        }
                    } catch (Exception s) {

                    }
                    CustomMarkerView markerView = new CustomMarkerView(context, R.layout.custom_marker_view, xlable);
                    lineChart.setMarkerView(markerView);

                }

                @Override
                public void onNothingSelected() {
                    // Clearing a selection restores the newest value and the last min and max, the
                    // same state as right after drawing.
                    ArrayList<Entry> rawEntry = lineEntryMap.get(lineEntryMap.size() - 1);
                    if (rawEntry != null && rawEntry.size() > 0) {
                        setSnackBar(title, String.valueOf(rawEntry.get(rawEntry.size() - 1).getY()));
                        // A null minlist or maxList shows "NaN" instead of the last value.
                        if (minlist == null || minlist.get(minlist.size() - 1) == null) {
                            min.setText("NaN");
                        } else {
                            min.setText((minlist.get(minlist.size() - 1)));
                        }
                        if (maxList == null || maxList.get(maxList.size() - 1) == null) {
                            max.setText("NaN");
                        } else {
                            max.setText((maxList.get(maxList.size() - 1)));
                        }
                    }
                }
            });

            lineChart.setDragEnabled(true);
            lineChart.setScaleEnabled(true);
            lineChart.setScaleXEnabled(true);
            lineChart.setScaleYEnabled(true);

            lineChart.setDragEnabled(true);
            lineChart.getDescription().setEnabled(false);
            lineChart.setDrawBorders(false);
            lineChart.setPinchZoom(false);
            lineChart.getLegend().setEnabled(false);
            lineChart.zoomOut();
            lineChart.fitScreen();
            lineChart.getAxisLeft().setStartAtZero(false);
            lineChart.animateXY(2000, 2000);

            // labelcount follows the same rule as drawLine's range: 0 for daily, 11 for hourly,
            // and for raw 360 / timeDifference(second, first) - 1. For example "30" gives 11 and a
            // visible raw width of 66 points.
            int labelcount = 0;
            if (!dailyBtn.isChecked()) {
                if (hourlybtn.isChecked())
                {
                    labelcount = 11;
                } else {
                    String mintime = xlable.get(0);
                    String maxtime = xlable.get(1);
                    String timeDiffer = Common.timeDifference(maxtime, mintime);
                    if (timeDiffer != "") {
                        labelcount = (360 / Integer.parseInt(timeDiffer)) - 1;
                    } else {
                        labelcount = 0;
                    }
                }
            } else {
                labelcount = 0;

            }


            XAxis xAxis = lineChart.getXAxis();

            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGridColor(Color.LTGRAY);
            xAxis.setAvoidFirstLastClipping(false);
            xAxis.setGranularityEnabled(true);
            xAxis.setLabelCount(labelcount);
            // The forced counts below replace the labelcount set just above: 12 labels for hourly
            // and raw, 7 for daily. They use the same edge-hiding formatters as drawLine.
            if (!dailyBtn.isChecked()) {
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (dxlable.size() > 0) {
                            if (value >= dxlable.size()) {
                                return "";
                            } else if (value == 0.0f) {
                                return "";
                            } else if (value == dxlable.size() - 1) {
                                return "";
                            } else {
                                int temp = (int) value;
                                if (temp < 0) {
                                    return "";
                                } else {
                                    return dxlable.get(temp);
                                }
                            }
                        } else {
                            return "";
                        }
                    }
                });
            } else {
                xAxis.setLabelCount(7, true);
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (lable.size() > 0) {
                            if (value >= lable.size()) {
                                return "";
                            } else if (value == 0.0f) {
                                return "";
                            } else if (value == -1.0f) {
                                return "";
                            } else if (value == lable.size() - 1) {
                                return "";
                            } else {
                                int temp = (int) value;
                                if (temp < 0) {
                                    return "";
                                } else {
                                    return lable.get(temp);
                                }
                            }
                        } else {
                            return "";
                        }
                    }
                });
            }

            YAxis leftAxis = lineChart.getAxisLeft();
            YAxis rightAxis = lineChart.getAxisRight();
            rightAxis.setEnabled(false);

            leftAxis.setGridColor(Color.LTGRAY);
            // Shows the newest value, with direction text for group 16, centres the view near it,
            // then fills min and max from the last entries of the lists.
            if (lineEntry != null && lineEntry.size() > 0) {

                if (groupCode.equalsIgnoreCase("16")) {
                    setSnackBar(title, DetailsFragment.convertDegreesToDirection((int) lineEntry.get(lineEntry.size() - 1).getY())+" "+ lineEntry.get(lineEntry.size() - 1).getY());
                    lineChart.centerViewTo(lineEntry.size()-1, lineEntry.get(lineEntry.size()-1).getY(), leftAxis.getAxisDependency());
                } else {
                    setSnackBar(title, String.valueOf(lineEntry.get(lineEntry.size() - 1).getY()));
                    lineChart.centerViewTo(lineEntry.size()-1, lineEntry.get(lineEntry.size()-1).getY(), leftAxis.getAxisDependency());
                }

                // As in onNothingSelected, a null minlist or maxList shows "NaN".
                if (minlist == null || minlist.get(minlist.size() - 1) == null) {
                    min.setText("NaN");
                } else {
                    min.setText((minlist.get(minlist.size() - 1)));
                }
                if (maxList == null || maxList.get(maxList.size() - 1) == null) {
                    max.setText("NaN");
                } else {
                    max.setText((maxList.get(maxList.size() - 1)));
                }
            }
            // Auto-scaling refits the y axis to the visible points while the user pans or zooms.
            lineChart.setAutoScaleMinMaxEnabled(true);
            lineChart.setHighlightPerTapEnabled(true);
            lineChart.setDragEnabled(true);

            lineChart.setClipChildren(false);
            lineChart.setClipToPadding(false);

            lineChart.setExtraOffsets(0, 0, 0, 20);
            lineChart.setXAxisRenderer(new CustomXAxisRenderer(lineChart.getViewPortHandler(), lineChart.getXAxis(), lineChart.getTransformer(YAxis.AxisDependency.LEFT)));
            // Visible width is 130 points for hourly and labelcount * 6 for raw; daily is
            // unlimited.
            if (hourlybtn.isChecked()) {
                lineChart.setVisibleXRangeMaximum(130);
            } else if (rawBtn.isChecked()) {
                lineChart.setVisibleXRangeMaximum(labelcount * 6);
            }
        } catch (Exception ex) {
        }

    }

    // 0 = daily graph, 1 and 2 = hourly graph, 3 = rain sum
    private void changeGraph(final MyViewHolder holder, int position) {
        switch (position) {
            case 0:
                holder.rainSumLayout.setVisibility(View.GONE);
                holder.graphLayout.setVisibility(View.VISIBLE);
                changeGraphToDaily(holder);
                break;
            case 1:
                holder.rainSumLayout.setVisibility(View.GONE);
                holder.graphLayout.setVisibility(View.VISIBLE);
                changeGraphToHourly(holder);
                break;
            // Raw shares the hourly container and its first chart choice; printHourlyGraphRAW then
            // selects the raw chart.
            case 2:
                holder.rainSumLayout.setVisibility(View.GONE);
                holder.graphLayout.setVisibility(View.VISIBLE);
                changeGraphToHourly(holder);
                break;
            // Rain sum swaps the graph area for rainSumLayout and draws no chart.
            case 3:
                holder.rainSumLayout.setVisibility(View.VISIBLE);
                holder.graphLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Only swaps containers; printGraph decides which chart inside the daily container is visible.
     */
    public void changeGraphToDaily(final MyViewHolder holder) {
        holder.graph.setVisibility(View.VISIBLE);
        holder.llHourlyLineChart.setVisibility(View.GONE);
    }

    /**
     * Without a title tag the empty string is used, which is never in barChartIds, so the line
     * chart shows until a print method decides otherwise.
     */
    public void changeGraphToHourly(final MyViewHolder holder) {
        holder.graph.setVisibility(View.GONE);
        holder.llHourlyLineChart.setVisibility(View.VISIBLE);
        String stringToCompare = "";
        if(holder.title.getTag() != null){
            stringToCompare = holder.title.getTag().toString();
        }
        if (barChartIds.contains(stringToCompare)) {
            setControlsVisibility(true, holder);
        } else {
            setControlsVisibility(false, holder);
        }
    }

    // Shows either the hourly bar chart or the first hourly line chart.
    private void setControlsVisibility(boolean isBarChart, final MyViewHolder holder) {

        if (isBarChart) {
            holder.hourlyLineChart.setVisibility(View.GONE);
            holder.hourlyLineChart2.setVisibility(View.GONE);

            holder.hourlyBarChart.setVisibility(View.VISIBLE);
            return;
        }


        holder.hourlyLineChart.setVisibility(View.VISIBLE);
        holder.hourlyLineChart2.setVisibility(View.GONE);

        holder.hourlyBarChart.setVisibility(View.GONE);
    }


    /**
     * Draws one bar dataset on barChart. It colours the bars by group code and tints the segmented
     * control, builds two-line x labels, shows the newest value in graphvalue, fixes the y axis
     * for some groups and limits the visible width by label count. An empty label list makes
     * xlabels.get(0) throw after the data is already set, so the bars appear with default axes;
     * other exceptions are printed.
     */
    protected void drawBar(final BarChart barChart, ArrayList<BarEntry> values, final ArrayList<String> label, final ArrayList<String> xlabels, final TextView graphvalue, String sensortypeid, RadioButton dailyBtn, SegmentedGroup segmentedGroup) {

        try {
            // A group code that is not an integer throws NumberFormatException here, and nothing
            // is drawn.
            int sensor = Integer.parseInt(sensortypeid.trim());
            BarDataSet set1;

            set1 = new BarDataSet(values, "");

            switch (sensor) {
                case 1:
                    set1.setColor(Color.parseColor("#e31a1c"));
                    segmentedGroup.setTintColor(Color.parseColor("#e31a1c"), Color.parseColor("#FFFFFF"));
                    break;
                case 2:
                    set1.setColor(Color.parseColor("#eb15e3"));
                    segmentedGroup.setTintColor(Color.parseColor("#eb15e3"), Color.parseColor("#FFFFFF"));
                    break;
                case 45:
                case 10:
                    set1.setColor(Color.parseColor("#cab2d6"));
                    segmentedGroup.setTintColor(Color.parseColor("#cab2d6"), Color.parseColor("#FFFFFF"));
                    break;
                case 3:
                    set1.setColor(Color.parseColor("#662506"));
                    segmentedGroup.setTintColor(Color.parseColor("#662506"), Color.parseColor("#FFFFFF"));
                    break;
                case 16:
                    // Transparent bars for group 16, as in drawLine; only the control tint is
                    // visible.
                    set1.setColor(Color.alpha(0));
                    segmentedGroup.setTintColor(Color.parseColor("#000000"), Color.parseColor("#FFFFFF"));
                    break;
                case 4:
                    set1.setColor(Color.parseColor("#f6d82b"));
                    segmentedGroup.setTintColor(Color.parseColor("#f6d82b"), Color.parseColor("#FFFFFF"));
                    break;

                case 5:
                    set1.setColor(Color.parseColor("#1f78b4"));
                    segmentedGroup.setTintColor(Color.parseColor("#1f78b4"), Color.parseColor("#FFFFFF"));
                    break;

                case 6:
                    set1.setColor(Color.parseColor("#2E7D32"));
                    segmentedGroup.setTintColor(Color.parseColor("#2E7D32"), Color.parseColor("#FFFFFF"));
                    break;
                case 7:
                    set1.setColor(Color.parseColor("#b15928"));
                    segmentedGroup.setTintColor(Color.parseColor("#b15928"), Color.parseColor("#FFFFFF"));
                    break;
                case 8:
                    set1.setColor(Color.parseColor("#6a3d9a"));
                    segmentedGroup.setTintColor(Color.parseColor("#6a3d9a"), Color.parseColor("#FFFFFF"));
                    break;
                case 11:
                case 37:
                case 9:
                    set1.setColor(Color.parseColor("#ff7f00"));
                    segmentedGroup.setTintColor(Color.parseColor("#ff7f00"), Color.parseColor("#FFFFFF"));
                    break;
                case 12:
                case 22:
                case 48:
                case 59:
                    set1.setColor(Color.parseColor("#33a02c"));
                    segmentedGroup.setTintColor(Color.parseColor("#33a02c"), Color.parseColor("#FFFFFF"));
                    break;
                case 13:
                case 29:
                case 46:
                case 53:
                    set1.setColor(Color.parseColor("#1a1a1a"));
                    segmentedGroup.setTintColor(Color.parseColor("#1a1a1a"), Color.parseColor("#FFFFFF"));
                    break;
                case 14:
                case 21:
                    set1.setColor(Color.parseColor("#b2df8a"));
                    segmentedGroup.setTintColor(Color.parseColor("#b2df8a"), Color.parseColor("#FFFFFF"));
                    break;
                case 15:
                    set1.setColor(Color.parseColor("#543005"));
                    segmentedGroup.setTintColor(Color.parseColor("#543005"), Color.parseColor("#FFFFFF"));
                    break;
                case 74:
                    set1.setColor(Color.parseColor("#a2a9ac"));
                    segmentedGroup.setTintColor(Color.parseColor("#a2a9ac"), Color.parseColor("#FFFFFF"));
                    break;
                case 25:
                    set1.setColor(Color.parseColor("#b5d0e5"));
                    segmentedGroup.setTintColor(Color.parseColor("#b5d0e5"), Color.parseColor("#FFFFFF"));
                    break;
                case 26:
                    set1.setColor(Color.parseColor("#f6d82b"));
                    segmentedGroup.setTintColor(Color.parseColor("#f6d82b"), Color.parseColor("#FFFFFF"));
                    break;
                case 27:
                case 30:
                    set1.setColor(Color.parseColor("#e31a1c"));
                    segmentedGroup.setTintColor(Color.parseColor("#e31a1c"), Color.parseColor("#FFFFFF"));
                    break;
                case 17:
                case 28:
                case 39:
                case 40:
                case 67:
                    set1.setColor(Color.parseColor("#a6cee3"));
                    segmentedGroup.setTintColor(Color.parseColor("#a6cee3"), Color.parseColor("#FFFFFF"));
                    break;
                case 35:
                case 41:
                case 49:
                case 69:
                    set1.setColor(Color.parseColor("#4d4d4d"));
                    segmentedGroup.setTintColor(Color.parseColor("#4d4d4d"), Color.parseColor("#FFFFFF"));
                    break;
                case 38:
                    set1.setColor(Color.parseColor("#e31a1c"));
                    segmentedGroup.setTintColor(Color.parseColor("#e31a1c"), Color.parseColor("#FFFFFF"));
                    break;
                case 43:
                    set1.setColor(Color.parseColor("#fde0dd"));
                    segmentedGroup.setTintColor(Color.parseColor("#fde0dd"), Color.parseColor("#FFFFFF"));
                    break;
                case 51:
                    set1.setColor(Color.parseColor("#bababa"));
                    segmentedGroup.setTintColor(Color.parseColor("#bababa"), Color.parseColor("#FFFFFF"));
                    break;
                case 66:
                    set1.setColor(Color.parseColor("#8BC34A"));
                    segmentedGroup.setTintColor(Color.parseColor("#8BC34A"), Color.parseColor("#FFFFFF"));
                    break;
                case 68:
                    set1.setColor(Color.parseColor("#9f9def"));
                    segmentedGroup.setTintColor(Color.parseColor("#9f9def"), Color.parseColor("#FFFFFF"));
                    break;
                case 70:
                    set1.setColor(Color.parseColor("#6f6eba"));
                    segmentedGroup.setTintColor(Color.parseColor("#6f6eba"), Color.parseColor("#FFFFFF"));
                    break;
                case 71:
                    set1.setColor(Color.parseColor("#D9534F"));
                    segmentedGroup.setTintColor(Color.parseColor("#D9534F"), Color.parseColor("#FFFFFF"));
                    break;
                case 666666:
                    set1.setColor(Color.parseColor("#ff7f00"));
                    segmentedGroup.setTintColor(Color.parseColor("#ff7f00"), Color.parseColor("#FFFFFF"));
                    break;
                case 75:
                    set1.setColor(Color.parseColor("#E7D234"));
                    segmentedGroup.setTintColor(Color.parseColor("#E7D234"), Color.parseColor("#FFFFFF"));
                    break;
                default:
                    set1.setColor(Color.parseColor("#1f78b4"));
                    segmentedGroup.setTintColor(Color.parseColor("#1f78b4"), Color.parseColor("#FFFFFF"));
                    break;
            }

            set1.setDrawValues(false);
            final ValueFormatter formatter;

            // Two-line labels are built from every xlabels entry except the last, so 5 labels give
            // 4. The formatter below also hides index 0 and the last index of dxlable.
            final ArrayList<String> dxlable = new ArrayList<String>();
            for (int i = 0; i < xlabels.size() - 1; i++) {
                if (xlabels.get(i).contains(" ")) {

                    String timesplit = xlabels.get(i).split(" ")[1];
                    timesplit = timesplit.substring(0, 5);
                    dxlable.add(DetailsFragment.daylablearry(xlabels.get(i).split(" ")[0]) + "\n" + timesplit);
                } else {
                    dxlable.add(DetailsFragment.daylablearry(xlabels.get(i)) + "\n" + " ");
                }
            }

            // Tapping a bar shows its value, with direction text for group 16. The marker is
            // rebuilt with the unformatted xlabels on each tap.
            barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    CustomMarkerView mv = new CustomMarkerView(context, R.layout.custom_marker_view, xlabels);
                    barChart.setMarkerView(mv);

                    String value = String.valueOf(e.getY());
                    // prepareGraphData stores 0.001 for every "null" reading, so a tapped bar with
                    // exactly that value is reported as "NaN". Float.toString(0.001f) is "0.001",
                    // which is the text this comparison matches.
                    if (value.equalsIgnoreCase("0.001")) {
                        value = "NaN";
                    }

                    if (sensortypeid.equalsIgnoreCase("16")) {
                        String dir = DetailsFragment.convertDegreesToDirection((int) e.getY());
                        setSnackBar(graphvalue, dir + " " + value);
                    } else
                        setSnackBar(graphvalue, value);
                }

                @Override
                public void onNothingSelected() {
                }
            });


            IBarDataSet dataSets = null;
            dataSets = set1;

            BarData barData = new BarData(dataSets);

            barChart.setData(barData);

            ColorTemplate template = new ColorTemplate();
            set1.setDrawValues(false);

            // Labels bars from label, the daily labels passed in. Like the line formatters, it
            // leaves index 0, the last index and out-of-range values blank.
            formatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {

                    if (label.size() > 0) {
                        if (value >= label.size()) {
                            return "";
                        }
                        if (value == 0) {
                            return "";
                        }
                        if (value == label.size() - 1) {
                            return "";
                        }
                        int index = (int) value;
                        if (index < 0) {
                            return "";
                        } else
                            return label.get(index);
                    } else
                        return "";
                }
            };

            // granularity matters only for long series. More than 168 labels gives 360 /
            // timeDifference(label 1, label 0) - 1; for example "10" gives 35 and a visible width
            // of 210 bars. Between 8 and 168 labels the width is fixed at 130, and 7 or fewer set
            // no limit.
            int granularity = 0;
            if (xlabels.size() > 168) {
                String setgranuality = Common.timeDifference(xlabels.get(1), xlabels.get(0));
                if (setgranuality != "") {
                    granularity = (360 / Integer.parseInt(setgranuality)) - 1;
                } else {
                    granularity = 0;
                }
            } else if (xlabels.size() > 7 && xlabels.size() <= 168) {
                granularity = 11;
            }
            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(10f);
            xAxis.setAvoidFirstLastClipping(false);
            xAxis.setTextColor(Color.parseColor("darkgray"));
            // The first label decides the axis style. With a space (date and time), daily mode
            // shows 7 labels from label and other modes show 12 from dxlable. Without a space the
            // step is fixed at 1, with up to 7 labels from label.
            if (xlabels.get(0).contains(" ")) {
                if (dailyBtn.isChecked()) {
                    xAxis.setLabelCount(7, false);
                    xAxis.setValueFormatter(formatter);
                } else {
                    xAxis.setLabelCount(12, true);
                    new ArrayList<>();
                    xAxis.setValueFormatter(new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {

                            if (dxlable.size() > 0) {
                                if (value >= dxlable.size()) {
                                    return "";
                                }
                                if (value == 0) {
                                    return "";
                                }
                                if (value == dxlable.size() - 1) {
                                    return "";
                                }
                                int index = (int) value;
                                if (index < 0) {
                                    return "";
                                } else
                                    return dxlable.get(index);
                            } else
                                return "";
                        }
                    });
                }

            } else {
                xAxis.setGranularityEnabled(true);
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(7, false);
                xAxis.setValueFormatter(formatter);
            }

            YAxis yAxis = barChart.getAxisLeft();
            YAxis yAxis2 = barChart.getAxisRight();
            yAxis2.setEnabled(true);
            yAxis.setGridColor(Color.LTGRAY);
            // Groups 5, 12 and 75 start the y axis at zero. Group 74 is pinned to 0..1 with a step
            // of 1, so only 0 and 1 are labelled.
            if (sensortypeid.equalsIgnoreCase("5") || sensortypeid.equalsIgnoreCase("12") || sensortypeid.equalsIgnoreCase("75")) {
                yAxis.setAxisMinimum(0f);
            }

            if (sensortypeid.equalsIgnoreCase("74")) {
                yAxis.setAxisMinimum(0f);
                yAxis.setAxisMaximum(1f);
                yAxis.setGranularityEnabled(true);
                yAxis.setGranularity(1f);
            }

            // Shows the newest bar value, with direction text for group 16, and centres the view
            // near it. With no bars the value text becomes "NaN".
            if (sensortypeid.equalsIgnoreCase("16") && values.size() > 0) {
                String dir = DetailsFragment.convertDegreesToDirection((int) values.get(values.size() - 1).getY());
                setSnackBar(graphvalue, dir + " " + values.get(values.size() - 1).getY());
                barChart.centerViewTo(values.size() - 1, values.get(values.size() - 1).getY(), yAxis.getAxisDependency());
            } else if (values.size() > 0 && String.valueOf(values.get(values.size() - 1).getY()) != null) {
                barChart.centerViewTo(values.size() - 1, values.get(values.size() - 1).getY(), yAxis.getAxisDependency());
                setSnackBar(graphvalue, String.valueOf((values.get(values.size() - 1).getY())));
            } else {
                setSnackBar(graphvalue, "NaN");
            }


            // The default marker has no labels until a bar is tapped.
            ArrayList<String> datelabel = new ArrayList<>();
            CustomMarkerView mv = new CustomMarkerView(context, R.layout.custom_marker_view, datelabel);
            barChart.setMarkerView(mv);

            barChart.setAutoScaleMinMaxEnabled(true);
            barChart.setHighlightPerTapEnabled(true);
            barChart.setDragEnabled(true);
            barChart.getDescription().setEnabled(false);
            barChart.setScaleEnabled(true);
            barChart.setScaleXEnabled(true);
            barChart.setScaleYEnabled(true);
            barChart.setDrawBorders(false);
            barChart.zoomOut();
            barChart.fitScreen();
            barChart.setDoubleTapToZoomEnabled(false);
            barChart.getAxisLeft().setDrawGridLines(true);
            barChart.getAxisRight().setDrawGridLines(true);
            barChart.getXAxis().setDrawGridLines(true);
            barChart.getAxisLeft().setEnabled(true);
            barChart.getAxisRight().setEnabled(false);
            barChart.getXAxis().setEnabled(true);
            barChart.getLegend().setEnabled(false);
            barChart.getAxisLeft().setEnabled(true);
            // Groups 5, 12, 74 and 75 keep zero as the y origin; others may start above zero.
            if (sensortypeid.equalsIgnoreCase("5") || sensortypeid.equalsIgnoreCase("12") ||sensortypeid.equalsIgnoreCase("74") ||sensortypeid.equalsIgnoreCase("75"))
                barChart.getAxisLeft().setStartAtZero(true);
            else barChart.getAxisLeft().setStartAtZero(false);
            barChart.setClipChildren(false);
            barChart.setClipToPadding(false);
            barChart.animateXY(2000, 2000);
            barChart.setExtraOffsets(0f, 0f, 0f, 20f);
            ViewPortHandler viewPortHandler = barChart.getViewPortHandler();
            XAxis xAxis1 = barChart.getXAxis();
            Transformer transformer = barChart.getTransformer(YAxis.AxisDependency.LEFT);
            CustomXAxisRenderer customXAxisRenderer = new CustomXAxisRenderer(viewPortHandler,
                    xAxis1, transformer);
            barChart.setXAxisRenderer(customXAxisRenderer);
            if (xlabels.size() > 168) {
                barChart.setVisibleXRangeMaximum(granularity * 6);
            } else if (xlabels.size() > 7 && xlabels.size() <= 168) {
                barChart.setVisibleXRangeMaximum(130);
            }
        } catch (IndexOutOfBoundsException e) {
            // missing labels or entries leave the chart as it is
        } catch (Exception e) {
            System.out.println("e" + e.getMessage());
        }
    }

 


    /**
     * Turns one DetailsRow into chart series for all three resolutions and first shows the newest
     * hourly value in graph_data. For Entry it builds line maps: a series without gaps becomes key
     * 0, and a series with "null" gaps is split into unbroken runs keyed 0, 1, 2…, each keeping
     * the original indices as x. For BarEntry every index becomes a bar, with 0.001 for "null".
     * Any exception is logged, and whatever was built so far is returned with the row's labels.
     */
    private GraphData prepareGraphData(DetailsRow row, Class<?> clazz,TextView graph_data) {
        
        HashMap<Integer, ArrayList<Entry>> dailyLineEntires = new HashMap<>();
        HashMap<Integer, ArrayList<Entry>> hourlyLineEntires = new HashMap<>();
        HashMap<Integer, ArrayList<Entry>> rawLineEntires = new HashMap<>();
        // The newest hourly reading goes through Common.getDecimalStringAnyLocaleAsDouble before
        // display; drawing later overwrites this text through setSnackBar.
        if (row.getHourlyData() != null && row.getHourlyData().size() > 0) {
            String lastData = Common.getDecimalStringAnyLocaleAsDouble(row.getHourlyData().get(row.getHourlyData().size() - 1).toString());
            graph_data.setText(lastData);
        }
        ArrayList<BarEntry> dailybarEntries = new ArrayList<>();
        ArrayList<Entry> dailylineArrayList = new ArrayList<>();
        ArrayList<BarEntry> hourlybarEntries = new ArrayList<>();
        ArrayList<Entry> hourlylineArrayList = new ArrayList<>();
        ArrayList<BarEntry> rawbarEntries=new ArrayList<>();
        ArrayList<Entry> rawlineArrayList=new ArrayList<>();
        try {
            if (clazz == Entry.class) {
                if (row.getDailyData() != null && !row.getDailyData().isEmpty() && row.getDailyData().size() != 0) {
                    // An empty DailyLableNull list on the row is taken to mean the daily series
                    // has no gaps. Every value then becomes Entry(index, value) in a single
                    // series.
                    if (row.getDailyLableNull().size() == 0) {
                        for (int i = 0; i < row.getDailyData().size(); i++) {
                            dailylineArrayList.add(new Entry(i, Float.parseFloat(Common.getDecimalStringAnyLocaleAsDouble(row.getDailyData().get(i).toString()))));
                        }
                        Collections.sort(dailylineArrayList, new EntryXComparator());
                        dailyLineEntires.put(0, dailylineArrayList);
                    } else {

                        // data has "null" gaps: collect the valid indices and split them into contiguous segments
                        int indexcount = 0;
                        // The number of "null" gaps plus one gives the number of scanning passes;
                        // each pass collects indices until the next "null" and the following pass
                        // resumes after it.
                        for (int i = 0; i < row.getDailyData().size(); i++) {
                            if (row.getDailyData().get(i).equals("null")) {
                                indexcount++;
                            }
                        }
                        indexcount = indexcount + 1;
                        List<List<Integer>> nestedList = new ArrayList<List<Integer>>();
                        List<Integer> list = new ArrayList<Integer>();
                        int indexToRemove = -1;
                        // For daily data ["1","null","2","3"] there is one gap, so two passes run.
                        // Pass one collects index 0 and stops at 1; pass two starts at 2 and
                        // collects 2 and 3, giving [0, 2, 3].
                        for (int j = 0; j < indexcount; j++) {
                            int nextIndexToRemove = indexToRemove + 1;
                            for (int i = nextIndexToRemove; i < row.getDailyData().size(); i++) {
                                if (row.getDailyData().get(i).equals("null")) {
                                    indexToRemove = i;
                                    break;
                                }
                                list.add(i);
                            }
                        }


                        // A final sweep from indexcount + 1 appends any non-"null" index the
                        // passes did not collect; in the example it starts at 3, which is already
                        // present.
                        if (indexcount < row.getDailyData().size()) {
                            for (int i = indexcount + 1; i < row.getDailyData().size(); i++) {
                                if (!row.getDailyData().get(i).equals("null") && !list.contains(i)) {
                                    list.add(i);
                                }
                            }
                        } else {
                            int size = row.getDailyData().size();
                        }

                        System.out.println(list);
                        nestedList.add(new ArrayList<Integer>());

                        // Consecutive indices are grouped into runs, so [0, 2, 3] becomes [[0],
                        // [2, 3]]. If every value is "null", the index list is empty and the daily
                        // map stays empty.
                        if (list.size() > 0) {
                            int z = 0, b = 0;
                            for (; z < list.size() - 1; z++) {
                                if ((list.get(z) + 1) == list.get(z + 1)) {
                                    nestedList.get(b).add(list.get(z));
                                } else {
                                    nestedList.get(b).add(list.get(z));
                                    nestedList.add(new ArrayList<Integer>());
                                    b++;
                                }
                            }
                            nestedList.get(b).add(list.get(z));

                            System.out.println(nestedList);
                            int result = 0;
                            // Each run becomes one series keyed by its run number, with x equal to
                            // the original index. The example yields series 0 = {(0, 1)} and
                            // series 1 = {(2, 2), (3, 3)}, so the chart leaves index 1 empty.
                            for (int a = 0; a < nestedList.size(); a++) {
                                ArrayList<Entry> dailyDatas = new ArrayList<>();
                                for (int y = 0; y < nestedList.get(a).size(); y++) {
                                    if (y == 0) {
                                        result = nestedList.get(a).get(0);
                                    }
                                    System.out.print(row.getDailyData().get(nestedList.get(a).get(y)) + " ");
                                    // Values in a series with gaps are parsed with
                                    // Float.parseFloat directly, so they must use a dot as the
                                    // decimal separator.
                                    dailyDatas.add(y, new Entry(result, Float.parseFloat(row.getDailyData().get(nestedList.get(a).get(y)).toString())));
                                    result += 1;
                                }
                                // MPAndroidChart expects entries in ascending x order, hence the
                                // sort after each series is built.
                                Collections.sort(dailyDatas, new EntryXComparator());
                                dailyLineEntires.put(a, dailyDatas);
                            }
                        }


                    }
                }
                // Hourly follows the daily scheme with its own gap list. An absent or empty hourly
                // series still stores an empty list at key 0, while daily leaves its map empty.
                if (row.getHourlyData() != null && !row.getHourlyData().isEmpty() && row.getHourlyData().size() != 0) {

                    if (row.getHourlyLableNull().size() == 0) {
                        //for line charts
                        for (int j = 0; j < row.getHourlyData().size(); j++) {
                            hourlylineArrayList.add(new Entry(j, Float.parseFloat(row.getHourlyData().get(j).toString())));
                        }
                        Collections.sort(hourlylineArrayList, new EntryXComparator());
                        hourlyLineEntires.put(0, hourlylineArrayList);
                    } else {
                        // data has "null" gaps: collect the valid indices and split them into contiguous segments
                        int indexcount = 0;
                        // Elements are cast to String, so a non-String element throws
                        // ClassCastException; the final catch then returns the maps built so far.
                        for (int i = 0; i < row.getHourlyData().size(); i++) {
                            String items = (String) row.getHourlyData().get(i);
                            if (row.getHourlyData().get(i).equals("null")) {
                                indexcount++;
                            }
                        }


                        List<List<Integer>> nestedList = new ArrayList<List<Integer>>();
                        List<Integer> list = new ArrayList<Integer>();

                        int indexToRemove = -1;
                        // Here indexcount is not incremented, but the loop runs while j <=
                        // indexcount, so the number of passes equals the daily scheme's.
                        for (int j = 0; j <= indexcount; j++) {
                            for (int i = indexToRemove + 1; i < row.getHourlyData().size(); i++) {
                                if (row.getHourlyData().get(i).equals("null")) {
                                    indexToRemove = i;
                                    break;
                                }
                                list.add(i);
                            }
                        }

                        if (indexcount < row.getHourlyData().size()) {
                            for (int i = indexcount + 1; i < row.getHourlyData().size(); i++) {
                                if (!row.getHourlyData().get(i).equals("null") && !list.contains(i)) {
                                    list.add(i);
                                }
                            }
                        } else {
                            int size = row.getHourlyData().size();

                        }

                        System.out.println(list);
                        nestedList.add(new ArrayList<Integer>());
                        if (list.size() > 0) {
                            int z = 0, b = 0;

                            for (; z < list.size() - 1; z++) {
                                if ((list.get(z) + 1) == list.get(z + 1)) {
                                    nestedList.get(b).add(list.get(z));
                                } else {
                                    nestedList.get(b).add(list.get(z));
                                    nestedList.add(new ArrayList<Integer>());
                                    b++;
                                }
                            }
                            nestedList.get(b).add(list.get(z));

                            int result = 0;
                            for (int a = 0; a < nestedList.size(); a++) {
                                ArrayList<Entry> hourlyDatas = new ArrayList<>();
                                for (int y = 0; y < nestedList.get(a).size(); y++) {
                                    if (y == 0) {
                                        result = nestedList.get(a).get(0);
                                    }
                                    hourlyDatas.add(y, new Entry(result, Float.parseFloat(row.getHourlyData().get(nestedList.get(a).get(y)).toString())));
                                    result += 1;
                                }
                                Collections.sort(hourlyDatas, new EntryXComparator());
                                hourlyLineEntires.put(a, hourlyDatas);
                            }
                        }
                    }
                } else {
                    hourlyLineEntires.put(0, hourlylineArrayList);
                }
                // Raw data uses the same gap handling, and an absent raw series also maps key 0 to
                // an empty list.
                if (row.getRawData() != null && !row.getRawData().isEmpty() && row.getRawData().size() != 0) {

                    if (row.getRawLableNull().size() == 0) {
                        for (int j = 0; j < row.getRawData().size(); j++) {
                            rawlineArrayList.add(new Entry(j, Float.parseFloat(row.getRawData().get(j).toString())));
                        }
                        Collections.sort(rawlineArrayList, new EntryXComparator());
                        rawLineEntires.put(0, rawlineArrayList);
                    } else {
                        // data has "null" gaps: collect the valid indices and split them into contiguous segments
                        int indexcount = 0;
                        for (int i = 0; i < row.getRawData().size(); i++) {
                            String items = (String) row.getRawData().get(i);
                            if (row.getRawData().get(i).equals("null")) {
                                indexcount++;
                            }
                        }
                        indexcount = indexcount + 1;
                        List<List<Integer>> nestedList = new ArrayList<List<Integer>>();
                        List<Integer> list = new ArrayList<Integer>();
                        int indexToRemove = -1;
                        for (int j = 0; j < indexcount; j++) {
                            int nextIndexToRemove = indexToRemove + 1;
                            for (int i = nextIndexToRemove; i < row.getRawData().size(); i++) {
                                if (row.getRawData().get(i).equals("null")) {
                                    indexToRemove = i;
                                    break;
                                }
                                list.add(i);
                            }
                        }

                        if (indexcount < row.getRawData().size()) {
                            for (int i = indexcount + 1; i < row.getRawData().size(); i++) {
                                if (!row.getRawData().get(i).equals("null") && !list.contains(i)) {
                                    list.add(i);
                                }
                            }
                        } else {
                            int size = row.getRawData().size();
                        }

                        System.out.println(list);
                        nestedList.add(new ArrayList<Integer>());
                        if (list.size() > 0) {
                            int z = 0, b = 0;

                            for (; z < list.size() - 1; z++) {
                                if ((list.get(z) + 1) == list.get(z + 1)) {
                                    nestedList.get(b).add(list.get(z));
                                } else {
                                    nestedList.get(b).add(list.get(z));
                                    nestedList.add(new ArrayList<Integer>());
                                    b++;
                                }
                            }
                            nestedList.get(b).add(list.get(z));

                            int result = 0;
                            for (int a = 0; a < nestedList.size(); a++) {
                                ArrayList<Entry> rawDatas = new ArrayList<>();
                                for (int y = 0; y < nestedList.get(a).size(); y++) {
                                    if (y == 0) {
                                        result = nestedList.get(a).get(0);
                                    }
                                    System.out.print(row.getRawData().get(nestedList.get(a).get(y)) + " ");
                                    rawDatas.add(y, new Entry(result, Float.parseFloat(row.getRawData().get(nestedList.get(a).get(y)).toString())));
                                    result += 1;
                                }
                                Collections.sort(rawDatas, new EntryXComparator());
                                rawLineEntires.put(a, rawDatas);
                            }
                        }
                    }
                } else {
                    rawLineEntires.put(0, rawlineArrayList);
                }
            } else if (clazz == BarEntry.class) {
                // Bars need every index, so the daily, hourly and raw lists must all be non-null.
                // A null list throws, and the bar lists after it stay empty.
                for (int i = 0; i < row.getDailyData().size(); i++) {
                    if (!TextUtils.equals(row.getDailyData().get(i).toString(), "null")) {
                        dailybarEntries.add(new BarEntry(i, Float.parseFloat(row.getDailyData().get(i).toString())));
                    } else {
                        // A "null" reading becomes a bar of 0.001, which drawBar's tap handler
                        // reports as "NaN".
                        dailybarEntries.add(new BarEntry(i, 0.001f));
                    }
                }
                Collections.sort(dailybarEntries, new EntryXComparator());
                for (int i = 0; i < row.getHourlyData().size(); i++) {
                    if (!TextUtils.equals(row.getHourlyData().get(i).toString(), "null")) {
                        hourlybarEntries.add(new BarEntry(i, Float.parseFloat(row.getHourlyData().get(i).toString())));
                    } else {
                        hourlybarEntries.add(new BarEntry(i, 0.001f));
                    }
                }
                Collections.sort(hourlybarEntries, new EntryXComparator());
                for (int i = 0; i < row.getRawData().size(); i++) {
                    if (!TextUtils.equals(row.getRawData().get(i).toString(), "null")) {
                        rawbarEntries.add(new BarEntry(i, Float.parseFloat(row.getRawData().get(i).toString())));
                    } else {
                        rawbarEntries.add(new BarEntry(i, 0.001f));
                    }
                }
                Collections.sort(rawbarEntries, new EntryXComparator());
            }
        } catch (Exception exception) {
            // Logged only; the GraphData built below still carries every series completed before
            // the failure.
            Log.e("SENSOR", exception.toString());
        }
        // Labels are passed through from the row unchanged, and GraphData stores these references
        // rather than copies.
        GraphData graphData = new GraphData();
        graphData.setDailyBarEntries(dailybarEntries);
        graphData.setDailyLineEntries(dailyLineEntires);
        graphData.setDailyLabels(row.getDailyLable());

        graphData.setHourlyBarEntries(hourlybarEntries);
        graphData.setHourlyLineEntries(hourlyLineEntires);
        graphData.setHourlyLabels(row.getHourlyLable());

        graphData.setRawbarEntries(rawbarEntries);
        graphData.setRawlineEntries(rawLineEntires);
        graphData.setRawlabels(row.getRawlableArray());
        return graphData;
    }


    @Override
    public int getItemCount() {
        return detailsRowList.size();
    }

    /**
     * Position 0 is always the summary card. Any other row is a precipitation card only when
     * Common.IS_PRECIPITATION_SENSOR_AVAILABLE is set and its group code equals "5", ignoring
     * case. A missing list or a null group code falls back to the sensor card.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (!Common.IS_PRECIPITATION_SENSOR_AVAILABLE) {
            return 2;
        } else {
            try {
                if (detailsRowList == null) {
                    return 2;
                } else {
                    return detailsRowList.get(position).getGroupCode().equalsIgnoreCase("5") ? 1 : 2;
                }
            } catch (NullPointerException e) {
                return 2;
            }
        }
    }


    /**
     * Writes a value into the given text view after Common.getDecimalWithTwoValuesForSenserCard
     * formats it; every draw method reports its newest or tapped value through here.
     */
    public void setSnackBar(TextView title, String str) {
        title.setText(Common.getDecimalWithTwoValuesForSenserCard(str));
    }


    /**
     * Called during a drag for each move, and moves that involve position 0 are ignored. Otherwise
     * it repositions the source row's group code in MainActivity.sensorSequence and
     * groupCodeToDisplaySequence, moves the row within detailsRowList, notifies RecyclerView, and
     * saves both sequences for Common.USER_NAME.
     */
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

            // Rows with the same group code only trade places in the list; the sequences stay as
            // they are.
            if (!codeFrom.equals(codeTo)) {
                // Moving down places codeFrom right after codeTo, and moving up places it right
                // before. For [a, b, c], moving a onto c: removal gives [b, c], and inserting at
                // indexOf(c) + 1 gives [b, c, a].
                if (fromPosition < toPosition) {
                    MainActivity.sensorSequence.remove(codeFrom);
                    MainActivity.groupCodeToDisplaySequence.remove(codeFrom);
                    MainActivity.sensorSequence.add(MainActivity.sensorSequence.indexOf(codeTo) + 1, codeFrom);
                    MainActivity.groupCodeToDisplaySequence.add(MainActivity.groupCodeToDisplaySequence.indexOf(codeTo) + 1, codeFrom);
                } else {
                    MainActivity.sensorSequence.remove(codeFrom);
                    MainActivity.groupCodeToDisplaySequence.remove(codeFrom);
                    MainActivity.sensorSequence.add(MainActivity.sensorSequence.indexOf(codeTo), codeFrom);
                    MainActivity.groupCodeToDisplaySequence.add(MainActivity.groupCodeToDisplaySequence.indexOf(codeTo), codeFrom);
                }
            }


            // Adjacent swaps shift every row in between by one place. Moving from 2 to 4 swaps
            // (2,3) then (3,4), so the old rows 3 and 4 end up at 2 and 3.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(detailsRowList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(detailsRowList, i, i - 1);
                }
            }
            // notifyItemMoved animates just this move instead of rebinding the whole list.
            notifyItemMoved(fromPosition, toPosition);
            // Both sequences are saved as '#'-joined strings built by this class's
            // convertListTOString.
            updateDatabase(convertListTOString(MainActivity.sensorSequence), convertListTOString(MainActivity.groupCodeToDisplaySequence));
        }
    }

    private void updateDatabase(String strserialNumberSequence, String strdisplaySequence) {
        StationListRepository stationListRepository = new StationListRepository(context);
        stationListRepository.insertCodeSequenceDisplaySequence(Common.USER_NAME, strserialNumberSequence, strdisplaySequence);
    }

    /**
     * Appends "#" after each element, so [a, b] becomes "a#b#" with a trailing separator, and an
     * empty list gives "".
     */
    private String convertListTOString(ArrayList<String> thisList) {
        StringBuilder sb = new StringBuilder();
        for (String s : thisList) {
            String s1 = s + "#";
            sb.append(s1);
        }
        return sb.toString();
    }

    /**
     * Highlights the dragged row with the accent colour, except the summary card at position 0 and
     * rows with group code "5".
     */
    @Override
    public void onRowSelected(MyViewHolder myViewHolder) {
        myViewHolder.getAdapterPosition();
        if (myViewHolder.getAdapterPosition() != 0) {
            if (!detailsRowList.get(myViewHolder.getAdapterPosition()).getGroupCode().equals("5")) {
                myViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.accent));
            }
        }
    }

    /**
     * Clears the drag highlight by making the row background transparent.
     */
    @Override
    public void onRowClear(MyViewHolder myViewHolder) {
        myViewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Adds this sensor to the summary for every station; default entries are stored with station
     * name "NAN" and scope "default". If no active default entry with this name exists, this
     * station's entry with the same name is deleted first. If one exists with the same id, only a
     * toast is shown; if it belongs to another sensor, a second entry is added beside it. After an
     * insert, inactive "NAN" entries with this name are removed and MainActivity restarts on its
     * Weather navigation for the selected station.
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
     * Station-scoped counterpart of moveSummaryDefault: entries use the selected station's name
     * and scope "no-scope". When no active station entry with this name exists, the default
     * ("NAN") entry with this name is deleted first, which moves the card out of the default
     * scope. An entry with the same id only triggers a toast; otherwise another entry is added.
     * After an insert, inactive entries for this station and name are removed and MainActivity
     * restarts.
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
    /**
     * Removes the summary entry for this sensor: by name and id when such an entry exists,
     * otherwise every entry with this name for the user. It always shows the same toast and
     * restarts MainActivity on Weather so the summary is rebuilt.
     */
    public void updateSummaryCardStatus(String sensorName, String sensorId){
        StationListRepository stationListRepository = new StationListRepository(context);
        List<SummaryListModel> isPresent=stationListRepository.getSummaryCardByNameId(Common.USER_NAME,sensorName,sensorId);
        if (isPresent.size()==0) {
            stationListRepository.deleteFromSummaryCard(Common.USER_NAME, sensorName);
            Toast.makeText(context,
                    "Sensor removed from summary card", Toast.LENGTH_LONG).show();
        } else {
            stationListRepository.deleteFromSummaryCardWithId(Common.USER_NAME, sensorName, sensorId);
            Toast.makeText(context,
                    "Sensor removed from summary card", Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("sensorName", "");
        intent.putExtra("stationname", Common.SELECTED_STATION_NAME);
        intent.putExtra("Navigation", "Weather");
        context.startActivity(intent);
    }



    /**
     * Summary card content is filled once in MyViewHolder's constructor through getRaindata, so
     * binding the summary row again changes nothing.
     */
    private void createMetaDataCard() {

    }

    /**
     * One holder type serves all three layouts. Fields with the same name (title, units,
     * tv_graph_data, the charts) are bound in both chart layouts, which lets the adapter's print
     * and draw methods work on either card. onItemSelected and onItemClear come from
     * ItemTouchHelperViewHolder, and onClick forwards to the adapter's static itemListener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {
        /**
         * Midnight time in getChartData's labels; points at this time show day and month instead
         * of a time.
         */
        private static final String ZERO_ZERO_COLON = "00:00";
        /**
         * Start-date choices for the precipitation card's spinner; its last entry is always the
         * "select" string.
         */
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


        /**
         * Each holder registers itself with the default EventBus on creation and when its view is
         * attached, and unregisters when the view is detached. The position picks which layout
         * fields are bound: 0 the
         * summary card, 1 the rain card, any other the sensor card. Fields not bound for a layout
         * stay null, so methods touching them must only run on the matching card.
         */
        public MyViewHolder(final View itemView, final int position) {
            super(itemView);
            // EventBus throws when a subscriber registers twice, so the attach handler checks
            // isRegistered first. A detached holder is unregistered, and its next attach registers
            // it again.
            EventBus.getDefault().register(this);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!EventBus.getDefault().isRegistered(MyViewHolder.this)) {
                        EventBus.getDefault().register(MyViewHolder.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    EventBus.getDefault().unregister(MyViewHolder.this);
                }
            });
            // Changes the process-wide default locale each time a holder is created; DecimalFormat
            // in showValue and the month names here then use US conventions.
            Locale.setDefault(Locale.US);
            // rb_days exists in the precipitation layout, and the sensor branch below rebinds
            // dialyBtn to radioBtn_days. On a precipitation holder, hourlyBtn and rawBtn stay
            // null.
            dialyBtn = itemView.findViewById(R.id.rb_days);

            if (position == 0) {

                // Each summary holder replaces the adapter's rainDatalist and its
                // RainCardListAdapter, so the SetImage callback always sees the list of the newest
                // summary holder.
                rainDatalist = new ArrayList<SummaryCardListData>();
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

                // Filled here rather than on bind, because onBindViewHolder's summary branch does
                // nothing.
                getRaindata(itemView);

                // The options icon starts the SummaryCardList activity.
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

                // The spinner options and both date fields get their defaults before any listener
                // is attached.
                populateSpinner();
                initializeEndDate();

                // detailsCardview and the other adapter-level fields assigned here are shared, so
                // they point at the most recently created holder.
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
                // Neutral tint and hourly selection until createRainCard restores the stored
                // resolution and a draw method tints by group.
                segmentedGroup.setTintColor(Color.parseColor("#73890000"), Color.parseColor("#FFFFFF"));
                segmentedGroup.check(R.id.rb_hour);
                rb_Days = itemView.findViewById(R.id.rb_days);
                rb_hourly = itemView.findViewById(R.id.rb_hour);
                rb_raw = itemView.findViewById(R.id.rb_raw);
                rb_rainsum = itemView.findViewById(R.id.rb_rainsum);
                moreBtn = itemView.findViewById(R.id.morePreci);

                // Both date fields open the same picker, which writes "day/month/year" text that
                // getUnixTime and getUnixTimeFromTime parse.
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

                // Sensor card: binds the same chart fields as the precipitation branch, plus the
                // graph frame, the three resolution buttons and the min/max texts. Its segmented
                // control is sbgButton, and segmentedGroup stays null.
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

                // Sensor cards use the radioBtn_* buttons; these replace the rb_days lookup made
                // before the branch.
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
                // The sensor card's segmented control; the draw methods tint it by group code.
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

        /**
         * Forwards the click to the adapter's static itemListener with this holder's position.
         */
        @Override
        public void onClick(View view) {
            itemListener.recyclerViewListClicked(view, this.getPosition());

        }


    /**
     * Opens a date picker set to today, with the maximum at now minus one second, so no future day
     * can be picked. A chosen date is written as day/month/year, with the picker's 0-11 month
     * turned into 1-12. Cancel resets both date fields through initializeEndDate, not only the one
     * that opened the picker.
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
            picker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            picker.setButton(DatePickerDialog.BUTTON_NEGATIVE, context.getResources().getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == DialogInterface.BUTTON_NEGATIVE) {
                        initializeEndDate();
                    }
                }
            });
            picker.show();

        }

        /**
         * Shows the daily container. The tag must hold an integer group code, or Integer.parseInt
         * throws NumberFormatException.
         */
        public void changeGraphToDaily() {

            graph.setVisibility(LinearLayout.VISIBLE);

            llHourlyLineChart.setVisibility(LinearLayout.GONE);

            String string = title.getTag().toString();

            int sourceId = Integer.parseInt(string);

        }

        public void changeGraphToHourly() {

            graph.setVisibility(LinearLayout.GONE);
            llHourlyLineChart.setVisibility(LinearLayout.VISIBLE);
            int sourceId = Integer.parseInt(title.getTag().toString());
            if (barChartIds.contains(sourceId)) {

                setControlsVisibility(true);
            } else {
                setControlsVisibility(false);
            }

        }


        /**
         * Splits the title tag on "_" and returns [second-to-last part, first part] as integers,
         * so "12_34_56" gives [34, 12]. A tag with fewer than two parts, or with non-numeric
         * parts, throws.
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
         * so every card logs it each time it registers.
         */
        @Subscribe(sticky = true)
        public void onEvent(HourlyErrorEvent errorEvent) {
            Log.e(Common.TAG, errorEvent.getErrorData().getMessage());

        }


        /**
         * Mode 0 shows the daily line chart, 1 the daily bar chart, 10 the hourly line chart and
         * 11 the hourly bar chart; any other mode changes nothing.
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

        /**
         * Holder-level switch between the hourly line and bar charts; unlike the adapter's
         * version, it leaves hourlyLineChart2 alone.
         */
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
         * Clears the shared rain sum and sets Common.SET_RAIN_TAB_ACTIVE.
         */
        protected void reset() {
            aggregatedValue = 0;
            Common.SET_RAIN_TAB_ACTIVE = true;
        }

        /**
         * Parses a response of the form {"dates": […], "data": [{"name", "aggr", "values"}]} into
         * one series. The dataset whose name equals the title text supplies the values under its
         * first aggr key. Line data also shows the first value and labels each point by time, or
         * by day and month at midnight; bar data labels by time only. Errors are logged, and the
         * lists built so far are returned.
         */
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

                // If several datasets match the title text, the last one wins. With none,
                // sensorValueArray stays null and its first use throws, which the catch below
                // logs.
                for (int j = 0; j < datasetsList.length(); j++) {

                    JSONObject aData = datasetsList.getJSONObject(j);
                    String name = aData.optString("name");

                    if (name.equals(title.getText())) {

                        JSONArray aggr = aData.optJSONArray("aggr");
                        JSONObject values = aData.optJSONObject("values");
                        sensorValueArray = values.optJSONArray(aggr.getString(0));

                    }
                }

                // Dates longer than 10 characters carry a time. The check reads the second date,
                // so at least two dates are needed.
                boolean showLongTimeFormat = dates.get(1).toString().length() > 10;
                if (type == Entry.class) { 

                    // The first value of the series, not the last, is shown as the displayed
                    // value.
                    tv_graph_data.setText(Common.getDecimalStringAnyLocaleAsDouble(sensorValueArray.get(0).toString())); //Set the first value
                    for (int i = 0; i < sensorValueArray.length(); i++) {

                        entries.add(new Entry(i, Float.parseFloat(Common.getDecimalStringAnyLocaleAsDouble(sensorValueArray.get(i).toString()))));

                        if (showLongTimeFormat) {

                            // For a date text of the form yyyy-MM-dd HH:mm:ss, characters 11-16
                            // are HH:mm, 5-7 the month and 8-10 the day.
                            String date = dates.get(i).toString().substring(11, 16);
                            if (date.equals(ZERO_ZERO_COLON)) {

                                int month = Integer.parseInt(dates.get(i).toString().substring(5, 7));
                                // the date holds months 1-12, Calendar counts them from 0
                                String monthStr = getMonthName(month - 1, Locale.US, true);
                                // Midnight points read "<day> <short month>", so day 07 of month
                                // 03 gives "07 Mar" in Locale.US.
                                labels.add(dates.get(i).toString().substring(8, 10) + " " + monthStr);

                            } else {
                                labels.add(date);
                            }

                        } else {

                            labels.add(dates.get(i).toString());
                        }
                    }

                    Collections.sort(entries, new EntryXComparator());
                } else if (type == BarEntry.class) {

                    for (int i = 0; i < sensorValueArray.length(); i++) {
                        barEntries.add(new BarEntry(i, Float.parseFloat(Common.getDecimalStringAnyLocaleAsDouble(sensorValueArray.get(i).toString()))));
                        if (showLongTimeFormat) {

                            // Bar labels keep only the time, midnight included.
                            labels.add(dates.get(i).toString().substring(11, 16));

                        } else {
                            labels.add(dates.get(i).toString());
                        }
                    }
                }

            } catch (Exception error) {

                Log.e("SENSOR", error.toString());
            }
            GraphData graphData = new GraphData();
            graphData.setBarEntries(barEntries);
            graphData.setLineEntries(entries);
            graphData.setLabels(labels);

            return graphData;
        }


        /**
         * Formats a 0-based month as its short (%tb) or full (%tB) name in the given locale.
         */
        public String getMonthName(final int month, final Locale locale, final boolean shortName) {
            String monthName;
            String monthFormat = (shortName) ? "%tb" : "%tB";
            Calendar cal = Calendar.getInstance(locale);
            cal.set(Calendar.MONTH, month);
            // Day 1 keeps the month from rolling over: when today is the 31st, setting a 30-day
            // month would otherwise carry the calendar into the following month.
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


        private long getEndDate() {

            // Epoch time does not depend on the calendar's zone, so this is simply the current
            // time in seconds.
            Calendar calendar = Calendar.getInstance(Common.DEFAULT_TIME_ZONE);
            long endDate = calendar.getTimeInMillis() / 1000;
            return endDate;

        }

        /**
         * Requests daily optimized data for Common.STATION between the spinner's start and now,
         * with a JSON sensor filter as the body parameter. The manager is given
         * RainCalcSuccessEvent and RainCalcErrorEvent as its result types, and the onEvent methods
         * below subscribe to both.
         */
        private void getRain() {
            String rain_url = "data/optimized/" + Common.STATION + "/daily/from/" + getStartDate() + "/to/" + getEndDate();
            HTTPRequestManager rainrequest = new HTTPRequestManager(context, rain_url, RainCalcSuccessEvent.class, RainCalcErrorEvent.class, false);
            rainrequest.AddParam("", "{\"sensors\":{\"filter\":{\"sensor-6\":1}}}");
            rainrequest.setReturnType(HTTPRequestManager.ReturnType.TYPE_OBJECT);
            rainrequest.execute();
        }


        /**
         * Bare constructor: no views are looked up, and the holder is not registered on EventBus.
         */
        MyViewHolder(View view) {
            super(view);
        }

        /**
         * Every registered holder receives the event. As a sticky subscriber, a holder that
         * registers later also receives the latest one if it was posted as sticky.
         */
        @Subscribe(sticky = true)
        public void onEvent(final RainCalcSuccessEvent event) {
            double aggregation = calculateAggregation(event.getResponse());
            showAggregation(aggregation);
        }


        @Subscribe(sticky = true)
        public void onEvent(final RainCalcErrorEvent event) {
            Log.e(Common.TAG, event.getErrorData().getMessage());
        }


        /**
         * Sums data["5_X_X_6"]["aggr"]["sum"], so ["1.5", "2"] gives 3.5. A missing level throws
         * NullPointerException and 0 is returned; a value that is not a number ends the loop and
         * keeps the partial sum.
         */
        private double calculateAggregation(String response) {
            double sum = 0;
            try {
                JSONObject jObject = new JSONObject(response);
                JSONObject dataObject = jObject.optJSONObject("data");
                JSONObject level = dataObject.optJSONObject("5_X_X_6");
                JSONObject aggr = level.getJSONObject("aggr");
                JSONArray sums = aggr.getJSONArray("sum");
                for (int i = 0; i < sums.length(); i++) {
                    sum += Double.parseDouble(sums.get(i).toString());
                }

            } catch (Exception e) {
                Log.e("SENSOR",e.toString());
            }
            return sum;
        }

        private void showAggregation(final double sum) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DecimalFormat dformat = new DecimalFormat("#.##");
                }
            });
        }

        /**
         * Sets the precipitation card's default range: end date today and start date 14 days
         * earlier, both as day/month/year. Calendar.add carries month and year along, so early in
         * a month the start lands in the previous month. The null checks let it run on holders
         * without these views.
         */
        private void initializeEndDate() {
            Calendar calendar = Calendar.getInstance();
            if (endDate != null)
                endDate.setText(calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));

            if (tv_Fromdate != null) {
                Calendar cal = Calendar.getInstance();
                {
                    cal.add(Calendar.DATE, -14);
                    cal.add(Calendar.MONTH, 0);
                    cal.add(Calendar.YEAR, 0);
                    tv_Fromdate.setText(cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR));
                }
            }
        }


        private void getRaindata(View view) {
            // Takes the list shared by DetailsFragment; its size is logged only when it is not
            // null.
            summaryCardDetails = DetailsFragment.summaryCardDetails;
            if (summaryCardDetails != null) {
                Log.d("TAG", "getRaindata: summaryCardDetails"+summaryCardDetails.size());
                // Order matters: meatdataToUi fills rainDatalist before getBackroundImage runs and
                // the list adapter is notified.
                meatdataToUi(view);
                getBackroundImage();
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Writes summaryCardDetails into the summary card. The last element's value is the reading
         * time, and every element before it fills one numbered row, up to 19. A row that throws
         * NullPointerException, for example because a view id is missing, is logged and skipped
         * without being added to rainDatalist.
         */
        public void meatdataToUi(View v) {

            if (summaryCardDetails != null && summaryCardDetails.size() > 0) {


                // The timestamp text must be yyyy-MM-dd HH:mm:ss; if it does not parse, the text
                // is still shown but not highlighted.
                cardTime.setText(summaryCardDetails.get(summaryCardDetails.size() - 1).getValue());

                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date cardDate = format.parse(summaryCardDetails.get(summaryCardDetails.size() - 1).getValue());
                    // More than 86,400,000 ms (one day) between now and the reading, in either
                    // direction, turns the time text red and bold.
                    long diff = Calendar.getInstance().getTime().getTime() - cardDate.getTime();

                    // data older than one day is highlighted
                    boolean moreThanDay = Math.abs(diff) > 86400000;

                    if (moreThanDay) {
                        cardTime.setTextColor(context.getResources().getColor(R.color.red));
                        cardTime.setTypeface(null, Typeface.BOLD);
                    }
                    System.out.println("moreThanDay" + moreThanDay);
                } catch (Exception e) {
                }

            } else {

                cardTime.setText("");
            }
            // size() - 1 leaves out the timestamp element; with an empty list the bound is -1 and
            // no row is filled.
            for (int i = 0; i < summaryCardDetails.size() - 1 && i < 19; i++) {

                try {
                    SummaryData data = summaryCardDetails.get(i);
                    ConstraintLayout lay = (ConstraintLayout) v.findViewById(sensorLayoutIDs[i]);
                    lay.setVisibility(View.VISIBLE);
                    // Every entry in rainDatalist gets the air temperature drawable, whatever the
                    // row's own icon is.
                    SummaryCardListData cardListData = new SummaryCardListData(context.getResources().getDrawable(R.drawable.air_temperature),
                            data.getValue(), data.getUnits());
                    ImageView icon = (ImageView) v.findViewById(sensorIconIDs[i]);
                    icon.setImageDrawable(data.getIcon());
                    TextView tv = (TextView) v.findViewById(sensorValueIDs[i]);
                    tv.setText(data.getValue());
                    TextView tvName = (TextView) v.findViewById(sensorNameIDs[i]);
                    String translatedText = data.getTranslatedName();
                    TextView tvUnit = (TextView) v.findViewById(sensorUnitIDs[i]);
                    tvUnit.setText(data.getUnits());
                    TextView tvMaxValue = (TextView) v.findViewById(sensorMaxValueIDs[i]);
                    boolean maxMinValue = false;
                    // A value containing "&" is a min&max pair: "12.1&20.4" shows "min 12.1" in
                    // blue in the min/max view and "max 20.4" in red in the value view. The labels
                    // come from Common.LanguageTranalation when it has "max" and "min", and the
                    // name is cut at its first "-".
                    maxMinValue = data.getValue().contains("&");
                    if (maxMinValue) {
                        String max = "max";
                        String min = "min";
                        if (Common.LanguageTranalation != null && Common.LanguageTranalation.containsKey("max")) {
                            max = Common.LanguageTranalation.get("max");
                        }
                        if (Common.LanguageTranalation != null && Common.LanguageTranalation.containsKey("min")) {
                            min = Common.LanguageTranalation.get("min");
                        }
                        if (translatedText.contains("-")) {
                            String temp = translatedText;
                            translatedText = temp.split("-")[0];
                        }
                        tvName.setText(translatedText);
                        tvMaxValue.setVisibility(View.VISIBLE);
                        String values[] = data.getValue().split("&");
                        String finalvalue1 = "<font font-style:bold color=#48A5FF>" + values[0] + "</font>";
                        String finalvalue2 = "<font  font-style:bold color=#ff3333>" + values[1] + "</font>";
                        String finalmin = "<font color=#fffffff>" + min + " </font>";
                        String finalmax = "<font color=#fffffff>" + max + " </font>";
                        tvMaxValue.setText(Html.fromHtml(finalmin + finalvalue1));
                        tv.setText(Html.fromHtml(finalmax + finalvalue2));
                    } else {
                        // A row named "Wind direction" shows the text from
                        // DetailsFragment.convertDegreesToDirection and the degrees truncated to
                        // an integer, so 247.8 shows as 247.
                        if (data != null && data.getName() != null && data.getName().equalsIgnoreCase("Wind direction")) {
                            String direction = DetailsFragment.convertDegreesToDirection((int) (Double.parseDouble(data.getValue())));
                            tvMaxValue.setVisibility(View.INVISIBLE);
                            tvName.setText(translatedText);
                            tv.setText(direction + " " + (int) (Double.parseDouble(data.getValue())));
                            // Like every other entry, it is added to rainDatalist after the
                            // branch.
                        } else {
                            tvMaxValue.setVisibility(View.INVISIBLE);
                            tvName.setText(translatedText);
                            tv.setText(data.getValue());
                        }
                    }
                    rainDatalist.add(cardListData);
                } catch (NullPointerException ex) {
                    Log.e("SensorRCAdapter", ex.toString() + "");
                }
            }

        }

        /**
         * Sets the summary background by the same rule as the portrait branch of the SetImage
         * callback: DetailsFragment.sumarryCardBackround, or R.drawable.changeable when it is
         * null.
         */
        private void getBackroundImage() {
                if (Common.DISPLAY_HEIGHT >= 1000) {
                    rainDatalist.size();
                }
                rainDatalist.size();
                if (stationmetadata.containsKey("rain24SumFromLast7Days")) {
                    rainDatalist.size();
                }
                if (DetailsFragment.sumarryCardBackround == null)
                    metaDataCard.setBackground(context.getResources().getDrawable(R.drawable.changeable));
                else
                    metaDataCard.setBackground(DetailsFragment.sumarryCardBackround);
            }


        /**
         * Fills the start-date spinner with two season starts chosen by the current month,
         * followed by the "select" entry that opens a picker. January and February offer "01/09/"
         * of last year, then "01/03/" of this year. March to August offer "01/03/" of this year,
         * then "01/09/" of last year. September onward offers "01/09/" and then "01/03/", both of
         * this year.
         */
        protected void populateSpinner() {
            if (startSpinner != null) {
                Calendar cal = Calendar.getInstance();
                int currentYear = cal.get(Calendar.YEAR);
                int lastYear = currentYear - 1;
                int currentMonth = cal.get(Calendar.MONTH);
                startArray = new ArrayList<String>();
                if (currentMonth < Calendar.MARCH && currentMonth >= 0) {
                    startArray.add("01/09/" + lastYear);
                    startArray.add("01/03/" + cal.get(Calendar.YEAR));
                } else if (currentMonth < Calendar.SEPTEMBER) {
                    startArray.add("01/03/" + cal.get(Calendar.YEAR));
                    startArray.add("01/09/" + lastYear);
                } else if (currentMonth >= Calendar.SEPTEMBER) {
                    startArray.add("01/09/" + cal.get(Calendar.YEAR));
                    startArray.add("01/03/" + cal.get(Calendar.YEAR));
                }
                startArray.add(context.getString(R.string.select));
                // Each item uses the spinner_row layout and its calenderdate text view.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_row, R.id.calenderdate, startArray);
                startSpinner.setAdapter(adapter);
                startSpinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            }

        }

        /**
         * Inserts a picked date before the "select" entry and selects it: [A, B, select] becomes
         * [A, B, d/M/yyyy, select] with index 2 selected. The month must already be 1-based.
         * Selecting a date item fires onItemSelected, which returns because the item is not
         * "select".
         */
        protected void updateSpinner(int year, int monthOfYear, int dayOfMonth) {
            startArray.remove(startArray.size() - 1);
            startArray.add(dayOfMonth + "/" + monthOfYear + "/" + year);
            startArray.add(context.getResources().getString(R.string.select));
            ArrayAdapter<String> adapter10 = new ArrayAdapter<>(context, R.layout.spinner_row, R.id.calenderdate, startArray);
            startSpinner.setAdapter(adapter10);
            startSpinner.setSelection(startArray.size() - 2);
        }

        /**
         * Opens a date picker only when the "select" entry is chosen and the adapter does not hold
         * exactly 7 items; choosing any other entry does nothing here.
         */
        public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (startSpinner.getAdapter().getCount() == 7) {
                    return;
                } else if (parent.getItemAtPosition(pos).toString().compareTo(context.getResources().getString(R.string.select)) != 0) {
                    return;
                }
                Calendar mcurrentDate = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog mDatePicker = new DatePickerDialog(parent.getContext(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth) {
                        // Picker months are 0-based, so one is added before updateSpinner stores
                        // the date.
                        updateSpinner(year, monthOfYear + 1, dayOfMonth);
                    }
                }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                mDatePicker.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            // Cancelling falls back to the first spinner entry, so "select" does
                            // not stay selected.
                            startSpinner.setSelection(0);
                        }
                    }
                });
                mDatePicker.show();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        }
    }

    /**
     * Holds one row's chart series, and the adapter reads its fields directly. Line series are
     * maps from run number to entries, as built by prepareGraphData; bar series are plain lists;
     * the label lists are the row's own, not copies. lineEntries, barEntries and labels are filled
     * by MyViewHolder.getChartData.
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
