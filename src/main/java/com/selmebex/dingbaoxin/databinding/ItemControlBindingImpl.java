/*
 * Keeps one TextView of an alarm control bar item in step with two bound variables, a presenter
 * and an item. The setters and setVariable store a variable, set its bit in mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits under the object lock and writes
 * only the view properties the set bits affect. The presenter computes paint flags, text color and
 * background color from the item, while the displayed text comes from the item alone. Bit 0x4 is
 * set by invalidateAll and is part of every mask, so a full invalidation reapplies everything.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.View;

public class ItemControlBindingImpl extends ItemControlBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4 before
     * any binding runs.
     */
    private long mDirtyFlags = -1L;
    public ItemControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for a single view with no includes and no extra id map, so the
        // resulting array holds only the TextView, at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.tvItem.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass fills the view even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 alone already hits both masks in
            // executeBindings (0x4 & 0x7 and 0x4 & 0x6 are both nonzero).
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
        // The ids match those each setter passes to notifyPropertyChanged; any other id leaves the
        // binding untouched and returns false, so the caller knows the variable does not belong to
        // this layout.
        if (9 == variableId) {
            setPresenter((com.selmebex.dingbaoxin.ui.presenter.AlarmControlBarPresenter) variable);
        }
        else if (2 == variableId) {
            setAlarmInfo((com.selmebex.dingbaoxin.net.bean.AlarmControlBarItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(com.selmebex.dingbaoxin.ui.presenter.AlarmControlBarPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setAlarmInfo(com.selmebex.dingbaoxin.net.bean.AlarmControlBarItem AlarmInfo) {
        this.mAlarmInfo = AlarmInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
            // Copies and clears the flags in one locked step, so a setter called while the views
            // are being updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int presenterGetAlarmTextFlagsAlarmInfo = 0;
        com.selmebex.dingbaoxin.ui.presenter.AlarmControlBarPresenter presenter = mPresenter;
        java.lang.String alarmInfoShowName = null;
        com.selmebex.dingbaoxin.net.bean.AlarmControlBarItem alarmInfo = mAlarmInfo;
        int presenterGetAlarmColorAlarmInfo = 0;
        int presenterGetAlarmBackgroundColorAlarmInfo = 0;

        // Any change to the presenter or the item reruns the presenter calls, since each of them
        // takes the item as its argument. For example, setPresenter alone gives 0x1, which passes
        // 0x7 but fails 0x6, so the text is not rewritten.
        if ((dirtyFlags & 0x7L) != 0) {



                // With no presenter the three values stay 0, so the view gets paint flags 0, a
                // ColorDrawable of color 0 and text color 0.
                if (presenter != null) {
                    // read presenter.getAlarmTextFlags(alarmInfo)
                    presenterGetAlarmTextFlagsAlarmInfo = presenter.getAlarmTextFlags(alarmInfo);
                    // read presenter.getAlarmColor(alarmInfo)
                    presenterGetAlarmColorAlarmInfo = presenter.getAlarmColor(alarmInfo);
                    // read presenter.getAlarmBackgroundColor(alarmInfo)
                    presenterGetAlarmBackgroundColorAlarmInfo = presenter.getAlarmBackgroundColor(alarmInfo);
                }

                // Only an item change or a full invalidation reads the name; a null item leaves it
                // null, and the text is then set to null.
                if ((dirtyFlags & 0x6L) != 0) {



                        if (alarmInfo != null) {
                            // read alarmInfo.getShowName()
                            alarmInfoShowName = alarmInfo.getShowName();
                        }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.selmebex.dingbaoxin.binding.BindingTextViewKt.setPaintFlags(this.tvItem, presenterGetAlarmTextFlagsAlarmInfo);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tvItem, androidx.databinding.adapters.Converters.convertColorToDrawable(presenterGetAlarmBackgroundColorAlarmInfo));
            this.tvItem.setTextColor(presenterGetAlarmColorAlarmInfo);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItem, alarmInfoShowName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): alarmInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
