// Stand-in for the indoor positioning SDK's position fix (the SDK is not served): map coordinates, floor, distance moved.
package com.mediasoc.locationlib.bean

class Position(val x: Double, val y: Double, val floorId: Int, val distance: Double)
