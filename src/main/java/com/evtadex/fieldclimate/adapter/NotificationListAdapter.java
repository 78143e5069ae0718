/*
 * Binds paged NotificationModel items to data-bound rows, choosing icon and background from the
 * item's icon string and seen flag, and turning its ISO time into a relative label on API 26 and
 * up. Tapping a row sends a PUT that marks that one notification as seen, then opens its station
 * through a new NotificationList built with the adapter's days value. The load state set through
 * setLoadState affects only getItemViewType for the last position. Each holder remembers the
 * layout's original background so that rows reused for non-alert items can be reset.
 */
package com.evtadex.fieldclimate.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.databinding.NotificationLayoutBinding;
import com.evtadex.fieldclimate.notification_new.NotificationList;
import com.evtadex.fieldclimate.notification_new.NotificationModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListAdapter extends PagedListAdapter<NotificationModel, NotificationListAdapter.NotificationViewHolder> {
    /**
     * These are view-type codes returned by getItemViewType; onCreateViewHolder ignores viewType
     * and inflates the same layout for both.
     */
    private static final int TYPE_LOAD = 1;
    private static final int TYPE_POST = 2;
    /**
     * Null until setLoadState is called; while it is null, every position reports TYPE_POST.
     */
    private Integer state;
    /**
     * Passed on unchanged to the NotificationList created on each row tap.
     */
    String days;

    Context context;

    public NotificationListAdapter(Context context, DiffUtil.ItemCallback<NotificationModel> diffCallback, String days) {
        super(diffCallback);
        this.context = context;
        this.days = days;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new NotificationViewHolder((NotificationLayoutBinding) DataBindingUtil.inflate(layoutInflater, R.layout.notification_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        NotificationModel model = getItem(position);
        // Only the exact icon string "zmdi zmdi-alert-triangle" selects alert styling. Seen alerts
        // get the plain triangle on the alert color, and unseen ones get the green triangle on the
        // unread color.
        if (model.getIcon().equals("zmdi zmdi-alert-triangle")){
            if (model.getSeen()){
                // setBackgroundDrawable is used below API 16, where View.setBackground does not
                // exist.
                if (sdk<16)
                    holder.binding.notiImage.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ic_alert_triangle));
                else
                    holder.binding.notiImage.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_alert_triangle));
                holder.binding.rootView.setBackgroundColor(context.getResources().getColor(R.color.notification_alert));
            }else{
                if (sdk<16)
                    holder.binding.notiImage.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.ic_alert_triangle_green));
                else
                    holder.binding.notiImage.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_alert_triangle_green));
                holder.binding.rootView.setBackgroundColor(context.getResources().getColor(R.color.notification_unread_background));
            }
        }else {
            if (sdk<16)
                holder.binding.notiImage.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.notification_default));
            else
                holder.binding.notiImage.setBackground(ContextCompat.getDrawable(context, R.drawable.notification_default));
            // A fresh drawable from the saved ConstantState undoes any alert or unread color a
            // recycled holder carried over from a previous row. Without it, non-alert rows could
            // keep that color.
            Drawable.ConstantState bg = holder.defaultBackground;
            if (sdk<16)
                holder.binding.rootView.setBackgroundDrawable(bg == null ? null : bg.newDrawable());
            else
                holder.binding.rootView.setBackground(bg == null ? null : bg.newDrawable());
        }
        holder.binding.title.setText(model.getTitle());
        // For example, with the label "Station" and id "A1", the text is "Station: A1".
        holder.binding.stationId.setText(context.getResources().getString(R.string.station)+": "+model.getStationID());
        holder.binding.desc.setText(model.getBody());
        // java.time exists only from API 26, so older devices show the raw time text.
        holder.binding.time.setText(model.getTime());
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Instant time;
            try {
                // The time must be ISO-8601 with an offset or zone; otherwise Instant.from fails
                // and the raw time text stays.
                time = DateTimeFormatter.ISO_DATE_TIME.parse(model.getTime(), Instant::from);
                // The instant is rewritten in the device's default zone as yyyy-MM-dd HH:mm:ss, so
                // an input of 10:00:00 UTC reads 12:00:00 on a UTC+2 device.
                // Common.getTimeDifference then turns that local string into the shown header.
                Date dte
                        = Date.from(time);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getDefault());

                String date = sdf.format(dte);
                String time_header = Common.getTimeDifference(date,context);
                holder.binding.time.setText( time_header);
            } catch (DateTimeException e) {
            }
        }

        // The listener captures this row's model, so the id and station used are those of the item
        // bound here. The seen-update request runs asynchronously, and the station opens without
        // waiting for it.
        holder.binding.rootView.setOnClickListener(v -> {
            updateSeenNotification(model.getId());
            NotificationList notificationList = new NotificationList(context,days);
            notificationList.openStation(model.getStationID());
        });
    }

    /**
     * Marks one notification as seen with the body {"notificationID": Id, "markAll": false},
     * authorized by the bearer token in Common.TOKEN_ACCESS. A JSONException from put only prints
     * its stack trace, and the request is still sent with whatever fields were set.
     */
    public void updateSeenNotification(String Id){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("notificationID", Id);
            jsonObject.put("markAll", false);
        }catch(JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        RequestBody requestBody  =  RequestBody.create(JSON,jsonObject.toString());

        // A new client with 30-second connect, write and read timeouts is built on each call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30,TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(Common.URL_API + "user/update-notifications")
                .put(requestBody)
                .header("Accept","application/json")
                .header("Content-Type", "application/json")
                .header("Authorization","Bearer "+Common.TOKEN_ACCESS)
                .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                .header("Accept-Language", Common.getUserLanguage())
                .build();

        // enqueue runs the call off the calling thread. Failures are ignored, and the response
        // body is read into a string that nothing uses, so nothing here updates the row or the
        // list after the call.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
            }
        });
    }

    /**
     * Only the last position can differ. For example, with 20 items and a state other than
     * Common.SUCCESS, position 19 gives TYPE_LOAD and positions 0 to 18 give TYPE_POST.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && state != null) {
            if (state.equals(Common.SUCCESS)) {
                return TYPE_POST;
            }
            return TYPE_LOAD;
        }
        return TYPE_POST;
    }

    /**
     * Only stores the value; no adapter notify call is made here.
     */
    public void setLoadState(Integer state) {
        this.state = state;
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {

        NotificationLayoutBinding binding;
        /**
         * This is the ConstantState of the layout's initial background, or null when it has none.
         * It lets each bind create a fresh copy instead of sharing one drawable instance.
         */
        Drawable.ConstantState defaultBackground;

        public NotificationViewHolder(@NonNull NotificationLayoutBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
            Drawable bg = binding.rootView.getBackground();
            defaultBackground = bg == null ? null : bg.getConstantState();
        }

    }


}
