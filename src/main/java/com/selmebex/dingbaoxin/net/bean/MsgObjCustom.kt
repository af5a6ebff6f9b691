package com.selmebex.dingbaoxin.net.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.selmebex.core.gson.GsonUtils
import java.io.Serializable

/**
 * Data stays an untyped JsonObject, so callers read its keys themselves; Java serialization writes
 * the bean as its JSON text.
 */
data class MsgObjCustom(
    @field:SerializedName("Data")
    val Data: JsonObject = JsonObject()
) : Serializable {
    private fun writeReplace(): Any = SerializedJson(GsonUtils.mGson.toJson(this), MsgObjCustom::class.java)
}
