package com.selmebex.dingbaoxin.net.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data stays an untyped JsonObject, so callers read its keys themselves.
 */
data class MsgObjCustom(
    @field:SerializedName("Data")
    val Data: JsonObject = JsonObject()
) : Serializable
