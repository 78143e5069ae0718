/*
 * Shows a paged list of notifications, optionally limited to a days window, and opens the station
 * a notification belongs to. init pairs a NotificationListAdapter, which diffs items with
 * NotificationModel.postItemCallback, with a NotificationsViewModel built for the same days value,
 * then observes its paged list and load state for the view's lifetime. Load state -1 shows an
 * empty message, -2 a no-connection message, and any other value hides the message. openStation
 * resolves a station name from the shared Common station list, and callIntent starts MainActivity
 * after updating the shared selected station and the saved last selection.
 */
package com.evtadex.fieldclimate.notification_new;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtadex.fieldclimate.MainActivity;
import com.evtadex.fieldclimate.R;
import com.evtadex.fieldclimate.StationNameModel;
import com.evtadex.fieldclimate.adapter.NotificationListAdapter;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.databinding.FragmentNotificationListBinding;
import com.evtadex.fieldclimate.stationListDatabase.StationListRepository;
import com.evtadex.fieldclimate.viewmodel.NotificationsViewModel;
import com.evtadex.fieldclimate.viewmodel.NotificationsViewModelFactory;

public class NotificationList extends Fragment {

    FragmentNotificationListBinding binding;
    View view;

    Context context;
    /**
     * Null selects the generic empty message, "15" the 15-day one and any other value the 30-day
     * one.
     */
    String days;
    public NotificationList() {
    }

    /**
     * Each constructor that takes a context stores it for string lookups and starting activities,
     * and days is kept in the arguments. The empty constructor leaves both null until the system
     * re-creates the fragment, when onCreate takes the host and the kept days.
     */
    public NotificationList(NotificationNew context) {
        this.context = context;
    }

    public NotificationList(Context context,String days) {
        this.context = context;
        this.days = days;
        Bundle arguments = new Bundle();
        arguments.putString("days", days);
        setArguments(arguments);
    }

    public NotificationList(PaginatedNotifications context,String days) {
        this.context = context;
        this.days = days;
        Bundle arguments = new Bundle();
        arguments.putString("days", days);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, also after the system re-creates this fragment with the empty constructor.
        context = getActivity();
        if (getArguments() != null) {
            days = getArguments().getString("days");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         binding= DataBindingUtil.inflate(inflater,
                R.layout.fragment_notification_list, container, false);



         init();


        return binding.getRoot();
    }

    public  void init(){


        // The adapter and layout manager take the application context, not the activity.
        NotificationListAdapter postsPagedListAdapter =  new NotificationListAdapter(getActivity().getApplicationContext(), NotificationModel.postItemCallback,days);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext(),LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setAdapter(postsPagedListAdapter);


        // The ViewModel is scoped to this fragment, so the factory and its days value are used
        // only when no instance exists yet; a kept instance keeps the days it was built with.
        NotificationsViewModel notificationsViewModel = new ViewModelProvider(
                this, new NotificationsViewModelFactory(getActivity().getApplication(),days)).
                get(NotificationsViewModel.class);


        // These observers are tied to the view's lifecycle, so they end with the view.
        notificationsViewModel.getPagedList().observe(getViewLifecycleOwner(), new Observer<PagedList<NotificationModel>>() {
            @Override
            public void onChanged(PagedList<NotificationModel> posts) {
                postsPagedListAdapter.submitList(posts);
            }
        });


        notificationsViewModel.getLoadState().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                String msg = "";

                // With days "15" the empty text is no_new_notif_15, while days "30" or "7" both
                // give no_new_notif_30.
                if (state == -1) {

                    if (days != null) {
                        if (days.equals("15")) {
                            msg = context.getString(R.string.no_new_notif_15);
                        } else
                            msg = context.getString(R.string.no_new_notif_30);
                    } else {
                        msg = context.getString(R.string.no_new_notif);

                    }
                    binding.progressBar.setVisibility(View.GONE);
                    binding.notification.setText(msg);
                    binding.notification.setVisibility(View.VISIBLE);
                } else if (state == -2) {
                    msg = context.getString(R.string.NO_Internet_Connection);
                    binding.progressBar.setVisibility(View.GONE);
                    binding.notification.setText(msg);
                    binding.notification.setVisibility(View.VISIBLE);
                }
                else{
                    // Any value other than -1 and -2 hides both the message and the progress bar.
                    binding.notification.setVisibility(View.GONE);

                    binding.progressBar.setVisibility(View.GONE);
                }

                // The adapter receives every state, -1 and -2 included, after the screen is
                // updated.
                postsPagedListAdapter.setLoadState(state);
            }
        });
    }




    /**
     * Uses the first station in Common.stationNameModelList with this id, taking the id as the
     * name when the stored name is null, "" or a single space. Nothing opens when no station
     * matches, and a null list or a null station id ends the search through the caught exception.
     */
    public void openStation(String stationID){
        try {
            for (int i = 0; i < Common.stationNameModelList.size(); i++) {

                StationNameModel stationNameModel = Common.stationNameModelList.get(i);

                if (stationNameModel.getStationId().equals(stationID)) {
                    String st_name = stationNameModel.getStationName();
                    callIntent(stationID, (st_name == null || st_name.equals("") || st_name.equals(" ")) ? stationID : st_name);


                    break;


                }

            }
        } catch (NullPointerException | IndexOutOfBoundsException e) {

        }

    }

    /**
     * MainActivity.stationData and Common.SELECTED_STATION are set, and the last selection is
     * saved for Common.USER_NAME, before the activity starts; for id "123" and name "North" the
     * saved value is "123;North".
     */
    private void callIntent(String selected_station_item,String station_name_item){

        StationListRepository stationListRepository= new StationListRepository(context);
        MainActivity.stationData= stationListRepository.getStationData(selected_station_item);



        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("sensorName", "");
        intent.putExtra("stationname", station_name_item);
        intent.putExtra("Notif", "");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        Common.SELECTED_STATION=selected_station_item;
        stationListRepository.updateLastSelectedStation(Common.USER_NAME, Common.SELECTED_STATION + ";" + station_name_item);
        context.startActivity(intent);
    }




}
