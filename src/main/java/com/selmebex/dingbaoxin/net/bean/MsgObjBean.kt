package com.selmebex.dingbaoxin.net.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * MsgContent stays an untyped JsonObject for callers to parse.
 */
data class MsgObjBean(
  @SerializedName("MsgContent")
  val MsgContent: JsonObject = JsonObject(),
  @SerializedName("MsgType")
  val MsgType: String = ""
) : Serializable
