/*
 * Exposes the activity's loadingView as a Kotlin mutable property reference bound to one
 * YAYLDialogActivity, with get and set going straight to that property on the receiver.
 */
package com.selmebex.dingbaoxin.event.yayl

import com.selmebex.dingbaoxin.custom.LoadingView
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class LoadingViewProperty(activity: YAYLDialogActivity) : MutablePropertyReference0Impl(activity,
    YAYLDialogActivity::class.java,
    "loadingView",
    "getLoadingView()Lcom/selmebex/dingbaoxin/custom/LoadingView;",
    0) {
    override fun get(): Any {
        return (receiver as YAYLDialogActivity).loadingView
    }

    /**
     * The cast is to a non-null LoadingView, so null or another type throws rather than being
     * stored.
     */
    override fun set(value: Any?) {
        (receiver as YAYLDialogActivity).loadingView = value as LoadingView
    }

}
