/*
 * Declares typed handles for the fragment_alarm layout (a container FrameLayout, a
 * FilletFrameLayout control bar and the rvcontrolbar RecyclerView) plus one bindable adapter
 * variable. setAdapter is abstract so that the concrete binding can record the change and schedule
 * a rebind. getAdapter only returns the stored field. The static inflate and bind overloads
 * resolve the default binding component when none is given and route everything through
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_alarm.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.selmebex.dingbaoxin.R;

public abstract class FragmentAlarmBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout container;
    @NonNull
    public final com.selmebex.dingbaoxin.custom.FilletFrameLayout flControlBar;
    /**
     * Holds the adapter last passed to setAdapter. It stays null until a value is set, and the
     * concrete binding applies it to rvcontrolbar on the next binding pass.
     */
    @Bindable
    protected androidx.recyclerview.widget.RecyclerView.Adapter mAdapter;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvcontrolbar;

    /**
     * Receives the views already picked out of the inflated hierarchy, so these final fields are
     * set once and never change.
     */
    protected FragmentAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   android.widget.FrameLayout container, com.selmebex.dingbaoxin.custom.FilletFrameLayout flControlBar,
                                   androidx.recyclerview.widget.RecyclerView rvcontrolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.flControlBar = flControlBar;
        this.rvcontrolbar = rvcontrolbar;
    }

    /**
     * Implementations store the adapter and mark it dirty, so that the next executeBindings
     * applies it to rvcontrolbar instead of changing the view right away.
     */
    public abstract void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter adapter);

    /**
     * Returns the stored field, not the adapter currently on the RecyclerView, so it shows only
     * what setAdapter last received.
     */
    @Nullable
    public androidx.recyclerview.widget.RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true and root is non-null, inflation adds the hierarchy to root. When
     * root is null, nothing is attached.
     */
    @NonNull
    @Deprecated
    public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                               boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_alarm, root,
                attachToRoot, component);
    }

    @NonNull
    public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false for attaching, so the returned binding's root is detached.
     */
    @NonNull
    @Deprecated
    public static FragmentAlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_alarm, null, false,
                component);
    }

    @NonNull
    public static FragmentAlarmBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view comes from fragment_alarm, whose layout id is used to look up the
     * binding.
     */
    @NonNull
    @Deprecated
    public static FragmentAlarmBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAlarmBinding) bind(component, view, R.layout.fragment_alarm);
    }
}
