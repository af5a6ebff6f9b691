/*
 * Drives a three-step password reset: request an SMS code for a phone number, check that code,
 * then submit a new password. The input fields are two-way bound ObservableFields, and the verify
 * lambdas recompute button backgrounds and the send-button text color into uiLiveData. Each
 * network step first emits a loading state on netUiLiveData, runs the repository call on the IO
 * dispatcher and awaits it on Main, then emits exactly one outcome. The token from sending the
 * code and the phone and code saved by checkPhoneAndVarCode are reused by later calls, so the
 * steps must run in that order.
 */
package com.selmebex.dingbaoxin.ui.login.viewmodel

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selmebex.core.HttpResult
import com.selmebex.core.base.BaseViewModel
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.RegexpUtils
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.aop.AopOnclick
import com.selmebex.dingbaoxin.net.ok3.reponse.GetVarCodeResponse
import com.selmebex.dingbaoxin.net.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginFindPasswordViewModel(val repository: UserRepository) : BaseViewModel() {
    /**
     * True while the resend countdown runs; it blocks requestSendVarCode and keeps the send-button
     * text grey.
     */
    var startCountDown: Boolean = false

    /**
     * 手机号输入框绑定的数据
     */
    val phoneNumber = ObservableField("")

    /**
     * 验证码输入框绑定的数据
     */
    val verificationCode = ObservableField("")

    /**
     * 密码输入框绑定的数据
     */
    val password = ObservableField("")

    //获取验证码 按钮 绑定的文字，倒计时期间在后面显示剩余秒数
    private val strGetVarCode = appContext.getString(R.string.str_login_get_var_code)
    /**
     * Bound button label; startCountDownGetVarCode appends the remaining seconds, e.g. "(42)", and
     * restores the plain text when it finishes.
     */
    val getVarCode = ObservableField(strGetVarCode)

    /**
     * Ui状态数据，用于刷新Ui
     */
    private val uiMutableLiveData = MutableLiveData(FindPasswordUiState())
    val uiLiveData: LiveData<FindPasswordUiState>
        get() = uiMutableLiveData

    /**
     * 网络UI状态数据，以网络请求为基准
     */
    private val netUiMutableLiveData = MutableLiveData<NetUiState>()
    val netUiLiveData: LiveData<NetUiState>
        get() = netUiMutableLiveData

    /**
     * Both lambdas ignore the typed string and re-read the bound fields instead.
     */
    val verifyPhoneInput: (String) -> Unit = { phoneAndVarCodeChanged() }
    val verifyPassWordInput: (String) -> Unit = { passwordChanged() }

    // 获取验证码接口返回的token，校验验证码和修改密码时带上
    private var getVarCodeToken: String = ""
    /**
     * Set only by checkPhoneAndVarCode after local validation; doChangePassword sends these, so
     * without that step they stay "".
     */
    private var mPhone = ""
    private var mVarCode = ""

    @AopOnclick
    fun changePassword() {
        val newPassword = password.get() ?: ""

        // Accepts lengths 6 to 20 inclusive, so "abc12" (5 chars) is rejected before any request.
        if (!checkPassword(newPassword)) {
            showToast("您输入的密码不可用，请重新输入", false)
            return
        }
        doChangePassword(newPassword)
    }

    @AopOnclick
    fun requestSendVarCode() {
        // A second tap during the countdown is refused, so no new code is requested until the
        // timer resets.
        if (startCountDown) {
            showToast("请您稍后再试", false)
            return
        }
        val phoneNum = phoneNumber.get() ?: ""

        if (!RegexpUtils.isMobileNumber(phoneNum)) {
            showToast("您输入的手机号错误", false)
            return
        }
        requestSendVarCodePost(phoneNum)
    }

    /**
     * 更新Ui
     */
    private fun refreshUiMutableLiveData(
        confirmBtnBg: Drawable = appContext.resources.getDrawable(R.drawable.shape_login_button_bg_disable),
        nextButtonBg: Drawable = appContext.resources.getDrawable(R.drawable.shape_login_button_bg_disable),
        sendVarCodeButtonTextColor: Int = appContext.resources.getColor(R.color.gray9b9b9b),
    ) {
        // A new state object is assigned each time, so observers always receive a fresh value.
        uiMutableLiveData.value =
            FindPasswordUiState(confirmBtnBg, nextButtonBg, sendVarCodeButtonTextColor)
    }

    /**
     * With valueLimit 6, a code of "12345" fails and "123456" passes; longer values also pass
     * here.
     */
    private fun isKeyValueInputValid(key: String, value: String, valueLimit: Int): Boolean =
        key.isNotBlank() && value.isNotBlank() && value.length >= valueLimit

    private fun phoneAndVarCodeChanged() {
        // Keeps the current confirm background and recomputes only the two values that depend on
        // phone and code.
        uiMutableLiveData.value?.let {
            refreshUiMutableLiveData(it.confirmBtnBg, getGoNextBtnBg(), getSendVarCodeTextColor())
        }
    }

    private fun passwordChanged() {
        // Recomputes only the confirm background and keeps the other two values from the current
        // state.
        uiMutableLiveData.value?.let {
            refreshUiMutableLiveData(getConfirmBg(), it.nextButtonBg, it.sendVarCodeButtonTextColor)
        }
    }

    private fun getConfirmBg(): Drawable {
        return if (checkPassword(password.get() ?: "")) {
            getDrawable(R.drawable.selector_login_btn_bg)
        } else {
            getDrawable(R.drawable.shape_login_button_bg_disable)
        }
    }

    private fun checkPassword(password: String): Boolean {
        return (password.isNotEmpty() && password.length >= 6 && password.length <= 20)
    }

    @ColorInt
    private fun getSendVarCodeTextColor(): Int {
        // White only when no countdown is running and the phone matches the mobile pattern;
        // otherwise grey.
        return if (startCountDown.not() && RegexpUtils.isMobileNumber(phoneNumber.get() ?: "")) {
            appContext.resources.getColor(R.color.white)
        } else {
            appContext.resources.getColor(R.color.gray9b9b9b)
        }
    }

    /**
     * 进入下一步的按钮显示
     */
    private fun getGoNextBtnBg(): Drawable {
        // Enabled when the phone is valid and the code has at least 6 characters;
        // checkPhoneAndVarCode later requires exactly 6.
        return if (RegexpUtils.isMobileNumber(phoneNumber.get() ?: "") &&
            isKeyValueInputValid(
                phoneNumber.get() ?: "",
                verificationCode.get() ?: "",
                6
            )
        ) {
            getDrawable(R.drawable.selector_login_btn_bg)
        } else {
            getDrawable(R.drawable.shape_login_button_bg_disable)
        }
    }

    private fun getDrawable(
        @DrawableRes drawable: Int
    ): Drawable {
        return appContext.resources.getDrawable(drawable)
    }

    /**
     * 触发netUI更新
     */
    private fun emitNetUiState(
        isLoading: Boolean = false,
        isVarCodeRight: Boolean? = null,
        isChangeSuccess: String? = null,
        isGetVarCodeSuccess: String? = null,
        isError: String? = null,
    ) {
        // Each emit replaces every field, and unset ones fall back to false or null, so one state
        // carries one outcome; "" marks success in the String fields.
        netUiMutableLiveData.value = NetUiState(
            isLoading, isVarCodeRight, isChangeSuccess, isGetVarCodeSuccess, isError
        )
    }

    /**
     * 网络请求结果包装类
     */
    data class NetUiState(
        val isLoading: Boolean,
        val isVarCodeRight: Boolean?,
        val isChangeSuccess: String?,
        val isGetVarCodeSuccess: String?,
        val isError: String?,
    )

    /**
     * Remaining seconds; it is reset to 60 only when the countdown reaches zero.
     */
    var time = DEFAULT_COUNT_TIME

    fun startCountDownGetVarCode() {
        launchOnUI {
            startCountDown = true
            // Refreshes the UI after setting the flag, so the send text turns grey at once.
            phoneAndVarCodeChanged()
            while (true) {
                if (time <= 0) break
                getVarCode.set(strGetVarCode + "(" + time + ")")
                delay(1000)
                time -= 1
                // Trace: the label shows "(60)", then after one second time becomes 59, and so on;
                // when it reaches 0 the flag clears, time returns to 60 and the label is restored.
                if (time == 0) {
                    startCountDown = false
                    time = DEFAULT_COUNT_TIME
                    getVarCode.set(strGetVarCode)
                    phoneAndVarCodeChanged()
                    break
                }
            }
        }
    }

    /**
     *  请求发送 验证码
     * */
    private fun requestSendVarCodePost(phone: String) {
        // Loading is emitted synchronously, before the coroutine starts.
        emitNetUiState(isLoading = true)

        viewModelScope.launch(Dispatchers.Main) {
            val job = async(Dispatchers.IO) {
                repository.getSendVerificationCode(phone)
            }

            // await suspends the Main coroutine until the IO call finishes, so the branches below
            // update LiveData on the main thread.
            when (val result = job.await()) {
                is HttpResult.Success -> {
                    val varCodeResponse: GetVarCodeResponse = result.data
                    val token = varCodeResponse.verifyToken
                    emitNetUiState(isGetVarCodeSuccess = "")
                    // The token is kept for checkVarCode and modifyForgetPassWord; the countdown
                    // starts only on success.
                    getVarCodeToken = token
                    showToast("获取验证码成功", true)
                    startCountDownGetVarCode()
                }
                is HttpResult.Error -> {
                    val e: Exception = result.exception
                    // Prefers the server message from DBXHttpError, then a non-empty exception
                    // message, then the fixed network-error text.
                    val error = if (e is DBXHttpError) e.mErrorMessage
                    else if (StringUtils.isNotEmpty(e.message)) e.message else "网络异常"
                    emitNetUiState(isError = error)
                }
            }
        }
    }

    /**
     *  执行修改密码
     * */
    private fun doChangePassword(password: String) {
        emitNetUiState(isLoading = true)
        viewModelScope.launch(Dispatchers.Main) {
            val job = async(Dispatchers.IO) {
                // Sends the phone and code saved at the check step, not the current field
                // contents, along with the stored token.
                repository.modifyForgetPassWord(mPhone, password, mVarCode, getVarCodeToken)
            }

            when (val result = job.await()) {
                is HttpResult.Success -> {
                    // The change-success state, emitted as "", is the only signal the view gets
                    // for this step.
                    emitNetUiState(isChangeSuccess = "")
                    showToast("密码修改成功", true)
                }
                is HttpResult.Error -> {
                    val e = result.exception
                    val error = if (e is DBXHttpError) e.mErrorMessage
                    else if (StringUtils.isNotEmpty(e.message)) e.message else "网络异常"
                    emitNetUiState(isError = error)
                }
            }
        }
    }

    /**
     * 验证手机号跟验证码
     */
    fun checkPhoneAndVarCode() {
        val phone = phoneNumber.get() ?: ""
        val varCode = verificationCode.get() ?: ""

        if (!RegexpUtils.isMobileNumber(phone)) {
            showToast("您输入的手机号错误", false)
            return
        }
        // The code must be exactly 6 characters.
        if (varCode.isEmpty() || varCode.length != 6) {
            showToast("您输入的验证码错误", false)
            return
        }
        // Saved before the request, so the later password change reuses the values validated here.
        mPhone = phone
        mVarCode = varCode
        requestCheckVarCode(phone, varCode)
    }

    /**
     *  请求校验 验证码
     * */
    private fun requestCheckVarCode(phone: String, varCode: String) {
        emitNetUiState(isLoading = true)
        viewModelScope.launch(Dispatchers.Main) {
            val job = async(Dispatchers.IO) {
                repository.checkVarCode(phone, varCode, getVarCodeToken)
            }

            when (val result = job.await()) {
                is HttpResult.Success -> {
                    val isVarCodeRight: Boolean = result.data
                    // A successful call can still report false; the view reads isVarCodeRight to
                    // decide whether to advance.
                    emitNetUiState(isVarCodeRight = isVarCodeRight, isGetVarCodeSuccess = "")
                }
                is HttpResult.Error -> {
                    val e: Exception = result.exception
                    val error = if (e is DBXHttpError) e.mErrorMessage
                    else if (StringUtils.isNotEmpty(e.message)) e.message else "网络异常"
                    emitNetUiState(isError = error)
                }
            }
        }
    }

    /**
     * 用于保存Ui状态到MutableLiveData
     */
    class FindPasswordUiState(
        val confirmBtnBg: Drawable =
            appContext.resources.getDrawable(R.drawable.shape_login_button_bg_disable),
        val nextButtonBg: Drawable =
            appContext.resources.getDrawable(R.drawable.shape_login_button_bg_disable),
        @ColorInt
        val sendVarCodeButtonTextColor: Int = appContext.resources.getColor(R.color.gray9b9b9b),
    )

    companion object {
        /**
         * Countdown length in seconds, used at start and when resetting.
         */
        private const val DEFAULT_COUNT_TIME = 60
    }
}
