/*
 * Body of im/addAlarmGroup, built by IMRepository.addAlarmGroup in field order.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class AddAlarmGroupReqParams(
    val groupId: String = "",
    val eventId: String = "",
    val inviterId: String = ""
)
