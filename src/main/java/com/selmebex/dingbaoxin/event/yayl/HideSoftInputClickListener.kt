/*
 * Clicking the attached view hides the soft keyboard for the activity's de_title input field.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import com.selmebex.dingbaoxin.exts.hideSoftInput

class HideSoftInputClickListener(private val activity: YAYLDialogActivity) : View.OnClickListener{
    override fun onClick(v: View) {
        activity.hideSoftInput(activity.de_title)
    }
}
