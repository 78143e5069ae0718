/*
 * Renders notification entries as RecyclerView rows through data binding. onCreateViewHolder
 * inflates the notification layout into a holder that keeps the binding, and onBindViewHolder
 * fills that binding from the list entry at the same position. Each row shows an icon chosen from
 * the icon class string, the title, a station label, the body and a relative time, and a tap opens
 * that station. The adapter keeps the same list reference it was given and reads whatever that
 * list holds at bind time.
 */
package com.evtadex.fieldclimate.notification_new;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.databinding.NotificationLayoutBinding;

import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    /**
     * Backing data; its size is the row count and it is indexed by adapter position.
     */
    List<NotificationModel> notificationModels;
    Context context;
    NotificationList notificationList;

    public NotificationAdapter(Context context, List<NotificationModel> notificationModels, NotificationList notificationList) {
        this.context = context;
        this.notificationModels = notificationModels;
        this.notificationList = notificationList;
    }

    @NonNull
    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new MyViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.notification_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.MyViewHolder holder, int position) {
        // Any NullPointerException in this block, such as from a null icon or time, stops the bind
        // midway and is only logged, so the row can be left partly filled.
        try {
            NotificationModel notificationModel = notificationModels.get(position);
            int version = android.os.Build.VERSION.SDK_INT;
            // Only this exact icon string gets the green triangle; any other value gets the
            // default drawable, and a null icon throws and is caught below.
            if(notificationModel.getIcon().equals("zmdi zmdi-alert-triangle")){
                if (version < 16)
                    holder.binding.notiImage.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.ic_alert_triangle_green));
                else
                    holder.binding.notiImage.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_alert_triangle_green));
            } else {
                if(version<16)
                    holder.binding.notiImage.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.notification_default));
                else
                    holder.binding.notiImage.setBackground(ContextCompat.getDrawable(context, R.drawable.notification_default));
            }
            holder.binding.title.setText(notificationModel.getTitle());
            String  stationID = context.getResources().getString(R.string.station)+": "+notificationModel.getStationID();
            holder.binding.stationId.setText(stationID);
            holder.binding.desc.setText(notificationModel.getBody());
            // Every bound row gets the unread background colour; nothing here checks a read state.
            holder.binding.rootView.setBackgroundColor(context.getResources().getColor(R.color.notification_unread_background));
            // The relative time is only filled on API 26 and later, where java.time is available;
            // on older devices the time view keeps its layout text.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try{
                    DateTimeFormatter parser = DateTimeFormatter.ISO_DATE_TIME;
                    // ISO_DATE_TIME accepts a value without an offset, but Instant.from then
                    // throws DateTimeException, which is caught and leaves the time unset.
                    TemporalAccessor accessor = parser.parse(notificationModel.getTime());
                    Date date = Date.from(Instant.from(accessor));
                    // The instant is rewritten as a local wall-clock string in the device time
                    // zone, which is the form passed to Common.getTimeDifference.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getDefault());
                    String time = simpleDateFormat.format(date);
                    String diff = Common.getTimeDifference(time, context);
                    holder.binding.time.setText(diff);
                } catch (DateTimeException ex) {
                    // date is in wrong format
                }
            }
            holder.binding.rootView.setOnClickListener(view -> {
                new NotificationList().openStation(notificationModel.getStationID());
            });
        }catch (NullPointerException e) {
            Log.e("Notifications", "2- "+e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return notificationModels.size();
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position itself, so it follows the row's place in the list rather than the
        // notification.
        return position;
    }

    // every row gets its own view type, so rows are not recycled into each other
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        NotificationLayoutBinding binding;
        public MyViewHolder(@NonNull NotificationLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
