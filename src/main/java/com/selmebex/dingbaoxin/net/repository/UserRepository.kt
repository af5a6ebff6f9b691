/*
 * Wraps the account calls of UserServiceClient. Most are split into a public method that builds
 * the body and a private *Post method that unwraps the envelope, always run inside safeApiCall.
 * Exceptions and non-200 codes both become HttpResult.Error. Only two methods do more than send:
 * modifyForgetPassWord hashes the password first, and refreshUserInfo stores the answer in
 * YmyUserManager. For the SMS steps, getSendVerificationCode runs first; its verifyToken later
 * goes as token with the code to checkVarCode, modifyForgetPassWord or modifyPhone.
 */
package com.selmebex.dingbaoxin.net.repository

import com.google.gson.JsonArray
import com.selmebex.core.HttpResult
import com.selmebex.core.user.UserInfo
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.MD5Utils
import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.UserServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.EmptyResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.GetVarCodeResponse
import com.selmebex.dingbaoxin.net.ok3.reponse.LoginUseResponse
import com.selmebex.dingbaoxin.net.ok3.request.AppUserReqParams
import com.selmebex.dingbaoxin.net.ok3.request.CheckVarCodeReqParams
import com.selmebex.dingbaoxin.net.ok3.request.ModifyPasswordReqParams
import com.selmebex.dingbaoxin.net.ok3.request.ModifyPhoneReqParams
import com.selmebex.dingbaoxin.net.ok3.request.ModifyUserInfoReqParams
import com.selmebex.dingbaoxin.net.ok3.request.SendVarCodeReqParams

/**
 * desc   : 用户 仓库
 */
class UserRepository(val service: UserServiceClient) : BaseRepository() {

    /**
     * 登录：params 由调用方按 grantType 填好（密码已加密）
     */
    suspend fun login(params: AppUserReqParams): HttpResult<LoginUseResponse> {
        // params go out as given, and the login answer is not stored here, unlike refreshUserInfo.
        return safeApiCall { loginPost(params) }
    }

    private suspend fun loginPost(params: AppUserReqParams): HttpResult<LoginUseResponse> {
        return executeResponse(service.login(params))
    }

    /**
     * 发送验证码
     */
    suspend fun getSendVerificationCode(phone: String = ""): HttpResult<GetVarCodeResponse> {
        // An omitted phone is sent as an empty string.
        val params = SendVarCodeReqParams(phone)
        return safeApiCall { getSendVerificationCodePost(params) }
    }

    private suspend fun getSendVerificationCodePost(params: SendVarCodeReqParams): HttpResult<GetVarCodeResponse> {
        return executeResponse(service.sendVerificationCode(params))
    }

    /**
     * 校验验证码
     */
    suspend fun checkVarCode(phone: String = "", code: String = "", token: String = ""): HttpResult<Boolean> {
        // A 200 answer with data false is still Success(false), so callers must read the Boolean
        // itself.
        val params = CheckVarCodeReqParams(phone, code, token)
        return safeApiCall { checkVarCodePost(params) }
    }

    private suspend fun checkVarCodePost(params: CheckVarCodeReqParams): HttpResult<Boolean> {
        return executeResponse(service.checkVerificationCode(params))
    }

    /**
     * 忘记密码-修改密码：密码按登录时的方式加密后发送
     */
    suspend fun modifyForgetPassWord(
        phone: String = "",
        password: String = "",
        code: String = "",
        token: String = ""
    ): HttpResult<EmptyResponse> {
        // The value sent is md5Encrypt32Lower of the fixed prefix joined to the typed password;
        // callers pass the plain password.
        val params = ModifyPasswordReqParams(
            phone = phone,
            password = MD5Utils.md5Encrypt32Lower("dingbaox$password"),
            code = code,
            token = token
        )
        return safeApiCall { modifyForgetPassWordPost(params) }
    }

    private suspend fun modifyForgetPassWordPost(params: ModifyPasswordReqParams): HttpResult<EmptyResponse> {
        return executeResponse(service.modifyForgetPassword(params))
    }

    /**
     * 当前用户的公司列表
     */
    suspend fun getCompanyList(): HttpResult<JsonArray> {
        // The JsonArray is returned unparsed.
        return safeApiCall { getCompanyListPost() }
    }

    private suspend fun getCompanyListPost(): HttpResult<JsonArray> {
        return executeResponse(service.getCompanyList())
    }

    /**
     * 刷新用户信息：成功后保存为当前用户
     */
    suspend fun refreshUserInfo(): HttpResult<UserInfo> {
        return safeApiCall { refreshUserInfoPost() }
    }

    private suspend fun refreshUserInfoPost(): HttpResult<UserInfo> {
        // Storing runs in doSuccess, still inside safeApiCall, so anything it throws also ends as
        // HttpResult.Error.
        return executeResponse(service.getUserInfo()).doSuccess {
            YmyUserManager.user = it
        }
    }

    /**
     * 修改昵称或头像，返回修改后的个人信息
     */
    suspend fun modifyUserInfo(nickname: String? = null, avatar: String? = null): HttpResult<UserInfo> {
        // The converter's default Gson drops null fields, so passing only nickname sends a body
        // with nickname alone.
        return safeApiCall { executeResponse(service.modifyUserInfo(ModifyUserInfoReqParams(nickname, avatar))) }
    }

    /**
     * 修改手机号：验证码发到当前手机号
     */
    suspend fun modifyPhone(phone: String, code: String, token: String): HttpResult<EmptyResponse> {
        // Unlike the other methods here, all three arguments are required.
        return safeApiCall { executeResponse(service.modifyPhone(ModifyPhoneReqParams(phone, code, token))) }
    }
}
