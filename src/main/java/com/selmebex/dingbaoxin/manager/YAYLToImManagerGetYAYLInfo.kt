package com.selmebex.dingbaoxin.manager

import com.dbx.helper.ImHelper
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Loads the drill of the current mYAYLGroupEventId, updates the title bar from it, and caches it
 * in mYAYLInfo. Failures only emit an error state.
 */
internal suspend fun CoroutineScope.getYAYLInfoBlock(manager: YAYLToImManager): Unit = with(manager) {
    // The request runs on the IO dispatcher. The caller's coroutine waits for it and continues
    // handling the result in its own context.
    val requestJob = async(Dispatchers.IO) {
        getYAYLInfoJob()
    }

    when (val result = requestJob.await()) {
        is HttpResult.Success -> {
            val data = result.data
            // openTime is in seconds and is scaled to milliseconds, e.g. 5 becomes 5000. A zero
            // openTime shows the not-open label. From status 3 upward the last argument is always
            // 0L.
            ImHelper.setTitleData(
                "EVENT_YAYL", YAYLToImManager.mYAYLId,
                data.status, 0, if (data.openTime == 0L) "未开启" else StringUtils.toYMHS(data.openTime * 1000),
                if (data.status >= 3) 0L else data.openTime * 1000
            )

            // The cache is replaced only on success, so after an error the previous record stays.
            mYAYLInfo = data

            // The function layout is refreshed only when the current user is listed in supervisor,
            // once mYAYLInfo holds the drill that the layout asks the role of.
            if (data.supervisor.contains(YmyUserManager.user.userId)) {
                ImHelper.refreshFunctionLayout()
            }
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
