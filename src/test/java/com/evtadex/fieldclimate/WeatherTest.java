/*
 * Signs in, waits for the weather screen of the selected station and checks its sensor cards:
 * titles and units, the printed latest value against DetailsFragment's hourly, daily and raw
 * arrays, the chart shown after each period button, reloading by swipe and by picking another
 * station, and drag reordering. cards is the shared wait, and SummaryCardsTest also calls cards,
 * card and text. RecyclerView positions count the summary card as 0, so sensor cards start at 1.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtadex.fieldclimate.adapter.SensorRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.DetailsFragment;
import com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback;
import com.github.mikephil.charting.charts.BarLineChartBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stub.Host;

/** The weather job: the selected station's summary and sensor cards, from the start, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class WeatherTest {

    /**
     * Sensor card titles for positions 1 to 7 as shown for Orchard after sign-in; the drag test
     * restores this order at its end.
     */
    static final List<String> ORCHARD_CARDS = Arrays.asList("Precipitation", "HC Air temperature",
            "HC Relative humidity", "Solar radiation", "Leaf Wetness", "Wind speed", "Battery");

    /** Waits until the weather screen of main shows the summary card and the given number of sensor cards. */
    static RecyclerView cards(Activity main, int sensors) {
        assertTrue("cards load", Host.waitFor(() -> {
            RecyclerView rv = main.findViewById(R.id.rvDetails);
            // Both the adapter count and the laid-out children must equal sensors + 1, the extra
            // one being the summary card; checking only the adapter could return before the views
            // exist.
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == sensors + 1
                    && rv.getChildCount() == sensors + 1;
        }, 30000));
        return main.findViewById(R.id.rvDetails);
    }

    static View card(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so card
        // is only used after cards has waited for every child.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Starts at 1 to skip the summary card.
        for (int i = 1; i < rv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) card(rv, i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The chart of the card that is shown, and the number of its points. */
    static int shownPoints(View card) {
        // A card holds several charts, and the first of these ids that is shown is taken as the
        // one the current period button displays.
        for (int id : new int[]{R.id.lineChart, R.id.lineChart2, R.id.barChart, R.id.hourlyLineChart,
                R.id.hourlyLineChart2, R.id.hourlyBarChart}) {
            View chart = card.findViewById(id);
            if (chart != null && chart.isShown()) {
                return ((BarLineChartBase<?>) chart).getData().getEntryCount();
            }
        }
        // -1 means none of these charts is shown.
        return -1;
    }

    /** The last value of a sensor's aggregate in an answer of the service, as the card prints it. */
    static String last(JSONArray sensors, String name, String aggr) throws Exception {
        for (int i = 0; i < sensors.length(); i++) {
            JSONObject s = sensors.getJSONObject(i);
            if (s.getString("name").equals(name)) {
                JSONArray v = s.getJSONObject("values").getJSONArray(aggr);
                // Formatted as the card prints it: two decimals with a point, so 12.3 becomes
                // "12.30".
                return String.format(Locale.ENGLISH, "%.2f", v.getDouble(v.length() - 1));
            }
        }
        // A sensor name that is not in the answer fails the test, with the name as the message.
        throw new AssertionError(name);
    }

    static DetailsFragment details(MainActivity main) {
        // The weather screen is the DetailsFragment in content_frame1; the test reads its public
        // data arrays directly.
        return (DetailsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame1);
    }

    @Test
    public void cardsShowTheReadingsAndTheirDailyHourlyAndRawCharts() throws Exception {
        MainActivity main = Session.signIn(false);
        RecyclerView rv = cards(main, 7);
        assertEquals(ORCHARD_CARDS, titles(rv));
        assertEquals(Common.LAST_UPDATE_TIME.trim(), text(card(rv, 0), R.id.tv_summary_date).trim());

        DetailsFragment f = details(main);
        View air = card(rv, 2);
        assertEquals("°C", text(air, R.id.units));
        // Right after loading the card shows hourly data: graph_data is the last avg and max_data
        // the last max.
        assertEquals(last(f.hourlyDataArray, "HC Air temperature", "avg"), text(air, R.id.graph_data));
        assertEquals(last(f.hourlyDataArray, "HC Air temperature", "max"), text(air, R.id.max_data));

        air.findViewById(R.id.radioBtn_days).performClick();
        // The days button shows seven daily points, and the printed value switches to the last
        // daily avg.
        assertEquals(7, shownPoints(air));
        assertEquals(last(f.dailyDataArray, "HC Air temperature", "avg"), text(air, R.id.graph_data));
        air.findViewById(R.id.radioBtn_raw).performClick();
        // The expected point count is the length of the avg array of the first sensor in
        // rawDataArray.
        assertEquals(f.rawDataArray.getJSONObject(0).getJSONObject("values").getJSONArray("avg").length(), shownPoints(air));
        assertEquals(last(f.rawDataArray, "HC Air temperature", "avg"), text(air, R.id.graph_data));
        air.findViewById(R.id.radioBtn_hour).performClick();
        // the hourly chart starts at the first reading at 00, 06, 12 or 18 o'clock
        ArrayList<?> hourlyDates = SensorRecyclerViewAdapter.detailsRowList.get(2).getHourlyXLable();
        // substring(11, 13) takes the hour out of a date label that begins "yyyy-MM-dd HH".
        assertTrue(Arrays.asList("00", "06", "12", "18").contains(hourlyDates.get(0).toString().substring(11, 13)));
        assertEquals(hourlyDates.size(), shownPoints(air));
        assertTrue(hourlyDates.size() > 162);

        View rain = card(rv, 1);
        assertEquals("mm", text(rain, R.id.units));
        // The rain card's days button has its own id, rb_days.
        rain.findViewById(R.id.rb_days).performClick();
        assertEquals(7, shownPoints(rain));
        assertEquals(last(f.dailyDataArray, "Precipitation", "sum"), text(rain, R.id.graph_data));
    }

    @Test
    public void stationButtonAndSwipeLoadTheCardsAgain() throws Exception {
        MainActivity main = Session.signIn(false);
        RecyclerView before = cards(main, 7);

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
        // SwipeRefreshLayout has no public call that fires its listener, so the private mListener
        // field is read by reflection and called as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh replaces the rvDetails view, so the test first waits for a different
        // instance, then for its cards.
        assertTrue("the view is built again", Host.waitFor(() -> main.findViewById(R.id.rvDetails) != before, 10000));
        assertEquals(ORCHARD_CARDS, titles(cards(main, 7)));

        ((Button) main.findViewById(R.id.button)).performClick();
        Activity picker = Host.followStartedActivity();
        RecyclerView stations = picker.findViewById(R.id.stationsView);
        assertTrue(Host.waitFor(() -> stations.getChildCount() == 4, 10000));
        for (int i = 0; i < stations.getChildCount(); i++) {
            if (Host.texts(stations.getChildAt(i)).contains("North field soil")) stations.getChildAt(i).performClick();
        }
        MainActivity soil = (MainActivity) Host.followStartedActivity();
        // North field soil has five sensor cards, so cards waits for six items.
        RecyclerView rv = cards(soil, 5);
        assertEquals("North field soil", ((Button) soil.findViewById(R.id.button)).getText().toString());
        assertEquals(Arrays.asList("Soil moisture 10cm", "Soil moisture 30cm", "Soil tension 30cm",
                "Soil temperature 10cm", "Battery"), titles(rv));
    }

    @Test
    public void dragMovesACardAndTheOthersKeepTheirOrder() throws Exception {
        MainActivity main = Session.signIn(false);
        RecyclerView rv = cards(main, 7);
        SensorRecyclerViewAdapter adapter = (SensorRecyclerViewAdapter) rv.getAdapter();
        // a long-press drag of the air temperature card onto the solar radiation card
        new WeatherSimpleItemTouchHelperCallback(adapter).onMove(rv, rv.findViewHolderForAdapterPosition(2),
                rv.findViewHolderForAdapterPosition(4));
        // The move back sits in finally so the card order is restored even when an assertion
        // fails; MainActivity.sensorSequence is static and would otherwise keep the dragged order
        // for code that runs later in the same process.
        try {
            Host.idle(500);
            // Moving position 2 onto 4 takes air temperature out and inserts it at 4; humidity and
            // solar radiation move up one place and the other cards stay.
            assertEquals(Arrays.asList("Precipitation", "HC Relative humidity", "Solar radiation", "HC Air temperature",
                    "Leaf Wetness", "Wind speed", "Battery"), titles(rv));
            // The start of the static sensorSequence must follow the same move as the titles.
            assertEquals(Arrays.asList("5", "53", "2", "4", "1"), MainActivity.sensorSequence.subList(0, 5));
        } finally {
            new WeatherSimpleItemTouchHelperCallback(adapter).onMove(rv, rv.findViewHolderForAdapterPosition(4),
                    rv.findViewHolderForAdapterPosition(2));
        }
        Host.idle(500);
        // After the move back the titles equal ORCHARD_CARDS again.
        assertEquals(ORCHARD_CARDS, titles(rv));
    }
}
