package com.selmebex.dingbaoxin.manager

/**
 * 获取隐患排查项目信息
 */
internal suspend fun EventToImManager.fetchYHPCItemListInfo() = repository.getYHPCItemListInfo(eventId = mYHPCId)
