/*
 * Declares the binding for the contacts department list layout: final references to its
 * RecyclerView, its root FrameLayout and its notice TextView, a bindable adapter, and static
 * factories. The inflate and bind overloads without a component argument pass DataBindingUtil's
 * default component to the deprecated overloads. Those overloads hand
 * R.layout.fragment_contacts_department_list to the ViewDataBinding base. A subclass decides how
 * setAdapter schedules the rebind that pushes the adapter into the views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selmebex.dingbaoxin.R;

public abstract class FragmentContactsDepartmentListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView tvNotice;

  /**
   * Written only by the subclass's setAdapter; getAdapter returns whatever was last set, including
   * null.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the three views
   * arrive already located in the inflated tree.
   */
  protected FragmentContactsDepartmentListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, FrameLayout rootLayout, TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.tvNotice = tvNotice;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentContactsDepartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactsDepartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactsDepartmentListBinding>inflateInternal(inflater, R.layout.fragment_contacts_department_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsDepartmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactsDepartmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is returned unattached.
    return ViewDataBinding.<FragmentContactsDepartmentListBinding>inflateInternal(inflater, R.layout.fragment_contacts_department_list, null, false, component);
  }

  @NonNull
  public static FragmentContactsDepartmentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactsDepartmentListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of this layout.
    return (FragmentContactsDepartmentListBinding)bind(component, view, R.layout.fragment_contacts_department_list);
  }
}
