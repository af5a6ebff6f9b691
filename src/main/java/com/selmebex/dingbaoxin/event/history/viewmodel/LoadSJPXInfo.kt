/*
 * Follows the same flow as the alarm loader, but for an SJPX record from the event repository,
 * which is stored in the view model's sjpxInfo.
 */
package com.selmebex.dingbaoxin.event.history.viewmodel

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 加载事件详情
 */
suspend fun CoroutineScope.loadSJPXInfo(viewModel: HistoryDetailViewModel, sjpxId: String) {

    // Unlike the other two loaders, this fetch runs on Dispatchers.IO, and awaiting it right away
    // suspends the caller until it completes.
    val deferred = async(Dispatchers.IO) { viewModel.eventRepository.getSJPXInfo(sjpxId) }
    val sjpxInfo = deferred.await()
    // If the result is neither Success nor Error, nothing is stored and no state is emitted.
    if (sjpxInfo is HttpResult.Success) {
        viewModel.sjpxInfo = sjpxInfo.data
        sjpxInfo.data.apply {
            viewModel.emitAlarmDetailUiState(message = "")
        }
    } else if (sjpxInfo is HttpResult.Error) {
        val errorMessage = when (sjpxInfo.exception) {
            is DBXHttpError -> sjpxInfo.exception.mErrorMessage
            else -> {
                if (StringUtils.isNotEmpty(sjpxInfo.exception.message)) {
                    sjpxInfo.exception.message
                } else {
                    "网络异常"
                }
            }
        }
        viewModel.emitAlarmDetailUiState(errorMessage = errorMessage)
    }
}
