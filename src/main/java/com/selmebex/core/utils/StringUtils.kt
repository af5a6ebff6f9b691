/*
 * Null-safe emptiness checks, plus formatting of timestamps and of durations.
 */
package com.selmebex.core.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StringUtils {

    /**
     * A string of only whitespace counts as not empty.
     */
    fun isEmpty(cs: CharSequence?): Boolean = cs == null || cs.length == 0

    fun isNotEmpty(cs: CharSequence?): Boolean = !isEmpty(cs)

    /** 年月日 时分秒, e.g. 2021年03月05日 14:08:09 */
    fun toNYR_HMS(millis: Long): String = format("yyyy年MM月dd日 HH:mm:ss", millis)

    /** e.g. 2021-03-05 14:08:09 */
    fun toYMHS(millis: Long): String = format("yyyy-MM-dd HH:mm:ss", millis)

    /**
     * A duration in seconds as hours:minutes:seconds, e.g. 3725 becomes 01:02:05.
     */
    fun computingTimeToHMS(seconds: Long): String {
        // Hours are not capped at 24, so 90000 seconds gives 25:00:00.
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs)
    }

    /**
     * A new formatter is made on each call, so no SimpleDateFormat is shared between threads;
     * times use the default time zone.
     */
    private fun format(pattern: String, millis: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
}
