/*
 * Holds the rounded frame and the list view of the control bar layout, plus the adapter meant for
 * the list. The static inflate and bind methods all resolve R.layout.include_layout_control_bar,
 * and those without a component pass the default one. A subclass supplies setAdapter and the
 * binding logic.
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
import com.selmebex.dingbaoxin.custom.FilletFrameLayout;

/**
 * Binding for include_layout_control_bar: the rounded bar flControlBar holding the list of alarm
 * filters rvcontrolbar, whose adapter is the one bindable value.
 */
public abstract class IncludeLayoutControlBarBinding extends ViewDataBinding {
  @NonNull
  public final FilletFrameLayout flControlBar;

  @NonNull
  public final RecyclerView rvcontrolbar;

  /**
   * Written only through the subclass setAdapter; getAdapter returns null before that.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  protected IncludeLayoutControlBarBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FilletFrameLayout flControlBar, RecyclerView rvcontrolbar) {
    // The parent keeps the root and tracks _localFieldCount observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.flControlBar = flControlBar;
    this.rvcontrolbar = rvcontrolbar;
  }

  /**
   * Left to the subclass, which decides how the value reaches rvcontrolbar.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static IncludeLayoutControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLayoutControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root gives the inflated bar layout parameters from it; attachToRoot decides whether
    // it is also added.
    return ViewDataBinding.<IncludeLayoutControlBarBinding>inflateInternal(inflater, R.layout.include_layout_control_bar, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLayoutControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeLayoutControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the root view and give it layout parameters.
    return ViewDataBinding.<IncludeLayoutControlBarBinding>inflateInternal(inflater, R.layout.include_layout_control_bar, null, false, component);
  }

  public static IncludeLayoutControlBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLayoutControlBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from include_layout_control_bar.
    return (IncludeLayoutControlBarBinding)bind(component, view, R.layout.include_layout_control_bar);
  }
}
