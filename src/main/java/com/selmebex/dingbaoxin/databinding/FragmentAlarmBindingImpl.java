/*
 * A concrete binding for fragment_alarm that keeps one RecyclerView adapter in sync using a
 * two-bit dirty mask. The public constructor maps the inflated hierarchy into a four-slot array,
 * and the private constructor takes the views by slot and calls invalidateAll. setAdapter (and
 * setVariable with id 1) sets bit 0x1, invalidateAll sets 0x2, and each of them requests a rebind.
 * executeBindings copies and clears the mask under the lock, then applies the adapter through
 * BindingRecycleViewKt.adapter when either bit is set.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmebex.core.R;

public class FragmentAlarmBindingImpl extends FragmentAlarmBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with all bits set, so hasPendingBindings reports true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps the container and control-bar ids to slots 2 and 3. Slots 0 and 1, which the
        // constructor reads as the root and rvcontrolbar, have no entry in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.fl_control_bar, 3);
    }

    public FragmentAlarmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        // The count 4 sizes the bindings array to cover slots 0 through 3, which the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private FragmentAlarmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                     View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[2],
                (com.selmebex.dingbaoxin.custom.FilletFrameLayout) bindings[3],
                (androidx.recyclerview.widget.RecyclerView) bindings[1]);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags left on the root FrameLayout and rvcontrolbar after mapping, and
        // setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        this.rvcontrolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 instead of OR-ing it in, so the full-refresh bit replaces whatever bits
            // were pending.
            mDirtyFlags = 2;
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
        // Id 1 is the adapter. Any other id leaves the binding unchanged and returns false, which
        // tells the caller that this layout has no such variable.
        if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // The lock keeps this bit from being lost while executeBindings copies and clears the
            // mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Because the mask is copied and zeroed under the lock, a setter that runs during this
            // pass sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter mAdapter = this.mAdapter;
        // 0x3 covers the adapter bit and the full-refresh bit. For example, the first pass after
        // construction sees mask 0x2 and still applies the adapter even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {
            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.adapter(this.rvcontrolbar, mAdapter);
        }
    }
}
