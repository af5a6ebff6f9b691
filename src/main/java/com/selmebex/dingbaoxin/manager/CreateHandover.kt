package com.selmebex.dingbaoxin.manager

import com.dbx.helper.ImHelper
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import com.selmebex.core.utils.ToastUtils
import com.selmebex.dingbaoxin.appContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 创建交接登记
 * @param scope 协程作用域
 * @param groupId 群组ID
 * @param title 交接标题
 * @param handoverMsgData 交接消息数据
 */
internal suspend fun EventToImManager.getCreateHandover(scope: CoroutineScope, groupId: String, title: String, handoverMsgData: List<*>){
    // 转为为long类型
    val companyId = try {
        // toLong throws on empty or non-numeric ids.
        ImHelper.mCompanyId.toLong()
    } catch (_: Exception) {
        ToastUtils.showToast(appContext, "数据异常，请您退出聊天群重试")
        // Returns before the loading state is emitted, so the UI never enters loading for a bad
        // company id.
        return
    }

    // 正在请求
    emitAlarmDetailUiState(showLoading = true)

    // Awaited right away, so the caller suspends until the request on the IO dispatcher finishes.
    val deferred: Deferred<HttpResult<String?>> = scope.async(Dispatchers.IO) {
        createHandoverJob(companyId, groupId, title, handoverMsgData)
    }

    when(val result = deferred.await()) {
        is HttpResult.Success -> {
            // 请求成功
            val data = result.data
            // Success is reported as successCreateHandover, the created handover's data (empty if
            // none came), together with showLoading = false.
            emitAlarmDetailUiState(successCreateHandover = data ?: "", showLoading = false)
        }
        is HttpResult.Error -> {
            // 请求失败
            emitAlarmDetailUiState(showLoading = false, showError = when(val exception = result.exception) {
                is DBXHttpError -> exception.mErrorMessage
                else -> if (StringUtils.isNotEmpty(exception.message)) exception.message else "网络异常"
            })
        }
    }
}
