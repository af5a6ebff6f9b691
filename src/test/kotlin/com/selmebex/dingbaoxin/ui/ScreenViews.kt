/*
 * Walks an activity's view tree depth first from the decor view and keeps only the views that are
 * shown. Tests use it to find what a user could see and tap, by type or by text.
 */
package com.selmebex.dingbaoxin.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The shown views on the screen, in layout order. */
internal fun Activity.shownViews(): List<View> {
    val found = mutableListOf<View>()
    fun walk(view: View) {
        // isShown is false for a view with any hidden ancestor, so the walk skips the whole
        // subtree.
        if (!view.isShown) return
        found += view
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(window.decorView)
    return found
}

internal inline fun <reified T : View> Activity.shown(): List<T> = shownViews().filterIsInstance<T>()

/**
 * first throws NoSuchElementException when no shown TextView has exactly this text.
 */
internal fun Activity.tapText(text: String) = shown<TextView>().first { it.text.toString() == text }.performClick()
