/*
 * Files an inspection event as a work order. It shows a loading state, runs xjToWorkOrderJob on
 * the IO dispatcher with the constructor's fields, and waits for its HttpResult. It then clears
 * loading with either a success marker or an error text.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class EventToImManagerGetXJToWorkOrder(
	private val manager: EventToImManager,
	private val eventId: String,
	private val level: Int,
	private val reason: String,
	private val title: String,
	private val groupId: String,
	private val deviceId: String,
	private val remark: String
) {

	suspend operator fun CoroutineScope.invoke() {
		manager.emitAlarmDetailUiState(showLoading = true)
		// 1 async 开始请求
		val job = async(Dispatchers.IO) { xjToWorkOrderJob(manager.repository, eventId, level, reason, title, groupId, deviceId, remark) }
		// 3 await 等待结果
		val result = job.await()
		// Both branches set showLoading to false, so the loading state emitted above is always
		// cleared once a result arrives.
		when (result) {
			is HttpResult.Success -> {
				manager.emitAlarmDetailUiState(successEventToWorkOrder = "", showLoading = false)
			}
			is HttpResult.Error -> {
				// Message precedence is a DBXHttpError's own text, then a non-empty exception
				// message, then the fixed network-error text. For example, a plain exception with
				// a null message falls through to the fallback.
				val errorMessage = when (result.exception) {
					is DBXHttpError -> result.exception.mErrorMessage
					else ->  if (StringUtils.isNotEmpty(result.exception.message)) result.exception.message else  "网络异常"
				}

				manager.emitAlarmDetailUiState(showLoading = false, showError = errorMessage)
			}
		}


	}
}
