/*
 * Forwards drill, event, group and level to mYAYLRepository.alarmToYAYL unchanged.
 */
package com.selmebex.dingbaoxin.manager

suspend fun AlarmToImManager.startYAYLJob(
    drillId: String,
    eventId: String,
    groupId: String,
    level: Int,
) = mYAYLRepository.alarmToYAYL(drillId, eventId, groupId, level)
