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

    /**
     * 当前用户在当前公司的im未读通知数
     */
    suspend fun getUnreadNoticeCount(): HttpResult<ImNoticeResponse> {
        val user = YmyUserManager.user
        return safeApiCall { getUnreadNoticeCountPost(user.token, user.companyId.toString()) }
    }

    private suspend fun getUnreadNoticeCountPost(token: String, companyId: String): HttpResult<ImNoticeResponse> {
        return executeResponse(imService.getUnreadNoticeCount(token, companyId))
    }

    /**
     * 待完成的培训任务数
     */
    suspend fun findTrainTaskCount(): HttpResult<TrainUnreadInfo> {
        return safeApiCall { findTrainTaskCountPost() }
    }

    private suspend fun findTrainTaskCountPost(): HttpResult<TrainUnreadInfo> {
        return executeResponse(trainService.findTrainTaskCount())
    }
}
