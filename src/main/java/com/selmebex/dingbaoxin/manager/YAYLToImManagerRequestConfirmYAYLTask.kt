/*
 * Sends a task confirmation for the current drill on the IO dispatcher and maps the result to
 * event-detail UI state, setting successConfirmTask on success or showError on failure.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Confirms taskId under the current mYAYLId, with loading shown until the call finishes.
 */
internal suspend fun CoroutineScope.requestConfirmYAYLTaskBlock(manager: YAYLToImManager, taskId: Int): Unit = with(manager) {
    emitEventDetailUiState(showLoading = true)

    val requestJob = async(Dispatchers.IO) {
        repository.confirmYAYLTask(YAYLToImManager.mYAYLId, taskId)
    }

    when (val result = requestJob.await()) {
        is HttpResult.Success -> {
            emitEventDetailUiState(successConfirmTask = "", showLoading = false)
        }

        is HttpResult.Error -> {
            // The error text prefers the server message of a DBXHttpError, then any non-empty
            // exception message, then a fixed network-error fallback.
            val errorMsg = if (result.exception is DBXHttpError) {
                result.exception.mErrorMessage
            } else {
                if (StringUtils.isNotEmpty(result.exception.message)) result.exception.message else "网络异常"
            }
            emitEventDetailUiState(showLoading = false, showError = errorMsg)
        }
    }
}
