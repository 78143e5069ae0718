/*
 * Shows configured sensor alerts as RecyclerView rows and forwards row actions to
 * NotificationConfig. onBindViewHolder fills the station, sensor name, unit, direction,
 * thresholds, resend period and an active switch from the model at that position. It then wires
 * the switch to getSensorUint, the remove button to deleteAlert and the edit button to
 * callNotificationEdit. The list passed to the constructor decides the rows through its size and
 * order.
 */
package com.evtadex.fieldclimate.notification_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.databinding.NotificationAlertLayoutBinding;

import java.util.List;

public class NotificationAlertAdapter extends RecyclerView.Adapter<NotificationAlertAdapter.MyViewHolder> {
    Context context;
    List<NotificationAlertModel> list;
    NotificationConfig notificationConfig;
    public NotificationAlertAdapter(Context context, List<NotificationAlertModel> list, NotificationConfig notificationConfig) {
        this.context = context;
        this.list = list;
        this.notificationConfig = notificationConfig;
    }

    @NonNull
    @Override


    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.notification_alert_layout, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAlertAdapter.MyViewHolder holder, int position) {
        // Read outside the try, so an out-of-range position throws to the caller instead of being
        // swallowed.
        NotificationAlertModel notificationAlertModel = list.get(position);
        try {
            holder.binding.status.setOnCheckedChangeListener(null);
            String stationID = context.getResources().getString(R.string.stationId)+": "+notificationAlertModel.getNm();
            holder.binding.stationId.setText(stationID);
            String sensorName = "";
            // A null or empty custom name falls back to the sensor's own name.
            if (notificationAlertModel.getCustomSensorName() == null || notificationAlertModel.getCustomSensorName().isEmpty()) {
                sensorName = notificationAlertModel.getSensorName();
            } else {
                sensorName = notificationAlertModel.getCustomSensorName();
            }
            holder.binding.sensorName.setText(sensorName);

            holder.binding.unit.setText(notificationAlertModel.getSensorUnit());

            // Only "max" and "min" have labels; any other type, including null, shows "-".
            if("max".equals(notificationAlertModel.getWarningType())) {
                holder.binding.type.setText(context.getResources().getString(R.string.above));
            } else if ("min".equals(notificationAlertModel.getWarningType())) {
                holder.binding.type.setText(context.getResources().getString(R.string.below));
            } else {
                holder.binding.type.setText("-");
            }

            // A null list shows "-", and an empty list also yields "-" from arrayToString.
            if(notificationAlertModel.thresholds == null) {
                holder.binding.threshold.setText("-");
            }else{
                String thresholds = arrayToString(notificationAlertModel.thresholds);
                holder.binding.threshold.setText(""+thresholds);
            }
            // The switch always reflects the alert's active state.
            holder.binding.status.setChecked(Boolean.TRUE.equals(notificationAlertModel.getActive()));
            // resendPeriod is divided by 60 with integer division, so 120 shows as 2 h and 90 as 1
            // h.
            int period = notificationAlertModel.getResendPeriod()/60;
            if(period == 1) {
                holder.binding.period.setText(period+" h");
            } else {
                holder.binding.period.setText(period+" h");
            }
            // The old listener is cleared at the start of bind and the new one is set after the
            // checked state, so setting the state during bind does not trigger either.
            holder.binding.status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The switch's current state decides the flag passed with the model, true when
                    // switched on.
                    if(holder.binding.status.isChecked()) {
                        notificationConfig.getSensorUint(notificationAlertModel, true);
                    } else {
                        notificationConfig.getSensorUint(notificationAlertModel, false);
                    }
                }
            });
            holder.binding.remove.setOnClickListener(view -> {
                // position is captured at bind time, so it is the row's index when this bind ran.
                notificationConfig.deleteAlert(notificationAlertModel.getId(), position, notificationAlertModel);
            });
        }catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException e) {
        }
        // Set outside the try, so edit still works even if an exception cut the bind short above;
        // those swallowed exceptions otherwise leave the later views and listeners unset.
        holder.binding.edit.setOnClickListener(view -> {
            notificationConfig.callNotificationEdit(notificationAlertModel);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        NotificationAlertLayoutBinding binding;
        public MyViewHolder(@NonNull NotificationAlertLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Joins entries with ", ", so ["5", "10"] gives "5, 10"; a null entry throws inside the loop,
     * which is caught, and the text built so far is returned.
     */
    private String arrayToString(List<String> list) {
        if (list.size() == 0) {
            return "-";
        } else {
            String thresholdList = "";
            try {
                for(int i = 0; i<list.size(); i++) {
                    if (i == list.size() - 1) {
                        thresholdList = thresholdList + list.get(i).toString();
                    } else {
                        thresholdList = thresholdList + list.get(i).toString() + ", ";
                    }
                }
            }catch (IndexOutOfBoundsException | NumberFormatException | NullPointerException ex) {

            }
            return thresholdList;
        }
    }
}
