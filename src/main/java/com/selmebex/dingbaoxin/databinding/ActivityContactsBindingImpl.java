/*
 * Implements the contacts binding by keeping the title, the confirm label and the right-button
 * visibility in step with three observable fields of ContactsViewModel, and by passing the adapter
 * and decoration to the selected-members list. Setters and field-change callbacks only OR bits
 * into mDirtyFlags under the object lock and request a rebind. executeBindings then reads just the
 * view-model fields whose bits are set, re-registers listeners on them, and updates only the
 * affected views. A click on the right-hand title button is routed through mCallback1 into
 * _internalCallbackOnClick, which calls allSelected on the current view model. The bit list at the
 * end maps bits to values, with 0x40 marking a full refresh.
 */
package com.selmebex.dingbaoxin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selmebex.core.R;

public class ActivityContactsBindingImpl extends ActivityContactsBinding implements com.selmebex.dingbaoxin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but carry no expression get fixed array slots 6 to 10; their ids
        // come from three different R classes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(com.alipay.mobile.base.commonbiz.fatbundle.api.R.id.title_bar, 7);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.btn_back, 8);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.searchContainer, 9);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.bottomBar, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Held only so its tag can be cleared; no expression in executeBindings writes to it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    /**
     * A single listener with source id 1 that is attached to tvBtnRight on a full refresh; this
     * binding receives its clicks through _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback1;

    public ActivityContactsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 to 5 for tagged views and 6 to 10 for views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityContactsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots are watched: 0 allSelectedVisible, 1 title, 2 confirmStr,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to locate each view while mapping, so the tags are free for other
        // uses.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.rvSelectedMember.setTag(null);
        this.tvBtnRight.setTag(null);
        this.tvSure.setTag(null);
        this.tvTitlebarTitle.setTag(null);
        // Stores this binding on the root so later lookups on that view return it.
        setRootTag(root);
        // Created before invalidateAll so that the first pass, which has the 0x40 bit, can attach
        // the listener.
        mCallback1 = new com.selmebex.dingbaoxin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x40 alone, which every apply mask in
                // executeBindings contains, so a full pass redoes every update.
                mDirtyFlags = 0x40L;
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
        // Ids 1, 7 and 10 match the three setters; an unknown id is reported back as false.
        if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (7 == variableId) {
            setDividerItem((androidx.recyclerview.widget.RecyclerView.ItemDecoration) variable);
        }
        else if (10 == variableId) {
            setViewModel((com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel) variable);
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
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setDividerItem(@Nullable androidx.recyclerview.widget.RecyclerView.ItemDecoration DividerItem) {
        this.mDividerItem = DividerItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel ViewModel) {
        // Bit 0x20 is part of masks 0x61, 0x62 and 0x64, so a new view model makes the next pass
        // re-read and re-register all three of its fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch index is the slot number given to updateRegistration; any other slot reports
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAllSelectedVisible((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelConfirmStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAllSelectedVisible(androidx.databinding.ObservableField<java.lang.Integer> ViewModelAllSelectedVisible, int fieldId) {
        // Only a change reported with field id 0 marks the bit; returning true makes the base
        // binding schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConfirmStr(androidx.databinding.ObservableField<java.lang.String> ViewModelConfirmStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and zeroed under the lock, so changes arriving during this
        // pass leave their bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> viewModelAllSelectedVisible = null;
        java.lang.String viewModelTitleGet = null;
        androidx.recyclerview.widget.RecyclerView.Adapter<? extends androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = mAdapter;
        java.lang.String viewModelConfirmStrGet = null;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration dividerItem = mDividerItem;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelConfirmStr = null;
        java.lang.Integer viewModelAllSelectedVisibleGet = null;
        int viewModelAllSelectedVisibleViewVISIBLEViewGONE = 0;

        // 0x67 combines the full-refresh bit, the view-model bit and the three field bits; if none
        // is set, no view-model field is read at all.
        if ((dirtyFlags & 0x67L) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.allSelectedVisible
                        viewModelAllSelectedVisible = viewModel.getAllSelectedVisible();
                    }
                    // Moves the slot 0 listener to the current observable; a null view model or
                    // null field passes null, and the slot no longer reports changes.
                    updateRegistration(0, viewModelAllSelectedVisible);


                    if (viewModelAllSelectedVisible != null) {
                        // read viewModel.allSelectedVisible.get()
                        viewModelAllSelectedVisibleGet = viewModelAllSelectedVisible.get();
                    }
                // A null Integer unboxes to 0, so with no view model or an empty field the button
                // gets visibility 0, which is View.VISIBLE.
                viewModelAllSelectedVisibleViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAllSelectedVisibleGet);
            }
            // 0x62 is full refresh 0x40, view model 0x20 and title 0x2; for example, a title
            // change alone leaves 0x2 and updates only tvTitlebarTitle.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // 0x64 is full refresh, view model and confirmStr 0x4; a null field sends null to
            // setText.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmStr
                        viewModelConfirmStr = viewModel.getConfirmStr();
                    }
                    updateRegistration(2, viewModelConfirmStr);


                    if (viewModelConfirmStr != null) {
                        // read viewModel.confirmStr.get()
                        viewModelConfirmStrGet = viewModelConfirmStr.get();
                    }
            }
        }
        // 0x48 is the full-refresh bit plus adapter bit 0x8, so the adapter is pushed only on a
        // full pass or after setAdapter.
        if ((dirtyFlags & 0x48L) != 0) {
            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.adapter(this.rvSelectedMember, adapter);
        }
        // 0x50 is the full-refresh bit plus decoration bit 0x10.
        if ((dirtyFlags & 0x50L) != 0) {
            com.selmebex.dingbaoxin.binding.BindingRecycleViewKt.addDividerItemDecoration(this.rvSelectedMember, dividerItem);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.tvBtnRight.setVisibility(viewModelAllSelectedVisibleViewVISIBLEViewGONE);
        }
        // Only the full-refresh bit attaches the listener, because the listener object never
        // changes after construction.
        if ((dirtyFlags & 0x40L) != 0) {
            this.tvBtnRight.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSure, viewModelConfirmStrGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitlebarTitle, viewModelTitleGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read when the click happens rather than when the listener was
        // attached, so a view model set later is the one that is called.
        com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.allSelected();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.allSelectedVisible
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.confirmStr
        flag 3 (0x8L): adapter
        flag 4 (0x10L): dividerItem
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
