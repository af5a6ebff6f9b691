/*
 * Binds the first find-password screen to a LoginFindPasswordViewModel in both directions: the
 * phone number, send-code label and verification code flow from observable fields into three text
 * views, and user edits flow back into those same fields through inverse listeners. Each observed
 * source, plus the view model reference itself, owns one bit in mDirtyFlags. Change callbacks set
 * bits and request a rebind. executeBindings then takes and clears the bits, reads only what those
 * bits require and pushes the values to the views. Clicks on the send-code text view reach
 * _internalCallbackOnClick, which asks the view model to send a code.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.tencent.qcloud.tim.uikit.R;

/**
 * Implements the click Listener itself, so the one click callback built in the constructor is
 * handed this binding rather than a separate object.
 */
public class FragmentLoginFindPassword1BindingImpl extends FragmentLoginFindPassword1Binding implements com.selmebex.dingbaoxin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Maps the ids of two views that have no bound expressions to slots 5 and 6 of the
        // bindings array; the constructor hands those slots to the superclass as loading and the
        // LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loading, 5);
        sViewsWithIds.put(2131297180, 6);
    }
    // views
    @NonNull
    private final android.widget.EditText mboundView1;
    /**
     * Clickable text view whose text comes from getVarCode, whose color comes from the UI state
     * and whose clicks request a verification code.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;
    // listeners
    private final View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of mboundView1 through the watcher installed in
        // executeBindings, and copies the text into viewModel.phoneNumber; when the view model or
        // that field is null, the edit is silently dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber.get()
            //         is viewModel.phoneNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // viewModel
            com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneNumber
            androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
            // viewModel.phoneNumber != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPhoneNumber = viewModel.getPhoneNumber();

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {




                    // The write notifies the registration made under local id 2, which sets bit
                    // 0x4 and schedules a rebind that writes the same text back;
                    // TextViewBindingAdapter.setText leaves unchanged text alone, so the round
                    // trip stops there.
                    viewModelPhoneNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same inverse path for mboundView2 into viewModel.getVarCode; that field is observed as local
     * id 0, so a write here marks bit 0x1.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getVarCode.get()
            //         is viewModel.getVarCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel
            com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getVarCode
            androidx.databinding.ObservableField<java.lang.String> viewModelGetVarCode = null;
            // viewModel.getVarCode != null
            boolean viewModelGetVarCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelGetVarCode = viewModel.getGetVarCode();

                viewModelGetVarCodeJavaLangObjectNull = (viewModelGetVarCode) != (null);
                if (viewModelGetVarCodeJavaLangObjectNull) {




                    viewModelGetVarCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same inverse path for mboundView3 into viewModel.verificationCode, observed as local id 3,
     * so a write marks bit 0x8.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verificationCode.get()
            //         is viewModel.verificationCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // localize variables for thread safety
            // viewModel
            com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.verificationCode
            androidx.databinding.ObservableField<java.lang.String> viewModelVerificationCode = null;
            // viewModel.verificationCode != null
            boolean viewModelVerificationCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelVerificationCode = viewModel.getVerificationCode();

                viewModelVerificationCodeJavaLangObjectNull = (viewModelVerificationCode) != (null);
                if (viewModelVerificationCodeJavaLangObjectNull) {




                    viewModelVerificationCode.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Dirty bits: 0x1 getVarCode, 0x2 uiLiveData, 0x4 phoneNumber, 0x8 verificationCode, 0x10 the
     * view model reference, 0x20 a full rebind that also installs listeners. It starts at -1 with
     * every bit set, but the constructor's invalidateAll replaces that with 0x20 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root and fills a 7-slot array, placing tagged views at their indices
     * and the two id-mapped views at 5 and 6.
     */
    public FragmentLoginFindPassword1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLoginFindPassword1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, ids 0 through 3, that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.btnNext.setTag(null);
        this.content.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback3 = new com.selmebex.dingbaoxin.generated.callback.OnClickListener(this, 1);
        // This must come after the views and mCallback3 are assigned, because the first pass
        // attaches mCallback3 and the text watchers to these views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This overwrites the flags rather than ORing into them. 0x20 alone is contained in every
        // mask that executeBindings tests, so it still forces every value to be re-read and every
        // listener reinstalled.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; this binding has no included
            // bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the variable id this binding treats as viewModel. Any other id returns false, so
        // the caller learns that the variable is not part of this layout.
        if (10 == variableId) {
            setViewModel((com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel ViewModel) {
        // The reference is stored before the bit is set, so a rebind that sees 0x10 also sees the
        // new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 lies in every section mask except the listener-only 0x20 one, so a new view
            // model re-reads all its values and re-registers each observation. For example, 0x10 &
            // 0x31 = 0x10, which is non-zero.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id that executeBindings passed to updateRegistration or
        // updateLiveDataRegistration; each case casts the object to the type registered under that
        // id.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGetVarCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUiLiveData((androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel.FindPasswordUiState>) object, fieldId);
            case 2 :
                return onChangeViewModelPhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelVerificationCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown id reports no change, so no rebind follows.
        return false;
    }
    private boolean onChangeViewModelGetVarCode(androidx.databinding.ObservableField<java.lang.String> ViewModelGetVarCode, int fieldId) {
        // fieldId 0 means the whole observable changed; setting bit 0x1 and returning true lets
        // the caller schedule a rebind, while any other property id is ignored.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelUiLiveData(androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel.FindPasswordUiState> ViewModelUiLiveData, int fieldId) {
        // LiveData emissions arrive as fieldId 0 and mark bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        // A phone number change marks bit 0x4.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelVerificationCode(androidx.databinding.ObservableField<java.lang.String> ViewModelVerificationCode, int fieldId) {
        // A verification code change marks bit 0x8.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.getVarCode.get()
        java.lang.String viewModelGetVarCodeGet = null;
        // viewModel
        com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel viewModel = mViewModel;
        // viewModel.uiLiveData.getValue().sendVarCodeButtonTextColor
        int viewModelSendVarCodeButtonTextColor = 0;
        // viewModel.verificationCode.get()
        java.lang.String viewModelVerificationCodeGet = null;
        // viewModel.getVarCode
        androidx.databinding.ObservableField<java.lang.String> viewModelGetVarCode = null;
        // viewModel.uiLiveData.getValue()
        com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel.FindPasswordUiState viewModelUiLiveDataGetValue = null;
        // viewModel.verifyPhoneInput
        kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> viewModelVerifyPhoneInput = null;
        // viewModel.uiLiveData
        androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel.FindPasswordUiState> viewModelUiLiveData = null;
        // viewModel.uiLiveData.getValue().nextButtonBg
        android.graphics.drawable.Drawable viewModelNextButtonBg = null;
        // viewModel.phoneNumber
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
        // viewModel.phoneNumber.get()
        java.lang.String viewModelPhoneNumberGet = null;
        // viewModel.verificationCode
        androidx.databinding.ObservableField<java.lang.String> viewModelVerificationCode = null;

        // 0x3f covers all six bits; when none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {





                // 0x31 = 0x20 | 0x10 | 0x1: a full rebind, a new view model or a new getVarCode
                // value.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getVarCode
                            viewModelGetVarCode = viewModel.getGetVarCode();
                        }
                        // Re-registers local id 0 on the current field, or passes null when there
                        // is no view model, so a previous view model's field stops triggering
                        // rebinds.
                        updateRegistration(0, viewModelGetVarCode);

                        if (viewModelGetVarCode != null) {
                            // read viewModel.getVarCode.get()
                            viewModelGetVarCodeGet = viewModelGetVarCode.get();
                        }
                }
                // verifyPhoneInput is a plain property with no observation, so it is re-read only
                // for a new view model or a full rebind.
                if ((dirtyFlags & 0x30L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.verifyPhoneInput
                            viewModelVerifyPhoneInput = viewModel.getVerifyPhoneInput();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.uiLiveData
                            viewModelUiLiveData = viewModel.getUiLiveData();
                        }
                        // LiveData is observed through its own registration call, under local id
                        // 1.
                        updateLiveDataRegistration(1, viewModelUiLiveData);


                        if (viewModelUiLiveData != null) {
                            // read viewModel.uiLiveData.getValue()
                            viewModelUiLiveDataGetValue = viewModelUiLiveData.getValue();
                        }


                        // With no UI state yet, the color stays 0 and the background stays null,
                        // and those defaults are still applied below.
                        if (viewModelUiLiveDataGetValue != null) {
                            // read viewModel.uiLiveData.getValue().sendVarCodeButtonTextColor
                            viewModelSendVarCodeButtonTextColor = viewModelUiLiveDataGetValue.getSendVarCodeButtonTextColor();
                            // read viewModel.uiLiveData.getValue().nextButtonBg
                            viewModelNextButtonBg = viewModelUiLiveDataGetValue.getNextButtonBg();
                        }
                }
                // 0x34 adds the phoneNumber bit 0x4 to the view model and full-rebind bits.
                if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.phoneNumber
                            viewModelPhoneNumber = viewModel.getPhoneNumber();
                        }
                        updateRegistration(2, viewModelPhoneNumber);

                        if (viewModelPhoneNumber != null) {
                            // read viewModel.phoneNumber.get()
                            viewModelPhoneNumberGet = viewModelPhoneNumber.get();
                        }
                }
                // 0x38 adds the verificationCode bit 0x8.
                if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.verificationCode
                            viewModelVerificationCode = viewModel.getVerificationCode();
                        }
                        updateRegistration(3, viewModelVerificationCode);

                        if (viewModelVerificationCode != null) {
                            // read viewModel.verificationCode.get()
                            viewModelVerificationCodeGet = viewModelVerificationCode.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {

            // Both UI-state values are applied together because they come from the same state
            // object.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnNext, viewModelNextButtonBg);
            this.mboundView2.setTextColor(viewModelSendVarCodeButtonTextColor);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // For example, after only phoneNumber changes, dirtyFlags is 0x4: this block runs
            // because 0x4 & 0x34 is non-zero, while the 0x32, 0x30, 0x20, 0x31 and 0x38 blocks are
            // skipped.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPhoneNumberGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Both edit texts receive the same verifyPhoneInput function; it is reapplied only
            // when the view model changes or on a full rebind.
            com.selmebex.dingbaoxin.binding.BindingEditTextKt.afterTextChanged(this.mboundView1, viewModelVerifyPhoneInput);
            com.selmebex.dingbaoxin.binding.BindingEditTextKt.afterTextChanged(this.mboundView3, viewModelVerifyPhoneInput);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on a full rebind, because the watchers and the click listener are fixed
            // objects that need installing just once rather than on every data change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Pushes getVarCode into the clickable label; a label edit made through its watcher
            // comes back here unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelGetVarCodeGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Pushes verificationCode into mboundView3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelVerificationCodeGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model, the click is ignored; sourceId is not consulted, since this binding
        // creates just one click callback.
        if (viewModelJavaLangObjectNull) {


            viewModel.requestSendVarCode();
        }
    }
}
