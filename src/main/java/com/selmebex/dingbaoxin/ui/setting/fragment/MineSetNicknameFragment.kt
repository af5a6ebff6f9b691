/*
 * Edits the nickname. The field starts with the stored nickname, and the title bar's right button,
 * shown here as save, sends the text to modifyNickname, which rejects blank input and trims the
 * rest.
 */
package com.selmebex.dingbaoxin.ui.setting.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.setting.viewmodel.UserModifyViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 设置昵称：不能为空
 */
class MineSetNicknameFragment : BaseFragment() {

    private val mViewModel: UserModifyViewModel by viewModel()

    override fun getLayoutResId(): Int = R.layout.fragment_mine_set_nickname

    override fun initView() {
        initUserModifyPage("设置昵称", mViewModel)
        val etNickname = requireView().findViewById<EditText>(R.id.et_nickname)
        etNickname.setText(YmyUserManager.user.nickname)
        // btn_right belongs to the shared title bar and is made visible here.
        requireView().findViewById<TextView>(R.id.btn_right).apply {
            text = "保存"
            visibility = View.VISIBLE
            setOnClickListener { mViewModel.modifyNickname(etNickname.text.toString()) }
        }
    }

    override fun initData() {}
}
