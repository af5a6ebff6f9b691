/*
 * Sends the arrival request for the manager's alarmId through alarmHandleRepository.
 */
package com.selmebex.dingbaoxin.manager

suspend fun AlarmToImManager.acceptAlarmArrivedJob() =
    alarmHandleRepository.acceptAlarmArrived(alarmId)
