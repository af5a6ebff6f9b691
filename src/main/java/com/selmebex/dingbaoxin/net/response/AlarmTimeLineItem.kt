package com.selmebex.dingbaoxin.net.response

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One step of an alarm: who did what and when (inTime in ms).
 */
data class AlarmTimeLineItem(
    val handlerName: String = "",
    val status: Int = 0,
    val remark: String = "",
    val inTime: Long = 0
) {
    fun changeToAlarmTimeLineItemForWeb(): AlarmTimeLineItemForWeb {
        return AlarmTimeLineItemForWeb(
            name = handlerName,
            status = status,
            content = remark,
            time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(inTime))
        )
    }
}
