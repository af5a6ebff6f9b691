/*
 * Loads SJPX info for one event and brackets the request with a loading state. True is emitted
 * before the call, and false after it whether the call succeeds or fails. On success sjpxInfo is
 * set before the last emission, so observers can read it.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.net.ok3.reponse.SJPXInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun EventToImManager.loadSjpxInfo(eventId: String, scope: CoroutineScope) {
    emitAlarmDetailUiState(null, null, true)
    val jobSjpx = scope.async(Dispatchers.IO) {
        repository.getSJPXInfo(eventId)
    }
    when (val result = jobSjpx.await()) {
        is HttpResult.Success<*> -> {
            sjpxInfo = result.data as SJPXInfo
            emitAlarmDetailUiState(null, null, false)
        }

        is HttpResult.Error -> {
            // A DBXHttpError gives its own message; any other exception falls back to a fixed text
            // when its message is null or empty.
            val message = when (val httpError = result.exception) {
                is DBXHttpError -> httpError.mErrorMessage
                else -> {
                    if (StringUtils.isNotEmpty(httpError.message)) {
                        httpError.message
                    } else {
                        "网络异常"
                    }
                }
            }
            emitAlarmDetailUiState(null, null, false, message)
        }
    }
}
