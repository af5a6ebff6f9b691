/*
 * Maps the JSON key ImageInfoArray to a mutable ImageData list, empty by default.
 */
package com.selmebex.dingbaoxin.net.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MsgObjImage(
    @field:SerializedName("ImageInfoArray")
    val ImageInfoArray: MutableList<ImageData> = mutableListOf()
) : Serializable
