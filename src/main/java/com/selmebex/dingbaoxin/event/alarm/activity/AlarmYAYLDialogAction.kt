/*
 * When invoked, shows the activity's loading view in this dialog and gives the viewpager two pages
 * built by the activity. If the manager holds exactly one preselected item, that item becomes
 * selectedYAYLItem, its title is applied and the pager opens on the second page. With zero or
 * several preselected items the pager stays on the first page.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.event.adapter.ConductPagerAdapter

internal class AlarmYAYLDialogAction(
    private val dialog: CustomDialog,
    private val activity: AlarmDialogActivity
) : () -> Unit {
    override fun invoke() {
        dialog.findViewById<FrameLayout>(R.id.loadingroot)?.let { activity.initLoadingView(it) }
        activity.loadingView.show()
        dialog.findViewById<ViewPager>(R.id.viewpager)?.let { activity.viewpager = it }
        val views = listOf(activity.getYAYLListView(), activity.getToYAYLView())
        activity.viewpager.adapter = ConductPagerAdapter(views)

        // Auto-selection happens only for exactly one selected item.
        if (activity.mAlarmToImManager.mYAYLListSelected.size == 1) {
            activity.selectedYAYLItem = activity.mAlarmToImManager.mYAYLListSelected[0]
            activity.setYAYLTitle()
            activity.viewpager.setCurrentItem(1)
        }
    }
}
