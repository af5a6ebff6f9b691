/*
 * Wires the arrival dialog after its views exist. The cancel and confirm text views get
 * ArrivalCancelListener and ArrivalConfirmListener, each holding this object to reach the dialog
 * and activity. The loadingroot frame is handed to the activity's initLoadingView, and any view
 * that is absent is skipped.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.widget.FrameLayout
import android.widget.TextView
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.alipay.mobile.antui.fatbundle.api.R as AntuiR

internal class ArrivalDialogContent(
    val dialog: CustomDialog,
    val activity: YAYLDialogActivity
) : () -> Unit {
    override fun invoke() {
        dialog.findViewById<TextView>(AntuiR.id.cancel)?.run {
            this.setOnClickListener(ArrivalCancelListener(this@ArrivalDialogContent))
        }
        dialog.findViewById<TextView>(AntuiR.id.confirm)?.run {
            this.setOnClickListener(ArrivalConfirmListener(this@ArrivalDialogContent))
        }
        // The loading container is found inside this dialog, so the activity's loading view is set
        // up within it.
        dialog.findViewById<FrameLayout>(R.id.loadingroot)?.run {
            activity.initLoadingView(this)
        }
    }

}
