package com.selmebex.dingbaoxin.net.ok3.request

/**
 * 修改手机号：code/token 为发到当前手机号的验证码
 */
data class ModifyPhoneReqParams(
    val phone: String = "",
    val code: String = "",
    val token: String = ""
)
