// Stand-in for the mPaaS push SDK and its push service (MPPush): this device's push token, the user bindings and
// vendor tokens that devices report, and delivery of a message to a bound user through the app's receiver service.
package com.mpaas.mps.adapter.api

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alipay.pushsdk.content.AliPushRcvService
import com.alipay.pushsdk.data.BDataBean
import com.google.gson.JsonObject
import java.util.UUID

object MPPush {
    /** userId -> push tokens of the devices bound to the user (the push service's side) */
    val bindings = HashMap<String, MutableSet<String>>()

    /** push token -> (vendor platform type, vendor token) */
    val reports = HashMap<String, Pair<Int, String>>()

    /** Vendor channels of the phone makers the stand-in knows, by platform type. */
    private val vendors = listOf("huawei", "xiaomi", "oppo", "vivo")

    private var adToken = ""
    private var receiver: AliPushRcvService? = null
    private var notificationId = 10000

    /**
     * Connects this device: creates the receiver service the app declares and hands it the device's push token and,
     * on a phone with a vendor channel, the vendor token.
     */
    @JvmStatic
    fun init(context: Context) {
        val app = context.applicationContext
        val service = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services.orEmpty()
            .map { Class.forName(it.name, false, app.classLoader) }
            .firstOrNull { AliPushRcvService::class.java.isAssignableFrom(it) } ?: return
        val prefs = app.getSharedPreferences("mpaas_push", Context.MODE_PRIVATE)
        adToken = prefs.getString("adToken", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("adToken", it).apply() }
        receiver = (service.getDeclaredConstructor().newInstance() as AliPushRcvService).apply {
            attach(app)
            onCreate()
            handleActionId(adToken)
            val vendor = vendors.indexOf(Build.MANUFACTURER.lowercase())
            if (vendor >= 0) handleActionThirdId("${vendors[vendor]}-$adToken", vendor + 1)
        }
    }

    @JvmStatic
    @Synchronized
    fun bind(context: Context, userId: String, adToken: String) {
        bindings.values.forEach { it.remove(adToken) }
        bindings.getOrPut(userId) { HashSet() } += adToken
    }

    @JvmStatic
    @Synchronized
    fun unbind(context: Context, userId: String, adToken: String) {
        bindings[userId]?.remove(adToken)
    }

    @JvmStatic
    @Synchronized
    fun report(context: Context, adToken: String, platformType: Int, thirdToken: String) {
        reports[adToken] = platformType to thirdToken
    }

    /**
     * The push service sends a message to [userId]: a device bound to the user gets it as the SDK hands it on, its
     * own notification when the app asks for it, else the app's handleActionReceived. Returns the devices reached.
     */
    @JvmStatic
    fun pushToUser(userId: String, title: String, content: String, params: JsonObject): Int {
        val receiver = receiver ?: return 0
        if (adToken !in synchronized(this) { bindings[userId].orEmpty().toSet() }) return 0
        val key = UUID.randomUUID().toString()
        val value = JsonObject().apply {
            addProperty("title", title)
            addProperty("content", content)
            add("params", params)
        }.toString()
        if (receiver.useDefaultNotification(key, value)) showNotification(receiver, key, value)
        else receiver.handleActionReceived(key, value, false)
        return 1
    }

    private fun showNotification(receiver: AliPushRcvService, key: String, value: String) {
        val manager = receiver.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel("mpaas_push", "推送", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val tap = Intent(receiver, receiver.javaClass)
            .putExtra(AliPushRcvService.EXTRA_KEY, key).putExtra(AliPushRcvService.EXTRA_VALUE, value)
        val data = BDataBean.create(value)
        val notification = NotificationCompat.Builder(receiver, "mpaas_push")
            .setContentTitle(data.title).setContentText(data.content)
            .setSmallIcon(receiver.applicationInfo.icon).setAutoCancel(true)
            .setContentIntent(PendingIntent.getService(receiver, notificationId, tap, PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(notificationId++, notification)
    }
}
