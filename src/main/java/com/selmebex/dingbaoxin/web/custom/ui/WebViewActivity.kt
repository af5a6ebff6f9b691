/*
 * Shows a web page in an AgentWeb view inside the container layout, configured from a nested
 * bundle that the companion invoke builds from a URL, a title and a title-bar flag. initData reads
 * that bundle, shows or hides the custom title bar, builds the web view and registers this
 * activity as a JavaScript object named "android". Pause, resume, destroy and key presses are
 * forwarded to AgentWeb, so they rely on initData having assigned mWebView first. Page-start and
 * progress callbacks are hooked in but do nothing.
 */
package com.selmebex.dingbaoxin.web.custom.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.selmebex.core.base.BaseActivity
import com.selmebex.dingbaoxin.R
import android.widget.TextView

class WebViewActivity : BaseActivity(){

    var url = ""
    var title = ""

    /**
     * Every lifecycle and key override below reads this, so initData must assign it before any of
     * them run.
     */
    private lateinit var mWebView: AgentWeb

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        }

    }

    private val mWebChromeClient: WebChromeClient = object : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_webview

    override fun initView() {
    }

    override fun initData() {
        // The values sit in a nested bundle under BUNDLE rather than directly in the extras,
        // matching how invoke packs them.
        val bundle = intent.getBundleExtra(BUNDLE)
        if (bundle != null) {
            title = bundle.getString(TITLE, "")
            url = bundle.getString(URL, "")
            if (url.isEmpty()) {
                toast("传入参数异常，网页已关闭")
                finish()
            }

            // A missing flag reads as true, so the title bar shows unless the caller passed false.
            if (bundle.getBoolean(SHOWTITLEBAR, true)) {
                findViewById<View>(R.id.title_bar).visibility = View.VISIBLE
                findViewById<View>(R.id.btn_back).setOnClickListener {
                    onBackPressed()
                }
                //  设置标题
                findViewById<TextView>(R.id.tv_titlebar_title).text = title
            } else {
                findViewById<View>(R.id.title_bar).visibility = View.GONE
            }

        }
        // Runs even when no bundle arrived, in which case url is still the empty string.
        mWebView = initWebView(findViewById(R.id.container), url)
        addJSListener()
    }

    override fun onPause() {
        mWebView.webLifeCycle.onPause()
        super.onPause()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // AgentWeb gets first claim on each key event, and a true result keeps it from the
        // activity's default handling.
        return if (mWebView.handleKeyEvent(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        mWebView.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        mWebView.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    private fun initWebView(rootView: FrameLayout, url:String): AgentWeb {
        // The two -1 values are MATCH_PARENT, so the web view fills the container.
        val mWebView = AgentWeb.with(this)
                .setAgentWebParent(rootView, LinearLayout.LayoutParams(-1,-1))
                .closeIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(url)

        return mWebView
    }

    fun callJsFunction(funName: String, params: String){
        // Calls the page-side function callByAndroid, passing params as its argument.
        mWebView.jsAccessEntrace.quickCallJs("callByAndroid", params)
    }

    private fun addJSListener() {
        // Page scripts reach this activity as window.android, and only methods marked
        // @JavascriptInterface, such as callAndroid, are callable from them.
        mWebView.jsInterfaceHolder.addJavaObject("android", this)
    }

    @JavascriptInterface
    fun callAndroid(msg: String) {

    }

    companion object{
        //  默认的Bundle key
        private const val BUNDLE = "Bundle"
        //  页面标题
        private const val TITLE = "Title"
        //  默认的网页链接
        private const val URL = "Url"
        //  是否显示自定义标题栏
        private const val SHOWTITLEBAR = "ShowTitleBar"

        /**
         * The bundle travels as a single extra under BUNDLE, which initData unpacks with
         * getBundleExtra.
         */
        operator fun invoke(context: Context, url:String, title:String = "", showTitleBar:Boolean = true) {
            val intent = Intent(context, WebViewActivity::class.java)
            val bundle = Bundle()
            bundle.apply {
                putString(TITLE, title)
                putString(URL, url)
                putBoolean(SHOWTITLEBAR, showTitleBar)
            }
            intent.putExtra(BUNDLE, bundle)
            context.startActivity(intent)
        }
    }
}
