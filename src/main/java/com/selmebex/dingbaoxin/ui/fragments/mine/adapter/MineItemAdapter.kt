/*
 * Binds each MineItem to a row of item_mine_list, showing either a normal option row or a blank
 * separator. BaseQuickAdapter calls convert for each bound position, and the item's action decides
 * which of the two sub-layouts is visible, while redDot drives the count badge.
 */
package com.selmebex.dingbaoxin.ui.fragments.mine.adapter

import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.fragments.mine.data.MineItem
import com.selmebex.dingbaoxin.ui.fragments.mine.data.empty

/** 个人页面账号选项Adapter */
class MineItemAdapter @JvmOverloads constructor(
    @LayoutRes dataLayoutId: Int = R.layout.item_mine_list,
) : BaseQuickAdapter<MineItem, BaseViewHolder>(dataLayoutId) {

    /**
     * Rows are recycled, so both branches set the visibility of both containers; otherwise a row
     * reused after a separator could keep its option layout hidden.
     */
    override fun convert(holder: BaseViewHolder, item: MineItem) {
        val itemLayout = holder.getView<android.view.View>(R.id.item_layout)
        val flEmptyLine = holder.getView<android.view.View>(R.id.fl_empty_line)

        // Strings are compared by value, so any item whose action equals the empty constant
        // becomes a separator.
        if (item.action != empty) {
            itemLayout.visibility = android.view.View.VISIBLE
            flEmptyLine.visibility = android.view.View.GONE

            val ivIcon = holder.getView<AppCompatImageView>(R.id.iv_mine_item_icon)
            val tvTitle = holder.getView<TextView>(R.id.iv_mine_item_title)
            val tvRedDot = holder.getView<TextView>(R.id.iv_mine_item_dot)

            ivIcon.setImageResource(item.imageRes)
            tvTitle.text = item.name

            // 处理红点显示
            if (item.redDot == 0) {
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                tvRedDot.visibility = android.view.View.INVISIBLE
            } else {
                tvRedDot.visibility = android.view.View.VISIBLE
                // The count is shown as is, with no cap: redDot 12 shows "12", and a negative
                // value also shows because only 0 hides the badge.
                tvRedDot.text = item.redDot.toString()
            }
        } else {
            // 空白行
            itemLayout.visibility = android.view.View.GONE
            flEmptyLine.visibility = android.view.View.VISIBLE
        }
    }
}
