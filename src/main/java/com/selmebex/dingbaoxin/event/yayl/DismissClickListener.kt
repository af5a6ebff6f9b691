/*
 * When clicked, dismisses whatever dialog the activity's customDialog property holds at that
 * moment.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View

internal class DismissClickListener(
    val activity: YAYLDialogActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.customDialog.dismiss()
    }
}
