/*
 * Works as a mutable property reference to customDialog on the given activity. get reads that
 * property, and set assigns the value after casting it to CustomDialog.
 */
package com.selmebex.dingbaoxin.event.yayl

import com.selmebex.dingbaoxin.custom.CustomDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CustomDialogProperty2(activity: YAYLDialogActivity) :
    MutablePropertyReference0Impl(activity, YAYLDialogActivity::class.java, "customDialog", "getCustomDialog()Lcom/selmebex/dingbaoxin/custom/CustomDialog;", 0) {
    override fun get(): Any? = (this.receiver as YAYLDialogActivity).customDialog
    override fun set(value: Any?) {
        (this.receiver as YAYLDialogActivity).customDialog = value as CustomDialog
    }
}
