/*
 * Implements the alarm detail binding by holding the two views of the layout, the root
 * LinearLayout and rvContent, and applying adapter and divider changes to the RecyclerView. Each
 * setter stores its value, sets one bit in mDirtyFlags under the object lock, and asks for a
 * rebind. executeBindings later takes and clears those bits, then calls the RecyclerView helpers
 * only for values whose bits are set. The bit list at the end of the class maps each bit to its
 * value; bit 0x8 marks a full refresh.
 */
package com.selmebex.dingbaoxin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityAlarmDetailBindingImpl extends ActivityAlarmDetailBinding {

    /**
     * No included layouts and no views that have an id but no expression, so only the tagged views
     * fill the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAlarmDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A two-slot array is enough: slot 0 holds the root LinearLayout and slot 1 holds the
        // RecyclerView passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityAlarmDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to find the view while mapping, so the view's tag is free
        // for other uses.
        this.mboundView0.setTag(null);
        this.rvContent.setTag(null);
        // Stores this binding on the root so that a later bind or lookup on the same view finds
        // it.
        setRootTag(root);
        // Forces the first pass to apply the adapter and the divider even if neither setter is
        // ever called, which passes their initial null values to the helpers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending single-value bits collapse into the one
                // full-refresh bit, which every apply mask below includes.
                mDirtyFlags = 0x8L;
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
        // Ids 1, 7 and 10 route to the typed setters; any other id returns false so the caller
        // knows this layout has no such variable.
        if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (7 == variableId) {
            setDividerItem((com.selmebex.dingbaoxin.custom.GridItemDecoration) variable);
        }
        else if (10 == variableId) {
            setViewModel((com.selmebex.dingbaoxin.event.alarm.viewmodel.DeviceHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses, so a concurrent pass either
            // sees this bit or leaves it set for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setDividerItem(@Nullable com.selmebex.dingbaoxin.custom.GridItemDecoration DividerItem) {
        this.mDividerItem = DividerItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.selmebex.dingbaoxin.event.alarm.viewmodel.DeviceHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout watches no observable fields (local field count 0), so no change callback can
        // ever request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter running during this pass
        // sets fresh bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter<? extends androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = mAdapter;
        com.selmebex.dingbaoxin.custom.GridItemDecoration dividerItem = mDividerItem;

        // 0x9 is adapter bit 0x1 plus full-refresh bit 0x8; for example, setAdapter alone leaves
        // 0x1, which passes this test but fails the 0xa test below, so the decoration is not added
        // again.
        if ((dirtyFlags & 0x9L) != 0) {
            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.adapter(this.rvContent, adapter);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa is divider bit 0x2 plus full-refresh bit 0x8.
            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.addDividerItemDecoration(this.rvContent, dividerItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): dividerItem
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
