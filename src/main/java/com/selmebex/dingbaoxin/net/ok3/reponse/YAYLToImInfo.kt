package com.selmebex.dingbaoxin.net.ok3.reponse

/**
 * A drill: supervisor and assessor hold user ids; openTime in seconds, 0 while the drill is not open.
 */
data class YAYLToImInfo(
    val id: String = "",
    val title: String = "",
    val status: Int = 0,
    val statusToUser: Int = 0,
    val isHasMission: Boolean = false,
    val openTime: Long = 0,
    val supervisor: List<String> = listOf(),
    val assessor: List<String> = listOf()
)
