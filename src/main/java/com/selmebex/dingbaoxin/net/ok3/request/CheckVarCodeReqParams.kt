/*
 * Body of user/checkVerificationCode: phone, code and the returned verifyToken.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class CheckVarCodeReqParams(
    val phone: String = "",
    val code: String = "",
    val token: String = ""
)
