/*
 * Converts handover messages on the IO dispatcher, then records the handover id.
 */
package com.selmebex.dingbaoxin.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class EventToImManagerSetHandoverData(
	private val manager: EventToImManager,
	private val data: List<Any>,
	private val id: String
) {

	suspend operator fun CoroutineScope.invoke() {
		val job =  async(Dispatchers.IO) {
			with(manager) { EventToImManagerSetHandoverDataAsync(manager,data).invoke() }
		}
		job.await()
		// Runs only after the conversion has finished, so mHandoverId is set once the list is
		// filled.
		manager.mHandoverId = id
	}
}
