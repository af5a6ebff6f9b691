/*
 * Exposes typed handles for the fragment_alarm_detail_tab layout (a bottom bar view, a content
 * FrameLayout and the rvContent RecyclerView) along with two bindable variables: an adapter and a
 * GridItemDecoration divider. Both setters are abstract so that the concrete binding can flag each
 * change and rebind. The getters only return the stored fields. The static inflate and bind
 * overloads fill in the default binding component and pass R.layout.fragment_alarm_detail_tab to
 * the ViewDataBinding helpers.
 */
package com.selmebex.dingbaoxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.selmebex.dingbaoxin.R;

public abstract class FragmentAlarmDetailTabBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.view.View bottomBar;
    @NonNull
    public final android.widget.FrameLayout flContent;
    /**
     * Adapter last passed to setAdapter, or null until one is set. The concrete binding applies it
     * to rvContent.
     */
    @Bindable
    protected androidx.recyclerview.widget.RecyclerView.Adapter mAdapter;
    /**
     * Divider decoration last passed to setDividerItem, or null until one is set. It is tracked
     * apart from the adapter, so either one can change alone.
     */
    @Bindable
    protected com.selmebex.dingbaoxin.custom.GridItemDecoration mDividerItem;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContent;

    /**
     * The three view handles are fixed when the binding is built, and only the two bindable fields
     * change later.
     */
    protected FragmentAlarmDetailTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            android.view.View bottomBar, android.widget.FrameLayout flContent,
                                            androidx.recyclerview.widget.RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.flContent = flContent;
        this.rvContent = rvContent;
    }

    /**
     * Implementations flag the adapter under its own dirty bit, so the next pass sets it on
     * rvContent.
     */
    public abstract void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter adapter);

    @Nullable
    public androidx.recyclerview.widget.RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * Implementations flag the divider under a separate bit, so it is applied to rvContent again
     * only when it changes or on a full refresh.
     */
    public abstract void setDividerItem(@Nullable com.selmebex.dingbaoxin.custom.GridItemDecoration dividerItem);

    /**
     * Returns the stored decoration, not anything read back from rvContent.
     */
    @Nullable
    public com.selmebex.dingbaoxin.custom.GridItemDecoration getDividerItem() {
        return mDividerItem;
    }

    @NonNull
    public static FragmentAlarmDetailTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true and root is non-null, the inflated hierarchy becomes a child of
     * root.
     */
    @NonNull
    @Deprecated
    public static FragmentAlarmDetailTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_alarm_detail_tab, root,
                attachToRoot, component);
    }

    @NonNull
    public static FragmentAlarmDetailTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and does not attach, so the caller adds the root view itself.
     */
    @NonNull
    @Deprecated
    public static FragmentAlarmDetailTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_alarm_detail_tab, null,
                false, component);
    }

    @NonNull
    public static FragmentAlarmDetailTabBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast depends on the view coming from fragment_alarm_detail_tab, because that layout id
     * selects the binding.
     */
    @NonNull
    @Deprecated
    public static FragmentAlarmDetailTabBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentAlarmDetailTabBinding) bind(component, view, R.layout.fragment_alarm_detail_tab);
    }
}
