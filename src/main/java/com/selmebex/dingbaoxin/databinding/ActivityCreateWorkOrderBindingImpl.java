/*
 * Wires the work-order layout's views into the base binding and pushes the adapter to
 * rvPhotoVideo. The public constructor has mapBindings collect the tagged and id-listed views into
 * a 17-entry array. The private constructor casts them into the base fields, and invalidateAll
 * then queues a first pass. setAdapter and executeBindings share mDirtyFlags under the instance
 * lock: the setter raises a bit, and each pass snapshots and clears the bits before acting.
 */
package com.selmebex.dingbaoxin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Dirty bits: 0x1 is the adapter and 0x2 the first full pass. Every other view of the form is found
 * by id and driven by the activity.
 */
public class ActivityCreateWorkOrderBindingImpl extends ActivityCreateWorkOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the array that mapBindings fills. flRoot and rvPhotoVideo
        // are absent because they are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.ed_title, 2);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.ll_equipment_type, 3);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.tv_equipment_type, 4);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.ll_level, 5);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.tv_level, 6);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.checkbox1, 7);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.checkbox2, 8);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.checkbox3, 9);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.checkbox4, 10);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.checkbox5, 11);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.checkbox6, 12);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.checkbox7, 13);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.checkbox8, 14);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.ed_desc, 15);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.btn_confirm, 16);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityCreateWorkOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root flRoot, 1 the photo/video strip and 2 to 16 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the base constructor expects at that position. A layout change
     * that alters a view's type would fail here with ClassCastException.
     */
    private ActivityCreateWorkOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[16]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags mapBindings used to find these views, then stores this binding on the
        // root so that bind can return it later for the same view.
        this.flRoot.setTag(null);
        this.rvPhotoVideo.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 instead of OR-ing them in. Because 0x2 lies inside the 0x3
     * mask of executeBindings, the next pass applies the adapter even if it is still null.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Variable id 1 is the adapter; any other id returns false so the caller knows it was not
     * handled. A value that is not a RecyclerView.Adapter fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the field before raising bit 0x1, so any pass that sees the bit reads the new
     * adapter. notifyPropertyChanged(1) then informs property listeners, and requestRebind
     * schedules the pass.
     */
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no change arrives here and the method reports false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Snapshots and zeroes the flags under the lock. A setAdapter that races with the pass
     * therefore lands its bit for the next pass instead of losing it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter<? extends androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = mAdapter;

        // Runs for either bit: 0x1 from setAdapter, or 0x2 from invalidateAll. For example, on the
        // first pass 0x2 & 0x3 = 0x2.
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
