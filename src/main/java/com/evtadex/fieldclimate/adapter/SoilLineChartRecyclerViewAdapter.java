/*
 * Binds each WaterContentHelper row to a RecyclerView item that holds a title and an
 * MPAndroidChart line chart. onBindViewHolder builds the title from the row's name and unit.
 * getData turns the row's string averages into one or more entry lists, split wherever a "null"
 * value breaks the series. drawLineChart turns each list into a filled line data set whose colour
 * comes from chartType, the row position or the row's code. Every row shares the same x-axis
 * labels, which the axis formatter maps from entry x values back to strings. Data and styling are
 * set again on each bind, so a recycled chart gets its data replaced.
 */
package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.github.mikephil.charting.utils.Utils;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.WaterContentHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SoilLineChartRecyclerViewAdapter extends RecyclerView.Adapter<SoilLineChartRecyclerViewAdapter.MyViewHolder> {
    /**
     * One element per list item; getItemCount and onBindViewHolder both index into it by adapter
     * position.
     */
    private List<WaterContentHelper> datalist;
    private Context context;
    /**
     * X-axis label strings shared by every row's chart. Index i labels the entry whose x value is
     * i.
     */
    private ArrayList<String> labelArray;
    ArrayList<String> yvalues;
    /**
     * Selects the colour scheme in drawLineChart. The values "0", "1" and "2" each have their own
     * branch; any other value falls through to the code check and then to the position palette.
     */
    String chartType;


    /**
     * The lists are stored by reference, not copied, so changes the caller makes to them appear on
     * the next bind.
     */
    public SoilLineChartRecyclerViewAdapter(Context context, List<WaterContentHelper> datalist, ArrayList<String> lable, ArrayList<String> yvalues, String chartType) {
        this.datalist = datalist;
        this.context = context;
        this.labelArray = lable;
        this.yvalues = yvalues;

        this.chartType = chartType;
    }

    /**
     * Caches the title view and the chart of one inflated soil_line_chart_layout item, so binding
     * needs no repeated lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public LineChart lineChart;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.name);
            lineChart = view.findViewById(R.id.soil_lineChart);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the item view to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.soil_line_chart_layout, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WaterContentHelper waterObj = datalist.get(position);
        getDecimalWithTwoValues(waterObj.getAvg());
        // For example, name "Moisture" and unit "%" give the title "Moisture[%]".
        String nameData = waterObj.getName() + "[" + waterObj.getUnit() + "]";
        holder.tvName.setText(nameData);
        // The position is passed along so that drawLineChart can choose a per-row colour from the
        // palettes.
        drawLineChart(holder.lineChart, getData(waterObj.getAvgList(), waterObj.getAvgNullList()), labelArray, yvalues, position);
    }

    /**
     * Returns the text rounded to two decimals when it parses as a number, and the input unchanged
     * otherwise.
     */
    protected String getDecimalWithTwoValues(String output) {
        // Null, empty and the literal text "null" skip all formatting and are returned as they
        // are.
        if ((!TextUtils.isEmpty(output)) && (!TextUtils.equals(output, "null")) && (!TextUtils.equals(output, null))) {
            // Exactly "0" becomes "0.00" without parsing. "0.0" instead goes through the numeric
            // path below and also becomes "0.00".
            if (TextUtils.equals(output, "0")) {
                output = "0.00";
            } else {
                // The pattern only checks that some digits occur somewhere in the text. Text
                // without any digit, such as "abc", is returned unchanged.
                Pattern mPattern = Pattern.compile("(\\d+(?:\\.\\d+)?)");
                Matcher matcher = mPattern.matcher(output);
                if (matcher.find()) {
                    // Text such as "12abc" throws NumberFormatException and is returned
                    // unchanged.
                    try {
                        double value = Double.valueOf(output);
                        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                        // locale is. For example, "3.456" becomes "3.46" and "7" becomes "7.00".
                        output = String.format(Locale.ENGLISH, "%.2f", value);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        return output;
    }

    /**
     * Turns each segment list in lineEntryMap into a LineDataSet, installs them as the chart's
     * data and then styles the chart and its axes. The label list is final because the anonymous
     * x-axis formatter captures it.
     */
    protected void drawLineChart(LineChart mChart, HashMap<Integer, ArrayList<Entry>> lineEntryMap, final ArrayList<String> lable, ArrayList<String> yvalues, int position) {
        ArrayList<String> xvals = new ArrayList<>();
        ArrayList<ILineDataSet> linedatasets = new ArrayList<>();
        ArrayList<Entry> infoList = lineEntryMap.get(lineEntryMap.size() - 1);
        // The keys are read as 0 to size-1, which matches how getData numbers its segments. Each
        // segment of one row gets the same colour, so a gap looks like a break in a single line.
        for (int i = 0; i < lineEntryMap.size(); i++) {
            LineDataSet d1 = new LineDataSet(lineEntryMap.get(i), "");
            d1.setDrawValues(false);
            d1.setDrawCircles(true);
            d1.setDrawCircleHole(false);
            d1.setCircleRadius(2f);
            // In this palette, positions 0 to 11 each get a fixed colour that is used for line,
            // fill and circles. Any later position uses the library's COLORFUL_COLORS and a
            // drawable fill.
            if (chartType.equalsIgnoreCase("0")) {
                switch (position) {
                    case 0:
                        d1.setColor(Color.parseColor("#f6e8c3"));
                        d1.setFillColor(Color.parseColor("#f6e8c3"));
                        d1.setCircleColor(Color.parseColor("#f6e8c3"));
                        break;
                    case 1:
                        d1.setColor(Color.parseColor("#dfc27d"));
                        d1.setFillColor(Color.parseColor("#dfc27d"));
                        d1.setCircleColor(Color.parseColor("#dfc27d"));
                        break;
                    case 2:
                        d1.setColor(Color.parseColor("#B2912F"));
                        d1.setFillColor(Color.parseColor("#B2912F"));
                        d1.setCircleColor(Color.parseColor("#B2912F"));
                        break;
                    case 3:
                        d1.setColor(Color.parseColor("#bf812d"));
                        d1.setFillColor(Color.parseColor("#bf812d"));
                        d1.setCircleColor(Color.parseColor("#bf812d"));
                        break;
                    case 4:
                        d1.setColor(Color.parseColor("#b35806"));
                        d1.setFillColor(Color.parseColor("#b35806"));
                        d1.setCircleColor(Color.parseColor("#b35806"));
                        break;
                    case 5:
                        d1.setColor(Color.parseColor("#8c510a"));
                        d1.setFillColor(Color.parseColor("#8c510a"));
                        d1.setCircleColor(Color.parseColor("#8c510a"));
                        break;
                    case 6:
                        d1.setColor(Color.parseColor("#993404"));
                        d1.setFillColor(Color.parseColor("#993404"));
                        d1.setCircleColor(Color.parseColor("#993404"));
                        break;
                    case 7:
                        d1.setColor(Color.parseColor("#662506"));
                        d1.setFillColor(Color.parseColor("#662506"));
                        d1.setCircleColor(Color.parseColor("#662506"));
                        break;
                    case 8:
                        d1.setColor(Color.parseColor("#543005"));
                        d1.setFillColor(Color.parseColor("#543005"));
                        d1.setCircleColor(Color.parseColor("#543005"));
                        break;
                    case 9:
                        d1.setColor(Color.parseColor("#878787"));
                        d1.setFillColor(Color.parseColor("#878787"));
                        d1.setCircleColor(Color.parseColor("#878787"));
                        break;
                    case 10:
                        d1.setColor(Color.parseColor("#4d4d4d"));
                        d1.setFillColor(Color.parseColor("#4d4d4d"));
                        d1.setCircleColor(Color.parseColor("#4d4d4d"));
                        break;
                    case 11:
                        d1.setColor(Color.parseColor("#353131"));
                        d1.setFillColor(Color.parseColor("#353131"));
                        d1.setCircleColor(Color.parseColor("#353131"));
                        break;
                    // Positions from 12 upward land here. On API 18 and above the fill comes from
                    // the fade_red drawable; on older APIs a black fill colour is used.
                    default:
                        d1.setColors(ColorTemplate.COLORFUL_COLORS);
                        if (Utils.getSDKInt() >= 18) {
                            // fill drawable only supported on api level 18 and above
                            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
                            d1.setFillDrawable(drawable);
                        } else {
                            d1.setFillColor(Color.BLACK);
                        }
                        d1.setCircleColor(ContextCompat.getColor(context, R.color.graphlightcolor));
                        break;
                }
            } else if (chartType.equalsIgnoreCase("1")) {
                switch (position) {
                    case 0:
                        d1.setColor(Color.parseColor("#fde0dd"));
                        d1.setFillColor(Color.parseColor("#fde0dd"));
                        d1.setCircleColor(Color.parseColor("#fde0dd"));
                        break;
                    case 1:
                        d1.setColor(Color.parseColor("#fcc5c0"));
                        d1.setFillColor(Color.parseColor("#fcc5c0"));
                        d1.setCircleColor(Color.parseColor("#fcc5c0"));
                        break;
                    case 2:
                        d1.setColor(Color.parseColor("#f768a1"));
                        d1.setFillColor(Color.parseColor("#f768a1"));
                        d1.setCircleColor(Color.parseColor("#f768a1"));
                        break;
                    case 3:
                        d1.setColor(Color.parseColor("#dd3497"));
                        d1.setFillColor(Color.parseColor("#dd3497"));
                        d1.setCircleColor(Color.parseColor("#dd3497"));
                        break;
                    case 4:
                        d1.setColor(Color.parseColor("#cab2d6"));
                        d1.setFillColor(Color.parseColor("#cab2d6"));
                        d1.setCircleColor(Color.parseColor("#cab2d6"));
                        break;
                    case 5:
                        d1.setColor(Color.parseColor("#b2abd2"));
                        d1.setFillColor(Color.parseColor("#b2abd2"));
                        d1.setCircleColor(Color.parseColor("#b2abd2"));
                        break;
                    case 6:
                        d1.setColor(Color.parseColor("#8073ac"));
                        d1.setFillColor(Color.parseColor("#8073ac"));
                        d1.setCircleColor(Color.parseColor("#8073ac"));
                        break;
                    case 7:
                        d1.setColor(Color.parseColor("#7a0177"));
                        d1.setFillColor(Color.parseColor("#7a0177"));
                        d1.setCircleColor(Color.parseColor("#7a0177"));
                        break;
                    case 8:
                        d1.setColor(Color.parseColor("#542788"));
                        d1.setFillColor(Color.parseColor("#542788"));
                        d1.setCircleColor(Color.parseColor("#542788"));
                        break;
                    case 9:
                        d1.setColor(Color.parseColor("#492970"));
                        d1.setFillColor(Color.parseColor("#492970"));
                        d1.setCircleColor(Color.parseColor("#492970"));
                        break;
                    case 10:
                        d1.setColor(Color.parseColor("#4d4d4d"));
                        d1.setFillColor(Color.parseColor("#4d4d4d"));
                        d1.setCircleColor(Color.parseColor("#4d4d4d"));
                        break;
                    case 11:
                        d1.setColor(Color.parseColor("#353131"));
                        d1.setFillColor(Color.parseColor("#353131"));
                        d1.setCircleColor(Color.parseColor("#353131"));
                        break;
                    default:
                        d1.setColors(ColorTemplate.COLORFUL_COLORS);
                        if (Utils.getSDKInt() >= 18) {
                            // fill drawable only supported on api level 18 and above
                            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_red);
                            d1.setFillDrawable(drawable);
                        } else {
                            d1.setFillColor(Color.BLACK);
                        }
                        d1.setCircleColor(ContextCompat.getColor(context, R.color.graphlightcolor));
                        break;
                }
            } else if (chartType.equalsIgnoreCase("2")) {
                // With chartType "2", every row and segment gets one colour, whatever its
                // position.
                d1.setColor(Color.parseColor("#ff7f00"));
                d1.setFillColor(Color.parseColor("#ff7f00"));
                d1.setCircleColor(Color.parseColor("#ff7f00"));
            } else if ((datalist.get(position).getCode() != null) && (datalist.get(position).getCode().equalsIgnoreCase("34660") ||
                    datalist.get(position).getCode().equalsIgnoreCase("24321") ||
                    datalist.get(position).getCode().equalsIgnoreCase("34677") ||
                    datalist.get(position).getCode().equalsIgnoreCase("34679") ||
                    datalist.get(position).getCode().equalsIgnoreCase("34683") ||
                    datalist.get(position).getCode().equalsIgnoreCase("34689") ||
                    datalist.get(position).getCode().equalsIgnoreCase("36100") ||
                    datalist.get(position).getCode().equalsIgnoreCase("36097") || datalist.get(position).getCode().equalsIgnoreCase("30739")
                    || datalist.get(position).getCode().equalsIgnoreCase("34562") || datalist.get(position).getCode().equalsIgnoreCase("34563")
                    || datalist.get(position).getCode().equalsIgnoreCase("34565") || datalist.get(position).getCode().equalsIgnoreCase("34581")
                    || datalist.get(position).getCode().equalsIgnoreCase("142") || datalist.get(position).getCode().equalsIgnoreCase("144")
                    || datalist.get(position).getCode().equalsIgnoreCase("24066") || datalist.get(position).getCode().equalsIgnoreCase("24067") || datalist.get(position).getCode().equalsIgnoreCase("24068"))) {
                // When the row's code is one of the listed values, every segment gets one fixed
                // colour instead of a position colour. A null code skips this branch.
                d1.setColor(Color.parseColor("#b5d0e5"));
                d1.setFillColor(Color.parseColor("#b5d0e5"));
                d1.setCircleColor(Color.parseColor("#b5d0e5"));
            } else {
                // Default palette: positions 0 to 11 each get their own colour. Position 12 and up
                // reuse the same colour as the code branch above.
                switch (position) {
                    case 0:
                        d1.setColor(Color.parseColor("#fdbf6f"));
                        d1.setFillColor(Color.parseColor("#fdbf6f"));
                        d1.setCircleColor(Color.parseColor("#fdbf6f"));
                        break;
                    case 1:
                        d1.setColor(Color.parseColor("#d9ef8b"));
                        d1.setFillColor(Color.parseColor("#d9ef8b"));
                        d1.setCircleColor(Color.parseColor("#d9ef8b"));
                        break;
                    case 2:
                        d1.setColor(Color.parseColor("#b2df8a"));
                        d1.setFillColor(Color.parseColor("#b2df8a"));
                        d1.setCircleColor(Color.parseColor("#b2df8a"));
                        break;
                    case 3:
                        d1.setColor(Color.parseColor("#66bd63"));
                        d1.setFillColor(Color.parseColor("#66bd63"));
                        d1.setCircleColor(Color.parseColor("#66bd63"));
                        break;
                    case 4:
                        d1.setColor(Color.parseColor("#b5d0e5"));
                        d1.setFillColor(Color.parseColor("#b5d0e5"));
                        d1.setCircleColor(Color.parseColor("#b5d0e5"));
                        break;
                    case 5:
                        d1.setColor(Color.parseColor("#689ac8"));
                        d1.setFillColor(Color.parseColor("#689ac8"));
                        d1.setCircleColor(Color.parseColor("#689ac8"));
                        break;
                    case 6:
                        d1.setColor(Color.parseColor("#1f78b4"));
                        d1.setFillColor(Color.parseColor("#1f78b4"));
                        d1.setCircleColor(Color.parseColor("#1f78b4"));
                        break;
                    case 7:
                        d1.setColor(Color.parseColor("#2166ac"));
                        d1.setFillColor(Color.parseColor("#2166ac"));
                        d1.setCircleColor(Color.parseColor("#2166ac"));
                        break;
                    case 8:
                        d1.setColor(Color.parseColor("#313695"));
                        d1.setFillColor(Color.parseColor("#313695"));
                        d1.setCircleColor(Color.parseColor("#313695"));
                        break;
                    case 9:
                        d1.setColor(Color.parseColor("#053061"));
                        d1.setFillColor(Color.parseColor("#053061"));
                        d1.setCircleColor(Color.parseColor("#053061"));
                        break;
                    case 10:
                        d1.setColor(Color.parseColor("#4d4d4d"));
                        d1.setFillColor(Color.parseColor("#4d4d4d"));
                        d1.setCircleColor(Color.parseColor("#4d4d4d"));
                        break;
                    case 11:
                        d1.setColor(Color.parseColor("#353131"));
                        d1.setFillColor(Color.parseColor("#353131"));
                        d1.setCircleColor(Color.parseColor("#353131"));
                        break;
                    default:
                        d1.setColor(Color.parseColor("#b5d0e5"));
                        d1.setFillColor(Color.parseColor("#b5d0e5"));
                        d1.setCircleColor(Color.parseColor("#b5d0e5"));
                        break;
                }
            }
            // Filling is turned on after the colour is chosen, so each branch's fill colour or
            // drawable is shown under the line.
            d1.setDrawFilled(true);
            linedatasets.add(d1);
        }
        // When lineEntryMap is empty, the chart gets a LineData with no data sets.
        LineData data = new LineData(linedatasets);
        Log.d("dataSetArrayList", "" + lable);
        mChart.setData(data);
        Log.d("Lable", "" + lable);

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setTouchEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        mChart.getDescription().setEnabled(false);

        mChart.setDragEnabled(true);
        mChart.setDrawBorders(false);
        mChart.setPinchZoom(true);
        mChart.getLegend().setEnabled(false);
        // The left axis minimum follows the data instead of being forced to zero.
        mChart.getAxisLeft().setStartAtZero(false);

        // Both axes animate over 2000 ms, and this runs on every bind, including when an item is
        // recycled while scrolling.
        mChart.animateXY(2000, 2000);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.LTGRAY);
        xAxis.setGranularityEnabled(true);
        xAxis.setAvoidFirstLastClipping(false);
        // A granularity of 1 keeps x-axis ticks on whole numbers, so the formatter's (int) cast
        // lands on a real label index.
        xAxis.setGranularity(1);

        // first and last labels are left blank
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // With five labels, values 0 and 4 show blank and values 1 to 3 show their labels.
                // Values past the end, or with no labels at all, also show blank.
                if (lable.size() > 0) {
                    if (value >= lable.size()) {
                        return "";
                    } else if (value == 0) {
                        return "";
                    } else if (value == lable.size() - 1) {
                        return "";
                    }
                    // Negative values are blank. Any other value is truncated to an index; for
                    // example, 2.0 shows lable.get(2).
                    if ((int) value < 0) {
                        return "";
                    } else {
                        String strvalue = lable.get((int) value);
                        return strvalue;
                    }
                } else {
                    return "";
                }
            }
        });

        YAxis yAxis = mChart.getAxisLeft();
        mChart.getAxisRight().setEnabled(false);
        yAxis.setGridColor(Color.LTGRAY);

        // Both selection callbacks are empty, so selecting a value triggers no app action.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(com.github.mikephil.charting.data.Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        // This later call turns grid background drawing back on, this time in white, so the
        // earlier setDrawGridBackground(false) has no lasting effect.
        mChart.setDrawGridBackground(true);
        mChart.setGridBackgroundColor(Color.WHITE);
    }

    // Splits the values into separate line segments wherever a "null" value interrupts them
    private HashMap<Integer, ArrayList<Entry>> getData(ArrayList<String> softwareArray, ArrayList<String> datafilledArrayIndex) {

        // Gap mode is used only when datafilledArrayIndex is non-null and non-empty. Otherwise
        // every value becomes one point of a single series at key 0.
        ArrayList<Entry> yVals = new ArrayList<>();
        HashMap<Integer, ArrayList<Entry>> yValsList = new HashMap<>();
        int i = 0, num_multi_line_point = 0;
        if ((datafilledArrayIndex != null) && (datafilledArrayIndex.size() != 0)) {
            // Counting the "null" entries gives the number of breaks. One more than that is the
            // number of scan passes below.
            for (i = 0; i < softwareArray.size(); i++) {
                if (softwareArray.get(i).equals("null")) {
                    num_multi_line_point++;
                }
            }
            num_multi_line_point++;
            List<List<Integer>> list = new ArrayList<>();
            List<Integer> pos = new ArrayList<>();
            int flag = -1;
            // Each pass scans forward from the last "null" found, stops at the next "null" and
            // records the indices of the non-null values before it. For example,
            // ["1","null","2","3"] gives two passes and pos = [0, 2, 3].
            for (i = 0; i < num_multi_line_point; i++) {
                for (int k = flag + 1; k < softwareArray.size(); k++) {
                    if (softwareArray.get(k).equals("null")) {
                        flag = k;
                        break;
                    } else {
                        pos.add(k);
                    }
                }
            }
            if ((num_multi_line_point < softwareArray.size()) && (pos.size() == 0)) {
                for (i = num_multi_line_point + 1; i < softwareArray.size(); i++) {
                    if (!softwareArray.get(i).equals("null"))
                        pos.add(i);
                }
            }
            System.out.println(pos);
            int m = 0, n = 0;
            // The index list is cut into runs of consecutive indices. For example, pos [0, 2, 3]
            // gives the runs [[0], [2, 3]], and each run becomes one segment.
            list.add(new ArrayList<Integer>());
            if (pos.size() > 0) {
                // A jump between neighbouring indices closes the current run and opens a new one.
                // The last index is added after the loop, because the loop stops one element
                // early.
                for (int k = 0; k < pos.size() - 1; k++) {
                    if (((pos.get(k) + 1) == pos.get(k + 1))) {
                        list.get(m).add(pos.get(k));
                    } else {
                        list.get(m).add(pos.get(k));
                        list.add(new ArrayList<Integer>());
                        m++;
                    }
                }
                list.get(m).add(pos.get(pos.size() - 1));
                System.out.println(list);
                // Runs are stored under keys 0, 1, 2 and so on, in order. drawLineChart depends on
                // these keys having no gaps.
                for (int k = 0; k < list.size(); k++) {
                    int start = 0;
                    yVals = new ArrayList<>();
                    for (int w = 0; w < list.get(k).size(); w++) {
                        if (w == 0)
                            start = list.get(k).get(0);
                        System.out.print(softwareArray.get(list.get(k).get(w)) + " ");
                        // A run's x values start at its first original index and increase by one,
                        // so points stay under their own label. For example, run [2, 3] gives x
                        // values 2 and 3. Float.parseFloat throws if the converted string is not
                        // numeric.
                        yVals.add(w, new Entry(start, Float.parseFloat(Common.getDecimalStringAnyLocaleAsDouble(softwareArray.get(list.get(k).get(w))))));
                        start++;
                    }
                    // The entries are sorted by x, since MPAndroidChart expects each data set in
                    // ascending x order.
                    Collections.sort(yVals, new EntryXComparator());
                    yValsList.put(k, yVals);
                }
            }
        } else {
            // Each value is plotted at its own index, with no gap handling.
            for (i = 0; i < softwareArray.size(); i++) {
                yVals.add(new Entry(i, Float.parseFloat(Common.getDecimalStringAnyLocaleAsDouble(softwareArray.get(i)))));
            }
            Collections.sort(yVals, new EntryXComparator());
            yValsList.put(0, yVals);
        }
        // When every value is "null" in gap mode, pos stays empty and an empty map is returned.
        return yValsList;
    }


    @Override
    public int getItemCount() {
        // One chart item per data row.
        return datalist.size();
    }


}
