/*
 * Closes the accept dialog when its cancel button is tapped, and does nothing else.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

internal class AcceptCancelClickListener(val setup: AcceptDialogSetup) : View.OnClickListener {
    override fun onClick(v: View?) {
        setup.dialog.dismiss()
    }
}
