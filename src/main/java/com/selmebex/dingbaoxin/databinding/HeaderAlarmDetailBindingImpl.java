/*
 * Fills the alarm detail header from an AlarmListItem and an AlarmListPresenter. The presenter's
 * formatting methods turn the item's status, type and time into strings and a state drawable, and
 * two fields are copied straight from the item. Each setter ORs a dirty bit and requests a rebind,
 * and executeBindings clears the bits under the lock and writes only the views whose mask is hit.
 * Nothing is observed, so values update only when a setter or invalidateAll runs. Construction
 * maps the 14 views by index, clears their tags and forces a full first bind.
 */
package com.selmebex.dingbaoxin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmebex.dingbaoxin.R;

public class HeaderAlarmDetailBindingImpl extends HeaderAlarmDetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts.
        sIncludes = null;
        // Views found by id with no bound expressions take indices 9 to 13; indices 1 to 8 are the
        // tagged views with expressions and 0 is the root, which is why 14 is passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_root, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.bgview, 11);
        sViewsWithIds.put(R.id.textView2, 12);
        sViewsWithIds.put(R.id.tv_create_time_title, 13);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public HeaderAlarmDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private HeaderAlarmDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no observable source is watched, so onFieldChange never triggers a
        // rebind.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[13]
            , (TextView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAlarmInfoTitle.setTag(null);
        this.tvAlarmLiable.setTag(null);
        this.tvAlarmState.setTag(null);
        this.tvAlarmType.setTag(null);
        this.tvCreateTime.setTag(null);
        this.tvCreateTimeLong.setTag(null);
        this.tvLocation.setTag(null);
        this.viewSpot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-bind bit; both masks used later (0x7 and 0x6) include it.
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
        // Variable id 9 is the presenter and 3 the alarm item; other ids return false.
        if (9 == variableId) {
            setPresenter((com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter) variable);
        }
        else if (3 == variableId) {
            setAlarmListItem((com.selmebex.dingbaoxin.net.response.AlarmListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 matches only 0x7, so a new presenter reformats the presenter-derived views
            // but leaves liable and location, which come straight from the item, untouched.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setAlarmListItem(@Nullable com.selmebex.dingbaoxin.net.response.AlarmListItem AlarmListItem) {
        this.mAlarmListItem = AlarmListItem;
        synchronized(this) {
            // Bit 0x2 matches both 0x7 and 0x6, so a new item refreshes every bound view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the item is null: status 0, type null, inTime 0.
        int alarmListItemStatus = 0;
        java.lang.String presenterGetAlarmCreateTimeAlarmListItemInTime = null;
        java.lang.String presenterGetAlarmStateStrAlarmListItemStatus = null;
        java.lang.String presenterGetAlarmTypeStrAlarmListItemType = null;
        java.lang.String alarmListItemAlarmLiable = null;
        com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter presenter = mPresenter;
        java.lang.String alarmListItemType = null;
        java.lang.String alarmListItemDeviceAddress = null;
        java.lang.String presenterGetAlarmCreateTimeYMDHMSAlarmListItemInTime = null;
        long alarmListItemInTime = 0;
        android.graphics.drawable.Drawable presenterGetAlarmStateDrawableAlarmListItemStatus = null;
        java.lang.String presenterGetAlarmHeaderTitleAlarmListItem = null;
        com.selmebex.dingbaoxin.net.response.AlarmListItem alarmListItem = mAlarmListItem;

        if ((dirtyFlags & 0x7L) != 0) {


            // With a null item the defaults above still reach the presenter below, so its methods
            // get 0 or null rather than being skipped.
            if (alarmListItem != null) {
                // read alarmListItem.status
                alarmListItemStatus = alarmListItem.getStatus();
                // read alarmListItem.type
                alarmListItemType = alarmListItem.getType();
                // read alarmListItem.inTime
                alarmListItemInTime = alarmListItem.getInTime();
            }

                // This call receives the item itself, which may be null.
                if (presenter != null) {
                    // read presenter.getAlarmHeaderTitle(alarmListItem)
                    presenterGetAlarmHeaderTitleAlarmListItem = presenter.getAlarmHeaderTitle(alarmListItem);
                }

                // When presenter is null all five formatted values stay null, and the text views
                // and spot background are set to null below.
                if (presenter != null) {
                    // read presenter.getAlarmStateStr(alarmListItem.status)
                    presenterGetAlarmStateStrAlarmListItemStatus = presenter.getAlarmStateStr(alarmListItemStatus);
                    // read presenter.getAlarmStateDrawable(alarmListItem.status)
                    presenterGetAlarmStateDrawableAlarmListItemStatus = presenter.getAlarmStateDrawable(alarmListItemStatus);
                    // read presenter.getAlarmTypeStr(alarmListItem.type)
                    presenterGetAlarmTypeStrAlarmListItemType = presenter.getAlarmTypeStr(alarmListItemType);
                    // read presenter.getAlarmCreateTime(alarmListItem.inTime)
                    presenterGetAlarmCreateTimeAlarmListItemInTime = presenter.getAlarmCreateTime(alarmListItemInTime);
                    // read presenter.getAlarmCreateTimeYMDHMS(alarmListItem.inTime)
                    presenterGetAlarmCreateTimeYMDHMSAlarmListItemInTime = presenter.getAlarmCreateTimeYMDHMS(alarmListItemInTime);
                }

                // Example: after only setPresenter, dirtyFlags is 0x1; 0x1 & 0x7 is nonzero but
                // 0x1 & 0x6 is zero, so deviceAddress and alarmLiable are neither read nor
                // rebound.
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

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlarmInfoTitle, presenterGetAlarmHeaderTitleAlarmListItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlarmState, presenterGetAlarmStateStrAlarmListItemStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlarmType, presenterGetAlarmTypeStrAlarmListItemType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateTime, presenterGetAlarmCreateTimeAlarmListItemInTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreateTimeLong, presenterGetAlarmCreateTimeYMDHMSAlarmListItemInTime);

            // The status drawable from the presenter becomes the spot view's background, or none
            // when null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewSpot, presenterGetAlarmStateDrawableAlarmListItemStatus);
        }
        // Runs for a new item or a full bind; a null item clears both fields.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAlarmLiable, alarmListItemAlarmLiable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, alarmListItemDeviceAddress);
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
