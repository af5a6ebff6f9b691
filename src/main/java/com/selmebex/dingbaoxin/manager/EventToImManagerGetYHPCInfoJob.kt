package com.selmebex.dingbaoxin.manager

internal class EventToImManagerGetYHPCInfoJob(
	private val manager: EventToImManager
) {

	/**
	 * Reads manager.mYHPCId at call time, so the id must be set first.
	 */
	suspend operator fun invoke() =
		manager.repository.getYHPCInfo(manager.mYHPCId)
}
