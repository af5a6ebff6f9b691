/*
 * On click, calls the showSoftInput extension on the action's activity, passing that same
 * activity's de_title view.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

import com.selmebex.dingbaoxin.exts.showSoftInput

internal class AlarmWorkOrderSoftInputListener(private val action: AlarmCreateWorkOrderDialogAction) :
    View.OnClickListener {
    override fun onClick(v: View) {
        action.activity.showSoftInput(action.activity.de_title)
    }
}
