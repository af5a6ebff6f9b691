/*
 * Body naming a work order by its eventId alone.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class WorkOrderInfoReq(
    val eventId: String = ""
)
