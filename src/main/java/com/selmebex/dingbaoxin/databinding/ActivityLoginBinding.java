/*
 * Holds typed references to the login layout's views plus the bindable LoginViewModel, and
 * provides the inflate and bind entry points. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the activity_login layout id, while bind wraps an already
 * inflated view of that layout. The concrete subclass supplies the views and implements
 * setViewModel. Once a view model is set, the subclass keeps the text fields, the check box and
 * the button styling in step with it.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmebex.dingbaoxin.R;
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel;

/**
 * Binding for the login screen, bound to LoginViewModel: password login (llLoginUserName),
 * verification-code login (llLoginVarCode), one-tap login with the current number, and the
 * agreements check box that enables them.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnLoginCurrentNumber;

  @NonNull
  public final AppCompatButton btnLoginUserName;

  @NonNull
  public final AppCompatButton btnLoginVarCode;

  @NonNull
  public final CheckBox cbAgreements;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final EditText edUserName;

  @NonNull
  public final EditText edVerificationCode;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final LinearLayout llLoginUserName;

  @NonNull
  public final LinearLayout llLoginVarCode;

  @NonNull
  public final LinearLayout llVerificationCode;

  @NonNull
  public final TextView tvAgreements;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvGetVarCode;

  @NonNull
  public final TextView tvTabUserName;

  @NonNull
  public final TextView tvTabVarCode;

  /**
   * Written only through setViewModel in the subclass. The subclass's listeners read this field
   * when an event fires, so edits and clicks that arrive while it is null are dropped.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The subclass passes its views in exactly this order. Several arguments share a type, so a swap
   * would compile and silently bind the wrong field. _localFieldCount is the number of observed
   * view-model fields, which is seven for this layout.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton btnLoginCurrentNumber, AppCompatButton btnLoginUserName, AppCompatButton btnLoginVarCode, CheckBox cbAgreements, EditText edPassword, EditText edPhone, EditText edUserName, EditText edVerificationCode, FrameLayout flRoot, LinearLayout llLoginUserName, LinearLayout llLoginVarCode, LinearLayout llVerificationCode, TextView tvAgreements, TextView tvForgetPassword, TextView tvGetVarCode, TextView tvTabUserName, TextView tvTabVarCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginCurrentNumber = btnLoginCurrentNumber;
    this.btnLoginUserName = btnLoginUserName;
    this.btnLoginVarCode = btnLoginVarCode;
    this.cbAgreements = cbAgreements;
    this.edPassword = edPassword;
    this.edPhone = edPhone;
    this.edUserName = edUserName;
    this.edVerificationCode = edVerificationCode;
    this.flRoot = flRoot;
    this.llLoginUserName = llLoginUserName;
    this.llLoginVarCode = llLoginVarCode;
    this.llVerificationCode = llVerificationCode;
    this.tvAgreements = tvAgreements;
    this.tvForgetPassword = tvForgetPassword;
    this.tvGetVarCode = tvGetVarCode;
    this.tvTabUserName = tvTabUserName;
    this.tvTabVarCode = tvTabVarCode;
  }

  /**
   * The implementation stores the view model, flags it dirty and schedules a rebind, so the views
   * update on the next pass. Null clears the bound texts, unchecks the box and removes the button
   * backgrounds.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. With attachToRoot true the inflated root is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent, using the default component.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * Binds a view that was already inflated from activity_login, using the default component.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
