/*
 * Wires up the accept dialog when invoked. The cancel and confirm views get listeners that keep
 * this object to reach the dialog and activity, and any loading root found is passed to the
 * activity.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.widget.FrameLayout
import android.widget.TextView
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog

internal class AcceptDialogInit(
    val dialog: CustomDialog,
    val activity: YAYLDialogActivity
) : Function0<Unit> {

    override fun invoke() {
        dialog.findViewById<TextView>(R.id.cancel)?.setOnClickListener(AcceptCancelClickListener(this))
        dialog.findViewById<TextView>(R.id.confirm)?.setOnClickListener(AcceptConfirmClickListener(this))
        val group = dialog.findViewById<FrameLayout>(R.id.loadingroot)
        if (group != null) {
            activity.initLoadingView(group)
        }
    }
}
