package com.selmebex.dingbaoxin.event.yayl

import kotlin.jvm.functions.Function0

/**
 * Callback handed to requestLocationPermission by the accept confirm button.
 */
internal class AcceptLocationCallback(
    val listener: AcceptConfirmClickListener
) : Function0<Unit> {

    override fun invoke() {

    }
}
