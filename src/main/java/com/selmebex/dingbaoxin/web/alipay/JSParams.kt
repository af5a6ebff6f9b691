/*
 * Serializable holder of a content string and integer success, defaulting to "" and 0.
 */
package com.selmebex.dingbaoxin.web.alipay

import java.io.Serializable

data class JSParams(
    val content: String = "",
    val success: Int = 0
) : Serializable
