/*
 * Answer data with one groupId, empty when the key is absent.
 */
package com.selmebex.dingbaoxin.net.ok3.reponse

data class HandoverGroupResponse(
    val groupId: String = ""
)
