/*
 * Sends local files in one multipart POST to the platform's file/upload endpoint and hands the
 * stored names back through a CallBack. uploadFile runs on the main thread: it shows loading,
 * moves the blocking request to the IO dispatcher, then hides loading and reports success or
 * error. postFiles builds the form, signs it with the current user's token and id from
 * YmyUserManager, and parses the JSON reply.
 */
package com.selmebex.core.upload

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.Preference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URLConnection
import java.util.concurrent.TimeUnit

/**
 * Uploads local files to the platform's file store; the server answers with the stored names.
 */
class UploadViewModel : ViewModel() {

    /**
     * All three methods are called on the main thread, and showLoading(false) always comes before
     * onSuccess or onError.
     */
    interface CallBack {
        fun onSuccess(ossTag: String, resultList: ArrayList<String>)
        fun showLoading(show: Boolean)
        fun onError(errorMsg: String)
    }

    /** The platform address the app's Retrofit clients use (same preference). */
    private var baseUrl: String by Preference("HTTP_BASE_URL", "https://platform.vendor.example/api/")

    /**
     * Built on the first upload and kept for the model's life; the connect, read and write
     * timeouts are each 60 seconds.
     */
    private val mClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 上传文件，回调均在主线程
     *
     * @param uploadPath 服务器上的存放目录
     */
    fun uploadFile(arrayList: ArrayList<String>, uploadPath: String, callBack: CallBack) {
        viewModelScope.launch {
            callBack.showLoading(true)
            val result = withContext(Dispatchers.IO) {
                // runCatching turns every failure (network, parsing or a bad server code) into a
                // Result, so no exception escapes the coroutine.
                runCatching { postFiles(arrayList, uploadPath) }
            }
            callBack.showLoading(false)
            // For example, data ["a.jpg","b.png"] gives the ossTag "a.jpg,b.png" along with the
            // list itself.
            result.onSuccess { resultList ->
                callBack.onSuccess(resultList.joinToString(","), resultList)
            }.onFailure { e ->
                callBack.onError(e.message ?: "上传失败")
            }
        }
    }

    private fun postFiles(pathList: List<String>, uploadPath: String): ArrayList<String> {
        // The path part names the server directory; each file is added as a part named file,
        // carrying the file's own name.
        val bodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("path", uploadPath)
        pathList.forEach { path ->
            val file = File(path)
            // The content type is guessed from the extension, so x.png gives image/png; unknown
            // extensions are sent as application/octet-stream.
            val mediaType = (URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream")
                .toMediaTypeOrNull()
            bodyBuilder.addFormDataPart("file", file.name, file.asRequestBody(mediaType))
        }
        // The token and user id are read while the request is built, from whichever user is stored
        // at that moment.
        val user = YmyUserManager.user
        val request = Request.Builder()
            .url(baseUrl + "file/upload")
            .header("x-access-token", user.token)
            .header("userId", user.userId)
            .post(bodyBuilder.build())
            .build()
        // execute blocks, which is why postFiles runs only on the IO dispatcher; use closes the
        // response.
        mClient.newCall(request).execute().use { response ->
            val body = response.body?.string()
            // An empty body puts the HTTP status code into the error message.
            if (body.isNullOrEmpty()) throw IllegalStateException("上传失败(${response.code})")
            val json = JsonParser.parseString(body).asJsonObject
            // A missing code counts as a failure, because null is not 200.
            val code = json.get("code")?.asInt
            if (code != 200) {
                // The server's message is used when it is present and not JSON null.
                throw IllegalStateException(json.get("message")?.takeIf { !it.isJsonNull }?.asString ?: "上传失败")
            }
            val resultList = ArrayList<String>()
            // A missing data array yields an empty list, which is still reported as success.
            json.getAsJsonArray("data")?.forEach { resultList.add(it.asString) }
            return resultList
        }
    }
}
