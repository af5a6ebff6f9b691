/*
 * Concrete binding for the work order row, using the same 0x1, 0x2 and 0x4 dirty-mask scheme as
 * the alarm row. executeBindings asks the WorkOrderListPresenter for a title, a type string and a
 * level color. The color is used for the label background and also as the text color of a private
 * TextView. Two item fields, alarmLiable and deviceAddress, are written to views only when the
 * item changes or on a full invalidate.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.selmebex.dingbaoxin.R;

public class ItemListWorkOrderBindingImpl extends ItemListWorkOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 6 and 7 come from view ids, after the bound views in slots 0 to 5 of the 8-slot
        // array.
        sViewsWithIds.put(R.id.tv_conduct_alarm, 6);
        sViewsWithIds.put(R.id.bgview, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView4 and mboundView5 are bound views without public fields. They are reached only
     * here, by their slot index.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public ItemListWorkOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8-slot array returned by mapBindings must line up with the indices used in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemListWorkOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the layout. For example, slot 3 becomes tvCreateTime and slot
        // 6 becomes tvConductAlarm.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.label.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvAlarmInfoTitle.setTag(null);
        this.tvCreateTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 on its own passes both the 0x7 and the 0x6 tests, so an invalidate rewrites
                // every bound view.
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
        // The variable ids 9 and 3 match those used by the alarm row binding. Unknown ids return
        // false without touching state.
        if (9 == variableId) {
            setPresenter((com.selmebex.dingbaoxin.ui.presenter.WorkOrderListPresenter) variable);
        }
        else if (3 == variableId) {
            setAlarmListItem((com.selmebex.dingbaoxin.net.response.AlarmListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.selmebex.dingbaoxin.ui.presenter.WorkOrderListPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // A presenter change sets only bit 0x1, which triggers the presenter-derived writes
            // but skips the liable and address text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setAlarmListItem(@Nullable com.selmebex.dingbaoxin.net.response.AlarmListItem AlarmListItem) {
        this.mAlarmListItem = AlarmListItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is swapped to 0 under the lock so that changes made during this pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterGetAlarmListTitleAlarmListItem = null;
        java.lang.String alarmListItemDeviceAddress = null;
        java.lang.String presenterGetAlarmTypeStrAlarmListItemType = null;
        java.lang.String alarmListItemAlarmLiable = null;
        com.selmebex.dingbaoxin.ui.presenter.WorkOrderListPresenter presenter = mPresenter;
        int presenterGetLevelColorAlarmListItem = 0;
        java.lang.String alarmListItemType = null;
        com.selmebex.dingbaoxin.net.response.AlarmListItem alarmListItem = mAlarmListItem;

        if ((dirtyFlags & 0x7L) != 0) {



            // The title and level color are computed from the whole item, which may be null. The
            // color stays 0 and the title stays null when there is no presenter.
            if (presenter != null) {
                // read presenter.getAlarmListTitle(alarmListItem)
                presenterGetAlarmListTitleAlarmListItem = presenter.getAlarmListTitle(alarmListItem);
                // read presenter.getLevelColor(alarmListItem)
                presenterGetLevelColorAlarmListItem = presenter.getLevelColor(alarmListItem);
            }
            // The type is read only from a non-null item and stays null otherwise, yet it is still
            // handed to getAlarmTypeStr below.
            if (alarmListItem != null) {
                // read alarmListItem.type
                alarmListItemType = alarmListItem.getType();
            }
            if (presenter != null) {
                // read presenter.getAlarmTypeStr(alarmListItem.type)
                presenterGetAlarmTypeStrAlarmListItemType = presenter.getAlarmTypeStr(alarmListItemType);
            }

            // With a mask of 0x1, 0x1 & 0x6 is 0, so a presenter-only change leaves these two
            // fields unread and their views unchanged.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (alarmListItem != null) {
                        // read alarmListItem.deviceAddress
                        alarmListItemDeviceAddress = alarmListItem.getDeviceAddress();
                        // read alarmListItem.alarmLiable
                        alarmListItemAlarmLiable = alarmListItem.getAlarmLiable();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // One color value feeds two places: the label background, through a color drawable,
            // and the text color of mboundView5 two lines below.
            ViewBindingAdapter.setBackground(this.label, Converters.convertColorToDrawable(presenterGetLevelColorAlarmListItem));
            TextViewBindingAdapter.setText(this.mboundView4, presenterGetAlarmTypeStrAlarmListItemType);
            // The text color is set here while mboundView5's text is set in the 0x6 block. After a
            // presenter-only change, the color updates but the text stays as it was.
            this.mboundView5.setTextColor(presenterGetLevelColorAlarmListItem);
            TextViewBindingAdapter.setText(this.tvAlarmInfoTitle, presenterGetAlarmListTitleAlarmListItem);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // mboundView5 shows alarmLiable and tvCreateTime shows deviceAddress, both taken
            // straight from the item without any presenter formatting.
            TextViewBindingAdapter.setText(this.mboundView5, alarmListItemAlarmLiable);
            TextViewBindingAdapter.setText(this.tvCreateTime, alarmListItemDeviceAddress);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): alarmListItem
        flag 2 (0x4L): null
    flag mapping end*/
}
