package com.selmebex.dingbaoxin.net.ok3.request

/**
 * eventId is the event id of the drill group; the answer carries the drill id.
 */
data class DrillInfoReqParams(
    val eventId: String = ""
)
