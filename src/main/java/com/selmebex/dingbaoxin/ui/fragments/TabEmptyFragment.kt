/*
 * Shows a placeholder tab page whose title, background, text colour and title bar visibility come
 * from fragment arguments. newInstance packs these into a Bundle under string keys, and initView
 * reads them back by the same keys. initView also pads the title bar by the status bar height and
 * hides the back button.
 */
package com.selmebex.dingbaoxin.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.getColorCompat
import com.selmebex.core.notchtools.NotchTools
import com.selmebex.dingbaoxin.R

/**
 * 占位页fragment
 */
class TabEmptyFragment : BaseFragment() {

    companion object {
        /**
         * Arguments are stored under keys that initView reads back, so renaming a key here means
         * changing it there too. Passing 0 for backgroundRes or backgroundColor skips that
         * background.
         */
        fun newInstance(
            title: String = "",
            backgroundRes: Int,
            backgroundColor: Int,
            textColor: Int,
            showTitleBar: Boolean = true
        ): TabEmptyFragment {
            return TabEmptyFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putInt("backgroundRes", backgroundRes)
                    putInt("backgroundColor", backgroundColor)
                    putInt("textColor", textColor)
                    putBoolean("showTitleBar", showTitleBar)
                }
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_tab_empty

    override fun initView() {
        // If the fragment has no activity, no status bar padding is applied.
        activity?.let {
            //获取状态栏高度
            val topHeight = NotchTools.getFullScreenTools().getStatusHeight(it.window)
            //实现占位布局高度，和状态栏等高，像被顶上去一样（设置paddingTop）
            requireView().findViewById<View>(R.id.ll_title_bar).setPadding(0, topHeight, 0, 0)
        }
        //隐藏返回按钮
        requireView().findViewById<ImageView>(R.id.btn_back).visibility = View.GONE

        arguments?.let { args ->
            val textColor = args.getInt("textColor", getColorCompat(R.color.white))
            requireView().findViewById<TextView>(R.id.tv_titlebar_title).text = args.getString("title")
            val backgroundRes = args.getInt("backgroundRes", 0)
            if (backgroundRes != 0) {
                requireView().findViewById<FrameLayout>(R.id.container).setBackgroundResource(backgroundRes)
                requireView().findViewById<TextView>(R.id.tv_content).setTextColor(textColor)
            }
            // This runs after the resource background, so when both values are nonzero the colour
            // replaces the resource. A colour of 0 (transparent) counts as unset.
            val backgroundColor = args.getInt("backgroundColor", 0)
            if (backgroundColor != 0) {
                requireView().findViewById<FrameLayout>(R.id.container).setBackgroundColor(backgroundColor)
                requireView().findViewById<TextView>(R.id.tv_content).setTextColor(textColor)
            }
            // Defaults to showing the title bar.
            if (!args.getBoolean("showTitleBar", true)) requireView().findViewById<View>(R.id.ll_title_bar).visibility = View.GONE
        }
    }

    override fun initData() {}
}
