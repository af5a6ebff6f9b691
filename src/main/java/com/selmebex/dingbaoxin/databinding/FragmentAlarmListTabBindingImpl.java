/*
 * Binds the alarm list tab layout to an adapter and an AlarmListViewModel. Each setter, and the
 * observer on the view model's uiState LiveData, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later reads and clears those bits in one locked step and refreshes only the
 * views whose inputs changed. The refresh layout's loading state follows uiState's showLoading,
 * its pull action is the view model's refreshHome, the RecyclerView gets the adapter, and clicks
 * on the two sort labels reach toggleTime or toggleLevel through _internalCallbackOnClick.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentAlarmListTabBindingImpl extends FragmentAlarmListTabBinding implements com.selmebex.dingbaoxin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public FragmentAlarmListTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots and no id-only views, so mapBindings finds every view by its layout tag; slot
        // 0 is the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAlarmListTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, which executeBindings fills with
        // uiState as slot 0.
        super(bindingComponent, root, 1
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        this.rvContent.setTag(null);
        this.tvSortByLevel.setTag(null);
        this.tvSortByTime.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId in _internalCallbackOnClick: mCallback7 (1) goes
        // on tvSortByTime and mCallback8 (2) on tvSortByLevel.
        mCallback7 = new com.selmebex.dingbaoxin.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.selmebex.dingbaoxin.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because every mask in executeBindings includes 0x8, so
                // this bit alone rebinds everything.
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
        // Ids 1 and 10 match the ids passed to notifyPropertyChanged below; returning false tells
        // the caller this layout has no such variable.
        if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (10 == variableId) {
            setViewModel((com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel) variable);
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
            // Bit 0x2 matches only the 0xa mask, so a new adapter rebinds the RecyclerView and
            // nothing else.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches masks 0xd and 0xc: with a new view model, uiState is re-registered
            // and the loading state and refresh action are rebound, while the adapter and click
            // listeners stay as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUiState((androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel.AlarmListUiModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUiState(androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel.AlarmListUiModel> ViewModelUiState, int fieldId) {
        // Only fieldId 0 marks uiState dirty; returning true makes the base class schedule a
        // rebind, and false ignores the change.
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
        // Snapshot and clear under the lock, so a change that arrives while binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelUiStateShowLoading = false;
        androidx.recyclerview.widget.RecyclerView.Adapter<? extends androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = mAdapter;
        androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel.AlarmListUiModel> viewModelUiState = null;
        com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel viewModel = mViewModel;
        kotlin.jvm.functions.Function0<kotlin.Unit> viewModelRefreshHome = null;
        com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel.AlarmListUiModel viewModelUiStateGetValue = null;

        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.uiState
                    viewModelUiState = viewModel.getUiState();
                }
                // Runs even with a null uiState, so the slot 0 registration always matches the
                // current view model.
                updateLiveDataRegistration(0, viewModelUiState);


                if (viewModelUiState != null) {
                    // read viewModel.uiState.getValue()
                    viewModelUiStateGetValue = viewModelUiState.getValue();
                }


                // If the view model, its LiveData or the current value is null, showLoading stays
                // false.
                if (viewModelUiStateGetValue != null) {
                    // read viewModel.uiState.getValue().getShowLoading()
                    viewModelUiStateShowLoading = viewModelUiStateGetValue.getShowLoading();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getRefreshHome()
                    viewModelRefreshHome = viewModel.getRefreshHome();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.selmebex.dingbaoxin.binding.BindingSwipeRefreshLayoutKt.isRefresh(this.refreshLayout, viewModelUiStateShowLoading);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null view model passes a null function to onRefresh.
            com.selmebex.dingbaoxin.binding.BindingSwipeRefreshLayoutKt.onRefresh(this.refreshLayout, viewModelRefreshHome);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.adapter(this.rvContent, adapter);
        }
        // Only a full invalidation sets 0x8, so listeners are attached once; they read mViewModel
        // at click time, so a later setViewModel needs no re-attach.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvSortByLevel.setOnClickListener(mCallback8);
            this.tvSortByTime.setOnClickListener(mCallback7);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once per click; with no view model set, both cases do nothing.
        com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleTime();
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleLevel();
                }
                break;
            }
        }
    }
    /**
     * The all-ones start value is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.uiState
        flag 1 (0x2L): adapter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
