package com.selmebex.core.bean

import java.io.Serializable

/**
 * 预案演练开始的来警信息（IM 消息）
 */
data class YAYLAlarmInfo(
    // 地点
    val address: String = "",
    // 演练标题
    val title: String = "",
    // 创建时间，秒
    val createdTime: Long = 0L,
    // 演练群 id
    val groupId: String = ""
) : Serializable
