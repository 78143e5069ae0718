/*
 * Exposes the eight views of the activity_paginated_notifications layout as final public fields
 * and offers static inflate and bind factories that return this abstract type. Each factory that
 * takes no component argument forwards to its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). Those twins call into ViewDataBinding with
 * R.layout.activity_paginated_notifications, so the concrete binding is picked by that layout id.
 * A subclass fills the fields once through the protected constructor.
 */
package com.evtadex.fieldclimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.evtadex.fieldclimate.R;

public abstract class ActivityPaginatedNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final AppBarLayout graphAppBar;

  @NonNull
  public final ImageView menuBtn;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final Toolbar notificationToolbar;

  @NonNull
  public final Spinner spinner;

  /**
   * Assigns each view as passed, without checks. The views must come from one inflated layout and
   * arrive in this parameter order. _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected ActivityPaginatedNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backBtn, BottomNavigationView bottomNavigationView,
      FrameLayout fragment, AppBarLayout graphAppBar, ImageView menuBtn,
      TextView notificationTitle, Toolbar notificationToolbar, Spinner spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bottomNavigationView = bottomNavigationView;
    this.fragment = fragment;
    this.graphAppBar = graphAppBar;
    this.menuBtn = menuBtn;
    this.notificationTitle = notificationTitle;
    this.notificationToolbar = notificationToolbar;
    this.spinner = spinner;
  }

  @NonNull
  public static ActivityPaginatedNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPaginatedNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned view is
    // not added to it.
    return ViewDataBinding.<ActivityPaginatedNotificationsBinding>inflateInternal(inflater, R.layout.activity_paginated_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPaginatedNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPaginatedNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the caller receives a detached hierarchy to
    // place itself.
    return ViewDataBinding.<ActivityPaginatedNotificationsBinding>inflateInternal(inflater, R.layout.activity_paginated_notifications, null, false, component);
  }

  public static ActivityPaginatedNotificationsBinding bind(@NonNull View view) {
    // Wraps an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPaginatedNotificationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding inside ViewDataBinding. The cast assumes view was inflated
    // from activity_paginated_notifications.
    return (ActivityPaginatedNotificationsBinding)bind(component, view, R.layout.activity_paginated_notifications);
  }
}
