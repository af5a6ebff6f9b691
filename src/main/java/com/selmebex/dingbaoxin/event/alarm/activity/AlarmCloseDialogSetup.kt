/*
 * Runs as a no-argument function once the close dialog exists. It gives cancel and confirm click
 * listeners that receive this setup, and it hands the loadingroot frame to the activity's
 * initLoadingView.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.widget.FrameLayout
import android.widget.TextView

import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog

/**
 * Wires the close dialog's buttons and loading area; any view the layout lacks is skipped, and
 * loading setup runs only when loadingroot exists.
 */
internal class AlarmCloseDialogSetup(val dialog: CustomDialog, val activity: AlarmDialogActivity) :
    Function0<Unit> {
    override fun invoke() {
        // The cancel and confirm ids come from a library's R class, not from the app's own.
        val cancel = dialog.findViewById<TextView>(com.alipay.mobile.antui.fatbundle.api.R.id.cancel)
        cancel?.setOnClickListener(CloseCancelClickListener(this))
        val sure = dialog.findViewById<TextView>(com.alipay.mobile.antui.fatbundle.api.R.id.confirm)
        sure?.setOnClickListener(CloseConfirmClickListener(this))
        val loadingPareView = dialog.findViewById<FrameLayout>(R.id.loadingroot)
        loadingPareView?.let {
            activity.initLoadingView(it)
        }
    }
}
