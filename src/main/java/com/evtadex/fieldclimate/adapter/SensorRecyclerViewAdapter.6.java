package com.evtadex.fieldclimate.adapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import java.util.List;

public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder> implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {
    /**
     * Tags of titles whose sensor is drawn as an hourly bar chart; a title tag found here switches
     * the hourly view to the bar chart instead of the line chart.
     */
    private final List<String> barChartIds;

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
            // Same as case 1; both positions show the hourly graph. Any other position leaves
            // every layout as it was, so recycled holders keep their previous state.
            case 2:
                holder.rainSumLayout.setVisibility(View.GONE);
                holder.graphLayout.setVisibility(View.VISIBLE);
                changeGraphToHourly(holder);
                break;
            case 3:
                holder.rainSumLayout.setVisibility(View.VISIBLE);
                holder.graphLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hides the hourly charts' container but leaves the chart visibilities inside it untouched.
     */
    public void changeGraphToDaily(final MyViewHolder holder) {
        holder.graph.setVisibility(View.VISIBLE);
        holder.llHourlyLineChart.setVisibility(View.GONE);
    }

    public void changeGraphToHourly(final MyViewHolder holder) {
        holder.graph.setVisibility(View.GONE);
        holder.llHourlyLineChart.setVisibility(View.VISIBLE);
        String stringToCompare = "";
        // A null tag is compared as an empty string, so it only selects the bar chart if the list
        // holds an empty entry.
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


        // The second line chart is always hidden, whichever chart type is chosen.
        holder.hourlyLineChart.setVisibility(View.VISIBLE);
        holder.hourlyLineChart2.setVisibility(View.GONE);

        holder.hourlyBarChart.setVisibility(View.GONE);
    }

}
