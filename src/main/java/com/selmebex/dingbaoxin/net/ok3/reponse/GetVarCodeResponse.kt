package com.selmebex.dingbaoxin.net.ok3.reponse

/**
 * verifyToken goes back with the code when it is checked or used.
 */
data class GetVarCodeResponse(
    val verifyToken: String = ""
)
