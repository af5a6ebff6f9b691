/*
 * Data-binding adapters let layout XML give a RecyclerView spacing decorations, an optional
 * divider, an adapter and an item-click handler. The decoration adapters add a new decoration on
 * each call and never remove one, so binding them again stacks spacing.
 */
package com.selmebex.dingbaoxin.binding

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selmebex.dingbaoxin.custom.SpaceItemDecoration
import com.selmebex.dingbaoxin.ui.presenter.PhotoVideoPrePresenter

/**
 * With requireAll = false, data binding passes 0 for any attribute left out, not the Kotlin
 * defaults.
 */
@BindingAdapter(value = ["itemTopPadding","itemLeftPadding","itemBottomPadding","itemRightPadding"],requireAll = false)
fun RecyclerView.addItemPadding(
    top: Int = 0, left: Int = 0, bottom: Int = 0, right: Int = 0
) {
    addItemDecoration(
        SpaceItemDecoration(
            top, left, bottom, right
        )
    )
}

@BindingAdapter(value = ["addDividerItemDecoration"])
fun RecyclerView.addDividerItemDecoration(dividerItemDecoration: RecyclerView.ItemDecoration?) {
    // A null divider leaves the existing decorations untouched.
    dividerItemDecoration?.let { addItemDecoration(it) }
}

@BindingAdapter(value = ["adapter"])
fun RecyclerView.adapter(adapter: RecyclerView.Adapter<*>?) {
    setAdapter(adapter)
}

/**
 * A null presenter still installs the listener, but then clicks do nothing.
 */
@BindingAdapter(value = ["setOnPhotoImageCLick"])
fun RecyclerView.setOnPhotoImageCLick(prePresenter: PhotoVideoPrePresenter?){
    // The adapter must already be set and be a BaseQuickAdapter; otherwise no click listener is
    // installed.
    if (getAdapter() is BaseQuickAdapter<*, *>) {
        (getAdapter() as BaseQuickAdapter<*, *>).setOnItemClickListener { adapter, view, position ->
            prePresenter?.showBigPre(adapter.data,view,position)
        }
    }
}
