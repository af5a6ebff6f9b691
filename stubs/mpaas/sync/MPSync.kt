// Stand-in for mPaaS mobile sync (MPSync): while the app is in the foreground with a user, a long link (polling the
// platform stand-in, base URL from the app's HTTP_BASE_URL setting) hands the messages posted to the user's
// registered businesses to their callbacks.
package com.mpaas.mss.adapter.api

import android.content.Context
import com.alipay.mobile.rome.longlinkservice.ConnectionEvent
import com.alipay.mobile.rome.longlinkservice.ConnectionListener
import com.alipay.mobile.rome.longlinkservice.ISyncCallback
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

object MPSync {
    private val callbacks = ConcurrentHashMap<String, ISyncCallback>()
    private val listeners = CopyOnWriteArrayList<ConnectionListener>()
    private val client = OkHttpClient()

    @Volatile private var initialized = false
    @Volatile private var userId = ""
    @Volatile private var foreground = false
    private var link: Thread? = null

    /** A new start of the app: the businesses and listeners of the last one are dropped. */
    @JvmStatic
    fun initialize(context: Context) {
        callbacks.clear()
        listeners.clear()
        initialized = true
    }

    @JvmStatic
    fun registerBiz(biz: String, callback: ISyncCallback) {
        callbacks[biz] = callback
    }

    @JvmStatic
    fun addConnectionListener(listener: ConnectionListener) {
        listeners += listener
    }

    @JvmStatic
    fun removeConnectionListener(listener: ConnectionListener) {
        listeners -= listener
    }

    /** The user whose messages the link receives; false before initialize or for no user. */
    @JvmStatic
    fun updateUserInfo(userId: String): Boolean {
        if (!initialized || userId.isEmpty()) return false
        this.userId = userId
        connect()
        return true
    }

    @JvmStatic
    fun appToForeground() {
        foreground = true
        connect()
    }

    /** The link closes; messages posted meanwhile wait on the server. */
    @JvmStatic
    fun appToBackground() {
        foreground = false
    }

    @JvmStatic
    fun reportMsgReceived(message: SyncMessage) {
        post("mpaas/sync/ack", JsonObject().apply {
            addProperty("userId", message.userId)
            addProperty("id", message.id)
        })
    }

    @Synchronized
    private fun connect() {
        if (!initialized || userId.isEmpty() || !foreground || link?.isAlive == true) return
        link = thread(isDaemon = true, name = "mpsync-link") {
            listeners.forEach { it.onConnectionStateChanged(ConnectionEvent("CONNECTED")) }
            while (foreground && initialized) {
                val user = userId
                try {
                    val messages = JsonParser.parseString(post("mpaas/sync/poll", JsonObject().apply { addProperty("userId", user) }))
                        .asJsonObject.getAsJsonArray("data")
                    for (element in messages) {
                        val m = element.asJsonObject
                        val biz = m.get("biz").asString
                        callbacks[biz]?.onReceiveMessage(SyncMessage(m.get("id").asString, user, biz, m.get("msgData").asString))
                    }
                } catch (e: Exception) {
                    android.util.Log.w("MPSync", "poll failed: $e")
                }
                Thread.sleep(200)
            }
            listeners.forEach { it.onConnectionStateChanged(ConnectionEvent("DISCONNECTED")) }
        }
    }

    private fun post(path: String, body: JsonObject): String {
        val request = Request.Builder().url(BaseServiceClient.DBX_BASE_URL + path)
            .post(body.toString().toRequestBody("application/json; charset=UTF-8".toMediaType())).build()
        return client.newCall(request).execute().use { it.body!!.string() }
    }
}
