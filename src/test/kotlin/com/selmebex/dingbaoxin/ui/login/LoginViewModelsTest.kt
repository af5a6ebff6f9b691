/*
 * Gets the login and find-password view models from Koin and checks which toast message each
 * action posts when fields are empty. The checks run in a fixed order, so each step fills one more
 * field to reach the next message.
 */
package com.selmebex.dingbaoxin.ui.login

import android.os.Looper
import com.selmebex.core.base.BaseViewModel
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login view models come from the app's Koin modules and refuse empty fields with their own messages. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelsTest {

    /**
     * Koin is already running when a test starts; stopping it afterwards gives the next test fresh
     * view models.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Runs main-looper work so the posted message arrives, then reads its text; the result is null
     * if nothing was posted.
     */
    private fun BaseViewModel.lastMessage(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return msgLiveData.value?.isToastMsg
    }

    @Test
    fun loginRefusesEmptyFields() {
        val viewModel: LoginViewModel = GlobalContext.get().get()
        // With the agreements unchecked, that message comes first even though the fields are
        // empty.
        viewModel.loginByUserName()
        assertEquals("请阅读并同意用户协议及隐私政策", viewModel.lastMessage())

        viewModel.checkedAgreements.set(true)
        viewModel.userName.set("")
        viewModel.loginByUserName()
        assertEquals("您还没有输入用户名", viewModel.lastMessage())

        viewModel.userName.set("zhangwei")
        viewModel.loginByUserName()
        assertEquals("您还没有输入密码", viewModel.lastMessage())

        // A phone number without a code gets the code message.
        viewModel.phoneNumber.set("13800000001")
        viewModel.loginByVarCode()
        assertEquals("您输入的验证码错误", viewModel.lastMessage())
    }

    @Test
    fun findPasswordRefusesEmptyFields() {
        val viewModel: LoginFindPasswordViewModel = GlobalContext.get().get()
        viewModel.checkPhoneAndVarCode()
        assertEquals("您输入的手机号错误", viewModel.lastMessage())

        viewModel.phoneNumber.set("13800000001")
        viewModel.checkPhoneAndVarCode()
        assertEquals("您输入的验证码错误", viewModel.lastMessage())

        // changePassword with an empty password posts the unusable-password message.
        viewModel.changePassword()
        assertEquals("您输入的密码不可用，请重新输入", viewModel.lastMessage())
    }
}
