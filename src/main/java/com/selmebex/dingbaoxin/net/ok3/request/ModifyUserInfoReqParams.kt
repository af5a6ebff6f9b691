package com.selmebex.dingbaoxin.net.ok3.request

/**
 * 修改个人信息：只发送要修改的字段（昵称，或头像上传后的文件名）
 */
data class ModifyUserInfoReqParams(
    val nickname: String? = null,
    val avatar: String? = null
)
