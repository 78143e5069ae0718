/*
 * Shows the user's notifications after logging in with the stored credentials. getToken swaps the
 * saved user name and password for an access token and passes it to getNotificationList. That call
 * stores the result in the static list and builds the day-range spinner. Selecting a spinner entry
 * runs lastDays, which copies recent items into the static filterList and shows a NotificationList
 * fragment. The bottom navigation switches between that list and a NotificationConfig fragment.
 */
package com.evtadex.fieldclimate.notification_new;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evtadex.fieldclimate.ApiClient;
import com.evtadex.fieldclimate.ApiInterface;
import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.databinding.ActivityNotificationNewBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationNew extends AppCompatActivity {

    ActivityNotificationNewBinding binding;
    /**
     * Replaced as a whole by each successful list response. lastDays reads it but never changes
     * it.
     */
    public static List<NotificationModel> list = new ArrayList<>();
    /**
     * Cleared and refilled on every lastDays call, so it only holds the result of the last chosen
     * day range.
     */
    public static List<NotificationModel> filterList = new ArrayList<>();
    ApiInterface apiInterface;
    ApiInterface apiInterfaceToken;
    /**
     * Holds the last token read by getToken. It stays empty until the first 200 response.
     */
    public static String tokenAPI ="";
    /**
     * False until lastDays first adds the list fragment, so the first call adds it and later calls
     * replace it.
     */
    private boolean flag=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_new);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_notification_new);

        // The token client serves only getToken, and the other client serves the notification list
        // requests.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterfaceToken = ApiClient.getClientToken().create(ApiInterface.class);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences(Common.MY_PREFS_NAME, 0);

        // Missing credentials default to empty strings, and the token request is still sent.
        getToken(prefs.getString("UserName", ""), prefs.getString("PassWord", ""));

        binding.bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                // The list tab shows the day-range spinner. The config tab hides it, since the
                // filter only applies to the list.
                if (id==R.id.notification_menu){
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    // Unlike lastDays, this builds the fragment from the activity alone and passes
                    // no day count.
                    fragmentTransaction.replace(R.id.fragment, new NotificationList(NotificationNew.this), "NOTI_FRAGMENT");
                    fragmentTransaction.commit();
                    binding.spinner.setVisibility(View.VISIBLE);
                }
                if (id==R.id.notification_config_menu){
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                    fragmentTransaction.replace(R.id.fragment, new NotificationConfig(NotificationNew.this), "NOTI_CONFIG");
                    fragmentTransaction.commit();
                    binding.spinner.setVisibility(View.INVISIBLE);
                }
                return true;
            }
        });

        // Routed through onBackPressed so the return-to-main-screen logic below also applies to
        // this button.
        binding.backBtn.setOnClickListener(v->{
            onBackPressed();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // Removes every notification this app has posted each time the activity comes to the
        // foreground.
        notificationManagerCompat.cancelAll();

    }

    /**
     * Exchanges the stored credentials for a token using the OAuth password grant. Only a 200
     * response leads to loading notifications. Every other code, and any failure, hides the
     * progress bar and shows a message.
     */
    public void getToken(String userName, String password) {

        // Form fields of the OAuth password grant. The client id and secret come from Common.
        Map<String, String> tokenMap = new HashMap<String, String>();
        tokenMap.put("grant_type", "password");
        tokenMap.put("client_id",  Common.APPLICATION_ID);
        tokenMap.put("client_secret", Common.APPLICATION_SECRET);
        tokenMap.put("username", userName);
        tokenMap.put("password", password);

        apiInterfaceToken.getToken(tokenMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    JSONObject jObject;
                    try {
                        // If the body is not valid JSON, the stack trace is printed and no list
                        // request is made.
                        jObject = new JSONObject(response.body());
                        // optString returns an empty string when "access_token" is absent, so the
                        // list request then goes out with the header "Bearer " alone.
                        tokenAPI = jObject.optString( "access_token");
                        getNotificationList(tokenAPI);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Every non-200 code hides the progress bar and shows the same toast, whatever the
                // code.
                if (response.code() != 200) {
                    binding.progressBar.setVisibility(View.GONE);
                    Toast.makeText(NotificationNew.this, "Unable to load notifications", Toast.LENGTH_LONG).show();
                }
                if (response.code() == 500) {
                }
                switch (response.code()) {
                    case 400:
                        break;
                    case 401:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Covers network errors and failures to convert the body. The user sees the same
                // message as for a bad status code.
                Log.e("Notification", t.toString());
                binding.progressBar.setVisibility(View.GONE);
                Toast.makeText(NotificationNew.this, "Unable to load notifications", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * On success it hides the progress bar, reveals the bottom navigation, stores the list and
     * builds the filter menu. On failure it only hides the progress bar, with no message.
     */
    public void getNotificationList(String token){
        apiInterface.getNotificationList("Bearer "+ token).enqueue(new Callback<List<NotificationModel>>() {
            @Override
            public void onResponse(Call<List<NotificationModel>> call, Response<List<NotificationModel>> response) {
                if (response.isSuccessful()){
                    binding.progressBar.setVisibility(View.GONE);
                    binding.bottomNavigationView.setVisibility(View.VISIBLE);
                    list = response.body();
                    initMenu();
                }else{
                    binding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<NotificationModel>> call, Throwable t) {
                Log.e("Notification",t.toString());
                binding.progressBar.setVisibility(View.GONE);

            }
        });
    }
    /**
     * Sends the same request and handles it the same way as getNotificationList.
     */
    public void getNotificationListUpdated(String token){
        apiInterface.getNotificationList("Bearer "+ token).enqueue(new Callback<List<NotificationModel>>() {
            @Override
            public void onResponse(Call<List<NotificationModel>> call, Response<List<NotificationModel>> response) {
                if (response.isSuccessful()){
                    binding.progressBar.setVisibility(View.GONE);
                    binding.bottomNavigationView.setVisibility(View.VISIBLE);
                    list = response.body();
                    initMenu();
                }else{
                    binding.progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<NotificationModel>> call, Throwable t) {
                Log.e("Notification",t.toString());
                binding.progressBar.setVisibility(View.GONE);

            }
        });
    }

    private void initMenu() {
        // Position 0 is the 15-day range and position 1 the 30-day range, in this order.
        String[] menu = {getResources().getString(R.string.last15days), getResources().getString(R.string.last30days)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.notification_filter_item, menu);

        binding.spinner.setAdapter(adapter);
        // With the listener attached below, the spinner's report of the first entry drives the
        // first lastDays call, and so the first fragment.
        binding.spinner.setSelection(0);
        binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The child at index 0 is the spinner's displayed view. Its text is set to white
                // on every selection.
                TextView textView = (TextView)parent.getChildAt(0);
                textView.setTextColor(Color.WHITE);
                if (position==0){
                    // One day more than the label: 16 gives a cutoff 16 days back, and lastDays
                    // passes "15" to the fragment.
                    lastDays(16);
                }else if (position==1){
                    // Likewise 31 gives a cutoff 31 days back, and the fragment receives "30".
                    lastDays(1+30);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    public void lastDays(int days){
        // The cutoff keeps the current time of day, so it falls exactly the given number of days
        // before now.
        String sameTime = new SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls the month and year back as needed when the subtraction crosses their
        // boundaries.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        String dayAfter = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from zero, hence the +1. Month and day are zero-padded to match
        // the yyyy-MM-dd pattern CheckDates parses.
        String monthAfter = String.format("%02d", calendar.get(Calendar.MONTH) + 1);
        String month30DaysLater = calendar.get(Calendar.YEAR) + "-" + monthAfter + "-" + dayAfter + " " + sameTime;

        filterList.clear();
        for (int i=0; i<list.size();i++){
            NotificationModel n = list.get(i);

            String time = n.getTime();

            Boolean flag = false;
            try {
                // Takes characters 0–9 as the date and 11–18 as the time, dropping the character
                // at index 10. A null or shorter time string throws, the empty catch swallows it,
                // and that item is left out.
                flag = CheckDates(month30DaysLater, time.substring(0,10)+" "+time.substring(11,19));
                // An item is kept when the cutoff is before or equal to its time, so items exactly
                // at the cutoff are included.
                if (flag.equals(true)){
                    filterList.add(n);
                }
            } catch (Exception e) {

            }
        }

        // The list fragment is added on the first call and replaced by the chosen days' list after
        if (flag){
            // The day count is passed as text, one less than the value used for the cutoff.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new NotificationList(this, String.valueOf(days - 1)), "NOTI_FRAGMENT").commit();

        }else{
            flag=true;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment, new NotificationList(this, String.valueOf(days - 1)), "NOTI_FRAGMENT");
            transaction.commit();
        }

    }

    /**
     * Returns true when d1 is earlier than or equal to d2. Both strings are parsed in the device's
     * default time zone, and an unparseable string prints a trace and returns false.
     */
    public static boolean CheckDates(String d1, String d2) {
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean b = false;
        try {
            if (dfDate.parse(d1).before(dfDate.parse(d2))
                    || dfDate.parse(d1).equals(dfDate.parse(d2))) {
                b = true;  // If start date is before or equal to end date.
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return b;
    }


    private void updateRecyclerviewAll() {
        NotificationList notificationList = (NotificationList)getSupportFragmentManager().findFragmentByTag("NOTI_FRAGMENT");
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first. Afterwards, if Common.notificationFlag is
        // "notification", the flag is reset and MainActivity starts with the selected station name
        // and an empty sensor name.
        super.onBackPressed();
        if(Common.notificationFlag.equals("notification")){
            Common.notificationFlag = "mainActivity";
            finish();
            Intent intent = new Intent(NotificationNew.this,MainActivity.class);
            intent.putExtra("sensorName", "");
            intent.putExtra("stationname",Common.SELECTED_STATION_NAME);
            startActivity(intent);
        }

    }
}
