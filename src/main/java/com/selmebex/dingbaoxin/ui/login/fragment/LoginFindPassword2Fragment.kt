package com.selmebex.dingbaoxin.ui.login.fragment

import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import com.selmebex.core.base.BaseVMFragment
import com.selmebex.dingbaoxin.BR
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class LoginFindPassword2Fragment : BaseVMFragment<LoginFindPasswordViewModel>() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_login_find_password_2
    }

    // 与宿主 Activity 共享同一个 ViewModel
    override fun initVM(): LoginFindPasswordViewModel = getSharedViewModel()

    override fun initView() {
        mBinding.setVariable(BR.viewModel, mViewModel)
        // The password starts out masked.
        requireView().findViewById<EditText>(R.id.ed_password).inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        requireView().findViewById<ImageView>(R.id.toggle_password_visible).setOnClickListener {
            // Infix or binds tighter than ==, so this compares against the whole masked type: 0x1
            // or 0x80 = 0x81.
            if (requireView().findViewById<EditText>(R.id.ed_password).inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                requireView().findViewById<ImageView>(R.id.toggle_password_visible).setImageResource(R.drawable.icon_password_visible)
                requireView().findViewById<EditText>(R.id.ed_password).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                // Changing inputType can move the cursor, so it is put back after the last
                // character.
                requireView().findViewById<EditText>(R.id.ed_password).setSelection(requireView().findViewById<EditText>(R.id.ed_password).text.length)
            } else {
                requireView().findViewById<ImageView>(R.id.toggle_password_visible).setImageResource(R.drawable.icon_password_invisible)
                requireView().findViewById<EditText>(R.id.ed_password).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                requireView().findViewById<EditText>(R.id.ed_password).setSelection(requireView().findViewById<EditText>(R.id.ed_password).text.length)
            }
        }
    }

    override fun initData() {

    }
    override fun startObserve() {}
}
