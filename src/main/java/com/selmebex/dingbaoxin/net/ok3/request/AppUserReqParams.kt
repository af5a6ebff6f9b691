package com.selmebex.dingbaoxin.net.ok3.request

/**
 * grantType "password": username + md5 password; "code": username (phone) + code + token; "ghost": token.
 */
data class AppUserReqParams(
    val username: String = "",
    val password: String = "",
    val token: String = "",
    val code: String = "",
    val grantType: String = ""
)
