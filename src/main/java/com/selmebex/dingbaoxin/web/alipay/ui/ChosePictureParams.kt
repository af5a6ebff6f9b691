/*
 * Serializable picture-choice settings: video flag and maximum count, defaulting to 1 and 9.
 */
package com.selmebex.dingbaoxin.web.alipay.ui

import java.io.Serializable

data class ChosePictureParams(val needvideo: Int = 1, val maxnum: Int = 9) : Serializable
