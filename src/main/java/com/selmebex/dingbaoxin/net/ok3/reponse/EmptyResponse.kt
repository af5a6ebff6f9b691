package com.selmebex.dingbaoxin.net.ok3.reponse

/**
 * The data of an answer that carries nothing; also posted as an empty body.
 */
data class EmptyResponse(
    val msg: String = ""
)
