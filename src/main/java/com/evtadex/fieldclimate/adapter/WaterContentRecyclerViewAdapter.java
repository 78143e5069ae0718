/*
 * Shows one water-content reading per row as a coloured progress bar with its name and value, and
 * lets the user set the row's refill point and field capacity through a range seek bar and two
 * text fields. Binding a row fills the views from its WaterContentHelper, swaps in fresh text
 * watchers, and links the seek bar and fields so each updates the other. The watchers and the seek
 * bar listener read and write the adapter-wide min and max as well as the row's own item. A second
 * tap on the edit icon calls getStationSensorsList, which loads that row's limits into min and
 * max, PUTs them to the selected station and resets min and max when a response arrives.
 */
package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.Utils.rangeseekbar.RangeSeekBar;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.WaterContentHelper;
import com.evtadex.fieldclimate.model.Sensor;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds one water-content reading per row. The refill point and field capacity thresholds live in
 * the shared fields min and max, not per row, so dragging or typing in any row changes the limits
 * that every other row's listeners use.
 */
public class WaterContentRecyclerViewAdapter extends RecyclerView.Adapter<WaterContentRecyclerViewAdapter.MyViewHolder> {

    public List<Sensor> sensorList;
    public Activity activity;
    /**
     * One entry per row, and getItemCount returns its size. Binding reads each row from here, and
     * the text watchers write accepted limits back into the same entry, so later binds and uploads
     * see the edited values.
     */
    private List<WaterContentHelper> datalist;
    /**
     * The inner MyViewHolder constructor reads this field, so it must be set before any holder is
     * created, which the constructor does.
     */
    private Context context = null;
    /**
     * These start at 0.01 and 100 and go back to those values after each upload response. Until
     * then, every row's watchers compare input against whatever row last set them.
     */
    public float min = 0.01f;
    public float max = 100f;

