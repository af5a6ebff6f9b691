/*
 * A second bound reference to AlarmDialogActivity.customDialog. It gets and sets the property on
 * the receiver passed at construction.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import com.selmebex.dingbaoxin.custom.CustomDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CustomDialogPropertyRef2(activity: AlarmDialogActivity) : MutablePropertyReference0Impl(
        activity,
        AlarmDialogActivity::class.java,
        "customDialog",
        "getCustomDialog()Lcom/selmebex/dingbaoxin/custom/CustomDialog;",
        0
) {
    override fun get(): Any? {
        return (receiver as AlarmDialogActivity).customDialog
    }

    /**
     * A null value fails the non-null cast, so only a real CustomDialog can be stored.
     */
    override fun set(value: Any?) {
        (receiver as AlarmDialogActivity).customDialog = value as CustomDialog
    }
}
