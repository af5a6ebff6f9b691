/*
 * Fetches an alarm record by id from the view model's alarm repository, keeps it on the view model
 * on success, and emits a detail UI state in either case.
 */
package com.selmebex.dingbaoxin.event.history.viewmodel

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * 加载事件详情
 */
suspend fun CoroutineScope.loadAlarmInfo(viewModel: HistoryDetailViewModel, alarmId: String) {

    // The async block runs in the receiver scope's context and is awaited at once, so the caller
    // suspends until the fetch returns.
    val deferred = async { viewModel.alarmRepository.getAlarmInfo(alarmId) }
    val alarmDetail = deferred.await()
    if (alarmDetail is HttpResult.Success) {
        // The record is stored before the state is emitted, so anything reacting to that emission
        // finds it already set.
        viewModel.mAlarmToImInfo = alarmDetail.data
        alarmDetail.data.apply {
            viewModel.emitAlarmDetailUiState(message = "")
        }
    } else if (alarmDetail is HttpResult.Error) {
        // Error text is a DBXHttpError's own message; otherwise the exception message if it is
        // non-empty; otherwise fixed fallback text.
        val errorMessage = when (alarmDetail.exception) {
            is DBXHttpError -> alarmDetail.exception.mErrorMessage
            else -> {
                if (StringUtils.isNotEmpty(alarmDetail.exception.message)) {
                    alarmDetail.exception.message
                } else {
                    "网络异常"
                }
            }
        }
        viewModel.emitAlarmDetailUiState(errorMessage = errorMessage)
    }
}
