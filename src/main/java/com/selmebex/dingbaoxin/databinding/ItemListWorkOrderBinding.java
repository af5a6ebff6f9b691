/*
 * Declares the typed binding for the item_list_work_order row layout. It exposes a non-null field
 * for each of the five named views, and holds a WorkOrderListPresenter and an AlarmListItem as
 * bindable variables. Static inflate and bind factories tie the type to
 * R.layout.item_list_work_order. A caller inflates or binds, then sets both variables so the
 * concrete subclass can write the row.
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
import com.selmebex.dingbaoxin.ui.presenter.WorkOrderListPresenter;

/**
 * Only five views are public here. The subclass keeps two further bound TextViews private, so
 * callers cannot reach them through this type.
 */
public abstract class ItemListWorkOrderBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bgview;

  @NonNull
  public final View label;

  @NonNull
  public final TextView tvAlarmInfoTitle;

  @NonNull
  public final TextView tvConductAlarm;

  @NonNull
  public final TextView tvCreateTime;

  /**
   * The presenter type here is WorkOrderListPresenter, while the item type is the same
   * AlarmListItem used by the alarm row binding.
   */
  @Bindable
  protected WorkOrderListPresenter mPresenter;

  @Bindable
  protected AlarmListItem mAlarmListItem;

  /**
   * Stores the five resolved view references. The local field count comes from the subclass, which
   * passes 0.
   */
  protected ItemListWorkOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bgview, View label, TextView tvAlarmInfoTitle, TextView tvConductAlarm,
      TextView tvCreateTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgview = bgview;
    this.label = label;
    this.tvAlarmInfoTitle = tvAlarmInfoTitle;
    this.tvConductAlarm = tvConductAlarm;
    this.tvCreateTime = tvCreateTime;
  }

  public abstract void setPresenter(@Nullable WorkOrderListPresenter presenter);

  public abstract void setAlarmListItem(@Nullable AlarmListItem alarmListItem);

  @Nullable
  public AlarmListItem getAlarmListItem() {
    return mAlarmListItem;
  }

  @Nullable
  public WorkOrderListPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Passing a parent with attachToRoot false lets the row take layout params from the parent
   * without being added to it.
   */
  @NonNull
  public static ItemListWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload resolves to the same layout id, so this type is only ever built from
    // item_list_work_order.
    return ViewDataBinding.<ItemListWorkOrderBinding>inflateInternal(inflater, R.layout.item_list_work_order, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListWorkOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemListWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view's layout params are not resolved against any
    // container.
    return ViewDataBinding.<ItemListWorkOrderBinding>inflateInternal(inflater, R.layout.item_list_work_order, null, false, component);
  }

  /**
   * Attaches to a row view that is already inflated, using the default binding component.
   */
  public static ItemListWorkOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemListWorkOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library result to this binding type for the work order row layout.
    return (ItemListWorkOrderBinding)bind(component, view, R.layout.item_list_work_order);
  }
}
