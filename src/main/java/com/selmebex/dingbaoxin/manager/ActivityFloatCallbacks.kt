/*
 * Wires the drag and drag-end handlers into a floating window's callback builder, so dragging and
 * releasing each restyle the background.
 */
package com.selmebex.dingbaoxin.manager

import com.lzf.easyfloat.interfaces.FloatCallbacks

/**
 * ActivityFloatCallbacks 实现activity级悬浮窗拖动事件
 */
internal object ActivityFloatCallbacks : (FloatCallbacks.Builder) -> Unit {

    override fun invoke(builder: FloatCallbacks.Builder) {
        builder.drag(ActivityFloatDrag)  // 拖动时
        builder.dragEnd(ActivityFloatDragEnd)  // 拖动结束时
    }
}
