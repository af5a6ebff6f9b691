/*
 * Drives the setting screens in Robolectric tests by reaching into the page that the navigation
 * host inside R.id.container shows. Every helper therefore acts on whatever page is current after
 * a navigation. Taps flush the main looper before they return, and the text and visibility reads
 * go straight to the current page's views.
 */
package com.selmebex.dingbaoxin.ui.setting

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The page of the activity's navigation graph on screen. */
internal fun FragmentActivity.currentPage(): Fragment =
    supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.primaryNavigationFragment!!

/** Taps a view of the page on screen; with [to], waits until the graph shows a page of that class. */
internal fun FragmentActivity.tap(id: Int, to: Class<out Fragment>? = null) {
    currentPage().requireView().findViewById<View>(id).performClick()
    // Runs the work the click posted, such as a navigation or a toast, before the caller checks
    // anything.
    shadowOf(Looper.getMainLooper()).idle()
    // Also requires the new page's view to exist, because the other helpers call requireView on
    // it.
    if (to != null) waitUntil("${to.simpleName}") { to.isInstance(currentPage()) && currentPage().view != null }
}

internal fun FragmentActivity.type(id: Int, text: String) {
    currentPage().requireView().findViewById<EditText>(id).setText(text)
}

internal fun FragmentActivity.textOf(id: Int): String =
    currentPage().requireView().findViewById<TextView>(id).text.toString()

internal fun FragmentActivity.isShown(id: Int): Boolean =
    currentPage().requireView().findViewById<View>(id).visibility == View.VISIBLE

/** The message of the last toast (the app's toasts carry an icon and a text view). */
internal fun latestToastText(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast_msg)?.text?.toString()
