/*
 * Forwards each click to the owning AlarmDetailTabFragment, which then starts creating a work
 * order.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

// 点击防抖由 AopClickAspect 织入 onClick

/** 创建工单的点击监听器 */
internal class AddConductCreateWorkOrderListener(private val fragment: AlarmDetailTabFragment) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        fragment.createWorkOrder()
    }
}
