/*
 * Annotations pin keys duration, remoteUrl and discernResult, so renaming properties keeps the
 * JSON; duration defaults to 0.
 */
package com.selmebex.dingbaoxin.net.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VoiceData(
    @field:SerializedName("duration")
    val duration: Int = 0,
    @field:SerializedName("remoteUrl")
    val remoteUrl: String = "",
    @field:SerializedName("discernResult")
    val discernResult: String = "",
) : Serializable
