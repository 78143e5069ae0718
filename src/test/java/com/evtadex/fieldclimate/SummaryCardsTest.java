/*
 * Checks summary cards at three levels. Through the UI, a sensor card's popup menu adds the sensor
 * to the summary, and the strip's options open and leave SummaryCardList. Through the adapter
 * alone, drag moves rewrite the static SummaryCardList.selected_list. Through
 * SummaryCardSensorCaluculator, hand-built JSON sensor arrays give the card values. The UI test
 * reuses WeatherTest's cards, card and text to wait for the weather screen, and reads the stored
 * row back from StationListRepository for Session.USER.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.adapter.SummaryCardCustomListRVAdapter;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.SummaryCardSensorCaluculator;
import com.evtadex.fieldclimate.model.SummaryCardListData;
import com.evtadex.fieldclimate.model.SummaryData;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.stationListDatabase.SummaryListModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.Host;

/** Summary cards: a sensor card's menu, the summary card list and the values the strip computes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class SummaryCardsTest {

    /**
     * Depth-first search for the first ListView in the tree, the view itself included; returns
     * null when there is none. The popup's content view is searched because its list may be nested
     * inside other views.
     */
    static ListView list(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void cardMenuAddsASensorAndTheSummaryListReturnsToTheStrip() throws Exception {
        MainActivity main = Session.signIn(false);
        RecyclerView rv = WeatherTest.cards(main, 7);
        View air = WeatherTest.card(rv, 2);
        air.findViewById(R.id.more).performClick();
        // Runs the looper for a while so the popup opened by the click is Robolectric's latest
        // popup window when it is read.
        Host.idle(300);
        ListView items = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // nothing of this sensor is on the summary yet: only the two ways to add it are offered
        assertEquals(Arrays.asList("Add to summary card by default", "Add to summary card by station"), Host.texts(items));
        // Picks position 1, "Add to summary card by station".
        items.performItemClick(items.getChildAt(1), 1, 1);

        List<SummaryListModel> rows = new StationListRepository(main).getAllSummaryCardDataByUserId(Session.USER);
        // The check relies on the repository listing the row just added last.
        SummaryListModel added = rows.get(rows.size() - 1);
        assertEquals(Arrays.asList("Orchard", "HC Air temperature", "1-506-1", "no-scope", "true"), Arrays.asList(
                added.getStationName(), added.getSensorName(), added.getSensorId(), added.getScope(),
                String.valueOf(added.getSensorStatus())));

        // the weather screen opens again with the strip, whose options open the summary card list
        MainActivity again = (MainActivity) Host.followStartedActivity();
        RecyclerView strip = WeatherTest.cards(again, 7);
        View summary = WeatherTest.card(strip, 0);
        // The strip's date must equal the static Common.LAST_UPDATE_TIME; both sides are trimmed
        // so surrounding spaces don't matter.
        assertEquals(Common.LAST_UPDATE_TIME.trim(), WeatherTest.text(summary, R.id.tv_summary_date).trim());
        summary.findViewById(R.id.iv_summary_opts).performClick();
        Activity cards = Host.followStartedActivity();
        assertTrue(cards instanceof SummaryCardList);
        RecyclerView options = cards.findViewById(R.id.rv_summary);
        Host.waitFor(() -> options.getChildCount() >= 2, 5000);
        // Position 0 is the header of the shown section.
        assertEquals("Selected for display on Station Summary", Host.texts(options.getChildAt(0)).get(0));
        cards.findViewById(R.id.summary_back).performClick();
        MainActivity back = (MainActivity) Host.followStartedActivity();
        // Waiting for the seven cards again checks that the back button rebuilt the weather
        // screen.
        WeatherTest.cards(back, 7);
    }

    /**
     * Only the value is set; the adapter test reads nothing else from a row.
     */
    static SummaryCardListData row(String name) {
        SummaryCardListData d = new SummaryCardListData();
        d.setValue(name);
        return d;
    }

    @Test
    public void summaryListMovesSensorsBetweenShownAndAvailableButNotTheHeaders() throws Exception {
        Activity activity = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        // Indexes 0 and 3 are section headers, 1 and 2 the shown sensors, 4 the only available
        // one.
        ArrayList<SummaryCardListData> data = new ArrayList<>(Arrays.asList(row("Selected For Display On Station Summary"),
                row("Rain 1h"), row("Wind speed"), row("Available Options..."), row("Battery")));
        SummaryCardCustomListRVAdapter adapter = new SummaryCardCustomListRVAdapter(activity, data, activity);
        // selected_list is static, so it is reset here; otherwise a list from an earlier test
        // could stay behind.
        SummaryCardList.selected_list = new ArrayList<>();

        // Moves from a header (3 to 1) and onto a header (2 to 0) must leave selected_list empty.
        adapter.onItemMove(3, 1);
        adapter.onItemMove(2, 0);
        assertEquals(new ArrayList<String>(), SummaryCardList.selected_list);

        // Battery is dragged up among the shown sensors, Rain 1h down among the available ones
        adapter.onItemMove(4, 2);
        adapter.onItemMove(1, 4);
        assertEquals(Arrays.asList("Selected For Display On Station Summary", "Battery", "Wind speed",
                "Available Options...", "Rain 1h"), SummaryCardList.selected_list);
    }

    /**
     * unit is "u" plus the channel, so an asserted unit shows which sensor the calculator used;
     * aggr holds one aggregate name.
     */
    static JSONObject sensor(String group, int ch, String aggr, JSONObject values) throws Exception {
        return new JSONObject().put("group", group).put("ch", ch).put("unit", "u" + ch)
                .put("aggr", new JSONArray().put(aggr)).put("values", values);
    }

    static JSONArray values(Object... v) {
        JSONArray a = new JSONArray();
        // Java null becomes JSONObject.NULL, the way org.json stores a JSON null.
        for (Object o : v) a.put(o == null ? JSONObject.NULL : o);
        return a;
    }

    @Test
    public void summaryValuesFromTheReadings() throws Exception {
        SummaryCardSensorCaluculator calc = new SummaryCardSensorCaluculator();
        // air temperature today and yesterday as min&max; of two sensors the lower channel counts
        JSONArray daily = new JSONArray()
                .put(sensor("1", 4, "avg", new JSONObject().put("avg", values(9, 9)).put("min", values(1, 2)).put("max", values(20, 21))))
                .put(sensor("1", 2, "avg", new JSONObject().put("avg", values(8, 8)).put("min", values(3.456, 4)).put("max", values(18, 19.5))));
        // The channel 2 sensor is used, and "today" takes its last min and max, 4 and 19.5, giving
        // "4.00&19.50" with the unit "u2".
        SummaryData today = calc.getTemaparatureValue(daily, "MinMax", "today", true, "1");
        assertEquals("4.00&19.50", today.getValue());
        assertEquals("u2", today.getUnits());
        // "yesterday" takes the previous index of the same sensor: 3.456 rounds to 3.46, and 18
        // becomes 18.00.
        assertEquals("3.46&18.00", calc.getTemaparatureValue(daily, "MinMax", "yesterday", true, "1").getValue());

        // leaf wetness of the last hour: the minutes are summed and capped at 60
        JSONArray lastHour = new JSONArray().put(sensor("12", 6, "time", new JSONObject().put("time", values(15, 15, null, 15))));
        // 15 + 15 + 15 with the null skipped gives 45; with 20 in its place the sum of 65 is
        // capped at 60.
        assertEquals("45.00", calc.getSensorsAverage(lastHour, "12").getValue());
        lastHour.getJSONObject(0).getJSONObject("values").put("time", values(15, 15, 20, 15));
        assertEquals("60.00", calc.getSensorsAverage(lastHour, "12").getValue());

        // other sensors show their latest value; a missing latest value shows nothing
        JSONArray raw = new JSONArray().put(sensor("2", 2, "avg", new JSONObject().put("avg", values(60, 61.237))));
        // Only the last value is used: 61.237 becomes "61.24", and the earlier 60 is ignored.
        assertEquals("61.24", calc.getSensorsAverage(raw, "2").getValue());
        raw.getJSONObject(0).getJSONObject("values").put("avg", values(60, null));
        assertNull(calc.getSensorsAverage(raw, "2"));

        // rain of the last 7 days: each gauge sums its own last 7 days, and of two gauges the lower channel counts
        JSONArray days = new JSONArray()
                .put(sensor("5", 6, "sum", new JSONObject().put("sum", values(9, 1, 1, 1, 1, 1, 1, 1))))
                .put(sensor("5", 5, "sum", new JSONObject().put("sum", values(9, 2, 2, 2, 2, 2, 2, 2))));
        // Channel 5 is used: the last seven of its eight sums are 2 each, 14 in all, while its
        // first value, 9, lies outside the seven days.
        assertEquals("14.00", calc.getRainSumAverage(days, 7).getValue());

        // before the station's readings arrive there is no card
        assertNull(calc.getTemaparatureValue(null, "avg", "today", true, "1"));
        assertNull(calc.getTemaparatureValueHighPrec(null, "avg", "today", true));
        assertNull(calc.getSensorsAverage(null, "2"));
        assertNull(calc.getBatteryAverage(null));
    }
}
