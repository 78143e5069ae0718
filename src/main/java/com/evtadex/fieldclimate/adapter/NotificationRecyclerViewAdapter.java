/*
 * Lists NotificationData items in cards, highlighting the first nCount rows with the accent color
 * and showing the rest in white. Tapping a row whose data text is longer than six characters
 * treats that text as a station id and loads the station from StationListRepository. It then
 * copies the station's id, name, disease models and forecast flag into Common and MainActivity's
 * static fields, records it as the user's last selected station, and starts MainActivity on the
 * weather item.
 */
package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.model.NotificationData;
import com.evtadex.fieldclimate.stationListDatabase.StationList;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;

import java.util.ArrayList;
import java.util.Arrays;

public class NotificationRecyclerViewAdapter extends RecyclerView.Adapter<NotificationRecyclerViewAdapter.MyViewHolder> {
    public Context context;
    /**
     * With -1, position 0 already satisfies nCount<=position, so no row is highlighted. With 3,
     * positions 0, 1 and 2 get the accent color.
     */
    public int nCount = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, time, message, data;
        LinearLayout nCardview;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.tv_time);
            message = (TextView) view.findViewById(R.id.message);
            data = (TextView) view.findViewById(R.id.data);
            nCardview =  (LinearLayout) view.findViewById(R.id.notifi_card_view);
        }
    }
    ArrayList<NotificationData> dataList;

    public NotificationRecyclerViewAdapter(Context context, ArrayList<NotificationData> dataList, int nCount) {
        this.context = context;
        this.dataList =  dataList;
        // A zero count keeps -1, so with either value every row is white.
        if (nCount!=0)
            this.nCount = nCount;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        NotificationData data = dataList.get(position);
        holder.title.setText(data.getTitle());
        holder.time.setText(data.getTime());
        holder.message.setText(data.getBody());
        // A real null and the literal text "null" are both shown as empty.
        if (data.getData() == null || data.getData().equalsIgnoreCase("null")){
            holder.data.setText("");
        }else {
            holder.data.setText(data.getData());
        }

        if (nCount<=position){
            holder.nCardview.setBackgroundColor(context.getColor(R.color.white));
        }else{
            holder.nCardview.setBackgroundColor(context.getColor(R.color.accent));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length check is the only test that the text is a station id, so null or
                // shorter values make the tap do nothing.
                if (data.getData()!=null && data.getData().length()>6){
                    String id = data.getData();
                    StationListRepository repository = new StationListRepository(context);
                    StationList stationData = repository.getStationData(id);
                    // An id not found in the repository also leaves the tap without effect.
                    if (stationData != null) {
                        try {
                            Common.SELECTED_STATION = stationData.getStationId();
                            Common.SELECTED_STATION_NAME = stationData.getStationName();
                            // The last selected station is saved as the station id, a semicolon
                            // and the station name, under Common.USER_NAME.
                            repository.updateLastSelectedStation(Common.USER_NAME,Common.SELECTED_STATION+";"+stationData.getStationName());
                            String stName = stationData.getStationName();
                            String stID = stationData.getStationId();
                            // A null disease-models string gives an empty list; otherwise it is
                            // split on semicolons, so "a;b" gives [a, b].
                            String[] array = stationData.getDisease_models() == null ? new String[0] : stationData.getDisease_models().split(";");
                            ArrayList<String> diseases = new ArrayList<>(Arrays.asList(array));
                            Common.STATION_DISEASES_MODELS = diseases;
                            Common.STATION = stID;
                            Common.STATION_NAME = stName;
                            Common.LICENSE_FORECAST = stationData.getHasForecast();
                            //Go to Weather tab
                            MainActivity.stationData = stationData;
                            MainActivity.id = R.id.nav_weather;

                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("stationname", stationData.getStationName());
                            Common.SELECTED_STATION = stationData.getStationId();
                            intent.putExtra("sensorName", "");
                            // The adapter position captured at bind time is passed as the Position
                            // extra.
                            intent.putExtra("Position", position);
                            context.startActivity(intent);
                        }catch (Exception e){

                        }
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 300);
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
