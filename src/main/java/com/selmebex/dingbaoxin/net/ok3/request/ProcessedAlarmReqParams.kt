/*
 * Body naming an alarm with a numeric statue and a remark.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class ProcessedAlarmReqParams(
    val alarmId: String = "",
    val statue: Int = 0,
    val remark: String = ""
)
