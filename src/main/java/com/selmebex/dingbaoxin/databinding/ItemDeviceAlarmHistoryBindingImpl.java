/*
 * Binds a device alarm history row: a status text, a time text and a spot view, all derived from
 * one history item through an alarm list presenter. Setting either variable ORs its bit into
 * mDirtyFlags and requests a rebind. executeBindings snapshots and clears the bits, reads status
 * and in-time from the item, and hands them to the presenter for the state string, the formatted
 * time and the state drawable. Every view depends on both variables, so a single mask decides
 * whether all three are rewritten.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.View;

public class ItemDeviceAlarmHistoryBindingImpl extends ItemDeviceAlarmHistoryBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The root layout, kept so that its binding tag can be cleared.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;
    public ItemDeviceAlarmHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects four views: index 0 is the root layout, and indexes 1 to 3 are tvTime, viewSpot
        // and tvState, which is why the super call passes them out of index order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDeviceAlarmHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvState.setTag(null);
        this.tvTime.setTag(null);
        this.viewSpot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-invalidate bit, and the 0x7 mask in executeBindings covers it.
            mDirtyFlags = 4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than the presenter and data ids that the setters pass to
        // notifyPropertyChanged.
        if (9 == variableId) {
            setPresenter((com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter) variable);
        }
        else if (6 == variableId) {
            setData((com.selmebex.dingbaoxin.net.response.DeviceHistoryAlarmResponseItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setData(com.selmebex.dingbaoxin.net.response.DeviceHistoryAlarmResponseItem Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets a setter called mid-binding schedule
        // another pass rather than be missed.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter presenter = mPresenter;
        java.lang.String dataStatusPresenterGetAlarmStateStrDataStatus = null;
        int dataStatus = 0;
        long dataInTime = 0L;
        java.lang.String presenterGetAlarmCreateTimeYMDHMSDataInTime = null;
        com.selmebex.dingbaoxin.net.response.DeviceHistoryAlarmResponseItem data = mData;

        android.graphics.drawable.Drawable dataStatusPresenterGetAlarmStateDrawableDataStatus = null;

        // Presenter and data both feed every output, so any set bit within 0x7 recomputes all
        // three values. For example, after setData alone (0x2) the whole row is redrawn.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null item leaves status 0 and in-time 0, and these defaults are still passed
                // to the presenter.
                if (data != null) {
                    // read data.status
                    dataStatus = data.getStatus();
                    // read data.inTime
                    dataInTime = data.getInTime();
                }


                // Without a presenter, both texts are set to null and the spot background is set
                // to a null drawable.
                if (presenter != null) {
                    // read presenter.getAlarmStateStr(data.status)
                    dataStatusPresenterGetAlarmStateStrDataStatus = presenter.getAlarmStateStr(dataStatus);
                    // read presenter.getAlarmCreateTimeYMDHMS(data.inTime)
                    presenterGetAlarmCreateTimeYMDHMSDataInTime = presenter.getAlarmCreateTimeYMDHMS(dataInTime);
                    // read presenter.getAlarmStateDrawable(data.status)
                    dataStatusPresenterGetAlarmStateDrawableDataStatus = presenter.getAlarmStateDrawable(dataStatus);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, dataStatusPresenterGetAlarmStateStrDataStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, presenterGetAlarmCreateTimeYMDHMSDataInTime);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewSpot, dataStatusPresenterGetAlarmStateDrawableDataStatus);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
