package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

import com.selmebex.dingbaoxin.exts.showSoftInput

internal class AlarmWorkOrderSoftInputListener(private val dialogLambda: AlarmCreateWorkOrderDialogAction) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Every click requests the keyboard for the activity's de_title view again.
        dialogLambda.activity.showSoftInput(dialogLambda.activity.de_title)
    }
}
