/*
 * On the close dialog's cancel button, stores close action 3 on the activity and sends the same
 * code through confirmAlarm.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

internal class CloseCancelClickListener(
        val setup: AlarmCloseDialogSetup) : View.OnClickListener {
    override fun onClick(v: View?) {
        setup.activity.closeAction = 3
        setup.activity.mAlarmToImManager.confirmAlarm(3)
    }
}
