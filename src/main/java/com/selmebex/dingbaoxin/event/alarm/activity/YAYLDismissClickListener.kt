/*
 * Dismisses the activity's customDialog on click. The property is read at click time, so whichever
 * dialog it then holds is closed.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

internal class YAYLDismissClickListener(
        val activity: AlarmDialogActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.customDialog.dismiss()
    }
}
