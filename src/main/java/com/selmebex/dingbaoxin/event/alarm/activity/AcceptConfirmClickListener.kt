/*
 * Handles the accept dialog's confirm button. With fine location granted, the alarm is accepted at
 * once. Otherwise the permission is requested first, and acceptance happens from the callback.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.Manifest
import android.view.View
import com.selmebex.core.permission.hasPermission

/**
 * 确认处警
 */
internal class AcceptConfirmClickListener(
        val setup: AcceptDialogSetup
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!hasPermission(setup.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            setup.activity.requestLocationPermission(AcceptPermissionCallback(this))
        } else {
            setup.activity.mAlarmToImManager.acceptAlarm()
        }
    }
}
