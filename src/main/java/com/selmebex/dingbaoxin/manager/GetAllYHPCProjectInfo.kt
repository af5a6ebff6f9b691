/*
 * Loads the hazard-check items for mYHPCId on the IO dispatcher. It parses the JSON result into
 * id/title pairs that replace mYHPCItemSelectedInfo. No loading state is emitted on start or
 * success; only errors reach the UI state.
 */
package com.selmebex.dingbaoxin.manager

import com.google.gson.reflect.TypeToken
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.gson.GsonUtils
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.event.xj.YHPCSelectedItem
import com.selmebex.dingbaoxin.net.ok3.reponse.YHPCItemListInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 获取所有隐患排查项目信息
 * @param scope 协程作用域
 */
internal suspend fun EventToImManager.getAllYHPCProjectInfo(scope: CoroutineScope){
    val job = scope.async(Dispatchers.IO) {
        fetchYHPCItemListInfo()
    }
    when(val result = job.await()){
        is HttpResult.Success -> {
            val responseData = result.data
            // Set before parsing, so it stays true even if parsing fails.
            hasGetYHPCTask = true
            // The TypeToken makes Gson build YHPCItemListInfo objects rather than generic maps.
            val yhpcItemListInfo =
                GsonUtils.mGson.fromJson<MutableList<YHPCItemListInfo>>(responseData, object :
                    TypeToken<MutableList<YHPCItemListInfo>>() {}.type)
            // Clearing first replaces the previous list instead of appending to it.
            mYHPCItemSelectedInfo.clear()
            yhpcItemListInfo.forEach { v ->
                mYHPCItemSelectedInfo.add(
                    YHPCSelectedItem(
                        v.id,
                        v.title
                    )
                )
            }
        }
        is HttpResult.Error -> {
            // On failure the earlier selection list and hasGetYHPCTask are left unchanged.
            emitAlarmDetailUiState(
                showLoading = false,
                showError = when(val exception = result.exception) {
                    is DBXHttpError -> exception.mErrorMessage
                    else -> if (StringUtils.isNotEmpty(exception.message)) exception.message else "网络异常"
                }
            )
        }
    }
}
