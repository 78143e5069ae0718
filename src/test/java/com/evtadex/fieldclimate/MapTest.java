/*
 * Opens the map from the navigation drawer and finds its markers by walking the view tree to the
 * MapView and taking the children tagged with a Marker. One test checks marker titles, positions
 * and the reading on the air-temperature icon, which StubService records, and then that tapping a
 * marker's info text opens MainActivity on that station. Another checks that markers appear
 * without location permission. The last holds the StubService monitor so the map's timer comes due
 * before any station answers, then checks that plant available water shows a marker only once
 * every answer is in.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtadex.fieldclimate.common.Common;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.Host;
import stub.StubService;

/** The map: a marker per station with a position, showing the chosen sensor's reading; a tap opens the station. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Depth-first search for the first MapView under the view; it returns null when there is none,
     * for example before the map screen is shown.
     */
    static MapView mapView(View v) {
        if (v instanceof MapView) return (MapView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            MapView m = mapView(((ViewGroup) v).getChildAt(i));
            if (m != null) return m;
        }
        return null;
    }

    /**
     * Marker views are recognised by a Marker tag; a null map gives an empty list, so the waits
     * below keep polling instead of failing.
     */
    static List<View> markers(MapView map) {
        List<View> out = new ArrayList<>();
        for (int i = 0; map != null && i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker) out.add(map.getChildAt(i));
        }
        return out;
    }

    @Test
    public void markersShowTheReadingAndATapOpensTheStation() throws Exception {
        // Grants both location permissions so the map can use the location; another test shows the
        // stations still appear without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The reading is taken before sign-in and again after, since it may change in between; the
        // icon must show one of the two.
        String before = StationOverviewTest.reading("00206C61", "airTemp");
        MainActivity main = Session.signIn(false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_map, 0);
        assertTrue("two stations have a position", Host.waitFor(() -> markers(mapView(main.getWindow().getDecorView())).size() == 2, 30000));
        MapView map = mapView(main.getWindow().getDecorView());
        List<String> titles = new ArrayList<>();
        for (View v : markers(map)) titles.add(((Marker) v.getTag()).getTitle());
        // Sorted so that the check does not depend on the order of the markers.
        Collections.sort(titles);
        assertEquals(Arrays.asList("North field soil", "Orchard"), titles);
        for (View v : markers(map)) {
            Marker m = (Marker) v.getTag();
            // Positions are doubles, so they are compared with a 1e-9 tolerance.
            if (m.getTitle().equals("Orchard")) assertEquals(47.21, m.getPosition().latitude, 1e-9);
            if (m.getTitle().equals("Orchard")) assertEquals(15.52, m.getPosition().longitude, 1e-9);
        }
        // the one station that measures air temperature has its reading on its icon; the other a plain one
        List<String> icons = StubService.shared().markerIcons();
        assertEquals(icons.toString(), 1, icons.size());
        String value = icons.get(0).split(" ")[0];
        assertTrue(icons + " shows " + before, value.equals(before) || value.equals(StationOverviewTest.reading("00206C61", "airTemp")));

        // Taps the North field soil marker, then any visible TextView child of the map; together
        // these are expected to start MainActivity with that station chosen.
        for (View v : markers(map)) {
            if (((Marker) v.getTag()).getTitle().equals("North field soil")) v.performClick();
        }
        for (int i = 0; i < map.getChildCount(); i++) {
            View c = map.getChildAt(i);
            if (c instanceof TextView && c.getVisibility() == View.VISIBLE) c.performClick();
        }
        Activity next = Host.followStartedActivity();
        assertTrue(next instanceof MainActivity);
        // Common.SELECTED_STATION is a static field, so the chosen station id can be read
        // directly.
        assertEquals("00208E1F", Common.SELECTED_STATION);
        assertEquals("North field soil", ((Button) next.findViewById(R.id.button)).getText().toString());
    }

    @Test
    public void withoutLocationPermissionTheStationsStillShow() throws Exception {
        MainActivity main = Session.signIn(false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_map, 0);
        // Without the permission grant the same two markers must still appear.
        assertTrue(Host.waitFor(() -> markers(mapView(main.getWindow().getDecorView())).size() == 2, 30000));
    }

    @Test
    public void plantAvailableWaterWaitsForEveryStationsAnswer() throws Exception {
        MainActivity main = Session.signIn(false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_map, 0);
        assertTrue(Host.waitFor(() -> markers(mapView(main.getWindow().getDecorView())).size() == 2, 30000));
        StubService stub = StubService.shared();
        MainActivity paw;
        // While this thread holds the stub's monitor the stub's answers wait; the restarted screen
        // and ten seconds of main-looper time both run inside.
        synchronized (stub) {
            // the sensor picker's choice, as it starts the main screen again
            paw = Host.start(MainActivity.class, new Intent(main, MainActivity.class)
                    .putExtra("sensorName", main.getString(R.string.Plant_available_water)).putExtra("stationname", ""));
            // the map's timer comes due while the service holds the stations' answers back
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        // Each poll moves the main looper on by one second so timers and posted answers run; with
        // every answer in, North field soil alone keeps a marker.
        assertTrue(Host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return markers(mapView(paw.getWindow().getDecorView())).size() == 1;
        }, 30000));
        assertEquals("North field soil", ((Marker) markers(mapView(paw.getWindow().getDecorView())).get(0).getTag()).getTitle());
    }
}
