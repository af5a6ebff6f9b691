/*
 * Body carrying only the alarmId, with no other fields sent.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class ReceivingAlarmReqParams(
    val alarmId: String = ""
)
