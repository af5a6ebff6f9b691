/*
 * Drives a login screen offering three routes: username and password, phone number plus SMS code,
 * and a one-tap login with a token for the device's number. Data-binding fields hold the inputs,
 * and every input change or agreement toggle recomputes the button backgrounds and send-code text
 * color, then pushes a fresh LoginUiState through uiLiveData. Public actions check their inputs
 * and show a toast on the first failure. The two manual logins then ask for storage permission
 * before a private request calls the repository on the IO dispatcher and reports loading, success
 * or error as a LoginNetUiState. A successful send-code request stores the returned verify token,
 * which the code login later sends, and starts a 60-second countdown that blocks further requests.
 */
package com.selmebex.dingbaoxin.ui.login.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selmebex.core.base.BaseViewModel
import com.selmebex.core.lifecycle.KtxManager
import com.selmebex.core.permission.requestPermission
import com.selmebex.core.utils.Preference
import com.selmebex.core.utils.RegexpUtils
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.utils.MD5Utils
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.aop.AopOnclick
import com.selmebex.dingbaoxin.net.ok3.reponse.LoginUseResponse
import com.selmebex.dingbaoxin.net.ok3.request.AppUserReqParams
import com.selmebex.dingbaoxin.net.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginViewModel(
    val repository: UserRepository
) : BaseViewModel() {

    /**
     * Backed by Preference under the key "user_login_name" with an empty default; it is written
     * only after a successful password login, so the next screen starts with that username.
     */
    private var userLoginName by Preference("user_login_name", "")
    /**
     * Seeded once when the view model is built; later writes to the preference do not change this
     * field.
     */
    val userName = ObservableField(userLoginName)
    val passWord = ObservableField("")

    val phoneNumber = ObservableField("")
    val verificationCode = ObservableField("")
    private val strGetVarCode = appContext.getString(R.string.str_login_get_var_code)
    /**
     * Resolved once at construction; used as the label prefix while the countdown runs, e.g. the
     * prefix followed by "(60)".
     */
    private val strReGetVarCode = appContext.getString(R.string.str_login_re_get_var_code)
    val getVarCode = ObservableField(strGetVarCode)
    /**
     * The callback fires on every set, so ticking or unticking the agreement box re-evaluates all
     * four button states together.
     */
    val checkedAgreements: ObservableBoolean =
        ObservableBoolean(false).apply { addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    checkedStatusChange()
                }
            }) }
    /**
     * Holds the verify token from the last successful send-code response, and loginByVarCode sends
     * it with the code.
     */
    internal var getVarCodeToken = ""

    /**
     * Meant as text-change listeners for binding; both ignore their String argument and read the
     * observable fields instead.
     */
    val verifyUsernameInput: (String) -> Unit = { loginDataByUserNameChanged() }
    val verifyPhoneInput: (String) -> Unit = { loginDataByVarCodeChanged() }

    /**
     * Seeded with a default state so the value is never null and the ?.apply blocks in the change
     * handlers always run.
     */
    private val uiMutableLiveData = MutableLiveData<LoginUiState>().apply { value = LoginUiState() }
    val uiLiveData: LiveData<LoginUiState> = uiMutableLiveData

    /**
     * Has no initial value; the first emission comes from a request starting.
     */
    private val netUiMutableLiveData = MutableLiveData<LoginNetUiState>()
    val netUiLiveData: LiveData<LoginNetUiState> = netUiMutableLiveData

    private val DEFAULT_COUNT_TIME = 60
    /**
     * Counts seconds left; reset to DEFAULT_COUNT_TIME when a countdown finishes.
     */
    var time = DEFAULT_COUNT_TIME
    /**
     * True while a countdown runs; it greys the send-code text and makes requestSendVarCode refuse
     * with a toast.
     */
    var startCountDown = false

    /**
     * All four values are recomputed because the agreement box gates every button.
     */
    private fun checkedStatusChange() {
        refreshUiMutableLiveData(
            getLoginByCurrentNumberBtnBg(),
            getLoginByUsernameBtnBg(),
            getLoginByVarCodeBtnBg(),
            getSendVarCodeTextColor()
        )
    }

    /**
     * Every call replaces the whole state object; omitted arguments fall back to the disabled
     * background and grey text.
     */
    private fun refreshUiMutableLiveData(
        loginBtnBg: Drawable = appContext.resources.getDrawable(R.drawable.shape_login_button_bg_disable),
        userNameLoginButtonBg: Drawable = appContext.resources.getDrawable(R.drawable.shape_login_button_bg_disable),
        varCodeLoginButtonBg: Drawable = appContext.resources.getDrawable(R.drawable.shape_login_button_bg_disable),
        sendVarCodeButtonTextColor: Int = appContext.resources.getColor(R.color.gray9b9b9b)
    ) {
        uiMutableLiveData.value = LoginUiState(
            loginBtnBg,
            userNameLoginButtonBg,
            varCodeLoginButtonBg,
            sendVarCodeButtonTextColor
        )
    }

    /**
     * With valueLengthLimit 0 only non-blank key and value are needed; with 6, a value such as
     * "12345" fails on length.
     */
    private fun isKeyValueInputValid(key: String, value: String, valueLengthLimit: Int): Boolean {
        return !key.isBlank() && !value.isBlank() && value.length >= valueLengthLimit
    }

    /**
     * Copies three values from the current state and recomputes only the password-login button.
     */
    private fun loginDataByUserNameChanged() {
        uiMutableLiveData.value?.apply {
            refreshUiMutableLiveData(
                loginBtnBg,
                getLoginByUsernameBtnBg(),
                varCodeLoginButtonBg,
                sendVarCodeButtonTextColor
            )
        }
    }

    /**
     * Recomputes the code-login button and the send-code color; the countdown calls it at start
     * and end so the color follows startCountDown.
     */
    private fun loginDataByVarCodeChanged() {
        uiMutableLiveData.value?.apply {
            refreshUiMutableLiveData(
                loginBtnBg,
                userNameLoginButtonBg,
                getLoginByVarCodeBtnBg(),
                getSendVarCodeTextColor()
            )
        }
    }

    /**
     * The one-tap button depends only on the agreement box.
     */
    private fun getLoginByCurrentNumberBtnBg(): Drawable {

        return if (checkedAgreements.get())
            getDrawable(R.drawable.selector_login_btn_bg)
        else
            getDrawable(R.drawable.shape_login_button_bg_disable)

    }

    private fun getSendVarCodeTextColor(): Int {
        val sendVarCodeTextColor: Int

        // White only when the agreement is ticked, no countdown runs and the phone field is a
        // mobile number; otherwise grey.
        if (checkedAgreements.get() &&  !startCountDown && RegexpUtils.isMobileNumber(
                phoneNumber.get() ?: ""
            )){
            sendVarCodeTextColor = appContext.resources.getColor(R.color.white)
        }else
            sendVarCodeTextColor = appContext.resources.getColor(R.color.gray9b9b9b)

        return sendVarCodeTextColor
    }

    private fun getLoginByUsernameBtnBg(): Drawable {
        val loginBtnBg: Drawable
        loginBtnBg = if (checkedAgreements.get() &&
            isKeyValueInputValid(
                userName.get() ?: "", passWord.get() ?: "", 0)
        )
            getDrawable(R.drawable.selector_login_btn_bg)
        else
            getDrawable(R.drawable.shape_login_button_bg_disable)

        return loginBtnBg
    }

    private fun getLoginByVarCodeBtnBg(): Drawable {
        val loginBtnBg: Drawable

        // The button lights for a code of six or more characters, while loginByVarCode accepts
        // exactly six.
        loginBtnBg = if (
            checkedAgreements.get() &&
            RegexpUtils.isMobileNumber(phoneNumber.get() ?: "")
            && isKeyValueInputValid(
                phoneNumber.get() ?: "",
                verificationCode.get() ?: "",
                6
            )
        )
            getDrawable(R.drawable.selector_login_btn_bg)
        else
            getDrawable(R.drawable.shape_login_button_bg_disable)

        return loginBtnBg
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun getDrawable(btnBg: Int): Drawable {
        val drawable = appContext.resources.getDrawable(btnBg)
        return drawable
    }

    /**
     * Each emission builds a new state, and arguments not passed become null or false, so one
     * state carries at most one outcome.
     */
    private fun emitLoginUiState(
        isLoading: Boolean = false,
        isLoginSuccess: LoginUseResponse? = null,
        isGetVarCodeSuccess: String? = null,
        isError: String? = null
    ) {
        val loginNetUiState = LoginNetUiState(isLoading, isLoginSuccess, isGetVarCodeSuccess, isError)
        netUiMutableLiveData.value = loginNetUiState

    }

    /**
     * 密码登录 */
    fun loginByUserName() {
        // Checks run in order (agreement, username, password), and the first failure shows a toast
        // and stops.
        if (!checkedAgreements.get()) {
            showToast("请阅读并同意用户协议及隐私政策", false)
            return
        }

        val userName = userName.get() ?: ""
        if (userName.isEmpty()) {
            showToast("您还没有输入用户名", false)
            return
        }
        val passWord = passWord.get() ?: ""
        if (passWord.isEmpty()) {
            showToast("您还没有输入密码", false)
            return
        }
        // With no current activity nothing happens; the denial callback is empty, so a refused
        // permission simply does not start the login.
        KtxManager.getCurrentActivity()?.also {
            requestPermission(
                it,
                "你好:\n      为了能够正常使用，我们需要使用储存权限，鉴于您禁用了该权限，请手动设置开启权限:\n1、【储存】\n",
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                {
                    loginByUserName(userName, passWord)
                },
                {

                }
            )
        }

    }

    /**
     * 验证码登录 */
    fun loginByVarCode() {
        if (!checkedAgreements.get()) {
            showToast("请阅读并同意用户协议及隐私政策", false)
            return
        }

        val phoneNumberString = phoneNumber.get() ?: ""
        if (!RegexpUtils.isMobileNumber(phoneNumberString)) {
            showToast("您输入的手机号错误", false)
            return
        }

        val varCodeString = verificationCode.get() ?: ""
        // The code must be exactly six characters long.
        if (varCodeString.isEmpty() || varCodeString.length != 6) {
            showToast("您输入的验证码错误", false)
            return
        }
        KtxManager.getCurrentActivity()?.also {
            requestPermission(
                it,
                "你好:\n      为了能够正常使用，我们需要使用储存权限，鉴于您禁用了该权限，请手动设置开启权限:\n1、【储存】\n",
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                {
                    // Sends the token saved by the last successful send-code request.
                    requestLoginSendVarCodePost(phoneNumberString, varCodeString, getVarCodeToken)
                },
                {

                }
            )
        }
    }

    /**
     * 请求验证码 */
    fun requestSendVarCode(){
        if (!checkedAgreements.get()) {
            showToast("请阅读并同意用户协议及隐私政策", false)
            return
        }
        // Rejects a new request while the previous countdown is still running.
        if (startCountDown){
            showToast("请您稍后再试", false)
            return
        }
        val phoneNumberString = phoneNumber.get() ?: ""
        if (!RegexpUtils.isMobileNumber(phoneNumberString)) {
            showToast("您输入的手机号错误", false)
            return
        }
        requestSendVarCodePost(phoneNumberString)
    }

    /**
     * 开始倒计时
     * */
    @SuppressLint("SetTextI18n")
    internal fun startCountDownGetVarCode() {
        // Setting startCountDown first and recomputing makes the send-code text turn grey before
        // the first tick.
        launchOnUI {
            startCountDown = true
            loginDataByVarCodeChanged()
            // Trace: with time 60 the label shows "(60)", waits a second and decrements; after
            // showing "(1)" time reaches 0, the flag clears, time returns to 60, the label reverts
            // and colors are recomputed.
            while (true) {
                // Guards against a time that is already zero or below when the loop starts.
                if (time <= 0) break
                getVarCode.set(strReGetVarCode + "(" + time + ")")
                delay(1000L)
                time--
                if (time != 0) {
                    continue
                }

                startCountDown = false
                time = DEFAULT_COUNT_TIME
                getVarCode.set(strGetVarCode)
                loginDataByVarCodeChanged()
                break
            }
        }
    }

    /**
     * The username and password were validated by the public overload; the password is prefixed
     * with a fixed string and hashed with MD5Utils.md5Encrypt32Lower before it is sent with
     * grantType "password".
     */
    @AopOnclick
    private fun loginByUserName(userName: String, passWord: String) {
        emitLoginUiState(true)
        // Launching on Main keeps LiveData writes on the main thread, while the repository call
        // itself runs inside async on the IO dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            val job = async(Dispatchers.IO) {
                repository.login(
                    AppUserReqParams(
                        username = userName,
                        password = MD5Utils.md5Encrypt32Lower("dingbaox$passWord"),
                        grantType = "password"
                    )
                )
            }
            val result = job.await()
            if (result is HttpResult.Success) {
                emitLoginUiState(false, result.data)
                // Saved only on success, so a failed attempt leaves the stored username unchanged.
                userLoginName = userName
            } else if (result is HttpResult.Error) {
                val exception = result.exception
                // The message comes from DBXHttpError's mErrorMessage, else from the exception's
                // own message if it is not empty, else from the fixed fallback text.
                val errorMessage = if (exception is DBXHttpError) exception.mErrorMessage
                else if (StringUtils.isNotEmpty(exception.message)) exception.message
                else "网络异常"
                emitLoginUiState(false, isError = errorMessage)
            }
        }
    }

    /**
     * Code login sends the phone as the username together with the code, the saved token and
     * grantType "code"; the username is not persisted here.
     */
    private fun requestLoginSendVarCodePost(phone: String, varCode: String, token: String) {
        emitLoginUiState(true)
        viewModelScope.launch(Dispatchers.Main) {
            val job = async(Dispatchers.IO) {
                repository.login(
                    AppUserReqParams(
                        username = phone,
                        token = token,
                        code = varCode,
                        grantType = "code"
                    )
                )
            }
            val result = job.await()
            if (result is HttpResult.Success) {
                emitLoginUiState(false, result.data)
            } else if (result is HttpResult.Error) {
                val exception = result.exception
                val errorMessage = if (exception is DBXHttpError) exception.mErrorMessage
                else if (StringUtils.isNotEmpty(exception.message)) exception.message
                else "网络异常"
                emitLoginUiState(false, isError = errorMessage)
            }
        }
    }

    /**
     * 本机号码一键登录 */
    @AopOnclick
    fun requestLoginByPhoneNumberAuthPost(token: String) {
        emitLoginUiState(true)
        viewModelScope.launch(Dispatchers.Main) {
            val job = async(Dispatchers.IO) {
                repository.login(
                    AppUserReqParams(
                        token = token,
                        grantType = "ghost"
                    )
                )
            }
            val result = job.await()
            if (result is HttpResult.Success) {
                emitLoginUiState(false, result.data)
            } else if (result is HttpResult.Error) {
                val exception = result.exception
                val errorMessage = if (exception is DBXHttpError) exception.mErrorMessage
                else if (StringUtils.isNotEmpty(exception.message)) exception.message
                else "网络异常"
                emitLoginUiState(false, isError = errorMessage)
            }
        }
    }

    /**
     * On success the token is stored before the countdown starts, so a code login made during the
     * countdown uses the new token.
     */
    @AopOnclick
    private fun requestSendVarCodePost(phone: String) {
        emitLoginUiState(true)
        viewModelScope.launch(Dispatchers.Main) {
            val job = async(Dispatchers.IO) {
                repository.getSendVerificationCode(phone)
            }
            val result = job.await()
            if (result is HttpResult.Success) {
                val response = result.data
                // A non-null isGetVarCodeSuccess marks that the code was sent; the login fields
                // stay null.
                emitLoginUiState(false, isGetVarCodeSuccess = "")
                getVarCodeToken = response.verifyToken
                startCountDownGetVarCode()
                showToast("获取验证码成功", true)
            } else if (result is HttpResult.Error) {
                val exception = result.exception
                val errorMessage = if (exception is DBXHttpError) exception.mErrorMessage
                else if (StringUtils.isNotEmpty(exception.message)) exception.message
                else "网络异常"
                emitLoginUiState(false, isError = errorMessage)
            }
        }
    }

    /**
     * One-shot outcome of a network request: loading is true with everything else null while a
     * call is in flight, and afterwards exactly one of the nullable fields is set.
     */
    data class LoginNetUiState(
        val isLoading: Boolean,
        val isLoginSuccess: LoginUseResponse?,                              // 登录成功
        val isGetVarCodeSuccess: String?,                                   // 获取验证码
        val isError: String?                                              // 请求出错
    )

    /**
     * A plain class without value equality, so every refresh reaches observers as a new object;
     * its defaults give the disabled look used before any input.
     */
    class LoginUiState(
        val loginBtnBg: Drawable = appContext.resources
            .getDrawable(R.drawable.shape_login_button_bg_disable),               // 按钮背景
        val userNameLoginButtonBg: Drawable = appContext.resources
            .getDrawable(R.drawable.shape_login_button_bg_disable),               // 按钮背景
        val varCodeLoginButtonBg: Drawable = appContext.resources
            .getDrawable(R.drawable.shape_login_button_bg_disable),               // 按钮背景
        val sendVarCodeButtonTextColor: Int = appContext.resources.getColor(R.color.gray9b9b9b)   // 获取验证码按钮颜色


    )

}
