/*
 * Offers typed, final references to the eighteen views of the fragment_notification_new_alert
 * layout, plus static factories that inflate it or wrap an existing tree of it. Besides the inputs
 * also found in the alert-edit binding, it carries deviceName, stationId, unit and a second
 * ProgressBar. Component-less overloads forward DataBindingUtil.getDefaultComponent() to their
 * deprecated twins, which hand the new-alert layout id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. A subclass locates the views and passes them to the protected constructor
 * in field order.
 */
package com.evtadex.fieldclimate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtadex.fieldclimate.R;

/**
 * FragmentNotificationNewAlertBindingImpl is the concrete subclass shown; it fills these fields
 * from a 19-slot view array.
 */
public abstract class FragmentNotificationNewAlertBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout buttonRow;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailErrorTV;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A separate widget from progressBar: in the subclass's id table progressBar takes slot 13 and
   * this one slot 18.
   */
  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final AppCompatAutoCompleteTextView resendAfter;

  @NonNull
  public final LinearLayout saveNewAlert;

  @NonNull
  public final AppCompatAutoCompleteTextView sensorsAuto;

  @NonNull
  public final TextView stationId;

  @NonNull
  public final LinearLayout stationListBtn;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView thresholdErrorTV;

  @NonNull
  public final EditText thresholdsET;

  @NonNull
  public final TextView unit;

  @NonNull
  public final AppCompatAutoCompleteTextView warningAt;

  /**
   * Arguments are positional and follow field order. The list holds eight TextViews and three
   * AppCompatAutoCompleteTextViews, so swapping two views of the same type compiles and runs but
   * binds fields to the wrong widgets.
   */
  protected FragmentNotificationNewAlertBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout buttonRow, TextView cancelBtn, TextView deviceName,
      EditText email, TextView emailErrorTV, TextView errorTv, ProgressBar progressBar,
      ProgressBar progressBar2, AppCompatAutoCompleteTextView resendAfter,
      LinearLayout saveNewAlert, AppCompatAutoCompleteTextView sensorsAuto, TextView stationId,
      LinearLayout stationListBtn, TextView stationName, TextView thresholdErrorTV,
      EditText thresholdsET, TextView unit, AppCompatAutoCompleteTextView warningAt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRow = buttonRow;
    this.cancelBtn = cancelBtn;
    this.deviceName = deviceName;
    this.email = email;
    this.emailErrorTV = emailErrorTV;
    this.errorTv = errorTv;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.resendAfter = resendAfter;
    this.saveNewAlert = saveNewAlert;
    this.sensorsAuto = sensorsAuto;
    this.stationId = stationId;
    this.stationListBtn = stationListBtn;
    this.stationName = stationName;
    this.thresholdErrorTV = thresholdErrorTV;
    this.thresholdsET = thresholdsET;
    this.unit = unit;
    this.warningAt = warningAt;
  }

  @NonNull
  public static FragmentNotificationNewAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false leaves it detached, with root only giving
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationNewAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationNewAlertBinding>inflateInternal(inflater, R.layout.fragment_notification_new_alert, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationNewAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationNewAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root, so the caller must add getRoot() to a parent.
    return ViewDataBinding.<FragmentNotificationNewAlertBinding>inflateInternal(inflater, R.layout.fragment_notification_new_alert, null, false, component);
  }

  public static FragmentNotificationNewAlertBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationNewAlertBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from the new-alert layout.
    return (FragmentNotificationNewAlertBinding)bind(component, view, R.layout.fragment_notification_new_alert);
  }
}
