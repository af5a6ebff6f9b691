package com.selmebex.dingbaoxin.net.ok3.request

/**
 * Body of every "turn into a work order" endpoint. The alarm endpoint fills vehicleId, workorderType,
 * defineName and factoryNo; the inspection, trouble, drill and plain work-order endpoints fill groupId,
 * level, reason, body, terminal_id and task_id; the work-order form also equipmentType and attachments (the uploaded
 * files). Fields a caller does not set stay at their defaults.
 */
data class EventToWorkOrderReqParams(
    val eventId: String = "",
    val groupId: String = "",
    val level: Int = 0,
    val reason: String = "",
    val title: String = "",
    val body: String = "",
    val terminal_id: String = "",
    val task_id: String = "",
    val vehicleId: String = "",
    val workorderType: Int = 0,
    val remark: String = "",
    val defineName: String = "",
    val factoryNo: String = "",
    val equipmentType: String = "",
    val attachments: String = ""
)
