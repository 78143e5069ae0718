/*
 * Gives typed, final references to the views of the fragment_notification_alert_edit layout, plus
 * static entry points that either inflate that layout or wrap a view tree already inflated from
 * it. Each inflate or bind overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin. That twin passes the
 * alert-edit layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The class is
 * abstract: a subclass locates the views and hands them to the protected constructor, which
 * assigns every field once, so one instance stays tied to one view tree.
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
 * FragmentNotificationAlertEditBindingImpl is the concrete subclass shown; it finds each of these
 * views through an id-to-slot table.
 */
public abstract class FragmentNotificationAlertEditBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout buttonRow;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailErrorTV;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatAutoCompleteTextView resendAfter;

  @NonNull
  public final LinearLayout saveNewAlert;

  @NonNull
  public final AppCompatAutoCompleteTextView sensorsAuto;

  @NonNull
  public final LinearLayout stationListBtn;

  @NonNull
  public final TextView stationName;

  @NonNull
  public final TextView thresholdErrorTV;

  @NonNull
  public final EditText thresholdsET;

  @NonNull
  public final AppCompatAutoCompleteTextView warningAt;

  /**
   * Views after _localFieldCount are positional and follow field order. Two views of the same type
   * passed in swapped order, such as email and thresholdsET, would compile and run but point each
   * field at the wrong widget. _localFieldCount sizes the base class's set of observed fields.
   */
  protected FragmentNotificationAlertEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout buttonRow, TextView cancelBtn, EditText email,
      TextView emailErrorTV, TextView errorTv, ProgressBar progressBar,
      AppCompatAutoCompleteTextView resendAfter, LinearLayout saveNewAlert,
      AppCompatAutoCompleteTextView sensorsAuto, LinearLayout stationListBtn, TextView stationName,
      TextView thresholdErrorTV, EditText thresholdsET, AppCompatAutoCompleteTextView warningAt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRow = buttonRow;
    this.cancelBtn = cancelBtn;
    this.email = email;
    this.emailErrorTV = emailErrorTV;
    this.errorTv = errorTv;
    this.progressBar = progressBar;
    this.resendAfter = resendAfter;
    this.saveNewAlert = saveNewAlert;
    this.sensorsAuto = sensorsAuto;
    this.stationListBtn = stationListBtn;
    this.stationName = stationName;
    this.thresholdErrorTV = thresholdErrorTV;
    this.thresholdsET = thresholdsET;
    this.warningAt = warningAt;
  }

  @NonNull
  public static FragmentNotificationAlertEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false it stays detached, and a
    // non-null root only supplies layout parameters for its top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationAlertEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationAlertEditBinding>inflateInternal(inflater, R.layout.fragment_notification_alert_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationAlertEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, so the caller must add getRoot() to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNotificationAlertEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNotificationAlertEditBinding>inflateInternal(inflater, R.layout.fragment_notification_alert_edit, null, false, component);
  }

  public static FragmentNotificationAlertEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNotificationAlertEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding by the alert-edit layout id, and the cast assumes view
    // was inflated from that layout.
    return (FragmentNotificationAlertEditBinding)bind(component, view, R.layout.fragment_notification_alert_edit);
  }
}
