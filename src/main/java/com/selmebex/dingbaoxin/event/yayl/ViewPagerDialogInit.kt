/*
 * Sets up the pager dialog when invoked: the dialog's pager becomes the activity's viewpager and
 * gets an adapter over the given views, and the loading root goes to the activity.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.event.adapter.ConductPagerAdapter

internal class ViewPagerDialogInit(
    val dialog: CustomDialog,
    val activity: YAYLDialogActivity,
    val views: List<View>
) : Function0<Unit> {

    override fun invoke() {
        val view = dialog.findViewById<ViewPager>(R.id.viewpager)
        if (view != null) {
            activity.viewpager = view
        }
        // If the dialog has no pager, the adapter is set on the viewpager the activity already
        // held.
        activity.viewpager.adapter = ConductPagerAdapter(views)
        val group = dialog.findViewById<FrameLayout>(R.id.loadingroot)
        if (group != null) {
            activity.initLoadingView(group)
        }
    }
}
