package com.selmebex.dingbaoxin.net.ok3.reponse

/**
 * The params of a push message; dbxtype "train" is a training notice.
 */
data class PushInfo(
    val dbxtype: String = ""
)
