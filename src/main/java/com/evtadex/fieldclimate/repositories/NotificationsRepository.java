/*
 * Exposes a paged, observable list of notifications loaded through a data-source factory built
 * from the API interface and a timestamp, together with an observable load state. The factory
 * publishes each data source it creates, and the load state follows the latest one. Every call to
 * getPagedList starts a new paged stream backed by the same factory.
 */
package com.evtadex.fieldclimate.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.evtadex.fieldclimate.ApiInterface;
import com.evtadex.fieldclimate.datasource.NotificationsDataSource;
import com.evtadex.fieldclimate.datasource.NotificationsDataSourceFactory;
import com.evtadex.fieldclimate.notification_new.NotificationModel;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class NotificationsRepository {

    private ApiInterface apiInterface;
    private final NotificationsDataSourceFactory postsDataSourceFactory;
    private LiveData<Integer> loadState;
    private static final Executor fetchExecutor = Executors.newFixedThreadPool(5);

    public NotificationsRepository(ApiInterface apiInterface,String timestamp) {
        this.apiInterface = apiInterface;
        postsDataSourceFactory = new NotificationsDataSourceFactory(apiInterface,timestamp);
        // switchMap stops observing the previous source's load state and observes the new one's
        // whenever the factory publishes a replacement source.
        loadState = Transformations.switchMap(postsDataSourceFactory.getNotificationsDataSourceMutableLiveData(),
                NotificationsDataSource::getLoadState);
    }

    public LiveData<PagedList<NotificationModel>> getPagedList() {
        // Paging requires maxSize to be at least pageSize plus twice the prefetch distance, so 10
        // + 2 × 1 = 12 is the smallest value allowed here. Pages hold 10 items, and the next load
        // starts when one item remains.
        PagedList.Config config = (new PagedList.Config.Builder())
                .setEnablePlaceholders(false)
                .setPageSize(10)
                .setPrefetchDistance(1)
                .setMaxSize(12)
                .build();
        // Each call builds a new LiveData; all repositories share one five-thread fetch pool.
        return (new LivePagedListBuilder(postsDataSourceFactory, config))
                .setFetchExecutor(fetchExecutor)
                .build();
    }

    public LiveData<Integer> getLoadState() {
        return loadState;
    }

}
