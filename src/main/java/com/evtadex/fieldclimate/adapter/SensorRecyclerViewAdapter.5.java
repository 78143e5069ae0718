package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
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
import com.evtadex.fieldclimate.CustomXAxisRenderer;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.DetailsFragment;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import com.evtadex.fieldclimate.model.CustomMarkerView;

import info.hoang8f.android.segmented.SegmentedGroup;
import java.util.ArrayList;
import java.util.HashMap;

public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder> implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {

    View view;
    private Context context;

    /**
     * Builds one line series per map entry, colours them by sensor group, wires selection to the
     * title/min/max views and sizes the x axis by the checked resolution button. Every step sits
     * inside one try with an empty catch, so any failure, such as a non-numeric groupCode or an
     * empty xlable, leaves the chart partly configured with no error shown.
     */
    protected void drawTemparatureLine(final LineChart lineChart, final HashMap<Integer, ArrayList<Entry>> lineEntryMap,
                                       final ArrayList<String> lable, final ArrayList<String> xlable, final TextView title, final TextView min, final TextView max, final ArrayList<String> minlist,
                                       final ArrayList<String> maxList, RadioButton dailyBtn, RadioButton hourlybtn,RadioButton rawBtn, String groupCode, SegmentedGroup segmentedGroup,String code)
    {
        try {
            ArrayList<ILineDataSet> sets = new ArrayList<>();
            // Keys are read as 0..size-1, so the map must hold contiguous integer keys starting at
            // 0; a missing key passes null entries to LineDataSet.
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
                        // Within group 1 only code "100000" is dashed; the colour is the same as
                        // for any other group 1 code.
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
                        // Within group 3 only code "100016" is dashed.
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
                        // Group 15 has two colours: code "34992" gets its own, every other code in
                        // the group falls to the else branch.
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
                        // Color.alpha(0) returns 0, which as a colour int is fully transparent, so
                        // for group 16 the line stroke is invisible and only the black fill and
                        // circles show.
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
                    // Here the series is drawn in one colour while the segmented control is tinted
                    // a different one, unlike the other groups where the two match.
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

            final ArrayList<String> dxlable = new ArrayList<>();
            for (int k = 0; k < xlable.size(); k++) {
                if (xlable.get(k).contains(" ")) {
                    // A label with a space is read as "date time"; substring(0, 5) keeps the first
                    // five characters of the time part, e.g. "2020-01-01 13:45:00" gives time
                    // "13:45". A time part shorter than five characters throws and aborts the
                    // whole method.
                    String time = xlable.get(k).split(" ")[1].substring(0, 5);
                    dxlable.add(DetailsFragment.daylablearry(xlable.get(k).split(" ")[0]) + "\n" + time);
                } else {
                    // Date-only labels still get a second line, so every label is two lines tall
                    // and the axis height stays the same.
                    dxlable.add(DetailsFragment.daylablearry(xlable.get(k)) + "\n" + " ");
                }
            }

            LineData lineData = new LineData(sets);
            lineChart.setData(lineData);
            // The marker first gets the two-line labels; after any tap it is swapped for one built
            // on the raw xlable.
            CustomMarkerView markerView = new CustomMarkerView(context, R.layout.custom_marker_view, dxlable);
            lineChart.setMarkerView(markerView);
            // Both the selection listener and the initial title/min/max fill use the series with
            // the highest key as the reference series.
            final ArrayList<Entry> lineEntry = (ArrayList<Entry>) lineEntryMap.get(lineEntryMap.size() - 1);
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    String data = String.valueOf(e.getY());
                    try {
                        // The three checks are redundant but together require a non-null,
                        // non-empty reference series; otherwise the title shows "NaN".
                        if (lineEntry != null && !lineEntry.isEmpty() && lineEntry.size() > 0) {
                            if (minlist != null && maxList != null) {
                                // The entry x value is truncated and used as an index into
                                // minlist/maxList, so those lists must line up with the x
                                // positions. An out-of-range index throws and is swallowed by the
                                // empty catch, leaving min/max as they were.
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
                    // When the selection is cleared the views go back to the latest value, i.e.
                    // the last entry of the reference series and the last min/max.
                    ArrayList<Entry> rawEntry = lineEntryMap.get(lineEntryMap.size() - 1);
                    if (rawEntry != null && rawEntry.size() > 0) {
                        setSnackBar(title, String.valueOf(rawEntry.get(rawEntry.size() - 1).getY()));
                        // If minlist is null the condition is false and the else branch
                        // dereferences it, throwing NullPointerException from the listener. The
                        // same applies to maxList below.
                        if (minlist != null && minlist.get(minlist.size() - 1) == null) {
                            min.setText("NaN");
                        } else {
                            min.setText((minlist.get(minlist.size() - 1)));
                        }
                        if (maxList != null && maxList.get(maxList.size() - 1) == null) {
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
            // Animates both axes over 2000 ms each.
            lineChart.animateXY(2000, 2000);

            // labelcount is 0 for daily, 11 for hourly and, for raw, derived from the gap between
            // the first two x labels. For example a gap of "30" gives 360 / 30 - 1 = 11. It is
            // also reused below to size the visible range for raw data.
            int labelcount = 0;
            if (!dailyBtn.isChecked()) {
                if (hourlybtn.isChecked())
                {
                    labelcount = 11;
                } else {
                    // Raw mode needs at least two x labels; fewer throws
                    // IndexOutOfBoundsException.
                    String mintime = xlable.get(0);
                    String maxtime = xlable.get(1);
                    String timeDiffer = Common.timeDifference(maxtime, mintime);
                    // This compares the string reference with "" rather than its contents, so an
                    // empty result from a different instance still reaches parseInt and throws. A
                    // result of "0" throws ArithmeticException on the division.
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
            // This count is overridden right after by setLabelCount(12 or 7, true), which forces
            // evenly spaced labels.
            xAxis.setLabelCount(labelcount);
            if (!dailyBtn.isChecked()) {
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // The first and last positions, and anything out of range, are left blank
                        // so the edge labels are not clipped. Fractional values are truncated to
                        // the nearest lower index.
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
                        // In daily mode labels come from lable, not xlable, so lable must be
                        // indexed by the same x positions as the entries.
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
            if (lineEntry != null && lineEntry.size() > 0) {

                // Group 16 values are shown as a compass direction followed by the raw number. The
                // int cast truncates the degrees before they are converted.
                if (groupCode.equalsIgnoreCase("16")) {
                    setSnackBar(title, DetailsFragment.convertDegreesToDirection((int) lineEntry.get(lineEntry.size() - 1).getY())+" "+ lineEntry.get(lineEntry.size() - 1).getY());
                    lineChart.centerViewTo(lineEntry.size()-1, lineEntry.get(lineEntry.size()-1).getY(), leftAxis.getAxisDependency());
                } else {
                    setSnackBar(title, String.valueOf(lineEntry.get(lineEntry.size() - 1).getY()));
                    lineChart.centerViewTo((float) lineEntry.size()-1, (float) lineEntry.get((int)lineEntry.size()-1).getY(), leftAxis.getAxisDependency());
                }

                // As in onNothingSelected, a null minlist or maxList passes the null check into
                // the else branch and throws. Because of the outer catch, the chart setup that
                // follows is then skipped.
                if (minlist != null && minlist.get(minlist.size() - 1) == null) {
                    min.setText("NaN");
                } else {
                    min.setText((minlist.get(minlist.size() - 1)));
                }
                if (maxList != null && maxList.get(maxList.size() - 1) == null) {
                    max.setText("NaN");
                } else {
                    max.setText((maxList.get(maxList.size() - 1)));
                }
            }
            lineChart.setAutoScaleMinMaxEnabled(true);
            lineChart.setHighlightPerTapEnabled(true);
            lineChart.setDragEnabled(true);

            lineChart.setClipChildren(false);
            lineChart.setClipToPadding(false);

            // The 20 px bottom offset leaves room for the two-line x labels produced above.
            lineChart.setExtraOffsets(0, 0, 0, 20);
            // Replaces the default x renderer; this is needed so the "\n" in the labels is
            // honoured.
            lineChart.setXAxisRenderer(new CustomXAxisRenderer(lineChart.getViewPortHandler(), lineChart.getXAxis(), lineChart.getTransformer(YAxis.AxisDependency.LEFT)));
            if (hourlybtn.isChecked()) {
                // Hourly shows at most 130 x units at a time; raw shows six times the label count.
                // Daily has no limit, and a raw labelcount of 0 would pass 0 as the maximum.
                lineChart.setVisibleXRangeMaximum(130);
            } else if (rawBtn.isChecked()) {
                lineChart.setVisibleXRangeMaximum(labelcount * 6);
            }
        } catch (Exception ex) {
        }

    }
}
