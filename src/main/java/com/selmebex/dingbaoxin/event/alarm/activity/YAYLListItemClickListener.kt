/*
 * Makes the YAYL list single-select. A tap clears every item's flag, marks the tapped item,
 * redraws the list and records the item on the activity, whose title is then refreshed.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmebex.dingbaoxin.event.xj.EventSelectItemAdapter
import com.selmebex.dingbaoxin.event.xj.YAYLInfoSelectedItem

internal class YAYLListItemClickListener(private val itemAdapter: EventSelectItemAdapter, private val activity: AlarmDialogActivity, private val list: List<YAYLInfoSelectedItem>) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        for (item in list) {
            item.selected = false
        }
        // For example, tapping position 2 leaves only list[2] selected.
        list[position].selected = true
        itemAdapter.notifyDataSetChanged()
        activity.selectedYAYLItem = list[position]
        activity.setYAYLTitle()
    }
}
