/*
 * Body of drillId, eventId, groupId and level; unset fields keep their defaults.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class AlarmToYAYLReqParams(
    val drillId: String = "",
    val eventId: String = "",
    val groupId: String = "",
    val level: Int = 0
)
