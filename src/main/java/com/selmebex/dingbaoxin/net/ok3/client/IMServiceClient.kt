/*
 * Fetches the unread IM notice count with a form-encoded POST, sending token and company_id as
 * form fields rather than a JSON body.
 */
package com.selmebex.dingbaoxin.net.ok3.client

import com.selmebex.dingbaoxin.net.ok3.BaseResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.ImNoticeResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IMServiceClient {

    /**
     * 获取im未读消息总数
     */
    @FormUrlEncoded
    @POST("notice/unread_count")
    suspend fun getUnreadNoticeCount(
        @Field("token") token: String,
        @Field("company_id") company_id: String
    ): BaseResponse<ImNoticeResponse>

}
