/*
 * Walks the two-step forgot-password screen against a PlatformServer: first the phone and SMS
 * code, then a new password. It then checks through UserRepository that the account logs in with
 * that password. Nobody is signed in; setUp only starts the server and points DBX_BASE_URL at it.
 */
package com.selmebex.dingbaoxin.ui.login

import android.widget.EditText
import android.widget.TextView
import com.selmebex.core.HttpResult
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.MD5Utils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.net.ok3.request.AppUserReqParams
import com.selmebex.dingbaoxin.net.repository.UserRepository
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.ui.login.activity.LoginFindPassWordActivity
import com.selmebex.dingbaoxin.ui.shown
import com.selmebex.dingbaoxin.ui.tapText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import platformstub.PlatformServer

/** The login screens against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginScreensTest {

    private lateinit var server: PlatformServer
    private val phone = "13800000002"

    @Before
    fun setUp() {
        server = PlatformServer().start()
        BaseServiceClient.DBX_BASE_URL = server.baseUrl
    }

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun forgotPasswordInTwoSteps() {
        val screen = Robolectric.buildActivity(LoginFindPassWordActivity::class.java).setup().get()
        // The first two shown EditTexts are the phone and code inputs, in that order.
        val (phoneInput, codeInput) = screen.shown<EditText>()
        phoneInput.setText(phone)
        // The get-code button is found by its label, which is read from the string resource.
        val getCode = screen.shown<TextView>().first { it.text.toString() == screen.getString(R.string.str_login_get_var_code) }
        getCode.performClick()
        // the label counts down once the code and its token have arrived
        waitUntil("the code sent") { getCode.text.endsWith(")") }
        // The server keeps the last code sent to each phone, so the test types that code as a user
        // would.
        codeInput.setText(server.lastSmsCode(phone))
        screen.findViewById<android.view.View>(R.id.btnNext).performClick()
        // The password field becomes shown only on step 2.
        waitUntil("step 2") { screen.findViewById<EditText>(R.id.ed_password)?.isShown == true }

        screen.findViewById<EditText>(R.id.ed_password).setText("newpass1")
        screen.tapText("确定")
        waitUntil("the screen closed") { screen.isFinishing }

        val repository: UserRepository = GlobalContext.get().get()
        // The login sends the MD5 of the fixed prefix followed by the new password; a successful
        // login shows the reset was stored.
        val login = runBlocking {
            repository.login(AppUserReqParams(username = "lina", password = MD5Utils.md5Encrypt32Lower("dingbaoxnewpass1"), grantType = "password"))
        }
        assertTrue(login is HttpResult.Success)
    }
}
