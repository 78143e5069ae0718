/*
 * Shows the 3-day or 7-day forecast for the selected station as Highcharts graphs in a WebView,
 * with a two-segment control that switches between the two. The choice is kept in the shared
 * statics Common.FORECAST_DAYS and Common.SELECTED_SENSOR, which requestCharts reads on a worker
 * thread. getGraphImage starts the loader and runs requestCharts and sendRequest on that thread.
 * The response is turned into a full HTML page by getJson, and startWebView loads it on the UI
 * thread. Every path stops the loader, and each UI change is posted back only while the fragment
 * still has an activity and is added.
 */
package com.evtadex.fieldclimate.fragments;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.adapter.SensorProfileViewAdapter;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.SensorRow;
import com.evtadex.fieldclimate.helper.ServerRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForecastDetails extends Fragment {

    private static final String TAG = "ForecastDetails";
    private SegmentedButtonGroup sbg;
    public List<SensorRow> forecastList;
    private ListView lv_forecast;
    private SensorProfileViewAdapter sensorProfileViewAdapter;
    public boolean flag = true;
    private WebView webView;
    private ProgressDialog dialog = null;
    private View rootView;
    /**
     * Selects the response shape getJson expects: true means a JSON object with a "chartsOptions"
     * array, false means a bare JSON array of chart options. requestCharts always sets it to true
     * before sending.
     */
    boolean isnormalgraph = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.forecast_details, container, false);

        webView = (WebView) rootView.findViewById(R.id.webview_forecast);
        sbg = (SegmentedButtonGroup) rootView.findViewById(R.id.sbg_forecast);
        // Selects the model that matches the position chosen below, so FORECAST_DAYS and
        // SELECTED_SENSOR agree.
        Common.SELECTED_SENSOR = Common.FORECAST_DAYS == 3 ? "general3" : "general7";
        // Any FORECAST_DAYS value other than 3 selects segment 1, which matches the "general7"
        // model chosen above.
        if (Common.FORECAST_DAYS == 3) {
            sbg.setPosition(0);
        } else {
            sbg.setPosition(1);
        }
        initializeWebView();

        // Blanks the previous chart so it isn't shown while the new request is still running.
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
        getGraphImage();
        // Each segment writes both statics before calling getGraphImage, because the worker thread
        // reads them when it builds the request. Positions other than 0 and 1 change nothing.
        sbg.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position) {
                sbg.setPosition(position);
                if (position == 0) {
                    Common.SELECTED_SENSOR = "general3";
                    Common.FORECAST_DAYS = 3;
                    initializeWebView();
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                    }
                    getGraphImage();
                } else if (position == 1) {
                    Common.SELECTED_SENSOR = "general7";
                    Common.FORECAST_DAYS = 7;
                    initializeWebView();
                    if (webView != null) {
                        webView.loadUrl("about:blank");
                    }
                    getGraphImage();
                }
            }
        });
        return rootView;

    }

    /**
     * Runs the blocking network call on a new thread, since Android forbids network access on the
     * main thread. The loader is posted to the UI thread first, so it shows while the request
     * runs.
     */
    protected void getGraphImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    });
                }
                // Runs on the worker thread even when the fragment is detached; sendRequest then
                // skips its UI updates.
                requestCharts();
            }
        }).start();
    }

    /**
     * Builds the request from the shared statics. For station "ABC" with sensor "general3", the
     * path is "fc/ABC/raw" and the body is {"name":"general3"}.
     */
    protected void requestCharts() {

        Date date = Calendar.getInstance().getTime();
        long epoch = getUnixTimeToTime(date);

        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initializeWebView();
                    webView.setVisibility(View.VISIBLE);
                }
            });
        }

        String end = Common.SELECTED_STATION;
        String params_name = "{\"name\":\"" + Common.SELECTED_SENSOR + "\"}";
        String url = "fc/" + end + "/raw";
        long start_date = date.getTime();
        long unix_seconds = start_date / 1000;
        int forecast_days = Common.FORECAST_DAYS;
        // Must be set before sendRequest, because getJson chooses its parser from this flag.
        isnormalgraph = true;
        sendRequest(params_name, url);
    }

    /**
     * Blocks until the POST completes, so it must run off the UI thread. There are four outcomes:
     * HTTP 200 with an empty body shows "Unknown Error"; HTTP 200 where getJson returns "" also
     * shows "Unknown Error"; HTTP 200 with a built page loads it; any other status shows
     * no_data_found.
     */
    public void sendRequest(String params_name, String url) {

        ServerRequest request = new ServerRequest(getContext(), Common.URL_API, url,
                Common.TOKEN_ACCESS);

        request.makePostRequest(params_name);
        final int responseCode = request.getResponseCode();
        String response;
        if (responseCode == HttpURLConnection.HTTP_OK) {
            response = request.getResponseContent();
            if (TextUtils.equals(response, "")) {
                // The conditional operator binds loosest, so this reads as: false with no
                // activity, otherwise isAdded().
                if (getActivity() == null ? false : true & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopAnimation();
                            Common.showMessage(" Unknown Error", getActivity());
                        }
                    });
                }
            } else {
                // getJson returns "" on any parse or asset failure, which the next check reports
                // as an unknown error.
                final String json = getJson(response);

                if (TextUtils.isEmpty(json)) {
                    if (getActivity() != null && isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopAnimation();
                                Common.showMessage(" Unknown Error", getActivity());
                            }
                        });
                    }
                } else if (getActivity() == null ? false : true & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // startWebView touches the WebView, so it runs inside this UI-thread
                            // runnable.
                            initializeWebView();
                            File f = new File(getContext().getFilesDir(), "graph.html");
                            startWebView("file://" + f.getAbsolutePath(), json);
                        }
                    });
                }
            }
        } else {
            if (getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation();
                        Common.showMessage(getString(R.string.no_data_found), getActivity());
                    }
                });
            }
            if (TextUtils.isEmpty(request.getErrorContent())) {
                if (getActivity() == null ? false : true & isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }
        }
    }

    /**
     * Wraps the server's chart options in the asset template_graph.html and returns the finished
     * page, or "" if anything throws. Each chart becomes a div "chart_i" plus a jQuery-ready call
     * that passes the i-th option object to highcharts().
     */
    protected String getJson(String response) {
        String json = "";

        try {
            JSONObject root = null;

            if (isnormalgraph) {
                root = new JSONObject(response);
                InputStream input = getContext().getAssets()
                        .open("template_graph.html");
                BufferedReader r = new BufferedReader(new InputStreamReader(input));
                StringBuilder template = new StringBuilder();
                String line;
                String charts = "<div id=\"container\">";

                JSONArray array1;
                try {
                    // A missing "chartsOptions" key throws JSONException, so the method returns
                    // "". The finally block still closes the reader.
                    array1 = root.getJSONArray("chartsOptions");
                    // Lines are joined with no line breaks, so the template must not depend on
                    // newlines.
                    while ((line = r.readLine()) != null) {
                        template.append(line);
                    }
                } finally {
                    r.close();
                }
                // With two option objects this adds chart_0 and chart_1 divs, then two calls of
                // the form $('#chart_i').highcharts({...}) inside one $(function(){...}).
                for (int i = 0; i < array1.length(); i++) {
                    charts = charts + "<div id=\"chart_" + i + "\"></div><br>";
                }
                charts = charts + "</div>";
                charts = charts + "<script>$(function () {";
                for (int i = 0; i < array1.length(); i++) {
                    charts = charts + "$('#chart_" + i + "').highcharts("
                            + array1.get(i).toString() + ");";
                }
                charts = charts + "});</script>";
                json = template.toString();
                // The template must contain the literal "$tableBody". String.replace is not a
                // regex, so the "$" needs no escaping.
                json = json.replace("$tableBody", charts);
            } else {
                // Used when isnormalgraph is false: the response is a top-level array of option
                // objects, and the page is built the same way.
                JSONArray array1 = new JSONArray(response);

                InputStream input = getContext().getAssets()
                        .open("template_graph.html");
                BufferedReader r = new BufferedReader(new InputStreamReader(input));
                StringBuilder template = new StringBuilder();
                String line;
                String charts = "<div id=\"container\">";

                try {
                    while ((line = r.readLine()) != null) {
                        template.append(line);
                    }
                } finally {
                    r.close();
                }
                for (int i = 0; i < array1.length(); i++) {
                    charts = charts + "<div id=\"chart_" + i + "\"></div><br>";
                }
                charts = charts + "</div>";
                charts = charts + "<script>$(function () {";
                for (int i = 0; i < array1.length(); i++) {
                    charts = charts + "$('#chart_" + i + "').highcharts("
                            + array1.get(i).toString() + ");";
                }
                charts = charts + "});</script>";
                json = template.toString();
                json = json.replace("$tableBody", charts);
            }

        } catch (Exception e) {
            // json is assigned only after the page is fully built, so any failure returns "".
            Log.e(Common.TAG, "Failed to build chart page", e);
        }
        return json;
    }


    /**
     * Configures the WebView and loads the HTML in data. Called on the UI thread from sendRequest.
     */
    protected void startWebView(String urlstring, String data) {
        webView.setWebViewClient(new WebViewClient() {

            boolean isPageLoadingFinished = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps links that are followed inside the chart page in this WebView.
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    Log.d(Common.TAG, "progress changed to " + "finished");
                } catch (final Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onLoadResource(WebView view, String url) {


            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, final int progress) {
                Log.i(Common.TAG, "progress changed to "
                        + progress);

            }

        });

        // JavaScript must be on, or the jQuery and Highcharts calls in the page never run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDisplayZoomControls(true);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        // Base64 keeps characters such as '#' and '%' in the chart JSON from being read as URL
        // syntax by loadData.
        String encodedData = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
        webView.loadData(encodedData, "text/html; charset=UTF-8", "base64");

        Log.d("progress", "  " + webView.getProgress());

        // Stops the loader once loading is requested, without waiting for onPageFinished.
        if (getActivity() == null ? false : true & isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    stopAnimation();
                }
            });
        }

    }

    /**
     * Locks the current orientation while loading, so a rotation does not recreate the activity
     * mid-request; stopAnimation unlocks it. Needs a live activity and must run on the UI thread.
     */
    protected void startAnimation() {
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        AlertClass.startLoading(getContext());
    }

    /**
     * Returns seconds one day past a reference time. If date is today, the reference is now: for
     * now = 1,000,000 s, the result is 1,086,400. Otherwise the reference is 23:59:59 UTC on
     * date's day, so the result falls at 23:59:59 UTC on the following day.
     */
    protected long getUnixTimeToTime(Date date) {
        Calendar calendar = Calendar.getInstance();

        // Only the day of month is compared, so any date whose day matches today's takes this
        // branch, whatever its month.
        if (Calendar.getInstance().getTime().getDate() == date.getDate()) {
            calendar.setTime(new Date());
        } else {

            // end of the given day in UTC
            calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(date);

            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 0);
        }

        return calendar.getTimeInMillis() / 1000 + 86400;
    }

    /**
     * Dismisses the loader in every case, but restores sensor-driven rotation only while an
     * activity is attached.
     */
    protected void stopAnimation() {
        AlertClass.stopLoading();
        if (getActivity() != null & isAdded()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Falls back to R.id.flwebview only when no WebView has been found yet. Once webView is set,
     * later calls do nothing.
     */
    protected void initializeWebView() {
        if (rootView != null && webView == null) {
            webView = (WebView) rootView.findViewById(R.id.flwebview);
        }
    }
}
