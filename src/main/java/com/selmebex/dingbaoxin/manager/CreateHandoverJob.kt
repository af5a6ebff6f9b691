/*
 * Passes the handover group, title, message list and company id straight to the repository and
 * returns its result unchanged.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.HttpResult
import com.selmebex.dingbaoxin.net.bean.HandOverMsgBean

/**
 * 创建交接登记
 * 
 * @return
 */
internal suspend fun EventToImManager.createHandoverJob(companyId: Long, groupId: String, title: String, handoverMsgData: List<*>): HttpResult<String?> {
    // The cast is unchecked, so element types are not verified here.
    return repository.getCreateHandover(
        groupID = groupId,
        title = title,
        content = handoverMsgData as List<HandOverMsgBean>,
        companyId = companyId
    )
}
