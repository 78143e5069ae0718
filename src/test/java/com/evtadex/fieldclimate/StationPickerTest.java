package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.model.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.Host;

/** The station pickers: the station button's list (db_StationList) and the station spinner (StationsFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class StationPickerTest {

    @Test
    public void pickingAStationShowsItsData() throws Exception {
        MainActivity main = Session.signIn(false);
        main.findViewById(R.id.button).performClick();
        Activity picker = Host.followStartedActivity();
        assertTrue(picker instanceof db_StationList);
        RecyclerView stations = picker.findViewById(R.id.stationsView);
        assertTrue(Host.waitFor(() -> stations.getChildCount() == 4, 10000));
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery("north", false);
        assertTrue("the search keeps one station", Host.waitFor(() -> stations.getChildCount() == 1, 10000));
        assertTrue(Host.texts(stations.getChildAt(0)).contains("00208E1F"));
        stations.getChildAt(0).performClick();

        Activity next = Host.followStartedActivity();
        assertTrue(next instanceof MainActivity);
        assertEquals("00208E1F", Common.SELECTED_STATION);
        assertEquals("North field soil", ((Button) next.findViewById(R.id.button)).getText().toString());
        assertTrue("the module shows the station's readings", Host.waitFor(
                () -> Host.texts(next.getWindow().getDecorView()).contains("Soil moisture 10cm"), 20000));
    }

    @Test
    public void theSpinnerOffersOnlyStationsWithTheLicence() throws Exception {
        Session.signIn(false);
        // Forecast, the spinner's module, is started from outside the app, as the system would
        Forecast forecast = Host.start(Forecast.class, new Intent(RuntimeEnvironment.getApplication(), Forecast.class));
        assertTrue("the spinner's stations are loaded", Host.waitFor(() -> DBAdapter.getStationRow("").size() == 4, 20000));
        Host.idle(500);
        assertEquals("no station holds a Forecast licence", 0, ((Spinner) forecast.findViewById(R.id.spStationList)).getCount());
    }
}
