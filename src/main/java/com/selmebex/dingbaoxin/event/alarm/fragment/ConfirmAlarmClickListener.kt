/*
 * Forwards each click to the fragment's confirmAlarm; the response passed in is kept in a public
 * field that onClick does not read.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

import com.selmebex.dingbaoxin.net.response.AlarmHistoryInfoResponse

// 点击防抖由 AopClickAspect 织入 onClick

/** 确认报警的点击监听器 */
internal class ConfirmAlarmClickListener(
    val response: AlarmHistoryInfoResponse?,
    private val fragment: AlarmDetailTabFragment
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        fragment.confirmAlarm()
    }
}
