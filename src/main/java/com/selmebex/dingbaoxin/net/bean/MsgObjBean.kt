package com.selmebex.dingbaoxin.net.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.selmebex.core.gson.GsonUtils

import java.io.Serializable

/**
 * MsgContent stays an untyped JsonObject for callers to parse; Java serialization writes the bean
 * as its JSON text.
 */
data class MsgObjBean(
  @SerializedName("MsgContent")
  val MsgContent: JsonObject = JsonObject(),
  @SerializedName("MsgType")
  val MsgType: String = ""
) : Serializable {
  private fun writeReplace(): Any = SerializedJson(GsonUtils.mGson.toJson(this), MsgObjBean::class.java)
}
