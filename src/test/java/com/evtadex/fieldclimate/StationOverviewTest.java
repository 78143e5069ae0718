/*
 * Drives the station overview through the signed-in main activity and checks its list, its sensor
 * picker and its favourite star, then checks the six comparators the overview sorts by on
 * hand-built rows. The UI tests open the overview from the navigation drawer, wait for its first
 * row with shownList, and read each row's texts with rows. Readings are compared with what
 * StubService currently holds for the station, read through reading. The sort test needs no
 * activity: row builds StationOverviewRow objects and sorted returns their custom names in
 * comparator order.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.helper.DbStationOverviewAscValueComparator;
import com.evtadex.fieldclimate.helper.DbStationOverviewDescValueComparator;
import com.evtadex.fieldclimate.helper.DbStationOverviewDistanceComparator;
import com.evtadex.fieldclimate.helper.DbStationOverviewLastCommComparator;
import com.evtadex.fieldclimate.helper.DbStationOverviewNameComparator;
import com.evtadex.fieldclimate.helper.DbStationOverviewSerialComparator;
import com.evtadex.fieldclimate.helper.StationOverviewRow;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import stub.Host;
import stub.StubService;

/** The station overview: the user's stations with the chosen sensor's reading, its sensor picker, favourites, sort orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class StationOverviewTest {

    static List<List<String>> rows(RecyclerView list) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(Host.texts(list.getChildAt(i)));
        return out;
    }

    /** The station's meta reading as the service sends it now, e.g. airTemp, shown with two decimals. */
    static String reading(String station, String key) throws Exception {
        // Locale.ENGLISH keeps the decimal separator a point whatever the default locale, so 15.6
        // becomes "15.60" as the row prints it.
        return String.format(Locale.ENGLISH, "%.2f", StubService.shared().station(station).getAsJsonObject("meta").get(key).getAsDouble());
    }

    /** The overview's list once it shows a row. */
    static RecyclerView shownList(Activity main) {
        // Both conditions are needed: the view can exist before any row is bound, and checking
        // only for it would return an empty list.
        assertTrue("the overview lists a station", Host.waitFor(() -> main.findViewById(R.id.station_ov_recycle) != null
                && ((RecyclerView) main.findViewById(R.id.station_ov_recycle)).getChildCount() > 0, 20000));
        return main.findViewById(R.id.station_ov_recycle);
    }

    @Test
    public void listsTheStationsWithTheSensorPicked() throws Exception {
        // Read before signing in so the last assertion can accept this value or the one read at
        // the end, in case the service's reading changes in between.
        String before = reading("00206C61", "solarRadiation");
        MainActivity main = Session.signIn(false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_station_overview, 0);
        RecyclerView list = shownList(main);
        assertEquals("Air temperature", ((Button) main.findViewById(R.id.button)).getText().toString());
        // Of the user's stations only Orchard measures air temperature, so the adapter holds a
        // single item although the picker lists four stations.
        assertEquals("only the station that measures it", 1, list.getAdapter().getItemCount());
        assertTrue(rows(list).toString(), rows(list).get(0).containsAll(Arrays.asList("℃", "Orchard", "00206C61")));

        // the station button picks the sensor shown: search, pick, and the overview comes back with it
        main.findViewById(R.id.button).performClick();
        // From the overview the button opens StationList, a sensor picker, whereas from the
        // weather screen it opens db_StationList.
        Activity picker = Host.followStartedActivity();
        assertTrue(picker instanceof StationList);
        ((SearchView) picker.findViewById(R.id.searchView)).setQuery("solar", false);
        RecyclerView sensors = picker.findViewById(R.id.stationsView);
        // The query "solar" must narrow the sensor list to exactly one row before it is clicked.
        assertTrue(Host.waitFor(() -> sensors.getChildCount() == 1, 10000));
        // The click goes to the card_view inside the row, not to the row view itself.
        sensors.getChildAt(0).findViewById(R.id.card_view).performClick();
        Activity back = Host.followStartedActivity();
        assertTrue(back instanceof MainActivity);
        RecyclerView shown = shownList(back);
        assertEquals("Solar radiation", ((Button) back.findViewById(R.id.button)).getText().toString());
        List<String> row = rows(shown).get(0);
        assertTrue(row.toString(), row.containsAll(Arrays.asList("W/m2", "Orchard")));
        assertTrue(row + " has " + before, row.contains(before) || row.contains(reading("00206C61", "solarRadiation")));
    }

    @Test
    public void aFavouriteIsStarred() throws Exception {
        MainActivity main = Session.signIn(false);
        main.findViewById(R.id.button).performClick();
        Activity picker = Host.followStartedActivity();
        RecyclerView stations = picker.findViewById(R.id.stationsView);
        // Of the four stations only the row whose texts contain Orchard gets its favourite icon
        // clicked.
        assertTrue(Host.waitFor(() -> stations.getChildCount() == 4, 10000));
        for (int i = 0; i < stations.getChildCount(); i++) {
            if (Host.texts(stations.getChildAt(i)).contains("Orchard")) stations.getChildAt(i).findViewById(R.id.favourite_icon1).performClick();
        }
        // Finishing the picker returns to the same main activity without starting a new one, so
        // main is used again for the overview.
        picker.finish();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_station_overview, 0);
        RecyclerView list = shownList(main);
        // Orchard is the overview's only row for air temperature, so child 0 is the starred
        // station.
        assertTrue("the star shows", Host.waitFor(() -> list.getChildAt(0).findViewById(R.id.favourite_icon_star).getVisibility() == View.VISIBLE, 10000));
    }

    static StationOverviewRow row(String custom, String original, String reading, String lastdate, double distance) {
        // The constructor takes the serial first and the custom name second, the reverse of this
        // helper's order; its fourth argument is left empty.
        StationOverviewRow r = new StationOverviewRow(original, custom, reading, "", lastdate);
        r.setDistance(distance);
        return r;
    }

    static List<String> sorted(List<StationOverviewRow> rows, Comparator<StationOverviewRow> order) {
        List<StationOverviewRow> list = new ArrayList<>(rows);
        Collections.sort(list, order);
        List<String> names = new ArrayList<>();
        for (StationOverviewRow r : list) names.add(r.getCustom());
        return names;
    }

    @Test
    public void sortOrders() {
        List<StationOverviewRow> rows = Arrays.asList(
                row("Orchard", "00206C61", "15.6", "2026-01-05 11:00:00", 12.5),
                row("apple block", "0020A3B5", "9.25", "2026-01-05 12:30:00", 3.0),
                row("North field", "00208E1F", "-2", "2026-01-04 23:00:00", Double.MAX_VALUE));
        // Name order ignores case: in plain String order "North field" and "Orchard" would come
        // before "apple block", since upper-case letters sort first.
        assertEquals(Arrays.asList("apple block", "North field", "Orchard"), sorted(rows, new DbStationOverviewNameComparator()));
        // Serial order is ascending on the original string: 00206C61 < 00208E1F < 0020A3B5.
        assertEquals(Arrays.asList("Orchard", "North field", "apple block"), sorted(rows, new DbStationOverviewSerialComparator()));
        // Ascending distance: 3.0, then 12.5, and North field's Double.MAX_VALUE last.
        assertEquals(Arrays.asList("apple block", "Orchard", "North field"), sorted(rows, new DbStationOverviewDistanceComparator()));
        // The later time of the same day comes before the earlier one, and the previous day's time
        // last.
        assertEquals("newest first", Arrays.asList("apple block", "Orchard", "North field"), sorted(rows, new DbStationOverviewLastCommComparator()));
        // Values compare as numbers: -2 < 9.25 < 15.6, whereas as strings "15.6" would sort before
        // "9.25".
        assertEquals(Arrays.asList("North field", "apple block", "Orchard"), sorted(rows, new DbStationOverviewAscValueComparator()));
        // The exact reverse of the ascending value order.
        assertEquals(Arrays.asList("Orchard", "apple block", "North field"), sorted(rows, new DbStationOverviewDescValueComparator()));
    }
}
