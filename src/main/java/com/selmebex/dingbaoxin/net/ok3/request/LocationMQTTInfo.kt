package com.selmebex.dingbaoxin.net.ok3.request

/**
 * The position published over MQTT: floor, x, y, heading (angle), speed (distance moved) and time.
 */
data class LocationMQTTInfo(
    val floorId: Int = 0,
    val x: Double = 0.0,
    val y: Double = 0.0,
    val heading: Float = 0f,
    val speed: Double = 0.0,
    val updateTime: Long = 0
)
