package com.evtadex.fieldclimate.adapter;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.evtadex.fieldclimate.CustomXAxisRenderer;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.DetailsFragment;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import com.evtadex.fieldclimate.model.CustomMarkerView;

import info.hoang8f.android.segmented.SegmentedGroup;
import java.util.ArrayList;

public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder> implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {

    private Context context;

    View view;
 
    /**
     * Builds a bar chart from values and configures its x and y axes, selection readout and zoom
     * from sensortypeid and the label lists. Any exception leaves the chart as far as it got, so
     * later settings may be missing.
     */
    protected void drawBar(final BarChart barChart, ArrayList<BarEntry> values, final ArrayList<String> label, final ArrayList<String> xlabels, final TextView graphvalue, String sensortypeid, RadioButton dailyBtn, SegmentedGroup segmentedGroup) {

        try {
            // A sensortypeid that is not numeric after trimming throws NumberFormatException here.
            // The generic catch below takes it, and nothing on the chart is configured.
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
                    // Color.alpha(0) is 0, a fully transparent colour, so these bars are not
                    // visible while the segmented group is tinted black.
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
                // Ids not listed here fall back to the same colour as id 5.
                default:
                    set1.setColor(Color.parseColor("#1f78b4"));
                    segmentedGroup.setTintColor(Color.parseColor("#1f78b4"), Color.parseColor("#FFFFFF"));
                    break;
            }

            set1.setDrawValues(false);
            final ValueFormatter formatter;

            final ArrayList<String> dxlable = new ArrayList<String>();
            // Stops one short of the end, so dxlable holds xlabels.size() - 1 entries; with 5
            // labels it gets 4.
            for (int i = 0; i < xlabels.size() - 1; i++) {
                if (xlabels.get(i).contains(" ")) {

                    // Expects "date time" with a time of at least five characters. A shorter time
                    // makes substring throw StringIndexOutOfBoundsException, which the
                    // IndexOutOfBoundsException catch swallows.
                    String timesplit = xlabels.get(i).split(" ")[1];
                    timesplit = timesplit.substring(0, 5);
                    dxlable.add(DetailsFragment.daylablearry(xlabels.get(i).split(" ")[0]) + "\n" + timesplit);
                } else {
                    dxlable.add(DetailsFragment.daylablearry(xlabels.get(i)) + "\n" + " ");
                }
            }

            barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    CustomMarkerView mv = new CustomMarkerView(context, R.layout.custom_marker_view, xlabels);
                    barChart.setMarkerView(mv);

                    String value = String.valueOf(e.getY());
                    // A y value of 0.001 is shown as NaN in the readout; any other value is shown
                    // as is.
                    if (value.equalsIgnoreCase("0.001")) {
                        value = "NaN";
                    }

                    // Compared as a string without trimming, so an id with surrounding spaces gets
                    // the colour of case 16 but no direction text.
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

            formatter = new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {

                    // Blanks the first and last slots and anything outside the label list. With 10
                    // labels only positions 1 to 8 get text, and an index is taken by truncating
                    // the float.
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

            int granularity = 0;
            if (xlabels.size() > 168) {
                // Granularity comes from the gap between the first two labels. A gap of 30 gives
                // 360 / 30 - 1 = 11, and the visible range below becomes 11 * 6 = 66 bars. A gap
                // of 0 throws ArithmeticException, which the generic catch takes.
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
            // An empty xlabels throws here, before the y axis and zoom are set, and the chart
            // keeps whatever configuration it had.
            if (xlabels.get(0).contains(" ")) {
                // Only labels that carry a time reach this branch. The daily button picks the
                // plain labels with 7 ticks; otherwise 12 forced ticks show day and time from
                // dxlable.
                if (dailyBtn.isChecked()) {
                    xAxis.setLabelCount(7, false);
                    xAxis.setValueFormatter(formatter);
                } else {
                    xAxis.setLabelCount(12, true);
                    new ArrayList<>();
                    xAxis.setValueFormatter(new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {

                            // Same rule as the first formatter but over dxlable, which is already
                            // one shorter than xlabels, so its last blank slot lands one bar
                            // earlier.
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
            // These ids keep the y axis from dropping below zero.
            if (sensortypeid.equalsIgnoreCase("5") || sensortypeid.equalsIgnoreCase("12") || sensortypeid.equalsIgnoreCase("75")) {
                yAxis.setAxisMinimum(0f);
            }

            // Fixes the y axis to 0..1 with a step of 1, so only those two ticks appear.
            if (sensortypeid.equalsIgnoreCase("74")) {
                yAxis.setAxisMinimum(0f);
                yAxis.setAxisMaximum(1f);
                yAxis.setGranularityEnabled(true);
                yAxis.setGranularity(1f);
            }

            // The readout starts on the last entry and the view is centred on it. For type 16 the
            // degrees are also given as a direction, cast to int before conversion.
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


            ArrayList<String> datelabel = new ArrayList<>();
            // The marker set here has an empty label list. A tap replaces it with one built on
            // xlabels inside the selection listener, so this one only applies until the first
            // selection.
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
            // Zooming out and then fitting the screen resets any zoom kept from a previous call
            // before the visible range is limited below.
            barChart.zoomOut();
            barChart.fitScreen();
            barChart.setDoubleTapToZoomEnabled(false);
            barChart.getAxisLeft().setDrawGridLines(true);
            barChart.getAxisRight().setDrawGridLines(true);
            barChart.getXAxis().setDrawGridLines(true);
            barChart.getAxisLeft().setEnabled(true);
            // This overrides the setEnabled(true) on the right axis made earlier, so only the left
            // axis is drawn.
            barChart.getAxisRight().setEnabled(false);
            barChart.getXAxis().setEnabled(true);
            barChart.getLegend().setEnabled(false);
            barChart.getAxisLeft().setEnabled(true);
            // Must agree with the minimums set above; ids left out here start at the data minimum.
            if (sensortypeid.equalsIgnoreCase("5") || sensortypeid.equalsIgnoreCase("12") ||sensortypeid.equalsIgnoreCase("74") ||sensortypeid.equalsIgnoreCase("75"))
                barChart.getAxisLeft().setStartAtZero(true);
            else barChart.getAxisLeft().setStartAtZero(false);
            barChart.setClipChildren(false);
            barChart.setClipToPadding(false);
            barChart.animateXY(2000, 2000);
            // The bottom offset leaves room for the two line x labels.
            barChart.setExtraOffsets(0f, 0f, 0f, 20f);
            ViewPortHandler viewPortHandler = barChart.getViewPortHandler();
            XAxis xAxis1 = barChart.getXAxis();
            Transformer transformer = barChart.getTransformer(YAxis.AxisDependency.LEFT);
            // The custom renderer is given the left axis transformer, so label positions follow
            // the left axis scale.
            CustomXAxisRenderer customXAxisRenderer = new CustomXAxisRenderer(viewPortHandler,
                    xAxis1, transformer);
            barChart.setXAxisRenderer(customXAxisRenderer);
            // Caps how many bars are visible at once: granularity * 6 for more than 168 labels,
            // 130 for 8 to 168, and no cap for 7 or fewer.
            if (xlabels.size() > 168) {
                barChart.setVisibleXRangeMaximum(granularity * 6);
            } else if (xlabels.size() > 7 && xlabels.size() <= 168) {
                barChart.setVisibleXRangeMaximum(130);
            }
        } catch (IndexOutOfBoundsException e) {
            // missing labels or entries leave the chart as it is
        } catch (Exception e) {
            // Anything other than an index error is only printed; the chart is left partly
            // configured.
            System.out.println("e" + e.getMessage());
        }
    }

 

}
