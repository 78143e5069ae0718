/*
 * Exposes a paged stream of notifications and a load-state stream, both from one repository built
 * per instance with an API proxy and a days filter. A screen observes getPagedList for items and
 * getLoadState for progress.
 */
package com.evtadex.fieldclimate.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.PagedList;

import com.evtadex.fieldclimate.ApiInterface;
import com.evtadex.fieldclimate.api.RetrofitClient;
import com.evtadex.fieldclimate.notification_new.NotificationModel;
import com.evtadex.fieldclimate.repositories.NotificationsRepository;

public class NotificationsViewModel extends AndroidViewModel {
    NotificationsRepository notificationsRepository;
    /**
     * Field initialisers run right after super(application) and before the rest of the
     * constructor, so the proxy is ready to hand to the repository.
     */
    private final ApiInterface apiInterface = RetrofitClient.getRetrofitInstance().create(ApiInterface.class);
    private final LiveData<PagedList<NotificationModel>> pagedList;

    public NotificationsViewModel(Application application, String daysText) {
        super(application);

        notificationsRepository = new NotificationsRepository(apiInterface, daysText);
        // Read once and cached, so every observer of getPagedList shares the same LiveData.
        pagedList = notificationsRepository.getPagedList();
    }

    public LiveData<PagedList<NotificationModel>> getPagedList() {
        return pagedList;
    }

    public LiveData<Integer> getLoadState()
    {
        // Unlike the paged list, this is fetched from the repository on each call.
        return notificationsRepository.getLoadState();
    }

}
