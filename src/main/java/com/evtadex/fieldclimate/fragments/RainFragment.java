/*
 * Lets the user pick a start date and shows the total of one sensor's daily values from that date
 * up to now for the selected station. The start date comes from a spinner holding preset season
 * starts plus a "select" entry that opens a date picker and adds the chosen date to the list. A
 * button click shows a loading indicator and starts a background thread that builds the request,
 * calls the server, picks the sensor whose code is 6, and sums its daily "sum" values into the
 * static aggregatedValue. The result is then posted back to the UI thread, which shows it with its
 * unit and clears the loading state.
 */
package com.evtadex.fieldclimate.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ServerRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class RainFragment extends Fragment {

    private ProgressDialog dialog = null;
    private View rootView = null;
    private Activity activity = null;
    private Context context;
    private Spinner startSpinner;
    private ArrayList<String> startArray;
    /**
     * Static, so the last total outlives any single fragment instance; it is written on the
     * request thread and read on the UI thread.
     */
    public static double aggregatedValue;
    private Button calculateAggregation;
    private TextView endDate;
    private TextView rainAggregation;
    /**
     * Filled by parseSensors and stays null until a matching sensor is found; showValue then shows
     * the bare number.
     */
    private String sensorUnit;

    public RainFragment()
    {
        // Points the shared log tag at this class, so later Log calls from the common helpers
        // carry this name.
        Common.TAG = RainFragment.class.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.fragment_rain, container, false);
        setHasOptionsMenu(true);
        context = this.getActivity();
        activity = this.getActivity();
        initializeControls();

        // A total above zero left over from an earlier request is shown again on recreation;
        // otherwise the no-value text is shown.
        if(aggregatedValue > 0) {
            showValue();
        }
        else {
            rainAggregation.setText(getResources().getString(R.string.no_value));
            stopAnimation();
        }

        return rootView;
    }

    protected void onCalculateClicked(View view)
    {
        startAnimation(getString(R.string.msg_requesting_data));
        // The network request must not run on the main thread; getData posts its UI changes back
        // through runOnUiThread.
        Runnable runnable = ()-> {
            getData();
        };
        new Thread(runnable).start();
    }

    protected void initializeControls()
    {
        populateSpinner();

        calculateAggregation = this.rootView.findViewById(R.id.btnCalculate);
        calculateAggregation.setOnClickListener(this::onCalculateClicked);

        endDate = this.rootView.findViewById(R.id.txtEndDate);
        rainAggregation = this.rootView.findViewById(R.id.txtRainAggregation);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 and is shown as 3; day and month are not
        // zero-padded.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String str = day + "/" + month + "/" + year;
        endDate.setText(str);
    }

    protected void populateSpinner()
    {
        Calendar calendar = Calendar.getInstance();
        startSpinner = this.rootView.findViewById(R.id.spStart);
        int year = calendar.get(Calendar.YEAR);
        int lastYear = year - 1;
        int month = calendar.get(Calendar.MONTH);

        startArray = new ArrayList<>();
        // Months are zero-based here: in Jan–Feb last September comes first, in Mar–Aug this March
        // comes first, and from September this year's September and March are offered. One branch
        // always runs, so the list always has two presets in "01/MM/yyyy" form.
        if(month >= 0 && month<2) {
            startArray.add("01/09/" + lastYear);
            startArray.add("01/03/" + calendar.get(Calendar.YEAR));
        } else if(month<8) {
            startArray.add("01/03/" + calendar.get(Calendar.YEAR));
            startArray.add("01/09/" + lastYear);
        } else if(month>=8) {
            startArray.add("01/09/" + calendar.get(Calendar.YEAR));
            startArray.add("01/03/" + calendar.get(Calendar.YEAR));
        }
        // The "select" entry must stay last, because updateSpinner removes the last element before
        // adding a picked date.
        startArray.add(getString(R.string.select));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_row, R.id.calenderdate, startArray);
        startSpinner.setAdapter(adapter);
        startSpinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
    }

    protected void updateSpinner(int year, int month, int day)
    {
        // Replaces the trailing "select" with the picked date and appends "select" again, so the
        // list grows by one per pick: 3 entries, then 4, and so on.
        startArray.remove(startArray.size()-1);
        String str = day + "/" + month + "/" + year;
        startArray.add(str);
        startArray.add(getString(R.string.select));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), R.layout.spinner_row, R.id.calenderdate, startArray);
        startSpinner.setAdapter(adapter);
        // Selects the new date at size-2; the listener ignores it because it is not the "select"
        // entry.
        startSpinner.setSelection(startArray.size()-2);
    }

    protected long getUnixTime(String selectedDate)
    {
        // Expects "day/month/year"; Integer.parseInt reads "01" and "1" alike, so padded presets
        // and unpadded picked dates both work.
        String[] parts = selectedDate.split("/");
        Calendar calendar = Calendar.getInstance(Common.DEFAULT_TIME_ZONE);
        // The day is set one past the chosen day; getData subtracts a day again, so "01/09/Y"
        // becomes midnight of 2 September and then midnight of 1 September.
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[0]) + 1);
        calendar.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(parts[2]));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMilliseconds = calendar.getTimeInMillis();
        long unixSeconds = timeInMilliseconds / 1000;
        return unixSeconds;
    }

    protected void getData()
    {
        try {
        // Reads the shown spinner item, which is a date string because choosing "select" either
        // replaces it or resets the selection.
        long from = getUnixTime(startSpinner.getSelectedItem().toString()) - (1 * 24 * 60 * 60);
        long to = Calendar.getInstance(Common.DEFAULT_TIME_ZONE).getTimeInMillis() / 1000;
        // Relative path of the form data/<station>/daily/from/<seconds>/to/<seconds>, sent against
        // Common.URL_API with the access token.
        String url = "data" + "/" + Common.SELECTED_STATION
                + "/" + "daily" + "/" + "from"
                + "/" + from + "/" + "to" + "/"
                + to;

            ServerRequest request = new ServerRequest(context, Common.URL_API, url, Common.TOKEN_ACCESS);
            request.makeGetRequest();
            if (request.getResponseCode() == 200)
            {
                String responseContent = request.getResponseContent();
                JSONObject jsonResponse = new JSONObject(responseContent);
                JSONArray values = new JSONArray();
                // Only the "data" key is used; if it is absent, values stays empty and the total
                // becomes zero.
                Iterator keys = jsonResponse.keys();
                while (keys.hasNext())
                {
                    String currentKey = (String) keys.next();
                    switch (currentKey) {
                        case "data":
                            JSONArray sensors = jsonResponse.optJSONArray("data");
                            values = parseSensors(sensors);
                            break;
                    }
                }

                if (values.length() == 0)
                {
                    // An empty result stores zero, which showValue formats as "0" rather than the
                    // no-value text.
                    aggregatedValue = 0;
                }
                else
                {
                    parseData(values);
                }

                // Views may only be touched on the UI thread; showValue ends by stopping the
                // loading state.
                this.activity.runOnUiThread(() -> {
                    updateAnimation(getActivity().getString(R.string.calculating_values));
                    showValue();
                });
            }
            else
            {
                //Error
                String msg = request.getErrorContent();

                this.activity.runOnUiThread(() ->
                {
                    stopAnimation();
                    // Server error text is shown only when there is some; the loading state is
                    // cleared either way.
                    if(msg != null && !TextUtils.isEmpty(msg))
                    {
                        showMessage(msg);
                    }
                });
            }
        }
        catch(Exception ex)
        {
            // Any request, date or JSON failure ends here; it is logged and the loading state is
            // cleared on the UI thread.
            Log.e(Common.TAG, ex.getMessage());
            this.activity.runOnUiThread(this::stopAnimation);
        }
    }

    /**
     * Returns the "sum" array of the first sensor whose code is 6 and records that sensor's unit;
     * with no match it returns an empty array.
     */
    protected JSONArray parseSensors(JSONArray jsonResponse)
    {
        JSONArray sensors = new JSONArray();
        try
        {
            for(int i = 0; i < jsonResponse.length(); i++)
            {
                JSONObject sensorObj = jsonResponse.getJSONObject(i);
                // A sensor without a code gets 0 and is skipped.
                int code = sensorObj.optInt("code", 0);
                if(code == 6)
                {
                    JSONObject values = sensorObj.optJSONObject("values");
                    sensors = values.optJSONArray("sum");
                    sensorUnit = sensorObj.optString("unit", "");
                    break;
                }
            }
        }
        catch(Exception ex)
        {
            Log.e(Common.TAG, ex.getMessage());
        }
        finally
        {
            // Returning from finally hands back whatever was found, even after an exception.
            return sensors;
        }
    }

    protected void parseData(JSONArray jsonResponse)
    {
        try {
            // Resetting first keeps totals from earlier requests from adding up.
            aggregatedValue = 0;
            for(int i = 0; i < jsonResponse.length(); i++)
            {
                String data = jsonResponse.getString(i);
                // JSON nulls come back from getString as "null" and are skipped, so ["1.2", null,
                // "3"] sums to 4.2.
                if(!TextUtils.isEmpty(data) && !TextUtils.equals(data.toLowerCase(), "null")
                        && data != null)
                {
                    aggregatedValue += Double.parseDouble(data);
                }
            }
        }
        catch(Exception ex)
        {
            Log.e(Common.TAG, ex.getMessage());
        }
    }

    protected void showValue()
    {
        // "#.##" keeps at most two decimals and drops trailing zeros: 10.0 shows as "10", 4.2 as
        // "4.2".
        DecimalFormat decim = new DecimalFormat("#.##");
        // With a known unit such as "mm" the text reads "4.2 [mm]".
        if(!TextUtils.isEmpty(sensorUnit) && !TextUtils.equals(sensorUnit, ""))
            rainAggregation.setText(decim.format(aggregatedValue) + " [" + sensorUnit + "]");
        else
            rainAggregation.setText(String.valueOf(decim.format(aggregatedValue)));
        stopAnimation();
    }

    protected void showMessage(String msg)
    {
        if(this.context != null && this.activity != null)
        {
            this.activity.runOnUiThread(() -> Common.showMessage(msg, this.activity, false));
        }
    }

    protected void startAnimation(String msg)
    {
        if(this.context != null)
        {
            // Fixes the screen to its current orientation so it cannot rotate while data loads;
            // stopAnimation hands orientation back to the sensor.
            int mCurrentOrientation = getResources().getConfiguration().orientation;
            if(mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT)
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Paired with AlertClass.stopLoading in stopAnimation.
            AlertClass.startLoading(getContext());
        }
    }

    protected void updateAnimation(String msg)
    {
        if(this.context != null)
        {
            int mCurrentOrientation = getResources().getConfiguration().orientation;
            if(mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT)
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if(this.dialog != null && dialog.isShowing())
            {
                this.dialog.setMessage(msg);
            }
        }
    }

    protected void stopAnimation()
    {
        // Undoes both parts of startAnimation: hides the loader and releases the orientation lock.
        AlertClass.stopLoading();
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Clearing the shared total makes the next view show the no-value text.
     */
    protected void reset()
    {
        aggregatedValue = 0.0;
        Common.SET_RAIN_TAB_ACTIVE = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);
    }

    /**
     * Opens a date picker only when the trailing "select" entry is chosen.
     */
    public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        public CustomOnItemSelectedListener() { }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Seven entries means four dates have been picked (3 + 4); after that, choosing
            // "select" no longer opens the picker.
            if (startSpinner.getAdapter().getCount() == 7){
                return;
            }
            String name = parent.getItemAtPosition(pos).toString();
            if (name.compareTo(getString(R.string.select)) != 0){
                return;
            }
            // The picker opens on today's date in the device's default time zone.
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            int mYear = calendar.get(Calendar.YEAR);
            int mMonth = calendar.get(Calendar.MONTH);
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog1 = new DatePickerDialog(parent.getContext(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            // The picker's month is zero-based; adding one matches the
                            // day/month/year strings that getUnixTime parses.
                            updateSpinner(year, monthOfYear+1, dayOfMonth);
                        }

                    }, mYear, mMonth, mDay);

            // Caps the picker one second before now, so no future start date can be chosen.
            datePickerDialog1.getDatePicker().setMaxDate(System.currentTimeMillis() - ( 1000));
            // On cancel the spinner goes back to the first preset, so "select" is never left as
            // the chosen start.
            datePickerDialog1.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.btnCancel), (dialog, which) -> {
                if (which == DialogInterface.BUTTON_NEGATIVE)
                    startSpinner.setSelection(0);
            });
            datePickerDialog1.setOnCancelListener(dialog -> startSpinner.setSelection(0));
            datePickerDialog1.show();

        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }
}
