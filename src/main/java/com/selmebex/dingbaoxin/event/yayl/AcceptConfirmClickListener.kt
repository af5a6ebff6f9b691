package com.selmebex.dingbaoxin.event.yayl

import android.Manifest
import android.view.View
import com.selmebex.core.permission.hasPermission

internal class AcceptConfirmClickListener(
    val owner: AcceptDialogInit
) : View.OnClickListener {

    /**
     * Without fine location permission, it is asked for first, and acceptYAYL runs once the user
     * has answered (AcceptLocationCallback).
     */
    override fun onClick(v: View) {
        if (!hasPermission(owner.activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            owner.activity.requestLocationPermission(AcceptLocationCallback(this))
        } else {
            owner.activity.mYAYLToImManager.acceptYAYL()
        }
    }
}
