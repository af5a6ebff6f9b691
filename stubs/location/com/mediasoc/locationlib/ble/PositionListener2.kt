// Stand-in for the indoor positioning SDK's fix callback (the SDK is not served).
package com.mediasoc.locationlib.ble

import com.mediasoc.locationlib.bean.Position

interface PositionListener2 {
    fun onPositionChange(position: Position, direction: Float, code: Int)
}
