/*
 * Body carrying only the eventId being asked about.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class InspectionInfoReqParams(
    val eventId: String = ""
)
