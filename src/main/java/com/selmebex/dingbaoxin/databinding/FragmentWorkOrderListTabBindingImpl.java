/*
 * Connects the work-order list layout to its adapter and view model through dirty-bit tracking.
 * Each setter ORs its bit into mDirtyFlags and requests a rebind, and a change in the uiState
 * LiveData observed in slot 0 sets the uiState bit through onFieldChange. executeBindings takes
 * and clears the bits under the lock and reruns only the bindings whose mask they hit. It pushes
 * the loading flag to the refresh layout, the refreshHome callback as its refresh listener, and
 * the adapter to the RecyclerView. Construction maps views by index, clears their tags and calls
 * invalidateAll so the first pass binds everything.
 */
package com.selmebex.dingbaoxin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmebex.dingbaoxin.R;

public class FragmentWorkOrderListTabBindingImpl extends FragmentWorkOrderListTabBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so the include argument to mapBindings is null.
        sIncludes = null;
        // Views located by id, which have no expressions of their own, take indices 3 to 5;
        // indices 0 to 2 are the root, refreshLayout and rvContent, found by their binding tags,
        // giving the array size of 6 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_header, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.tv_score, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentWorkOrderListTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentWorkOrderListTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because exactly one observable source, viewModel.uiState, is
        // watched in slot 0.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that were used to locate these views.
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        this.rvContent.setTag(null);
        // Tags the root with this binding so a later bind on the same view finds it.
        setRootTag(root);
        // Ensures the first pass binds every value even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-bind bit; every mask tested in executeBindings (0xd, 0xc, 0xa)
                // includes it, so all three bindings run.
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
        // 1 is the adapter's variable id and 10 the view model's; any other id returns false,
        // telling the caller this layout has no such variable.
        if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (10 == variableId) {
            setViewModel((com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.WorkOrderListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x2 matches only the 0xa mask, so setting the adapter rebinds rvContent and
            // nothing else.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.WorkOrderListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches both 0xd and 0xc, so a new view model refreshes the loading state,
            // re-registers uiState and replaces the refresh listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the uiState LiveData registered in executeBindings; any other slot is
                // ignored.
                return onChangeViewModelUiState((androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.WorkOrderListViewModel.ListUiModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUiState(androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.WorkOrderListViewModel.ListUiModel> ViewModelUiState, int fieldId) {
        // fieldId 0 means the whole value changed; bit 0x1 matches only 0xd, so just the loading
        // indicator is rebound, and returning true makes the base class request that rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing together under the lock means a setter that runs during this
            // pass leaves its bit for the next pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter<? extends androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = mAdapter;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelRefreshHome = null;
        boolean viewModelUiStateShowLoading = false;
        com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.WorkOrderListViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xdL) != 0) {



                // refreshHome is read only when the view model or a full bind is pending; on a
                // pure uiState change it stays null, but the onRefresh call below is skipped in
                // that case.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel::refreshHome
                            viewModelRefreshHome = viewModel.getRefreshHome();
                        }
                }


                // read viewModel.uiState
                androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.WorkOrderListViewModel.ListUiModel> viewModelUiState = null;
                if (viewModel != null) {
                    viewModelUiState = viewModel.getUiState();
                }
                // read viewModel.uiState.getValue()
                com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.WorkOrderListViewModel.ListUiModel viewModelUiStateGetValue = null;

                // Observes the current uiState in slot 0, dropping any LiveData from a previous
                // view model; a null value unregisters the slot.
                updateLiveDataRegistration(0, viewModelUiState);


                if (viewModelUiState != null) {
                    viewModelUiStateGetValue = viewModelUiState.getValue();
                }
                // read viewModel.uiState.getValue().getShowLoading()
                if (viewModelUiStateGetValue != null) {
                    // A null view model, LiveData or value leaves showLoading false, which turns
                    // the refresh indicator off.
                    viewModelUiStateShowLoading = viewModelUiStateGetValue.getShowLoading();
                }
        }
        // Example: after only a uiState change dirtyFlags is 0x1; 0x1 & 0xd is nonzero while 0x1 &
        // 0xc and 0x1 & 0xa are zero, so only isRefresh runs.
        if ((dirtyFlags & 0xdL) != 0) {

            com.selmebex.dingbaoxin.binding.BindingSwipeRefreshLayoutKt.isRefresh(this.refreshLayout, viewModelUiStateShowLoading);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null callback, from a null view model, is passed through as is.
            com.selmebex.dingbaoxin.binding.BindingSwipeRefreshLayoutKt.onRefresh(this.refreshLayout, viewModelRefreshHome);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The adapter is applied even when null.
            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.adapter(this.rvContent, adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.uiState
        flag 1 (0x2L): adapter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
