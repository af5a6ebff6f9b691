package com.selmebex.dingbaoxin.manager

/**
 * 获取巡检项列表信息
 */
internal suspend fun EventToImManager.inspectionItemListInfoJob() = repository.getInspectionItemListInfo(eventId = mXJId)
