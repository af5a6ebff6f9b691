/*
 * Builds two strings from the selected items in the activity's device adapter: a comma-separated
 * id list, and a numbered description of each selected task item. Both are stored on the activity,
 * and the pager then moves to its second page. If nothing is selected, the notice is shown as a
 * toast and nothing else changes.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.event.xj.YAYLTaskInfoSelectedItem

internal class ConfirmSelectClickListener(
    val activity: YAYLDialogActivity,
    val notice: String
) : View.OnClickListener {

    override fun onClick(v: View) {
        val str = StringBuilder()
        val descStr = StringBuilder()
        // Counts only task-info items, starting at 1, so plain selected items get no number.
        var i = 1
        activity.devicesAdapter.data.forEach {
            if (it.selected) {
                str.append("${it.id},")
                if (it is YAYLTaskInfoSelectedItem) {
                    descStr.append("${i++}、任务名称：${it.desc}，")
                    if (StringUtils.isNotEmpty(it.deviceName)) {
                        descStr.append("操作设备：${it.deviceName}，")
                    }
                    if (StringUtils.isNotEmpty(it.floorName)) {
                        descStr.append("任务楼层：${it.floorName}；")
                    }
                    descStr.append("\n")
                }
            }
        }
        if (str.isEmpty()) {
            activity.toast(notice, false)
            return
        }
        // Drops the trailing comma; for example, ids 3 and 7 build "3,7," and store "3,7".
        activity.selectedItemStr = str.substring(0, str.length - 1).toString()
        activity.selectedItemDescStr = descStr.substring(0, descStr.length - 1).toString()
        activity.viewpager.currentItem = 1
    }
}
