/*
 * Hosts the forecast screens behind a bottom navigation bar and swaps the chosen one into
 * R.id.content_frame1. The last tab picked is kept in the static
 * MainActivity.forecastBottomNavPosition, so a recreated view reopens the same tab. onCreateView
 * restores that tab, and onNavigationItemSelected records each new choice before
 * displaySelectedScreen replaces the fragment.
 */
package com.evtadex.fieldclimate.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evtadex.fieldclimate.Graphs;
import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.model.Licenses;

public class ForecastMain extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener{
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize views
        rootView = inflater.inflate(R.layout.forecast_main, container, false);

        //BOTTOM TABS
        BottomNavigationView navigation = rootView.findViewById(R.id.navigation);
        // The listener must be registered before setSelectedItemId below, because positions 1–4
        // rely on that call reaching onNavigationItemSelected to show their fragment.
        navigation.setOnNavigationItemSelectedListener(this);
        // Position 0 calls displaySelectedScreen directly rather than through the bar. A value
        // outside 0–4 leaves the content frame empty.
        if(MainActivity.forecastBottomNavPosition == 0){
            displaySelectedScreen(R.id.forecast_basic);
        }else if (MainActivity.forecastBottomNavPosition == 1){
            navigation.setSelectedItemId(R.id.forecast_details);
        }else if (MainActivity.forecastBottomNavPosition == 2){
            navigation.setSelectedItemId(R.id.forecast_14);
        }else if (MainActivity.forecastBottomNavPosition == 3){
            navigation.setSelectedItemId(R.id.forecast_meteo);
        }else if (MainActivity.forecastBottomNavPosition == 4){
            navigation.setSelectedItemId(R.id.forecast_radar);
        }

        return rootView;
    }

    //Forecast Main
    private void displaySelectedScreen(int itemId) {
        //creating fragment object

        Fragment fragment = null;

        //initializing the fragment object which is selected
        Bundle bundle=new Bundle();
        // Each call builds a new fragment instance. Both meteogram tabs and the radar tab pass
        // their chart name in the "params_name" argument, and ForecastMeteoAgro reads it in
        // onCreateView.
        switch (itemId) {
            case R.id.forecast_basic:
                fragment = new Forecastbasic();
                break;
            case R.id.forecast_details:
                fragment = new ForecastDetails();
                break;
            case R.id.forecast_14:
                fragment = new ForecastMeteoAgro();
                bundle.putString("params_name","meteogram_14day");
                fragment.setArguments(bundle);
                break;
            case R.id.forecast_meteo:
                fragment = new ForecastMeteoAgro();
                bundle.putString("params_name","meteogram_agro");
                fragment.setArguments(bundle);
                break;
            case R.id.forecast_radar:
                fragment = new ForecastRadar();
                bundle.putString("params_name","meteogram_agro");
                fragment.setArguments(bundle);
            break;
        }

        //replacing the fragment
        if (fragment != null) {
            // Uses the activity's fragment manager. Every switch is added to the back stack, so
            // Back steps through earlier tabs.
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame1, fragment);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.forecast_basic) {
            MainActivity.forecastBottomNavPosition = 0;
            displaySelectedScreen(R.id.forecast_basic);
        } else if (id == R.id.forecast_details) {
            MainActivity.forecastBottomNavPosition = 1;
            displaySelectedScreen(R.id.forecast_details);
        } else if (id == R.id.forecast_14) {
            MainActivity.forecastBottomNavPosition = 2;
            displaySelectedScreen(R.id.forecast_14);
        } else if (id == R.id.forecast_meteo) {
            MainActivity.forecastBottomNavPosition = 3;
            displaySelectedScreen(R.id.forecast_meteo);
        } else if ( id == R.id.forecast_radar) {
            MainActivity.forecastBottomNavPosition = 4;
            displaySelectedScreen(R.id.forecast_radar);
        }

        return true;
    }

    /**
     * Opens the Graphs activity for the 3-day "general3" forecast with an empty license and
     * resolution and period "3d". It also sets the shared SELECTED_SENSOR, which ForecastDetails
     * reads.
     */
    protected void showGraph(){
        Common.SELECTED_SENSOR = "general3";
        Intent intent = new Intent(getContext(), Graphs.class);
        intent.putExtra("com.example.fieldclimate.fragments.StationsFragment.PROFILE", "general3");
        intent.putExtra("Title", getString(R.string.Days3));
        intent.putExtra("GraphType", "forecast");
        intent.putExtra("model", "general3");
        Licenses license = new Licenses();
        intent.putExtra("license", license);
        intent.putExtra("resolution","");
        intent.putExtra("period", "3d");
        getContext().startActivity(intent);
    }
}
