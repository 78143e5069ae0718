package com.evtadex.fieldclimate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import stub.AppSettings;
import stub.Host;

/** Test helper: the app from the start, as a user signs in to the web service stand-in. */
final class Session {

    static final String USER = "demo";
    static final String PASSWORD = "demo-pass";

    private Session() {
    }

    /** Starts the launcher, which finds nobody signed in and opens Login. */
    static Login openLogin() throws Exception {
        AppSettings.pointAppAtService();
        Host.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Activity login = Host.followStartedActivity();
        assertTrue("Login opens", login instanceof Login);
        return (Login) login;
    }

    static void typeAndSignIn(Login login, String user, String password, boolean remember) {
        ((EditText) login.findViewById(R.id.usrName)).setText(user);
        ((EditText) login.findViewById(R.id.usrPassword)).setText(password);
        ((CheckBox) login.findViewById(R.id.LoginCheckBox)).setChecked(remember);
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
    }

    /** Signs in as the stand-in's user and returns the main screen once it names the selected station. */
    static MainActivity signIn(boolean remember) throws Exception {
        Login login = openLogin();
        typeAndSignIn(login, USER, PASSWORD, remember);
        Activity[] main = new Activity[1];
        assertTrue("sign-in reaches MainActivity", Host.waitFor(() -> {
            try {
                Activity next = Host.followStartedActivity();
                if (next != null) main[0] = next;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return main[0] instanceof MainActivity;
        }, 30000));
        Button station = main[0].findViewById(R.id.button);
        // the button may be named from an earlier sign-in at once; the stations are loaded once a module shows
        assertTrue("stations load", Host.waitFor(() -> station.getText().length() > 0
                && ((MainActivity) main[0]).getSupportFragmentManager().findFragmentById(R.id.content_frame) != null, 30000));
        return (MainActivity) main[0];
    }
}
