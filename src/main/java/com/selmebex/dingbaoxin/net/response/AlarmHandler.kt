package com.selmebex.dingbaoxin.net.response

/**
 * One handling record of an alarm; inTime in ms, photoVideoUrls the photos and videos sent with it.
 */
data class AlarmHandler(
    val handlerName: String? = null,
    val avatarUrl: String? = null,
    val remark: String? = null,
    val inTime: Long = 0,
    val photoVideoUrls: List<String> = listOf()
)
