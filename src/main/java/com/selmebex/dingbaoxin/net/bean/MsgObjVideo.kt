/*
 * Binds capitalized JSON keys to camel-case properties: thumbnail size and URL, VideoSecond and
 * video URL. Numbers default to 0, strings to empty.
 */
package com.selmebex.dingbaoxin.net.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MsgObjVideo(
    @field:SerializedName("ThumbHeight")
    val thumbHeight: Int = 0,
    @field:SerializedName("ThumbUrl")
    val thumbUrl: String = "",
    @field:SerializedName("ThumbWidth")
    val thumbWidth: Int = 0,
    @field:SerializedName("VideoSecond")
    val videoSecond: Int = 0,
    @field:SerializedName("VideoUrl")
    val videoUrl: String = "",
) : Serializable
