/*
 * Opens the station picker from the weather screen's station button, filters it to one station and
 * checks that picking it makes that station current and reloads the weather screen with its
 * readings. The choice is checked in the static Common.SELECTED_STATION and in the button's new
 * label.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.common.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.Host;

/** The station picker: the station button's list (db_StationList). */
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
        // The query "north" must leave only North field soil, recognised by its serial 00208E1F.
        assertTrue("the search keeps one station", Host.waitFor(() -> stations.getChildCount() == 1, 10000));
        assertTrue(Host.texts(stations.getChildAt(0)).contains("00208E1F"));
        // Here the row view itself is clicked, unlike the overview's sensor picker, where the
        // card_view inside the row is clicked.
        stations.getChildAt(0).performClick();

        Activity next = Host.followStartedActivity();
        assertTrue(next instanceof MainActivity);
        assertEquals("00208E1F", Common.SELECTED_STATION);
        assertEquals("North field soil", ((Button) next.findViewById(R.id.button)).getText().toString());
        assertTrue("the module shows the station's readings", Host.waitFor(
                () -> Host.texts(next.getWindow().getDecorView()).contains("Soil moisture 10cm"), 20000));
    }
}
