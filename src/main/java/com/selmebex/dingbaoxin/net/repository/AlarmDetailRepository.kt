/*
 * Each of the three alarm-detail calls sends AlarmInfoReqParams(alarmId) to AlarmServiceClient.
 * Each wraps the envelope the same way, with executeResponse inside safeApiCall. A network error
 * and a non-200 code therefore both arrive as HttpResult.Error.
 */
package com.selmebex.dingbaoxin.net.repository

import com.selmebex.core.HttpResult
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.AlarmServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.AlarmToImInfo
import com.selmebex.dingbaoxin.net.ok3.request.AlarmInfoReqParams
import com.selmebex.dingbaoxin.net.response.AlarmHistoryInfoResponse
import com.selmebex.dingbaoxin.net.response.AlarmTimeLineItem

/**
 * 报警详情：处理记录、当前用户的接警状态、时间轴
 */
class AlarmDetailRepository(private val alarmService: AlarmServiceClient) : BaseRepository() {

    /**
     * Processing records come back whole as one AlarmHistoryInfoResponse.
     */
    suspend fun getAlarmHistoryList(alarmId: String): HttpResult<AlarmHistoryInfoResponse> {
        return safeApiCall { executeResponse(alarmService.getAlarmHistory(AlarmInfoReqParams(alarmId))) }
    }

    /**
     * 报警信息，statusToUser 为当前用户的接警状态
     */
    suspend fun getCurrentUserAlarmInfo(alarmId: String): HttpResult<AlarmToImInfo> {
        return safeApiCall { executeResponse(alarmService.getAlarmInfo(AlarmInfoReqParams(alarmId))) }
    }

    /**
     * Entries keep the order the platform sends; a failure gives Error, never a partial list.
     */
    suspend fun getAlarmTimeLine(alarmId: String): HttpResult<ArrayList<AlarmTimeLineItem>> {
        return safeApiCall { executeResponse(alarmService.getAlarmTimeLine(AlarmInfoReqParams(alarmId))) }
    }
}
