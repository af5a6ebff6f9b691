/*
 * Body of user/sendVerificationCode: only the phone that receives the code.
 */
package com.selmebex.dingbaoxin.net.ok3.request

data class SendVarCodeReqParams(
    val phone: String = ""
)
