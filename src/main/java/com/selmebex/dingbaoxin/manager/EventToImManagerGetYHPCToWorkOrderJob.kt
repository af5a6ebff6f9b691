/*
 * Wraps the repository call that files a YHPC event as a work order.
 */
package com.selmebex.dingbaoxin.manager

internal class EventToImManagerGetYHPCToWorkOrderJob(
	private val manager: EventToImManager,
	private val eventId: String,
	private val level: Int,
	private val reason: String,
	private val title: String,
	private val remark: String,
	private val taskIds: String
) {

	/**
	 * eventType is fixed to EVENT_YHPC, and remark and taskIds are passed by name after the
	 * positional arguments.
	 */
	suspend operator fun invoke() =
		manager.repository.eventToWorkOrder(
			eventId, level, reason, title, remark = remark, taskIds = taskIds, eventType = "EVENT_YHPC")
}
