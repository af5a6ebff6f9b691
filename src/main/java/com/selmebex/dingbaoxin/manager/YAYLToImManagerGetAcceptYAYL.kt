/*
 * Sends the receivingYAYL request for the current mYAYLId and mirrors its result into the event
 * detail UI state. It uses the same steps as the close flow: a loading emit, an awaited IO call,
 * then a success or error emit. On success it sets successAccepted to 1 while clearing loading.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 接单
 * */
internal suspend fun CoroutineScope.getAcceptYAYLBlock(manager: YAYLToImManager): Unit = with(manager) {
        emitEventDetailUiState(
            showLoading = true
        )
        // 调用业务接口
        val job = async(Dispatchers.IO) {
            getAcceptYAYLJob()
        }
        when (val result = job.await()) {
            is HttpResult.Success -> {
                emitEventDetailUiState(
                    showLoading = false,
                    successAccepted = 1
                )
            }
            is HttpResult.Error -> {
                // 处理业务接口异常
                val msg = if (result.exception is DBXHttpError) {
                    // The message comes from the DBXHttpError's mErrorMessage first, then from a
                    // non-empty exception message, then from the fixed fallback text.
                    result.exception.mErrorMessage
                } else if (StringUtils.isNotEmpty(result.exception.message)) {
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
