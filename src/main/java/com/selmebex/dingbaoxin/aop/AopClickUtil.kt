/*
 * Remembers the last accepted click's time and view, to tell whether a click repeats on the same
 * view within a given interval.
 */
package com.selmebex.dingbaoxin.aop

import android.os.SystemClock
import android.view.View
import java.lang.ref.WeakReference

object AopClickUtil {

    private var mLastClickTime = 0L
    /**
     * Held weakly so the remembered view can still be collected; a collected view never matches.
     */
    private var mLastClickView: WeakReference<View>? = null

    /**
     * 同一个 View 在 intervalMillis 毫秒内的再次点击视为重复点击
     */
    fun isViewFastDoubleClick(view: View, intervalMillis: Long): Boolean {
        val time = SystemClock.elapsedRealtime()
        // Only one view is remembered, so tapping A, then B, then A quickly counts no repeat. A
        // rejected click does not update the time, so the interval is measured from the last
        // accepted click. elapsedRealtime does not jump when the wall clock is changed.
        if (mLastClickView?.get() === view && time - mLastClickTime < intervalMillis) {
            return true
        }
        mLastClickTime = time
        mLastClickView = WeakReference(view)
        return false
    }
}
