/*
 * Sends a confirmation with the given status for the manager's alarm and shows the outcome in the
 * alarm detail UI state. The loading mask goes up before the IO-dispatched repository call is
 * awaited. On success the mask is cleared and the confirmed state is set. On error the mask is
 * cleared and an error message is shown.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 确认告警单
 * @param status 确认状态
 */
internal suspend fun AlarmToImManager.doConfirmAlarm(
    status: Int
): Unit = coroutineScope {
    emitAlarmDetailUiState(isShowLoadingMask = true)
    ////// 执行请求 /////
    val job = async(Dispatchers.IO) {
        alarmHandleRepository.confirmAlarm(alarmId, status)
    }

    /////// 同步响应 /////
    // Step1： 解析异步响应
    val checkResult = job.await()
    // Step2： 获取到同步的数据
    if (checkResult is HttpResult.Success) {
        emitAlarmDetailUiState(
            isShowLoadingMask = false,
            confirmedState = 5
        )
    } else if (checkResult is HttpResult.Error) {
        // Error text rule as in the conduct path: the DBXHttpError message first, otherwise the
        // exception's non-empty message, otherwise a fixed fallback.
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
