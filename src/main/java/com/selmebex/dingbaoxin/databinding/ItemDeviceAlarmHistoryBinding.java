/*
 * Declares the typed binding for the item_device_alarm_history layout: it holds the three views
 * the layout exposes and two bindable variables, a presenter and a history alarm item. Static
 * inflate and bind methods create or attach the binding. The concrete setters that mark views for
 * rebinding live in the implementing subclass.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmebex.dingbaoxin.R;
import com.selmebex.dingbaoxin.net.response.DeviceHistoryAlarmResponseItem;
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter;

@SuppressWarnings("unused")
public abstract class ItemDeviceAlarmHistoryBinding extends ViewDataBinding {
  public final TextView tvState;

  public final TextView tvTime;

  public final View viewSpot;

  @Bindable
  protected AlarmListPresenter mPresenter;

  @Bindable
  protected DeviceHistoryAlarmResponseItem mData;

  /**
   * Receives views that the subclass has already located and cast; the local field count is
   * forwarded to ViewDataBinding unchanged.
   */
  protected ItemDeviceAlarmHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvState, TextView tvTime, View viewSpot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.viewSpot = viewSpot;
  }

  public abstract void setPresenter(AlarmListPresenter Presenter);

  public AlarmListPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setData(DeviceHistoryAlarmResponseItem Data);

  public DeviceHistoryAlarmResponseItem getData() {
    return mData;
  }

  /**
   * Resolves the default DataBindingComponent and delegates to the four-argument overload.
   */
  public static ItemDeviceAlarmHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceAlarmHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemDeviceAlarmHistoryBinding>inflateInternal(inflater, R.layout.item_device_alarm_history, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the root view itself.
   */
  public static ItemDeviceAlarmHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceAlarmHistoryBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ItemDeviceAlarmHistoryBinding>inflateInternal(inflater, R.layout.item_device_alarm_history, null, false, component);
  }

  /**
   * The view must be the root of a view inflated from item_device_alarm_history, because the
   * result of the generic bind is cast to this type.
   */
  public static ItemDeviceAlarmHistoryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceAlarmHistoryBinding bind(View view, Object component) {
    return (ItemDeviceAlarmHistoryBinding)bind(component, view, R.layout.item_device_alarm_history);
  }
}
