package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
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
import com.evtadex.fieldclimate.CustomXAxisRenderer;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.DetailsFragment;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import com.evtadex.fieldclimate.model.CustomMarkerView;

import info.hoang8f.android.segmented.SegmentedGroup;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter whose rows each host a line chart; drawLine is the only member shown and does all chart
 * setup for one row.
 */
public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder> implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {
    private Context context;
    View view;

    // Builds one colored line per data series, styles each series and the segment tint by group
    // code (and sensor code / channel), and sets up axes, markers and zoom for the line chart.
    protected void drawLine(LineChart lineChart, HashMap<Integer, ArrayList<Entry>> lineEntryMap, final ArrayList<String> dlable, final ArrayList<String> tlable, final TextView title, RadioButton daily, RadioButton hourly, RadioButton rawBtn, String groupCode, SegmentedGroup seg_group, String code, String channel) {
        try {
            ArrayList<ILineDataSet> lineDatas = new ArrayList<>();
            // The series with the highest key, size minus one, is treated as the reference series:
            // its last point feeds the title text and the initial centering further down. With
            // keys 0, 1 and 2 it takes key 2. If that key is absent the result is null, which the
            // null check before centering allows for.
            ArrayList<Entry> highestVavlue = lineEntryMap.get(lineEntryMap.size() - 1);

            // Keys are read as 0 to size minus one, so the map must hold consecutive integer keys
            // starting at 0. A gap makes get return null for a key, and the resulting failure ends
            // in the empty catch below, leaving the chart without any of this setup.
            for (int i = 0; i <= lineEntryMap.size() - 1; i++) {
                LineDataSet lineDataSet = new LineDataSet(lineEntryMap.get(i), "");
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawCircles(true);
                lineDataSet.setLineWidth(1.0f);
                lineDataSet.setCircleRadius(2.0f);
                lineDataSet.setDrawCircleHole(false);

                // groupCode is trimmed and parsed on every pass of the loop. A non-numeric value
                // throws NumberFormatException on the first series, and the catch swallows it, so
                // nothing below is configured. Every branch also retints seg_group, so the segment
                // control ends up with the tint of the last series styled, although all series of
                // one call share the same code and channel and so get the same color.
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
                        // Only sensor code 100001 in group 2 gets a dashed line, with 10 px dashes
                        // and 10 px gaps starting at phase 0. The other series in the group stay
                        // solid but keep the same color.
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
                        // Java && binds tighter than ||, so each clause is a code and channel
                        // pair. The chain is tested from top to bottom and the first matching pair
                        // sets the color. Codes 16, 34946 and 17153 each map their channels to
                        // graded brown tones in step, for example 534, 210, 12007 and 12025 all
                        // give the lightest shade.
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
                        // Code 100002 replaces the plain fill color with the diagonal_line
                        // drawable. The line and circle color are still set as above.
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
                    // Code 100005 is dashed in the same 10 on, 10 off pattern as the other dashed
                    // cases.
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
                    // 666666 shares the orange color with groups 9, 11 and 37. No other meaning
                    // for it appears in this code.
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
                        // Inside group 15 only code 34992 gets the magenta tone; every other code
                        // gets dark brown.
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
                    // In group 16 the line stroke is set to Color.alpha(0), which returns 0, the
                    // int of a fully transparent color. Only the black fill and circles show. The
                    // value-selection listener and the title below also read group 16 specially,
                    // adding a compass direction to the number.
                    case 16:
                        if (code.equalsIgnoreCase("100143")) {
                            lineDataSet.enableDashedLine(10, 10, 0);
                        }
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
                        // Here the parentheses group the two channels of code 19969, for example
                        // 12001 or 520, and that pair is ORed with the single 34944 channel. The
                        // channels are ordered so the colors step from orange through greens to
                        // blues.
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
                        // Code 116393 is the only dashed series in group 66.
                        if (code.equalsIgnoreCase("116393")) {
                            lineDataSet.enableDashedLine(10, 10, 0);
                        }
                        lineDataSet.setColor(Color.parseColor("#8BC34A"));
                        lineDataSet.setFillColor(Color.parseColor("#8BC34A"));
                        lineDataSet.setCircleColor(Color.parseColor("#8BC34A"));
                        seg_group.setTintColor(Color.parseColor("#8BC34A"), Color.parseColor("#FFFFFF"));
                        break;

                    // Any group not listed, including parsed codes such as 18 or 0, uses the same
                    // blue as group 5.
                    default:
                        lineDataSet.setColor(Color.parseColor("#1f78b4"));
                        lineDataSet.setFillColor(Color.parseColor("#1f78b4"));
                        lineDataSet.setCircleColor(Color.parseColor("#1f78b4"));
                        seg_group.setTintColor(Color.parseColor("#1f78b4"), Color.parseColor("#FFFFFF"));
                        break;
                }
                // Fill is turned on after the switch so that every group shows an area under its
                // line, using the fill color or drawable chosen above.
                lineDataSet.setDrawFilled(true);
                lineDatas.add(lineDataSet);
            }
            // Builds two-line x labels from tlable, with the day on top and the time below. For
            // "2020-01-05 14:30:00" the time part is substring(0,5), giving "14:30", and the day
            // comes from daylablearry of the date part. If the time part is shorter than 5
            // characters substring throws and the whole setup is abandoned through the catch.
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
            lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    String selectedValue = String.valueOf(e.getY());
                    // Here groupCode is compared as a string without trim, unlike the switch
                    // above, so " 16" gets the colors of group 16 but not the direction text. The
                    // Y value is cast to int before direction lookup, so 359.7 is looked up as
                    // 359.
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
            // setDragEnabled is called twice; the second call repeats the first and changes
            // nothing.
            lineChart.setDragEnabled(true);
            lineChart.getDescription().setEnabled(false);
            lineChart.setDrawBorders(false);
            lineChart.setPinchZoom(false);
            lineChart.getLegend().setEnabled(false);
            lineChart.setClipChildren(false);
            lineChart.setClipToPadding(false);
            // zoomOut and then fitScreen reset any zoom left over from an earlier bind of the same
            // recycled chart before new limits are applied.
            lineChart.zoomOut();
            lineChart.fitScreen();
            // Lets the left axis start at the data minimum instead of 0, so narrow ranges such as
            // 15 to 18 are not flattened.
            lineChart.getAxisLeft().setStartAtZero(false);
            lineChart.animateXY(2000, 2000);
            // range is measured in data points and later sets the visible window for raw data
            // only. Daily gives 0 and hourly gives 11, but neither value is used for the visible
            // range below.
            int range = 0;
            if (daily.isChecked()) {
                range = 0;
            } else if (hourly.isChecked()) {
                range = 11;
            } else {
                // Raw mode needs at least two time labels; with fewer, get(1) throws and the catch
                // swallows it. The spacing between the first two labels is taken as the sample
                // step, and the shown arithmetic treats it as minutes in a 360-minute window. For
                // a difference of 15, range becomes 360 / 15 - 1 = 23. A difference of 0 makes the
                // division throw. A difference over 360 gives -1, because integer division yields
                // 0 and 0 - 1 is -1.
                String firsttimelable = tlable.get(0);
                String secondtimelable = tlable.get(1);
                String timediff = Common.timeDifference(secondtimelable, firsttimelable);
                // timeDifference returns "" when it has no result, and the parse is then skipped
                // so range stays 0. This != compares references, not contents, so a "" that is not
                // the same object still reaches parseInt and throws.
                if (timediff != "") {
                    int diff = Integer.parseInt(timediff);
                    range = 360 / diff - 1;
                }
            }

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGridColor(Color.LTGRAY);
            // Edge labels are allowed to clip because the formatters below blank the first and
            // last index anyway.
            xAxis.setAvoidFirstLastClipping(false);
            if (!daily.isChecked()) {
                // Non-daily views force 12 evenly spaced labels, and the second parameter being
                // true makes positions fall at fractional x values. Each value is cut to an int
                // index, so 5.7 shows the label at index 5.
                xAxis.setLabelCount(12, true);
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        if (dxlable.size() > 0) {
                            // Indexes 0 and last, and anything past the end, are blanked so that
                            // labels are not clipped at the chart edges.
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
                // Daily view forces 7 labels and reads dlable, which is one label per day, instead
                // of the built time labels.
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
            // Shows the newest point of the reference series in the title and centers the view on
            // it. The x used is size minus one, which assumes that series has x values 0, 1, 2 and
            // so on in list order.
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
            // The first marker is built with an empty label list, so before any tap it has no time
            // labels to show. The selection listener swaps in one using tlable.
            ArrayList<String> customlable = new ArrayList<>();
            CustomMarkerView mv = new CustomMarkerView(context, R.layout.custom_marker_view, customlable);
            lineChart.setMarkerView(mv);
            // The 20 px bottom offset leaves room for the two-line x labels drawn by
            // CustomXAxisRenderer.
            lineChart.setExtraOffsets(0, 0, 0, 20);
            // The renderer is handed the left-axis transformer, which matches the disabled right
            // axis.
            lineChart.setXAxisRenderer(new CustomXAxisRenderer(lineChart.getViewPortHandler(),
                    lineChart.getXAxis(), lineChart.getTransformer(YAxis.AxisDependency.LEFT)));
            if (hourly.isChecked()) {
                // Hourly shows at most 130 x units at once; daily has no limit and shows all
                // points after fitScreen.
                lineChart.setVisibleXRangeMaximum(130f);
            } else if (rawBtn.isChecked()) {
                int finalRange = range;
                // Raw shows range times 6 points. With a 15-minute step that is 23 * 6 = 138. When
                // range is 0 or -1 the maximum becomes 0 or negative.
                lineChart.setVisibleXRangeMaximum((float) finalRange * 6);
            }
        } catch (Exception e) {
        }
    }

}