    public WaterContentRecyclerViewAdapter(List<WaterContentHelper> datalist, List<Sensor> sensorList, Activity activity, Context context) {
        this.datalist = datalist;
        this.sensorList = sensorList;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.soil_current_data_water_content, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final WaterContentHelper water = datalist.get(position);
        if (datalist.size() > 0) {
            // getAvg is a string, and the literal "null" marks a missing reading, which is shown
            // as NaN with an empty bar.
            if (!water.getAvg().equals("null")) {
                Float progress = Float.parseFloat(water.getAvg());
                // The reading is truncated to an int, so 34.78 shows as 34 on a bar whose maximum
                // is 100.
                holder.progressBar.setProgress(progress.intValue());
                String value = Common.getDecimalWithTwoValues(water.getAvg()) + water.getUnit();
                holder.tvName.setText(water.getName());
                holder.tvValue.setText(value);

                // Colour uses the row's own limits: green only when strictly between them, red
                // when below min, otherwise blue. With min 20 and max 40, a reading of 30 is
                // green, 15 is red, and both 40 and 20 are blue, since 20 is neither inside nor
                // below.
                if ((water.getMin() < Double.parseDouble(water.getAvg()) && water.getMax() > Double.parseDouble(water.getAvg()))) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.process_bar_drawble_green);
                    holder.progressBar.setProgressDrawable(drawable);
                } else {
                    if (water.getMin() > Double.parseDouble(water.getAvg())) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.process_bar_drawble_red);
                        holder.progressBar.setProgressDrawable(drawable);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.process_bar_drawble_blue);
                        holder.progressBar.setProgressDrawable(drawable);
                    }

                }
            } else {
                Log.d("watercontent ", "NaN");
                holder.progressBar.setProgress(0);
                holder.tvName.setText(water.getName());
                holder.tvValue.setText("NaN");
            }
            // The previous row's watchers are detached before each setText. The watchers push the
            // value into the range seek bar, whose listener writes back into both text fields.
            if (holder.capacityWatcher != null) {
                // Without this, the setText below would fire the watcher left from the row this
                // holder showed before, which writes into that old row's WaterContentHelper and
                // the shared max.
                holder.etFieldCapacity.removeTextChangedListener(holder.capacityWatcher);
            }
            holder.etFieldCapacity.setText(String.valueOf(water.getMax()));
            // The watcher is kept in the holder so the next bind can remove it. Adding it after
            // setText means the initial text does not trigger it.
            holder.etFieldCapacity.addTextChangedListener(holder.capacityWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // While typing, this only moves the seek bar; storing happens in
                    // afterTextChanged. With min 20, typing 25 moves the max thumb, 15 shows the
                    // message, and exactly 20 does neither.
                    if (charSequence.length() > 0 && Common.isNumeric(charSequence)) {
                        Float field_cap = Float.parseFloat(charSequence.toString());
                        if (min < field_cap) {
                            holder.rangeSeekbar.setSelectedMaxValue(Float.parseFloat(charSequence.toString()));
                        }
                        if (min > field_cap) {
                            Common.showMessage("Field Capacity not exceed Refill Point", activity);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // afterTextChanged already runs on the UI thread, and runOnUiThread runs the
                    // block at once in that case.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (holder.etFieldCapacity.getText().length() > 0) {
                                if (!Common.isNumeric(holder.etFieldCapacity.getText())) return;
                                Float field_cap = Float.parseFloat(holder.etFieldCapacity.getText().toString());
                                if (min < field_cap) {
                                    // Only a value strictly above the shared min is stored, into
                                    // both max and the row's item. Empty text keeps the previous
                                    // values and only shows a message.
                                    max = Float.parseFloat(holder.etFieldCapacity.getText().toString());
                                    holder.rangeSeekbar.setSelectedMaxValue(max);
                                    water.setMax(Double.parseDouble(holder.etFieldCapacity.getText().toString()));
                                }
                            } else {
                                Common.showMessage("Field Capacity should not be Empty", activity);
                            }
                        }
                    });

                }
            });
            if (holder.refillWatcher != null) {
                holder.etRefillPoint.removeTextChangedListener(holder.refillWatcher);
            }
            // Same detach-then-set order as the field capacity, for the same reason.
            holder.etRefillPoint.setText(String.valueOf(water.getMin()));

            holder.etRefillPoint.addTextChangedListener(holder.refillWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Mirrors the capacity watcher: a value below the shared max moves the seek
                    // bar's min thumb.
                    if (charSequence.length() > 0 && Common.isNumeric(charSequence)) {

                        Float value = Float.parseFloat(charSequence.toString());
                        if (max > value) {
                            holder.rangeSeekbar.setSelectedMinValue(Float.parseFloat(charSequence.toString()));
                        }
                        if (max < value) {
                            Common.showMessage(" Refill Point not exceed Field Capacity", activity);
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (holder.etRefillPoint.getText().length() > 0) {
                        if (!Common.isNumeric(holder.etRefillPoint.getText())) return;
                        Float value = Float.parseFloat(holder.etRefillPoint.getText().toString());
                        // With max 60, typing 45 stores 45 in min and in the row's item, 70 shows
                        // the message, and 60 is neither stored nor reported.
                        if (max > value) {
                            min = Float.parseFloat(holder.etRefillPoint.getText().toString());
                            holder.rangeSeekbar.setSelectedMinValue(min);
                            water.setMin(Double.parseDouble(holder.etRefillPoint.getText().toString()));
                        }
                        if (max < value) {
                            Common.showMessage(" Refill Point not exceed Field Capacity", activity);
                        }
                    } else {
                        Common.showMessage("Refill Point should not be Empty", activity);
                    }
                }
            });

        } else {
            Toast.makeText(context, "Current Data not Available", Toast.LENGTH_SHORT).show();
            holder.progressBar.setVisibility(View.GONE);
        }

        // The thumbs always start from the row's stored limits, not the shared min and max.
        holder.rangeSeekbar.setSelectedMinValue(water.getMin());
        holder.rangeSeekbar.setSelectedMaxValue(water.getMax());
        // Rows whose sensor name is the literal "null" get no edit icon, so they cannot open the
        // inputs or upload.
        if (water.getSensorName().equalsIgnoreCase("null")) {
            holder.edit.setVisibility(View.GONE);
        } else {
            holder.edit.setVisibility(View.VISIBLE);
        }
        holder.rangeSeekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                // Max is updated before min, so the new min is checked against the new max. With
                // min 20 and max 40, dragging to (45, 50) first sets max to 50, then min to 45.
                // Checking min first would compare 45 with 40 and keep 20.
                if (min < (Float) maxValue) {
                    max = (Float) maxValue;
                }
                if (max > (Float) minValue) {
                    min = (Float) minValue;
                }
                // Recolouring uses the bar's integer progress and the shared limits, not the row's
                // average and stored limits as the bind did.
                if (min < holder.progressBar.getProgress() && max > holder.progressBar.getProgress()) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.process_bar_drawble_green);
                    holder.progressBar.setProgressDrawable(drawable);
                } else {
                    if (min > holder.progressBar.getProgress()) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.process_bar_drawble_red);
                        holder.progressBar.setProgressDrawable(drawable);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.process_bar_drawble_blue);
                        holder.progressBar.setProgressDrawable(drawable);
                    }

                }

                // These setText calls fire the watchers attached above, which store the dragged
                // limits into this row's item.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.etFieldCapacity.setText(String.valueOf(max));
                        holder.etRefillPoint.setText(String.valueOf(min));
                    }
                });
            }

        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click already runs on the UI thread, so the block runs immediately.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The edit icon toggles the row. The first tap opens the inputs, and the
                        // second tap closes them and uploads this row's stored min and max to its
                        // sensor.
                        if (holder.layout_input.getVisibility() == View.GONE) {
                            holder.rangeSeekbar.setVisibility(View.VISIBLE);

                            holder.layout_input.setVisibility(View.VISIBLE);
                            // Opening copies the thumbs into the fields. Through the watchers,
                            // this stores them in the row's item before any edit.
                            holder.etRefillPoint.setText(String.valueOf(holder.rangeSeekbar.getSelectedMinValue()));
                            holder.etFieldCapacity.setText(String.valueOf(holder.rangeSeekbar.getSelectedMaxValue()));
                            holder.edit.setImageDrawable(context.getDrawable(R.drawable.sync));

                        } else {
                            holder.rangeSeekbar.setVisibility(View.GONE);
                            holder.layout_input.setVisibility(View.GONE);
                            holder.edit.setImageDrawable(context.getDrawable(R.drawable.controller));
                            // The item comes from the holder's current adapter position, not the
                            // position captured when the row was bound.
                            getStationSensorsList(datalist.get(holder.getAdapterPosition()));

                            // The spinner shows for a fixed 1000 ms and then the edit icon
                            // returns, whether or not the request has finished.
                            holder.reload.setVisibility(View.VISIBLE);
                            holder.edit.setVisibility(View.GONE);
                            // The no-argument Handler posts to the current thread's looper, which
                            // here is the UI thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.reload.setVisibility(View.GONE);
                                    holder.edit.setVisibility(View.VISIBLE);
                                }
                            }, 1000);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }


    /**
     * Caches the row's views and the two active text watchers, so each bind can detach the
     * previous ones. Being an inner class, it reads the adapter's context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView tvName, tvValue;
        public ImageView edit;
        LinearLayout layout_input;
        RangeSeekBar rangeSeekbar;
        RangeSeekBar<Integer> rangeSeekBar;
        TextInputEditText etFieldCapacity, etRefillPoint;
        TextWatcher capacityWatcher, refillWatcher;

        ProgressBar reload;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.name);
            tvValue = view.findViewById(R.id.value);
            progressBar = view.findViewById(R.id.pb);
            edit = view.findViewById(R.id.edit);
            context.getResources();
            // Readings of 100 or more fill the bar completely.
            progressBar.setMax(100);
            new RangeSeekBar<Float>(context, 0.01f, 100.1f);
            rangeSeekbar = view.findViewById(R.id.custom_pb);
            layout_input = view.findViewById(R.id.input_layout);
            reload = view.findViewById(R.id.progressBar);
            etFieldCapacity=view.findViewById(R.id.et_field_capacity);
            etRefillPoint=view.findViewById(R.id.et_refill_point);
        }
    }

    /**
     * Sends the row's stored refill point and field capacity for one sensor as a PUT to the selected
     * station's sensors endpoint. Values under 0.01 are treated as empty and nothing is sent.
     */
    public void getStationSensorsList(WaterContentHelper data) {
        Log.d("..Performance..", "Station list start init /sensors");

        // The path is relative to Common.URL_API and targets the station held in
        // Common.SELECTED_STATION at call time.
        final String station_params = "station/" + Common.SELECTED_STATION + "/sensors";
        new ServerRequest(context, Common.URL_API, station_params, Common.TOKEN_ACCESS);
        // A new client is built per upload, with 30-second connect, write and read timeouts.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        // Copying the row's limits into the shared fields means that, until the response resets
        // them, every row's watchers compare against this row's limits.
        min = (float) data.getMin();
        max = (float) data.getMax();
        // Field capacity is checked first. A row with min 0 and max 50 reports the refill point,
        // while one with min 0 and max 0 reports only the field capacity.
        if (max < 0.01) {
            Common.showMessage("Field capacity should not be Empty", activity);
        } else if (min < 0.01) {
            Common.showMessage("Refill Point should not be Empty", activity);
        } else {
            try {
                // Both limits are rounded to two decimals, half up, so 33.456 becomes 33.46.
                min = BigDecimal.valueOf(min).setScale(2, RoundingMode.HALF_UP).floatValue();
                max = BigDecimal.valueOf(max).setScale(2, RoundingMode.HALF_UP).floatValue();
                jsonObject.put("name", data.getSensorName());
                // Channel and code must be integer strings. A NumberFormatException is not caught
                // by the JSONException handler below.
                jsonObject.put("channel", Integer.parseInt(data.getChannel()));
                jsonObject.put("code", Integer.parseInt(data.getCode()));
                // Passing the float through String.valueOf makes the JSON number 33.46, not the
                // float's long binary expansion.
                jsonObject.put("refill_point", new BigDecimal(String.valueOf(min)));
                jsonObject.put("field_capacity", new BigDecimal(String.valueOf(max)));
                // The body is an array holding just this one sensor object.
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String jsonStr = jsonArray.toString();

            data.getSensorName();
            data.getChannel();
            data.getCode();
            data.getMin();
            data.getMax();


            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
            final Request request = new Request.Builder()
                    .url(Common.URL_API + station_params)
                    .put(body)
                    .header("Accept", "application/json")
                    .header("Content-Type", "application/json")
                    .header("Authorization", "Bearer " + ServerRequest.token)
                    .header("UserProfile-Agent", "Android-FieldClimate-v" + Build.VERSION.RELEASE)
                    .header("Accept-Language", Common.getUserLanguage())
                    .build();
            // enqueue returns at once. The callbacks run on an OkHttp background thread, which is
            // why the failure message goes through runOnUiThread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Common.showMessage("Limits could not be saved", activity);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body can be read only once, and it is consumed here for logging.
                    Log.d("res", response.body().string());
                    // The shared limits return to their initial 0.01 and 100 on any HTTP response,
                    // whatever its status code. A network failure leaves them at this row's
                    // values.
                    min = 0.01f;
                    max = 100.0f;
                }
            });
        }
    }
}
