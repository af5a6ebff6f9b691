/*
 * Describes the alarm detail screen's binding, which pairs the root of the activity_alarm_detail
 * layout with its one RecyclerView and three bindable values: an adapter, a grid divider
 * decoration and a DeviceHistoryViewModel. Getters are concrete, but setters are abstract, so a
 * subclass decides how storing a value turns into view updates. The static inflate overloads build
 * a new view tree from the layout, and bind wraps a tree that already exists. Overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selmebex.dingbaoxin.R;
import com.selmebex.dingbaoxin.custom.GridItemDecoration;
import com.selmebex.dingbaoxin.event.alarm.viewmodel.DeviceHistoryViewModel;

public abstract class ActivityAlarmDetailBinding extends ViewDataBinding {
  /**
   * Backing field for getAdapter; only the subclass setter writes it, and the subclass applies it
   * to rvContent when bindings run.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  @Bindable
  protected GridItemDecoration mDividerItem;

  @Bindable
  protected DeviceHistoryViewModel mViewModel;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; rvContent is the view
   * the subclass found in the inflated tree, so it is never null after construction.
   */
  protected ActivityAlarmDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
  }

  /**
   * Abstract so the implementing binding can store the value and also mark it for the next binding
   * pass; a caller that writes mAdapter directly would bypass that.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setDividerItem(@Nullable GridItemDecoration dividerItem);

  public abstract void setViewModel(@Nullable DeviceHistoryViewModel viewModel);

  public DeviceHistoryViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public GridItemDecoration getDividerItem() {
    return mDividerItem;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; when false root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlarmDetailBinding>inflateInternal(inflater, R.layout.activity_alarm_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static ActivityAlarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlarmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlarmDetailBinding>inflateInternal(inflater, R.layout.activity_alarm_detail, null, false, component);
  }

  /**
   * The view must come from activity_alarm_detail, because the layout id passed on decides which
   * binding is created.
   */
  public static ActivityAlarmDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlarmDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding type.
    return (ActivityAlarmDetailBinding)bind(component, view, R.layout.activity_alarm_detail);
  }
}
