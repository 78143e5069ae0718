package com.evtadex.fieldclimate;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

import stub.Host;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    static MapView mapView(View v) {
        if (v instanceof MapView) return (MapView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MapView m = mapView(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Session.signIn(false);
        Host.idle(2000);
        ShadowLog.stream = System.out;
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.nav_map, 0);
        Host.idle(8000);
        MapView map = mapView(main.getWindow().getDecorView());
        System.out.println("XX map " + map);
        for (int i = 0; map != null && i < map.getChildCount(); i++) {
            View c = map.getChildAt(i);
            if (c.getTag() instanceof Marker) {
                Marker m = (Marker) c.getTag();
                System.out.println("XX marker " + m.getTitle() + " / " + m.getSnippet() + " " + m.getPosition().latitude + "," + m.getPosition().longitude);
            }
        }
        System.out.println("XX texts " + Host.texts(main.getWindow().getDecorView()));
        Host.savePng(main, new File("/tmp/j15/map.png"));
    }
}
