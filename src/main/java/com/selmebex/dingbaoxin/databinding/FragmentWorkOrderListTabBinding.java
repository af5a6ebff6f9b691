/*
 * Holds typed references to the views of the fragment_work_order_list_tab layout, plus two
 * bindable variables: an adapter and a WorkOrderListViewModel. The concrete subclass pushes these
 * variables into the views. The static inflate overloads build the view tree and this binding
 * together from the layout resource, while bind attaches to a view that is already inflated. Each
 * overload without a component argument delegates to its twin with DataBindingUtil's default
 * component. Setters are abstract so the subclass can record what changed and schedule a rebind,
 * and the getters return the stored field as last set.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selmebex.dingbaoxin.R;
import com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.WorkOrderListViewModel;

public abstract class FragmentWorkOrderListTabBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llHeader;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView rvContent;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvScore;
    /**
     * Written by the subclass's setAdapter and read during its bind pass, which hands it to
     * rvContent; null until set.
     */
    @Bindable
    protected RecyclerView.Adapter mAdapter;
    @Bindable
    protected WorkOrderListViewModel mViewModel;

    /**
     * The view arguments are assigned once and never reassigned, so these references stay valid
     * for the life of the binding; _localFieldCount tells the base class how many observable
     * sources the subclass may register.
     */
    protected FragmentWorkOrderListTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              LinearLayout llHeader, SwipeRefreshLayout refreshLayout, RecyclerView rvContent,
                                              TextView tvCount, TextView tvScore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llHeader = llHeader;
        this.refreshLayout = refreshLayout;
        this.rvContent = rvContent;
        this.tvCount = tvCount;
        this.tvScore = tvScore;
    }

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public abstract void setViewModel(@Nullable WorkOrderListViewModel viewModel);

    @Nullable
    public WorkOrderListViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * attachToRoot follows LayoutInflater rules: when true the inflated tree is added to root, and
     * root supplies layout params when it is non-null.
     */
    @NonNull
    public static FragmentWorkOrderListTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWorkOrderListTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                          boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentWorkOrderListTabBinding>inflateInternal(inflater, R.layout.fragment_work_order_list_tab, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentWorkOrderListTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentWorkOrderListTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent with attachToRoot false means the tree is created detached and
        // without parent layout params.
        return ViewDataBinding.<FragmentWorkOrderListTabBinding>inflateInternal(inflater, R.layout.fragment_work_order_list_tab, null, false, component);
    }

    public static FragmentWorkOrderListTabBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentWorkOrderListTabBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for this layout id on the given view; the cast assumes the view's
        // tree came from fragment_work_order_list_tab.
        return (FragmentWorkOrderListTabBinding)bind(component, view, R.layout.fragment_work_order_list_tab);
    }
}
