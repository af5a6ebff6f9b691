/*
 * Declares the view fields and inflate/bind entry points for the handling form header, with its
 * one bindable value, a RecyclerView adapter, stored here and set through the subclass. The
 * inflate overloads without a component delegate to the ones with it, using the default component.
 * All of them go through R.layout.header_alarm_detail_conducting, so the views come from that
 * layout.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Binding for the handling form header: who handles and when, the reason picker, the description
 * and the photo/video strip rvPhotoVideo, whose adapter is the one bindable value.
 */
public abstract class HeaderAlarmDetailConductingBinding extends ViewDataBinding {
  @NonNull
  public final EditText edDesc;

  @NonNull
  public final LinearLayout llAlarmReason;

  @NonNull
  public final RecyclerView rvPhotoVideo;

  @NonNull
  public final TextView tvAlarmConductedPerson;

  @NonNull
  public final TextView tvAlarmConductedTime;

  @NonNull
  public final TextView tvAlarmReason;

  /**
   * Protected so that only the subclass setter writes it; getAdapter returns it as is and is null
   * until setAdapter runs.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  protected HeaderAlarmDetailConductingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText edDesc, LinearLayout llAlarmReason, RecyclerView rvPhotoVideo,
      TextView tvAlarmConductedPerson, TextView tvAlarmConductedTime, TextView tvAlarmReason) {
    // The local field count tells the parent how many observable fields to track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.edDesc = edDesc;
    this.llAlarmReason = llAlarmReason;
    this.rvPhotoVideo = rvPhotoVideo;
    this.tvAlarmConductedPerson = tvAlarmConductedPerson;
    this.tvAlarmConductedTime = tvAlarmConductedTime;
    this.tvAlarmReason = tvAlarmReason;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static HeaderAlarmDetailConductingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderAlarmDetailConductingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root also supplies layout parameters for the inflated root even when attachToRoot is false;
    // when it is true the layout is added to root.
    return ViewDataBinding.<HeaderAlarmDetailConductingBinding>inflateInternal(inflater, R.layout.header_alarm_detail_conducting, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderAlarmDetailConductingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HeaderAlarmDetailConductingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout parameters from one and is not attached.
    return ViewDataBinding.<HeaderAlarmDetailConductingBinding>inflateInternal(inflater, R.layout.header_alarm_detail_conducting, null, false, component);
  }

  public static HeaderAlarmDetailConductingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderAlarmDetailConductingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from header_alarm_detail_conducting; the cast assumes the returned
    // binding is this type.
    return (HeaderAlarmDetailConductingBinding)bind(component, view, R.layout.header_alarm_detail_conducting);
  }
}
