/*
 * Exercises the soil-moisture screens. One long test signs in and switches to North field soil
 * with the station picker. It then walks the soil module's current, chart and profile pages and
 * the limits editor, checking that saved limits survive a reload. Two tests build
 * WaterContentRecyclerViewAdapter on a bare activity to check bar colours and the editor's
 * refusals, and one forces a failed refresh. pick, open, page and waterRows are the navigation
 * steps; each polls with Host.waitFor until the views it needs appear.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.evtadex.fieldclimate.adapter.WaterContentRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.WaterContent;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.WaterContentHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.Host;

/** The soil-moisture job, from the start, on the stand-in's soil-moisture station. */
@RunWith(RobolectricTestRunner.class)
public class SoilMoistureTest {

    /** Picks a station with the station button's picker, as a user does; returns the MainActivity it starts. */
    static MainActivity pick(MainActivity main, String name) throws Exception {
        // The picker is a separate activity. Its rows are polled until laid out, and each row
        // whose texts contain the name is clicked.
        main.findViewById(R.id.button).performClick();
        Activity picker = Host.followStartedActivity();
        RecyclerView rows = picker.findViewById(R.id.stationsView);
        assertTrue(Host.waitFor(() -> rows.getChildCount() > 0, 10000));
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Host.texts(rows.getChildAt(i)).contains(name)) rows.getChildAt(i).performClick();
        }
        // Choosing a station starts a new MainActivity, which callers must use from then on.
        return (MainActivity) Host.followStartedActivity();
    }

    /** Opens a module from the drawer; returns the soil screen's bottom navigation once it is shown. */
    static BottomNavigationView open(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The soil navigation view exists only once the soil module is shown.
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.soil_navigation) != null, 10000));
        return main.findViewById(R.id.soil_navigation);
    }

    /** The view of pager page i, once it has been made. */
    static View page(ViewPager pager, int i) {
        // instantiateItem returns the page's fragment, and finishUpdate lets the adapter complete
        // the page it started. The wait then covers the fragment's view being created.
        pager.setCurrentItem(i);
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        pager.getAdapter().finishUpdate(pager);
        assertTrue(Host.waitFor(() -> f.getView() != null, 10000));
        return f.getView();
    }

    static RecyclerView waterRows(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Four category tabs mean the sensor list has loaded; page 0 holds the water content.
        assertTrue("tabs load", Host.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4, 30000));
        RecyclerView rows = page(pager, 0).findViewById(R.id.water_recycler_view);
        // The soil station has two water-content sensors, hence two rows.
        assertTrue("water content loads", Host.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2, 30000));
        return rows;
    }

    @Test
    public void soilMoistureOfTheSoilStation() throws Exception {
        MainActivity main = Session.signIn(false);
        // On the weather station (no soil sensors) the screen offers only the view list.
        BottomNavigationView first = open(main, R.id.nav_soil);
        // The first station has no soil sensors, so the bottom navigation keeps a single item and
        // the profile list is shown directly.
        assertTrue(Host.waitFor(() -> first.getMenu().size() == 1, 30000));
        assertEquals(View.VISIBLE, main.findViewById(R.id.soil_profile_list).getVisibility());

        main = pick(main, "North field soil");
        // The module is opened again on the new MainActivity, because pick replaced the old one.
        BottomNavigationView nav = open(main, R.id.nav_soil);
        assertEquals("North field soil", ((Button) main.findViewById(R.id.button)).getText().toString());

        // Current: one tab per category, the water content as bars.
        RecyclerView water = waterRows(main);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(Arrays.asList("Water Content", "Soil Salinity", "Soil Temperature", "TensoMetric"), titles);
        assertEquals("Soil moisture 10cm", Host.texts(water.getChildAt(0)).get(0));
        assertTrue(Host.texts(water.getChildAt(0)).get(1).endsWith("%"));
        assertTrue(((ProgressBar) water.getChildAt(0).findViewById(R.id.pb)).getProgress() > 20);
        ViewPager pager = main.findViewById(R.id.viewpager);
        View tension = page(pager, 3);
        // Page 3, TensoMetric, is created on demand and must list the 30cm tension sensor.
        assertTrue(Host.waitFor(() -> Host.texts(tension).contains("Soil tension 30cm"), 30000));

        // Charts: the last 30 days, hourly.
        nav.setSelectedItemId(R.id.navigation_linechart);
        View chartPage = page(pager, 0);
        RecyclerView charts = chartPage.findViewById(R.id.water_recycler_view);
        assertTrue(Host.waitFor(() -> charts.getChildCount() == 2, 30000));
        LineChart chart = charts.getChildAt(0).findViewById(R.id.soil_lineChart);
        // Hourly points over 30 days make 30 × 24 = 720 entries in the first data set.
        assertEquals(720, chart.getData().getDataSets().get(0).getEntryCount());

        // Profiles: the views; a row opens Graphs with that view.
        nav.setSelectedItemId(R.id.navigation_highchart);
        ListView views = main.findViewById(R.id.soil_profile_list);
        // There are five list children: the Default Views header, two default views, the Custom
        // Views header and one custom view. Each view row also carries a › arrow, which gives the
        // eight texts.
        assertTrue(Host.waitFor(() -> views.getChildCount() == 5, 30000));
        assertEquals(Arrays.asList("Default Views", "Soil Moisture All", "›", "Soil Moisture Stacked", "›", "Custom Views", "Root zone", "›"),
                Host.texts(views));
        // Child 1 is Soil Moisture All; the Graphs screen it starts must ask for hourly data over
        // 7d.
        views.performItemClick(views.getChildAt(1), 1, 1);
        Activity graphs = Host.followStartedActivity();
        assertTrue(graphs instanceof Graphs);
        assertEquals("hourly", graphs.getIntent().getStringExtra("resolution"));
        assertEquals("7d", graphs.getIntent().getStringExtra("period"));
        assertTrue(Host.texts(graphs.getWindow().getDecorView()).contains("Soil Moisture All"));
        // Graphs is finished so the next steps run on MainActivity again.
        graphs.finish();

        // The limits editor: saved with PUT station/{id}/sensors, rounded to two decimals; a reload shows them.
        nav.setSelectedItemId(R.id.navigation_current);
        water = waterRows(main);
        View row = water.getChildAt(0);
        // The first click on edit opens the row's limit fields; the second click, after typing,
        // saves them.
        row.findViewById(R.id.edit).performClick();
        Host.idle(100);
        EditText refill = row.findViewById(R.id.et_refill_point), capacity = row.findViewById(R.id.et_field_capacity);
        // The stored limits before editing are 20.0 and 35.0.
        assertEquals("20.0", refill.getText().toString());
        assertEquals("35.0", capacity.getText().toString());
        refill.setText("18.456");
        capacity.setText("40");
        row.findViewById(R.id.edit).performClick();
        WaterContentRecyclerViewAdapter editor = (WaterContentRecyclerViewAdapter) water.getAdapter();
        // The test treats the adapter's max reaching 100f as the sign that the save has finished.
        assertTrue("saved", Host.waitFor(() -> editor.max == 100f, 30000));

        // After the reload, 18.456 comes back as 18.46 and 40 as 40.0.
        open(main, R.id.nav_soil);
        row = waterRows(main).getChildAt(0);
        assertEquals("18.46", ((EditText) row.findViewById(R.id.et_refill_point)).getText().toString());
        assertEquals("40.0", ((EditText) row.findViewById(R.id.et_field_capacity)).getText().toString());
    }

    /** Water-content rows (name, reading, refill point, field capacity) in the editor's list, on a bare screen. */
    static RecyclerView editor(double[][] rows) {
        // Each row is {reading, refill point, field capacity}. The reading becomes the average
        // text, the refill point becomes min and the field capacity max, all under one sensor name
        // with unit %.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<WaterContentHelper> data = new ArrayList<>();
        for (double[] r : rows) {
            WaterContentHelper h = new WaterContentHelper(activity);
            h.setName("Soil moisture 10cm");
            h.setSensorName("Soil moisture 10cm");
            h.setAvg(String.valueOf(r[0]));
            h.setUnit("%");
            h.setMin(r[1]);
            h.setMax(r[2]);
            data.add(h);
        }
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new WaterContentRecyclerViewAdapter(data, new ArrayList<>(), activity, activity));
        activity.setContentView(list);
        // The idle lets the list lay out its rows before callers use getChildAt.
        Host.idle(100);
        return list;
    }

    static int barColour(View row) {
        Drawable bar = ((ProgressBar) row.findViewById(R.id.pb)).getProgressDrawable();
        return colour(bar);
    }

    static int colour(Drawable layers) {
        // The bar's drawable is a LayerDrawable whose progress layer is a ClipDrawable around a
        // GradientDrawable, and its fill colour is what gets returned. Colours are compared rather
        // than drawables because each getDrawable call builds a new object.
        Drawable clip = ((LayerDrawable) layers).findDrawableByLayerId(android.R.id.progress);
        return ((GradientDrawable) ((ClipDrawable) clip).getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void barIsRedBelowTheRefillPointGreenBetweenAndBlueFromTheFieldCapacity() {
        // 15 is below the refill point 20, 28 lies between 20 and 35, and 35 equals the field
        // capacity, which already counts as blue.
        RecyclerView list = editor(new double[][]{{15, 20, 35}, {28, 20, 35}, {35, 20, 35}});
        Context c = list.getContext();
        assertEquals(colour(c.getDrawable(R.drawable.process_bar_drawble_red)), barColour(list.getChildAt(0)));
        assertEquals(colour(c.getDrawable(R.drawable.process_bar_drawble_green)), barColour(list.getChildAt(1)));
        assertEquals(colour(c.getDrawable(R.drawable.process_bar_drawble_blue)), barColour(list.getChildAt(2)));
    }

    @Test
    public void crossedOrEmptyLimitsAreRefusedWithAMessage() {
        RecyclerView list = editor(new double[][]{{28, 20, 35}});
        WaterContentRecyclerViewAdapter adapter = (WaterContentRecyclerViewAdapter) list.getAdapter();
        View row = list.getChildAt(0);
        row.findViewById(R.id.edit).performClick();
        Host.idle(100);
        EditText refill = row.findViewById(R.id.et_refill_point), capacity = row.findViewById(R.id.et_field_capacity);

        // The check runs as the text changes, without saving. A refill point of 50, above the
        // capacity of 35, shows the message and leaves adapter.min at 20.
        refill.setText("50");
        assertEquals("Refill Point not exceed Field Capacity", SignInTest.message(ShadowDialog.getLatestDialog()).trim());
        assertEquals(20f, adapter.min, 0f);

        // A capacity of 10 is checked against the refill point and refused, so adapter.max stays
        // 35.
        capacity.setText("10");
        assertEquals("Field Capacity not exceed Refill Point", SignInTest.message(ShadowDialog.getLatestDialog()));
        assertEquals(35f, adapter.max, 0f);

        // An empty refill field is refused as well, and min is still 20.
        refill.setText("");
        assertEquals("Refill Point should not be Empty", SignInTest.message(ShadowDialog.getLatestDialog()));
        assertEquals(20f, adapter.min, 0f);
    }

    @Test
    public void anErrorInsteadOfTheSensorsEndsTheRefreshWithAMessage() throws Exception {
        MainActivity main = pick(Session.signIn(false), "North field soil");
        open(main, R.id.nav_soil);
        waterRows(main);
        ViewPager pager = main.findViewById(R.id.viewpager);
        WaterContent water = (WaterContent) pager.getAdapter().instantiateItem(pager, 0);
        SwipeRefreshLayout swipe = water.getView().findViewById(R.id.swipe_container);
        String token = Common.TOKEN_ACCESS;
        // An invalid access token makes the sensor request fail. That failure must end the refresh
        // and show the general error message.
        Common.TOKEN_ACCESS = "expired";
        try {
            swipe.setRefreshing(true);
            water.onRefresh();
            String error = main.getString(R.string.msg_error_occurred);
            assertTrue(Host.waitFor(() -> error.equals(SignInTest.message(ShadowDialog.getLatestDialog())), 20000));
            assertFalse(swipe.isRefreshing());
        } finally {
            Common.TOKEN_ACCESS = token;
            ServerRequest.token = token;
        }
    }
}
