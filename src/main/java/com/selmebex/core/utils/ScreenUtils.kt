/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.selmebex.core.utils

import android.content.Context

object ScreenUtils {

    /** Width of the screen in pixels, in the current orientation. */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
