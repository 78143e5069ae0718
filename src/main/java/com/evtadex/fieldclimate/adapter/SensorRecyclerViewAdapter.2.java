package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.DetailsFragment;
import com.evtadex.fieldclimate.helper.DetailsRow;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.stationListDatabase.SummaryListModel;
import java.util.ArrayList;
import java.util.List;

public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder> implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {
    public static ArrayList<DetailsRow> detailsRowList;
    public boolean isDaily;
    private final List<String> barChartIds;
    private final List<String> sensorCodesExceptionfromBar;
    View view;
    DetailsFragment d;
    private Context context;
    private Activity activity;

    /**
     * Draws a row's chart into the hourly chart area. It first resets which chart views are
     * visible, because a recycled holder may still show the chart of another row. Only the chart
     * that suits the row's group code is shown afterwards.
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
        // Groups listed in barChartIds are drawn as bars, unless the sensor code is in
        // sensorCodesExceptionfromBar. Excepted sensors fall through to the line branches below.
        if (barChartIds.contains(detailsRow.getGroupCode()) && !sensorCodesExceptionfromBar.contains(detailsRow.getCode())) {
            // Other bar sensors use the raw entries and raw x label. Code "666666" and group "37"
            // take the else branch, which draws daily entries and the daily x label into the
            // hourly bar chart.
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type picks both the layout and the position passed to the holder. Type 2 keeps
        // the default of 2, and any other type throws.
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

        // The view is inflated with attachToRoot false, because RecyclerView attaches the item
        // view itself.
        view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        view.setFocusable(true);
        return new MyViewHolder(view, position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        int card_view = getItemViewType(position);
        switch (card_view) {
            case 0: {
                // Type 0 builds the metadata card without the holder or position.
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
     * Binds a sensor card: the resolution toggle, the chart, the resolution buttons and the
     * options menu for one DetailsRow.
     */
    private void createNormalCard(final MyViewHolder holder, int position) {
        DetailsRow detailsRow = detailsRowList.get(position);
        // The placeholder values are set before the posted block runs, so a recycled card does not
        // briefly show the numbers of its previous row.
        holder.tv_graph_data.setText("NaN");
        holder.maxData.setText("");
        holder.minData.setText("");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Chart touch starts disabled and an overlay covers the graph, so scrolling the
                // list is not taken over by the charts. Tapping the overlay removes it and turns
                // touch back on for all four charts.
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
                String resolution;
                try {
                    // Common.SensorDataResolution is kept parallel to
                    // NewgroupCodeToDisplaySequence, one entry per group. If the group is missing,
                    // indexOf gives -1 and get throws. The catch then rebuilds the whole list with
                    // "1" (hourly) for every group and uses hourly for this row. Example: with 5
                    // groups in the sequence, the list becomes ["1","1","1","1","1"].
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
                // The basic fields are bound before the chart is drawn, because the chart calls
                // below write into holder.tv_graph_data and the min and max labels.
                bindBasics(holder, detailsRow);
                // The toggle is cleared first, so exactly one of the three buttons ends up
                // checked. The stored resolution codes are "0" for daily, "1" for hourly and "2"
                // for raw. Any other value is shown as hourly.
                holder.sbgButton.clearCheck();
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

                // Each resolution button redraws the card and then saves the choice. It writes the
                // code into the group's slot of Common.SensorDataResolution, turns the whole list
                // into a string and stores it for Common.USER_NAME. The group must be in
                // NewgroupCodeToDisplaySequence, or set is called with -1 and throws.
                holder.dialyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeGraphToDaily(holder);
                        // isDaily is shared by the whole adapter, not kept per row, so it reflects
                        // the last button pressed on any card.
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

                // Code "666666" and group "37" always take the daily-bar path when drawn, so the
                // resolution toggle is hidden. INVISIBLE keeps its space so the card layout does
                // not shift.
                if (detailsRow != null && detailsRow.getCode() != null && (detailsRow.getCode().equalsIgnoreCase("666666") || detailsRow.getGroupCode().equalsIgnoreCase("37"))) {
                    holder.sbgButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.sbgButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // The options menu is built each time it is opened. Which items are visible depends on the
        // stored summary cards that match this row's title.
        holder.moreBtn.setOnClickListener(v -> {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.menu_text_style);
            final PopupMenu popupMenu = new PopupMenu(wrapper, holder.moreBtn);
            popupMenu.inflate(R.menu.summary_card_option);
            popupMenu.getMenu().findItem(R.id.move_summary_default).setTitle(Common.addByDefault);
            popupMenu.getMenu().findItem(R.id.move_summary_station).setTitle(Common.addByStation);
            popupMenu.getMenu().findItem(R.id.remove_from_summary_card).setTitle(Common.removefrom);

            StationListRepository stationListRepository = new StationListRepository(context);
            List<SummaryListModel> summaryModels = stationListRepository.getSingleSummaryCardByName(Common.USER_NAME, detailsRow.getTitle());

            // A sensor is identified as channel-code-groupCode. For example, channel "2", code
            // "17" and group "1" give "2-17-1". With no stored summary card, only the two move
            // items stay visible.
            if (summaryModels.size() != 0) {
                // With one stored card, only an active card counts. A "default" card that matches
                // this sensor, or whose sensor id is "0", hides both move items. A "no-scope" card
                // needs a station name other than "NAN"; if it matches, only move-to-station is
                // hidden. In every other case the remove item is hidden.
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
                    // With several cards, the loop stops at the first card that matches this
                    // sensor and leaves remove visible. If nothing matches, each card hides
                    // remove, so it ends hidden. The move items are only hidden on a match.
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

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        // A NullPointerException during a move or a remove is ignored, and the
                        // click is still reported as handled by returning true.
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
     * Draws raw data into the hourly chart area. It follows the same branch order as
     * printHourlyGraphRAW, but uses the raw entries, the raw x labels and the raw min and max.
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
        if (barChartIds.contains(detailsRow.getGroupCode()) && !sensorCodesExceptionfromBar.contains(detailsRow.getCode())) {
            if (!detailsRow.getCode().equalsIgnoreCase("666666") && !detailsRow.getGroupCode().equalsIgnoreCase("37")) {
                // Bar group "5" shows daily bars even at raw resolution, and passes segmentedGroup
                // to drawBar. The other bar branches pass sbgButton instead.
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
                // Code "666666" and group "37" draw daily bars, the same as in the hourly path.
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
}
