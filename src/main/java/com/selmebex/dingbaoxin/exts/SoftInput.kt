/*
 * Two Context extensions around InputMethodManager. Showing requests focus on the view first, so
 * the keyboard attaches to it. Hiding goes through the view's window token, with no extra flags.
 */
package com.selmebex.dingbaoxin.exts

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 弹出软键盘
 */
fun Context.showSoftInput(view: View) {
    view.requestFocus()
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * 隐藏软键盘
 */
fun Context.hideSoftInput(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
