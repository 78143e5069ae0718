/*
 * Lets the ViewModel framework build a NotificationsViewModel, which has no no-argument
 * constructor, by passing in the stored application and days text.
 */
package com.evtadex.fieldclimate.viewmodel;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class NotificationsViewModelFactory implements ViewModelProvider.Factory {

    private Application application;
    String daysText;

    public NotificationsViewModelFactory(Application application,String daysText) {
        this.application = application;
        this.daysText = daysText;

    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Any class that NotificationsViewModel is assignable to, ViewModel itself included, gets
        // a new instance; any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(NotificationsViewModel.class)){
            return (T) new NotificationsViewModel(application,daysText);
        }
        throw new IllegalArgumentException("Cant Find View Model Class");
    }
}
