/*
 * Gets two unread counters from separate services. Each call has its own safeApiCall, so one can
 * fail while the other succeeds.
 */
package com.selmebex.dingbaoxin.net.repository

import com.selmebex.core.HttpResult
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.IMServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.TrainServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.ImNoticeResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.TrainUnreadInfo

/**
 * desc   : 未读消息 仓库（IM 通知、培训任务）
 */
class IMNoticeRepository(
    val imService: IMServiceClient,
    val trainService: TrainServiceClient
) : BaseRepository() {

    /** 当前用户在当前单位的未读通知数 */
    suspend fun getUnreadNoticeCount(): HttpResult<ImNoticeResponse> = safeApiCall {
        // Token and company id are read from YmyUserManager at call time, so switching company
        // changes the count asked for.
        executeResponse(imService.getUnreadNoticeCount(YmyUserManager.user.token, YmyUserManager.user.companyId.toString()))
    }

    /** 未完成的培训任务数 */
    suspend fun getTrainTaskCount(): HttpResult<TrainUnreadInfo> = safeApiCall {
        executeResponse(trainService.findTrainTaskCount())
    }
}
