/*
 * Fills three text views of a header from an AlarmHandler, formatting its time through an
 * AlarmListPresenter. Each setter stores its value, sets its dirty bit under the lock and asks for
 * a rebind. executeBindings later takes and clears the bits in one step and rewrites only the
 * views whose inputs changed. The name and remark depend on the handler alone, while the time text
 * depends on both, so a presenter change leaves the first two untouched.
 */
package com.selmebex.dingbaoxin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Shows the handling record of an alarm: who handled it, when, and what was written. Dirty bits:
 * 0x1 alarmhandler, 0x2 presenter and 0x4 the first full pass.
 */
public class HeaderAlarmDetailConductedBindingImpl extends HeaderAlarmDetailConductedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The state label has no expression; it is found by id, sits in slot 4 and is passed to
        // the parent as its fourth text view.
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.tv_alarm_state, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public HeaderAlarmDetailConductedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 to 3 the bound texts and 4 the state label found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HeaderAlarmDetailConductedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing these tags removes the markers used to find the views during mapping.
        this.mboundView0.setTag(null);
        this.tvAlarmConductedPerson.setTag(null);
        this.tvAlarmConductedTime.setTag(null);
        this.tvAlarmReason.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, so an earlier variable bit is dropped; 0x4 alone still
                // passes both masks in executeBindings and redraws every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 9 select the handler and presenter; any other id returns false so the caller
        // knows it was not consumed.
        if (4 == variableId) {
            setAlarmhandler((com.selmebex.dingbaoxin.net.response.AlarmHandler) variable);
        }
        else if (9 == variableId) {
            setPresenter((com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlarmhandler(@Nullable com.selmebex.dingbaoxin.net.response.AlarmHandler Alarmhandler) {
        this.mAlarmhandler = Alarmhandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners for id 4 first, then requests the pass; several setter calls before
        // the pass runs merge into one set of bits.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step means a setter called during this
            // pass sets fresh bits for a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String alarmhandlerRemark = null;
        com.selmebex.dingbaoxin.net.response.AlarmHandler alarmhandler = mAlarmhandler;
        // Left at 0 when the handler is null, so the presenter then formats 0 rather than skipping
        // the time.
        long alarmhandlerInTime = 0;
        java.lang.String presenterGetAlarmCreateTimeYMDHMSAlarmhandlerInTime = null;
        com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter presenter = mPresenter;
        java.lang.String alarmhandlerHandlerName = null;

        // The time needs both variables (0x7); name and remark need only the handler (0x5).
        if ((dirtyFlags & 0x7L) != 0) {


            // Example: after setPresenter alone the bits are 0x2; 0x2 & 0x7 is nonzero so the time
            // is recomputed, but 0x2 & 0x5 is 0 so name and remark stay null and are not written.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (alarmhandler != null) {
                        // read alarmhandler.remark
                        alarmhandlerRemark = alarmhandler.getRemark();
                        // read alarmhandler.handlerName
                        alarmhandlerHandlerName = alarmhandler.getHandlerName();
                    }
            }

                if (alarmhandler != null) {
                    // read alarmhandler.inTime
                    alarmhandlerInTime = alarmhandler.getInTime();
                }


                // With a null presenter the time text stays null and the view is written with
                // null.
                if (presenter != null) {
                    // read presenter.getAlarmCreateTimeYMDHMS(alarmhandler.inTime)
                    presenterGetAlarmCreateTimeYMDHMSAlarmhandlerInTime = presenter.getAlarmCreateTimeYMDHMS(alarmhandlerInTime);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlarmConductedPerson, alarmhandlerHandlerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlarmReason, alarmhandlerRemark);
        }
        // Runs after setAlarmhandler (0x1), setPresenter (0x2) or the first pass (0x4).
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlarmConductedTime, presenterGetAlarmCreateTimeYMDHMSAlarmhandlerInTime);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): alarmhandler
        flag 1 (0x2L): presenter
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
