/*
 * Joins the user to an IM alarm group through the repository and, on success, opens that group's
 * chat. The network call runs on the IO dispatcher inside a main-thread coroutine in GlobalScope,
 * so the result is handled on the main thread and the job is not tied to any screen's lifecycle;
 * failures end as a toast.
 */
package com.selmebex.dingbaoxin.manager

import com.dbx.helper.ImHelper
import com.tencent.imsdk.v2.V2TIMConversation
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import com.selmebex.core.utils.ToastUtils
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.net.repository.IMRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class IMManager(
    private val mIMRepository: IMRepository
) {

    /**
     * 加入IM群并打开群会话，eventId 取 groupId 最后一个 "_" 之后的部分
     */
    fun joinIMGroup(groupId: String, groupMemberId: String) {
        // Everything after the last underscore becomes the event id: "g_12_345" gives "345"; with
        // no underscore the whole groupId is used.
        val splitList = groupId.split("_")
        val eventId  = splitList[splitList.size - 1]
        GlobalScope.launch(Dispatchers.Main) {
            val result = async(Dispatchers.IO) {
                mIMRepository.addAlarmGroup(
                    groupId,
                    eventId,
                    groupMemberId
                )
            }.await()
            when (result) {
                is HttpResult.Success -> {
                    ImHelper.startConversation(
                        V2TIMConversation.V2TIM_GROUP,
                        groupId,
                        "",
                        null
                    )
                }
                is HttpResult.Error -> {
                    // A DBXHttpError's own message wins, otherwise the exception message, else a
                    // fixed network-error text; if the chosen message is null, no toast is shown.
                    val showMsg: String? = if (result.exception is DBXHttpError) {
                        result.exception.mErrorMessage
                    } else if (StringUtils.isNotEmpty(result.exception.message)) {
                        result.exception.message
                    } else {
                        "网络异常"
                    }
                    showMsg?.apply {
                        ToastUtils.showToast(appContext, this)
                    }
                }
            }
        }
    }
}
