/*
 * Shows the latest camera photos of the selected station in a three-column grid. Each fetch runs
 * on a worker thread because getCropViewData blocks on the network. That thread posts
 * startAnimation to the UI thread, runs the GET, stores the parsed photos in data, and then posts
 * stopAnimation and getCurrentData, which attaches a fresh adapter. Fetches start from
 * onCreateView, from onConfigurationChanged, and from onResume while data is still null. The
 * activity field, set in onCreateView, is how every worker thread gets back to the UI thread.
 */
package com.evtadex.fieldclimate.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.adapter.CropViewRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.AlertClass;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.helper.CropViewPOJO;
import com.evtadex.fieldclimate.helper.ServerRequest;
import com.evtadex.fieldclimate.model.RecyclerViewClickListener;

import java.util.ArrayList;

/**
 * The two click callbacks have empty bodies, so tapping a grid item does nothing here.
 */
public class CropViewFragment extends Fragment implements RecyclerViewClickListener {
    /**
     * Written on a worker thread by getCropViewData and read on the UI thread; it stays null until
     * the first successful fetch.
     */
    public CropViewPOJO[] data;
    public ArrayList<String> imgUrls;
    RecyclerView recyclerView;
    CropViewRecyclerViewAdapter pgrmAdapter = null;
    private String title;
    private View view = null;
    /**
     * Used by worker threads to post to the UI thread and to change the requested orientation, so
     * it must be set before any fetch starts.
     */
    private android.app.Activity activity;

    private Context context = null;
    private ProgressDialog dialog = null;

    public CropViewFragment() {
    }


    /**
     * The title is applied to the host activity in onCreateView, where the stored context is also
     * replaced by getContext().
     */
    public CropViewFragment(String Title, Context context) {
        this.title = Title;
        this.context = context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The orientation is locked to the new one, but the posted startAnimation sets it back
            // to sensor-driven once it runs.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    });
                    getCropViewData();
                }
            }).start();

        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startAnimation();
                        }
                    });
                    getCropViewData();
                }
            }).start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no host activity, the context is cast to Activity as a fallback, so that context
        // must itself be an Activity.
        context = getContext();
        if (getActivity() != null)
            activity = getActivity();
        if (activity == null)
            activity = (android.app.Activity) context;


        // The title is null when the fragment was built with the no-argument constructor.
        getActivity().setTitle(title);
        view = inflater.inflate(R.layout.fragment_cropview, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Both known orientations get the same three-column grid; any other orientation value
        // leaves the list with no layout manager.
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // In landscape
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        }
        imgUrls = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startAnimation();
                    }
                });
                getCropViewData();
            }
        }).start();


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If data is still null here, this fetch runs without startAnimation, but a successful
        // fetch still calls stopAnimation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // With data already present a new adapter is built but never attached, so the list keeps
        // its current adapter; without data this fetch runs on a worker thread.
        if (data != null) {
            pgrmAdapter = new CropViewRecyclerViewAdapter(getContext(), data);
            pgrmAdapter.notifyDataSetChanged();
        }else
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getCropViewData();
                }
            }).start();
    }

    protected void showMessage(final String message) {
    }


    /**
     * Blocking, so it must run off the UI thread; it requests the last 25 photos of
     * Common.SELECTED_STATION. Only a 200 response with a non-null body updates data and rebuilds
     * the grid. Any other code goes to showMessage, which is empty here, and leaves the loading
     * indicator running.
     */
    protected void getCropViewData() {
        String url = "camera/" + Common.SELECTED_STATION + "/photos/last/25";
        ServerRequest request = new ServerRequest(context, Common.URL_API, url, Common.TOKEN_ACCESS);

        request.makeGetRequest();
        if (request.getResponseCode() == 200) {

            String responseContent = request.getResponseContent();

            if (responseContent != null) {
                // Gson expects a top-level JSON array here; a malformed body throws
                // JsonSyntaxException out of this method.
                data = new GsonBuilder().create().fromJson(responseContent, CropViewPOJO[].class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopAnimation();
                        getCurrentData();
                    }
                });

            }
        } else {
            showMessage(request.getErrorContent());
        }
    }

    /**
     * Touches the RecyclerView, so it must run on the UI thread; each call replaces the adapter
     * with one built from the current data.
     */
    protected void getCurrentData() {
        pgrmAdapter = new CropViewRecyclerViewAdapter(context, data);
        recyclerView.setAdapter(pgrmAdapter);
        pgrmAdapter.notifyDataSetChanged();
    }

    public void startAnimation() {
        // Returns early when no activity was resolved; stopAnimation has no such check.
        if (activity == null)
            return;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        AlertClass.startLoading(context);
    }
    public void stopAnimation() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        AlertClass.stopLoading();
    }


    @Override
    public void recyclerViewListClicked(View v, int position) {

    }

    @Override
    public void onClick(View view, int position) {

    }
}
