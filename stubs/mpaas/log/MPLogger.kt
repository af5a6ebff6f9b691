// Stand-in for the mPaaS MAS log SDK (MPLogger): keeps the behaviour log tagged with the user id in the app's files
// and uploads the log files to the platform stand-in (base URL from the app's HTTP_BASE_URL setting).
package com.mpaas.mas.adapter.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selmebex.core.Ktx
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

object MPLogger {
    private var userId = ""

    private val logDir: File get() = File(Ktx.app.filesDir, "mas").apply { mkdirs() }

    /** Tags the following logs with the user and records the change in the behaviour log. */
    @JvmStatic
    fun setUserId(userId: String) {
        this.userId = userId
        File(logDir, "behavior.log").appendText("${System.currentTimeMillis()}\tuser\t$userId\n")
    }

    /** Sends every log file to the log service; the ones it took are deleted, the others stay for the next try. */
    @JvmStatic
    fun uploadAll() {
        val files = logDir.listFiles()?.filter { it.isFile }.orEmpty()
        if (files.isEmpty()) return
        val body = JsonObject().apply {
            addProperty("userId", userId)
            add("files", JsonArray().apply {
                files.forEach { add(JsonObject().apply { addProperty("name", it.name); addProperty("content", it.readText()) }) }
            })
        }
        val request = Request.Builder().url(BaseServiceClient.DBX_BASE_URL + "mpaas/log/upload")
            .post(body.toString().toRequestBody("application/json; charset=UTF-8".toMediaType())).build()
        try {
            OkHttpClient().newCall(request).execute().use { response ->
                val code = JsonParser.parseString(response.body!!.string()).asJsonObject.get("code").asInt
                if (code == 200) files.forEach(File::delete)
            }
        } catch (e: Exception) {
            android.util.Log.w("MPLogger", "upload failed: $e")
        }
    }
}
