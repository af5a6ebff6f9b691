/*
 * Builds the change-phone page the same way as the password page: the code goes to the current
 * phone, and confirm hands the code and the new number to changePhone, which checks the number
 * first and then the code.
 */
package com.selmebex.dingbaoxin.ui.setting.fragment

import android.widget.EditText
import android.widget.TextView
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.setting.viewmodel.UserModifyViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 修改手机号：短信验证码发到当前手机号
 */
class ChangePhoneFragment : BaseFragment() {

    private val mViewModel: UserModifyViewModel by viewModel()

    override fun getLayoutResId(): Int = R.layout.fragment_change_phone

    override fun initView() {
        initUserModifyPage("修改手机号", mViewModel)
        requireView().findViewById<TextView>(R.id.tv_phone).text = "验证码将发送至 ${YmyUserManager.user.phone}"
        requireView().findViewById<TextView>(R.id.tv_get_var_code).setOnClickListener {
            mViewModel.requestSendVarCode()
        }
        requireView().findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            // On success the view model also writes the new number into the stored user.
            mViewModel.changePhone(
                requireView().findViewById<EditText>(R.id.et_var_code).text.toString(),
                requireView().findViewById<EditText>(R.id.et_phone).text.toString()
            )
        }
    }

    override fun initData() {}
}
