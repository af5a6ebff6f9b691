/*
 * Closes the owning accept dialog when its cancel view is clicked.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View

internal class AcceptCancelClickListener(
    val owner: AcceptDialogInit
) : View.OnClickListener {

    override fun onClick(v: View) {
        owner.dialog.dismiss()
    }
}
