/*
 * Clicking the attached view shows the soft keyboard for the activity's de_title input field.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import com.selmebex.dingbaoxin.exts.showSoftInput

class ShowSoftInputClickListener(private val activity: YAYLDialogActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showSoftInput(activity.de_title)
    }
}
