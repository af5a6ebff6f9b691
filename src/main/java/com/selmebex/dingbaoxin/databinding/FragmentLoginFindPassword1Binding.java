/*
 * Declares the binding for the first find password layout: final references to its next button, a
 * content FrameLayout, a verification code row and a loading view, plus a bindable
 * LoginFindPasswordViewModel. The inflate and bind overloads without a component fill in
 * DataBindingUtil's default component. They delegate to the deprecated overloads, which pass
 * R.layout.fragment_login_find_password_1 to the ViewDataBinding base. A subclass implements
 * setViewModel and so decides which views react when the view model changes.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selmebex.dingbaoxin.R;
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel;

public abstract class FragmentLoginFindPassword1Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LinearLayout llVerificationCode;

  /**
   * Typed as a plain View, so callers can only use View methods on it without a cast.
   */
  @NonNull
  public final View loading;

  /**
   * Written by the subclass's setViewModel; getViewModel returns the last value, which may be
   * null.
   */
  @Bindable
  protected LoginFindPasswordViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the four views arrive
   * already located in the inflated tree.
   */
  protected FragmentLoginFindPassword1Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnNext, FrameLayout content,
      LinearLayout llVerificationCode, View loading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.content = content;
    this.llVerificationCode = llVerificationCode;
    this.loading = loading;
  }

  public abstract void setViewModel(@Nullable LoginFindPasswordViewModel viewModel);

  @Nullable
  public LoginFindPasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoginFindPassword1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginFindPassword1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginFindPassword1Binding>inflateInternal(inflater, R.layout.fragment_login_find_password_1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginFindPassword1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginFindPassword1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is returned unattached.
    return ViewDataBinding.<FragmentLoginFindPassword1Binding>inflateInternal(inflater, R.layout.fragment_login_find_password_1, null, false, component);
  }

  @NonNull
  public static FragmentLoginFindPassword1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginFindPassword1Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of this layout.
    return (FragmentLoginFindPassword1Binding)bind(component, view, R.layout.fragment_login_find_password_1);
  }
}
