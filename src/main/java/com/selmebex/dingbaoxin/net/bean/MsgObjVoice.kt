/*
 * Nests a VoiceData under JSON key Data; default is VoiceData().
 */
package com.selmebex.dingbaoxin.net.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MsgObjVoice(
    @field:SerializedName("Data")
    val Data: VoiceData = VoiceData()
) : Serializable
