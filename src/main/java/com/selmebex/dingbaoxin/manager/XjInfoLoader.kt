/*
 * Fetches the inspection record for mXJId, stores it in mXJInfo and passes its status and level to
 * ImHelper's title data under the "EVENT_XJ" tag. No loading state is emitted here; only a failure
 * reaches emitAlarmDetailUiState, which carries the error message.
 */
package com.selmebex.dingbaoxin.manager

import android.text.TextUtils
import com.dbx.helper.ImHelper
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.net.ok3.reponse.XJToImInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal suspend fun EventToImManager.loadXjInfo(scope: CoroutineScope) {
    val jobXj = scope.async(Dispatchers.IO) {
        repository.getXJInfo(mXJId)
    }
    when (val result = jobXj.await()) {
        is HttpResult.Success<*> -> {
            mXJInfo = result.data as XJToImInfo
            // Essential inspections are shown with a fixed status and level
            if (TextUtils.equals(mXJInfo.essential, "1")) {
                // The override writes into mXJInfo itself, so later readers also see these values;
                // for example, status 3 becomes -1.
                mXJInfo.status = -1
                mXJInfo.level = 2
            }
            // The title is updated only on success and uses the values after the override.
            ImHelper.setTitleData("EVENT_XJ", mXJId, mXJInfo.status, mXJInfo.level, "", 0L)
        }

        is HttpResult.Error -> {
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
