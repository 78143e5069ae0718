/*
 * Shows a forecast chart image for the current station, as either an agro meteogram or a 14-day
 * meteogram. A segmented button, the station list fragment's callback and a sticky MessageEvent
 * all lead to requestCharts. requestCharts builds a request path from urlPart and Common.STATION
 * and starts an HTTPRequestManager that expects a string response. The ForecastSuccessEvent
 * handler turns that response into an image URL, which Picasso loads into the zoomable view.
 * Handlers receive events only between onResume, which registers with the default EventBus, and
 * onPause, which unregisters.
 */
package com.evtadex.fieldclimate;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.evtadex.fieldclimate.Utils.Utils;
import com.evtadex.fieldclimate.api.events.ForecastErrorEvent;
import com.evtadex.fieldclimate.api.events.ForecastSuccessEvent;
import com.evtadex.fieldclimate.api.events.HTTPRequestManager;
import com.evtadex.fieldclimate.api.events.MessageEvent;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.StationsFragment;
import com.evtadex.fieldclimate.helper.StationRow;
import com.evtadex.fieldclimate.helper.TouchImageView;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Forecast extends AppCompatActivity implements StationsFragment.OnStationsFragmentInteractionListener {

    SegmentedButtonGroup segmentedButtonGroup;
    FrameLayout flStations;
    /**
     * Request path ending in /meteogram_agro or /meteogram_14day; its ending records which chart
     * was chosen, so that chart is kept when the station changes.
     */
    private String urlPart;
    TouchImageView imageView;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast);
        ButterKnife.bind(this);
        segmentedButtonGroup = (SegmentedButtonGroup) findViewById(R.id.sbgSegmentOptions);
        flStations = findViewById(R.id.flStations);
        imageView = (TouchImageView) findViewById(R.id.tiv_forecast);
        context = this;
        initializeControlButtons();
        // On recreation the fragment manager restores the station fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment();
        }
    }

    private void addFragment() {
        StationsFragment stationsFragment = StationsFragment.newInstance(false, true);
        getSupportFragmentManager().beginTransaction()
                .add(flStations.getId(), stationsFragment)
                .addToBackStack(null)
                .commit();

    }

    private void initializeControlButtons() {
        // Position 2 starts highlighted, matching the agro chart that getForecastChart falls back
        // to.
        segmentedButtonGroup.setPosition(2);
        segmentedButtonGroup.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position) {
                segmentedButtonGroup.setPosition(position);
                switch (position) {
                    case 0:
                        Toast.makeText(getApplicationContext(), "No graph available", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(getApplicationContext(), "No graph available", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        meteoAgroForecast(null);
                        break;
                    case 3:
                        fourteenDaysForecast(null);
                        break;

                }
            }
        });
    }

    private void getForecastChart() {
        // Only the chart type is taken from urlPart, and the station is read again. With urlPart
        // forecast/A/meteogram_14day and Common.STATION now B, the path becomes
        // forecast/B/meteogram_14day. With urlPart null, as when a station is picked before any
        // button, it becomes the agro chart.
        if (TextUtils.isEmpty(urlPart) || !urlPart.endsWith("/meteogram_14day")) {
            urlPart = "forecast/" + Common.STATION + "/meteogram_agro";
        } else {
            urlPart = "forecast/" + Common.STATION + "/meteogram_14day";
        }
        HTTPRequestManager requestManager = new HTTPRequestManager<>(this, urlPart, ForecastSuccessEvent.class, ForecastErrorEvent.class, false);
        requestManager.setReturnType(HTTPRequestManager.ReturnType.TYPE_STRING);
        requestManager.execute();
    }


    @Subscribe
    public void onEvent(ForecastSuccessEvent event) {
        String succes = event.getResponse();
        // An empty response leaves the previous chart in place. Otherwise brackets, backslashes
        // and quotes are stripped, so a response like ["a\/b.png"] becomes a/b.png.
        if (succes.compareTo("") != 0) {
            String imageUrl = succes.replace("[", "").replace("]", "").replace("\\", "").replace("\"", "");
            if (!TextUtils.isEmpty(imageUrl)) {
                displayChart(imageUrl);
            }
        }
    }

    @Subscribe
    public void onEvent(ForecastErrorEvent event) {
        Toast.makeText(this, "No graph found.", Toast.LENGTH_LONG).show();
    }

    private void requestCharts() {
        getForecastChart();
    }

    private void displayChart(final String url) {
        Picasso.get().load(url).into(imageView);
    }

    public void showMenu(View view) {
        Utils.launchActivity(context, MainActivity.class, null);
    }

    public void meteoAgroForecast(View view) {
        imageView.setVisibility(View.VISIBLE);
        urlPart = "forecast/" + Common.STATION + "/meteogram_agro";
        requestCharts();
    }

    public void fourteenDaysForecast(View view) {
        imageView.setVisibility(View.VISIBLE);
        urlPart = "forecast/" + Common.STATION + "/meteogram_14day";
        requestCharts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // removeAllStickyEvents clears sticky events of every type on the default bus, so a
        // MessageEvent already delivered is not delivered again when the next onResume registers.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onFragmentInteraction(StationRow sr) {
        requestCharts();
    }

    /**
     * Because the subscription is sticky, a MessageEvent posted while this activity is
     * unregistered is delivered when onResume registers. BACKGROUND mode runs the request off the
     * main thread when the event is posted from it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MessageEvent event) {
        requestCharts();
    }
}
