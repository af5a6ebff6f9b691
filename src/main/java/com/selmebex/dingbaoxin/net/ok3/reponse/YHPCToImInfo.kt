/*
 * Holds id, status and level; the numbers default to 0.
 */
package com.selmebex.dingbaoxin.net.ok3.reponse

data class YHPCToImInfo(
    val id: String = "",
    val status: Int = 0,
    val level: Int = 0
)
