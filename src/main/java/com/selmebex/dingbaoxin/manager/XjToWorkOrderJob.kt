/*
 * Wraps EventRepository.eventToWorkOrder to turn an inspection event into a work order, passing
 * its seven arguments in order and returning the repository's result unchanged.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.dingbaoxin.net.ok3.reponse.EmptyResponse
import com.selmebex.dingbaoxin.net.repository.EventRepository

/**
 * The conversion is always tagged "EVENT_XJ", and no task ids are passed.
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
): HttpResult<EmptyResponse> {
    return repository.eventToWorkOrder(
        eventId,
        level,
        reason,
        title,
        groupId,
        deviceId,
        remark,
        "",
        eventType = "EVENT_XJ"
    )
}
