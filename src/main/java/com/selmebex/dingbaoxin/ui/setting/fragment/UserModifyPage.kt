/*
 * Shared setup for the avatar, nickname, password and phone pages. Back pops the navigation stack,
 * and the view model's state drives a loading view and error toasts. When data carries a success
 * text, the page shows it as a toast and pops back.
 */
package com.selmebex.dingbaoxin.ui.setting.fragment

import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import com.selmebex.core.base.BaseFragment
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.ui.setting.viewmodel.UserModifyViewModel

/**
 * 修改头像、昵称、密码、手机号各页共用：标题栏返回上一页；请求中显示加载框，
 * 提示与错误用 toast，修改成功后返回上一页
 *
 * @return 页面根布局上的加载框
 */
internal fun BaseFragment.initUserModifyPage(title: String, viewModel: UserModifyViewModel): LoadingView {
    requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
        Navigation.findNavController(it).popBackStack()
    }
    requireView().findViewById<TextView>(R.id.tv_titlebar_title).text = title
    val loadingView = LoadingView(requireView().findViewById(R.id.root))
    // Observing with viewLifecycleOwner removes the observers when the fragment's view is
    // destroyed.
    viewModel.netUiLiveData.observe(viewLifecycleOwner) {
        if (it.isLoading) loadingView.show() else loadingView.hide()
        it.errorMessage?.let { msg -> toast(msg, false) }
        // requestSendVarCode emits null data, so sending a code does not leave the page.
        it.data?.let { msg ->
            toast(msg)
            Navigation.findNavController(requireView()).popBackStack()
        }
    }
    viewModel.msgLiveData.observe(viewLifecycleOwner) {
        it?.isToastMsg?.let { msg -> toast(msg, it.isSuccess) }
    }
    // Returned so callers can drive the same indicator from other work, such as an upload.
    return loadingView
}
