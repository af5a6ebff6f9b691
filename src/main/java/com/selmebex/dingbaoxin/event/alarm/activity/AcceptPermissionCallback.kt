/*
 * Passed as the callback of the location permission request. It logs, then accepts the alarm
 * through the activity's manager.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import com.orhanobut.logger.Logger

/**
 * 请求定位权限后确认处警
 */
internal class AcceptPermissionCallback(val listener: AcceptConfirmClickListener) : () -> Unit {
    override fun invoke() {
        Logger.e("请求权限")
        listener.setup.activity.mAlarmToImManager.acceptAlarm()
    }
}
