/*
 * Binds the second find-password screen to a LoginFindPasswordViewModel. The password field is
 * two-way bound to viewModel.password, the confirm button's background follows the UI state
 * LiveData, and a click on the button asks the view model to change the password. mDirtyFlags
 * holds one bit per source, and change callbacks and setViewModel set bits and request a rebind.
 * executeBindings takes and clears those bits and updates only the views they touch. The
 * constructor ends with invalidateAll, so the first pass installs the text watcher and click
 * listener and binds every value.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.tencent.qcloud.tim.uikit.R;

public class FragmentLoginFindPassword2BindingImpl extends FragmentLoginFindPassword2Binding implements com.selmebex.dingbaoxin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Three views that have ids but no bound expressions go to slots 3, 4 and 5, which the
        // constructor passes on as loading, the LinearLayout and the ImageView.
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(2131297180, 4);
        sViewsWithIds.put(2131297732, 5);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatButton mboundView2;
    // listeners
    private final View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private InverseBindingListener edPasswordandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of edPassword through the watcher installed in executeBindings,
        // and copies the text into viewModel.password; when the view model or that field is null,
        // the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.password.get()
            //         is viewModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edPassword);
            // localize variables for thread safety
            // viewModel
            com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel.password
            androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPassword = viewModel.getPassword();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {




                    // The write notifies local id 1, which sets bit 0x2 and schedules a rebind
                    // that writes the text back; setText skips identical text, so the round trip
                    // ends there.
                    viewModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bits: 0x1 uiLiveData, 0x2 password, 0x4 the view model reference, 0x8 a full rebind. The
     * initial -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginFindPassword2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots: tagged views at 0 to 2 and id-mapped views at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLoginFindPassword2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: the UI LiveData as id 0 and password as id 1.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views.
        this.content.setTag(null);
        this.edPassword.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.selmebex.dingbaoxin.generated.callback.OnClickListener(this, 1);
        // This must follow the view and mCallback2 assignments, because the first pass attaches
        // the watcher and listener to them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is contained in every mask tested in executeBindings, so this one bit
                // re-reads all values and reinstalls the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 10 is accepted; any other id returns false.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in the 0xd, 0xc and 0xe masks, so a new view model re-reads the UI state,
            // the verify function and the password, but it does not reinstall the listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the id that executeBindings gave to each registration call.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUiLiveData((androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel.FindPasswordUiState>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUiLiveData(androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel.FindPasswordUiState> ViewModelUiLiveData, int fieldId) {
        // Only fieldId 0, meaning the whole source changed, marks a bit and asks for a rebind.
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
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        // A password change marks bit 0x2.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so changes made during this pass set
            // new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.uiLiveData.getValue()
        com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel.FindPasswordUiState viewModelUiLiveDataGetValue = null;
        // viewModel
        com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel viewModel = mViewModel;
        // viewModel.password.get()
        java.lang.String viewModelPasswordGet = null;
        // viewModel.uiLiveData.getValue().confirmBtnBg
        android.graphics.drawable.Drawable viewModelConfirmBtnBg = null;
        // viewModel.password
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        // viewModel.verifyPassWordInput
        kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> viewModelVerifyPassWordInput = null;
        // viewModel.uiLiveData
        androidx.lifecycle.LiveData<com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel.FindPasswordUiState> viewModelUiLiveData = null;

        if ((dirtyFlags & 0xfL) != 0) {





                // 0xd = 0x8 | 0x4 | 0x1: a full rebind, a new view model or a new UI state. For
                // example, after a UI state emission dirtyFlags is 0x1, so only this block and the
                // background update below run.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.uiLiveData
                            viewModelUiLiveData = viewModel.getUiLiveData();
                        }
                        // Re-observes the current LiveData under id 0; when there is no view
                        // model, null is passed and the old LiveData is no longer observed.
                        updateLiveDataRegistration(0, viewModelUiLiveData);


                        if (viewModelUiLiveData != null) {
                            // read viewModel.uiLiveData.getValue()
                            viewModelUiLiveDataGetValue = viewModelUiLiveData.getValue();
                        }


                        // A null state leaves the background null, and that null is still applied
                        // to the button.
                        if (viewModelUiLiveDataGetValue != null) {
                            // read viewModel.uiLiveData.getValue().confirmBtnBg
                            viewModelConfirmBtnBg = viewModelUiLiveDataGetValue.getConfirmBtnBg();
                        }
                }
                // verifyPassWordInput is not observed, so it is re-read only for a new view model
                // or a full rebind.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.verifyPassWordInput
                            viewModelVerifyPassWordInput = viewModel.getVerifyPassWordInput();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.password
                            viewModelPassword = viewModel.getPassword();
                        }
                        // Observes the password field under id 1, or stops observing when it is
                        // null.
                        updateRegistration(1, viewModelPassword);

                        if (viewModelPassword != null) {
                            // read viewModel.password.get()
                            viewModelPasswordGet = viewModelPassword.get();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Pushes the model's password into the field; after a user edit, this is the same text
            // coming back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edPassword, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Hands the verify function to edPassword; a password change alone does not reapply
            // it.
            com.selmebex.dingbaoxin.binding.BindingEditTextKt.afterTextChanged(this.edPassword, viewModelVerifyPassWordInput);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The watcher and the click listener are fixed objects, so they are set only on a full
            // rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edPasswordandroidTextAttrChanged);
            this.mboundView2.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The button background follows confirmBtnBg of the latest UI state.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, viewModelConfirmBtnBg);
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
        // A click with no view model does nothing; sourceId is not consulted.
        if (viewModelJavaLangObjectNull) {


            viewModel.changePassword();
        }
    }
}
