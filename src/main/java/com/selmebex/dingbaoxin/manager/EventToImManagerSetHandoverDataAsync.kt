/*
 * Appends converted handover messages to the manager's shared list.
 */
package com.selmebex.dingbaoxin.manager

import com.tencent.qcloud.tim.uikit.modules.message.MessageUpload

internal class  EventToImManagerSetHandoverDataAsync(
	private val manager: EventToImManager,
	private val data: List<Any>,
) {

	// 将本地消息转换为交接消息，并从 1 开始依次编号
	operator fun invoke() {
		// Each item must be a MessageUpload or the cast throws, and earlier items stay appended.
		data.forEach { item -> manager.handoverMsgList.add(manager.localMsgToHandoverMsg(item as MessageUpload)) }
		var id = 0
		// Renumbers the whole list, so two existing plus three new entries become 1 to 5.
		manager.handoverMsgList.forEach { item -> item.id = ++id }
	}
}
