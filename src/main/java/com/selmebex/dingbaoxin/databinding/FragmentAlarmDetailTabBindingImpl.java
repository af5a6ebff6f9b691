/*
 * A concrete binding for fragment_alarm_detail_tab that applies an adapter and a divider
 * decoration to rvContent, tracked by a three-bit dirty mask. setAdapter sets 0x1, setDividerItem
 * sets 0x2 and invalidateAll sets 0x4, and each of them requests a rebind. setVariable routes ids
 * 1 and 7 to those two setters. executeBindings copies and clears the mask under the lock, then
 * applies each value whose own bit or the full-refresh bit is set.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentAlarmDetailTabBindingImpl extends FragmentAlarmDetailTabBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Starts with all bits set, so hasPendingBindings is true before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The two ids fill slots 3 and 4, which the private constructor reads as the bottom bar
        // and the content FrameLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131296456, 3);
        sViewsWithIds.put(2131296741, 4);
    }

    public FragmentAlarmDetailTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // The count 5 makes room for slots 0 through 4: the root, the inner LinearLayout,
        // rvContent, the bottom bar and the content frame.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private FragmentAlarmDetailTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                              Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[3],
                (android.widget.FrameLayout) bindings[4],
                (androidx.recyclerview.widget.RecyclerView) bindings[2]);
        // Slot 0 is the root FrameLayout and slot 1 an inner LinearLayout. Their tags are cleared
        // after mapping, and neither is exposed publicly.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit that both checks in executeBindings include, so the
            // first pass applies both the adapter and the divider.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 sets the adapter and id 7 the divider. Any other id returns false without changing
        // anything.
        if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        } else if (7 == variableId) {
            setDividerItem((com.selmebex.dingbaoxin.custom.GridItemDecoration) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setDividerItem(@Nullable com.selmebex.dingbaoxin.custom.GridItemDecoration DividerItem) {
        this.mDividerItem = DividerItem;
        synchronized (this) {
            // The divider has its own bit, so changing it alone does not reapply the adapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the mask under the lock means a setter that runs mid-pass raises
            // a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter mAdapter = this.mAdapter;
        com.selmebex.dingbaoxin.custom.GridItemDecoration mDividerItem = this.mDividerItem;
        // 0x5 is the adapter bit plus full refresh. After setDividerItem alone the mask is 0x2,
        // and 0x2 & 0x5 is 0, so the adapter is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.adapter(this.rvContent, mAdapter);
        }
        // 0x6 is the divider bit plus full refresh. After setAdapter alone the mask is 0x1, so
        // addDividerItemDecoration is not called again.
        if ((dirtyFlags & 0x6L) != 0) {
            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.addDividerItemDecoration(this.rvContent, mDividerItem);
        }
    }
}
