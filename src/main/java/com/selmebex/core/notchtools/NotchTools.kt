/*
 * Works out how far full-screen content must stay below the top edge: the larger of the status bar
 * height and the display cutout's top safe inset. The status bar height comes from the live window
 * insets when the decor view is attached, and otherwise from the system dimension. The cutout
 * comes from those insets, or on API 29 and later from the display itself. One instance is shared
 * through getFullScreenTools.
 */
package com.selmebex.core.notchtools

import android.annotation.SuppressLint
import android.os.Build
import android.view.DisplayCutout
import android.view.Window

/**
 * 刘海屏 / 状态栏工具，页面全屏（内容延伸到状态栏下）时用它算顶部要让出的高度
 */
class NotchTools private constructor() {

    /** True when the screen has a display cutout (API 28+; older systems report none). */
    fun isNotchScreen(window: Window): Boolean = getDisplayCutout(window) != null

    /**
     * Height of the status bar in px. On a notch screen whose cutout reaches lower than the
     * status bar, the cutout's height is used, so content placed below it is never covered.
     */
    fun getStatusHeight(window: Window): Int {
        val statusBarHeight = getStatusBarHeight(window)
        val cutoutHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getDisplayCutout(window)?.safeInsetTop ?: 0
        } else {
            0
        }
        // For example, a 72 px status bar with a 96 px cutout inset gives 96; without a cutout the
        // status bar's 72 is used.
        return maxOf(statusBarHeight, cutoutHeight)
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun getStatusBarHeight(window: Window): Int {
        // The live insets once the window is attached, otherwise the system's dimension.
        val insets = window.decorView.rootWindowInsets
        // A zero inset is treated as not yet known, and the code falls through to the resource
        // lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && insets != null && insets.systemWindowInsetTop > 0) {
            return insets.systemWindowInsetTop
        }
        val resources = window.context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the system has no such dimension.
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    private fun getDisplayCutout(window: Window): DisplayCutout? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null
        // rootWindowInsets is null until the decor view is attached (a fragment's initView runs
        // before that); the display's own cutout answers then.
        window.decorView.rootWindowInsets?.displayCutout?.let { return it }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            return window.windowManager.defaultDisplay.cutout
        }
        // On API 28, before the decor view is attached, no cutout can be read, so none is
        // reported.
        return null
    }

    companion object {
        /**
         * Built on first use; the constructor is private, so this is the only instance.
         */
        private val sFullScreenTools by lazy { NotchTools() }

        @JvmStatic
        fun getFullScreenTools(): NotchTools = sFullScreenTools
    }
}
