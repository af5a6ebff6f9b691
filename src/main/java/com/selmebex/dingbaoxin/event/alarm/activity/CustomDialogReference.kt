package com.selmebex.dingbaoxin.event.alarm.activity

import com.selmebex.dingbaoxin.custom.CustomDialog
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Mutable property reference to the bound activity's customDialog
internal class CustomDialogReference(alarmDialogActivity: AlarmDialogActivity) : MutablePropertyReference0Impl(alarmDialogActivity,AlarmDialogActivity::class.java,"customDialog","getCustomDialog()Lcom/selmebex/dingbaoxin/custom/CustomDialog;",0) {
    /**
     * Reads the live field on every call, not a captured value.
     */
    override fun get(): Any? {
        return (receiver as AlarmDialogActivity).customDialog
    }

    /**
     * Any value that is not a CustomDialog, null included, fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as AlarmDialogActivity).customDialog = value as CustomDialog
    }
}
