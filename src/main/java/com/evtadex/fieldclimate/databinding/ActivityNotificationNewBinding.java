/*
 * Exposes the nine views of the activity_notification_new layout as final public fields and offers
 * static inflate and bind factories that return this abstract type. Each factory that takes no
 * component argument forwards to its deprecated twin and passes
 * DataBindingUtil.getDefaultComponent(). Those twins call into ViewDataBinding with
 * R.layout.activity_notification_new, so the concrete binding is chosen by that layout id. A
 * subclass supplies the views through the protected constructor, and the fields never change after
 * that.
 */
package com.evtadex.fieldclimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

public abstract class ActivityNotificationNewBinding extends ViewDataBinding {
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
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinner;

  /**
   * Stores each view reference exactly as passed, with no checks. The caller must pass views from
   * the same inflated layout in this parameter order. _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected ActivityNotificationNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backBtn, BottomNavigationView bottomNavigationView, FrameLayout fragment,
      AppBarLayout graphAppBar, ImageView menuBtn, TextView notificationTitle,
      Toolbar notificationToolbar, ProgressBar progressBar, Spinner spinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bottomNavigationView = bottomNavigationView;
    this.fragment = fragment;
    this.graphAppBar = graphAppBar;
    this.menuBtn = menuBtn;
    this.notificationTitle = notificationTitle;
    this.notificationToolbar = notificationToolbar;
    this.progressBar = progressBar;
    this.spinner = spinner;
  }

  @NonNull
  public static ActivityNotificationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form but uses the default component, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNotificationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return ViewDataBinding.<ActivityNotificationNewBinding>inflateInternal(inflater, R.layout.activity_notification_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotificationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNotificationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new view hierarchy stays detached until
    // the caller places it.
    return ViewDataBinding.<ActivityNotificationNewBinding>inflateInternal(inflater, R.layout.activity_notification_new, null, false, component);
  }

  public static ActivityNotificationNewBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityNotificationNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build. The cast assumes view was
    // inflated from activity_notification_new.
    return (ActivityNotificationNewBinding)bind(component, view, R.layout.activity_notification_new);
  }
}
