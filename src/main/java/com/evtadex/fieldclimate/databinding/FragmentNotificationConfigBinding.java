/*
 * Exposes the six views of the fragment_notification_config layout, among them a RecyclerView, a
 * ProgressBar and a LinearLayout, as final fields. It also offers static factories that inflate
 * the layout or wrap an existing tree of it. Overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the config layout id. A subclass
 * finds the views and passes them to the protected constructor.
 */
package com.evtadex.fieldclimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evtadex.fieldclimate.R;

public abstract class FragmentNotificationConfigBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout addAlert;

  @NonNull
  public final TextView currentA;

  @NonNull
  public final TextView currentAL;

  @NonNull
  public final TextView noAlertTV;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewAlert;

  /**
   * Views are positional and match field order. The three TextViews currentA, currentAL and
   * noAlertTV share a type, so swapping any two would go unnoticed at runtime and bind the fields
   * to the wrong widgets.
   */
  protected FragmentNotificationConfigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addAlert, TextView currentA, TextView currentAL,
      TextView noAlertTV, ProgressBar progressBar, RecyclerView recyclerViewAlert) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addAlert = addAlert;
    this.currentA = currentA;
    this.currentAL = currentAL;
    this.noAlertTV = noAlertTV;
    this.progressBar = progressBar;
    this.recyclerViewAlert = recyclerViewAlert;
  }

  @NonNull
  public static FragmentNotificationConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new tree to root; false leaves it detached, with root, if given,
    // only supplying layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationConfigBinding>inflateInternal(inflater, R.layout.fragment_notification_config, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentNotificationConfigBinding>inflateInternal(inflater, R.layout.fragment_notification_config, null, false, component);
  }

  public static FragmentNotificationConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationConfigBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view came from the config layout.
    return (FragmentNotificationConfigBinding)bind(component, view, R.layout.fragment_notification_config);
  }
}
