/*
 * One suspend POST with no body that returns the training task counts as TrainUnreadInfo inside a
 * BaseResponse.
 */
package com.selmebex.dingbaoxin.net.ok3.client

import com.selmebex.dingbaoxin.net.ok3.BaseResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.TrainUnreadInfo
import retrofit2.http.POST

interface TrainServiceClient {

    /***
     * 获取实操或者仿真培训任务情况
     */
    @POST("findTrainTaskCount")
    suspend fun findTrainTaskCount(): BaseResponse<TrainUnreadInfo>
}
