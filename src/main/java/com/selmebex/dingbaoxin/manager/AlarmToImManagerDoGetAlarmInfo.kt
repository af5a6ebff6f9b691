/*
 * Loads the manager's alarm details on the IO dispatcher. On success it stores them in
 * mAlarmToImInfo and passes their status and level to ImHelper's title data. On failure it shows
 * an image toast that asks the user to leave and retry, then emits the error message. Unlike the
 * conduct and confirm paths, it never touches the loading mask.
 */
package com.selmebex.dingbaoxin.manager

import com.dbx.helper.ImHelper
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import com.selmebex.core.utils.ToastUtils
import com.selmebex.dingbaoxin.appContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 获取指定报警预警信息
 */
internal suspend fun AlarmToImManager.doGetAlarmInfo(): Unit = coroutineScope {
    ////// 执行请求 /////
    val job = async(Dispatchers.IO) {
        alarmHandleRepository.getAlarmInfo(alarmId = this@doGetAlarmInfo.alarmId)
    }

    /////// 同步响应 /////
    // Step1： 解析异步响应
    val checkResult = job.await()
    // Step2： 获取到同步的数据
    if (checkResult is HttpResult.Success) {
        val result = checkResult.data
        mAlarmToImInfo = result
        ImHelper.setTitleData(
            "EVENT_BJ",
            alarmId,
            result.status,
            result.level,
            "",
            0L
        )

    } else if (checkResult is HttpResult.Error) {
        val errorMsg: String? = if (checkResult.exception is DBXHttpError) {
            checkResult.exception.mErrorMessage
        } else {
            if (StringUtils.isNotEmpty(checkResult.exception.message)) {
                checkResult.exception.message
            } else {
                "网络异常"
            }
        }
        // The toast text is fixed, so the specific errorMsg reaches only the UI state emitted
        // below.
        ToastUtils.showImageToast(
            appContext,
            "获取报警信息异常，请退出重试",
            false
        )
        emitAlarmDetailUiState(
            errorMessage = errorMsg
        )
    }
}
