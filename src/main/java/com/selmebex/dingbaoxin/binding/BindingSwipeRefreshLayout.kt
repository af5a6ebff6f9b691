/*
 * Data-binding adapters drive the refresh spinner from a boolean and forward pull gestures to an
 * optional lambda.
 */
package com.selmebex.dingbaoxin.binding

import androidx.databinding.BindingAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

@BindingAdapter(value = ["isRefresh"])
fun SwipeRefreshLayout.isRefresh(isRefresh: Boolean){
    setRefreshing(isRefresh)
}

@BindingAdapter(value = ["onRefresh"])
fun SwipeRefreshLayout.onRefresh(action: (() -> Unit)?){
    // A null action still consumes the gesture, and the spinner stays on until isRefresh turns
    // false.
    setOnRefreshListener { action?.invoke() }
}
