package com.selmebex.dingbaoxin.event.workorder.activity

import java.io.Serializable
import java.util.ArrayList

/**
 * 事件填写工单需要的参数
 * */
data class AlarmToWorkOrder(
    val title: String = "",
    val photoVideoPathList: ArrayList<String>?,
    val desc: String = ""
) : Serializable
