/*
 * Drives the login screen: the view model is bound into the layout, two tabs switch between the
 * user-name form and the verification-code form, and a one-tap button asks PhoneNumberAuth for a
 * token, which the view model then posts. Results come back only through netUiLiveData and
 * msgLiveData, which startObserve watches. A successful login stores the returned user in
 * YmyUserManager, opens MainActivity and finishes this screen, so Back from the home screen does
 * not come back here.
 */
package com.selmebex.dingbaoxin.ui.login.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import carrierstub.PhoneNumberAuth
import com.selmebex.core.base.BaseVMActivity
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.BR
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.ui.MainActivity
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 登录页：密码登录、验证码登录、本机号码一键登录；登录成功保存用户并进入首页。
 */
class LoginActivity : BaseVMActivity<LoginViewModel>() {

    /**
     * Assigned in initView and used by the netUiLiveData observer, so it must exist before the
     * first state arrives.
     */
    private lateinit var loadingView: LoadingView

    override fun getLayoutResId(): Int = R.layout.activity_login

    override fun initVM(): LoginViewModel = getViewModel()

    override fun initView() {
        mBinding.setVariable(BR.viewModel, mViewModel)
        loadingView = LoadingView(findViewById<FrameLayout>(R.id.fl_root))
        findViewById<TextView>(R.id.tv_tab_user_name).setOnClickListener { showLoginType(true) }
        findViewById<TextView>(R.id.tv_tab_var_code).setOnClickListener { showLoginType(false) }
        findViewById<View>(R.id.btn_login_current_number).setOnClickListener {
            // Only the one-tap path checks the agreement flag here; without this check the carrier
            // token would be requested before the user agreed.
            if (!mViewModel.checkedAgreements.get()) {
                toast("请阅读并同意用户协议及隐私政策", false)
                return@setOnClickListener
            }
            PhoneNumberAuth.getLoginToken(this) { token -> mViewModel.requestLoginByPhoneNumberAuthPost(token) }
        }
        findViewById<View>(R.id.tv_forget_password).setOnClickListener {
            startActivity(Intent(this, LoginFindPassWordActivity::class.java))
        }
    }

    private fun showLoginType(byUserName: Boolean) {
        // Exactly one of the two forms is visible at a time, and the active tab is blue while the
        // other is grey.
        findViewById<View>(R.id.ll_login_user_name).visibility = if (byUserName) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ll_login_var_code).visibility = if (byUserName) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_tab_user_name).setTextColor(getColor(if (byUserName) R.color.app_blue else R.color.gray9b9b9b))
        findViewById<TextView>(R.id.tv_tab_var_code).setTextColor(getColor(if (byUserName) R.color.gray9b9b9b else R.color.app_blue))
    }

    override fun initData() {
    }

    override fun startObserve() {
        // One state can carry loading, error and success at once; the loading view follows
        // isLoading before any toast or navigation happens.
        mViewModel.netUiLiveData.observe(this) {
            it?.let { state ->
                if (state.isLoading) loadingView.show() else loadingView.hide()
                state.isError?.let { errMsg -> toast(errMsg, false) }
                state.isLoginSuccess?.let { response ->
                    YmyUserManager.user = response.userInfo
                    // The user is saved before MainActivity starts, so the next screen can already
                    // read it.
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
        }
        mViewModel.msgLiveData.observe(this) {
            // isSuccess picks the toast style; a message with no toast text shows nothing.
            it?.let { msg -> msg.isToastMsg?.let { text -> toast(text, msg.isSuccess) } }
        }
    }
}
