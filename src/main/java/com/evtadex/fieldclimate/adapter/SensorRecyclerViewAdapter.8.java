package com.evtadex.fieldclimate.adapter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.DetailsRow;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter over the shared static detailsRowList; it also takes part in drag handling through the
 * touch-helper contract.
 */
public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder>
        implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {
    /**
     * Static and shared by every instance. getItemCount reads it with no null check, so it must be
     * assigned before the adapter is attached.
     */
    public static ArrayList<DetailsRow> detailsRowList;
    /**
     * Builds chart data for one row. Line series go into maps keyed by segment number, so each run
     * between gaps becomes its own series. Bar series are flat lists with one entry per index. Any
     * exception is only logged, and whatever was filled in before it is still returned.
     */
    private GraphData prepareGraphData(DetailsRow row, Class<?> clazz,TextView graph_data) {
        
        HashMap<Integer, ArrayList<Entry>> dailyLineEntires = new HashMap<>();
        HashMap<Integer, ArrayList<Entry>> hourlyLineEntires = new HashMap<>();
        HashMap<Integer, ArrayList<Entry>> rawLineEntires = new HashMap<>();
        // Side effect: the last hourly value is written into graph_data before any series is
        // built, even if building fails later.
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
                    // An empty null-label list is taken to mean there are no gaps, so the whole
                    // series goes in as segment 0 with x = index.
                    if (row.getDailyLableNull().size() == 0) {
                        for (int i = 0; i < row.getDailyData().size(); i++) {
                            // Daily values go through Common's decimal normalizer before
                            // parseFloat. Hourly and raw values are parsed as they are, so a
                            // string parseFloat rejects throws there.
                            dailylineArrayList.add(new Entry(i, Float.parseFloat(Common.getDecimalStringAnyLocaleAsDouble(row.getDailyData().get(i).toString()))));
                        }
                        Collections.sort(dailylineArrayList, new EntryXComparator());
                        dailyLineEntires.put(0, dailylineArrayList);
                    } else {

                        // data has "null" gaps: collect the valid indices and split them into contiguous segments
                        int indexcount = 0;
                        for (int i = 0; i < row.getDailyData().size(); i++) {
                            // A gap is marked by the literal string "null", compared with equals.
                            if (row.getDailyData().get(i).equals("null")) {
                                indexcount++;
                            }
                        }
                        // There can be at most one more segment than there are "null" entries.
                        indexcount = indexcount + 1;
                        List<List<Integer>> nestedList = new ArrayList<List<Integer>>();
                        List<Integer> list = new ArrayList<Integer>();
                        int indexToRemove = -1;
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


                        if (indexcount < row.getDailyData().size()) {
                            for (int i = indexcount + 1; i < row.getDailyData().size(); i++) {
                                if (!row.getDailyData().get(i).equals("null")) {
                                    list.add(i);
                                }
                            }
                        } else {
                            int size = row.getDailyData().size();
                        }

                        System.out.println(list);
                        nestedList.add(new ArrayList<Integer>());

                        // Split the ascending index list into runs of consecutive indices. For
                        // example, [0,1,2,5,6] becomes [[0,1,2],[5,6]]. The loop stops one short,
                        // so the final index is added after it. If list is empty, nestedList keeps
                        // one empty segment and nothing is put into the map.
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
                            for (int a = 0; a < nestedList.size(); a++) {
                                ArrayList<Entry> dailyDatas = new ArrayList<>();
                                for (int y = 0; y < nestedList.get(a).size(); y++) {
                                    // The x value restarts at each segment's first index, so
                                    // points keep their original position. For example, segment
                                    // [5,6] gives x = 5 and 6, not 0 and 1.
                                    if (y == 0) {
                                        result = nestedList.get(a).get(0);
                                    }
                                    System.out.print(row.getDailyData().get(nestedList.get(a).get(y)) + " ");
                                    dailyDatas.add(y, new Entry(result, Float.parseFloat(row.getDailyData().get(nestedList.get(a).get(y)).toString())));
                                    result += 1;
                                }
                                // MPAndroidChart expects entries in ascending x order. Entries are
                                // built in ascending order already, so the sort only keeps that
                                // rule if the construction changes.
                                Collections.sort(dailyDatas, new EntryXComparator());
                                dailyLineEntires.put(a, dailyDatas);
                            }
                        }


                    }
                }
                if (row.getHourlyData() != null && !row.getHourlyData().isEmpty() && row.getHourlyData().size() != 0) {

                    // Same rule as the daily series: no null labels means one segment at key 0.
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
                        for (int i = 0; i < row.getHourlyData().size(); i++) {
                            String items = (String) row.getHourlyData().get(i);
                            if (row.getHourlyData().get(i).equals("null")) {
                                indexcount++;
                            }
                        }


                        List<List<Integer>> nestedList = new ArrayList<List<Integer>>();
                        List<Integer> list = new ArrayList<Integer>();

                        for (int j = 0; j < indexcount; j++) {
                            for (int i = j; i < row.getHourlyData().size() && !row.getHourlyData().get(i).equals("null"); i++) {
                                list.add(i);
                            }
                        }

                        if (indexcount < row.getHourlyData().size()) {
                            for (int i = indexcount + 1; i < row.getHourlyData().size(); i++) {
                                if (!row.getHourlyData().get(i).equals("null")) {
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
                    // When there is no hourly data, key 0 still holds an empty series, so the
                    // hourly map is never empty on the line path.
                    hourlyLineEntires.put(0, hourlylineArrayList);
                }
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
                                if (!row.getRawData().get(i).equals("null")) {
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
                    // Same as the hourly case: the raw map always has key 0 when there is no raw
                    // data.
                    rawLineEntires.put(0, rawlineArrayList);
                }
            } else if (clazz == BarEntry.class) {
                // This branch does no null check on the lists. A null list throws, the catch below
                // logs it, and the later bar lists are returned empty.
                for (int i = 0; i < row.getDailyData().size(); i++) {
                    if (!TextUtils.equals(row.getDailyData().get(i).toString(), "null")) {
                        dailybarEntries.add(new BarEntry(i, Float.parseFloat(row.getDailyData().get(i).toString())));
                    } else {
                        // A "null" value becomes a tiny bar instead of being skipped, so every
                        // index keeps exactly one bar and x stays equal to the index.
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
            Log.e("SENSOR", exception.toString());
        }
        // Labels are copied from the row whatever happened above, so their count can differ from
        // the number of entries returned.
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
     * View types: 0 for the item at position 0; 1 for group code "5" when the precipitation flag
     * is set; 2 for everything else.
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
     * Shows str through Common's sensor-card decimal formatter.
     */
    public void setSnackBar(TextView title, String str) {
        title.setText(Common.getDecimalWithTwoValuesForSenserCard(str));
    }

}
