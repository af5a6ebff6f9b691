/*
 * Security center screen with a title bar and two rows that open the change-password and
 * change-phone screens through the navigation graph.
 */
package com.selmebex.dingbaoxin.ui.setting.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import com.selmebex.core.base.BaseFragment
import com.selmebex.dingbaoxin.R

class SettingSafeCenterFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_setting_safe_center

    override fun initView() {
        initTitleBar()
        view!!.findViewById<View>(R.id.safe_center_change_password).setOnClickListener {
            // The controller is looked up from the clicked row, so the row must sit inside a
            // navigation host.
            Navigation
                .findNavController(it)
                .navigate(R.id.action_settingSafeCenterFragment_to_changePasswordFragment)
        }
        view!!.findViewById<View>(R.id.safe_center_change_phone).setOnClickListener {
            Navigation
                .findNavController(it)
                .navigate(R.id.action_settingSafeCenterFragment_to_changePhoneFragment)
        }
    }

    private fun initTitleBar() {
        // 设置返回按钮点击事件
        view!!.findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            // The back button hands over to the activity's own back handling.
            activity?.onBackPressed()
        }
        view!!.findViewById<TextView>(R.id.tv_titlebar_title).text = "安全中心"
    }

    override fun initData() {}
}
