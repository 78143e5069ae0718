package com.evtadex.fieldclimate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stub.Host;

@RunWith(RobolectricTestRunner.class)
public class GraphsTest {

    static String html(WebView web) {
        if (shadowOf(web).getLastLoadData() == null) return null;
        String d = shadowOf(web).getLastLoadData().data;
        return new String(Base64.decode(d, 0));
    }

    static String summary(String h) {
        if (h == null) return "null";
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[(\\d{13}),").matcher(h);
        long first = -1, last = -1; int n = 0;
        while (m.find()) { long t = Long.parseLong(m.group(1)); if (first < 0) first = t; last = t; n++; }
        return "n=" + n + " first=" + new java.util.Date(first) + " last=" + new java.util.Date(last) + " titles=" + h.split("\"title\"").length;
    }

    @Test
    public void explore() throws Exception {
        MainActivity main = Session.signIn(false);
        Host.idle(3000);
        BottomNavigationView nav = main.findViewById(R.id.weather_navigation);
        nav.setSelectedItemId(R.id.action_profiles);
        Host.waitFor(() -> main.findViewById(R.id.sensor_profile_list) != null
                && ((ListView) main.findViewById(R.id.sensor_profile_list)).getAdapter().getCount() > 0, 10000);
        ListView list = main.findViewById(R.id.sensor_profile_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity graphs = Host.followStartedActivity();
        WebView web = graphs.findViewById(R.id.flwebview);
        Host.waitFor(() -> html(web) != null, 10000);
        ShadowLog.stream = System.out;
        System.out.println("XX first " + summary(html(web)));
        graphs.findViewById(R.id.navigation_current).performClick();
        Host.idle(500);
        BottomSheetDialog days = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        System.out.println("XX days dialog " + days + " " + Host.texts(days.getWindow().getDecorView()));
        ListView dl = days.findViewById(R.id.days_list);
        dl.performItemClick(dl.getAdapter().getView(1, null, dl), 1, 1);
        Host.idle(4000);
        System.out.println("XX 48h " + summary(html(web)));
        graphs.findViewById(R.id.leftbutton).performClick();
        Host.idle(4000);
        System.out.println("XX left " + summary(html(web)));
        graphs.findViewById(R.id.rightbutton).performClick();
        Host.idle(4000);
        System.out.println("XX right " + summary(html(web)));
        graphs.findViewById(R.id.rightbutton).performClick();
        Host.idle(2000);
        System.out.println("XX right2 " + summary(html(web)));
        graphs.findViewById(R.id.nav_calender).performClick();
        Host.idle(500);
        BottomSheetDialog dates = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        System.out.println("XX dates dialog " + Host.texts(dates.getWindow().getDecorView()));
        com.squareup.timessquare.CalendarPickerView cal = dates.findViewById(R.id.calendar_view);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, -5);
        java.util.Date from = c.getTime();
        c.add(java.util.Calendar.DATE, 2);
        java.util.Date to = c.getTime();
        cal.selectDate(from);
        cal.selectDate(to);
        System.out.println("XX selected " + cal.getSelectedDates());
        dates.findViewById(R.id.btn_ok).performClick();
        Host.idle(4000);
        System.out.println("XX cal " + summary(html(web)));
    }
}
