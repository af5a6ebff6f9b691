/*
 * Serializable, mutable record of data, status and id, defaulting to "", 0, "".
 */
package com.selmebex.dingbaoxin.web.alipay

import java.io.Serializable

data class SJPXTest(
    var data: String = "",
    var status: Int = 0,
    var id: String = ""
) : Serializable
