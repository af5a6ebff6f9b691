package com.selmebex.dingbaoxin.net.response

/**
 * A timeline step as the H5 timeline page reads it (time already formatted).
 */
data class AlarmTimeLineItemForWeb(
    val name: String = "",
    val status: Int = 0,
    val content: String = "",
    val time: String = ""
)
