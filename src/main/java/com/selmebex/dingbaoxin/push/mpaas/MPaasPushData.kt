package com.selmebex.dingbaoxin.push.mpaas

/**
 * mPaas 透传消息
 */
data class MPaasPushData(
        val channel: String,
        val data: String,
        val mpaas_expire: String,
        val pushType: String,
        val taskId: Int,
        val templateCode: String
)
