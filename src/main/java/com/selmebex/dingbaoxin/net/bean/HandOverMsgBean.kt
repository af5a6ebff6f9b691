/*
 * Gson-mapped message record whose JSON keys equal the property names, holding sender fields, a
 * timestamp and a list of MsgObjBean entries; only id is mutable.
 */
package com.selmebex.dingbaoxin.net.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HandOverMsgBean(
  @SerializedName("id")
  var id: Int = 0,
  @SerializedName("fromAccount")
  val fromAccount: String = "",
  @SerializedName("msgObj")
  val msgObj: List<MsgObjBean> = listOf(),
  @SerializedName("msgTimeStamp")
  val msgTimeStamp: Long = 0,
  @SerializedName("nickname")
  val nickname: String = "",
  @SerializedName("realName")
  val realName: String = "",
  @SerializedName("avatarUrl")
  val avatarUrl: String = ""
) : Serializable
