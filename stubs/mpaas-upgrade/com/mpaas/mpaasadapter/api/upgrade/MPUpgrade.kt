// Stand-in for the mPaaS upgrade SDK (MPUpgrade): the release service is the platform stand-in's release list
// (`app/releases` under the HTTP_BASE_URL setting). A check compares the newest release with the app's version;
// update downloads that release's package into the cache folder; installApk hands the package to the system installer.
package com.mpaas.mpaasadapter.api.upgrade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeForceExitCallback
import com.alipay.mobile.framework.LauncherApplicationAgent
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException

class MPUpgrade {

    private val mClient = OkHttpClient()
    private val mMainHandler = Handler(Looper.getMainLooper())

    private var mCheckCallBack: MPaaSCheckVersionService.MPaaSCheckCallBack? = null
    private var mForceExitCallback: UpgradeForceExitCallback? = null

    /** The application context of the last check: where packages are saved and installed from. */
    private var mContext: Context? = null

    fun setUpgradeCallback(callBack: MPaaSCheckVersionService.MPaaSCheckCallBack) {
        mCheckCallBack = callBack
    }

    fun setForceExitCallback(callback: UpgradeForceExitCallback) {
        mForceExitCallback = callback
    }

    /**
     * Blocks for the request (call it off the main thread); the answer goes to the callback on the main thread:
     * no new version, already downloaded, or a new version with the release's status.
     */
    fun checkNewVersion(activity: Activity?) {
        val callBack = mCheckCallBack ?: return
        main { callBack.startCheck() }
        try {
            val context = activity ?: throw IllegalStateException("没有可用的 Activity")
            mContext = context.applicationContext
            val current = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            val newest = postForData("app/releases").asJsonArray.map { it.asJsonObject }
                .maxWithOrNull { a, b -> compareVersions(a.str("version"), b.str("version")) }
            if (newest == null) {
                main { callBack.dealDataInValid(activity, null) }
                return
            }
            val isNewer = compareVersions(newest.str("version"), current) > 0
            val res = ClientUpgradeRes().apply {
                newestVersion = newest.str("version")
                guideMemo = newest.str("notes")
                resultStatus = if (isNewer) newest.get("status").asInt else STATUS_NO_NEW_VERSION
                downloadUrl = BaseServiceClient.DBX_BASE_URL + "app/package/" + newestVersion
            }
            main {
                when {
                    !isNewer -> callBack.dealHasNoNewVersion(activity, res)
                    packageFile(res).exists() -> callBack.alreadyDownloaded(activity, res, true)
                    // the third argument is not read by the app
                    else -> callBack.showUpgradeDialog(activity, res, false)
                }
            }
        } catch (e: Exception) {
            main { callBack.onException(e) }
        }
    }

    /** Downloads the package of res on a background thread, reporting on the main thread. */
    fun update(res: ClientUpgradeRes, callback: UpgradeDownloadCallback) {
        val target = packageFile(res)
        val request = UpgradeDownloadRequest(res.downloadUrl, target.absolutePath)
        main { callback.onPrepare(request) }
        Thread {
            try {
                mClient.newCall(Request.Builder().url(res.downloadUrl).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) throw IOException("下载失败(${response.code})")
                    val total = body.contentLength()
                    val part = File(target.path + ".part").apply { parentFile?.mkdirs() }
                    part.outputStream().use { out ->
                        val input = body.byteStream()
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            out.write(buffer, 0, n)
                            done += n
                            if (total > 0) {
                                val percent = (done * 100 / total).toInt()
                                main { callback.onProgress(request, percent) }
                            }
                        }
                    }
                    part.renameTo(target)
                }
                main { callback.onFinish(request, target.absolutePath) }
            } catch (e: Exception) {
                main { callback.onFailed(request, -1, e.message) }
            }
        }.start()
    }

    fun installApk(path: String) {
        val context = mContext ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(Uri.fromFile(File(path)), "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        })
        mForceExitCallback?.let {
            val microContext = LauncherApplicationAgent.getInstance().microApplicationContext
            if (it.needForceExit(false, microContext)) it.doForceExit(false, microContext)
        }
    }

    /** Installs the package of res downloaded earlier. */
    fun installApk(res: ClientUpgradeRes) {
        val file = packageFile(res)
        if (file.exists()) installApk(file.absolutePath)
    }

    private fun packageFile(res: ClientUpgradeRes): File =
        File(File(mContext!!.cacheDir, "upgrade"), "${res.newestVersion}.apk")

    /** The data of the platform's answer envelope; a failure code throws with the platform's message. */
    private fun postForData(path: String): JsonElement {
        val request = Request.Builder().url(BaseServiceClient.DBX_BASE_URL + path)
            .post("{}".toRequestBody("application/json; charset=UTF-8".toMediaTypeOrNull()))
            .build()
        mClient.newCall(request).execute().use { response ->
            val json = JsonParser.parseString(response.body?.string() ?: "").asJsonObject
            if (json.get("code")?.asInt != 200) throw IOException(json.str("message").ifEmpty { "检查更新失败" })
            return json.get("data")
        }
    }

    private fun JsonObject.str(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString ?: ""

    private fun main(block: () -> Unit) {
        mMainHandler.post(block)
    }

    companion object {
        const val STATUS_NO_NEW_VERSION = 201

        /** Compares dotted versions part by part as numbers: "0.2.10" is newer than "0.2.9". */
        fun compareVersions(a: String, b: String): Int {
            val x = a.split('.').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
                if (c != 0) return c
            }
            return 0
        }
    }
}
