/*
 * Reserves and draws dividers of size pixels to the right of and below each RecyclerView item. The
 * last column gets no right divider and the last row gets no bottom divider. Any layout manager
 * other than GridLayoutManager counts as one column. getItemOffsets makes the space and onDraw
 * fills it with the drawable, and both use the same last-row and last-column tests on adapter
 * positions.
 */
package com.selmebex.dingbaoxin.custom

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Divider lines of width size between the rows and columns of a list or grid; none after the last
 * row or column.
 */
class GridItemDecoration(private val divider: Drawable, private val size: Int) : RecyclerView.ItemDecoration() {

    private fun spanCount(parent: RecyclerView): Int =
        (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    private fun isLastRow(position: Int, itemCount: Int, spanCount: Int): Boolean {
        // lastRowCount is the number of items in the final row. For example, 10 items in 3 columns
        // leave 1, so only position 9 is last-row, while 9 items give 3 (positions 6 to 8).
        val lastRowCount = if (itemCount % spanCount == 0) spanCount else itemCount % spanCount
        return position >= itemCount - lastRowCount
    }

    /**
     * Treats every item as one span wide; with 3 columns, positions 2, 5 and 8 end a row. With a
     * single column every item is last, so plain lists get no right divider.
     */
    private fun isLastColumn(position: Int, spanCount: Int): Boolean = (position + 1) % spanCount == 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view without an adapter position, such as one being removed, gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = parent.adapter?.itemCount ?: 0
        val spanCount = spanCount(parent)
        val right = if (isLastColumn(position, spanCount)) 0 else size
        val bottom = if (isLastRow(position, itemCount, spanCount)) 0 else size
        outRect.set(0, 0, right, bottom)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val itemCount = parent.adapter?.itemCount ?: 0
        val spanCount = spanCount(parent)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (!isLastRow(position, itemCount, spanCount)) {
                val top = child.bottom + params.bottomMargin
                // The bottom divider extends right by size so it also covers the corner where it
                // meets the vertical divider.
                divider.setBounds(child.left - params.leftMargin, top, child.right + params.rightMargin + size, top + size)
                divider.draw(c)
            }
            if (!isLastColumn(position, spanCount)) {
                val left = child.right + params.rightMargin
                // The vertical divider spans the item's full height, including its margins.
                divider.setBounds(left, child.top - params.topMargin, left + size, child.bottom + params.bottomMargin)
                divider.draw(c)
            }
        }
    }
}
