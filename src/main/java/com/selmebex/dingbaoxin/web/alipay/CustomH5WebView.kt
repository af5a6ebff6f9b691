/*
 * Hosts an mPaaS Nebula H5 page inside a caller-supplied FrameLayout and passes calls and events
 * between native code and the page. initWebView appends URL parameters and asks MPNebula for a
 * page asynchronously. When the page is ready it is stored in h5Page, its view is attached, and
 * only then do goBack, loadUrl and callWebFunction act. Before that they silently do nothing.
 * loadUrl reuses the page, or rebuilds it in the remembered container when the page looks
 * destroyed or loading fails. jsState republishes JSLiveModel events taken from LiveEventBus.
 */
package com.selmebex.dingbaoxin.web.alipay

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5Page
import com.alipay.mobile.h5container.api.H5PageReadyListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mpaas.nebula.adapter.api.MPNebula
import com.orhanobut.logger.Logger
import com.selmebex.core.utils.ToastUtils
import com.selmebex.dingbaoxin.BuildConfig
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.web.WebUrlConstant

class CustomH5WebView(
    private val act: Activity,
    val needBackgrounColor: Boolean = false //是否需要h5页面的背景色
){

    /**
     * Each request name has a matching callback name, such as choseImg and choseImgCallBack.
     */
    companion object {
        const val jsChoseFile = "choseFile"
        const val jsChoseImg = "choseImg"
        const val jsChoseUser = "choseUser"
        const val jsUpload = "upload"
        const val jsCallBackChoseFileCallBack = "choseFileCallBack"
        const val jsCallBackChoseImgCallBack = "choseImgCallBack"
        const val jsCallBackChoseUserCallBack = "choseUserCallBack"
        const val jsCallBackUploadCallback = "uploadCallback"
    }

    /** h5页面 */
    lateinit var h5Page: H5Page

    /**
     * Kept so loadUrl can empty this same container and rebuild the page; null until initWebView
     * runs.
     */
    private var rootView : FrameLayout? = null

    /** 需要给webview返回的js状态 */
    private val mutableJSState = MutableLiveData<JSLiveModel>()
    /**
     * Read-only view, so observers cannot push states themselves.
     */
    val jsState = mutableJSState as LiveData<JSLiveModel>

    /**
     * If act is not a LifecycleOwner, no observer is registered and jsState never emits.
     */
    init {
        // AliJSApiPlugin posts a page's events to LiveEventBus; those of this activity's pages reach jsState.
        (act as? LifecycleOwner)?.let { owner ->
            LiveEventBus.get(JSLiveModel::class.java).observe(owner) { mutableJSState.value = it }
        }
    }

    /**
     * Returns true only when the page is ready and the WebView had history to step back through;
     * false lets the caller handle back itself.
     */
    fun goBack() : Boolean{
        if (this::h5Page.isInitialized){
            if (h5Page.webView.canGoBack()){
                h5Page.webView.goBack()
                return true
            }
        }
        return false
    }

    fun initWebView(rootView: FrameLayout, inUrl : String) {
        this.rootView = rootView
        val url = addParams(inUrl)
        val bundle = Bundle()
        bundle.putString("url", url)
        Logger.d("CustomH5WebView loadUrl : $url")
        // Asynchronous, so h5Page stays uninitialized until getH5Page fires, and calls made
        // earlier are dropped.
        MPNebula.getH5ViewAsync(act, bundle, object : H5PageReadyListener {
            override fun getH5Page(page: H5Page) {
                h5Page = page
                val view: View = h5Page.getContentView()
                if (needBackgrounColor) {
                    view.setBackgroundColor(appContext.resources.getColor(R.color.blue0B297E))
                }
                rootView.addView(view)
                h5Page.webView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
            }

        })

    }


    fun loadUrl(inUrl: String){
        if (this::h5Page.isInitialized) {
            val url = addParams(inUrl)
            //H5Page已被销毁时重建页面
            if (h5Page.parent == null){
                ToastUtils.showToast(appContext, "h5page 异常重建页面")
                rootView?.run {
                    this.removeAllViews()
                    initWebView(this, url)
                }
            }else{
                try {
                    h5Page.loadUrl(url)
                }catch (e: Exception){
                    Logger.e(e, "h5page 异常重建页面")
                    rootView?.run {
                        this.removeAllViews()
                        initWebView(this, url)
                    }
                }

            }
        }
    }

    /** 给url追加参数 */
    private fun addParams(inUrl: String): String {
        return WebUrlConstant.addUrlParams(inUrl)
    }


    /** 调用js方法1 */
    fun callWebFunction(functionName: String, params: JSONObject){
        if (this::h5Page.isInitialized) {
            // The null third argument means no reply is awaited; with a null bridge nothing is
            // sent.
            h5Page.bridge?.sendDataWarpToWeb(functionName, params, null)
        }
    }

    /** 调用js方法2 */
    fun callWebFunction(functionName: String, params: Any){
        if (this::h5Page.isInitialized) {
            // Wraps any value under the key "data", e.g. callWebFunction("uploadCallback", "ok")
            // sends {"data":"ok"}.
            val jsonObject = JSONObject(mapOf("data" to params))
            h5Page.bridge?.sendDataWarpToWeb(functionName, jsonObject, null)
        }
    }

}
