/*
 * Inflates or attaches the activity_login_find_password layout and exposes its one FrameLayout as
 * the root field. The overloads without a component argument fetch DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads pass the layout id to
 * ViewDataBinding.inflateInternal or bind. Because this class is abstract, every instance they
 * return is a concrete subclass.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selmebex.dingbaoxin.R;

public abstract class ActivityLoginFindPasswordBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout root;

    /**
     * The base constructor records the binding component, the root view and the number of observed
     * local fields before the FrameLayout handle is stored.
     */
    protected ActivityLoginFindPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               android.widget.FrameLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
    }

    /**
     * Uses the default component, so the layout is bound the same way as through DataBindingUtil
     * with no component given.
     */
    @NonNull
    public static ActivityLoginFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id is fixed here, so every inflate path of this class produces the find-password
     * layout. When attachToRoot is true and root is non-null, the new hierarchy is added to root.
     */
    @NonNull
    @Deprecated
    public static ActivityLoginFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_login_find_password,
                root, attachToRoot, component);
    }

    /**
     * Inflates with no parent view and does not attach, so the caller must place the returned root
     * view itself.
     */
    @NonNull
    public static ActivityLoginFindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginFindPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.activity_login_find_password,
                null, false, component);
    }

    /**
     * Wraps a view that already exists instead of inflating a new one, using the default
     * component.
     */
    @NonNull
    public static ActivityLoginFindPasswordBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLoginFindPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from activity_login_find_password,
        // because bind maps views by that layout id.
        return (ActivityLoginFindPasswordBinding) bind(component, view, R.layout.activity_login_find_password);
    }
}
