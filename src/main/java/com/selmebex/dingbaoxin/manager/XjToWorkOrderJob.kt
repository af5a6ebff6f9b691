package com.selmebex.dingbaoxin.manager

import com.selmebex.dingbaoxin.net.repository.EventRepository

/**
 * The conversion is always tagged "EVENT_XJ", and null is passed as the eighth argument.
 */
internal suspend fun xjToWorkOrderJob(
    repository: EventRepository,
    eventId: String,
    level: Int,
    reason: String,
    title: String,
    groupId: String,
    deviceId: String,
    remark: String
): Any {
    return repository.eventToWorkOrder(
        eventId,
        level,
        reason,
        title,
        groupId,
        deviceId,
        remark,
        null,
        "EVENT_XJ"
    )
}
