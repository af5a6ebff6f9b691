/*
 * Converts a YHPC event into a work order. It emits loading, runs
 * EventToImManagerGetYHPCToWorkOrderJob on the IO dispatcher and awaits its HttpResult. It then
 * ends loading with the success marker or an error message. It follows the inspection flow but
 * passes remark and taskIds instead of group and device ids.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class EventToImManagerGetYHPCToWorkOrder(
	private val manager: EventToImManager,
	private val eventId: String,
	private val level: Int,
	private val reason: String,
	private val title: String,
	private val remark: String,
	private val taskIds: String
) {

	suspend operator fun CoroutineScope.invoke() {
		manager.emitAlarmDetailUiState(showLoading = true)
		// 1 async 开始请求
		val job = async(Dispatchers.IO) { EventToImManagerGetYHPCToWorkOrderJob(manager, eventId, level, reason, title, remark,taskIds)() }
		// 3 await 等待结果
		val result = job.await()
		when (result) {
			is HttpResult.Success -> {
				manager.emitAlarmDetailUiState(successEventToWorkOrder = "", showLoading = false)
			}
			is HttpResult.Error -> {
				// The message comes from a DBXHttpError's text, else a non-empty exception
				// message, else the fixed fallback.
				val errorMessage = when (result.exception) {
					is DBXHttpError -> result.exception.mErrorMessage
					else ->  if (StringUtils.isNotEmpty(result.exception.message)) result.exception.message else  "网络异常"
				}

				manager.emitAlarmDetailUiState(showLoading = false, showError = errorMessage)
			}
		}


	}
}
