package com.selmebex.dingbaoxin.net

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.MD5Utils
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.LoginUseResponse
import com.selmebex.dingbaoxin.net.ok3.request.AppUserReqParams
import com.selmebex.dingbaoxin.net.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import platformstub.PlatformServer

/** The account jobs, through the app's own Koin wiring against the platform stand-in on localhost. */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {

    private val phone = "13800000001"
    private lateinit var server: PlatformServer
    private lateinit var repository: UserRepository

    @Before
    fun setUp() {
        server = PlatformServer().start()
        BaseServiceClient.DBX_BASE_URL = server.baseUrl
        repository = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        YmyUserManager.deleteUser()
        server.stop()
        stopKoin()
    }

    /** What LoginViewModel sends for a password login. */
    private fun passwordLogin(user: String, password: String) = runBlocking {
        repository.login(
            AppUserReqParams(
                username = user,
                password = MD5Utils.md5Encrypt32Lower("dingbaox$password"),
                grantType = "password"
            )
        )
    }

    private fun sendCode(): String = runBlocking {
        (repository.getSendVerificationCode(phone) as HttpResult.Success).data.verifyToken
    }

    private fun assertRefused(result: HttpResult<*>, message: String) {
        val error = (result as HttpResult.Error).exception
        assertTrue(error is DBXHttpError)
        assertEquals(message, (error as DBXHttpError).mErrorMessage)
    }

    @Test
    fun passwordLoginChecksThePassword() {
        val result = passwordLogin("zhangwei", "123456")
        assertEquals("10001", ((result as HttpResult.Success).data as LoginUseResponse).userInfo.userId)
        assertTrue(result.data.userInfo.token.isNotEmpty())
        assertRefused(passwordLogin("zhangwei", "1234567"), "用户名或密码错误")
    }

    @Test
    fun smsCodeIsCheckedAndSignsIn() = runBlocking {
        val token = sendCode()
        val code = server.lastSmsCode(phone)!!
        assertFalse((repository.checkVarCode(phone, if (code == "000000") "111111" else "000000", token) as HttpResult.Success).data)
        assertTrue((repository.checkVarCode(phone, code, token) as HttpResult.Success).data)
        val login = repository.login(AppUserReqParams(username = phone, token = token, code = code, grantType = "code"))
        assertEquals(phone, (login as HttpResult.Success).data.userInfo.phone)
        assertRefused(repository.getSendVerificationCode("13900000000"), "该手机号未注册")
    }

    @Test
    fun oneTapLoginTakesTheIssuedToken() = runBlocking {
        val login = repository.login(AppUserReqParams(token = server.issuePhoneAuthToken(phone), grantType = "ghost"))
        assertEquals("10001", (login as HttpResult.Success).data.userInfo.userId)
        assertRefused(repository.login(AppUserReqParams(token = "unknown", grantType = "ghost")), "一键登录失败")
    }

    @Test
    fun changedPasswordReplacesTheOldOne() = runBlocking {
        val token = sendCode()
        assertRefused(repository.modifyForgetPassWord(phone, "abc12345", "999999x", token), "验证码错误")
        val changed = repository.modifyForgetPassWord(phone, "abc12345", server.lastSmsCode(phone)!!, token)
        assertTrue(changed is HttpResult.Success)
        assertTrue(passwordLogin(phone, "abc12345") is HttpResult.Success)
        assertRefused(passwordLogin(phone, "123456"), "用户名或密码错误")
    }

    @Test
    fun refreshUserInfoSavesTheSignedInUser() = runBlocking {
        val signedIn = (passwordLogin("lina", "654321") as HttpResult.Success).data.userInfo
        YmyUserManager.user = signedIn.copy(realName = "", permissionCodes = listOf())
        assertTrue(repository.refreshUserInfo() is HttpResult.Success)
        assertEquals(signedIn.realName, YmyUserManager.user.realName)
        assertEquals(signedIn.permissionCodes, YmyUserManager.user.permissionCodes)
        assertEquals(signedIn.token, YmyUserManager.user.token)
    }
}
