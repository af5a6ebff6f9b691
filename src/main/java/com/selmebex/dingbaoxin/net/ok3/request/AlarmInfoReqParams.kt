/*
 * Body carrying one alarmId, used by all three AlarmDetailRepository calls.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class AlarmInfoReqParams(
    val alarmId: String = ""
)
