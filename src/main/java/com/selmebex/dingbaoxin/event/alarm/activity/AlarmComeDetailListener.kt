package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

internal class AlarmComeDetailListener(private val dialogLambda: AlarmComeDialogLambda) : View.OnClickListener {
    override fun onClick(v: View) {
        dialogLambda.activity.goToAlarmDetail()
        // Opens the alarm detail first, then dismisses the dialog on every click.
        dialogLambda.dialog.dismiss()
    }
}
