/*
 * Keeps the login form and LoginViewModel in step in both directions. Each observable of the view
 * model is registered as a local field. A change to one lands in onFieldChange, which raises one
 * dirty bit and schedules executeBindings; that pass rereads only the values whose masks include
 * the bit and writes them to the views. User edits travel the other way through the inverse
 * listeners, which copy a view's text or checked state into the matching observable. Clicks go
 * through _internalCallbackOnClick. All of these share mDirtyFlags, which is touched only under
 * the instance lock.
 */
package com.selmebex.dingbaoxin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the login screen to LoginViewModel: the four input fields and the agreements box edit the
 * view model two-way, the buttons take their backgrounds from uiLiveData, and three click callbacks
 * start the logins and the code request. Dirty bits: 0x1 userName, 0x2 passWord, 0x4 uiLiveData,
 * 0x8 phoneNumber, 0x10 verificationCode, 0x20 getVarCode, 0x40 checkedAgreements, 0x80 viewModel,
 * 0x100 first full pass.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements com.selmebex.dingbaoxin.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings walks only this layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 10 to 16 must agree with the indexes the private constructor reads. For example,
        // tv_agreements goes to slot 16, which becomes tvAgreements.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.tv_tab_user_name, 10);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.tv_tab_var_code, 11);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.ll_login_user_name, 12);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.ll_login_var_code, 13);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.ll_verification_code, 14);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.tv_forget_password, 15);
        sViewsWithIds.put(com.selmebex.dingbaoxin.R.id.tv_agreements, 16);
    }
    // views
    // variables
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * mCallback2 carries source id 2 and is attached to tvGetVarCode, so its clicks run
     * requestSendVarCode.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback3 carries source id 3 and is attached to btnLoginVarCode, so its clicks run
     * loginByVarCode.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cbAgreementsandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs whenever cbAgreements is toggled, whether by the user or by setChecked during a
        // pass, and copies the new state into checkedAgreements. If the view model or that field
        // is null, the change is dropped and the box keeps a state the view model never sees.
        @Override
        public void onChange() {
            // Inverse of viewModel.checkedAgreements.get()
            //         is viewModel.checkedAgreements.set((boolean) callbackArg_0)
            boolean callbackArg_0 = cbAgreements.isChecked();
            // localize variables for thread safety
            // viewModel
            com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.checkedAgreements
            androidx.databinding.ObservableBoolean viewModelCheckedAgreements = null;
            // viewModel.checkedAgreements != null
            boolean viewModelCheckedAgreementsJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The getter is called on every change rather than cached, so the write always
                // goes to the field the current view model holds.
                viewModelCheckedAgreements = viewModel.getCheckedAgreements();

                viewModelCheckedAgreementsJavaLangObjectNull = (viewModelCheckedAgreements) != (null);
                if (viewModelCheckedAgreementsJavaLangObjectNull) {




                    // Setting the value raises bit 0x40 through
                    // onChangeViewModelCheckedAgreements. The next pass calls setChecked with the
                    // same value, which leaves the box alone, so the round trip ends there.
                    viewModelCheckedAgreements.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener edPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on every text change of edPassword, including a setText made during a pass, and
        // copies the current text into passWord. A null view model or field drops it.
        @Override
        public void onChange() {
            // Inverse of viewModel.passWord.get()
            //         is viewModel.passWord.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edPassword);
            // localize variables for thread safety
            // viewModel
            com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passWord
            androidx.databinding.ObservableField<java.lang.String> viewModelPassWord = null;
            // viewModel.passWord != null
            boolean viewModelPassWordJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPassWord = viewModel.getPassWord();

                viewModelPassWordJavaLangObjectNull = (viewModelPassWord) != (null);
                if (viewModelPassWordJavaLangObjectNull) {




                    // Setting the field raises bit 0x2. The following pass calls setText with
                    // equal contents, which TextViewBindingAdapter skips, so typing neither loops
                    // nor resets the cursor.
                    viewModelPassWord.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener edPhoneandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The same round trip for edPhone and phoneNumber, raising bit 0x8 and ending when setText
        // finds the text unchanged.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber.get()
            //         is viewModel.phoneNumber.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edPhone);
            // localize variables for thread safety
            // viewModel
            com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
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




                    viewModelPhoneNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener edUserNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The same round trip for edUserName and userName, through bit 0x1.
        @Override
        public void onChange() {
            // Inverse of viewModel.userName.get()
            //         is viewModel.userName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edUserName);
            // localize variables for thread safety
            // viewModel
            com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.userName
            androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
            // viewModel.userName != null
            boolean viewModelUserNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelUserName = viewModel.getUserName();

                viewModelUserNameJavaLangObjectNull = (viewModelUserName) != (null);
                if (viewModelUserNameJavaLangObjectNull) {




                    viewModelUserName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener edVerificationCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // The same round trip for edVerificationCode and verificationCode, through bit 0x10.
        @Override
        public void onChange() {
            // Inverse of viewModel.verificationCode.get()
            //         is viewModel.verificationCode.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edVerificationCode);
            // localize variables for thread safety
            // viewModel
            com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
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

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 to 9 the views with expressions and 10 to 16 the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the base constructor expects in that argument position. For
     * example, slot 3 is btnLoginUserName and slot 7 is btnLoginVarCode, and the click wiring in
     * executeBindings relies on those being right.
     */
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed fields, local ids 0 to 6 as in onFieldChange.
        super(bindingComponent, root, 7
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the binding tags that mapBindings used to find the expression views, then tags
        // the root with this binding so bind on the same view returns it.
        this.btnLoginCurrentNumber.setTag(null);
        this.btnLoginUserName.setTag(null);
        this.btnLoginVarCode.setTag(null);
        this.cbAgreements.setTag(null);
        this.edPassword.setTag(null);
        this.edPhone.setTag(null);
        this.edUserName.setTag(null);
        this.edVerificationCode.setTag(null);
        this.flRoot.setTag(null);
        this.tvGetVarCode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.selmebex.dingbaoxin.generated.callback.OnClickListener(this, 1);
        // These and mCallback1 are built once and reused. The integer each one carries is the
        // source id that selects the branch in _internalCallbackOnClick: 1 is the user-name login,
        // 2 the code request and 3 the code login.
        mCallback2 = new com.selmebex.dingbaoxin.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.selmebex.dingbaoxin.generated.callback.OnClickListener(this, 3);
        // Must come after the callbacks exist, because the first pass it queues attaches them to
        // the views.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x100, which every mask in executeBindings includes. The next pass
     * therefore rereads all values and reinstalls the listeners and text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports that a pass is still owed. Any raised bit counts, including one set by an
        // inverse listener during the previous pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 10, the view model, is accepted; other ids return false. A value of any
     * other type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x80, which every value mask includes. All observables are then reread and
     * re-registered from the new model. The 0x100 listener block does not run, because the
     * callbacks and watchers read mViewModel when they fire.
     */
    @Override
    public void setViewModel(@Nullable com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Property id 10 informs any listener of this binding's viewModel property before the pass
        // that actually updates the views.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot that executeBindings gave to updateRegistration or
     * updateLiveDataRegistration, from 0 to 6. Returning true makes the base class schedule a
     * pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassWord((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUiLiveData((androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel.LoginUiState>) object, fieldId);
            case 3 :
                return onChangeViewModelPhoneNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelVerificationCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelGetVarCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelCheckedAgreements((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the whole-object change an ObservableField sends on set. Only that id raises
     * bit 0x1; any other id is ignored and returns false.
     */
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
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
    private boolean onChangeViewModelPassWord(androidx.databinding.ObservableField<java.lang.String> ViewModelPassWord, int fieldId) {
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
    /**
     * The LiveData listener also reports a new value with fieldId 0, which raises bit 0x4.
     */
    private boolean onChangeViewModelUiLiveData(androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel.LoginUiState> ViewModelUiLiveData, int fieldId) {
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
    private boolean onChangeViewModelPhoneNumber(androidx.databinding.ObservableField<java.lang.String> ViewModelPhoneNumber, int fieldId) {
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
    private boolean onChangeViewModelVerificationCode(androidx.databinding.ObservableField<java.lang.String> ViewModelVerificationCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelGetVarCode(androidx.databinding.ObservableField<java.lang.String> ViewModelGetVarCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCheckedAgreements(androidx.databinding.ObservableBoolean ViewModelCheckedAgreements, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock. Bits raised while the pass runs, such as by a
     * setText echoing into an inverse listener, are kept for a later pass instead of lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.userName
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        // viewModel.userName.get()
        java.lang.String viewModelUserNameGet = null;
        // viewModel.passWord
        androidx.databinding.ObservableField<java.lang.String> viewModelPassWord = null;
        // viewModel.passWord.get()
        java.lang.String viewModelPassWordGet = null;
        // viewModel.uiLiveData
        androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel.LoginUiState> viewModelUiLiveData = null;
        // viewModel.uiLiveData.getValue()
        com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel.LoginUiState viewModelUiLiveDataGetValue = null;
        // viewModel.uiLiveData.getValue().loginBtnBg
        android.graphics.drawable.Drawable viewModelUiLiveDataLoginBtnBg = null;
        // viewModel.uiLiveData.getValue().userNameLoginButtonBg
        android.graphics.drawable.Drawable viewModelUiLiveDataUserNameLoginButtonBg = null;
        // viewModel.uiLiveData.getValue().varCodeLoginButtonBg
        android.graphics.drawable.Drawable viewModelUiLiveDataVarCodeLoginButtonBg = null;
        // viewModel.uiLiveData.getValue().sendVarCodeButtonTextColor
        int viewModelUiLiveDataSendVarCodeButtonTextColor = 0;
        // viewModel.phoneNumber
        androidx.databinding.ObservableField<java.lang.String> viewModelPhoneNumber = null;
        // viewModel.phoneNumber.get()
        java.lang.String viewModelPhoneNumberGet = null;
        // viewModel.verificationCode
        androidx.databinding.ObservableField<java.lang.String> viewModelVerificationCode = null;
        // viewModel.verificationCode.get()
        java.lang.String viewModelVerificationCodeGet = null;
        // viewModel.getVarCode
        androidx.databinding.ObservableField<java.lang.String> viewModelGetVarCode = null;
        // viewModel.getVarCode.get()
        java.lang.String viewModelGetVarCodeGet = null;
        // viewModel.checkedAgreements
        androidx.databinding.ObservableBoolean viewModelCheckedAgreements = null;
        // viewModel.checkedAgreements.get()
        boolean viewModelCheckedAgreementsGet = false;
        // viewModel.verifyUsernameInput
        kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> viewModelVerifyUsernameInput = null;
        // viewModel.verifyPhoneInput
        kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> viewModelVerifyPhoneInput = null;
        // viewModel
        com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;

        // 0x1ff covers every bit, so values are read only when something is dirty. Each branch
        // below reads one observable when its own bit, 0x80 or 0x100 is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // For example, typing in edUserName raises only 0x1. 0x1 & 0x181 is nonzero while 0x1
            // & 0x188 is zero, so only userName is reread and only edUserName gets setText.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.getUserName();
                    }
                    // Moves slot 0's change listener from the old field to this one, or removes it
                    // when the field is null, so a replaced view model stops driving these views.
                    // This runs even when the view model is null.
                    updateRegistration(0, viewModelUserName);


                    // A null field leaves the text null, and setText then empties edUserName.
                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            // passWord feeds edPassword only. With bit 0x2 alone, for example after typing a
            // password, the other observables are not reread.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passWord
                        viewModelPassWord = viewModel.getPassWord();
                    }
                    updateRegistration(1, viewModelPassWord);


                    if (viewModelPassWord != null) {
                        // read viewModel.passWord.get()
                        viewModelPassWordGet = viewModelPassWord.get();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.uiLiveData
                        viewModelUiLiveData = viewModel.getUiLiveData();
                    }
                    // LiveData is observed only once a lifecycle owner has been set on this
                    // binding. Without one, later uiLiveData values never reach the buttons.
                    updateLiveDataRegistration(2, viewModelUiLiveData);


                    if (viewModelUiLiveData != null) {
                        // read viewModel.uiLiveData.getValue()
                        viewModelUiLiveDataGetValue = viewModelUiLiveData.getValue();
                    }


                    // A null state leaves all three drawables null and the color at 0. The pass
                    // then clears the button backgrounds and gives tvGetVarCode a fully
                    // transparent text color.
                    if (viewModelUiLiveDataGetValue != null) {
                        // read viewModel.uiLiveData.getValue().loginBtnBg
                        viewModelUiLiveDataLoginBtnBg = viewModelUiLiveDataGetValue.getLoginBtnBg();
                        // read viewModel.uiLiveData.getValue().userNameLoginButtonBg
                        viewModelUiLiveDataUserNameLoginButtonBg = viewModelUiLiveDataGetValue.getUserNameLoginButtonBg();
                        // read viewModel.uiLiveData.getValue().varCodeLoginButtonBg
                        viewModelUiLiveDataVarCodeLoginButtonBg = viewModelUiLiveDataGetValue.getVarCodeLoginButtonBg();
                        // read viewModel.uiLiveData.getValue().sendVarCodeButtonTextColor
                        viewModelUiLiveDataSendVarCodeButtonTextColor = viewModelUiLiveDataGetValue.getSendVarCodeButtonTextColor();
                    }
            }
            // The same pattern for phoneNumber in slot 3, read when 0x8, 0x80 or 0x100 is set.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
                    updateRegistration(3, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumber.get()
                        viewModelPhoneNumberGet = viewModelPhoneNumber.get();
                    }
            }
            // verificationCode, in slot 4 under bit 0x10, feeds edVerificationCode.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.verificationCode
                        viewModelVerificationCode = viewModel.getVerificationCode();
                    }
                    updateRegistration(4, viewModelVerificationCode);


                    if (viewModelVerificationCode != null) {
                        // read viewModel.verificationCode.get()
                        viewModelVerificationCodeGet = viewModelVerificationCode.get();
                    }
            }
            // getVarCode, in slot 5, drives only the label of tvGetVarCode.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getVarCode
                        viewModelGetVarCode = viewModel.getGetVarCode();
                    }
                    updateRegistration(5, viewModelGetVarCode);


                    if (viewModelGetVarCode != null) {
                        // read viewModel.getVarCode.get()
                        viewModelGetVarCodeGet = viewModelGetVarCode.get();
                    }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checkedAgreements
                        viewModelCheckedAgreements = viewModel.getCheckedAgreements();
                    }
                    // With the field null, viewModelCheckedAgreementsGet stays false and the box
                    // is unchecked.
                    updateRegistration(6, viewModelCheckedAgreements);


                    if (viewModelCheckedAgreements != null) {
                        // read viewModel.checkedAgreements.get()
                        viewModelCheckedAgreementsGet = viewModelCheckedAgreements.get();
                    }
            }
            // The two input-check functions are not observable, so they are reread only when the
            // view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x180L) != 0) {

                    // Both functions come from the same null check, so they either both belong to
                    // the current model or are both null.
                    if (viewModel != null) {
                        // read viewModel.verifyUsernameInput
                        viewModelVerifyUsernameInput = viewModel.getVerifyUsernameInput();
                        // read viewModel.verifyPhoneInput
                        viewModelVerifyPhoneInput = viewModel.getVerifyPhoneInput();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x184L) != 0) {
            // api target 1

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnLoginCurrentNumber, viewModelUiLiveDataLoginBtnBg);
            // Each button gets its own drawable from the same LoginUiState read once above, so the
            // three cannot come from different states within one pass.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnLoginUserName, viewModelUiLiveDataUserNameLoginButtonBg);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnLoginVarCode, viewModelUiLiveDataVarCodeLoginButtonBg);
            // setTextColor takes a packed ARGB color int, not a resource id.
            this.tvGetVarCode.setTextColor(viewModelUiLiveDataSendVarCodeButtonTextColor);
        }
        // Runs only on the full pass. The click callbacks and watchers are attached once because
        // they look up mViewModel when they fire, so a later setViewModel needs no reinstall.
        if ((dirtyFlags & 0x100L) != 0) {
            // api target 1

            this.btnLoginUserName.setOnClickListener(mCallback1);
            // The callback ids and views must line up with _internalCallbackOnClick:
            // btnLoginUserName takes 1, btnLoginVarCode 3 and tvGetVarCode 2.
            this.btnLoginVarCode.setOnClickListener(mCallback3);
            // Only the inverse listener is passed. The null checked-change listener means no other
            // callback runs when the box is toggled.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbAgreements, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbAgreementsandroidCheckedAttrChanged);
            // The watchers go on before the setText calls further down. On the first pass, each
            // setText that changes a field therefore also fires its inverse listener, which writes
            // the same text back into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edPhoneandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edUserName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edUserNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edVerificationCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edVerificationCodeandroidTextAttrChanged);
            this.tvGetVarCode.setOnClickListener(mCallback2);
        }
        // setChecked touches the box only when the state differs, which ends the loop started by
        // the check box's inverse listener.
        if ((dirtyFlags & 0x1c0L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAgreements, viewModelCheckedAgreementsGet);
        }
        // The value comes from passWord under mask 0x182; a null value empties the field.
        if ((dirtyFlags & 0x182L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edPassword, viewModelPassWordGet);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // api target 1

            com.selmebex.dingbaoxin.binding.BindingEditTextKt.afterTextChanged(this.edPassword, viewModelVerifyUsernameInput);
            // edPassword and edUserName take verifyUsernameInput, while edPhone and
            // edVerificationCode take verifyPhoneInput. With a null view model, null is passed to
            // all four.
            com.selmebex.dingbaoxin.binding.BindingEditTextKt.afterTextChanged(this.edPhone, viewModelVerifyPhoneInput);
            com.selmebex.dingbaoxin.binding.BindingEditTextKt.afterTextChanged(this.edUserName, viewModelVerifyUsernameInput);
            com.selmebex.dingbaoxin.binding.BindingEditTextKt.afterTextChanged(this.edVerificationCode, viewModelVerifyPhoneInput);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edPhone, viewModelPhoneNumberGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edUserName, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edVerificationCode, viewModelVerificationCodeGet);
        }
        // The code button's label is whatever getVarCode holds; null clears it.
        if ((dirtyFlags & 0x1a0L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGetVarCode, viewModelGetVarCodeGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener was built with in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Clicks that arrive before setViewModel, or after it has been set to null, do
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.loginByUserName();
                }
                break;
            }
            // Source 2 belongs to tvGetVarCode, a plain text view rather than a button, so the
            // code request starts from a text view click.
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestSendVarCode();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Runs with the values the inverse listeners have already copied into the view
                    // model, since every edit was written back as it happened.
                    viewModel.loginByVarCode();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userName
        flag 1 (0x2L): viewModel.passWord
        flag 2 (0x4L): viewModel.uiLiveData
        flag 3 (0x8L): viewModel.phoneNumber
        flag 4 (0x10L): viewModel.verificationCode
        flag 5 (0x20L): viewModel.getVarCode
        flag 6 (0x40L): viewModel.checkedAgreements
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
    //end
}
