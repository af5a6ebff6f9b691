/*
 * Loads a YAYL record by id from the view model's yayl repository, storing it in mYAYLInfo on
 * success or emitting an error message on failure.
 */
package com.selmebex.dingbaoxin.event.history.viewmodel

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.loadYAYLInfo(viewModel: HistoryDetailViewModel, yaylId: String) {

    // The fetch is launched in the receiver scope's context and awaited at once, so this acts as
    // one sequential suspending call.
    val deferred = async { viewModel.yaylRepository.getYAYLInfo(yaylId) }
    val yaylInfo = deferred.await()
    if (yaylInfo is HttpResult.Success) {
        viewModel.mYAYLInfo = yaylInfo.data
        yaylInfo.data.apply {
            viewModel.emitAlarmDetailUiState(message = "")
        }
    } else if (yaylInfo is HttpResult.Error) {
        val errorMessage = when (yaylInfo.exception) {
            is DBXHttpError -> yaylInfo.exception.mErrorMessage
            else -> {
                if (StringUtils.isNotEmpty(yaylInfo.exception.message)) {
                    yaylInfo.exception.message
                } else {
                    "网络异常"
                }
            }
        }
        // A successful load emits an empty message, while a failure passes only errorMessage.
        viewModel.emitAlarmDetailUiState(errorMessage = errorMessage)
    }
}
