/*
 * Converts an alarm event into a work order. It emits loading, runs alarmToWorkOrderJob with the
 * caller's fields on the IO dispatcher, then emits either success or an error tip.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun AlarmToImManager.getAlarmToWorkOrder(
    scope: CoroutineScope,
    eventId: String,
    groupId: String,
    level: Int,
    reason: String,
    title: String,
    deviceId: String,
    remark: String
) {
    emitAlarmDetailUiState(isLoading = true)
    val job = scope.async(Dispatchers.IO) {
        alarmToWorkOrderJob(eventId, groupId, level, reason, title, deviceId, remark)
    }
    when (val result = job.await()) {
        is HttpResult.Success -> {
            // On success, workOrderReviewId is set to "" and loading ends; no data from the
            // response body is read.
            emitAlarmDetailUiState(workOrderReviewId = "", isLoading = false)
        }

        is HttpResult.Error -> {
            // The error text falls back from the DBXHttpError message to the exception message,
            // then to a fixed default.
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
