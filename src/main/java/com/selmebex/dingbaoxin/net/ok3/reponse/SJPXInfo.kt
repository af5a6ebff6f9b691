package com.selmebex.dingbaoxin.net.ok3.reponse

import com.google.gson.annotations.SerializedName

/**
 * A training task; modelId is the question id of the H5 pages.
 */
data class SJPXInfo(
    val modelId: String = "",
    @SerializedName("isRater")
    val rater: Boolean = false
) {
    /** Whether the current user scores this training. */
    fun isRater(): Boolean = rater
}
