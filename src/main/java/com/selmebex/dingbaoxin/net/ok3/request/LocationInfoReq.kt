package com.selmebex.dingbaoxin.net.ok3.request

/**
 * One point of the track uploaded by location/upload; updateTime in seconds.
 */
data class LocationInfoReq(
    val floorId: Int = 0,
    val x: Double = 0.0,
    val y: Double = 0.0,
    val heading: Float = 0f,
    val speed: Double = 0.0,
    val updateTime: Long = 0
)
