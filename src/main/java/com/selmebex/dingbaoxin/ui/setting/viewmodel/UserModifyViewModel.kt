/*
 * Checks user edits, calls UserRepository, updates the stored user and reports through
 * netUiLiveData. Every request goes through request, which emits a loading state and runs the call
 * on IO. Back on the main thread it runs the success block and emits its text as data, or emits an
 * error text. Password and phone changes send getVarCodeToken, which only a successful
 * requestSendVarCode sets, so a code must be requested first.
 */
package com.selmebex.dingbaoxin.ui.setting.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selmebex.core.HttpResult
import com.selmebex.core.base.BaseViewModel
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.RegexpUtils
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.net.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 修改个人信息（头像、昵称）与账号安全（密码、手机号），成功后更新本地保存的用户
 *
 * netUiLiveData 的 data 为成功提示，页面收到后返回上一页
 */
class UserModifyViewModel(val repository: UserRepository) : BaseViewModel() {

    /**
     * data carries the success text, and the page pops when it is non-null.
     */
    private val netUiMutableLiveData = MutableLiveData<UiState<String>>()
    val netUiLiveData: LiveData<UiState<String>>
        get() = netUiMutableLiveData

    // 获取验证码接口返回的token，修改密码、手机号时带上
    private var getVarCodeToken: String = ""

    fun modifyNickname(nickname: String) {
        if (nickname.isBlank()) {
            showToast("昵称不能为空", false)
            return
        }
        request({ repository.modifyUserInfo(nickname = nickname.trim()) }) {
            // The user object is changed in place and then reassigned, so YmyUserManager's setter
            // runs; the nickname stored is the one the server returns.
            YmyUserManager.user = YmyUserManager.user.apply { this.nickname = it.nickname }
            "昵称修改成功"
        }
    }

    /**
     * @param avatar 头像上传后服务器返回的文件名
     */
    fun modifyAvatar(avatar: String) {
        request({ repository.modifyUserInfo(avatar = avatar) }) {
            YmyUserManager.user = YmyUserManager.user.apply { avatarUrl = it.avatarUrl }
            "头像修改成功"
        }
    }

    /**
     * 验证码发到当前登录用户的手机号
     */
    fun requestSendVarCode() {
        // emitSuccess is false, so the page stays open; the empty text the block returns is thrown
        // away.
        request({ repository.getSendVerificationCode(YmyUserManager.user.phone) }, emitSuccess = false) {
            getVarCodeToken = it.verifyToken
            showToast("获取验证码成功", true)
            ""
        }
    }

    fun changePassword(code: String, password: String) {
        if (!checkVarCode(code)) return
        // 6 到 20 位，与找回密码相同
        if (password.length < 6 || password.length > 20) {
            showToast("您输入的密码不可用，请重新输入", false)
            return
        }
        request({
            // The current user's phone identifies the account, and the code and the saved token
            // are sent with it.
            repository.modifyForgetPassWord(YmyUserManager.user.phone, password, code, getVarCodeToken)
        }) { "密码修改成功" }
    }

    fun changePhone(code: String, phone: String) {
        // The number is checked before the code, so a bad number is reported first.
        if (!RegexpUtils.isMobileNumber(phone)) {
            showToast("您输入的手机号错误", false)
            return
        }
        if (!checkVarCode(code)) return
        request({ repository.modifyPhone(phone, code, getVarCodeToken) }) {
            // The stored user now holds the new number, which later code requests use.
            YmyUserManager.user = YmyUserManager.user.apply { this.phone = phone }
            "手机号修改成功"
        }
    }

    private fun checkVarCode(code: String): Boolean {
        // Only the length is checked: 12345 fails, and any six characters pass.
        if (code.length != 6) {
            showToast("您输入的验证码错误", false)
            return false
        }
        return true
    }

    /**
     * 请求在 IO 线程执行，结果回到主线程；onSuccess 返回成功提示
     */
    private fun <T> request(
        call: suspend () -> HttpResult<T>,
        emitSuccess: Boolean = true,
        onSuccess: (T) -> String
    ) {
        // Set synchronously before the coroutine starts, so callers must be on the main thread, as
        // LiveData.setValue requires.
        netUiMutableLiveData.value = UiState(true, false, null, null)
        viewModelScope.launch(Dispatchers.Main) {
            when (val result = withContext(Dispatchers.IO) { call() }) {
                is HttpResult.Success -> {
                    // onSuccess runs on the main thread and may update the stored user before the
                    // final state is emitted.
                    val msg = onSuccess(result.data)
                    netUiMutableLiveData.value = UiState(false, false, if (emitSuccess) msg else null, null)
                }
                is HttpResult.Error -> {
                    val e = result.exception
                    // The error text is chosen in this order: the server message from
                    // DBXHttpError, then a non-empty exception message, then the generic network
                    // text.
                    val error = if (e is DBXHttpError) e.mErrorMessage
                    else if (StringUtils.isNotEmpty(e.message)) e.message else "网络异常"
                    netUiMutableLiveData.value = UiState(false, false, null, error)
                }
            }
        }
    }
}
