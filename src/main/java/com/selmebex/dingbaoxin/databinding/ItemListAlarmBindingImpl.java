/*
 * Concrete binding for the alarm row, driven by a three-bit dirty mask: bit 0x1 for the presenter,
 * 0x2 for the item, and 0x4 for a full invalidate. The setters record a bit and call
 * requestRebind. executeBindings then takes the mask, reads fields from the AlarmListItem, and
 * asks the AlarmListPresenter for the title, state text and drawable, type text, time text and
 * level color. It writes these into the row's views. Liable and location text come straight from
 * the item and are rewritten only when the item changes or on a full invalidate.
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

public class ItemListAlarmBindingImpl extends ItemListAlarmBinding  {

    /**
     * No included layouts, so mapBindings resolves only views inside this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the views that have ids but no bound expressions fixed slots 9 to 12 in the
        // bindings array, after the bound views in slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_conduct_alarm, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.bgview, 11);
        sViewsWithIds.put(R.id.textView2, 12);
    }
    /**
     * Root ConstraintLayout, held privately so its tag can be cleared. No expression writes to it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemListAlarmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a 13-slot array, slots 0 to 12, that
        // the private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemListAlarmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices here must match both the sViewsWithIds entries and the layout. For
        // example, slot 9 is tv_conduct_alarm and slot 1 is label. A mismatch makes the casts fail
        // or wires the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[11]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // Clears the tags that were used to locate bound views during mapping, so those views
        // carry no leftover tag values.
        this.label.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAlarmInfoTitle.setTag(null);
        this.tvAlarmLiable.setTag(null);
        this.tvAlarmState.setTag(null);
        this.tvAlarmType.setTag(null);
        this.tvCreateTime.setTag(null);
        this.tvLocation.setTag(null);
        this.viewSpot.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so the first executeBindings writes every bound view, even
        // though neither variable has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because 0x4 alone passes both the 0x7 and the 0x6
                // checks in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result depends only on this binding's own mask, because the layout has no child
            // bindings whose state would also need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its setter: 9 goes to setPresenter and 3 goes to setAlarmListItem.
     * Any other id leaves state untouched and returns false. A value of the wrong type fails at
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            // The field is written before the bit is set, so a pass that sees the bit also sees
            // the new presenter. Setting only 0x1 leaves the liable and location text alone on the
            // next pass.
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

    /**
     * Always false, because neither variable is registered as an observable local field (the local
     * field count is 0).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the mask under the lock. A setter that runs during this pass then sets
        // a fresh bit for the next pass, and that change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int alarmListItemStatus = 0;
        java.lang.String presenterGetAlarmListTitleAlarmListItem = null;
        java.lang.String alarmListItemDeviceAddress = null;
        java.lang.String presenterGetAlarmCreateTimeAlarmListItemInTime = null;
        java.lang.String presenterGetAlarmStateStrAlarmListItemStatus = null;
        java.lang.String presenterGetAlarmTypeStrAlarmListItemType = null;
        java.lang.String alarmListItemAlarmLiable = null;
        com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter presenter = mPresenter;
        java.lang.String alarmListItemType = null;
        int presenterGetAlarmColorAlarmListItemLevel = 0;
        long alarmListItemInTime = 0L;
        int alarmListItemLevel = 0;
        android.graphics.drawable.Drawable presenterGetAlarmStateDrawableAlarmListItemStatus = null;
        com.selmebex.dingbaoxin.net.response.AlarmListItem alarmListItem = mAlarmListItem;

        // 0x7 passes for any change. The presenter-derived values depend on both variables, so a
        // new item or a new presenter recomputes all of them.
        if ((dirtyFlags & 0x7L) != 0) {


            // With a null item, the status, level and time stay 0 and the type stays null, and
            // those defaults are still passed to the presenter below.
            if (alarmListItem != null) {
                // read alarmListItem.status
                alarmListItemStatus = alarmListItem.getStatus();
                // read alarmListItem.type
                alarmListItemType = alarmListItem.getType();
                // read alarmListItem.inTime
                alarmListItemInTime = alarmListItem.getInTime();
                // read alarmListItem.level
                alarmListItemLevel = alarmListItem.getLevel();
            }
            // With a null presenter, every derived string stays null, the drawable stays null and
            // the color stays 0. The views below are then set from those empty values.
            if (presenter != null) {
                // read presenter.getAlarmListTitle(alarmListItem)
                presenterGetAlarmListTitleAlarmListItem = presenter.getAlarmListTitle(alarmListItem);
            }
            if (presenter != null) {
                // read presenter.getAlarmStateStr(alarmListItem.status)
                presenterGetAlarmStateStrAlarmListItemStatus = presenter.getAlarmStateStr(alarmListItemStatus);
                // read presenter.getAlarmStateDrawable(alarmListItem.status)
                presenterGetAlarmStateDrawableAlarmListItemStatus = presenter.getAlarmStateDrawable(alarmListItemStatus);
                // read presenter.getAlarmTypeStr(alarmListItem.type)
                presenterGetAlarmTypeStrAlarmListItemType = presenter.getAlarmTypeStr(alarmListItemType);
                // read presenter.getAlarmCreateTime(alarmListItem.inTime)
                presenterGetAlarmCreateTimeAlarmListItemInTime = presenter.getAlarmCreateTime(alarmListItemInTime);
                // read presenter.getAlarmColor(alarmListItem.level)
                presenterGetAlarmColorAlarmListItemLevel = presenter.getAlarmColor(alarmListItemLevel);
            }

            // 0x6 passes for an item change or an invalidate but not for a presenter change. For
            // example, a mask of 0x1 gives 0x1 & 0x6 = 0, so deviceAddress and alarmLiable are not
            // read.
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

            // The level color int is wrapped into a drawable for the label background. With no
            // presenter, color 0 is used.
            ViewBindingAdapter.setBackground(this.label, Converters.convertColorToDrawable(presenterGetAlarmColorAlarmListItemLevel));
            TextViewBindingAdapter.setText(this.tvAlarmInfoTitle, presenterGetAlarmListTitleAlarmListItem);
            TextViewBindingAdapter.setText(this.tvAlarmState, presenterGetAlarmStateStrAlarmListItemStatus);
            TextViewBindingAdapter.setText(this.tvAlarmType, presenterGetAlarmTypeStrAlarmListItemType);
            TextViewBindingAdapter.setText(this.tvCreateTime, presenterGetAlarmCreateTimeAlarmListItemInTime);
            ViewBindingAdapter.setBackground(this.viewSpot, presenterGetAlarmStateDrawableAlarmListItemStatus);
        }
        // Kept behind the same 0x6 test as the reads above, so these two views are written only in
        // passes where their values were actually loaded.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvAlarmLiable, alarmListItemAlarmLiable);
            TextViewBindingAdapter.setText(this.tvLocation, alarmListItemDeviceAddress);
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
