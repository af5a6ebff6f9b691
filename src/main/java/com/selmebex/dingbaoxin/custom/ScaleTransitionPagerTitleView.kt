/*
 * Pager title that, on top of the superclass's selection handling, snaps to full size when
 * selected and shrinks to 0.8 when deselected, with no animation between the two.
 */
package com.selmebex.dingbaoxin.custom

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 选中时放大显示的标题
 */
class ScaleTransitionPagerTitleView(context: Context?) : SimplePagerTitleView(context) {

    /**
     * Scale applied on both axes to titles that are not selected.
     */
    private val minScale = 0.8f

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        scaleX = 1.0f
        scaleY = 1.0f
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        scaleX = minScale
        scaleY = minScale
    }
}
