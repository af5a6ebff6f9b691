/*
 * Forwards each click to the owning fragment's showAlarmReasonDialog, which opens its alarm-reason
 * dialog.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

// 点击防抖由 AopClickAspect 织入 onClick

/** 选择报警原因的点击监听器 */
internal class AddConductReasonListener(private val fragment: AlarmDetailTabFragment) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        fragment.showAlarmReasonDialog()
    }
}
