/*
 * Body pairing eventId with riskType, both sent as strings.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class WorkOrderProcessReq(
    val eventId: String = "",
    val riskType: String = ""
)
