/*
 * Gives the bgview child the drag background on every drag event of the app-level floating window.
 */
package com.selmebex.dingbaoxin.manager

import android.view.MotionEvent
import android.view.View
import com.selmebex.dingbaoxin.R

/**
 * AppFloatDrag 拖动时改变背景
 */
internal object AppFloatDrag : (View, MotionEvent) -> Unit {
    override fun invoke(view: View, event: MotionEvent) {
        view.findViewById<View>(R.id.bgview).setBackgroundResource(R.drawable.corners_drag_bg)
    }
}
