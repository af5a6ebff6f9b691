package com.selmebex.dingbaoxin.net.response

/**
 * A past alarm of a device; inTime in ms.
 */
data class DeviceHistoryAlarmResponseItem(
    val status: Int = 0,
    val inTime: Long = 0
)
