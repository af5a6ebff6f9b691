/*
 * A mutable property reference bound to one AlarmDialogActivity. It reads and writes that
 * activity's customDialog through the stored receiver.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import com.selmebex.dingbaoxin.custom.CustomDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CustomDialogPropertyRef1(activity: AlarmDialogActivity) : MutablePropertyReference0Impl(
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
     * The cast is to a non-null CustomDialog, so setting null throws instead of clearing the
     * property.
     */
    override fun set(value: Any?) {
        (receiver as AlarmDialogActivity).customDialog = value as CustomDialog
    }
}
