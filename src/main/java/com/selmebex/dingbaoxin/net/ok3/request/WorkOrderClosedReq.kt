/*
 * Body with eventId and status; status travels as a string.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class WorkOrderClosedReq(
    val eventId: String = "",
    val status: String = ""
)
