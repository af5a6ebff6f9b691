/*
 * Mutable bean; type defaults to 0, locationPath and url to empty.
 */
package com.selmebex.dingbaoxin.net.bean

import java.io.Serializable

data class PhotoVideoInfo(
    var type: Int = 0,
    var locationPath: String = "",
    var url: String = ""
) : Serializable
