/*
 * Binds each PublishItem to a row inflated from the given layout, item_publish by default, showing
 * the item's drawable and name.
 */
package com.selmebex.dingbaoxin.ui.fragments.publish.adapter

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.fragments.publish.data.PublishItem

class PublishAdapter(layoutResId: Int = R.layout.item_publish) : BaseQuickAdapter<PublishItem, BaseViewHolder>(layoutResId) {

    /**
     * BaseQuickAdapter calls this for each bound row, and row views can be reused, so both the
     * icon and the title are set every time.
     */
    override fun convert(holder: BaseViewHolder, item: PublishItem) {
        val iv_icon = holder.getView<AppCompatImageView>(R.id.iv_icon)
        val tv_title = holder.getView<TextView>(R.id.tv_title)

        iv_icon.setImageResource(item.imageRes)
        tv_title.text = item.name
    }
}
