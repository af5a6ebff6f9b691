/*
 * Connects the photo/video RecyclerView of the handling header to an adapter. setAdapter stores
 * the adapter, marks bit 0x1 and asks for a rebind; executeBindings then passes the current
 * adapter to BindingRecycleViewKt.adapter, which is its only view update. The other views are only
 * mapped to slots so the parent can expose them.
 */
package com.selmebex.dingbaoxin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Dirty bits: 0x1 is the adapter and 0x2 the first full pass. The handler, time, reason and
 * description views are filled by the fragment, not by expressions.
 */
public class HeaderAlarmDetailConductingBindingImpl extends HeaderAlarmDetailConductingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slot numbers; the constructor below takes each view from its slot and hands
        // it to the parent in the parent's own parameter order, so slot 6 becomes the first
        // argument.
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.tv_alarm_conducted_person, 2);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.tv_alarm_conducted_time, 3);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.ll_alarm_reason, 4);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.tv_alarm_reason, 5);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.ed_desc, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public HeaderAlarmDetailConductingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 the photo/video list and 2 to 6 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HeaderAlarmDetailConductingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // The root LinearLayout has no id and lives only in this subclass, taken from slot 0.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvPhotoVideo.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 makes the first pass push the adapter even if it is still null.
                mDirtyFlags = 0x2L;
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
        // Id 1 is the adapter; any other id returns false.
        if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        // Stores even null; executeBindings then hands the null to the helper.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the one setVariable accepts, so observers of the adapter are told
        // before the rebind is scheduled.
        notifyPropertyChanged(1);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once after the flags, so the pass uses whatever adapter is current at this point,
        // null included.
        androidx.recyclerview.widget.RecyclerView.Adapter<? extends androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = mAdapter;

        // Example: a setAdapter call gives 0x1 and the first pass gives 0x2; either bit passes
        // 0x3, so the helper runs, while with 0 it is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.adapter(this.rvPhotoVideo, adapter);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
