/*
 * Checks that a signed-in user's drawer hides the forecast and disease entries. It then picks the
 * Orchard station and starts the Forecast screen directly. The test waits until DBAdapter holds
 * four station rows before it looks at the station spinner, so an empty spinner means no station
 * was offered, not that loading was still going on. Last, it taps a segment option and waits for
 * the "No graph found." toast.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.evtadex.fieldclimate.model.DBAdapter;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.Host;

/** Forecast and disease models, up to their licence check, which the stand-in never passes. */
@RunWith(RobolectricTestRunner.class)
public class LicensedModulesTest {

    @Test
    public void forecastAndDiseasesStopAtTheLicenceCheck() throws Exception {
        MainActivity main = Session.signIn(false);
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(drawer.findItem(R.id.nav_forecast).isVisible());
        assertFalse(drawer.findItem(R.id.nav_diseases).isVisible());
        SoilMoistureTest.pick(main, "Orchard");

        // The host starts Forecast by intent; it reads no extras, the station comes from the picker.
        Forecast forecast = Host.start(Forecast.class, new Intent(RuntimeEnvironment.getApplication(), Forecast.class));
        // Four rows from getStationRow("") show that the stations are stored before the spinner is
        // checked.
        assertTrue("the stations are known", Host.waitFor(() -> DBAdapter.getStationRow("").size() == 4, 30000));
        Spinner stations = forecast.findViewById(R.id.spStationList);
        // A null adapter, not merely an empty one, is what the screen leaves when no station
        // qualifies.
        assertNull("no station without a Forecast licence is offered", stations.getAdapter());

        ((ViewGroup) forecast.findViewById(R.id.sbgSegmentOptions)).getChildAt(2).performClick();
        assertTrue(Host.waitFor(() -> "No graph found.".equals(ShadowToast.getTextOfLatestToast()), 30000));
    }
}
