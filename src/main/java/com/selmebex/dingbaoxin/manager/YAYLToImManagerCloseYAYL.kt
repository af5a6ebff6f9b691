/*
 * Sends the close request for the manager's current id and reports the outcome through
 * emitEventDetailUiState. Loading is switched on first, then cleared along with either a success
 * value or an error message. The request runs on Dispatchers.IO inside async and is awaited here,
 * so both emits after it happen in the caller's context.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 已接警-闭环
 * */
internal suspend fun CoroutineScope.closeYAYLBlock(manager: YAYLToImManager): Unit = with(manager) {
        emitEventDetailUiState(
            showLoading = true
        )
        // 调用业务接口
        val job = async(Dispatchers.IO) {
            closeYAYLJob()
        }
        when (val result = job.await()) {
            is HttpResult.Success -> {
                emitEventDetailUiState(
                    showLoading = false,
                    successClose = ""
                )
            }
            is HttpResult.Error -> {
                // 处理业务接口异常
                val msg = if (result.exception is DBXHttpError) {
                    // A DBXHttpError supplies its own mErrorMessage. Any other exception falls
                    // back to its message, and to the fixed text when that message is empty.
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
