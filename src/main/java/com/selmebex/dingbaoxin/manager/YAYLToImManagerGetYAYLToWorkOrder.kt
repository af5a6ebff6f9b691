/*
 * Submits a drill-to-work-order request through the manager's repository on the IO dispatcher. It
 * reports the outcome only by emitting event-detail UI state: loading is turned on first, then
 * turned off together with either a success marker or an error message.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * All parameters pass unchanged and in this order to repository.yaylToWorkOrder, and this function
 * changes no list or field of the manager.
 */
internal suspend fun CoroutineScope.getYAYLToWorkOrderBlock(
    manager: YAYLToImManager,
    eventId: String,
    groupId: String,
    level: Int,
    reason: String,
    title: String,
    remark: String,
    taskIds: String,
): Unit = with(manager) {
    emitEventDetailUiState(showLoading = true)

    val requestJob = async(Dispatchers.IO) {
        repository.yaylToWorkOrder(eventId, groupId, level, reason, title, remark, taskIds)
    }

    when (val result = requestJob.await()) {
        is HttpResult.Success -> {
            emitEventDetailUiState(successEventToWorkOrder = "", showLoading = false)
        }

        is HttpResult.Error -> {
            val errorMsg = if (result.exception is DBXHttpError) {
                result.exception.mErrorMessage
            } else {
                if (StringUtils.isNotEmpty(result.exception.message)) result.exception.message else "网络异常"
            }
            emitEventDetailUiState(showLoading = false, showError = errorMsg)
        }
    }
}
