package com.selmebex.dingbaoxin.net.ok3.request

/**
 * page from 1
 */
data class DeviceHistoryReqParams(
    val deviceId: String = "",
    val page: Int = 1,
    val pageSize: Int = 20
)
