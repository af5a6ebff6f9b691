package com.selmebex.dingbaoxin.net.ok3.reponse

import java.io.Serializable

/**
 * An alarm as the platform and the chat push describe it; createdTime in seconds. statusToUser is the
 * signed-in user's own status (0 when not one of its duty users), supervisor the user ids who close it.
 */
data class AlarmToImInfo(
    val alarmId: String = "",
    val deviceId: String = "",
    val title: String = "",
    val address: String = "",
    val level: Int = 0,
    val status: Int = 0,
    val createdTime: Long = 0,
    val collectorType: String = "",
    val statusToUser: Int = 0,
    val supervisor: List<String> = listOf()
) : Serializable
