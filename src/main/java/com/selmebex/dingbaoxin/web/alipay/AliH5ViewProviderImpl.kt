/*
 * Supplies the views for the Alipay H5 container, replacing only the title bar with
 * AliCustomH5TitleViewImpl; the other three factories return null.
 */
package com.selmebex.dingbaoxin.web.alipay

import android.content.Context
import android.view.ViewGroup

import com.alipay.mobile.nebula.provider.H5ViewProvider
import com.alipay.mobile.nebula.view.H5NavMenuView
import com.alipay.mobile.nebula.view.H5PullHeaderView
import com.alipay.mobile.nebula.view.H5TitleView
import com.alipay.mobile.nebula.view.H5WebContentView

/**
 * 自定义ViewProvider，主要用于自定义界面
 */
class AliH5ViewProviderImpl : H5ViewProvider {

    /**
     * A new title view is built on each call, using the given context.
     */
    override fun createTitleView(context: Context): H5TitleView {
        return AliCustomH5TitleViewImpl(context)
    }

    override fun createNavMenu(): H5NavMenuView? {
        return null
    }

    override fun createPullHeaderView(context: Context, parent: ViewGroup?): H5PullHeaderView? {
        return null
    }

    override fun createWebContentView(context: Context): H5WebContentView? {
        return null
    }
}
