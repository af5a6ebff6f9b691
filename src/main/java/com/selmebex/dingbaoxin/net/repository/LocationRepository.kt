/*
 * Wraps three suspend calls to the location service: uploading a batch of location records, a
 * location check, and fetching MQTT info. Each public function runs its private helper inside the
 * inherited safeApiCall. Each helper calls the matching LocationServiceClient method and passes
 * the reply to executeResponse to get an HttpResult.
 */
package com.selmebex.dingbaoxin.net.repository

import com.selmebex.core.HttpResult
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.LocationServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.UserMqttInfoResponse
import com.selmebex.dingbaoxin.net.ok3.request.LocationInfoReq

class LocationRepository(val service: LocationServiceClient) : BaseRepository() {

    suspend fun sendLocationInfo(params: List<LocationInfoReq>) = safeApiCall {
        sendLocationInfoPost(params)
    }


    private suspend fun sendLocationInfoPost(params: List<LocationInfoReq>): HttpResult<Boolean> {

        // The whole list goes out in one upload call, with no check for an empty list.
        val baseResponse = service.locationUpload(
            params
        )
        return executeResponse(baseResponse)
    }

    suspend fun locationCheck() = safeApiCall {
        locationCheckPost()
    }


    private suspend fun locationCheckPost(): HttpResult<Boolean> {

        val baseResponse = service.locationCheck()
        return executeResponse(baseResponse)
    }

    suspend fun getMqttToken() = safeApiCall {
        getMqttTokenPost()
    }


    private suspend fun getMqttTokenPost(): HttpResult<UserMqttInfoResponse> {

        val baseResponse = service.getMqttToken()
        return executeResponse(baseResponse)
    }
}
