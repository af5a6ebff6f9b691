/*
 * Declares the typed binding for the item_list_alarm row layout. It exposes a non-null field for
 * each view the row binds or names by id, and holds two bindable variables: an AlarmListPresenter
 * and an AlarmListItem. It also offers static factories that either inflate the layout or attach
 * to a view that is already inflated. Callers get an instance from inflate or bind, then call
 * setPresenter and setAlarmListItem so that the concrete subclass can fill the views from them.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmebex.dingbaoxin.R;
import com.selmebex.dingbaoxin.net.response.AlarmListItem;
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter;

/**
 * Views are public final so a holder can reach them directly. The variable setters are abstract so
 * the subclass can record which inputs changed before it schedules a rebind.
 */
public abstract class ItemListAlarmBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bgview;

  @NonNull
  public final View label;

  @NonNull
  public final View line;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvAlarmInfoTitle;

  @NonNull
  public final TextView tvAlarmLiable;

  @NonNull
  public final TextView tvAlarmState;

  @NonNull
  public final TextView tvAlarmType;

  @NonNull
  public final TextView tvConductAlarm;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final View viewSpot;

  /**
   * Written only through setPresenter in the subclass, so getPresenter returns null until a
   * presenter has been set.
   */
  @Bindable
  protected AlarmListPresenter mPresenter;

  @Bindable
  protected AlarmListItem mAlarmListItem;

  /**
   * Stores the view references resolved by the subclass. _localFieldCount is the number of
   * observable fields the subclass listens to, and the subclass passes 0.
   */
  protected ItemListAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bgview, View label, View line, TextView textView2, TextView tvAlarmInfoTitle,
      TextView tvAlarmLiable, TextView tvAlarmState, TextView tvAlarmType, TextView tvConductAlarm,
      TextView tvCreateTime, TextView tvLocation, View viewSpot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgview = bgview;
    this.label = label;
    this.line = line;
    this.textView2 = textView2;
    this.tvAlarmInfoTitle = tvAlarmInfoTitle;
    this.tvAlarmLiable = tvAlarmLiable;
    this.tvAlarmState = tvAlarmState;
    this.tvAlarmType = tvAlarmType;
    this.tvConductAlarm = tvConductAlarm;
    this.tvCreateTime = tvCreateTime;
    this.tvLocation = tvLocation;
    this.viewSpot = viewSpot;
  }

  public abstract void setPresenter(@Nullable AlarmListPresenter presenter);

  public abstract void setAlarmListItem(@Nullable AlarmListItem alarmListItem);

  @Nullable
  public AlarmListItem getAlarmListItem() {
    return mAlarmListItem;
  }

  @Nullable
  public AlarmListPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * With attachToRoot false and a non-null root, the root supplies layout params but the row is
   * not added to it, which is what a list adapter needs.
   */
  @NonNull
  public static ItemListAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemListAlarmBinding>inflateInternal(inflater, R.layout.item_list_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root view's layout params are not resolved against any
    // container.
    return ViewDataBinding.<ItemListAlarmBinding>inflateInternal(inflater, R.layout.item_list_alarm, null, false, component);
  }

  /**
   * Use this for a row view that is already inflated, for example inside an existing holder,
   * instead of inflating a second copy.
   */
  public static ItemListAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result to this binding type for the alarm row layout.
    return (ItemListAlarmBinding)bind(component, view, R.layout.item_list_alarm);
  }
}
