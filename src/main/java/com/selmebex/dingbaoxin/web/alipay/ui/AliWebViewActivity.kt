/*
 * Hosts a web page in a CustomH5WebView and connects it to native image, file and contact pickers
 * and to file upload. invoke packs the URL, title and title-bar flag into a nested Bundle, and
 * initData unpacks it, sets up the title bar and loading view, then builds the web view. The page
 * sends requests as JSLiveModel events on LiveEventBus, and initWebView routes each one by event
 * name to an upload, file, contact or image flow. Each flow answers the page by calling a named
 * JavaScript function through callWebFunction, either from an upload callback or from
 * onActivityResult, which matches results by request code.
 */
package com.selmebex.dingbaoxin.web.alipay.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSONArray
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lcw.library.imagepicker.ImagePicker
import com.selmebex.core.base.BaseActivity
import com.selmebex.core.upload.UploadUtils
import com.selmebex.core.upload.UploadViewModel
import com.selmebex.core.utils.FileUtil
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.LoadingView
import com.selmebex.dingbaoxin.imagepicker.loader.GlideLoader
import com.selmebex.dingbaoxin.ui.contacts.activity.ContactsActivity
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import com.selmebex.dingbaoxin.web.alipay.CustomH5WebView
import com.selmebex.dingbaoxin.web.alipay.JSLiveModel

import java.io.File

import org.koin.android.ext.android.inject

/**
 * @des 基于网页加载库AlipayH5的自定义webview
 */
class AliWebViewActivity : BaseActivity() {

    /**
     * Created in initWebView, so onBackPressed and callWebFunction depend on initData having run
     * first.
     */
    private lateinit var customH5WebView: CustomH5WebView
    private lateinit var loadingView: LoadingView
    /**
     * Koin injects the upload view model lazily, when it is first used.
     */
    private val uploadViewModel by inject<UploadViewModel>()

    var url: String = ""
    var title: String = ""

    /**
     * These request codes must be distinct, because onActivityResult routes each result to its
     * page callback by this code alone.
     */
    private val REQUEST_SELECT_IMAGES_CODE = 1
    private val REQUEST_SELECT_FILE_CODE = 2
    private val REQUEST_SELECT_USER_CODE = 3
    /**
     * Largest number of images one pick may return; passed to the picker.
     */
    private val maxCount = 9

    override fun getLayoutResId(): Int {
        return R.layout.activity_ali_webview
    }

    override fun initView() {

    }

    /**
     * Back first steps through the web history, and the activity closes only when goBack reports
     * there is nothing to go back to.
     */
    override fun onBackPressed() {
        if (!customH5WebView.goBack())
            super.onBackPressed()
    }

    override fun initData() {
        // The extras sit under BUNDLE, as invoke builds them; with no bundle the URL stays empty
        // and the title-bar setup is skipped.
        val bundle = intent.getBundleExtra(BUNDLE)
        bundle?.apply {
            title = getString(TITLE, "")
            url = getString(URL, "")
            if (TextUtils.isEmpty(url)) {
                toast("传入参数异常，网页已关闭")
                finish()
            }
            /*标题是否显示控制显示与否*/
            if (getBoolean(SHOWTITLEBAR, true)) {
                // The title bar is shown by default when the flag is absent.
                findViewById<FrameLayout>(R.id.title_bar).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.btn_back).setOnClickListener {
                    onBackPressed()
                }
                findViewById<TextView>(R.id.tv_titlebar_title).text = title
            } else {
                findViewById<FrameLayout>(R.id.title_bar).visibility = View.GONE
            }
        }

        // The loading view is attached to the same container that will host the web view.
        loadingView = LoadingView(findViewById(R.id.container))

