package com.selmebex.dingbaoxin.net.ok3.request

/** 列表分页：page 从 1 开始；orderBy "time" 或 "level"，desc 为倒序 */
data class AlarmListReqParams(
    val page: Int,
    val pageSize: Int,
    val orderBy: String = "time",
    val desc: Boolean = true
)
