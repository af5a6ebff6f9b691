/*
 * Holds typed references to the views of the header_alarm_detail layout and two bindable
 * variables: an AlarmListItem and an AlarmListPresenter. The concrete subclass combines these two
 * to fill the alarm header's text fields and status spot. The static inflate overloads create the
 * view tree and binding from the layout resource, and bind wraps a view that is already inflated.
 * Overloads without a component argument delegate with DataBindingUtil's default component. The
 * setters are abstract so the subclass can mark its dirty bits and schedule a rebind; the getters
 * return the stored fields.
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
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter;

public abstract class HeaderAlarmDetailBinding extends ViewDataBinding {

    /**
     * bgview, line, textView2, tvCreateTimeTitle and webRoot have no expressions bound to them in
     * the subclass, so they are only handles for code that drives them directly.
     */
    @NonNull
    public final FrameLayout bgview;
    @NonNull
    public final View line;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView tvAlarmInfoTitle;
    @NonNull
    public final TextView tvAlarmLiable;
    @NonNull
    public final TextView tvAlarmState;
    @NonNull
    public final TextView tvAlarmType;
    @NonNull
    public final TextView tvCreateTime;
    @NonNull
    public final TextView tvCreateTimeLong;
    @NonNull
    public final TextView tvCreateTimeTitle;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final View viewSpot;
    @NonNull
    public final FrameLayout webRoot;
    /**
     * Source of the raw alarm values; read by the subclass's bind pass and may be null, in which
     * case it falls back to defaults.
     */
    @Bindable
    protected AlarmListItem mAlarmListItem;
    /**
     * Formats the alarm values into display strings and a drawable; when null, the formatted
     * fields are bound as null.
     */
    @Bindable
    protected AlarmListPresenter mPresenter;

    /**
     * Thirteen views are taken in this fixed order, which the subclass's index casts must follow;
     * each is assigned once and never reassigned.
     */
    protected HeaderAlarmDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       FrameLayout bgview, View line, TextView textView2, TextView tvAlarmInfoTitle,
                                       TextView tvAlarmLiable, TextView tvAlarmState, TextView tvAlarmType,
                                       TextView tvCreateTime, TextView tvCreateTimeLong, TextView tvCreateTimeTitle,
                                       TextView tvLocation, View viewSpot, FrameLayout webRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgview = bgview;
        this.line = line;
        this.textView2 = textView2;
        this.tvAlarmInfoTitle = tvAlarmInfoTitle;
        this.tvAlarmLiable = tvAlarmLiable;
        this.tvAlarmState = tvAlarmState;
        this.tvAlarmType = tvAlarmType;
        this.tvCreateTime = tvCreateTime;
        this.tvCreateTimeLong = tvCreateTimeLong;
        this.tvCreateTimeTitle = tvCreateTimeTitle;
        this.tvLocation = tvLocation;
        this.viewSpot = viewSpot;
        this.webRoot = webRoot;
    }

    public abstract void setAlarmListItem(@Nullable AlarmListItem alarmListItem);

    @Nullable
    public AlarmListItem getAlarmListItem() {
        return mAlarmListItem;
    }

    public abstract void setPresenter(@Nullable AlarmListPresenter presenter);

    @Nullable
    public AlarmListPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * attachToRoot follows LayoutInflater rules: when true the inflated header is added to root.
     */
    @NonNull
    public static HeaderAlarmDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderAlarmDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HeaderAlarmDetailBinding>inflateInternal(inflater, R.layout.header_alarm_detail, root, attachToRoot, component);
    }

    @NonNull
    public static HeaderAlarmDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderAlarmDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and unattached, which fits a header the caller adds elsewhere.
        return ViewDataBinding.<HeaderAlarmDetailBinding>inflateInternal(inflater, R.layout.header_alarm_detail, null, false, component);
    }

    public static HeaderAlarmDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderAlarmDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout id on the view; the cast assumes the view came from
        // header_alarm_detail.
        return (HeaderAlarmDetailBinding)bind(component, view, R.layout.header_alarm_detail);
    }
}
