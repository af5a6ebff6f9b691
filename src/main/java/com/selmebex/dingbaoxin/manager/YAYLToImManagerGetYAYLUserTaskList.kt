/*
 * Fetches the current user's tasks for mYAYLId on the IO dispatcher and parses the returned string
 * with the shared Gson instance. It then refills two manager lists in step: mYAYLTaskItemInfo gets
 * the parsed YAYLTaskInfo objects, and mYAYLTaskInfoList gets one selection item per task. Either
 * outcome emits event-detail UI state with loading off.
 */
package com.selmebex.dingbaoxin.manager

import com.google.gson.reflect.TypeToken
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.gson.GsonUtils
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.event.xj.YAYLTaskInfoSelectedItem
import com.selmebex.dingbaoxin.net.ok3.reponse.YAYLTaskInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Rebuilds both task lists for mYAYLId from a JSON array string.
 */
internal suspend fun CoroutineScope.getYAYLUserTaskListBlock(manager: YAYLToImManager): Unit = with(manager) {
    val requestJob = async(Dispatchers.IO) {
        repository.getYAYLTaskByUser(YAYLToImManager.mYAYLId)
    }

    when (val result = requestJob.await()) {
        is HttpResult.Success -> {
            val data = result.data
            // Both lists are cleared before parsing, so a repeated call replaces the old contents
            // instead of appending, and the two lists end with equal length and order.
            mYAYLTaskItemInfo.clear()
            mYAYLTaskInfoList.clear()

            val list = GsonUtils.mGson.fromJson<MutableList<YAYLTaskInfo>>(
                data,
                object : TypeToken<MutableList<YAYLTaskInfo>>() {}.type
            )
            mYAYLTaskItemInfo.addAll(list)
            // Each selection item takes the task id as a string plus its description, floor name
            // and device name. For example, tasks with ids 5 and 7 give items keyed "5" and "7" at
            // the same positions.
            mYAYLTaskItemInfo.forEach {
                mYAYLTaskInfoList.add(
                    YAYLTaskInfoSelectedItem(
                        it.id.toString(),
                        it.description,
                        it.floorName,
                        it.deviceName
                    )
                )
            }

            emitEventDetailUiState(successTaskInfo = "", showLoading = false)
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
