/*
 * Adapter for weather forecast rows with two layouts chosen by isHorizontalList: a horizontal day
 * strip with day, date, max/min temperature and an icon, or vertical cards with time, temperature,
 * precipitation, humidity, wind and PoP. Icons come from R.drawable by reflection, from an "iday_"
 * or "night_" prefix plus the row's pictocode. selectedPos holds the one highlighted row. The
 * first bind claims it, and a tap in the horizontal layout reports the position to the
 * RecyclerViewClickListener, then moves the highlight by refreshing the old and new rows.
 */
package com.evtadex.fieldclimate.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ForecastBasicHorizantalRow;
import com.evtadex.fieldclimate.model.RecyclerViewClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ForecastBaseRecyclerViewAdapter extends RecyclerView.Adapter<ForecastBaseRecyclerViewAdapter.ViewHolder> {
    private ArrayList<ForecastBasicHorizantalRow> dataList;
    /**
     * Each ViewHolder constructor overwrites this field, so it holds the ll_top view of the most
     * recently created holder.
     */
    public LinearLayout horontalforecast_ll;
    public boolean isHorizontalList;
    private RecyclerViewClickListener mListener;
    /**
     * NO_POSITION is -1, meaning no row is selected yet.
     */
    private int selectedPos = RecyclerView.NO_POSITION;
    private ArrayList<ForecastBasicHorizantalRow> messageDataList;

    public ForecastBaseRecyclerViewAdapter(ArrayList<ForecastBasicHorizantalRow> TitleDataList, ArrayList<ForecastBasicHorizantalRow> MessageDataList, boolean isHorizontalList, RecyclerViewClickListener listener) {
        this.dataList = TitleDataList;
        this.messageDataList = MessageDataList;
        this.isHorizontalList = isHorizontalList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (isHorizontalList) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.forecast_basicview_horizontal, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.forecast_basicview_vertical_card, parent, false);
        }

        // The listener goes to every holder, but only horizontal holders register a click handler.
        return new ViewHolder(v, isHorizontalList, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Each item is at least a seventh of the display width, so 1080 px gives 154 px and
            // about seven items fit across.
            holder.itemView.setMinimumWidth(Common.DISPLAY_WIDTH / 7);
            // The first row bound while nothing is selected becomes the selected one. After that,
            // only the row at selectedPos is marked selected.
            if (selectedPos == -1) {
                holder.itemView.setSelected(selectedPos == position);
                holder.itemView.setActivated(true);
                selectedPos = position;
            }
            holder.itemView.setSelected(selectedPos == position);
            holder.itemView.setActivated(true);
            final ForecastBasicHorizantalRow forecastBasicHorizantalRow = dataList.get(position);

            if (isHorizontalList) {
                holder.tvDay.setText(forecastBasicHorizantalRow.getDay());
                holder.tvDate.setText(forecastBasicHorizantalRow.getDate());
                holder.tvMaxValue.setText(forecastBasicHorizantalRow.getMaxTemp());
                holder.tvMinValue.setText(forecastBasicHorizantalRow.getMinTemp());
                // The horizontal strip always uses the day variant of the icon.
                if (getPicotoCodeResID(forecastBasicHorizantalRow.getPictocode(), R.drawable.class) != -1)
                    holder.ivPictocaode.setImageResource(getPicotoCodeResID(forecastBasicHorizantalRow.getPictocode(), R.drawable.class));
                else
                    holder.ivPictocaode.setImageDrawable(null);
            } else {

                holder.tvTime.setText(forecastBasicHorizantalRow.getDate());
                holder.tvHumidity.setText(forecastBasicHorizantalRow.getHumidity());
                holder.tvTemparature.setText(forecastBasicHorizantalRow.getTemperatureList());
                holder.tvPrecipitation.setText(forecastBasicHorizantalRow.getPrecipitation());
                holder.tvWindSpeed.setText(forecastBasicHorizantalRow.getWindSpeed());
                holder.tvWindDirection.setText(forecastBasicHorizantalRow.getWindDirection());
                // PoP is shown after a ": " prefix.
                holder.tvPoP.setText(": " + forecastBasicHorizantalRow.getPoP());
                // Vertical cards choose the day or night icon from the row's daylight flag. -1
                // clears the image.
                if (getResId(forecastBasicHorizantalRow.getDayLight(), forecastBasicHorizantalRow.getPictocode(), R.drawable.class) != -1)
                    holder.ivPC.setImageResource(getResId(forecastBasicHorizantalRow.getDayLight(), forecastBasicHorizantalRow.getPictocode(), R.drawable.class));
                else
                    holder.ivPC.setImageDrawable(null);
                // The row already supplies a drawable id for the wind direction, so no lookup is
                // needed.
                holder.ivWindDirection.setImageResource(forecastBasicHorizantalRow.getWindDirectionIcon());

            }
        } catch (Exception e) {
            // Any exception during binding is only logged under "ForecastA", which can leave the
            // recycled views partly bound.
            Log.e("ForecastA", "" + e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Builds the field name from the daylight flag. Daylight "1" with pc "3" gives "iday_3", and
     * any other flag gives "night_3". A missing field or null daylight is caught, logged and
     * yields -1.
     */
    public int getResId(String daylight, String pc, Class<?> c) {

        int id = -1;
        try {
            Field f = null;
            if (daylight.equals("1"))
                f = c.getDeclaredField("iday_" + pc);
            else
                f = c.getDeclaredField("night_" + pc);
            id = f.getInt(f);
        } catch (Exception e) {
            Log.e("ForecastA", "" + e.toString());
            e.printStackTrace();
        }
        return id;

    }

    /**
     * Day-only lookup: pc "3" resolves R.drawable.iday_3, or -1 if there is none.
     */
    private int getPicotoCodeResID(String pc, Class<?> c) {

        int id = -1;
        try {
            Field f = c.getDeclaredField("iday_" + pc);
            id = f.getInt(f);
        } catch (Exception e) {
            Log.e("ForecastA", "" + e.toString());
            e.printStackTrace();
        }
        return id;

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerViewClickListener mListener;

        public TextView tvDay, tvDate, tvMaxValue, tvMinValue, tvTime, tvTemparature, tvPrecipitation, tvHumidity, tvWindSpeed, tvWindDirection, tvPoP;
        public ImageView ivPictocaode, ivWindDirection, ivPC;

        public CardView cardView;

        public ViewHolder(View itemView, boolean isHorizontalList, RecyclerViewClickListener listener) {
            super(itemView);
            // Being an inner class, the holder writes the outer adapter's shared field.
            horontalforecast_ll = itemView.findViewById(R.id.ll_top);
            if (isHorizontalList) {
                cardView = itemView.findViewById(R.id.forecast_card_view);
                tvDay = (TextView) itemView.findViewById(R.id.tv_day);
                tvDate = (TextView) itemView.findViewById(R.id.tv_date);
                tvMaxValue = (TextView) itemView.findViewById(R.id.tv_max_temp);
                tvMinValue = (TextView) itemView.findViewById(R.id.tv_min_temp);
                ivPictocaode = (ImageView) itemView.findViewById(R.id.pictocode);
                mListener = listener;
                itemView.setOnClickListener(this);
            } else {
                tvTime = itemView.findViewById(R.id.tv_time);
                tvTemparature = itemView.findViewById(R.id.temparature);
                tvPrecipitation = itemView.findViewById(R.id.precipitation_value);
                tvHumidity = itemView.findViewById(R.id.humidity_value);
                tvWindSpeed = itemView.findViewById(R.id.windspeedvalue);
                tvWindDirection = itemView.findViewById(R.id.wind_direction_value);
                tvPoP = itemView.findViewById(R.id.tv_pop);
                ivWindDirection = itemView.findViewById(R.id.wind_Direction);
                ivPC = itemView.findViewById(R.id.iv_pictocode);
            }
        }

        @Override
        public void onClick(View v) {
            // The listener gets the adapter position, while the highlight below uses the layout
            // position.
            mListener.onClick(v, getAdapterPosition());

            // Updating old as well as new positions
            notifyItemChanged(selectedPos);
            selectedPos = getLayoutPosition();
            notifyItemChanged(selectedPos);
        }
    }
}
