/*
 * Clicking the attached view dismisses the activity's custom dialog.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View

class DismissDialogClickListener(private val activity: YAYLDialogActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.customDialog.dismiss()
    }
}
