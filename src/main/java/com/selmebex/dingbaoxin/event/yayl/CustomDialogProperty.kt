/*
 * Exposes the activity's customDialog as a Kotlin mutable property reference bound to one
 * YAYLDialogActivity, with get and set going straight to that property on the receiver.
 */
package com.selmebex.dingbaoxin.event.yayl

import com.selmebex.dingbaoxin.custom.CustomDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CustomDialogProperty(activity: YAYLDialogActivity) : MutablePropertyReference0Impl(activity,
    YAYLDialogActivity::class.java,
    "customDialog",
    "getCustomDialog()Lcom/selmebex/dingbaoxin/custom/CustomDialog;",
    0) {
    override fun get(): Any {
        return (receiver as YAYLDialogActivity).customDialog
    }

    /**
     * The cast is to a non-null CustomDialog, so passing null or another type throws instead of
     * storing it.
     */
    override fun set(value: Any?) {
        (receiver as YAYLDialogActivity).customDialog = value as CustomDialog
    }

}
