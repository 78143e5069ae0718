/*
 * Checks the notifications shown by the bell and the pushes kept in the history. Before each test,
 * StubService's notification list is put back to a deep copy of its first loaded state and the
 * bell click is forgotten, so marks of seen, added or cleared notifications do not carry over to
 * the next test. The helpers open the bell, wait for a list to reach an exact row count, and read
 * each row's title by scrolling it into view, which also makes a paged list load more. The tests
 * cover the badge, tapping into a station, the 30-day choice, paging, the empty and recreated
 * lists, the 15-day screen, and pushes given to PushMessagingService.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.FireBase.PushMessagingService;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.WeatherMain;
import com.evtadex.fieldclimate.notification_new.NotificationNew;
import com.evtadex.fieldclimate.notification_new.PaginatedNotifications;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.nikartm.support.ImageBadgeView;
import stub.Host;
import stub.StubService;

/** The notifications jobs: the bell's list of the service's notifications, and the pushes kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Filled on the first setup call while null and reused afterwards as the state to restore.
     */
    private static List<JsonObject> loaded;

    /** Each test starts from the stand-in's notifications as loaded, none clicked away on the bell (tests mark some seen, or add and remove some). */
    @Before
    public void loadedNotifications() throws Exception {
        StubService stub = StubService.shared();
        // The list is rebuilt under the stub's monitor so that it is not read halfway through
        // being replaced.
        synchronized (stub) {
            if (loaded == null) {
                loaded = new ArrayList<>();
                // Deep copies are kept so that changes the tests make, such as setting seen, never
                // reach the saved state.
                for (JsonObject n : stub.notifications()) loaded.add(n.deepCopy());
            }
            stub.notifications().clear();
            // Fresh copies are added again, so edits made during one test are gone in the next.
            for (JsonObject n : loaded) stub.notifications().add(n.deepCopy());
            stub.forgetBellClick();
        }
    }

    static Activity openBell(MainActivity main) throws Exception {
        main.findViewById(R.id.notification_icon).performClick();
        return Host.followStartedActivity();
    }

    /** The titles of a list's rows, each scrolled into view in turn (a paged list loads on as it goes). */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int at = i;
            list.scrollToPosition(at);
            // Waits up to 5 s for the row at this position to be bound after scrolling; the item
            // count is read again on each pass, so rows added by paging are also visited.
            assertTrue(Host.waitFor(() -> list.findViewHolderForAdapterPosition(at) != null, 5000));
            out.add(((TextView) list.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    /**
     * Polls for up to 20 s until the screen's recyclerView has exactly the given row count; the
     * view is looked up afresh each time.
     */
    static RecyclerView loadedList(Activity screen, int rows) {
        assertTrue(Host.waitFor(() -> {
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        }, 20000));
        return screen.findViewById(R.id.recyclerView);
    }

    /**
     * Finds a notification by _id and returns its seen flag; an unknown id gives false. Checked
     * exceptions are rethrown unchecked so the method can be called inside a wait lambda.
     */
    static boolean seen(String id) {
        try {
            for (JsonObject n : StubService.shared().notifications()) {
                if (n.get("_id").getAsString().equals(id)) return n.get("seen").getAsBoolean();
            }
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void bellListsTheRecentNotificationsAndATapOpensItsStation() throws Exception {
        MainActivity main = Session.signIn(false);
        ImageBadgeView bell = main.findViewById(R.id.notification_icon);
        // The two unseen notifications in the loaded data give a badge of 2.
        assertTrue("two unseen notifications", Host.waitFor(() -> bell.getBadgeValue() == 2, 20000));

        Activity screen = openBell(main);
        RecyclerView list = loadedList(screen, 2);
        assertEquals(Arrays.asList("Frost warning", "Refill point reached"), titles(list));
        // The second row shows the station id of its notification.
        assertTrue(Host.texts(list.getChildAt(1)).contains("Station: 00208E1F"));

        list.getChildAt(1).performClick();
        Activity station = Host.followStartedActivity();
        // Tapping the row is expected to mark n-2 seen in StubService and to open MainActivity on
        // that station, showing WeatherMain.
        assertTrue("marked seen", Host.waitFor(() -> seen("n-2"), 20000));
        assertEquals("North field soil", ((Button) station.findViewById(R.id.button)).getText().toString());
        assertTrue(((MainActivity) station).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WeatherMain);
        ImageBadgeView newBell = station.findViewById(R.id.notification_icon);
        assertTrue("the bell click reset the count", Host.waitFor(() -> newBell.getBadgeValue() == 0, 20000));
    }

    @Test
    public void thirtyDaysAddTheOlderNotifications() throws Exception {
        Activity screen = openBell(Session.signIn(false));
        assertEquals(Arrays.asList("Frost warning", "Refill point reached"), titles(loadedList(screen, 2)));
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(1);
        assertEquals(Arrays.asList("Frost warning", "Refill point reached", "Battery low"), titles(loadedList(screen, 3)));
    }

    @Test
    public void theNextPageLoadsAtTheEndOfTheList() throws Exception {
        StubService stub = StubService.shared();
        synchronized (stub) {
            // Adds 12 copies of the first loaded notification with new ids, each an hour older
            // than the one before (101 to 112 hours old), so Notice 12 comes last.
            for (int i = 1; i <= 12; i++) {
                JsonObject n = loaded.get(0).deepCopy();
                n.addProperty("_id", "n-more-" + i);
                n.addProperty("title", "Notice " + i);
                n.addProperty("timeMs", System.currentTimeMillis() - (100 + i) * 3600_000L);
                stub.notifications().add(n);
            }
        }
        Activity screen = openBell(Session.signIn(false));
        // The first page holds 10 of the 14 rows; scrolling to the tenth row should load the
        // remaining four.
        loadedList(screen, 10).scrollToPosition(9);
        List<String> titles = titles(loadedList(screen, 14));
        assertEquals(14, titles.size());
        assertEquals("Notice 12", titles.get(13));
    }

    @Test
    public void noNotificationsSaysSo() throws Exception {
        synchronized (StubService.shared()) {
            StubService.shared().notifications().clear();
        }
        Activity screen = openBell(Session.signIn(false));
        // With the list emptied, the screen should say that there are none.
        assertTrue(Host.waitFor(() -> Host.texts(screen.getWindow().getDecorView()).contains("No notifications in the last 15 days"), 20000));
    }

    @Test
    public void aListTheSystemRecreatesStillSaysThereAreNone() throws Exception {
        synchronized (StubService.shared()) {
            StubService.shared().notifications().clear();
        }
        Session.signIn(false).findViewById(R.id.notification_icon).performClick();
        // The screen is built through an ActivityController from the intent the bell click queued,
        // so that it can be recreated below.
        ActivityController<PaginatedNotifications> screen = Robolectric.buildActivity(PaginatedNotifications.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        String none = "No notifications in the last 15 days";
        assertTrue(Host.waitFor(() -> Host.texts(screen.get().getWindow().getDecorView()).contains(none), 20000));
        // recreate() destroys and rebuilds the activity, as on a configuration change; the message
        // must still appear, and waiting 1 s first lets the rebuild settle.
        screen.recreate();
        Host.idle(1000);
        assertTrue(Host.waitFor(() -> Host.texts(screen.get().getWindow().getDecorView()).contains(none), 20000));
    }

    @Test
    public void newNotificationsScreenShowsTheLastFifteenDays() throws Exception {
        Session.signIn(false);
        // NotificationNew is started directly, without the bell.
        Activity screen = Host.start(NotificationNew.class, new Intent(RuntimeEnvironment.getApplication(), NotificationNew.class));
        assertEquals("the 16-day-old one is left out", Arrays.asList("Frost warning", "Refill point reached"), titles(loadedList(screen, 2)));
    }

    /**
     * Builds a push carrying title, body and stationID as its data.
     */
    static RemoteMessage push(String title, String body, String stationID) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", body);
        data.put("stationID", stationID);
        return new RemoteMessage(data);
    }

    @Test
    public void deliveredPushesCountOnTheBellAndShowInTheHistoryNewestFirst() throws Exception {
        MainActivity main = Session.signIn(false);
        ImageBadgeView bell = main.findViewById(R.id.notification_icon);
        assertTrue(Host.waitFor(() -> bell.getBadgeValue() == 2, 20000));

        // as the host delivers a push: it creates the app's messaging service and hands it the message
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        // Each push is expected to raise the badge by one, from 2 to 4.
        service.onMessageReceived(push("Refill point reached", "Soil moisture 10cm below refill point", "00208E1F"));
        service.onMessageReceived(push("Frost warning", "Air temperature below 2 °C", "00206C61"));
        assertTrue("the bell counts both", Host.waitFor(() -> bell.getBadgeValue() == 4, 20000));

        Context app = RuntimeEnvironment.getApplication();
        Activity history = Host.start(NotificationsActivity.class, new Intent(app, NotificationsActivity.class));
        // NotificationsActivity lists the pushes in stationsView; the wait is for both of them.
        assertTrue(Host.waitFor(() -> {
            RecyclerView list = history.findViewById(R.id.stationsView);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        }, 20000));
        RecyclerView list = history.findViewById(R.id.stationsView);
        // Newest first: the frost push was delivered second and is listed first.
        assertEquals(Arrays.asList("Frost warning", "Refill point reached"), titles(list));
        List<String> row = Host.texts(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(row.toString(), row.contains("Soil moisture 10cm below refill point") && row.contains("00208E1F"));
        String time = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time)).getText().toString();
        // The time text must start with today's day and short month, formatted in the language
        // Common reports for the user.
        assertTrue(time, time.startsWith(new SimpleDateFormat("dd MMM ", new Locale(Common.getUserLanguage())).format(new Date())));
        // After the pushes are taken into the history, the preference holds the string "null".
        assertEquals("the pushes are taken into the history", "null",
                app.getSharedPreferences(Common.MY_PREFS_NAME, Context.MODE_PRIVATE).getString("FireBaseNotification", ""));
    }
}
