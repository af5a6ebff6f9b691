/*
 * Shows a web page in a CustomH5WebView inside a fragment, set up from navigation arguments that
 * newInstance packs into a bundle. initData reads the arguments and shows or hides a title bar. It
 * then builds the web view and subscribes to JSLiveModel events on the event bus, where a
 * "popWindow" action pops the navigation back stack. onRefresh reloads the same URL once the web
 * view exists. The background flag must be read from the arguments before initWebView runs,
 * because it is passed to the web view constructor.
 */
package com.selmebex.dingbaoxin.ui.fragments

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.selmebex.core.base.BaseFragment
import com.selmebex.core.base.Refresher
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.web.alipay.CustomH5WebView
import com.selmebex.dingbaoxin.web.alipay.JSLiveModel

class AliBrowserFragment : BaseFragment(), Refresher {

    private lateinit var customH5WebView: CustomH5WebView
    /**
     * Set by initData from the arguments and read only when the web view is constructed, so
     * changing it afterwards does not affect that web view.
     */
    var needBackgroundColor: Boolean = false

    /**
     * Parsed once on first access; stays null when the fragment has no arguments bundle.
     */
    private val url: String? by lazy {
        arguments?.let { AliBrowserFragmentArgs.fromBundle(it).url }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_ali_browser

    override fun initView() {
    }

    override fun initData() {
        arguments?.run {
            val showTitleBar: Boolean = AliBrowserFragmentArgs.fromBundle(this).showTitleBar
            val title: String = AliBrowserFragmentArgs.fromBundle(this).title
            needBackgroundColor = AliBrowserFragmentArgs.fromBundle(this).needBackgroundColor
            if (showTitleBar) {
                requireView().findViewById<FrameLayout>(R.id.title_bar).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
                    activity?.onBackPressed()
                }
                requireView().findViewById<TextView>(R.id.tv_titlebar_title).text = title
            } else {
                requireView().findViewById<FrameLayout>(R.id.title_bar).visibility = View.GONE
            }
        }
        // Runs even when url is null: the web view object and the event observer are still
        // created, and only the page load is skipped.
        initWebView(
            act = requireActivity(),
            rootView = requireView().findViewById(R.id.container),
            url = url
        )
        // This check comes after initialization, so a missing URL leaves the container empty and
        // only shows a toast.
        if (url == null) {
            toast("数据异常", false)
            return
        }
    }

    private fun initWebView(act: Activity, rootView: FrameLayout, url: String?) {
        customH5WebView = CustomH5WebView(act, needBackgroundColor)
        url?.let {
            customH5WebView.initWebView(rootView, it)
        }
        //从webView中获取js反馈
        LiveEventBus
            .get(JSLiveModel::class.java)
            .observe(viewLifecycleOwner, Observer<JSLiveModel> { js ->
                js?.also {
                    // The observer follows this fragment's view, so each view observes once and
                    // stops with it.
                    when (it.action) {
                        "popWindow" -> {
                            // 收到popWindow，处理返回逻辑
                            view?.let { v ->
                                try {
                                    // Any exception from finding the controller or popping is
                                    // printed and dropped rather than propagating out of the
                                    // observer.
                                    Navigation.findNavController(v).popBackStack()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            })

    }

    override fun onRefresh() {
        // The isInitialized check covers a refresh that arrives before initData has created the
        // web view.
        url?.let { if (::customH5WebView.isInitialized) customH5WebView.loadUrl(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {

        fun newInstance(
            url: String,
            showTitleBar: Boolean = false,
            title: String = "",
            needBackgroundColor: Boolean = false
        ): AliBrowserFragment {
            val fragment = AliBrowserFragment()
            fragment.arguments = AliBrowserFragmentArgs.Builder()
                .setTitle(title)
                .setUrl(url)
                .setShowTitleBar(showTitleBar)
                .setNeedBackgroundColor(needBackgroundColor)
                .build().toBundle()

            return fragment
        }

    }
}
