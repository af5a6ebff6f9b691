/*
 * Binds each MenuData to one pop-up menu row. The icon is set from iconResId, and the title text
 * is coloured blue when the item is selected and translucent white otherwise. The two colours are
 * resolved once per adapter from the app context.
 */
package com.selmebex.dingbaoxin.event.history.view

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.appContext

class PopItemAdapter(layoutResId: Int = R.layout.pop_menu_item) : BaseQuickAdapter<MenuData, BaseViewHolder>(layoutResId) {
    private val selectedColor = appContext.resources.getColor(R.color.blue32B8EC)
    private val unSelectedColor = appContext.resources.getColor(R.color.white80tran)

    override fun convert(holder: BaseViewHolder, item: MenuData) {
        val icon = holder.getView<ImageView>(R.id.pop_menu_icon)
        val title = holder.getView<TextView>(R.id.pop_menu_label)
        // A null iconResId leaves the ImageView's current image unchanged.
        item.iconResId?.let {
            icon.setImageResource(it)
        }
        if (item.selected) {
            title.setTextColor(selectedColor)
        } else {
            title.setTextColor(unSelectedColor)
        }
        title.text = item.title
    }
}
