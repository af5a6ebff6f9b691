/*
 * List row with id and title, both empty by default.
 */
package com.selmebex.dingbaoxin.net.ok3.reponse

data class YHPCItemListInfo(
    val id: String = "",
    val title: String = ""
)
