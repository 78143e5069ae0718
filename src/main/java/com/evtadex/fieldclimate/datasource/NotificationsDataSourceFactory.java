package com.evtadex.fieldclimate.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.evtadex.fieldclimate.ApiInterface;
import com.evtadex.fieldclimate.notification_new.NotificationModel;

/**
 * Makes the notifications data source for the given days and publishes each one it makes, so the
 * repository can follow the load state of the current source.
 */
public class NotificationsDataSourceFactory extends DataSource.Factory<Integer, NotificationModel> {

    private final ApiInterface apiInterface;
    private final String days;
    private final MutableLiveData<NotificationsDataSource> notificationsDataSourceMutableLiveData = new MutableLiveData<>();

    public NotificationsDataSourceFactory(ApiInterface apiInterface, String days) {
        this.apiInterface = apiInterface;
        this.days = days;
    }

    @NonNull
    @Override
    public DataSource<Integer, NotificationModel> create() {
        NotificationsDataSource notificationsDataSource = new NotificationsDataSource(apiInterface, days);
        // create() runs on the fetch executor, hence postValue.
        notificationsDataSourceMutableLiveData.postValue(notificationsDataSource);
        return notificationsDataSource;
    }

    public MutableLiveData<NotificationsDataSource> getNotificationsDataSourceMutableLiveData() {
        return notificationsDataSourceMutableLiveData;
    }
}
