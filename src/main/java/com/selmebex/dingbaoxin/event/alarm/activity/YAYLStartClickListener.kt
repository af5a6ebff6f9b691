/*
 * Guards the start of a drill. When no item is selected, it shows a toast. Otherwise it moves the
 * activity's pager to the item at index 1.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

internal class YAYLStartClickListener(
        val activity: AlarmDialogActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.selectedYAYLItem == null) {
            activity.toast("请选择您要启动的预案演练", false)
        } else {
            activity.viewpager.currentItem = 1
        }
    }
}
