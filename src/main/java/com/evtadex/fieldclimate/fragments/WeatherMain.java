/*
 * Weather screen with a bottom bar that swaps the content_frame1 container between a details view
 * and a sensors view. The chosen tab is stored in MainActivity.weatherBottomNavPosition, so it
 * survives when this fragment is recreated. Selecting a tab, or restoring tab 1 through
 * setSelectedItemId, goes through onNavigationItemSelected, which records the position and calls
 * displaySelectedScreen.
 */
package com.evtadex.fieldclimate.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;

public class WeatherMain extends Fragment implements BottomNavigationView.OnNavigationItemSelectedListener{
    private View rootView;

    /*
    WEATHER BASIC CLASS THAT INCLUDES THE:
    -DETAILS FRAGMENT
    -SENSORS FRAGMENT
     */
    public WeatherMain() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.weather_main, container,
                false);



        BottomNavigationView navigation = rootView.findViewById(R.id.weather_navigation);
        navigation.setOnNavigationItemSelectedListener(this);
        // Position 0 loads details directly; for position 1, setSelectedItemId triggers the
        // listener, which records the tab and loads the sensors view.
        if( MainActivity.weatherBottomNavPosition == 0){
            displaySelectedScreen(R.id.action_details);
        }else if( MainActivity.weatherBottomNavPosition == 1){
            navigation.setSelectedItemId(R.id.action_profiles);
        }

        return rootView;
    }

    /**
     * Unknown item ids leave fragment null, so nothing is replaced.
     */
    private void displaySelectedScreen(int itemId){
        Fragment fragment = null;
        Bundle args = new Bundle();

        switch (itemId){
            case R.id.action_details:
                fragment = new DetailsFragment();
                break;


            case R.id.action_profiles:
                fragment = new SensorsFragment();
                Bundle bundle = new Bundle();
                // The sensors view receives the localized Weather string under the "title"
                // argument.
                String title = getString(R.string.Weather);
                bundle.putString("title", title);
                fragment.setArguments(bundle);
                break;

        }

        if (fragment != null) {
            // Any exception from the transaction is swallowed, and the container keeps its current
            // content.
            try {

                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame1, fragment);
                ft.commit();

            }catch(Exception ign){

            }

        }


    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_details:
                // The position is stored before switching so a recreated WeatherMain reopens the
                // same tab.
                MainActivity.weatherBottomNavPosition = 0;
                displaySelectedScreen(R.id.action_details);

                break;
            case R.id.action_profiles:
                MainActivity.weatherBottomNavPosition = 1;
                displaySelectedScreen(R.id.action_profiles);

                break;

        }
        // Returning true marks the tapped item as selected in the bar.
        return true;
    }
}
