package com.selmebex.dingbaoxin.net.response

data class AlarmHistoryInfoResponse(
    val alarm: AlarmListItem? = null,
    val alarmHandler: AlarmHandler? = null,
    val alarmHandlerList: List<AlarmHandler> = listOf()
)
