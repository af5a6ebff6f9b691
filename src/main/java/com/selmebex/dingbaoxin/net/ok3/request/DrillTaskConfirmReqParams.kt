/*
 * Names one task by its numeric taskId within drillId.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class DrillTaskConfirmReqParams(
    val drillId: String = "",
    val taskId: Int = 0
)
