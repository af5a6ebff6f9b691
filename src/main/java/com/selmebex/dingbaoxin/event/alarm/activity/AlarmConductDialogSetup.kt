/*
 * When invoked, points the activity's viewpager at the dialog's pager if the dialog has one. It
 * then gives that pager a ConductPagerAdapter over the supplied views and sets up loading on the
 * dialog's loadingroot frame when present.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.event.adapter.ConductPagerAdapter

internal class AlarmConductDialogSetup(
    val dialog: CustomDialog,
    val activity: AlarmDialogActivity,
    val views: List<View>
) : Function0<Unit> {
    override fun invoke() {
        // Without a viewpager in the dialog, the activity's earlier viewpager stays and still
        // receives the new adapter.
        dialog.findViewById<ViewPager>(R.id.viewpager)?.let {
            activity.viewpager = it
        }
        // Pages follow the order of views.
        activity.viewpager.adapter = ConductPagerAdapter(views)
        val loadingPareView = dialog.findViewById<FrameLayout>(R.id.loadingroot)
        // A dialog without loadingroot leaves the activity's loading view as it was.
        loadingPareView?.let { activity.initLoadingView(it) }
    }
}
