package com.selmebex.dingbaoxin.manager

/**
 * 事件转工单
 * @param level 事件类型
 * @param reason 事件原因
 * @param title 事件名称
 * 
 */
internal suspend fun EventToImManager.createWorkOrderJob(level: Int, reason: String, title: String) = repository.eventToWorkOrder(
    eventId = "",
    level = level,
    reason = reason,
    title = title,
    eventType = "GROUP_NORMAL"
)
