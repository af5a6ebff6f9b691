/*
 * On the close dialog's confirm button, stores close action 5 on the activity and sends the same
 * code through confirmAlarm.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

internal class CloseConfirmClickListener(
        val setup: AlarmCloseDialogSetup) : View.OnClickListener {
    override fun onClick(v: View?) {
        setup.activity.closeAction = 5
        setup.activity.mAlarmToImManager.confirmAlarm(5)
    }
}
