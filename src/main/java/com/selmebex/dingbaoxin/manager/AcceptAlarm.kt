/*
 * Accepts the current alarm on the IO dispatcher and turns the repository result into alarm detail
 * UI state. It shows loading first, then either accepted state 2 or an error tip.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun AlarmToImManager.getAcceptAlarm(scope: CoroutineScope) {
    emitAlarmDetailUiState(isLoading = true)
    val job = scope.async(Dispatchers.IO) {
        alarmHandleRepository.acceptAlarm(alarmId)
    }
    when (val result = job.await()) {
        is HttpResult.Success -> {
            emitAlarmDetailUiState(acceptedState = 2, isLoading = false)
        }

        is HttpResult.Error -> {
            // The error text prefers the DBXHttpError's own message, then a non-empty exception
            // message, and otherwise uses the fixed fallback text.
            val errorMessage: String? = if (result.exception is DBXHttpError) {
                result.exception.mErrorMessage
            } else if (StringUtils.isNotEmpty(result.exception.message)) {
                result.exception.message
            } else "网络异常"
            emitAlarmDetailUiState(isLoading = false, errorTip = errorMessage)
        }

        else -> {}
    }
}