        /*开始加载界面*/
        initWebView(this, findViewById(R.id.container), url)
    }

    private fun initWebView(act: Activity, rootView: FrameLayout, url: String) {
        customH5WebView = CustomH5WebView(act).apply {
            initWebView(rootView, url)
        }
        /*实时消息*/
        LiveEventBus.get(JSLiveModel::class.java).observe(act as LifecycleOwner, Observer {
            it?.apply {
                when (eventName) {
                    "upload_Notification" -> {
                        upload(param)
                    }
                    "choseFile_Notification" -> {
                        choseFile()
                    }
                    "choseUser_Notification" -> {
                        choseUser()
                    }
                    "choseImg_Notification" -> {
                        chooseImg()
                    }
                    else -> {
                    }
                }
                // popWindow is checked separately from eventName, so one event can both start a
                // flow and close the page.
                if (this.action == "popWindow") {
                    finish()
                }
            }
        })
    }

    /* 选择人员*/
    private fun choseUser() {
        // The chosen contacts come back in onActivityResult under REQUEST_SELECT_USER_CODE.
        ContactsActivity.activityInvoke(this@AliWebViewActivity, REQUEST_SELECT_USER_CODE, "typeGroup")
    }

    /* 上传图片 */
    private fun upload(param: String?) {
        param ?: return
        // param is read as a JSON array of strings, e.g. ["a.jpg","b.jpg"] gives a list of two
        // names to upload.
        val fileName = Gson().fromJson<ArrayList<String>>(
            param, object : TypeToken<ArrayList<String>>() {}.type
        )
        // An empty array starts no upload and sends no callback to the page.
        if (fileName.isNotEmpty()) {
            /* 开始上传*/
            uploadViewModel.uploadFile(
                arrayList = fileName,
                uploadPath = UploadUtils
                    .getUploadFilePath(
                            floderName = "webAssests/",
                            intentActionName = "webAssests"
                    ),
                callBack = object : UploadViewModel.CallBack {
                    override fun onSuccess(ossTag: String, resultList: ArrayList<String>) {
                        // The page receives the result list that the upload produced.
                        callWebFunction("uploadCallback", resultList)
                    }

                    override fun showLoading(show: Boolean) {
                        if (show)
                            loadingView.show()
                        else
                            loadingView.hide()
                    }

                    override fun onError(errorMsg: String) {
                        // On failure the page still gets uploadCallback, with an empty array, so
                        // it does not wait for a reply that never comes.
                        callWebFunction("uploadCallback", JSONArray())
                        toast(errorMsg)
                    }
                }
            )
        }
    }

    /* 选择图片 */
    private fun chooseImg() {
        startPickerPhoto()
    }

    private fun callWebFunction(functionName: String, params: Any) {
        customH5WebView.callWebFunction(functionName, params)
    }

    private fun startPickerPhoto() {
        // Images only, with camera and watermark, up to maxCount and nothing preselected; the
        // result returns under REQUEST_SELECT_IMAGES_CODE.
        ImagePicker.getInstance()
            .showCamera(true)
            .needWatermark(true)
            .showImage(true)
            .showVideo(false)
            .filterGif(false)
            .setMaxCount(maxCount)
            .setSingleType(false)
            .setImagePaths(null)
            .setImageLoader(GlideLoader())
            .start(this, REQUEST_SELECT_IMAGES_CODE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, nullableData: Intent?) {
        super.onActivityResult(requestCode, resultCode, nullableData)
        // Cancelled or failed results are dropped, so the page gets no callback for them.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_SELECT_IMAGES_CODE -> {
                    // The selected paths are read from "selectItems"; if that list is missing,
                    // nothing is sent.
                    nullableData?.getStringArrayListExtra("selectItems")?.let { output ->
                        callWebFunction("choseImgCallBack", output)
                    }
                }
                REQUEST_SELECT_FILE_CODE -> {
                    val uri: Uri? = nullableData?.data
                    val filePath: String? = FileUtil.getPathFromUri(uri)
                    // A document that gives no path is not answered.
                    val outFile = filePath?.let { File(it) }
                    // Only a path that exists on disk is sent, wrapped as a one-element list.
                    if (outFile?.exists() == true)
                        callWebFunction("choseFileCallBack", arrayListOf(filePath))
                }
                REQUEST_SELECT_USER_CODE -> {
                    /* 通讯录*/
                    val usersList = nullableData?.extras?.getSerializable("data") as ArrayList<ContactsPersonInfo>
                    // An empty selection sends no callback.
                    if(usersList.isEmpty())
                        return
                    val usersForWebList = ArrayList<UserInfoForWeb>()
                    usersList.forEach {
                        // Each contact is reduced to its id, name and avatar URL before it is sent
                        // to the page.
                        usersForWebList.add(UserInfoForWeb(it.id,it.userName,it.avatarUrl))
                    }
                    callWebFunction("choseUserCallBack", usersForWebList)
                }
            }
        }
    }

    private fun choseFile() {
        // Opens the system content picker for any MIME type, limited to items that can be opened
        // as a stream.
        with(Intent(Intent.ACTION_GET_CONTENT)) {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(this, REQUEST_SELECT_FILE_CODE)
        }
    }

    companion object {
        private const val BUNDLE = "Bundle"
        private const val TITLE = "Title"
        private const val URL = "Url"
        private const val SHOWTITLEBAR = "ShowTitleBar"

        /**
         * The title defaults to empty and the title bar to shown.
         */
        fun invoke(
            context: Context,
            url: String,
            title: String = "",
            showTitleBar: Boolean = true
        ) {
            val intent = Intent(context, AliWebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(URL, url)
            bundle.putBoolean(SHOWTITLEBAR, showTitleBar)
            intent.putExtra(BUNDLE, bundle)
            context.startActivity(intent)
        }
    }
}
