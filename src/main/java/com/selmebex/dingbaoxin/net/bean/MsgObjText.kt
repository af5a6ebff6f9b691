/*
 * Binds the JSON key Text to one string, empty by default.
 */
package com.selmebex.dingbaoxin.net.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MsgObjText(
    @field:SerializedName("Text")
    val Text: String = ""
) : Serializable
