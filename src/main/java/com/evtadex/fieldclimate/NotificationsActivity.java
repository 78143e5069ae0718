/*
 * Lists a user's notifications, loaded from the user's stored row in the station-list database and
 * merged with one pending Firebase notification kept in shared preferences. The stored form is a
 * single string of entries separated by '#', each entry holding a title, body, data and a
 * millisecond time separated by '&'. The LiveData observer combines these sources into
 * Common.NotificationsString. parseNotificationList turns that string into NotificationData items
 * for the RecyclerView and rewrites it, and onStop and onBackPressed save it for the user in
 * Common.USER_NAME. A shimmer placeholder runs until the observer has chosen what to show.
 */
package com.evtadex.fieldclimate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.evtadex.fieldclimate.adapter.NotificationRecyclerViewAdapter;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.fragments.StationOverviewFragment;
import com.evtadex.fieldclimate.helper.GridItemDecoration;
import com.evtadex.fieldclimate.model.NotificationData;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.stationListDatabase.UserData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationsActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    public NotificationRecyclerViewAdapter notificationRecyclerViewAdapter;
    /**
     * Created by initializeControls and cleared on each parse, so it must exist before the
     * observer first fires.
     */
    public ArrayList<NotificationData> NotificationList;
    private ShimmerFrameLayout mShimmerViewContainer;

    public TextView nonotificationTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        setTitle("");
        TextView title = findViewById(R.id.notification_title);
        nonotificationTv = findViewById(R.id.no_notifications);
        title.setText(Common.LanguageTranalation != null && Common.LanguageTranalation.containsKey("Notifications") ?
                Common.LanguageTranalation.get("Notifications") :
                "Notifications");
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        mShimmerViewContainer.startShimmerAnimation();
        mShimmerViewContainer.startLayoutAnimation();

        final int splashTimeOut = 2000; // time in milliseconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, splashTimeOut);

        final SharedPreferences prefs = getSharedPreferences(Common.MY_PREFS_NAME, MODE_PRIVATE);
        Common.USER_NAME = prefs.getString("UserName", "");

        Toolbar toolbar = findViewById(R.id.notification_toolbar);
        setSupportActionBar(toolbar);

        // Must run before the LiveData observer is attached, since parsing clears and fills
        // NotificationList and sets the recycler's adapter.
        initializeControls();

        ImageView imageView = findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        StationListRepository repository = new StationListRepository(this);
        final LiveData<List<UserData>> userdetails = repository.getUserDetails(Common.USER_NAME);
        userdetails.observe(this, new Observer<List<UserData>>() {
            @Override
            public void onChanged(List<UserData> userData) {
                // The query result must hold at least one row, since the first row is read without
                // a size check. The string "null" in preferences means no Firebase notification is
                // pending.
                UserData data = userData.get(0);
                String firebaseNotifications = prefs.getString("FireBaseNotification", "null");
                // A stored string counts as a list only if it contains '#'. onStop appends one, so
                // even a single saved entry passes this check, and a pending Firebase notification
                // is put ahead of the stored entries.
                if (userData.get(0).getNotificationData() != null && userData.get(0).getNotificationData().contains("#")) {
                    Common.NotificationsString = userData.get(0).getNotificationData();
                    if (!firebaseNotifications.equalsIgnoreCase("null")) {
                        Common.NotificationsString = firebaseNotifications + "#" + Common.NotificationsString;
                    }
                    Common.NotificationsStringArray = Common.convertStringTOList(Common.NotificationsString, "#");
                    if (Common.NotificationsStringArray != null && Common.NotificationsStringArray.size() > 0) {
                        parseNotificationList();
                    }
                    // Resetting the preference to "null" after merging means the pending
                    // notification is added only once; after that it lives in the stored string.
                    SharedPreferences.Editor editor = getSharedPreferences(Common.MY_PREFS_NAME, MODE_PRIVATE).edit();
                    editor.putString("FireBaseNotification", "null");
                    editor.apply();
                } else {
                    // Three cases reach here. A stored string without '#', such as an empty one,
                    // shows the empty message and leaves any pending Firebase notification in
                    // preferences. No stored string and nothing pending also shows the message. No
                    // stored string with a pending notification lists that notification alone.
                    if (userData.get(0).getNotificationData() != null || firebaseNotifications.equalsIgnoreCase("null")) {
                        String message = Common.LanguageTranalation != null && Common.LanguageTranalation.containsKey("No active notifications for you") ?
                                Common.LanguageTranalation.get("No active notifications for you") :
                                "No active notifications for you";
                        nonotificationTv.setVisibility(View.VISIBLE);
                        nonotificationTv.setText(message);
                        Common.NotificationsStringArray = null;
                    } else {
                        if (!firebaseNotifications.equalsIgnoreCase("null")) {
                            // The trailing '#' gives the separator form that stored strings use.
                            Common.NotificationsString = firebaseNotifications + "#";
                            Common.NotificationsStringArray = Common.convertStringTOList(Common.NotificationsString, "#");
                            if (Common.NotificationsStringArray != null && Common.NotificationsStringArray.size() > 0) {
                                parseNotificationList();
                            }
                            SharedPreferences.Editor editor = getSharedPreferences(Common.MY_PREFS_NAME, MODE_PRIVATE).edit();
                            editor.putString("FireBaseNotification", "null");
                            editor.apply();
                        } else {
                            mShimmerViewContainer.stopShimmerAnimation();
                            mShimmerViewContainer.setVisibility(View.GONE);
                            String message = Common.LanguageTranalation != null && Common.LanguageTranalation.containsKey("No active notifications for you") ?
                                    Common.LanguageTranalation.get("No active notifications for you") :
                                    "No active notifications for you";
                            nonotificationTv.setVisibility(View.VISIBLE);
                            nonotificationTv.setText(message);
                            Common.NotificationsStringArray = null;
                        }
                    }
                }
                // Whichever branch ran, the placeholder is hidden each time the observer runs.
                mShimmerViewContainer.stopShimmerAnimation();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
        });


    }

    private void parseNotificationList() {
        // The shared string is rebuilt only from entries that contain '&'; entries without one are
        // left out of both the list and what onStop saves.
        Common.NotificationsString = new String();
        NotificationList.clear();
        for (int i = 0; i < Common.NotificationsStringArray.size(); i++) {
            try {
                String notificationstring = Common.NotificationsStringArray.get(i);
                if (notificationstring == null || !notificationstring.contains("&")) {
                    continue;
                }
                if (i == 0)
                    Common.NotificationsString = notificationstring;
                else
                    Common.NotificationsString = Common.NotificationsString + "#" + notificationstring;
                // The fields are title, body, data and time; for example, T&B&D&1000 gives a time
                // 1000 ms after the epoch. An entry with fewer than four fields, or with a time
                // that is not an unsigned decimal, throws; the exception is caught and the entry
                // is not shown, although it was already added to the rebuilt string.
                String[] splitstring = notificationstring.split("&");
                NotificationData notificationData = new NotificationData();

                notificationData.setTitle(splitstring[0]);
                notificationData.setBody(splitstring[1]);
                notificationData.setData(splitstring[2]);
                long notificationTime = UnsignedLongDecimalParser.parse(splitstring[3]);
                Date date = new Date(notificationTime);
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", new Locale(Common.getUserLanguage()));
                String formattedDate = sdf.format(date);
                // Date.toString always contains spaces, so the time is always set. The formatted
                // value keeps its first, second and fourth space-separated tokens (day, month and
                // clock time) and drops the year.
                if (date.toString().contains(" ")) {
                    formattedDate = formattedDate.split(" ")[0] + " " + formattedDate.split(" ")[1] + " " + formattedDate.split(" ")[3];
                    notificationData.setTime(formattedDate);
                }
                NotificationList.add(notificationData);
            } catch (Exception e) {

            }
            // Index 50 is the last one processed, so at most 51 entries are read and kept in the
            // rebuilt string. The adapter is built once, at the last index or at index 50,
            // whichever comes first.
            if ((i == Common.NotificationsStringArray.size() - 1) || i > 49) // Store limit for notifications
            {
                // LiveData delivers onChanged on the main thread, so this runs at once. The
                // adapter receives Common.notificationCount before the count is reset to 0.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notificationRecyclerViewAdapter = new NotificationRecyclerViewAdapter(NotificationsActivity.this, NotificationList, Common.notificationCount);
                        recyclerView.setAdapter(notificationRecyclerViewAdapter);
                        notificationRecyclerViewAdapter.notifyDataSetChanged();
                        Common.notificationCount = 0;
                    }
                });
            }
            if (i > 49)
                break;
        }
    }

    @Override
    protected void onStop() {
        // A '#' is appended when missing so that the next load treats the saved string as a list:
        // an empty string is saved as "#", and a single entry T&B&D&1000 as T&B&D&1000#.
        if (Common.NotificationsString != null) {
            if (!Common.NotificationsString.contains("#")) {
                Common.NotificationsString = Common.NotificationsString + "#";
            }
        }
        StationListRepository repository = new StationListRepository(NotificationsActivity.this);
        repository.updateUserNotificationList(Common.USER_NAME, Common.NotificationsString);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        StationListRepository repository = new StationListRepository(NotificationsActivity.this);
        // This save skips the '#' step; onStop, which follows once the activity stops, saves again
        // with it.
        repository.updateUserNotificationList(Common.USER_NAME, Common.NotificationsString);
        // When MainActivity.pre_ID holds the notifications menu id, MainActivity's static ids and
        // the overview fragment's cached content are cleared. MainActivity is then started with
        // the LogIn extra set to Success instead of a plain back.
        if (MainActivity.pre_ID == R.id.nav_notifications) {
            StationOverviewFragment.content = null;
            MainActivity.id = 0;
            MainActivity.pre_ID = 0;
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("LogIn", "Success");
            startActivity(intent);
        } else
            super.onBackPressed();
    }

    protected void initializeControls() {
        recyclerView = findViewById(R.id.stationsView);
        recyclerView.setNestedScrollingEnabled(false);
        NotificationList = new ArrayList<>();
        // A one-column grid gives a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridItemDecoration(getResources(), 1, 10, true));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

    }
}
