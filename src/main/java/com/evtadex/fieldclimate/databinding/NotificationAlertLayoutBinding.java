/*
 * Holds typed, final references to the ten views of notification_alert_layout, set once by the
 * protected constructor: two ImageViews, a Switch, a LinearLayout and six TextViews. Static
 * inflate overloads create a new tree from that layout, and bind overloads wrap one that already
 * exists. The component-less forms pass DataBindingUtil.getDefaultComponent() to the deprecated
 * forms, which call ViewDataBinding with the layout id.
 */
package com.evtadex.fieldclimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtadex.fieldclimate.R;

public abstract class NotificationAlertLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView period;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final TextView sensorName;

  @NonNull
  public final TextView stationId;

  @NonNull
  public final Switch status;

  @NonNull
  public final TextView threshold;

  @NonNull
  public final LinearLayout thresholdLayout;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView unit;

  /**
   * Views are positional in field order. edit and remove are both ImageViews and the six TextViews
   * share a type, so swapping any of them compiles and runs with fields bound to the wrong
   * widgets.
   */
  protected NotificationAlertLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView edit, TextView period, ImageView remove, TextView sensorName,
      TextView stationId, Switch status, TextView threshold, LinearLayout thresholdLayout,
      TextView type, TextView unit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edit = edit;
    this.period = period;
    this.remove = remove;
    this.sensorName = sensorName;
    this.stationId = stationId;
    this.status = status;
    this.threshold = threshold;
    this.thresholdLayout = thresholdLayout;
    this.type = type;
    this.unit = unit;
  }

  @NonNull
  public static NotificationAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false and a parent given, the parent only supplies layout parameters and
    // the new tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationAlertLayoutBinding>inflateInternal(inflater, R.layout.notification_alert_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller adds getRoot() itself.
    return ViewDataBinding.<NotificationAlertLayoutBinding>inflateInternal(inflater, R.layout.notification_alert_layout, null, false, component);
  }

  public static NotificationAlertLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationAlertLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from notification_alert_layout.
    return (NotificationAlertLayoutBinding)bind(component, view, R.layout.notification_alert_layout);
  }
}
