package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.Host;

/** The sign-in job, from the start, against the web service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void rightPasswordReachesTheStations() throws Exception {
        MainActivity main = Session.signIn(false);
        assertEquals("Orchard", ((Button) main.findViewById(R.id.button)).getText().toString());
    }

    static String message(Dialog dialog) {
        TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void wrongPasswordShowsTheMessage() throws Exception {
        Login login = Session.openLogin();
        assertNull("Login is opened once", Host.followStartedActivity());
        Session.typeAndSignIn(login, Session.USER, "wrong", false);
        assertTrue(Host.waitFor(() -> message(ShadowDialog.getLatestDialog()).length() > 0, 20000));
        assertEquals("Invalid username and password combination", message(ShadowDialog.getLatestDialog()));
        assertNull(Host.followStartedActivity());
    }
}
