/*
 * Shows one web page inside a fragment. initView builds a CustomH5WebView in the webRoot container
 * and opens url. onRefresh reopens url, and loadUrl sends another address to that same view. Both
 * reload paths do nothing until initView has created the view.
 */
package com.selmebex.dingbaoxin.event.history.fragment

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

import com.orhanobut.logger.Logger
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.Refresher
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.web.alipay.CustomH5WebView

/**
 * url is read at view creation and again on every refresh; later loadUrl calls do not change it.
 * It is kept in the arguments, so a fragment the system recreates loads the same page.
 */
class HistoryBrowserFragment(url: String = "") : BaseFragment(), Refresher {

    /**
     * The setter replaces the whole arguments Bundle, so any other argument set earlier is
     * dropped, and the getter returns an empty string when nothing is stored.
     */
    var url: String
        get() = arguments?.getString("url").orEmpty()
        set(value) { arguments = Bundle().apply { putString("url", value) } }

    /**
     * Runs at construction, so arguments always exist and hold url, even when it is the empty
     * default.
     */
    init {
        this.url = url
    }

    private lateinit var loadingView: LoadingView
    private lateinit var webView: CustomH5WebView

    companion object {
        fun newInstance(url: String): HistoryBrowserFragment {
            return HistoryBrowserFragment(url)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_detail_history_tab
    }

    override fun initData() {
    }

    /**
     * If no activity is attached here, webView stays uninitialized and the later loadUrl and
     * onRefresh calls are skipped.
     */
    override fun initView() {
        loadingView = LoadingView(requireView().findViewById(R.id.webRoot))
        activity?.let {
            webView = initWebView(it, requireView().findViewById(R.id.webRoot), url)
        }
    }


    /**
     * A call made before initView is dropped, not queued.
     */
    fun loadUrl(url: String) {
        Logger.d("CustomH5WebView loadUrl : $url")
        if (this::webView.isInitialized) {
            Logger.d("CustomH5WebView loadUrl : $url")
            webView.loadUrl(url)
        }
    }

    private fun initWebView(act: Activity, rootView: FrameLayout, url: String): CustomH5WebView {
        return CustomH5WebView(act).apply {
            initWebView(rootView, url)
        }
    }

    override fun onRefresh() {
        if (this::webView.isInitialized) {
            webView.loadUrl(url)
        }
    }
}
