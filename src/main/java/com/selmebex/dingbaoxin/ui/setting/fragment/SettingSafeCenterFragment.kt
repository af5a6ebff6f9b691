package com.selmebex.dingbaoxin.ui.setting.fragment

import androidx.navigation.Navigation
import com.selmebex.core.base.BaseFragment
import com.selmebex.dingbaoxin.R
import kotlinx.android.synthetic.main.fragment_setting_safe_center.view.*

class SettingSafeCenterFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_setting_safe_center

    override fun initView() {
        initTitleBar()
        // Navigation uses action ids, so this fragment must be the current destination when a row
        // is clicked.
        view!!.safe_center_change_password.setOnClickListener {
            Navigation
                .findNavController(it)
                .navigate(R.id.action_settingSafeCenterFragment_to_changePasswordFragment)
        }
        view!!.safe_center_change_phone.setOnClickListener {
            Navigation
                .findNavController(it)
                .navigate(R.id.action_settingSafeCenterFragment_to_changePhoneFragment)
        }
    }

    private fun initTitleBar() {
        // 设置返回按钮点击事件
        view!!.btn_back.setOnClickListener {
            // Back goes through the activity, so any back handling the activity has also applies
            // here.
            activity?.onBackPressed()
        }
        view!!.tv_titlebar_title.text = "安全中心"
    }

    override fun initData() {}
}
