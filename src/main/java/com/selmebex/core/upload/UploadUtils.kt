/*
 * Builds the remote directory for an upload from a folder, a business name and today's date.
 */
package com.selmebex.core.upload

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object UploadUtils {

    /**
     * 上传目录：文件夹 + 业务名 + 日期，如 "alarm/workorder/20240101/"
     */
    fun getUploadFilePath(floderName: String, intentActionName: String): String {
        val date = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
        // floderName must end with a slash because it is joined directly; the date follows the
        // device's time zone.
        return "$floderName$intentActionName/$date/"
    }
}
