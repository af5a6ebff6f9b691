/*
 * Runs the activity's accept call once the location permission request has been answered.
 */
package com.selmebex.dingbaoxin.event.yayl


internal class AcceptLocationCallback(
    val listener: AcceptConfirmClickListener
) : Function0<Unit> {

    override fun invoke() {
        listener.owner.activity.mYAYLToImManager.acceptYAYL()
    }
}
