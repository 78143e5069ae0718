/*
 * Drives the sign-in flow through the app's activities against StubService. It covers a right
 * password, a wrong one, empty fields, the registration link, and what a restart does with and
 * without remember-me and with expired tokens. startAgain imitates a fresh app start by clearing
 * the statics a run leaves behind, and passTime ages the stored token times. stationsShown is the
 * shared check that the main screen loaded. Each restart test signs in first, then changes the
 * service or the stored times, and only then calls startAgain.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.WeatherMain;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ru.nikartm.support.ImageBadgeView;
import stub.Host;
import stub.StubService;

/** The sign-in job, from the start, against the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void rightPasswordReachesTheStations() throws Exception {
        MainActivity main = stationsShown(Session.signIn(false));
        // The token the app stored under FireBaseToken must be among those StubService received.
        String deviceToken = main.getSharedPreferences(Common.MY_PREFS_NAME, Context.MODE_PRIVATE).getString("FireBaseToken", "");
        assertTrue("the device token reached the service", StubService.shared().deviceTokens().contains(deviceToken));
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        int[] shown = {R.id.nav_weather, R.id.nav_soil, R.id.nav_crop, R.id.nav_iScout, R.id.nav_map, R.id.nav_station_overview,
                R.id.nav_add_station, R.id.nav_user_prof, R.id.nav_notifications};
        for (int id : shown) assertTrue(menu.findItem(id).getTitle() + " shown", menu.findItem(id).isVisible());
        assertTrue("weather opens first", main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WeatherMain);
        ImageBadgeView bell = main.findViewById(R.id.notification_icon);
        // The badge is polled rather than read once; the test expects 2 new notifications.
        assertTrue("the bell counts the new notifications", Host.waitFor(() -> bell.getBadgeValue() == 2, 20000));
    }

    /**
     * Returns the dialog's standard message text. With no dialog or no message view it returns an
     * empty string, so callers can test the length without null checks.
     */
    static String message(Dialog dialog) {
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void wrongPasswordShowsTheMessage() throws Exception {
        Login login = Session.openLogin();
        // openLogin already consumed the Login start, so no further started activity should be
        // queued.
        assertNull("Login is opened once", Host.followStartedActivity());
        Session.typeAndSignIn(login, Session.USER, "wrong", false);
        // The test waits for any dialog that has a message, then checks its exact text.
        assertTrue(Host.waitFor(() -> message(ShadowDialog.getLatestDialog()).length() > 0, 20000));
        assertEquals("Invalid username and password combination", message(ShadowDialog.getLatestDialog()));
        // The loader held in AlertClass.dialog must be gone or hidden after the failed answer.
        assertTrue("the loader stops", Host.waitFor(() -> AlertClass.dialog == null || !AlertClass.dialog.isShowing(), 10000));
        assertNull(Host.followStartedActivity());
    }

    @Test
    public void emptyFieldIsMarkedAndNothingIsSent() throws Exception {
        Login login = Session.openLogin();
        EditText user = login.findViewById(R.id.usrName);
        EditText password = login.findViewById(R.id.usrPassword);
        // A username of a single space is refused like an empty one, with the error set on the
        // field.
        Session.typeAndSignIn(login, " ", Session.PASSWORD, false);
        assertEquals(login.getString(R.string.Please_enter_your_username), String.valueOf(user.getError()));
        Session.typeAndSignIn(login, Session.USER, "", false);
        assertEquals(login.getString(R.string.Please_enter_your_password), String.valueOf(password.getError()));
        // After two idle seconds, no dialog carries a message and no activity has started. The
        // test takes this as proof that nothing was sent.
        Host.idle(2000);
        assertEquals("no answer", "", message(ShadowDialog.getLatestDialog()));
        assertNull(Host.followStartedActivity());
    }

    @Test
    public void registrationLinkOpensItsPage() throws Exception {
        Login login = Session.openLogin();
        login.findViewById(R.id.register).performClick();
        // The link leaves the app through an ACTION_VIEW intent to an https address.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("https://"));
    }

    /**
     * Starts MainActivity as a new start of the app would: what the last run kept in statics is gone,
     * the preferences and the database stay.
     */
    static Activity startAgain() throws Exception {
        // Without this reset, these statics would carry the earlier run's station and login state
        // into the new start.
        MainActivity.id = 0;
        MainActivity.stationData = null;
        Common.loginIntent = false;
        Common.SELECTED_STATION_NAME = "";
        Activity main = Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Activity next = Host.followStartedActivity();
        // If MainActivity starts another activity at once, such as Login, that one is returned;
        // otherwise MainActivity itself is.
        return next != null ? next : main;
    }

    /** Waits for the stations to load: the default module opens and the station button names its station. */
    static MainActivity stationsShown(Activity activity) {
        assertTrue("MainActivity stays", activity instanceof MainActivity);
        MainActivity main = (MainActivity) activity;
        assertTrue("the default module opens",
                Host.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null, 30000));
        // Both a first sign-in and a restart are expected to land on the Orchard station.
        assertEquals("Orchard", ((Button) main.findViewById(R.id.button)).getText().toString());
        return main;
    }

    /** Moves the stored token times back, as time passing would. */
    static void passTime(long seconds) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Common.MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Both stored values drop by the given seconds, starting from 0 if missing. commit writes
        // them synchronously so the next start reads them; passTime(3600) moves both an hour back.
        prefs.edit().putLong("currentTime", prefs.getLong("currentTime", 0) - seconds)
                .putLong("refreshTokenExpiryTime", prefs.getLong("refreshTokenExpiryTime", 0) - seconds).commit();
    }

    @Test
    public void rememberMeGoesStraightToTheStationsAndOffersTheSavedUser() throws Exception {
        stationsShown(Session.signIn(true));
        stationsShown(startAgain());
        assertNull("no Login", Host.followStartedActivity());

        // Login is then started directly to check its saved-user list.
        Login login = (Login) Host.start(Login.class, new Intent(RuntimeEnvironment.getApplication(), Login.class));
        AutoCompleteTextView user = login.findViewById(R.id.usrName);
        assertTrue("the saved user is offered", Host.waitFor(() -> user.getAdapter() != null && user.getAdapter().getCount() == 1, 10000));
        assertEquals(Session.USER, user.getAdapter().getItem(0));
        user.performClick();
        // The selection is retried inside the wait because it only holds once the dropdown list is
        // showing.
        assertTrue("the list shows", Host.waitFor(() -> {
            user.setListSelection(0);
            return user.getListSelection() == 0;
        }, 10000));
        // Completing with the saved user must fill in its password and tick the remember box.
        user.performCompletion();
        assertEquals(Session.PASSWORD, ((EditText) login.findViewById(R.id.usrPassword)).getText().toString());
        assertTrue(((CheckBox) login.findViewById(R.id.LoginCheckBox)).isChecked());
    }

    @Test
    public void withoutRememberMeTheNextStartAsksAgain() throws Exception {
        stationsShown(Session.signIn(false));
        assertTrue(startAgain() instanceof Login);
    }

    @Test
    public void expiredAccessTokenIsRefreshedBeforeTheRequest() throws Exception {
        stationsShown(Session.signIn(true));
        String old = Common.TOKEN_ACCESS;
        // The service now refuses the old access token, and the stored times move an hour back.
        // The restart must still load the stations with a different Common.TOKEN_ACCESS, which
        // shows the token was refreshed.
        StubService.shared().expireAccessTokens();
        passTime(3600);
        stationsShown(startAgain());
        assertNotEquals(old, Common.TOKEN_ACCESS);
    }

    @Test
    public void expiredRefreshTokenLeadsBackToLogin() throws Exception {
        stationsShown(Session.signIn(true));
        StubService.shared().expireAccessTokens();
        StubService.shared().expireRefreshTokens();
        // With both tokens refused and the stored times 15 × 86400 = 1,296,000 seconds back, the
        // restart must fall back to Login.
        passTime(15 * 86400);
        assertTrue(startAgain() instanceof Login);
    }
}
