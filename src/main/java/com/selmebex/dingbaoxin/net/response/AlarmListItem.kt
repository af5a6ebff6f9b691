package com.selmebex.dingbaoxin.net.response

import java.io.Serializable

/**
 * One alarm of the alarm and work-order lists; monitors holds the user ids who confirm it, inTime in ms.
 */
data class AlarmListItem(
    val alarmId: String = "",
    val deviceId: String = "",
    var status: Int = 0,
    val title: String = "",
    val type: String? = null,
    val level: Int = 0,
    val inTime: Long = 0,
    val deviceAddress: String? = null,
    val alarmLiable: String? = null,
    val monitors: List<String> = listOf()
) : Serializable
