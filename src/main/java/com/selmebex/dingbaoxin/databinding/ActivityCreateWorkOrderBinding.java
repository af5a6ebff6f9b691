/*
 * Holds typed references to the views of the work-order layout and its one bindable adapter, and
 * offers the ways to obtain an instance. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the activity_create_work_order layout id. bind wraps a view
 * already inflated from that layout. In both cases the library returns the concrete subclass,
 * which locates each view and passes it to the constructor. Callers hand over the adapter through
 * setAdapter, whose implementation schedules the rebind that gives it to rvPhotoVideo.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selmebex.dingbaoxin.R;

/**
 * Binding for the work-order form: title, equipment type and level pickers, the eight reason
 * check boxes, the description and the photo/video strip rvPhotoVideo, whose adapter is the one
 * bindable value.
 */
public abstract class ActivityCreateWorkOrderBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final CheckBox checkbox2;

  @NonNull
  public final CheckBox checkbox3;

  @NonNull
  public final CheckBox checkbox4;

  @NonNull
  public final CheckBox checkbox5;

  @NonNull
  public final CheckBox checkbox6;

  @NonNull
  public final CheckBox checkbox7;

  @NonNull
  public final CheckBox checkbox8;

  @NonNull
  public final EditText edDesc;

  @NonNull
  public final EditText edTitle;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final LinearLayout llEquipmentType;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final RecyclerView rvPhotoVideo;

  @NonNull
  public final TextView tvEquipmentType;

  @NonNull
  public final TextView tvLevel;

  /**
   * Written only by the subclass's setAdapter. It stays null until that is called, and getAdapter
   * returns it unchanged.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  /**
   * The views arrive already located and cast by the subclass. The argument order must match its
   * call exactly: several parameters share a type, so a swap would compile and still wire the
   * wrong check box or text view. _localFieldCount is the number of observed fields, which is zero
   * for this layout.
   */
  protected ActivityCreateWorkOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnConfirm, CheckBox checkbox1, CheckBox checkbox2, CheckBox checkbox3, CheckBox checkbox4, CheckBox checkbox5, CheckBox checkbox6, CheckBox checkbox7, CheckBox checkbox8, EditText edDesc, EditText edTitle, FrameLayout flRoot, LinearLayout llEquipmentType, LinearLayout llLevel, RecyclerView rvPhotoVideo, TextView tvEquipmentType, TextView tvLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.checkbox4 = checkbox4;
    this.checkbox5 = checkbox5;
    this.checkbox6 = checkbox6;
    this.checkbox7 = checkbox7;
    this.checkbox8 = checkbox8;
    this.edDesc = edDesc;
    this.edTitle = edTitle;
    this.flRoot = flRoot;
    this.llEquipmentType = llEquipmentType;
    this.llLevel = llLevel;
    this.rvPhotoVideo = rvPhotoVideo;
    this.tvEquipmentType = tvEquipmentType;
    this.tvLevel = tvLevel;
  }

  /**
   * The implementation stores the adapter, marks it dirty and requests a rebind, so the
   * RecyclerView gets it on the next pass rather than at once. Null is accepted and passed on as
   * well.
   */
  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated root is added to root;
   * with false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityCreateWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateWorkOrderBinding>inflateInternal(inflater, R.layout.activity_create_work_order, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is detached and gets no layout parameters from a parent
   * until it is added to one.
   */
  @NonNull
  public static ActivityCreateWorkOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCreateWorkOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCreateWorkOrderBinding>inflateInternal(inflater, R.layout.activity_create_work_order, null, false, component);
  }

  /**
   * For a view already inflated from activity_create_work_order; uses the default component.
   */
  public static ActivityCreateWorkOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCreateWorkOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCreateWorkOrderBinding)bind(component, view, R.layout.activity_create_work_order);
  }
}
