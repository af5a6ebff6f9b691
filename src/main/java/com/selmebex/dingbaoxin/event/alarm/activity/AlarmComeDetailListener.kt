/*
 * On click, asks the setup's activity to show alarm detail, then dismisses the setup's dialog.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

internal class AlarmComeDetailListener(private val setup: AlarmComeDialogSetup) : View.OnClickListener {
    override fun onClick(v: View) {
        setup.activity.goToAlarmDetail()
        setup.dialog.dismiss()
    }
}
