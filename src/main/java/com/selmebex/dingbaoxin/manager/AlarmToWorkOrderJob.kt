/*
 * Passes all seven work-order fields unchanged and in order to
 * alarmHandleRepository.alarmToWorkOrder, returning its result.
 */
package com.selmebex.dingbaoxin.manager

suspend fun AlarmToImManager.alarmToWorkOrderJob(
    eventId: String,
    groupId: String,
    level: Int,
    reason: String,
    title: String,
    deviceId: String,
    remark: String
) = alarmHandleRepository.alarmToWorkOrder(eventId, groupId, level, reason, title, deviceId, remark)
