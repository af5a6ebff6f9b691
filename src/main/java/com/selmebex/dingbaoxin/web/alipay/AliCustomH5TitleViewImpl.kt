/*
 * Gives the H5 container a title bar inflated from include_title_bar. The back button goes through
 * the hosting Activity's back handling, the right button is shown as 关闭 and finishes that
 * Activity, and setTitle writes into the title text view.
 */
package com.selmebex.dingbaoxin.web.alipay

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.alipay.mobile.nebula.view.H5TitleView
import com.selmebex.dingbaoxin.R

/**
 * 容器页面的标题栏：返回（网页有历史时后退）、标题、关闭
 */
class AliCustomH5TitleViewImpl(private val context: Context) : H5TitleView {

    private val mContentView: View = LayoutInflater.from(context).inflate(R.layout.include_title_bar, null)

    init {
        // Both buttons act only when the context is an Activity. With any other context the as?
        // cast yields null and the click does nothing.
        mContentView.findViewById<View>(R.id.btn_back).setOnClickListener {
            (context as? Activity)?.onBackPressed()
        }
        mContentView.findViewById<TextView>(R.id.btn_right).apply {
            text = "关闭"
            visibility = View.VISIBLE
            setOnClickListener { (context as? Activity)?.finish() }
        }
    }

    override fun getContentView(): View = mContentView

    override fun setTitle(title: String?) {
        mContentView.findViewById<TextView>(R.id.tv_titlebar_title).text = title
    }
}
