/*
 * Robolectric tests that sign in, drive MainActivity through its navigation drawer and check the
 * add and remove station forms against the shared StubService. open, type and error reach the
 * screens and fields. answer reads and clears the dialog that carries the service's reply, and
 * overviewLists reports whether the station overview shows a name. The tests run from field
 * validation, to the reply dialog, to the station lists and the position the service stored.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.evtadex.fieldclimate.common.Common;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.Host;
import stub.StubService;

/** Adding and removing a station (serial number and key), and sending its position. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class AddRemoveStationTest {

    /**
     * Triggers the drawer item by menu id, as a tap would, then idles 300 so the newly opened
     * screen is in place before the caller looks up its views.
     */
    static void open(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Host.idle(300);
    }

    static void type(Activity a, int field, String text) {
        ((EditText) a.findViewById(field)).setText(text);
    }

    /**
     * Returns null when the field carries no error, so a test can tell an unmarked field from one
     * with error text.
     */
    static String error(Activity a, int field) {
        CharSequence e = ((EditText) a.findViewById(field)).getError();
        return e == null ? null : e.toString();
    }

    /** Waits for the dialog that shows the service's answer. */
    static String answer() {
        // Waits up to 20000 for the latest dialog to hold text and takes that text. It then
        // dismisses the dialog and resets ShadowDialog; without the reset, the next call would
        // find this same reply again at once.
        Host.waitFor(() -> SignInTest.message(ShadowDialog.getLatestDialog()).length() > 0, 20000);
        String m = SignInTest.message(ShadowDialog.getLatestDialog());
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        return m;
    }

    /**
     * Returns the result instead of asserting it, so callers can check either that a name is shown
     * or that it is gone. The wait only needs one row, so any station already listed lets the
     * check run.
     */
    static boolean overviewLists(MainActivity main, String name) {
        open(main, R.id.nav_station_overview);
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.station_ov_recycle) != null
                && ((RecyclerView) main.findViewById(R.id.station_ov_recycle)).getChildCount() > 0, 20000));
        return Host.texts(main.findViewById(R.id.station_ov_recycle)).contains(name);
    }

    @Test
    public void anAddedStationShowsInTheListsUntilRemoved() throws Exception {
        MainActivity main = Session.signIn(false);
        open(main, R.id.nav_add_station);
        type(main, R.id.et_station_id, "0020A3B5");
        type(main, R.id.et_session_key, "F3E4D5C6");
        type(main, R.id.et_station_name, "South block");
        main.findViewById(R.id.btn_add).performClick();
        assertEquals("Station added", answer());
        // After a successful add, the location card must come to show text containing 47.1 within
        // 10000.
        assertTrue("its recorded position", Host.waitFor(() -> Host.texts(main.findViewById(R.id.location_card)).contains("47.1"), 10000));

        assertTrue("the overview lists it", overviewLists(main, "South block"));
        // The weather screen's button starts the station picker, and followStartedActivity hands
        // back that activity so its list can be read. The picker is finished before the drawer is
        // used again.
        open(main, R.id.nav_weather);
        main.findViewById(R.id.button).performClick();
        Activity picker = Host.followStartedActivity();
        assertTrue("the station list has it", Host.waitFor(() -> Host.texts(picker.findViewById(R.id.stationsView)).contains("South block"), 10000));
        picker.finish();

        // Back on the add screen, the second segment switches to the remove form, which has its
        // own id and key fields.
        open(main, R.id.nav_add_station);
        ((SegmentedButtonGroup) main.findViewById(R.id.sbgOptions)).getChildAt(1).performClick();
        Host.idle(300);
        type(main, R.id.tv_rm_station_id, "0020A3B5");
        type(main, R.id.tv_rm_session_key, "F3E4D5C6");
        main.findViewById(R.id.btn_remove).performClick();
        assertEquals("Station removed", answer());
        assertFalse("the overview no longer lists it", overviewLists(main, "South block"));
    }

    @Test
    public void theGpsSwitchSendsThePosition() throws Exception {
        MainActivity main = Session.signIn(false);
        // the device's fix, as the app keeps it (no location provider here delivers one)
        Common.mLatitude = 46.5;
        Common.mLongitude = 14.25;
        Common.mAltitude = 420;
        open(main, R.id.nav_add_station);
        type(main, R.id.et_station_id, "00206C61");
        type(main, R.id.et_session_key, "A1B2C3D4");
        type(main, R.id.et_station_name, "Orchard");
        main.findViewById(R.id.btn_add).performClick();
        // This serial is already on the account, so the add reply differs, yet the location card
        // still opens for it, which the position form needs.
        assertEquals("Station is already added", answer());
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.location_card).getVisibility() == View.VISIBLE, 10000));

        ((CheckBox) main.findViewById(R.id.gps_checkbox)).setChecked(true);
        // With the GPS box checked, submit sends the fix held in Common. The stored position must
        // match it, with the doubles within 1e-9.
        main.findViewById(R.id.btn_submit).performClick();
        assertEquals("Station position updated", answer());
        JsonObject position = StubService.shared().station("00206C61").getAsJsonObject("position");
        assertEquals(46.5, position.get("lat").getAsDouble(), 1e-9);
        assertEquals(14.25, position.get("lon").getAsDouble(), 1e-9);
        assertEquals(420, position.get("altitude").getAsInt());
    }

    @Test
    public void emptyFieldsAreMarkedAndAWrongKeyShowsTheMessage() throws Exception {
        MainActivity main = Session.signIn(false);
        open(main, R.id.nav_add_station);
        // Each click marks only the first empty field, in the order serial number, key, name. Each
        // field is therefore filled before the next click to reach the next message.
        main.findViewById(R.id.btn_add).performClick();
        assertEquals("Serial number!", error(main, R.id.et_station_id));
        type(main, R.id.et_station_id, "0020A3B5");
        main.findViewById(R.id.btn_add).performClick();
        assertEquals("Station key!", error(main, R.id.et_session_key));
        type(main, R.id.et_session_key, "F3E4D5C6");
        main.findViewById(R.id.btn_add).performClick();
        assertEquals("User defined name!", error(main, R.id.et_station_name));

        ((SegmentedButtonGroup) main.findViewById(R.id.sbgOptions)).getChildAt(1).performClick();
        main.findViewById(R.id.btn_remove).performClick();
        assertEquals("Serial number!", error(main, R.id.tv_rm_station_id));
        type(main, R.id.tv_rm_station_id, "00206C61");
        main.findViewById(R.id.btn_remove).performClick();
        assertEquals("Station key!", error(main, R.id.tv_rm_session_key));
        // Idles 2000, then expects no dialog text at all, which means none of the refused clicks
        // brought a reply.
        Host.idle(2000);
        assertEquals("nothing was sent", "", SignInTest.message(ShadowDialog.getLatestDialog()));
        // The overview is searched for the serial rather than for the name the form was given.
        assertFalse("the station was not added", overviewLists(main, "0020A3B5"));

        open(main, R.id.nav_add_station);
        type(main, R.id.et_station_id, "0020A3B5");
        type(main, R.id.et_session_key, "00000000");
        type(main, R.id.et_station_name, "South block");
        // With all three fields filled the request goes out, and the service's refusal of the key
        // comes back in the same reply dialog a success would use.
        main.findViewById(R.id.btn_add).performClick();
        assertEquals("The station key is not valid", answer());
    }
}
