package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.evtadex.fieldclimate.Interface.SetImage;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.DetailsFragment;
import com.evtadex.fieldclimate.helper.DetailsRow;
import com.evtadex.fieldclimate.helper.RainAggr;
import com.evtadex.fieldclimate.helper.StationSummaryDeatils;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import com.evtadex.fieldclimate.model.RainCardListAdapter;
import com.evtadex.fieldclimate.model.RecyclerViewClickListener;
import com.evtadex.fieldclimate.model.SummaryCardListData;
import com.evtadex.fieldclimate.model.SummaryData;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.stationListDatabase.SummaryListModel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder>
        implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {

    /**
     * Order of sensor codes. Position in this list is the sort key, so inserting a code moves
     * every code after it.
     */
    public static final ArrayList<String> NewsensorSequence = new ArrayList<>(Arrays.asList("5", "53", "1", "2",
            "4", "12", "6", "66", "16", "25", "11", "3", "8", "9", "15", "10", "68", "17", "22", "666666", "45", "48",
            "64", "49", "14", "27", "28", "30", "39", "67", "40", "7", "43", "69", "70", "71", "72"));
    /**
     * Group codes in display order. A code's index here is also its slot in
     * Common.SensorDataResolution, so reordering or inserting entries moves saved resolutions to
     * other sensors.
     */
    public static final ArrayList<String> NewgroupCodeToDisplaySequence = new ArrayList<>(Arrays.asList("1",
            "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "21", "22", "25",
            "26", "27", "28", "29", "30", "35", "37", "38", "39", "40", "41", "45", "43", "46", "48", "49", "50", "51",
            "52", "53", "58", "59", "66", "67", "68", "666666", "69", "70", "71", "72", "74", "75"));
    private static final int VIEW_TYPE_META = 0;
    private final int VIEW_TYPE_RAIN = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    private static RecyclerViewClickListener itemListener;
    public static ArrayList<DetailsRow> detailsRowList;
    public static double aggregatedValue;
    public Typeface typeface;
    public boolean IS_SUMMARY_CARD;
    public int[] sensorValueIDs, sensorLayoutIDs, sensorNameIDs, sensorMaxValueIDs, sensorIconIDs, sensorUnitIDs;
    public ArrayList<SummaryData> summaryCardDetails = new ArrayList<>();
    public boolean isDaily = false;
    RainCardListAdapter adapter;
    String[] sensorCodesException;
    DetailsRow detailsRow, detailsRowFrom, detailsRowTo;
    View view;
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
     */
    private final List<String> barChartIds =
            Arrays.asList(sensorIds = new String[]{"666666", "5", "12", "74", "75", "40", "37"});
    /**
     * Also assigns sensorCodesException with the same array while the list is built.
     */
    private final List<String> sensorCodesExceptionfromBar =
            Arrays.asList(sensorCodesException = new String[]{"30741"});
    ArrayList<SummaryCardListData> rainDatalist;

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

        // The callback runs when DetailsFragment calls it, which can be before rainDatalist or
        // metaDataCard are set. The NullPointerException catch below covers that case.
        DetailsFragment.getInterface(new SetImage() {
            @Override
            public void setImage() {
                int currentOrientation = context.getResources().getConfiguration().orientation;

                try {
                    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Every branch of this expression gives rainDatalist.size(), so x is
                        // always that size. It is computed only for its null check.
                        int x = (Common.DISPLAY_HEIGHT >= 1000 && rainDatalist.size() > 2) ?
                                (!stationmetadata.containsKey("rain24SumFromLast7Days") ||
                                        rainDatalist.size() >= 3 ? rainDatalist.size() : rainDatalist.size()) :
                                rainDatalist.size();

                        if (stationmetadata.containsKey("rain24SumFromLast7Days")) {
                            int y = rainDatalist.size();
                        }

                        // In landscape the custom background is sumarryCardBackround2, but the
                        // null check is on sumarryCardBackround.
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
        // The cast fails with ClassCastException unless the context passed in is an Activity.
        this.activity = (Activity) context;
        // detailsRowList is static, so a new adapter replaces the list that every other instance
        // sees.
        this.detailsRowList = detailsRowList;
        typeface = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        // itemListener is static, so the most recently created adapter's listener is shared by all
        // instances.
        this.itemListener = itemListener;

    }

    /**
     * Binds the rain card at the given position. Its charts start with touch turned off until the
     * overlay is tapped. Any exception is logged and leaves the card partly bound.
     */
    private void createRainCard(final MyViewHolder holder, int position) {

        try {
            DetailsRow detailsRow = detailsRowList.get(position);
            // The overlay sits over the charts so scrolling the list does not go into a chart.
            // Tapping the overlay hides it and turns chart touch on.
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

            holder.tv_graph_data.setText("");
            // Only applies when the card at position 1 is group code "5".
            if (position == 1 && TextUtils.equals(detailsRow.getGroupCode(), "5")) {
                detailsCardview.setClickable(true);
                detailsCardview.setClickable(true);

            }


                holder.calculateAggregation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        onCalculateClicked(holder);

                    }
                });
            String resolution;
            // If the group code is not in NewgroupCodeToDisplaySequence, indexOf returns -1 and
            // get throws, so the catch also runs then and not only when the list is null.
            try {
                //change resolution based on the sensor
                resolution = Common.SensorDataResolution.get(NewgroupCodeToDisplaySequence.indexOf(
                        detailsRow.getGroupCode()));
            } catch (Exception e) {
                Log.e("SENSOR2", e.toString());
                // This replaces the whole list, so every stored resolution goes back to "1"
                // (hourly), not just this card's.
                Common.SensorDataResolution = new ArrayList<>();
                //for first time only when no arraylist is found
                for (int i = 0; i < NewgroupCodeToDisplaySequence.size(); i++) {
                    Common.SensorDataResolution.add("1");
                }
                resolution = "1";
            }

            bindBasics(holder, detailsRow);
            // The stored value picks the toggle and graph: "0" is daily, "1" is hourly, "2" is
            // raw, and any other value falls back to hourly.
            switch (resolution) {
                case "0":
                    holder.segmentedGroup.check(R.id.rb_days);
                    changeGraph(holder, 0);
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
            holder.segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (group.getCheckedRadioButtonId()) {
                        case R.id.rb_hour:
                            changeGraph(holder, 1);
                            printHourlyGraph(holder, detailsRow);
                            holder.units.setText(detailsRow.getUnit());
                            // The same indexOf lookup as above is used. A group code that is not
                            // in the sequence gives -1, and set throws here; this listener is
                            // outside the surrounding try.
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
                            // Shows the last daily value. An empty or null daily list shows the
                            // "not available" message, which avoids get(-1).
                            if (detailsRow.getDailyData() != null && !detailsRow.getDailyData().isEmpty())
                                holder.tv_graph_data.setText(detailsRow.getDailyData().get(detailsRow.getDailyData().size() - 1));
                            else
                                holder.tv_graph_data.setText(R.string.Calculations_not_available_for_the_specific_period);
                            holder.units.setText(detailsRow.getUnit());
                            Common.SensorDataResolution.set(NewgroupCodeToDisplaySequence.indexOf(
                                    detailsRow.getGroupCode()), "0");
                            break;
                        // The rain-sum toggle does not write to SensorDataResolution, so this
                        // choice is not saved. The card reopens with the last hourly, daily or raw
                        // setting.
                        case R.id.rb_rainsum:
                            changeGraph(holder, 3);
                            holder.tv_graph_data.setText("");
                            break;
                    }

                    //on each toggle store the data resolution list
                    String result = Common.convertListTOString(Common.SensorDataResolution);
                    StationListRepository mRepo = new StationListRepository(context);
                    mRepo.updateDataresolutionList(Common.USER_NAME, result);
                }
            });

            //Create Pick menu to move card from summary to details card
            ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.menu_text_style);

            //additional options with update of summary and removing card from the summary
            holder.moreBtn.setOnClickListener(r -> {
                PopupMenu popup = new PopupMenu(ctw, holder.moreBtn);
                //inflating menu from xml resource
                popup.inflate(R.menu.summary_card_option);
                popup.getMenu().findItem(R.id.move_summary_default).setTitle(Common.addByDefault);
                popup.getMenu().findItem(R.id.move_summary_station).setTitle(Common.addByStation);
                popup.getMenu().findItem(R.id.remove_from_summary_card).setTitle(Common.removefrom);

                List<SummaryListModel> cardExist = new StationListRepository(context)
                        .getSingleSummaryCardByName(Common.USER_NAME, detailsRow.getTitle());
                // A summary card with this title already exists. Which menu entries appear depends
                // on its scope, on status, and on whether it holds this sensor's
                // channel-code-group id.
                if (cardExist.size() != 0) {
                    SummaryListModel model = cardExist.get(0);
                    // The id is channel, code and group code joined by "-", for example channel 3,
                    // code 6, group 5 gives "3-6-5".
                    String cardCode = detailsRow.getChannel() + "-" + detailsRow.getCode() +
                            "-" + detailsRow.getGroupCode();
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
                        if (model.getSensorId().equals(cardCode)) {
                            popup.getMenu().findItem(R.id.move_summary_station).setVisible(false);
                        } else {
                            popup.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                        }
                    } else {
                        popup.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                    }
                } else {
                    // There is no stored card, so there is nothing to remove and only the move
                    // options are shown.
                    popup.getMenu().findItem(R.id.remove_from_summary_card).setVisible(false);
                }

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.move_summary_default:
                                try {
                                    // A NullPointerException in any of these menu actions is
                                    // swallowed without a log, and the click still counts as
                                    // handled.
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
                        // Returning false for unknown items lets other handlers process the click.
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
}
