/*
 * Converts an event into a work order. It emits a loading state, runs createWorkOrderJob on the IO
 * dispatcher, waits for it, and then clears loading with either success or an error message.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.net.ok3.reponse.EmptyResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 事件转工单
 * @param scope     协程作用域
 * @param level     事件类型
 * @param reason    事件原因
 * @param title     事件名称
 */
internal suspend fun EventToImManager.getCreateWorkOrder(scope: CoroutineScope, level: Int, reason: String, title: String){
    // 正在请求
    emitAlarmDetailUiState(showLoading = true)

    // The job is launched in the caller's scope and awaited at once, so this function suspends
    // until the request ends.
    val deferred: Deferred<HttpResult<EmptyResponse>> = scope.async(Dispatchers.IO) {
        createWorkOrderJob(level, reason, title)
    }

    // For a non-DBXHttpError whose message is null or empty, showError becomes "网络异常".
    when(val result = deferred.await()) {
        is HttpResult.Success -> {
            // 请求成功
            emitAlarmDetailUiState(successEventToWorkOrder = "", showLoading = false)
        }
        is HttpResult.Error -> {
            // 请求失败
            emitAlarmDetailUiState(showLoading = false, showError = when(val exception = result.exception) {
                is DBXHttpError -> exception.mErrorMessage
                else -> if (StringUtils.isNotEmpty(exception.message)) exception.message else "网络异常"
            })
        }
    }
}
