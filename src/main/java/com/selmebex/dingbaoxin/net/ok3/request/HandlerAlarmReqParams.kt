/*
 * Alarm handling body; reason is numeric, and attachments is one string.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class HandlerAlarmReqParams(
    val alarmId: String = "",
    val reason: Int = 0,
    val remark: String = "",
    val attachments: String = ""
)
