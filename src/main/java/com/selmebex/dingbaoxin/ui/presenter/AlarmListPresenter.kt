/*
 * Maps alarm codes and timestamps to the texts, colours and drawables the alarm screens show, all
 * resolved through appContext. A title falls back from the item's own title to a type name, and
 * the header adds a level name only for levels 1 to 3. Creation times are shown relative to the
 * current clock during the first day and as month-day hour:minute after that.
 */
package com.selmebex.dingbaoxin.ui.presenter

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.net.response.AlarmListItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Turns the codes of an alarm into what the alarm lists and headers show.
 * status: 1 待接警, 2 已接警, 3 已到位, 4 已处理 (waits for the supervisor), 5 已关闭.
 * level: 1 highest … 3 lowest. Times are milliseconds.
 */
object AlarmListPresenter {

    /**
     * Durations in milliseconds: 60,000 per minute, 3,600,000 per hour and 86,400,000 per day.
     */
    private const val MINUTE = 60 * 1000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR

    //报警类型（采集器类型）
    private val alarmTypeNames = mapOf(
        "WATER_PRESSURE" to "水压报警",
        "WATER_DEPTH" to "液位报警"
    )

    fun getAlarmListTitle(alarmListItem: AlarmListItem?): String {
        if (alarmListItem == null) return ""
        // A blank title falls back to the type name; for example, an empty title with type
        // WATER_DEPTH shows the mapped liquid-level name.
        return if (alarmListItem.title.isNotBlank()) alarmListItem.title else getAlarmTypeStr(alarmListItem.type)
    }

    /**
     * 详情页标题：等级 + 标题，如 “1级报警 3号楼消防水池液位低”
     */
    fun getAlarmHeaderTitle(alarmListItem: AlarmListItem?): String {
        if (alarmListItem == null) return ""
        val levelName = getAlarmLevelStr(alarmListItem.level)
        val title = getAlarmListTitle(alarmListItem)
        // A level outside 1 to 3 gives an empty level name, so the header is just the title, with
        // no leading space.
        return if (levelName.isEmpty()) title else "$levelName $title"
    }

    fun getAlarmLevelStr(level: Int): String {
        return if (level in 1..3) "${level}级报警" else ""
    }

    fun getAlarmStateStr(status: Int): String {
        return when (status) {
            1 -> "待接警"
            2 -> "已接警"
            3 -> "已到位"
            4 -> "已处理"
            5 -> "已关闭"
            else -> "未知"
        }
    }

    fun getAlarmStateDrawable(status: Int): Drawable? {
        // Any status other than 1 to 4, including 5 and unknown codes, uses the closed shape.
        val drawableRes = when (status) {
            1 -> R.drawable.shape_alarm_state_waiting
            2 -> R.drawable.shape_alarm_state_accepted
            3 -> R.drawable.shape_alarm_state_arrived
            4 -> R.drawable.shape_alarm_state_handled
            else -> R.drawable.shape_alarm_state_closed
        }
        return ContextCompat.getDrawable(appContext, drawableRes)
    }

    fun getAlarmTypeStr(type: String?): String {
        if (type.isNullOrBlank()) return "其他报警"
        // A type code with no entry in the map is shown as the raw code.
        return alarmTypeNames[type] ?: type
    }

    fun getAlarmColor(level: Int): Int {
        val colorRes = when (level) {
            1 -> R.color.alarm_level1
            2 -> R.color.alarm_level2
            3 -> R.color.alarm_level3
            else -> R.color.alarm_level_none
        }
        return ContextCompat.getColor(appContext, colorRes)
    }

    /**
     * 报警时间：刚刚、N分钟前、N小时前，一天以上为 月-日 时:分
     */
    fun getAlarmCreateTime(inTime: Long): String {
        if (inTime <= 0) return ""
        // Worked example: an alarm from 90 minutes ago gives 5,400,000 ms, which is under a day,
        // so 5,400,000 / 3,600,000 = 1 hour, because integer division rounds down. A time in the
        // future gives a negative value and shows as just now.
        val passed = System.currentTimeMillis() - inTime
        return when {
            passed < MINUTE -> "刚刚"
            passed < HOUR -> "${passed / MINUTE}分钟前"
            passed < DAY -> "${passed / HOUR}小时前"
            else -> getAlarmCreateTimeMDHM(inTime)
        }
    }

    fun getAlarmCreateTimeYMDHMS(inTime: Long): String {
        if (inTime <= 0) return ""
        return StringUtils.toYMHS(inTime)
    }

    fun getAlarmCreateTimeMDHM(millis: Long): String {
        // A new formatter on each call means no formatter instance is shared between callers; it
        // uses the device's default locale and time zone.
        return SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
    }
}
