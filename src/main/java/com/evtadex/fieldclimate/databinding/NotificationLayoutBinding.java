/*
 * Abstract binding for the notification row that holds the six views as public final fields. Its
 * static entry points either inflate notification_layout or attach to an existing row view. The
 * inflate overloads without a component pass DataBindingUtil's default one to the deprecated
 * overloads, which do the work through ViewDataBinding. NotificationLayoutBindingImpl supplies the
 * resolved views through the protected constructor.
 */
package com.evtadex.fieldclimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtadex.fieldclimate.R;

/**
 * Binding for one notification row: icon, title, station, text and time; rootView is the row
 * itself.
 */
public abstract class NotificationLayoutBinding extends ViewDataBinding {

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView notiImage;

  /**
   * Holds the same LinearLayout that getRoot returns, since the subclass passes slot 0 here.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView stationId;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Argument order must match the index-based casts in the Impl constructor.
   */
  protected NotificationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView desc, ImageView notiImage, LinearLayout rootView, TextView stationId, TextView time,
      TextView title) {
    // The count goes to ViewDataBinding; the shown subclass passes 0, so no observable fields are
    // watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.desc = desc;
    this.notiImage = notiImage;
    this.rootView = rootView;
    this.stationId = stationId;
    this.time = time;
    this.title = title;
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the row gets the parent's layout params but is left for the caller
    // to add, as RecyclerView rows must be.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationLayoutBinding>inflateInternal(inflater, R.layout.notification_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row is inflated without layout params from a container.
    return ViewDataBinding.<NotificationLayoutBinding>inflateInternal(inflater, R.layout.notification_layout, null, false, component);
  }

  /**
   * Only valid on the root of a notification_layout view.
   */
  public static NotificationLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (NotificationLayoutBinding)bind(component, view, R.layout.notification_layout);
  }
}
