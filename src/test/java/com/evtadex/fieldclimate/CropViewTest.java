/*
 * Opens the crop-view screen from a signed-in MainActivity's navigation drawer and checks the
 * photo grid, its count and its thumbnails. It then taps a photo and follows the started
 * CropViewImageGallery. The time helper parses the gallery's toolbar title into epoch
 * milliseconds, so photo ages and spacing can be checked as numbers. Last, the drawer is switched
 * to the iScout item and the test waits for that screen's trap photos.
 */
package com.evtadex.fieldclimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

import stub.Host;

/** The crop-view and iScout jobs, from the start, on the stand-in's camera and trap stations. */
@RunWith(RobolectricTestRunner.class)
public class CropViewTest {

    /**
     * Reads the gallery's toolbar title, which must be in the form yyyy-MM-dd HH:mm:ss, and parses
     * it in the default time zone into epoch milliseconds; a title in any other form makes parse
     * throw and fails the test.
     */
    static long time(Activity gallery) throws Exception {
        String shown = ((TextView) gallery.findViewById(R.id.toolbar_title)).getText().toString();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shown).getTime();
    }

    @Test
    public void lastPhotosOfTheCameraStation() throws Exception {
        MainActivity main = Session.signIn(false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_crop, 0);
        assertTrue(Host.waitFor(() -> main.findViewById(R.id.recyclerView) != null, 10000));
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // More than three attached children shows that the adapter has bound real rows, not just
        // that it has been set; the wait allows up to 30 s.
        assertTrue("the last photos load", Host.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 3, 30000));
        assertEquals(25, grid.getAdapter().getItemCount());
        assertEquals("Vineyard camera", ((Button) main.findViewById(R.id.button)).getText().toString());
        ImageView thumb = grid.getChildAt(2).findViewById(R.id.cropsImage);
        assertTrue("thumbnails come from the service", Host.waitFor(() -> thumb.getDrawable() != null, 30000));

        grid.getChildAt(2).performClick();
        // The clicked grid position, 2, should carry over to the gallery pager's current item, as
        // the next check asserts.
        Activity gallery = Host.followStartedActivity();
        assertTrue(gallery instanceof CropViewImageGallery);
        ViewPager pager = gallery.findViewById(R.id.cropsViewPager);
        assertEquals(2, pager.getCurrentItem());
        long third = time(gallery);
        long age = System.currentTimeMillis() - third;
        // 12 * 3600000 ms is 12 hours; photos are 6 hours apart (see the next check), so this
        // 6-hour-wide window pins which photo is third.
        assertTrue("the third photo is 12 to 18 hours old: " + age, age >= 12 * 3600000L && age < 18 * 3600000L);

        pager.setCurrentItem(3);
        // Gives the page change 100 ms to update the toolbar title before it is read again.
        Host.idle(100);
        assertEquals("the next photo is the one taken before", third - 6 * 3600000L, time(gallery));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_iScout, 0);
        // The button and the grid are looked up afresh on each poll, so views replaced by the
        // screen switch are not held stale.
        assertTrue("iScout shows the trap's photos", Host.waitFor(() -> "Orchard trap".contentEquals(((Button) main.findViewById(R.id.button)).getText())
                && main.findViewById(R.id.recyclerView) instanceof RecyclerView
                && ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() > 3, 30000));
    }
}
