/*
 * Robolectric tests of the alerts tab of PaginatedNotifications and its new and edit alert form,
 * checked both on screen and in the alert records of the shared StubService. Before each test the
 * service's alert list is put back to a snapshot taken the first time, so deletes, edits and adds
 * in one test do not reach the next. openAlerts, openNewAlert and pickStation walk the screens.
 * alertRows, choose, offered and offersFirst wait on and work the lists and drop-downs.
 * saveIsRefused and stored check what did or did not reach the service.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.notification_new.NotificationConfig;
import com.evtadex.fieldclimate.notification_new.NotificationNewAlert;
import com.evtadex.fieldclimate.notification_new.PaginatedNotifications;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.Host;
import stub.StubService;

/** The alerts jobs, on the notifications screen's alerts tab: list, switch, delete, edit and add. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    /**
     * Static, so the snapshot outlives each test instance. It is filled once, from whatever the
     * service holds when the first test of the class starts.
     */
    private static List<JsonObject> loaded;

    /** Each test starts from the stand-in's alerts as loaded. */
    @Before
    public void loadedAlerts() throws Exception {
        StubService stub = StubService.shared();
        // Locks on the service, the same monitor stored uses, so stored never sees the list half
        // cleared or half refilled.
        synchronized (stub) {
            if (loaded == null) {
                loaded = new ArrayList<>();
                // Deep copies keep the snapshot apart from the objects the service goes on to
                // change.
                for (JsonObject a : stub.alerts()) loaded.add(a.deepCopy());
            }
            stub.alerts().clear();
            // Copied again on every restore, so the changes a test makes land on fresh objects and
            // never on the snapshot.
            for (JsonObject a : loaded) stub.alerts().add(a.deepCopy());
        }
    }

    /** Signs in, clicks the bell and opens the alerts tab; returns the notifications screen once the alerts are listed. */
    static ActivityController<PaginatedNotifications> openAlerts() throws Exception {
        // The bell only requests an activity start, and Robolectric records it without launching
        // it. getNextStartedActivity takes the intent, and buildActivity(...).setup() creates,
        // starts and resumes the screen with it.
        MainActivity main = Session.signIn(false);
        main.findViewById(R.id.notification_icon).performClick();
        Intent bell = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PaginatedNotifications> screen = Robolectric.buildActivity(PaginatedNotifications.class, bell).setup();
        ((BottomNavigationView) screen.get().findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.notification_config_menu);
        // Switching the bottom navigation to the config item shows the alerts tab, and the
        // restored list holds one alert, so one row is waited for.
        alertRows(screen.get(), 1);
        return screen;
    }

    static RecyclerView alertRows(Activity screen, int rows) {
        // Both counts must equal rows. The adapter count shows the data arrived, and the child
        // count shows the rows are laid out, so getChildAt on the result finds a bound row.
        assertTrue("alerts listed: " + rows, Host.waitFor(() -> {
            RecyclerView list = screen.findViewById(R.id.recyclerViewAlert);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
        }, 20000));
        return screen.findViewById(R.id.recyclerViewAlert);
    }

    /**
     * Returns a deep copy of the service's alert with this _id, or null when none matches. The
     * exception is rethrown unchecked so the method can sit inside the waitFor lambdas.
     */
    static JsonObject stored(String id) {
        try {
            synchronized (StubService.shared()) {
                for (JsonObject a : StubService.shared().alerts()) if (a.get("_id").getAsString().equals(id)) return a.deepCopy();
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks the entry that starts with the given text from a drop-down field, as a tap on it would. */
    static void choose(AutoCompleteTextView field, String text) {
        // Shows the drop-down and waits until its list has rows. It then clicks the first adapter
        // entry whose text starts with the given prefix through the popup, so the field's item
        // click handling runs as for a tap. No match ends in an AssertionError.
        field.showDropDown();
        ListPopupWindow dropDown = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(Host.waitFor(() -> dropDown.getListView() != null && dropDown.getListView().getChildCount() > 0, 5000));
        ListAdapter entries = field.getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            if (entries.getItem(i).toString().startsWith(text)) {
                dropDown.performItemClick(i);
                return;
            }
        }
        throw new AssertionError(text + " is not offered");
    }

    /**
     * Returns the entry texts in adapter order, used to count what a drop-down offers and to read
     * its first entry.
     */
    static List<String> offered(AutoCompleteTextView field) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < field.getAdapter().getCount(); i++) out.add(field.getAdapter().getItem(i).toString());
        return out;
    }

    @Test
    public void theSwitchTurnsAnAlertOffAndOn() throws Exception {
        ActivityController<PaginatedNotifications> screen = openAlerts();
        View row = alertRows(screen.get(), 1).getChildAt(0);
        // The row shows, in this order, station, sensor, direction, thresholds, unit and resend
        // period.
        assertEquals(List.of("Station ID: 00206C61", "HC Air temperature", "Below", "2", "°C", "1 h"), Host.texts(row));
        Switch status = row.findViewById(R.id.status);
        assertTrue(status.isChecked());

        // A tap on the switch sends the change. The toast confirms it, and the service's record
        // must now be inactive.
        status.performClick();
        assertTrue(Host.waitFor(() -> "Alert Status Updated Succesfully".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertFalse(stored("a-1").get("active").getAsBoolean());
        // The current list view is kept so that, after leaving the tab and coming back, the wait
        // can require a different view. This proves the list was rebuilt from the service rather
        // than left as it was.
        View shown = screen.get().findViewById(R.id.recyclerViewAlert);
        ((BottomNavigationView) screen.get().findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.notification_menu);
        ((BottomNavigationView) screen.get().findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.notification_config_menu);
        assertTrue(Host.waitFor(() -> screen.get().findViewById(R.id.recyclerViewAlert) != shown, 20000));
        Switch reloaded = alertRows(screen.get(), 1).getChildAt(0).findViewById(R.id.status);
        assertFalse("shown off afterwards", reloaded.isChecked());

        // Switching back on must make the stored alert active again.
        reloaded.performClick();
        assertTrue(Host.waitFor(() -> stored("a-1").get("active").getAsBoolean(), 20000));
    }

    @Test
    public void deleteAsksThenRemovesTheAlert() throws Exception {
        ActivityController<PaginatedNotifications> screen = openAlerts();
        alertRows(screen.get(), 1).getChildAt(0).findViewById(R.id.remove).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the alert, so the empty-list label appears and both the service and
        // the adapter hold no alerts.
        assertTrue(Host.waitFor(() -> screen.get().findViewById(R.id.noAlertTV) != null
                && screen.get().findViewById(R.id.noAlertTV).getVisibility() == View.VISIBLE, 20000));
        assertEquals(0, StubService.shared().alerts().size());
        assertEquals(0, ((RecyclerView) screen.get().findViewById(R.id.recyclerViewAlert)).getAdapter().getItemCount());
    }

    @Test
    public void editChangesTheAlert() throws Exception {
        ActivityController<PaginatedNotifications> screen = openAlerts();
        Activity a = screen.get();
        alertRows(a, 1).getChildAt(0).findViewById(R.id.edit).performClick();
        assertTrue(Host.waitFor(() -> a.findViewById(R.id.saveNewAlert) != null, 20000));
        // the form's state is written out as the system does when the app goes to the background
        Bundle state = new Bundle();
        // Writing the saved bundle into a Parcel throws if any value in it cannot be parcelled.
        // After the restart, the form must still show the alert's station and threshold.
        screen.pause().stop().saveInstanceState(state);
        Parcel.obtain().writeBundle(state);
        screen.restart().start().resume();
        assertEquals("Orchard", ((TextView) a.findViewById(R.id.stationName)).getText().toString());
        assertEquals("2", ((EditText) a.findViewById(R.id.thresholdsET)).getText().toString());
        ((EditText) a.findViewById(R.id.thresholdsET)).setText("5, 8");
        choose(a.findViewById(R.id.warningAt), "Above");
        choose(a.findViewById(R.id.resendAfter), "4 h");
        ((EditText) a.findViewById(R.id.email)).setText("farm@Mail.example-1.com");
        // Traced through the save: "5, 8" is stored as [5,8], "Above" as type max, and "4 h" as a
        // resendPeriod of 240, four times sixty.
        a.findViewById(R.id.saveNewAlert).performClick();

        assertEquals(List.of("Station ID: 00206C61", "HC Air temperature", "Above", "5, 8", "°C", "4 h"), Host.texts(alertRows(a, 1).getChildAt(0)));
        JsonObject alert = stored("a-1");
        assertEquals("[5,8]", alert.get("thresholds").toString());
        assertEquals("max", alert.get("type").getAsString());
        assertEquals(240, alert.get("resendPeriod").getAsInt());
        assertEquals("farm@Mail.example-1.com", alert.getAsJsonArray("targets").get(0).getAsJsonObject().get("destination").getAsString());
    }

    @Test
    public void newAlertOnAPickedStation() throws Exception {
        ActivityController<PaginatedNotifications> screen = openAlerts();
        Activity a = openNewAlert(screen);
        // Picking a station reloads the sensor list, and offersFirst waits for the new station's
        // first sensor so the old list is not mistaken for it.
        pickStation(screen, "North field soil");
        offersFirst(a, "North field soil", "Soil moisture 10cm");
        AutoCompleteTextView sensors = a.findViewById(R.id.sensorsAuto);
        // Five entries are offered for this station, and none of them is Battery.
        assertEquals(5, offered(sensors).size());
        assertFalse("inactive sensors are not offered", offered(sensors).toString().contains("Battery"));
        choose(sensors, "Soil moisture 30cm");
        ((EditText) a.findViewById(R.id.thresholdsET)).setText("18, 20.5");
        choose(a.findViewById(R.id.warningAt), "Above");
        choose(a.findViewById(R.id.resendAfter), "2 h");
        ((EditText) a.findViewById(R.id.email)).setText("farm@Fields.example-2.com");
        a.findViewById(R.id.saveNewAlert).performClick();

        alertRows(a, 2);
        assertTrue(Host.texts(a.findViewById(R.id.recyclerViewAlert)).containsAll(List.of("Soil moisture 30cm", "18, 20.5")));
        // The new alert is appended after the loaded one, at index 1. "18, 20.5" becomes [18,20.5]
        // and "2 h" a resendPeriod of 120.
        JsonObject alert = StubService.shared().alerts().get(1);
        assertEquals("00208E1F", alert.get("nm").getAsString());
        assertEquals(12, alert.get("sensorChannel").getAsInt());
        assertEquals("max", alert.get("type").getAsString());
        assertEquals(120, alert.get("resendPeriod").getAsInt());
        assertEquals("[18,20.5]", alert.get("thresholds").toString());
        assertEquals("farm@Fields.example-2.com", alert.getAsJsonArray("targets").get(0).getAsJsonObject().get("destination").getAsString());
    }

    /** Opens the new alert form of the alerts tab. */
    static Activity openNewAlert(ActivityController<PaginatedNotifications> screen) {
        // Waits for the sensor drop-down to have entries, the sign that the form's sensor list has
        // loaded.
        Activity a = screen.get();
        a.findViewById(R.id.addAlert).performClick();
        assertTrue(Host.waitFor(() -> {
            AutoCompleteTextView sensors = a.findViewById(R.id.sensorsAuto);
            return sensors != null && sensors.getAdapter() != null && sensors.getAdapter().getCount() > 0;
        }, 20000));
        return a;
    }

    /** Clicks save; returns the error the form marks, after checking that nothing went to the service. */
    static String saveIsRefused(Activity form, int errorField) throws Exception {
        // A refused save keeps the button row visible and leaves the service with exactly one
        // alert, so this helper only fits forms on which nothing has yet been saved.
        form.findViewById(R.id.saveNewAlert).performClick();
        assertEquals("not sending", View.VISIBLE, form.findViewById(R.id.buttonRow).getVisibility());
        assertEquals(1, StubService.shared().alerts().size());
        assertEquals(View.VISIBLE, form.findViewById(errorField).getVisibility());
        return ((TextView) form.findViewById(errorField)).getText().toString();
    }

    @Test
    public void anEmptyThresholdOrABadEmailIsMarkedAndNothingSent() throws Exception {
        ActivityController<PaginatedNotifications> screen = openAlerts();
        Activity a = openNewAlert(screen);
        // The checks run in this order: an empty threshold, then a part that is not a number, then
        // the email, each fixed before the next is reached.
        assertEquals("Please enter threshold", saveIsRefused(a, R.id.thresholdErrorTV));
        ((EditText) a.findViewById(R.id.thresholdsET)).setText("1, frost");
        assertEquals("Please enter the right format (1, -1.2, 3.45)", saveIsRefused(a, R.id.thresholdErrorTV));
        ((EditText) a.findViewById(R.id.thresholdsET)).setText("3");
        ((EditText) a.findViewById(R.id.email)).setText("farm@example");
        assertEquals("Please enter a valid email", saveIsRefused(a, R.id.emailErrorTV));

        // Cancel returns to the list, and the edit form of the loaded alert applies the same
        // checks.
        a.findViewById(R.id.cancelBtn).performClick();
        alertRows(a, 1).getChildAt(0).findViewById(R.id.edit).performClick();
        assertTrue(Host.waitFor(() -> a.findViewById(R.id.thresholdsET) != null, 20000));
        ((EditText) a.findViewById(R.id.thresholdsET)).setText("");
        assertEquals("Please enter threshold", saveIsRefused(a, R.id.thresholdErrorTV));
        ((EditText) a.findViewById(R.id.thresholdsET)).setText("-");
        assertEquals("Please enter the right format (1, -1.2, 3.45)", saveIsRefused(a, R.id.thresholdErrorTV));
        ((EditText) a.findViewById(R.id.thresholdsET)).setText("3");
        ((EditText) a.findViewById(R.id.email)).setText("farm at example.com");
        assertEquals("Please enter a valid email", saveIsRefused(a, R.id.emailErrorTV));
        // After all the refused saves, the stored alert still has its first threshold of 2.
        assertEquals(2, stored("a-1").getAsJsonArray("thresholds").get(0).getAsInt());
    }

    @Test
    public void theServicesRefusalIsShown() throws Exception {
        Activity a = openNewAlert(openAlerts());
        ((EditText) a.findViewById(R.id.thresholdsET)).setText(" , ");
        // " , " gets past the form's own checks, so the request is sent. The service's message
        // then shows in errorTv and the button row is visible again.
        a.findViewById(R.id.saveNewAlert).performClick();
        assertTrue(Host.waitFor(() -> a.findViewById(R.id.errorTv).getVisibility() == View.VISIBLE, 20000));
        assertEquals("thresholds must not be empty", ((TextView) a.findViewById(R.id.errorTv)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.buttonRow).getVisibility());
    }

    @Test
    public void withoutTheSensorListTheFormAsksForASensor() throws Exception {
        ActivityController<PaginatedNotifications> screen = openAlerts();
        Activity a = screen.get();
        String token = Common.TOKEN_ACCESS;
        // With this token the sensor list request fails. The real token is put back as soon as the
        // loading ends, so later calls in the test use it again.
        Common.TOKEN_ACCESS = "expired";
        a.findViewById(R.id.addAlert).performClick();
        assertTrue("the loading ends", Host.waitFor(() -> a.findViewById(R.id.progressBar2) != null
                && a.findViewById(R.id.progressBar2).getVisibility() == View.GONE, 20000));
        Common.TOKEN_ACCESS = token;
        // Without a loaded list the sensor field still shows, and saving stops at the missing
        // sensor.
        assertEquals(View.VISIBLE, a.findViewById(R.id.sensorsAuto).getVisibility());
        ((EditText) a.findViewById(R.id.thresholdsET)).setText("3");
        assertEquals("Please select a sensor", saveIsRefused(a, R.id.errorTv));
    }

    @Test
    public void aSaveAnsweredAfterTheFormWasLeftIsKept() throws Exception {
        StubService stub = StubService.shared();
        ActivityController<PaginatedNotifications> screen = openAlerts();
        Activity a = openNewAlert(screen);
        ((EditText) a.findViewById(R.id.thresholdsET)).setText("3");
        // Leaving the form right after save means the reply arrives after the form is gone. The
        // service must still record the alert, and the idle lets that late reply be handled within
        // the test.
        a.findViewById(R.id.saveNewAlert).performClick();
        a.onBackPressed();
        assertTrue(Host.waitFor(() -> stub.alerts().size() == 2, 20000));
        Host.idle(500);

        // The same holds for an edit: after leaving, some stored alert must end with thresholds
        // [7].
        alertRows(a, 2).getChildAt(0).findViewById(R.id.edit).performClick();
        assertTrue(Host.waitFor(() -> a.findViewById(R.id.saveNewAlert) != null, 20000));
        ((EditText) a.findViewById(R.id.thresholdsET)).setText("7");
        a.findViewById(R.id.saveNewAlert).performClick();
        a.onBackPressed();
        assertTrue(Host.waitFor(() -> stub.alerts().stream().anyMatch(x -> "[7]".equals(x.get("thresholds").toString())), 20000));
        Host.idle(500);
    }

    @Test
    public void alertScreensTheSystemRecreatesStillWork() throws Exception {
        Session.signIn(false);
        // Each fragment is added to a bare AppCompatActivity. recreate() then destroys and
        // rebuilds the activity, so the fragment manager makes a new instance instead of reusing
        // the one built here.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NotificationConfig(host.get())).commitNow();
        host.recreate();
        // The recreated list still loads one alert, and its delete still asks for confirmation.
        alertRows(host.get(), 1).getChildAt(0).findViewById(R.id.remove).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());

        ActivityController<AppCompatActivity> form = Robolectric.buildActivity(AppCompatActivity.class).setup();
        form.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NotificationNewAlert(form.get())).commitNow();
        form.recreate();
        // The recreated new alert form shows Below in its warning field.
        assertEquals("Below", ((TextView) form.get().findViewById(R.id.warningAt)).getText().toString());
    }

    /** Picks a station in the picker the form's station button opens, and returns to the form. */
    static void pickStation(ActivityController<PaginatedNotifications> screen, String name) throws Exception {
        // The screen is paused by hand while the picker is in front, as it would be on a device.
        // The picker's search narrows the list to one row, that row is clicked, and the screen is
        // resumed.
        screen.get().findViewById(R.id.stationListBtn).performClick();
        screen.pause();
        Activity picker = Host.followStartedActivity();
        RecyclerView stations = picker.findViewById(R.id.stationsView);
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery(name, false);
        assertTrue(Host.waitFor(() -> stations.getChildCount() == 1, 10000));
        for (int i = 0; i < stations.getChildCount(); i++) {
            if (Host.texts(stations.getChildAt(i)).contains(name)) stations.getChildAt(i).performClick();
        }
        screen.resume();
    }

    /**
     * Waits until the first offered sensor starts with the expected name, then checks the station
     * label, so both the label and the sensor list must have moved to the station.
     */
    static void offersFirst(Activity form, String station, String sensor) {
        assertTrue(station + " with " + sensor, Host.waitFor(() -> {
            List<String> sensors = offered(form.findViewById(R.id.sensorsAuto));
            return !sensors.isEmpty() && sensors.get(0).startsWith(sensor);
        }, 20000));
        assertEquals(station, ((TextView) form.findViewById(R.id.stationName)).getText().toString());
    }

    @Test
    public void aStationWithoutWriteRightsGivesWayToTheFirstThatHasThem() throws Exception {
        ActivityController<PaginatedNotifications> screen = openAlerts();
        Activity a = openNewAlert(screen);
        pickStation(screen, "North field soil");
        offersFirst(a, "North field soil", "Soil moisture 10cm");
        pickStation(screen, "Vineyard camera");
        // Picking a station the user cannot write to leaves the form on Orchard, the first station
        // with write rights, with its first sensor offered.
        offersFirst(a, "Orchard", "HC Air temperature");
    }
}
