/*
 * Checks the rain figures three ways. A signed-in run sets a date range on the precipitation card
 * and compares the sum it shows with rain summed directly from the service's raw-data endpoint for
 * the same epoch seconds. RainFragment is mounted alone with its static total reset.
 * SummaryCardSensorCaluculator is fed sensor JSON built by rainSensor. pickDate drives the card's
 * date fields, and serviceRain computes the expected value.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.RainFragment;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.SummaryCardSensorCaluculator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import stub.Host;

/** Rain: the precipitation card's sum over chosen days, and the rain sums of the last hour, day, two days and week. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class RainTest {

    /**
     * Clicking the field opens its picker, which is taken as the newest dialog. The zero-based
     * Calendar.MONTH is passed unchanged because updateDate uses the same numbering. The short
     * idle lets the field show the confirmed date before anyone reads it.
     */
    static void pickDate(View field, Calendar day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    /** The stand-in's raw rain of the selected station between two epoch seconds, summed. */
    static double serviceRain(long from, long to) throws Exception {
        // The from and to epoch seconds go in the path, and ServerRequest.token is sent as a
        // bearer token.
        URL url = new URL(Common.URL_API + "data/" + Common.SELECTED_STATION + "/raw/from/" + from + "/to/" + to);
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        c.setRequestProperty("Authorization", "Bearer " + ServerRequest.token);
        try (InputStream in = c.getInputStream()) {
            JSONArray sensors = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
            double sum = 0;
            for (int i = 0; i < sensors.length(); i++) {
                // Only group-5 sensors, the group rainSensor builds, are summed. optDouble(j, 0)
                // counts a JSON null as zero, so records 1.2, null, 0.3 give 1.5.
                if (sensors.getJSONObject(i).getInt("group") != 5) continue;
                JSONArray sums = sensors.getJSONObject(i).getJSONObject("values").getJSONArray("sum");
                for (int j = 0; j < sums.length(); j++) sum += sums.optDouble(j, 0);
            }
            return sum;
        }
    }

    @Test
    public void precipitationCardSumsTheRainOfTheChosenDays() throws Exception {
        MainActivity main = Session.signIn(false);
        RecyclerView rv = WeatherTest.cards(main, 7);
        View rain = WeatherTest.card(rv, 1);
        rain.findViewById(R.id.rb_rainsum).performClick();
        assertTrue(rain.findViewById(R.id.rain_graph_ll).isShown());

        Calendar from = Calendar.getInstance();
        // The range runs from four days ago to two days ago: three whole days, both ends included.
        from.add(Calendar.DATE, -4);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.DATE, -2);
        pickDate(rain.findViewById(R.id.fromDate), from);
        pickDate(rain.findViewById(R.id.txtEndDate), to);
        // The end field reads d/M/yyyy without padding. The Calendar month is zero-based, hence
        // the added one, so day 5 of the third month reads 5/3/ and then the year.
        assertEquals(to.get(Calendar.DATE) + "/" + (to.get(Calendar.MONTH) + 1) + "/" + to.get(Calendar.YEAR),
                WeatherTest.text(rain, R.id.txtEndDate));

        TextView value = rain.findViewById(R.id.graph_data);
        // The value is cleared first so the wait below sees the new result, not a value left from
        // before.
        value.setText("");
        rain.findViewById(R.id.btnCalculate).performClick();
        assertTrue(Host.waitFor(() -> value.getText().length() > 0, 20000));

        // from the start of the first chosen day to the end of the last one, in the device's time
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Dividing by 1000 turns milliseconds into the epoch seconds that serviceRain puts in the
        // URL.
        long start = day.parse(new SimpleDateFormat("yyyy-MM-dd").format(from.getTime()) + " 00:00:00").getTime() / 1000;
        long end = day.parse(new SimpleDateFormat("yyyy-MM-dd").format(to.getTime()) + " 23:59:59").getTime() / 1000;
        double expected = serviceRain(start, end);
        // With no rain in the range, 0.00 on the card would match a zero sum without really
        // testing the sum.
        assertTrue(expected > 0);
        // The English locale keeps a dot as the decimal separator on both sides.
        assertEquals(String.format(Locale.ENGLISH, "%.2f", expected), value.getText().toString());
        assertEquals("mm", WeatherTest.text(rain, R.id.units));
    }

    @Test
    public void rainTotalScreenOpensWithNoValueYet() {
        // The total is static and may be left set by an earlier test, so it is reset to zero, the
        // case shown as no value.
        RainFragment.aggregatedValue = 0;
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when the next line
        // reads them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RainFragment()).commitNow();
        assertEquals(activity.getString(R.string.no_value), WeatherTest.text(activity.getWindow().getDecorView(), R.id.txtRainAggregation));
    }

    static JSONObject rainSensor(int ch, Object... sums) throws Exception {
        JSONArray values = new JSONArray();
        // A null argument becomes JSONObject.NULL, so the record keeps its place in values.sum as
        // a JSON null.
        for (Object s : sums) values.put(s == null ? JSONObject.NULL : s);
        return new JSONObject().put("name", "Precipitation").put("group", 5).put("ch", ch).put("unit", "mm")
                .put("aggr", new JSONArray().put("sum")).put("values", new JSONObject().put("sum", values));
    }

    @Test
    public void rainOfTheLastHourDayTwoDaysAndWeek() throws Exception {
        SummaryCardSensorCaluculator calc = new SummaryCardSensorCaluculator();

        // the last hour: every raw record of the hour's answer, a missing one counts nothing
        JSONArray lastHour = new JSONArray().put(rainSensor(5, 0.1, null, 0.3, 0.2));
        // 0.1 + 0.3 + 0.2 = 0.60, and the null adds nothing.
        assertEquals("0.60", calc.getRainSumAverage(lastHour, 1).getValue());
        assertEquals("mm", calc.getRainSumAverage(lastHour, 1).getUnits());

        // a day and two days from 50 hourly records: the record 24 (48) hours before the last one
        // belongs to the day before
        JSONArray dates = new JSONArray();
        Object[] sums = new Object[50];
        Calendar t = Calendar.getInstance();
        t.set(2026, Calendar.MARCH, 1, 0, 0, 0);
        for (int i = 0; i < 50; i++) {
            dates.put(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(t.getTime()));
            // Only the first two records hold 5.0, so including either one would raise the totals
            // asserted below.
            sums[i] = i < 2 ? 5.0 : 0.5;
            t.add(Calendar.HOUR_OF_DAY, 1);
        }
        sums[49] = null;
        JSONArray hourly = new JSONArray().put(rainSensor(5, sums));
        // Index 49 is the last record, so index 25 lies 24 hours before it and is left out. That
        // leaves records 26 to 49: 24 records, one of them null, and 23 × 0.5 = 11.50. For 48
        // hours, index 1 is left out, leaving records 2 to 49 with 47 non-null, so 23.50.
        assertEquals("11.50", calc.getRainHourlySumAverage(hourly, dates, 24).getValue());
        assertEquals("23.50", calc.getRainHourlySumAverage(hourly, dates, 48).getValue());

        // the week from the seven daily records
        JSONArray daily = new JSONArray().put(rainSensor(3, 1, 2, 0, 0, 4, null, 0.5));
        // 1 + 2 + 0 + 0 + 4 + 0.5 = 7.50, and the null day adds nothing.
        assertEquals("7.50", calc.getRainSumAverage(daily, 7).getValue());

        // no rain gauge, no value
        assertNull(calc.getRainSumAverage(new JSONArray().put(new JSONObject().put("group", 1)), 7));
    }
}
