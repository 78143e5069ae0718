/*
 * Signs in, opens the weather screen's Sensors tab and checks that a station's views open the
 * Graphs screen. The tests read back the HTML that the screen hands to its WebView: nextPage waits
 * for a newer load than a given one, and charts and times pull the Highcharts options and point
 * times out of it. With these, the tests check the period list, the left and right arrows and the
 * calendar range as numbers. Two more tests build Graphs from a soil-view intent to check the
 * no-details dialog and the offline start.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.DataSetObserver;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtadex.fieldclimate.api.events.MessageEvent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.timessquare.CalendarPickerView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stub.Host;

/** Sensor views and their charts page: the view list, the period list, the arrows and the calendar. */
@RunWith(RobolectricTestRunner.class)
public class GraphsTest {

    /**
     * One hour in milliseconds; the chart times are compared in these units, and several checks
     * allow one hour of slack.
     */
    static final long HOUR = 3600000L;

    /** Opens the weather screen's Sensors tab and waits for the station's views. */
    static ListView views(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.weather_navigation)).setSelectedItemId(R.id.action_profiles);
        // Polls for up to 20 s until the list exists and has exactly three attached rows, the
        // number of views expected for the station.
        assertTrue("views load", Host.waitFor(() -> main.findViewById(R.id.sensor_profile_list) != null
                && ((ListView) main.findViewById(R.id.sensor_profile_list)).getChildCount() == 3, 20000));
        return main.findViewById(R.id.sensor_profile_list);
    }

    /**
     * Clicks each row whose first text equals the name, then returns the activity started by the
     * click; rows with duplicate names would each be clicked.
     */
    static Activity open(ListView views, String name) throws Exception {
        for (int i = 0; i < views.getChildCount(); i++) {
            if (Host.texts(views.getChildAt(i)).get(0).equals(name)) {
                views.performItemClick(views.getChildAt(i), i, i);
            }
        }
        return Host.followStartedActivity();
    }

    /** Waits for the next page the WebView is given and returns its HTML. */
    static String nextPage(WebView web, ShadowWebView.LoadData before) {
        // The LoadData objects are compared by reference, so only a load newer than the one passed
        // counts; passing null accepts the first load.
        assertTrue("the charts page loads", Host.waitFor(() -> shadowOf(web).getLastLoadData() != null
                && shadowOf(web).getLastLoadData() != before, 20000));
        // The recorded load data is decoded from Base64 into the page's HTML, using the platform's
        // default charset.
        return new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT));
    }

    /** The charts options pasted into the page, in order. */
    static List<JSONObject> charts(String html) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        String mark = ".highcharts(";
        // Each '.highcharts(' call's argument, up to the next ');', is parsed as a JSON object;
        // for example 'x.highcharts({"a":1});' yields {"a":1}. Each search resumes one character
        // past the last match.
        for (int at = html.indexOf(mark); at >= 0; at = html.indexOf(mark, at + 1)) {
            int end = html.indexOf(");", at);
            out.add(new JSONObject(html.substring(at + mark.length(), end)));
        }
        return out;
    }

    /** The times of the first series of the page's only chart. */
    static long[] times(String html) throws Exception {
        List<JSONObject> charts = charts(html);
        assertEquals(1, charts.size());
        // Each point is an array whose first element is its time in milliseconds; only the first
        // series is read.
        JSONArray data = charts.get(0).getJSONArray("series").getJSONObject(0).getJSONArray("data");
        long[] t = new long[data.length()];
        for (int i = 0; i < t.length; i++) t[i] = data.getJSONArray(i).getLong(0);
        return t;
    }

    /**
     * Last element of the array; an empty array throws.
     */
    static long last(long[] t) {
        return t[t.length - 1];
    }

    @Test
    public void viewListOpensTheChartsPageOfTheView() throws Exception {
        MainActivity main = Session.signIn(false);
        ListView views = views(main);
        // Host.texts lists each row's texts in order, so each view name is followed by its row's
        // arrow.
        assertEquals(Arrays.asList("Air temperature", "›", "Precipitation", "›", "Wind Monitoring", "›"), Host.texts(views));

        // the station picker's event loads the list again
        AtomicInteger changes = new AtomicInteger();
        // Counts the adapter's change notifications so the wait below can tell that the list was
        // filled again after the event.
        views.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes.incrementAndGet();
            }
        });
        EventBus.getDefault().postSticky(new MessageEvent("station"));
        // The observer is registered after the first fill, so two or more changes, with three rows
        // again, have to come after registration.
        assertTrue(Host.waitFor(() -> changes.get() >= 2 && views.getChildCount() == 3, 20000));
        // Sticky events stay on the default EventBus for later subscribers, so they are removed
        // here to keep them from reaching later screens.
        EventBus.getDefault().removeAllStickyEvents();

        Activity graphs = open(views, "Air temperature");
        assertEquals("Air temperature", ((TextView) graphs.findViewById(R.id.toolbar_title)).getText().toString());
        String html = nextPage(graphs.findViewById(R.id.flwebview), null);
        assertTrue(html.startsWith("<!DOCTYPE html>"));
        // A literal $tableBody still in the page would mean that token was not replaced.
        assertFalse(html.contains("$tableBody"));
        List<JSONObject> charts = charts(html);
        assertEquals(1, charts.size());
        assertEquals("HC Air temperature", charts.get(0).getJSONObject("title").getString("text"));
        JSONArray series = charts.get(0).getJSONArray("series");
        assertEquals("HC Air temperature avg [°C]", series.getJSONObject(0).getString("name"));
        assertEquals(3, series.length());
        // the view's hourly resolution over its period of 7 days
        long[] t = times(html);
        // 168 hourly points cover 7 * 24 hours; from the first point to the last there are 167
        // one-hour steps.
        assertEquals(168, t.length);
        assertEquals(167 * HOUR, last(t) - t[0]);
    }

    @Test
    public void periodArrowsAndCalendarMoveTheRange() throws Exception {
        MainActivity main = Session.signIn(false);
        Activity graphs = open(views(main), "Air temperature");
        WebView web = graphs.findViewById(R.id.flwebview);
        nextPage(web, null);

        // Opens the period picker, a bottom sheet obtained as the latest dialog.
        graphs.findViewById(R.id.navigation_current).performClick();
        BottomSheetDialog periods = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        ListView list = periods.findViewById(R.id.days_list);
        // The result of this wait is not asserted; the texts check below fails if the six rows
        // never appear.
        Host.waitFor(() -> list.getChildCount() == 6, 5000);
        assertEquals(Arrays.asList("24 hours", "48 hours", "7 days", "10 days", "14 days", "30 days"), Host.texts(list));
        ShadowWebView.LoadData before = shadowOf(web).getLastLoadData();
        // Picks the second row, 48 hours, which should reload the chart with 48 hourly points.
        list.performItemClick(list.getChildAt(1), 1, 1);
        long[] twoDays = times(nextPage(web, before));
        assertEquals(48, twoDays.length);

        // the left arrow moves the window back by the period, so it ends where the last one began
        before = shadowOf(web).getLastLoadData();
        graphs.findViewById(R.id.leftbutton).performClick();
        long[] earlier = times(nextPage(web, before));
        // Going back by 48 hours puts the new window's last point within an hour of the old first
        // point, and the span stays 47 hours, give or take one hour.
        assertTrue(Math.abs(last(earlier) - twoDays[0]) <= HOUR);
        assertEquals(47 * HOUR, last(earlier) - earlier[0], HOUR);

        before = shadowOf(web).getLastLoadData();
        graphs.findViewById(R.id.rightbutton).performClick();
        long[] back = times(nextPage(web, before));
        // The right arrow moves forward by the same period, so the window's end comes back within
        // an hour of the 48-hour window's end.
        assertTrue(Math.abs(last(back) - last(twoDays)) <= HOUR);

        // the calendar: the page runs from the UTC day after the first chosen day up to the end of
        // the UTC day after the last chosen day
        graphs.findViewById(R.id.nav_calender).performClick();
        BottomSheetDialog dates = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        CalendarPickerView calendar = dates.findViewById(R.id.calendar_view);
        Calendar c = Calendar.getInstance();
        // Selects the day five days ago and the day three days ago; the first and last of
        // getSelectedDates are used below.
        c.add(Calendar.DATE, -5);
        calendar.selectDate(c.getTime());
        c.add(Calendar.DATE, 2);
        calendar.selectDate(c.getTime());
        List<Date> chosen = calendar.getSelectedDates();
        before = shadowOf(web).getLastLoadData();
        dates.findViewById(R.id.btn_ok).performClick();
        long[] range = times(nextPage(web, before));
        long day = 24 * HOUR;
        // Each chosen time is floored to its UTC midnight. For example, a first choice at 36 h
        // after the epoch floors to 24 h, so from is 48 h; a last choice at 84 h floors to 72 h,
        // so to is 72 h + 48 h − 1 s, which is 119:59:59.
        long from = Math.floorDiv(chosen.get(0).getTime(), day) * day + day;
        long to = Math.floorDiv(chosen.get(chosen.size() - 1).getTime(), day) * day + 2 * day - 1000;
        assertEquals(from, range[0]);
        // Subtracting to % HOUR rounds the end down to a whole hour; for the example, 119 h, that
        // day's 23:00 UTC point.
        assertEquals(to - to % HOUR, last(range));
    }

    /**
     * Builds a Graphs intent for a soil view; the given name becomes the "model" extra, with
     * hourly resolution over 7 days.
     */
    static Intent soilView(String name) {
        return new Intent(RuntimeEnvironment.getApplication(), Graphs.class).putExtra("Title", "Soil")
                .putExtra("GraphType", "soil").putExtra("model", name).putExtra("resolution", "hourly").putExtra("period", "7d");
    }

    @Test
    public void aRequestThatCannotBeBuiltEndsTheLoadingWithAMessage() throws Exception {
        Session.signIn(false);
        // Robolectric's setup() takes the activity through create, start and resume.
        Graphs graphs = Robolectric.buildActivity(Graphs.class, soilView("Roots")).setup().get();
        String none = graphs.getString(R.string.no_details_found);
        // The "Roots" model is expected to end the loading with a dialog whose message is the
        // no_details_found string.
        assertTrue(Host.waitFor(() -> none.equals(SignInTest.message(ShadowDialog.getLatestDialog())), 20000));
        // The screen still asks for sensor-driven orientation, even though the loading ended
        // early.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, graphs.getRequestedOrientation());
    }

    @Test
    public void startedOfflineTheChartsScreenIsBuiltWhenTheNetworkIsBack() throws Exception {
        Session.signIn(false);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the original info is kept so it
        // can be restored.
        shadowOf(network).setActiveNetworkInfo(null);
        ActivityController<Graphs> screen = Robolectric.buildActivity(Graphs.class, soilView("defaultView")).setup();
        // Offline, setup adds no fragment tagged "Graph".
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("Graph"));
        shadowOf(network).setActiveNetworkInfo(online);
        // Pausing and resuming with the network back is expected to build the Graph fragment and
        // set the title from the "Title" extra.
        screen.pause().resume();
        assertTrue(Host.waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("Graph") != null, 10000));
        assertEquals("Soil", ((TextView) screen.get().findViewById(R.id.toolbar_title)).getText().toString());
    }
}
