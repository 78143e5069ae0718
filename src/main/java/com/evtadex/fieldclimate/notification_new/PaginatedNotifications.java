package com.evtadex.fieldclimate.notification_new;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.databinding.ActivityPaginatedNotificationsBinding;
import com.evtadex.fieldclimate.fragments.StationOverviewFragment;

/**
 * Notifications screen whose list is paged by the service: a spinner picks the last 15 or 30 days
 * for the list tab, the second tab lists the alerts. Opened from the bell or from the drawer item
 * (then with the "Pre_Menu_ID" extra).
 */
public class PaginatedNotifications extends AppCompatActivity {

    ActivityPaginatedNotificationsBinding binding;
    /**
     * The days filter of the list tab: "15" or "30".
     */
    String days = "15";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_paginated_notifications);

        MainActivity.pre_ID = getIntent().getIntExtra("Pre_Menu_ID", 0);

        binding.bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.notification_menu) {
                showList();
                binding.spinner.setVisibility(View.VISIBLE);
            }
            if (id == R.id.notification_config_menu) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                fragmentTransaction.replace(R.id.fragment, new NotificationConfig(PaginatedNotifications.this), "NOTI_CONFIG");
                fragmentTransaction.commit();
                // The days filter belongs to the list tab only.
                binding.spinner.setVisibility(View.INVISIBLE);
            }
            return true;
        });

        binding.backBtn.setOnClickListener(v -> onBackPressed());

        initMenu();
        showList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening this screen clears every notification this app has posted.
        NotificationManagerCompat.from(this).cancelAll();
    }

    private void initMenu() {
        String[] menu = {getResources().getString(R.string.last15days), getResources().getString(R.string.last30days)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.notification_filter_item, menu);
        binding.spinner.setAdapter(adapter);
        binding.spinner.setSelection(0);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) parent.getChildAt(0);
                if (textView != null) {
                    textView.setTextColor(Color.WHITE);
                }
                String selected = position == 0 ? "15" : "30";
                // The first callback reports the preselected entry, whose list is already shown.
                if (!selected.equals(days)) {
                    days = selected;
                    showList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Puts a new paged list for the current days filter in the fragment container.
     */
    private void showList() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment, new NotificationList(this, days), "NOTI_FRAGMENT");
        fragmentTransaction.commit();
    }

    /**
     * Opened from the drawer, MainActivity's current item is this screen, so back starts
     * MainActivity afresh on its default screen; opened from the bell, back returns to the screen
     * below.
     */
    @Override
    public void onBackPressed() {
        if (MainActivity.pre_ID == R.id.nav_notifications) {
            StationOverviewFragment.content = null;
            MainActivity.id = 0;
            MainActivity.pre_ID = 0;
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("LogIn", "Success");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
