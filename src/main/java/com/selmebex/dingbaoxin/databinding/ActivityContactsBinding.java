/*
 * Describes the contacts screen's binding. It exposes nine views of the activity_contacts layout:
 * a title bar with back button, title and right-hand button, a search container, a
 * selected-members RecyclerView, and a bottom bar with a confirm label. It also holds three
 * bindable values: an adapter, an item decoration and a ContactsViewModel. Setters are abstract,
 * so an implementing class turns each value into view updates, while the static inflate and bind
 * overloads create or wrap the view tree. Overloads without a component argument use
 * DataBindingUtil's default component.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selmebex.dingbaoxin.R;
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel;

public abstract class ActivityContactsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final ImageView btnBack;

  /**
   * Typed as a plain View, so callers get no layout-specific methods without a cast.
   */
  @NonNull
  public final View container;

  @NonNull
  public final RecyclerView rvSelectedMember;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * Read back through getAdapter; only the implementing setter writes it, and it is applied to
   * rvSelectedMember.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  @NonNull
  public final TextView tvBtnRight;

  @NonNull
  public final TextView tvSure;

  /**
   * Any RecyclerView.ItemDecoration is accepted here, not one specific decoration class.
   */
  @Bindable
  protected RecyclerView.ItemDecoration mDividerItem;

  @NonNull
  public final TextView tvTitlebarTitle;

  @Bindable
  protected ContactsViewModel mViewModel;

  /**
   * Every view argument is a view the implementing class found in the inflated tree, which is why
   * all of them are marked non-null.
   */
  protected ActivityContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomBar, ImageView btnBack, View container, RecyclerView rvSelectedMember,
      FrameLayout searchContainer, LinearLayout titleBar, TextView tvBtnRight, TextView tvSure,
      TextView tvTitlebarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.btnBack = btnBack;
    this.container = container;
    this.rvSelectedMember = rvSelectedMember;
    this.searchContainer = searchContainer;
    this.titleBar = titleBar;
    this.tvBtnRight = tvBtnRight;
    this.tvSure = tvSure;
    this.tvTitlebarTitle = tvTitlebarTitle;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setDividerItem(@Nullable RecyclerView.ItemDecoration dividerItem);

  /**
   * Abstract so the implementation can record the change and re-read the view model's observable
   * fields on the next pass.
   */
  public abstract void setViewModel(@Nullable ContactsViewModel viewModel);

  @Nullable
  public RecyclerView.ItemDecoration getDividerItem() {
    return mDividerItem;
  }

  public ContactsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot true adds the new tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityContactsBinding>inflateInternal(inflater, R.layout.activity_contacts, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root view has no layout parameters until it is added to a parent.
   */
  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityContactsBinding>inflateInternal(inflater, R.layout.activity_contacts, null, false, component);
  }

  /**
   * Only valid for a view inflated from activity_contacts, since that layout id selects the
   * binding type.
   */
  public static ActivityContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContactsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id choosing this binding class.
    return (ActivityContactsBinding)bind(component, view, R.layout.activity_contacts);
  }
}
