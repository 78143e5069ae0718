/*
 * Binds a list of ForecastRow items into forecast_custom_view cards, one card per row, each
 * showing time, precipitation, humidity, temperature, wind speed and wind direction as text.
 */
package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.helper.ForecastRow;

import java.util.List;

public class ForecastRecyclerViewAdapter extends RecyclerView.Adapter<ForecastRecyclerViewAdapter.MyViewHolder> {
    /**
     * Source rows. Each row carries parallel lists of values rather than single values.
     */
    private List<ForecastRow> ForecastList;
    private Context context;

    public ForecastRecyclerViewAdapter(List<ForecastRow> ForecastList) {
        this.context = context;
        this.ForecastList = ForecastList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forecast_custom_view, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Row n shows the nth entry of each of its own lists, so every list in a row must hold
        // more than position entries, or get throws IndexOutOfBoundsException.
        ForecastRow item = ForecastList.get(position);
        List<String> time = item.getTime();
        // These getters' results are discarded, so pictocode and daylight are not
        // shown.
        item.getData();
        List<String> precipitation = item.getPrecipitation();
        List<String> humidity = item.getHumidity();
        List<String> temperature = item.getTemperature();
        item.getPictocode();
        List<String> windSpeed = item.getWindSpeed();
        List<String> windDirection = item.getWindDirection();
        item.getDayLight();

        holder.time.setText(time.get(position));
        holder.tv_precipitation.setText(precipitation.get(position));
        holder.tv_humdity.setText(humidity.get(position));
        holder.tv_temperature.setText(temperature.get(position));
        holder.tv_windSpeed.setText(windSpeed.get(position));
        holder.tv_windDirection.setText(windDirection.get(position));

    }

    @Override
    public int getItemCount() {
        return ForecastList.size();
    }

    /**
     * Caches the six text views of a forecast card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_precipitation, tv_windSpeed, tv_windDirection, tv_humdity, tv_temperature, time;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_precipitation = itemView.findViewById(R.id.precipitation_value);
            time = itemView.findViewById(R.id.tv_time);
            tv_humdity = itemView.findViewById(R.id.humidity_value);
            // Temperature is bound to the view whose id is date.
            tv_temperature = itemView.findViewById(R.id.date);
            tv_windDirection = itemView.findViewById(R.id.wind_direction_value);
            tv_windSpeed = itemView.findViewById(R.id.windspeedvalue);

        }
    }
}
