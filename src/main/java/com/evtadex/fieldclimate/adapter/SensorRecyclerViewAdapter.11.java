package com.evtadex.fieldclimate.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.api.events.HTTPRequestManager;
import com.evtadex.fieldclimate.api.events.error.RainCalcErrorEvent;
import com.evtadex.fieldclimate.api.events.success.RainCalcSuccessEvent;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.DetailsFragment;
import com.evtadex.fieldclimate.helper.ItemTouchHelperViewHolder;
import com.evtadex.fieldclimate.helper.StationSummaryDeatils;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import com.evtadex.fieldclimate.model.RainCardListAdapter;
import com.evtadex.fieldclimate.model.SummaryCardListData;
import com.evtadex.fieldclimate.model.SummaryData;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class SensorRecyclerViewAdapter extends RecyclerView.Adapter<SensorRecyclerViewAdapter.MyViewHolder> implements WeatherSimpleItemTouchHelperCallback.ItemTouchHelperContract {

    private HashMap<String, StationSummaryDeatils> stationmetadata;
    private Context context;
    public ArrayList<SummaryData> summaryCardDetails;
    public int[] sensorLayoutIDs;
    public int[] sensorIconIDs;
    public int[] sensorValueIDs;
    public int[] sensorNameIDs;
    public int[] sensorUnitIDs;
    public int[] sensorMaxValueIDs;
    DetailsFragment d;
    RainCardListAdapter adapter;
    ArrayList<SummaryCardListData> rainDatalist;
    private ProgressDialog dialog;
    private ConstraintLayout metaDataCard;

    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {

        private TextView cardTime;
        public TextView tv_Fromdate;
        public TextView endDate;
        public Spinner startSpinner;
        public Button calculateAggregation;
        public ArrayList<String> startArray;

        private void getRain() {
            // Requests daily optimized data for the current station between the chosen start and
            // end dates.
            String rain_url = "data/optimized/" + Common.STATION + "/daily/from/" + getStartDate() + "/to/" + getEndDate();
            HTTPRequestManager rainrequest = new HTTPRequestManager(context, rain_url, RainCalcSuccessEvent.class, RainCalcErrorEvent.class, false);
            // Filters the request to sensor 6; the response is read under the "5_X_X_6" key.
            rainrequest.AddParam("", "{\"sensors\":{\"filter\":{\"sensor-6\":1}}}");
            rainrequest.setReturnType(HTTPRequestManager.ReturnType.TYPE_OBJECT);
            rainrequest.execute();
        }


        MyViewHolder(View view) {
            super(view);
        }

        /**
         * Sticky, so a result posted before this holder registers is still delivered.
         */
        @Subscribe(sticky = true)
        public void onEvent(final RainCalcSuccessEvent event) {
            double aggregation = calculateAggregation(event.getResponse());
            showAggregation(aggregation);
        }


        @Subscribe(sticky = true)
        public void onEvent(final RainCalcErrorEvent event) {
            Log.e(Common.TAG, event.getErrorData().getMessage());
        }


        /**
         * Sums the daily "sum" aggregates; any parse error or missing key is logged and the total
         * so far is returned, 0 if nothing was read.
         */
        private double calculateAggregation(String response) {
            double sum = 0;
            try {
                JSONObject jObject = new JSONObject(response);
                JSONObject dataObject = jObject.optJSONObject("data");
                // optJSONObject gives null when the key is absent, and the next call then throws
                // into the catch.
                JSONObject level = dataObject.optJSONObject("5_X_X_6");
                JSONObject aggr = level.getJSONObject("aggr");
                JSONArray sums = aggr.getJSONArray("sum");
                for (int i = 0; i < sums.length(); i++) {
                    sum += Double.parseDouble(sums.get(i).toString());
                }

            } catch (Exception e) {
                Log.e("SENSOR",e.toString());
            }
            return sum;
        }

        private void showAggregation(final double sum) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DecimalFormat dformat = new DecimalFormat("#.##");
                }
            });
        }

        @Override
        public void onClick(View v) {
        }

        private void initializeEndDate() {
            Calendar calendar = Calendar.getInstance();
            if (endDate != null)
                endDate.setText(calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));

            if (tv_Fromdate != null) {
                Calendar cal = Calendar.getInstance();
                {
                    // The default start is fourteen days back; Calendar rolls month and year over,
                    // e.g. 10 March gives 25 February.
                    cal.add(Calendar.DATE, -14);
                    cal.add(Calendar.MONTH, 0);
                    cal.add(Calendar.YEAR, 0);
                    tv_Fromdate.setText(cal.get(Calendar.DATE) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR));
                }
            }
        }


        private void getRaindata(View view) {
            // Takes the list shared by DetailsFragment; its size is logged before the null check,
            // so a null list throws here.
            summaryCardDetails = DetailsFragment.summaryCardDetails;
            Log.d("TAG", "getRaindata: summaryCardDetails"+summaryCardDetails.size());
            if (summaryCardDetails != null) {
                meatdataToUi(view);
                getBackroundImage();
                // adapter is the card list adapter field, not the spinner adapter built in
                // populateSpinner.
                adapter.notifyDataSetChanged();
            }
        }

        public void meatdataToUi(View v) {

            if (summaryCardDetails != null && summaryCardDetails.size() > 0) {


                // The last entry carries the timestamp of the latest data, in yyyy-MM-dd HH:mm:ss
                // form.
                cardTime.setText(summaryCardDetails.get(summaryCardDetails.size() - 1).getValue());

                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date cardDate = format.parse(summaryCardDetails.get(summaryCardDetails.size() - 1).getValue());
                    long diff = Calendar.getInstance().getTime().getTime() - cardDate.getTime();

                    // data older than one day is highlighted
                    boolean moreThanDay = Math.abs(diff) > 86400000;

                    if (moreThanDay) {
                        cardTime.setTextColor(context.getResources().getColor(R.color.red));
                        cardTime.setTypeface(null, Typeface.BOLD);
                    }
                    System.out.println("moreThanDay" + moreThanDay);
                } catch (Exception e) {
                }

            } else {

                cardTime.setText("");
            }
            // Stops one before the last entry, which holds the reading time shown in cardTime, and
            // at nineteen, the count of sensor slots; the ID arrays must hold at least that many
            // entries.
            for (int i = 0; i < summaryCardDetails.size() - 1 && i < 19; i++) {

                try {
                    SummaryData data = summaryCardDetails.get(i);
                    ConstraintLayout lay = (ConstraintLayout) v.findViewById(sensorLayoutIDs[i]);
                    lay.setVisibility(View.VISIBLE);
                    SummaryCardListData cardListData = new SummaryCardListData(context.getResources().getDrawable(R.drawable.air_temperature),
                            data.getValue(), data.getUnits());
                    ImageView icon = (ImageView) v.findViewById(sensorIconIDs[i]);
                    icon.setImageDrawable(data.getIcon());
                    TextView tv = (TextView) v.findViewById(sensorValueIDs[i]);
                    tv.setText(data.getValue());
                    TextView tvName = (TextView) v.findViewById(sensorNameIDs[i]);
                    String translatedText = data.getTranslatedName();
                    TextView tvUnit = (TextView) v.findViewById(sensorUnitIDs[i]);
                    tvUnit.setText(data.getUnits());
                    TextView tvMaxValue = (TextView) v.findViewById(sensorMaxValueIDs[i]);
                    boolean maxMinValue = false;
                    // Values of the form "min&max" are split and shown as two coloured figures,
                    // min below and max in the main field.
                    maxMinValue = data.getValue().contains("&");
                    if (maxMinValue) {
                        String max = "max";
                        String min = "min";
                        if (Common.LanguageTranalation != null && Common.LanguageTranalation.containsKey("max")) {
                            max = Common.LanguageTranalation.get("max");
                        }
                        if (Common.LanguageTranalation != null && Common.LanguageTranalation.containsKey("min")) {
                            min = Common.LanguageTranalation.get("min");
                        }
                        // For a min/max pair the name is cut at the first hyphen, so "Temp - avg"
                        // would show as "Temp ".
                        if (translatedText.contains("-")) {
                            String temp = translatedText;
                            translatedText = temp.split("-")[0];
                        }
                        tvName.setText(translatedText);
                        tvMaxValue.setVisibility(View.VISIBLE);
                        String values[] = data.getValue().split("&");
                        String finalvalue1 = "<font font-style:bold color=#48A5FF>" + values[0] + "</font>";
                        String finalvalue2 = "<font  font-style:bold color=#ff3333>" + values[1] + "</font>";
                        String finalmin = "<font color=#fffffff>" + min + " </font>";
                        String finalmax = "<font color=#fffffff>" + max + " </font>";
                        tvMaxValue.setText(Html.fromHtml(finalmin + finalvalue1));
                        tv.setText(Html.fromHtml(finalmax + finalvalue2));
                    } else {
                        if (data != null && data.getName() != null && data.getName().equalsIgnoreCase("Wind direction")) {
                            // The value must parse as a number; otherwise NumberFormatException
                            // escapes the NullPointerException handler below and ends the loop.
                            String direction = DetailsFragment.convertDegreesToDirection((int) (Double.parseDouble(data.getValue())));
                            tvMaxValue.setVisibility(View.INVISIBLE);
                            tvName.setText(translatedText);
                            // Shows the compass label followed by the whole degrees, e.g. 247.6
                            // gives the label for 247 then " 247".
                            tv.setText(direction + " " + (int) (Double.parseDouble(data.getValue())));
                            // Wind direction entries are added to rainDatalist here and again
                            // after the branch, so they appear twice.
                            rainDatalist.add(cardListData);
                        } else {
                            tvMaxValue.setVisibility(View.INVISIBLE);
                            tvName.setText(translatedText);
                            tv.setText(data.getValue());
                        }
                    }
                    rainDatalist.add(cardListData);
                } catch (NullPointerException ex) {
                    Log.e("SensorRCAdapter", ex.toString() + "");
                }
            }

        }

        private void getBackroundImage() {
                if (Common.DISPLAY_HEIGHT >= 1000) {
                    rainDatalist.size();
                }
                rainDatalist.size();
                if (stationmetadata.containsKey("rain24SumFromLast7Days")) {
                    rainDatalist.size();
                }
                // Falls back to the default drawable when no summary background has been set.
                if (DetailsFragment.sumarryCardBackround == null)
                    metaDataCard.setBackground(context.getResources().getDrawable(R.drawable.changeable));
                else
                    metaDataCard.setBackground(DetailsFragment.sumarryCardBackround);
            }


        protected void populateSpinner() {
            if (startSpinner != null) {
                Calendar cal = Calendar.getInstance();
                int currentYear = cal.get(Calendar.YEAR);
                int lastYear = currentYear - 1;
                int currentMonth = cal.get(Calendar.MONTH);
                startArray = new ArrayList<String>();
                // Offers the two most recent season starts, March and September, with the nearer
                // one first: in January or February that is September of last year.
                if (currentMonth < Calendar.MARCH && currentMonth >= 0) {
                    startArray.add("01/09/" + lastYear);
                    startArray.add("01/03/" + cal.get(Calendar.YEAR));
                } else if (currentMonth < Calendar.SEPTEMBER) {
                    startArray.add("01/03/" + cal.get(Calendar.YEAR));
                    startArray.add("01/09/" + lastYear);
                } else if (currentMonth >= Calendar.SEPTEMBER) {
                    startArray.add("01/09/" + cal.get(Calendar.YEAR));
                    startArray.add("01/03/" + cal.get(Calendar.YEAR));
                }
                startArray.add(context.getString(R.string.select));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_row, R.id.calenderdate, startArray);
                startSpinner.setAdapter(adapter);
                startSpinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
            }

        }

        protected void updateSpinner(int year, int monthOfYear, int dayOfMonth) {
            // Removes the trailing "select" entry so the picked date goes before it, and "select"
            // stays last, where the listener expects it.
            startArray.remove(startArray.size() - 1);
            startArray.add(dayOfMonth + "/" + monthOfYear + "/" + year);
            startArray.add(context.getResources().getString(R.string.select));
            ArrayAdapter<String> adapter10 = new ArrayAdapter<>(context, R.layout.spinner_row, R.id.calenderdate, startArray);
            startSpinner.setAdapter(adapter10);
            // Selects the newly added date, which sits second to last once "select" is appended
            // again.
            startSpinner.setSelection(startArray.size() - 2);
        }

        public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // With seven entries the selection never opens the date picker, so once the list
                // has grown from three to seven items (four custom dates picked) further picks are
                // ignored.
                if (startSpinner.getAdapter().getCount() == 7) {
                    return;
                } else if (parent.getItemAtPosition(pos).toString().compareTo(context.getResources().getString(R.string.select)) != 0) {
                    return;
                }
                Calendar mcurrentDate = Calendar.getInstance(TimeZone.getDefault());
                DatePickerDialog mDatePicker = new DatePickerDialog(parent.getContext(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, so one is added to build a
                        // day/month/year string matching the fixed entries.
                        updateSpinner(year, monthOfYear + 1, dayOfMonth);
                    }
                }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));
                // Keeps the picker on dates before now, so a start date cannot lie in the future.
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                mDatePicker.setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.btnCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            // Cancelling returns the spinner to its first entry, so "select" does
                            // not stay chosen.
                            startSpinner.setSelection(0);
                        }
                    }
                });
                mDatePicker.show();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        }
    }

}
