/*
 * Declares the typed binding for the item_history layout, which shows a handler's avatar, name,
 * time and remark above a RecyclerView of photos and videos. It holds the five views the layout
 * exposes and four bindable variables: a preview presenter, an alarm list presenter, an
 * AlarmHandler item and the RecyclerView adapter. The implementing subclass fills in the abstract
 * setters and marks the affected views dirty. The static inflate and bind methods create or attach
 * the binding, using the default DataBindingComponent unless one is given.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selmebex.dingbaoxin.R;
import com.selmebex.dingbaoxin.net.response.AlarmHandler;
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter;
import com.selmebex.dingbaoxin.ui.presenter.PhotoVideoPrePresenter;

@SuppressWarnings("unused")
public abstract class ItemHistoryBinding extends ViewDataBinding {
  public final AppCompatImageView ivHeader;

  public final RecyclerView rvPhotoVideo;

  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvName;

  public final AppCompatTextView tvTime;

  @Bindable
  protected PhotoVideoPrePresenter mPrepresenter;

  @Bindable
  protected AlarmListPresenter mAlarmlistpresenter;

  @Bindable
  protected AlarmHandler mData;

  /**
   * Uses the raw RecyclerView.Adapter type, so any adapter can be bound; the subclass passes it to
   * a binding helper for rvPhotoVideo.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  /**
   * The subclass finds and casts the five views before calling this constructor.
   */
  protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivHeader, RecyclerView rvPhotoVideo, AppCompatTextView tvContent,
      AppCompatTextView tvName, AppCompatTextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHeader = ivHeader;
    this.rvPhotoVideo = rvPhotoVideo;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  public abstract void setPrepresenter(PhotoVideoPrePresenter Prepresenter);

  public PhotoVideoPrePresenter getPrepresenter() {
    return mPrepresenter;
  }

  public abstract void setAlarmlistpresenter(AlarmListPresenter Alarmlistpresenter);

  public AlarmListPresenter getAlarmlistpresenter() {
    return mAlarmlistpresenter;
  }

  public abstract void setData(AlarmHandler Data);

  public AlarmHandler getData() {
    return mData;
  }

  public abstract void setAdapter(RecyclerView.Adapter Adapter);

  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public static ItemHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<ItemHistoryBinding>inflateInternal(inflater, R.layout.item_history, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false for attaching, so the returned root has no parent.
   */
  public static ItemHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<ItemHistoryBinding>inflateInternal(inflater, R.layout.item_history, null, false, component);
  }

  /**
   * Casts the generic bind result, so the view must come from the item_history layout.
   */
  public static ItemHistoryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHistoryBinding bind(View view, Object component) {
    return (ItemHistoryBinding)bind(component, view, R.layout.item_history);
  }
}
