/*
 * Declares typed handles for the fragment_alarm_list_tab layout: a SwipeRefreshLayout, the
 * rvContent RecyclerView, and two LinearLayouts named tvSortByLevel and tvSortByTime. It carries
 * two bindable variables, an adapter and an AlarmListViewModel. Their setters are abstract so that
 * a concrete binding decides how each change reaches the views, and the getters return the stored
 * fields. The static inflate and bind overloads supply the default binding component when none is
 * passed and hand R.layout.fragment_alarm_list_tab to ViewDataBinding.inflateInternal or bind.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.selmebex.dingbaoxin.R;

public abstract class FragmentAlarmListTabBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContent;
    /**
     * Adapter last passed to setAdapter, or null until one is set.
     */
    @Bindable
    protected androidx.recyclerview.widget.RecyclerView.Adapter mAdapter;
    /**
     * View model last passed to setViewModel, or null until one is set. It is stored separately
     * from the adapter, so each can be replaced alone.
     */
    @Bindable
    protected com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel mViewModel;
    @NonNull
    public final android.widget.LinearLayout tvSortByLevel;
    @NonNull
    public final android.widget.LinearLayout tvSortByTime;

    /**
     * All four view handles are final and set once, here, from the views mapped out of the
     * inflated layout.
     */
    protected FragmentAlarmListTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout,
                                          androidx.recyclerview.widget.RecyclerView rvContent,
                                          android.widget.LinearLayout tvSortByLevel,
                                          android.widget.LinearLayout tvSortByTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.rvContent = rvContent;
        this.tvSortByLevel = tvSortByLevel;
        this.tvSortByTime = tvSortByTime;
    }

    /**
     * The concrete binding decides when the stored adapter reaches rvContent. This class only
     * declares the contract.
     */
    public abstract void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter adapter);

    @Nullable
    public androidx.recyclerview.widget.RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Implementations store the view model and schedule a rebind, so that layout expressions using
     * it are evaluated again.
     */
    public abstract void setViewModel(@Nullable com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel viewModel);

    /**
     * Returns the stored field, so it reflects only the last value given to setViewModel.
     */
    @Nullable
    public com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentAlarmListTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true and root is non-null, the inflated hierarchy is added to root.
     */
    @NonNull
    @Deprecated
    public static FragmentAlarmListTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_alarm_list_tab, root,
                attachToRoot, component);
    }

    @NonNull
    public static FragmentAlarmListTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * view.
     */
    @NonNull
    @Deprecated
    public static FragmentAlarmListTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_alarm_list_tab, null,
                false, component);
    }

    @NonNull
    public static FragmentAlarmListTabBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the view having been inflated from fragment_alarm_list_tab, whose layout
     * id selects the binding type.
     */
    @NonNull
    @Deprecated
    public static FragmentAlarmListTabBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAlarmListTabBinding) bind(component, view, R.layout.fragment_alarm_list_tab);
    }
}
