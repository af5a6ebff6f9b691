/*
 * Wraps im/addAlarmGroup on UserServiceClient. The public method builds the body, the private one
 * unwraps the envelope, and safeApiCall turns anything thrown into HttpResult.Error.
 */
package com.selmebex.dingbaoxin.net.repository

import com.selmebex.core.HttpResult
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.UserServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.EmptyResponse
import com.selmebex.dingbaoxin.net.ok3.request.AddAlarmGroupReqParams

/**
 * desc   : IM 仓库
 */
class IMRepository(val service: UserServiceClient) : BaseRepository() {

    /**
     * 由邀请人拉入事件群
     */
    suspend fun addAlarmGroup(groupId: String = "", eventId: String = "", inviterId: String = ""): HttpResult<EmptyResponse> {
        // The defaults are empty strings, so an omitted argument is sent as an empty value rather
        // than left out.
        val params = AddAlarmGroupReqParams(groupId, eventId, inviterId)
        return safeApiCall { addAlarmGroupPost(params) }
    }

    private suspend fun addAlarmGroupPost(params: AddAlarmGroupReqParams): HttpResult<EmptyResponse> {
        return executeResponse(service.addAlarmGroup(params))
    }
}
