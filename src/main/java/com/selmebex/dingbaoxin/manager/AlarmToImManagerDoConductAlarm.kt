/*
 * Sends a conduct request with the given reason for the manager's alarm and shows the outcome in
 * the alarm detail UI state. The loading mask goes up first. The repository call runs on the IO
 * dispatcher and is awaited. Both the success and the error branch clear the mask.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 处理报警单
 * @param reason 处理原因
 */
internal suspend fun AlarmToImManager.doConductAlarm(
    reason: Int
): Unit = coroutineScope {
    emitAlarmDetailUiState(isShowLoadingMask = true)
    ////// 执行请求 /////
    val job = async(Dispatchers.IO) {
        alarmHandleRepository.conductAlarm(alarmId, reason)
    }

    /////// 同步响应 /////
    // Step1： 解析异步响应
    val checkResult = job.await()
    // Step2： 获取到同步的数据
    if (checkResult is HttpResult.Success) {
        emitAlarmDetailUiState(
            alarmStatus = 4,
            isShowLoadingMask = false
        )
    } else if (checkResult is HttpResult.Error) {
        // A DBXHttpError supplies its own message. Other exceptions use theirs, or a fixed
        // fallback text when that is empty.
        val errorMsg: String? = if (checkResult.exception is DBXHttpError) {
            checkResult.exception.mErrorMessage
        } else {
            if (StringUtils.isNotEmpty(checkResult.exception.message)) {
                checkResult.exception.message
            } else {
                "网络异常"
            }
        }
        emitAlarmDetailUiState(
            isShowLoadingMask = false,
            errorMessage = errorMsg
        )
    }
}
