/*
 * Loads the YHPC info for manager.mYHPCId on the IO dispatcher. On success it stores the info on
 * the manager and pushes its status and level to ImHelper as EVENT_YHPC title data. On error it
 * reports a message to the alarm detail UI state.
 */
package com.selmebex.dingbaoxin.manager

import com.dbx.helper.ImHelper
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class EventToImManagerGetYHPCInfo(
	private val manager: EventToImManager
) {

	/**
	 * Unlike the work-order flows, no loading state is emitted first, yet the error branch still
	 * emits showLoading = false.
	 */
	suspend operator fun CoroutineScope.invoke() {
		// 1 async 开始请求
		val job = async(Dispatchers.IO) { EventToImManagerGetYHPCInfoJob(manager)() }
		// 3 await 等待结果
		when (val result = job.await()) {
			is HttpResult.Success -> {
				val yhpcInfo = result.data
				manager.mYHPCInfo = yhpcInfo
				// mYHPCInfo is stored before the title is set from the same object's status and
				// level.
				ImHelper.setTitleData("EVENT_YHPC", manager.mYHPCId, yhpcInfo.status, yhpcInfo.level, "", 0)
			}
			is HttpResult.Error -> {
				val errorMessage = when (result.exception) {
					is DBXHttpError -> result.exception.mErrorMessage
					else ->  if (StringUtils.isNotEmpty(result.exception.message)) result.exception.message else  "网络异常"
				}

				manager.emitAlarmDetailUiState(showLoading = false, showError = errorMessage)
			}
		}
	}
}
