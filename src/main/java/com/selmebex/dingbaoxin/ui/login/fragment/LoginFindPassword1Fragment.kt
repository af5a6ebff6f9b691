package com.selmebex.dingbaoxin.ui.login.fragment

import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.Navigation
import com.selmebex.core.base.BaseVMFragment
import com.selmebex.dingbaoxin.BR
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class LoginFindPassword1Fragment : BaseVMFragment<LoginFindPasswordViewModel>() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_login_find_password_1
    }

    // 与宿主 Activity 共享同一个 ViewModel
    override fun initVM(): LoginFindPasswordViewModel = getSharedViewModel()

    override fun initView() {
        mBinding.setVariable(BR.viewModel, mViewModel)
        requireView().findViewById<AppCompatButton>(R.id.btnNext).setOnClickListener {
            // The result comes back asynchronously as isVarCodeRight on netUiLiveData, observed
            // below.
            mViewModel.checkPhoneAndVarCode()
        }
    }

    override fun initData() {

    }
    override fun startObserve() {
        // The activity also observes this shared LiveData for loading and error state.
        mViewModel.netUiLiveData.observe(this@LoginFindPassword1Fragment) {
            it?.let { state ->
                state.isVarCodeRight?.let { isRight ->
                    if (isRight) {
                        Navigation.findNavController(requireView().findViewById<AppCompatButton>(R.id.btnNext)).navigate(
                            R.id.action_loginFindPassword1Fragment_to_loginFindPassword2Fragment)
                    } else {
                        toast("验证码错误", false)
                    }
                }
            }
        }
    }
}
