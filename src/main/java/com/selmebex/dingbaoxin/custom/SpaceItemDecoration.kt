/*
 * Supplies fixed per-side offsets, set in the constructor, to each RecyclerView item whatever its
 * position.
 */
package com.selmebex.dingbaoxin.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The same padding around every item.
 */
class SpaceItemDecoration(
    private val top: Int,
    private val left: Int,
    private val bottom: Int,
    private val right: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Rect.set takes left, top, right, bottom, which is not the order the constructor takes
        // them in.
        outRect.set(left, top, right, bottom)
    }
}
