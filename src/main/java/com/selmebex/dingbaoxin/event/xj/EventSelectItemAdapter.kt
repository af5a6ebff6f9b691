/*
 * Binds each EventSelectItem to a row that shows its desc and reflects its selected flag; the
 * layout defaults to item_select_devices, and null is passed as the initial data list.
 */
package com.selmebex.dingbaoxin.event.xj

import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmebex.dingbaoxin.R

open class EventSelectItemAdapter(layoutResId: Int = R.layout.item_select_devices) :
    BaseQuickAdapter<EventSelectItem, BaseViewHolder>(layoutResId, null) {
    override fun convert(holder: BaseViewHolder, item: EventSelectItem) {
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        val tv_selected = holder.getView<CheckBox>(R.id.tv_selected)
        tv_title.text = item.desc
        // Both branches set a colour, so a recycled row never keeps the previous item's colour.
        tv_title.setTextColor(
            context.resources.getColor(
                if (item.selected) R.color.blue32B8EC else R.color.gray888888
            )
        )
        // The checkbox only mirrors the flag here; nothing in this adapter writes back to
        // selected.
        tv_selected.isChecked = item.selected
    }
}
