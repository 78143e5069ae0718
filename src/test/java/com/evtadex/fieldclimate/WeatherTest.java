package com.evtadex.fieldclimate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;

import stub.Host;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class WeatherTest {

    static String charts(View card) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.lineChart, R.id.lineChart2, R.id.barChart, R.id.hourlyLineChart, R.id.hourlyLineChart2, R.id.hourlyBarChart}) {
            View v = card.findViewById(id);
            if (v == null || !v.isShown()) continue;
            Object d = v instanceof LineChart ? ((LineChart) v).getData() : ((BarChart) v).getData();
            sb.append(v.getResources().getResourceEntryName(id)).append("=")
                    .append(d == null ? "null" : ((com.github.mikephil.charting.data.ChartData<?>) d).getEntryCount()).append(" ");
        }
        return sb.toString();
    }

    static android.widget.ListView findList(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.ListView l = findList(g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void explore2() throws Exception {
        MainActivity main = Session.signIn(false);
        Host.idle(5000);
        ShadowLog.stream = System.out;
        RecyclerView rv = main.findViewById(R.id.rvDetails);
        com.evtadex.fieldclimate.adapter.SensorRecyclerViewAdapter ad = (com.evtadex.fieldclimate.adapter.SensorRecyclerViewAdapter) rv.getAdapter();
        new com.evtadex.fieldclimate.helper.WeatherSimpleItemTouchHelperCallback(ad).onMove(rv, rv.findViewHolderForAdapterPosition(2), rv.findViewHolderForAdapterPosition(3));
        Host.idle(1000);
        System.out.println("XX moved " + Host.texts(rv));
        System.out.println("XX seq " + MainActivity.sensorSequence);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout sw = main.findViewById(R.id.swipe_container);
        java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(sw)).onRefresh();
        Host.idle(6000);
        RecyclerView rv2 = main.findViewById(R.id.rvDetails);
        System.out.println("XX refreshed " + (rv2 != rv) + " " + Host.texts(rv2));
        System.out.println("XX seq " + MainActivity.sensorSequence);
    }

    @Test
    public void explore1() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity main = Session.signIn(false);
        Host.idle(5000);
        ShadowLog.stream = System.out;
        RecyclerView rv = main.findViewById(R.id.rvDetails);
        View air = rv.getChildAt(2);
        System.out.println("XX air " + Host.texts(air) + " " + charts(air));
        air.findViewById(R.id.radioBtn_days).performClick();
        System.out.println("XX air days " + Host.texts(air) + " " + charts(air));
        air.findViewById(R.id.radioBtn_raw).performClick();
        System.out.println("XX air raw " + Host.texts(air) + " " + charts(air));
        air.findViewById(R.id.radioBtn_hour).performClick();
        System.out.println("XX air hour " + Host.texts(air) + " " + charts(air));
        View rh = rv.getChildAt(3);
        rh.findViewById(R.id.radioBtn_days).performClick();
        System.out.println("XX rh days " + Host.texts(rh) + " " + charts(rh));
        View rain = rv.getChildAt(1);
        System.out.println("XX rain " + Host.texts(rain) + " " + charts(rain));
        rain.findViewById(R.id.rb_days).performClick();
        System.out.println("XX rain days " + Host.texts(rain) + " " + charts(rain));
        rain.findViewById(R.id.rb_raw).performClick();
        System.out.println("XX rain raw " + Host.texts(rain) + " " + charts(rain));
        rain.findViewById(R.id.rb_rainsum).performClick();
        System.out.println("XX rain sum " + Host.texts(rain));
        rain.findViewById(R.id.btnCalculate).performClick();
        Host.idle(4000);
        System.out.println("XX rain sum after " + Host.texts(rain));
        air.findViewById(R.id.more).performClick();
        Host.idle(500);
        android.widget.PopupWindow pw = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("XX popup " + pw + " " + (pw == null ? "" : Host.texts(pw.getContentView())));
        android.widget.ListView lv = findList(pw.getContentView());
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Host.idle(1000);
        Activity again = Host.followStartedActivity();
        System.out.println("XX after add " + again);
        com.evtadex.fieldclimate.stationListDatabase.StationListRepository repo = new com.evtadex.fieldclimate.stationListDatabase.StationListRepository(main);
        for (com.evtadex.fieldclimate.stationListDatabase.SummaryListModel m : repo.getAllSummaryCardDataByUserId("demo")) System.out.println("XX row " + m.getStationName() + " " + m.getSensorName() + " " + m.getSensorId() + " " + m.getScope() + " " + m.getSensorStatus());
        Host.idle(5000);
        System.out.println("XX again texts " + Host.texts(again.getWindow().getDecorView()));
        View summary = rv.getChildAt(0);
        summary.findViewById(R.id.iv_summary_opts).performClick();
        Activity sc = Host.followStartedActivity();
        Host.idle(1000);
        System.out.println("XX summary list " + sc + " " + Host.texts(sc.getWindow().getDecorView()));
    }
}
