/*
 * Flips the activity's select-all flag, gives that state to every item in the list, and then
 * refreshes the device adapter.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import com.selmebex.dingbaoxin.event.xj.EventSelectItem

internal class SelectAllClickListener(
    val activity: YAYLDialogActivity,
    val list: List<EventSelectItem>
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.selectAll = !activity.selectAll
        list.forEach { i ->
            i.selected = activity.selectAll
        }
        activity.devicesAdapter.notifyDataSetChanged()
    }
}
