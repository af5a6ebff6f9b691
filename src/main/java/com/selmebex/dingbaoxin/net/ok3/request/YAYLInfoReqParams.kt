/*
 * Body carrying the drillId alone, empty by default.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class YAYLInfoReqParams(
    val drillId: String = ""
)
