/*
 * Shows one web page loaded from WebUrlConstant.sheetUrl, with the signed-in user's company name
 * and a page type added as query parameters. setType maps an outside type name onto the pageType
 * value, and it has to be called before the view is built for the first load to use it. initView
 * loads that URL into a newly created web view. onRefresh builds the URL again from current values
 * and reloads it.
 */
package com.selmebex.dingbaoxin.ui.fragments.risk.fragments

import android.app.Activity
import android.widget.FrameLayout

import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.Refresher
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.web.WebUrlConstant
import com.selmebex.dingbaoxin.web.alipay.CustomH5WebView

class SheetFragment : BaseFragment(), Refresher {
    private var loadingView: LoadingView? = null
    /**
     * The value sent as pageType. setType replaces it.
     */
    private var currentPageType = "training"
    private val pageTypeTrain = "train"
    private val pageTypeTicket = "ticket"
    private val pageTypeAdmin = "admin"


    companion object {
        fun newInstance(): SheetFragment {
            return SheetFragment()
        }
    }

    lateinit var treeWebView: CustomH5WebView

    override fun getLayoutResId(): Int = R.layout.fragment_alarm_tab_tree
    override fun initView() {
        val rootView = requireView().findViewById<FrameLayout>(R.id.webRoot)
        loadingView = LoadingView(rootView)
        activity?.apply {
            val url =
                WebUrlConstant.addUrlParams(
                    WebUrlConstant.sheetUrl,
                    mapOf(
                        Pair("companyName", YmyUserManager.user.companyName),
                        Pair("pageType", currentPageType)
                    )
                )
            val rootView = requireView().findViewById<FrameLayout>(R.id.webRoot)
            treeWebView = initWebView(this, rootView, url)
        }
    }

    private fun initWebView(act: Activity, rootView: FrameLayout, url: String): CustomH5WebView {
        val webView = CustomH5WebView(act)
        webView.initWebView(rootView, url)
        return webView
    }


    /**
     * Maps training to train, workOrder to ticket and manager to admin, and any other name gives
     * an empty pageType. It returns this so it can be chained: newInstance().setType("workOrder")
     * sends pageType=ticket.
     */
    fun setType(currentType: String): SheetFragment {
        currentPageType = when (currentType) {
            "training" -> pageTypeTrain
            "workOrder" -> pageTypeTicket
            "manager" -> pageTypeAdmin
            else -> ""
        }
        return this
    }

    override fun onRefresh() {
        // treeWebView is set only if initView ran with an attached activity; otherwise the refresh
        // is skipped.
        if (this@SheetFragment::treeWebView.isInitialized) {
            loadDataWithType()
        }

    }

    /**
     * Rebuilds the URL rather than reusing the first one, so a later setType call or a changed
     * company name takes effect here.
     */
    private fun loadDataWithType() {
        val url =
            WebUrlConstant.addUrlParams(
                WebUrlConstant.sheetUrl,
                mapOf(
                    Pair("companyName", YmyUserManager.user.companyName),
                    Pair("pageType", currentPageType)
                )
            )
        treeWebView.loadUrl(url)
    }

    override fun initData() {
    }
}
