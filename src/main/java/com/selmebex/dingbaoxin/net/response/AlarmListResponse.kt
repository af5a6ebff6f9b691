package com.selmebex.dingbaoxin.net.response

data class AlarmListResponse(
    val list: List<AlarmListItem> = listOf()
)
