/*
 * Wires the app-level drag and drag-end handlers into the floating window's callback builder,
 * mirroring the activity-level setup.
 */
package com.selmebex.dingbaoxin.manager

import com.lzf.easyfloat.interfaces.FloatCallbacks

/**
 * AppFloatCallbacks 实现app级悬浮窗拖动事件
 */
internal object AppFloatCallbacks : (FloatCallbacks.Builder) -> Unit {
    override fun invoke(builder: FloatCallbacks.Builder) {
        builder.drag(AppFloatDrag)  // 拖动时
        builder.dragEnd(AppFloatDragEnd)  // 拖动结束时
    }
}
