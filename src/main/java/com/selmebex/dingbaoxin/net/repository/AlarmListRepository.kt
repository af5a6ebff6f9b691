/*
 * Pages through alarms and work orders with PAGE_SIZE rows per page. Callers pass only the page
 * number, which counts from 1, and the sort choices.
 */
package com.selmebex.dingbaoxin.net.repository

import com.selmebex.core.HttpResult
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.AlarmServiceClient
import com.selmebex.dingbaoxin.net.ok3.request.AlarmListReqParams
import com.selmebex.dingbaoxin.net.response.AlarmListResponse

class AlarmListRepository(val service: AlarmServiceClient) : BaseRepository() {

    /** 报警列表的第 page 页 */
    suspend fun getAlarmList(page: Int, orderBy: String, desc: Boolean): HttpResult<AlarmListResponse> {
        // For example, page 3 with "level" and desc false asks for rows 21 to 30, ascending by
        // level.
        return safeApiCall { executeResponse(service.getAlarmList(AlarmListReqParams(page, PAGE_SIZE, orderBy, desc))) }
    }

    /** 工单列表的第 page 页 */
    suspend fun getWorkOrderList(page: Int): HttpResult<AlarmListResponse> {
        // Work orders use the AlarmListReqParams defaults: sorted by time, newest first.
        return safeApiCall { executeResponse(service.getWorkOrderList(AlarmListReqParams(page, PAGE_SIZE))) }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
