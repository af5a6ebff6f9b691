/*
 * Opens the fragment's confirm-opinion dialog on click; the alarm response it holds is exposed as
 * a field, but onClick never reads it.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

import com.selmebex.dingbaoxin.net.response.AlarmHistoryInfoResponse

// 点击防抖由 AopClickAspect 织入 onClick

/** 打开确认意见弹窗的点击监听器 */
internal class ConfirmOpinionClickListener(
    val response: AlarmHistoryInfoResponse?,
    private val fragment: AlarmDetailTabFragment
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        fragment.showConfirmOpinionDialog()
    }
}
