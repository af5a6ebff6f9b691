/*
 * When invoked as a no-argument function, wires up the accept dialog's views. Cancel dismisses the
 * dialog, confirm starts the accept flow, and the loading container is handed to the activity.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.widget.FrameLayout
import android.widget.TextView
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog

internal class AcceptDialogSetup(
        val dialog: CustomDialog,
        val activity: AlarmDialogActivity) : () -> Unit {
    override fun invoke() {
        // Each lookup uses a safe call, so a view missing from the dialog layout is left unwired
        // instead of failing.
        dialog.findViewById<TextView>(com.alipay.mobile.antui.fatbundle.api.R.id.cancel)?.setOnClickListener(AcceptCancelClickListener(this))
        dialog.findViewById<TextView>(com.alipay.mobile.antui.fatbundle.api.R.id.confirm)?.setOnClickListener(AcceptConfirmClickListener(this))
        dialog.findViewById<FrameLayout>(R.id.loadingroot)?.let {
            activity.initLoadingView(it)
        }
    }
}
