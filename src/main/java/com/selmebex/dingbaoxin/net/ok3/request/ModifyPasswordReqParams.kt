/*
 * Body of user/modifyForgetPassword; UserRepository fills in the password already hashed.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class ModifyPasswordReqParams(
    val phone: String = "",
    val password: String = "",
    val code: String = "",
    val token: String = ""
)
