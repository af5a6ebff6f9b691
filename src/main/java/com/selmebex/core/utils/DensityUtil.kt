/*
 * Converts dp to px, either from the physical dpi of one screen axis or from the logical density
 * of a context.
 */
package com.selmebex.core.utils

import android.content.Context
import com.selmebex.core.Ktx

object DensityUtil {

    /** dp to px along the screen's x axis, from the application's display metrics. */
    fun dip2pxX(dp: Float): Int {
        val metrics = Ktx.app.resources.displayMetrics
        // 160 dpi is the dp baseline: 10 dp at xdpi 400 gives 25 plus 0.5, which truncates to 25.
        return (dp * metrics.xdpi / 160f + 0.5f).toInt()
    }

    /** dp to px along the screen's y axis, from the application's display metrics. */
    fun dip2pxY(dp: Float): Int {
        val metrics = Ktx.app.resources.displayMetrics
        return (dp * metrics.ydpi / 160f + 0.5f).toInt()
    }

    fun dip2px(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 10.3 dp at density 3 gives 30.9 plus 0.5, which truncates to 31.
        return (dp * scale + 0.5f).toInt()
    }
}
