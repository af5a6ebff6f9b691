/*
 * Sends the acceptYAYLArrived request for the current mYAYLId and mirrors the result into the
 * event detail UI state. Loading is shown first, then cleared together with either successArrived
 * = 2 or an error message. The IO call is awaited before either emit.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 已接警-已到达现场
 * */
internal suspend fun CoroutineScope.getAcceptYAYLArrivedBlock(manager: YAYLToImManager): Unit = with(manager) {
        emitEventDetailUiState(
            showLoading = true
        )
        // 调用业务接口
        val job = async(Dispatchers.IO) {
            // mYAYLId is read when this IO coroutine runs, not when the block starts.
            getAcceptYAYLArrivedJob()
        }
        when (val result = job.await()) {
            is HttpResult.Success -> {
                emitEventDetailUiState(
                    showLoading = false,
                    successArrived = 2
                )
            }
            is HttpResult.Error -> {
                // 处理业务接口异常
                val msg = if (result.exception is DBXHttpError) {
                    // The error message is picked in the same order as the other flows:
                    // mErrorMessage, then a non-empty exception message, then the fallback.
                    result.exception.mErrorMessage
                } else if (com.selmebex.core.utils.StringUtils.isNotEmpty(result.exception.message)) {
                    result.exception.message
                } else {
                    "网络异常"
                }
                emitEventDetailUiState(
                    showLoading = false,
                    showError = msg
                )
            }
        }
}
