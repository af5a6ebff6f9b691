/*
 * Holds typed references to the four text views of the header_alarm_detail_conducted layout and
 * two bindable variables: an AlarmHandler and an AlarmListPresenter. The subclass uses these to
 * fill the handling section of an alarm. The static inflate overloads create the view tree and
 * binding from the layout resource, and bind wraps a view that is already inflated. Overloads
 * without a component argument delegate with DataBindingUtil's default component. The setters are
 * abstract so the subclass can record changes and rebind; the getters return the stored fields.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmebex.dingbaoxin.R;
import com.selmebex.dingbaoxin.net.response.AlarmHandler;
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter;

public abstract class HeaderAlarmDetailConductedBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvAlarmConductedPerson;
    @NonNull
    public final TextView tvAlarmConductedTime;
    @NonNull
    public final TextView tvAlarmReason;
    @NonNull
    public final TextView tvAlarmState;
    /**
     * The handler record whose details this section displays; null until setAlarmhandler is
     * called.
     */
    @Bindable
    protected AlarmHandler mAlarmhandler;
    /**
     * Formatter shared in kind with the main alarm header; may be null.
     */
    @Bindable
    protected AlarmListPresenter mPresenter;

    /**
     * The four text views are stored in this fixed order and never reassigned; _localFieldCount is
     * the number of observable sources the subclass may watch.
     */
    protected HeaderAlarmDetailConductedBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                TextView tvAlarmConductedPerson, TextView tvAlarmConductedTime,
                                                TextView tvAlarmReason, TextView tvAlarmState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAlarmConductedPerson = tvAlarmConductedPerson;
        this.tvAlarmConductedTime = tvAlarmConductedTime;
        this.tvAlarmReason = tvAlarmReason;
        this.tvAlarmState = tvAlarmState;
    }

    public abstract void setAlarmhandler(@Nullable AlarmHandler alarmhandler);

    @Nullable
    public AlarmHandler getAlarmhandler() {
        return mAlarmhandler;
    }

    public abstract void setPresenter(@Nullable AlarmListPresenter presenter);

    @Nullable
    public AlarmListPresenter getPresenter() {
        return mPresenter;
    }

    /**
     * attachToRoot follows LayoutInflater rules: when true the tree is added to root.
     */
    @NonNull
    public static HeaderAlarmDetailConductedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderAlarmDetailConductedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<HeaderAlarmDetailConductedBinding>inflateInternal(inflater, R.layout.header_alarm_detail_conducted, root, attachToRoot, component);
    }

    @NonNull
    public static HeaderAlarmDetailConductedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderAlarmDetailConductedBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object component) {
        // Inflates with no parent and unattached, leaving placement to the caller.
        return ViewDataBinding.<HeaderAlarmDetailConductedBinding>inflateInternal(inflater, R.layout.header_alarm_detail_conducted, null, false, component);
    }

    public static HeaderAlarmDetailConductedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderAlarmDetailConductedBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout id on the view; the cast assumes the view came from
        // header_alarm_detail_conducted.
        return (HeaderAlarmDetailConductedBinding)bind(component, view, R.layout.header_alarm_detail_conducted);
    }
}
