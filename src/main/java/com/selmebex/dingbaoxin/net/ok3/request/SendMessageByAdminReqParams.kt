/*
 * Body with the target groupId and the message content.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class SendMessageByAdminReqParams(
    val groupId: String = "",
    val content: String = ""
)
