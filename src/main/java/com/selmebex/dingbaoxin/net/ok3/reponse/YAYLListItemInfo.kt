/*
 * List row with id, title and startTime, all as strings.
 */
package com.selmebex.dingbaoxin.net.ok3.reponse

data class YAYLListItemInfo(
    val id: String = "",
    val title: String = "",
    val startTime: String = ""
)
