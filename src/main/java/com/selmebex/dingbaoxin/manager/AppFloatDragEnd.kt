/*
 * When an app-level drag ends, picks left or right rounded corners for the bgview child by which
 * half of the screen its left edge lies in.
 */
package com.selmebex.dingbaoxin.manager

import android.view.View
import com.selmebex.core.utils.ScreenUtils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.appContext

/**
 * AppFloatDragEnd 拖动结束后，根据最终位置改变背景
 */
internal object AppFloatDragEnd : (View) -> Unit {
    override fun invoke(view: View) {
        view.findViewById<View>(R.id.bgview).let {
            val location = IntArray(2)
            // location[0] is the left edge's x coordinate. On a 1080-wide screen the midpoint is
            // 540, so x=539 gets left corners, while x=540 and anything beyond gets right corners.
            it.getLocationOnScreen(location)
            //获取控件在屏幕的xy坐标
            val screenWidth = ScreenUtils.getScreenWidth(appContext)
            //获取屏幕的宽度
            if (location[0] < screenWidth / 2) {
                //在屏幕的左侧,则左侧圆角
                it.setBackgroundResource(R.drawable.corners_left)
            } else {
                it.setBackgroundResource(R.drawable.corners_right)
            }
        }
    }
}
