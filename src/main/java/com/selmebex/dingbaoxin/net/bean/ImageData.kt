/*
 * Gson-mapped image entry whose capitalized keys match the JSON; every field defaults to zero or
 * empty.
 */
package com.selmebex.dingbaoxin.net.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ImageData(
  @SerializedName("Type")
  val Type: Int = 0,
  @SerializedName("Height")
  val Height: Int = 0,
  @SerializedName("Width")
  val Width: Int = 0,
  @SerializedName("URL")
  val URL: String = ""
) : Serializable
