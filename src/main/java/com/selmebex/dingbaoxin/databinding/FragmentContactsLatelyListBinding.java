/*
 * Declares the binding for the recent contacts list layout: final references to an IndexBar, a
 * FrameLayout, a RecyclerView and a notice TextView, a bindable adapter, and static factories. The
 * overloads without a component use DataBindingUtil's default component. They forward to the
 * deprecated overloads, which pass R.layout.fragment_contacts_lately_list to the ViewDataBinding
 * base. Storing the adapter and scheduling the rebind that applies it to the views is left to a
 * subclass through setAdapter.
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

import com.selmebex.core.widget.indexlib.indexbar.widget.IndexBar;
import com.selmebex.dingbaoxin.R;

public abstract class FragmentContactsLatelyListBinding extends ViewDataBinding {
  @NonNull
  public final IndexBar contactIndexBar;

  @NonNull
  public final FrameLayout flGoDepartmentList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNotice;

  /**
   * Set only through the subclass's setAdapter; getAdapter returns the last value, including null.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; all four views come
   * from the already inflated tree.
   */
  protected FragmentContactsLatelyListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IndexBar contactIndexBar, FrameLayout flGoDepartmentList,
      RecyclerView recyclerView, TextView tvNotice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactIndexBar = contactIndexBar;
    this.flGoDepartmentList = flGoDepartmentList;
    this.recyclerView = recyclerView;
    this.tvNotice = tvNotice;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentContactsLatelyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactsLatelyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentContactsLatelyListBinding>inflateInternal(inflater, R.layout.fragment_contacts_lately_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentContactsLatelyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactsLatelyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view comes back unattached.
    return ViewDataBinding.<FragmentContactsLatelyListBinding>inflateInternal(inflater, R.layout.fragment_contacts_lately_list, null, false, component);
  }

  @NonNull
  public static FragmentContactsLatelyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentContactsLatelyListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires the view to be the root of this layout.
    return (FragmentContactsLatelyListBinding)bind(component, view, R.layout.fragment_contacts_lately_list);
  }
}
