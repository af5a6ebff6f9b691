/*
 * Declares the view fields and view-model slot for the fragment_login_find_password_2 layout, and
 * the static factories that inflate or bind that layout into an instance. The concrete subclass
 * fills the fields from its mapped bindings and implements setViewModel, and callers obtain
 * instances through inflate or bind.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmebex.dingbaoxin.R;

public abstract class FragmentLoginFindPassword2Binding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout content;
    @NonNull
    public final android.widget.EditText edPassword;
    @NonNull
    public final android.widget.LinearLayout llVerificationCode;
    @NonNull
    public final android.view.View loading;
    @NonNull
    public final android.widget.ImageView togglePasswordVisible;
    @Bindable
    protected com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed sources the subclass tracks; the views are stored
     * exactly as they are passed in.
     */
    protected FragmentLoginFindPassword2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout content
        , android.widget.EditText edPassword
        , android.widget.LinearLayout llVerificationCode
        , android.view.View loading
        , android.widget.ImageView togglePasswordVisible
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.edPassword = edPassword;
        this.llVerificationCode = llVerificationCode;
        this.loading = loading;
        this.togglePasswordVisible = togglePasswordVisible;
    }

    public abstract void setViewModel(@Nullable com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel viewModel);

    @Nullable
    public com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentLoginFindPassword2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginFindPassword2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root and returns the binding created for it;
        // attachToRoot decides whether the new view is added to root.
        return ViewDataBinding.<FragmentLoginFindPassword2Binding>inflateInternal(inflater, R.layout.fragment_login_find_password_2, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginFindPassword2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginFindPassword2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentLoginFindPassword2Binding>inflateInternal(inflater, R.layout.fragment_login_find_password_2, null, false, component);
    }
    public static FragmentLoginFindPassword2Binding bind(@NonNull View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginFindPassword2Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout.
        return (FragmentLoginFindPassword2Binding)bind(component, view, R.layout.fragment_login_find_password_2);
    }
}
