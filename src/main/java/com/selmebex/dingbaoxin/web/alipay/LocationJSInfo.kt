/*
 * Immutable holder of x, y, floor id, distance and direction values.
 */
package com.selmebex.dingbaoxin.web.alipay

data class LocationJSInfo(
    val x: Double,
    val y: Double,
    val floorId: Int,
    val distance: Double,
    val direction: Float
)
