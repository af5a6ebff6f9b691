package com.selmebex.dingbaoxin.net.ok3.reponse

/**
 * essential "1" marks an inspection of an essential area.
 */
data class XJToImInfo(
    val xjId: String = "",
    val essential: String = "",
    var status: Int = 0,
    var level: Int = 0
)
