/*
 * Request body carrying a single eventId, empty by default.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class YHPCListInfo(
    val eventId: String = ""
)
