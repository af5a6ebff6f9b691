/*
 * Body carrying only the eventId of the work order.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class WorkOrderAcceptReq(
    val eventId: String = ""
)
