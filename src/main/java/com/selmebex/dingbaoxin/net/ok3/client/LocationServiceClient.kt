/*
 * Suspend Retrofit calls that fetch an MQTT token and upload or check location tracks, each
 * returning a BaseResponse.
 */
package com.selmebex.dingbaoxin.net.ok3.client

import com.selmebex.dingbaoxin.net.ok3.BaseResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.UserMqttInfoResponse
import com.selmebex.dingbaoxin.net.ok3.request.LocationInfoReq
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The MQTT path starts with a slash, so Retrofit keeps only the base URL's host and drops its
 * path.
 */
interface LocationServiceClient {

    /**
     * 获取mqtt_token
     */
    @POST("/api/mqtt/p/app")
    suspend fun getMqttToken(): BaseResponse<UserMqttInfoResponse>

    /**
     * 上传轨迹信息
     */
    @POST("location/upload")
    suspend fun locationUpload(@Body params: List<LocationInfoReq>): BaseResponse<Boolean>

    /**
     * 校验轨迹信息
     */
    @POST("location/check")
    suspend fun locationCheck(): BaseResponse<Boolean>


}
