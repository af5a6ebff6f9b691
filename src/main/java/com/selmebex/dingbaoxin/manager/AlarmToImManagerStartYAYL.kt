/*
 * Starts an emergency plan for the given drill, event, group and level. It shows the progress
 * indicator, runs manager.startYAYLJob off the main thread, then hides the indicator and publishes
 * either the returned instance id or a toast message.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 开启应急预案
 */
internal suspend fun CoroutineScope.startYAYL(
    manager: AlarmToImManager,
    drillId: String,
    eventId: String,
    groupId: String,
    level: Int,
) {
    //显示加载进度条
    manager.emitAlarmDetailUiState(
        isShowProgress = true
    )
    // async on Dispatchers.IO keeps the network call off the caller's thread, and await suspends
    // here until it returns.
    val job = async(Dispatchers.IO) {
        manager.startYAYLJob(drillId, eventId, groupId, level)
    }
    val httpResult = job.await()
    if (httpResult is HttpResult.Success) {
        val data = httpResult.data

        //关闭加载进度条
        manager.emitAlarmDetailUiState(
            mStartYAYLInstanceId = data,
            isShowProgress = false
        )
    } else if (httpResult is HttpResult.Error) {
        // A DBXHttpError supplies its own mErrorMessage; any other exception uses its message, or
        // the fixed fallback text when that message is empty.
        val message: String? = when (val exception = httpResult.exception) {
            is DBXHttpError -> {
                exception.mErrorMessage
            }
            else -> {
                if (StringUtils.isNotEmpty(exception.message)) {
                    exception.message
                } else {
                    "网络异常"
                }
            }
        }
        //关闭加载进度条
        manager.emitAlarmDetailUiState(
            isShowProgress = false,
            mToastMsg = message
        )
    }
}
