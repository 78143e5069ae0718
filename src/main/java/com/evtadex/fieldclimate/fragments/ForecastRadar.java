/*
 * Shows a radar map for the selected station in a WebView, with a loading dialog over it while the
 * page loads. onCreateView first shows the dialog and forces landscape. It then finds the
 * station's coordinates and time offset in the shared station list and writes them into
 * placeholders in the bundled HTML asset before loading it. The dialog is dismissed when the page
 * finishes, when building the page throws a caught exception, or when the view is destroyed.
 */
package com.evtadex.fieldclimate.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.model.RadarStationModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class ForecastRadar extends Fragment {

    /**
     * Non-null only between startLoading building a dialog and stopLoading dismissing it, so the
     * next startLoading builds a fresh dialog.
     */
    public AlertDialog dialog = null;

    static AlertDialog.Builder dialogBuilder;

    public static boolean flag = false;

    View view;
    WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_forecast_radar, container, false);

        webView = view.findViewById(R.id.webview);

        // onCreateView runs on the UI thread, so this runs at once and the loader is showing
        // before the page starts loading.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ForecastRadar.this.startAnimation();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                // Posting defers the dismissal until the current WebView callback has returned.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        stopLoading();
                    }
                });
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);

        try {
            String selected = Common.SELECTED_STATION;
            List<RadarStationModel> temp = new ArrayList<>();
            // The loop reads a copy, so the shared list is not walked directly.
            temp.addAll(Common.radarStationModels);

            String latitude = "0.00";
            String longitude = "0.00";
            String timezone = "";
            String timezoneOffset = "";

            // The first station whose id equals the selected one wins; with no match the
            // coordinates stay "0.00" and both time zone strings stay empty.
            for (int i = 0; i < temp.size(); ++i) {
                RadarStationModel currentModel = temp.get(i);
                if (selected.equals(currentModel.getStationId())) {
                    latitude = currentModel.getLatitude();
                    longitude = currentModel.getLongitude();
                    timezone = currentModel.getTimeZone();
                    timezoneOffset = currentModel.getTimeZoneOffset();
                    currentModel.getMetaUnits();
                    break;
                }
            }

            if (timezone.contains("/") && !timezone.equals("") && !timezone.equals("null")) {
                String[] tokens = timezone.split("/");
                String region = tokens[0];
                String city = tokens[1];
            }

            String timeOffSetValue = "";
            // An empty or "null" offset falls back to 3600; otherwise the value is taken as
            // minutes and sent as seconds, e.g. "120" becomes "7200".
            if (timezoneOffset.equals("") || timezoneOffset.equals("null")) {
                // default offset of 1 hour
                timeOffSetValue = "3600";
            } else {
                int timezone_offset = Integer.parseInt(timezoneOffset);
                timeOffSetValue = String.valueOf(timezone_offset * 60);
            }

            String html_string;
            try (InputStream in = getActivity().getAssets().open("test.html")) {
                html_string = IOUtils.toString(in);
            }
            // The regex matches the literal "[a,b]", and the pair is written longitude first;
            // every "timeOffSetValue" token is replaced too.
            html_string = html_string.replaceAll("\\[a,b\\]", "[" + longitude + "," + latitude + "]").replaceAll("timeOffSetValue", timeOffSetValue);

            // The asset base URL lets relative references inside the page resolve against the
            // app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/test.html", html_string, "text/html", "UTF-8", null);

        } catch (NumberFormatException | IndexOutOfBoundsException | NullPointerException | IOException e) {
            // On a failure the loader is dismissed and the view is returned with nothing loaded.
            stopLoading();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The loader is dismissed before the view goes away.
        stopLoading();
        super.onDestroyView();
    }

    protected void startAnimation()
    {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        startLoading(getContext());
    }

    public void startLoading(Context context)
    {
        // A dialog is built only when none exists; later calls just show the existing one again.
        if (dialog == null)
        {
            dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View promptView = layoutInflaterAndroid.inflate(R.layout.loader, null);
            dialogBuilder.setView(promptView);

            dialog = dialogBuilder.create();
            dialogBuilder = null;
            // Touches outside the dialog do not cancel it, and the transparent background leaves
            // only the loader layout visible.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
        dialog.show();
    }

    public void stopLoading(){
        if (dialog == null)
            return;

        // The field is cleared only when the dialog was showing, so a dialog that exists but is
        // hidden is kept and reused.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

    }
}
