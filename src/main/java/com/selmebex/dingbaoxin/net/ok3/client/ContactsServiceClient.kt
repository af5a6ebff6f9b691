package com.selmebex.dingbaoxin.net.ok3.client

import com.google.gson.JsonArray
import com.selmebex.dingbaoxin.net.ok3.BaseResponse
import retrofit2.http.POST

/**
 * 通讯录服务
 */
interface ContactsServiceClient {

    /**
     * 获取通讯录接口
     */
    @POST("department/contacts")
    suspend fun getContactsData(): BaseResponse<JsonArray>

}
