/*
 * Declares the binding for the item_control layout: the bound TextView plus two bindable
 * variables, a presenter and an alarm item, whose setters a concrete subclass supplies. Every
 * static inflate and bind method ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_control. The overloads that take no component fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmebex.dingbaoxin.R;
import com.selmebex.dingbaoxin.net.bean.AlarmControlBarItem;
import com.selmebex.dingbaoxin.ui.presenter.AlarmControlBarPresenter;

/**
 * Binding for item_control: the layout is the single TextView tvItem, styled by the presenter from
 * the alarmInfo item.
 */
public abstract class ItemControlBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItem;

  @Bindable
  protected AlarmControlBarPresenter mPresenter;

  @Bindable
  protected AlarmControlBarItem mAlarmInfo;

  /**
   * The concrete subclass calls this with the views it mapped; _localFieldCount tells
   * ViewDataBinding how many observable fields that subclass tracks.
   */
  protected ItemControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItem = tvItem;
  }

  public abstract void setPresenter(@Nullable AlarmControlBarPresenter presenter);

  @Nullable
  public AlarmControlBarPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setAlarmInfo(@Nullable AlarmControlBarItem alarmInfo);

  @Nullable
  public AlarmControlBarItem getAlarmInfo() {
    return mAlarmInfo;
  }

  @NonNull
  public static ItemControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemControlBinding>inflateInternal(inflater, R.layout.item_control, root, attachToRoot, component);
  }

  @NonNull
  public static ItemControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout root gets no parent-based layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<ItemControlBinding>inflateInternal(inflater, R.layout.item_control, null, false, component);
  }

  public static ItemControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemControlBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from item_control; the cast assumes the view
    // came from that layout.
    return (ItemControlBinding)bind(component, view, R.layout.item_control);
  }
}
