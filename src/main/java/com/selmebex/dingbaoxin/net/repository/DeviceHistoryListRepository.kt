/*
 * Fetches one page of a device's past alarms. DeviceHistoryReqParams keeps its default pageSize of
 * 20, so page 2 covers items 21 to 40. Failures of any kind come back as HttpResult.Error.
 */
package com.selmebex.dingbaoxin.net.repository

import com.selmebex.core.HttpResult
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.AlarmServiceClient
import com.selmebex.dingbaoxin.net.ok3.request.DeviceHistoryReqParams
import com.selmebex.dingbaoxin.net.response.DeviceHistoryAlarmResponseItem

/**
 * 设备的历史报警
 */
class DeviceHistoryListRepository(private val alarmService: AlarmServiceClient) : BaseRepository() {

    suspend fun getDeviceHistoryList(deviceId: String, page: Int): HttpResult<ArrayList<DeviceHistoryAlarmResponseItem>> {
        return safeApiCall { executeResponse(alarmService.getDeviceAlarmHistory(DeviceHistoryReqParams(deviceId, page))) }
    }
}
