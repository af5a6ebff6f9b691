/*
 * Work-order state; every field has a default, so a missing key keeps its default.
 */
package com.selmebex.dingbaoxin.net.ok3.reponse

data class WorkOrderToImInfo(
    val workOrderId: String = "",
    val status: Int = 0,
    val statusToUser: Int = 0,
    val level: Int = 0,
    val supervisor: List<String> = listOf()
)
