/*
 * Declares the account endpoints as suspend POSTs relative to the base URL given to
 * DBXRetrofitClient.getService. Each call returns the BaseResponse envelope, which UserRepository
 * and IMRepository unwrap through BaseRepository. Bodies are the request classes, serialized by
 * Gson. Endpoints without a body send only the headers the OkHttp interceptor adds.
 */
package com.selmebex.dingbaoxin.net.ok3.client

import com.google.gson.JsonArray
import com.selmebex.core.user.UserInfo
import com.selmebex.dingbaoxin.net.ok3.BaseResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.EmptyResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.GetVarCodeResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.LoginUseResponse
import com.selmebex.dingbaoxin.net.ok3.request.AddAlarmGroupReqParams
import com.selmebex.dingbaoxin.net.ok3.request.AppUserReqParams
import com.selmebex.dingbaoxin.net.ok3.request.CheckVarCodeReqParams
import com.selmebex.dingbaoxin.net.ok3.request.ModifyPasswordReqParams
import com.selmebex.dingbaoxin.net.ok3.request.ModifyPhoneReqParams
import com.selmebex.dingbaoxin.net.ok3.request.ModifyUserInfoReqParams
import com.selmebex.dingbaoxin.net.ok3.request.SendVarCodeReqParams
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Accounts: sign-in, SMS codes, password reset, the user's companies and profile, chat groups.
 */
interface UserServiceClient {

    /** grantType "password" (username + md5 password), "code" (phone + SMS code + token) or "ghost" (one-tap token) */
    @POST("user/login")
    suspend fun login(@Body params: AppUserReqParams): BaseResponse<LoginUseResponse>

    /**
     * The answer's verifyToken is passed again, with the code, to the check, password-reset and
     * phone-change calls.
     */
    @POST("user/sendVerificationCode")
    suspend fun sendVerificationCode(@Body params: SendVarCodeReqParams): BaseResponse<GetVarCodeResponse>

    /**
     * A 200 answer carries the Boolean as data, and UserRepository.checkVarCode hands it back as
     * Success.
     */
    @POST("user/checkVerificationCode")
    suspend fun checkVerificationCode(@Body params: CheckVarCodeReqParams): BaseResponse<Boolean>

    /**
     * UserRepository fills the password already passed through MD5Utils.
     */
    @POST("user/modifyForgetPassword")
    suspend fun modifyForgetPassword(@Body params: ModifyPasswordReqParams): BaseResponse<EmptyResponse>

    /**
     * The list stays a raw JsonArray; parsing is left to the caller.
     */
    @POST("user/companyList")
    suspend fun getCompanyList(): BaseResponse<JsonArray>

    /**
     * UserRepository.refreshUserInfo stores this answer as the current user.
     */
    @POST("user/info")
    suspend fun getUserInfo(): BaseResponse<UserInfo>

    /** answers the profile as changed */
    @POST("user/modifyUserInfo")
    suspend fun modifyUserInfo(@Body params: ModifyUserInfoReqParams): BaseResponse<UserInfo>

    /**
     * The body carries the new phone together with the code and token from the verification step.
     */
    @POST("user/modifyPhone")
    suspend fun modifyPhone(@Body params: ModifyPhoneReqParams): BaseResponse<EmptyResponse>

    /**
     * IMRepository builds the body from groupId, eventId and inviterId.
     */
    @POST("im/addAlarmGroup")
    suspend fun addAlarmGroup(@Body params: AddAlarmGroupReqParams): BaseResponse<EmptyResponse>
}
