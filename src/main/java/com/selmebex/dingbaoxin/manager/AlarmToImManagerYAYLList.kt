/*
 * Loads the emergency plan list so the user can pick one by hand. On success the JSON string from
 * mYAYLRepository.getYAYLList is parsed into YAYLListItemInfo objects, and each one becomes a
 * YAYLInfoSelectedItem in manager.mYAYLListSelected. The list dialog opens only if that list then
 * holds entries. On failure the dialog stays hidden and a toast message is published, and both
 * paths hide the progress indicator.
 */
package com.selmebex.dingbaoxin.manager

import com.google.gson.reflect.TypeToken
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.gson.GsonUtils
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.event.xj.YAYLInfoSelectedItem
import com.selmebex.dingbaoxin.net.ok3.reponse.YAYLListItemInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 加载应急预案列表，用来进行手动选择
 */
internal suspend fun CoroutineScope.loadYAYLList(manager: AlarmToImManager) {
    //显示加载进度条
    manager.emitAlarmDetailUiState(
        isShowProgress = true
    )
    val job = async(Dispatchers.IO) {
        manager.mYAYLRepository.getYAYLList()
    }
    val httpResult = job.await()
    if (httpResult is HttpResult.Success) {
        val data = httpResult.data
        // The anonymous TypeToken keeps the generic List type at runtime, so Gson builds
        // YAYLListItemInfo elements rather than untyped maps.
        val dataList: List<YAYLListItemInfo> = GsonUtils.mGson.fromJson(data, object : TypeToken<List<YAYLListItemInfo?>?>() {}.type)
        for (info in dataList) {
            //转换为选择项
            manager.mYAYLListSelected.add(YAYLInfoSelectedItem(info.id, info.title, info.startTime))
        }
        // Items are added to whatever mYAYLListSelected already holds, so this check covers the
        // whole list: an empty response still opens the dialog if earlier entries remain.
        if (manager.mYAYLListSelected.isEmpty()) {
            //关闭加载进度条
            manager.emitAlarmDetailUiState(
                isShowYAYLListDialog = false,
                isShowProgress = false
            )
        } else {
            //关闭加载进度条
            manager.emitAlarmDetailUiState(
                isShowYAYLListDialog = true,
                isShowProgress = false,
            )
        }
    } else if (httpResult is HttpResult.Error) {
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
            isShowYAYLListDialog = false,
            isShowProgress = false,
            mToastMsg = message
        )
    }
}
