package com.evtadex.fieldclimate.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.evtadex.fieldclimate.ApiInterface;
import com.evtadex.fieldclimate.common.Common;
import com.evtadex.fieldclimate.model.NotificationOverallModel;
import com.evtadex.fieldclimate.notification_new.NotificationModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Pages through the user's notifications of the last given days, page numbers starting at 1. The
 * loads run on the paging fetch executor, so the calls are made synchronously there and the load
 * state is posted: ONGOING while a page loads, SUCCESS when it came, FAILED when the first page is
 * empty or refused, FAILED_NETWORK when the service can't be reached.
 */
public class NotificationsDataSource extends PageKeyedDataSource<Integer, NotificationModel> {

    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 10;

    private final ApiInterface apiInterface;
    private final String days;
    private final MutableLiveData<Integer> loadState = new MutableLiveData<>();

    public NotificationsDataSource(ApiInterface apiInterface, String days) {
        this.apiInterface = apiInterface;
        this.days = days;
    }

    public LiveData<Integer> getLoadState() {
        return loadState;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, NotificationModel> callback) {
        loadState.postValue(Common.ONGOING);
        try {
            Response<NotificationOverallModel> response = getPage(FIRST_PAGE);
            List<NotificationModel> list = notifications(response);
            if (list.isEmpty()) {
                callback.onResult(list, null, null);
                loadState.postValue(Common.FAILED);
            } else {
                callback.onResult(list, null, nextPage(FIRST_PAGE, response.body()));
                loadState.postValue(Common.SUCCESS);
            }
        } catch (IOException e) {
            callback.onResult(new ArrayList<>(), null, null);
            loadState.postValue(Common.FAILED_NETWORK);
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, NotificationModel> callback) {
        // Paging starts at the newest page, so there is never a page before the first one loaded.
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, NotificationModel> callback) {
        loadState.postValue(Common.ONGOING);
        try {
            Response<NotificationOverallModel> response = getPage(params.key);
            List<NotificationModel> list = notifications(response);
            callback.onResult(list, list.isEmpty() ? null : nextPage(params.key, response.body()));
            loadState.postValue(Common.SUCCESS);
        } catch (IOException e) {
            loadState.postValue(Common.FAILED_NETWORK);
        }
    }

    private Response<NotificationOverallModel> getPage(int page) throws IOException {
        return apiInterface.getNotifications("Bearer " + Common.TOKEN_ACCESS, String.valueOf(page),
                String.valueOf(PAGE_SIZE), days).execute();
    }

    private List<NotificationModel> notifications(Response<NotificationOverallModel> response) {
        if (response.isSuccessful() && response.body() != null && response.body().getResult() != null) {
            return response.body().getResult();
        }
        return new ArrayList<>();
    }

    /**
     * The page after the given one, or null when the pages up to it hold all the notifications.
     */
    private Integer nextPage(int page, NotificationOverallModel model) {
        return page * PAGE_SIZE < model.getTotal() ? page + 1 : null;
    }
}
