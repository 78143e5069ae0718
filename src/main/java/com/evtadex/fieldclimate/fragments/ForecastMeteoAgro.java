/*
 * Shows one server-rendered forecast chart image, chosen by the "params_name" argument, in a
 * zoomable image view. onCreateView captures the activity and context, starts the loader and hands
 * requestCharts to a worker thread. That thread posts the chart request, pulls the image URL out
 * of the reply, downloads and decodes the bitmap, and posts it to the view. When there is no URL,
 * a non-200 status or an exception, the loader stops and the no-data frame is shown. graphBitmap
 * is written on the worker thread and read in the UI runnable.
 */
package com.evtadex.fieldclimate.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.interfaces.DraweeController;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.helper.ZoomableImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ForecastMeteoAgro extends Fragment {

    ZoomableImageView imageView;
    public TextView errorMsg;
    private Activity activity;
    public Context context;
    private String content;
    public Bitmap graphBitmap;
    private String paramsName;
    private FrameLayout nodataMsg;
    DraweeController controller;
    private ProgressDialog dialog;
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the instance across configuration changes, so the fields captured here outlive a
        // rotation.
        setRetainInstance(true);
        activity = getActivity();
        // Requires an arguments Bundle; without one this throws. ForecastMain always supplies
        // "params_name".
        paramsName = getArguments().getString("params_name");
        setHasOptionsMenu(true);
        // Initialize views
        rootView = inflater.inflate(R.layout.cropspagersingle, container, false);
        // Must be set before startAnimation, which returns early while context is null.
        context = getContext();
        startAnimation("");
        imageView = rootView.findViewById(R.id.cropspagersingle);
        errorMsg = rootView.findViewById(R.id.noDataMsg);
        nodataMsg = rootView.findViewById(R.id.fl_no_data);

        new Thread(new Runnable() {
            @Override
            public void run() {
                requestCharts();
            }
        }).start();
        return rootView;
    }

    /**
     * Fetches the chart image URL and decodes the bitmap, both on the background thread. Any
     * exception stops the loader and shows the no-data message. It always returns the unset controller
     * field.
     */
    protected DraweeController requestCharts() {

        try {
            String end = Common.SELECTED_STATION;
            String url = "chart/image/" + end + "/hourly";
            String data = "{\"name\" : \"" + paramsName + "\"}";

            ServerRequest request = new ServerRequest(context, Common.URL_API, url, Common.TOKEN_ACCESS);
            request.makePostRequest(data);
            int responseCode = request.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                content = request.getResponseContent();
                // A null body throws here, and the outer catch shows the no-data message.
                if (content.compareTo("") != 0) {
                    // the response is a JSON array holding the image URL
                    content = content.replace("[", "").replace("]", "");
                    content = content.replace("\\", "").replace("\"", "");
                    if (!TextUtils.isEmpty(content)) {
                        // The cast assumes getContent returns a stream. Any other type raises
                        // ClassCastException, which the outer catch turns into the no-data
                        // message.
                        InputStream stream = (InputStream) fetchImage(content);
                        try {
                            // decodeStream returns null for undecodable data. The UI runnable then
                            // only stops the loader and shows neither an image nor a message.
                            graphBitmap = BitmapFactory.decodeStream(stream);
                        } finally {
                            if (stream != null) {
                                stream.close();
                            }
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopAnimation();
                                if (graphBitmap != null && imageView != null) {
                                    imageView.setImageBitmap(graphBitmap);
                                }
                            }
                        });
                    } else {
                        stopAnimation();
                        showNoDataMessage("");
                    }
                } else {
                    stopAnimation();
                    showNoDataMessage("");
                }
            } else {
                stopAnimation();
                showNoDataMessage(request.getErrorContent());
            }
        } catch (Exception e) {
            stopAnimation();
            showNoDataMessage("");
        }
        return controller;
    }

    /**
     * Posts to the UI thread, so it can be called from the worker thread. The text is "ForeCast
     * Basic", the no_data_found string, a newline, then ErrorCode, so an empty code leaves a
     * trailing newline.
     */
    public void showNoDataMessage(final String ErrorCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nodataMsg.setVisibility(View.VISIBLE);
                String message = "ForeCast Basic"+" " + getString(R.string.no_data_found) + "\n" + ErrorCode ;
                errorMsg.setText(message);
            }
        });
    }

    protected void showMessage(String message, Activity activity, boolean tag_json_detailed) {
        // Null, empty or the literal text "null" fall back to "Graph not found.".
        if ( message == null || TextUtils.isEmpty( message ) || TextUtils.equals(message, "null")) {
            message = "Graph not found.";
        }
        if (context == null) {
            return;
        }

        final String msg = message;
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(msg, ForecastMeteoAgro.this.activity, false);
            }
        });
    }

    /**
     * Does nothing until context has been captured. Otherwise it locks the current orientation and
     * shows the shared loader.
     */
    protected void startAnimation(String message) {
        if (context == null) {
            return;
        }

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }else{
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        AlertClass.startLoading(getContext());
    }

    /**
     * Unlocks rotation back to the sensor. Uses the captured activity, so it needs onCreateView to
     * have run first.
     */
    protected void stopAnimation() {
        AlertClass.stopLoading();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * Opens the absolute URL given in path. A relative or malformed path throws
     * MalformedURLException, a subclass of IOException.
     */
    public Object fetchImage( String path ) throws IOException {
        URL url;
        url = new URL( path );
        return (url).getContent();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Drops the decoded bitmap and sets the shared static Common.SET_FORECAST_TAB_ACTIVE.
     */
    protected void reset() {
        graphBitmap = null;
        Common.SET_FORECAST_TAB_ACTIVE = true;
    }
}
