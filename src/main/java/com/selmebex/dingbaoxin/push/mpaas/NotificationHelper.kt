/*
 * Posts high-priority alarm notifications that open SplashActivity when tapped. Constructing the
 * helper registers, on API 26 and later, one channel group and one channel, and every notification
 * is built against that channel id. Each notify call takes a fresh notification id and a fresh
 * PendingIntent request code from two per-instance counters. As a result, notifications posted
 * through one instance stack up instead of replacing each other. A new instance starts both
 * counters again at 0.
 */
package com.selmebex.dingbaoxin.push.mpaas

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.SplashActivity

/**
 * 推送通知处理类
 */
class NotificationHelper(base: Context) : ContextWrapper(base) {
    /**
     * Id for the next posted notification. It is post-incremented, so one instance uses 0, 1, 2
     * and so on, and never reuses an id that is still showing.
     */
    private var number = 0
    /**
     * PendingIntent request code. Intents that differ only in extras count as the same
     * PendingIntent, so a distinct code per notification stops FLAG_UPDATE_CURRENT from
     * overwriting the "data" extra of notifications already shown.
     */
    private var requestCode = 0

    /**
     * This is resolved during construction, which works because the ContextWrapper constructor has
     * already attached base.
     */
    private var mManager: NotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    //android >= 26 需要chennalId
    private val alarmGroupId = "alarmGroupId01"
    private val alarmGroupName = "alarmGroup01"
    private val alarmChannelId = "chatChannelId"
    private val alarmChannelName = "报警通知"
    private val alarmChannelDesc = "这是一个报警，强烈建议您置于开启状态，这样才能及时的响应报警"

    /**
     * The group is created before the channel because the channel refers to alarmGroupId.
     * NotificationManager accepts repeated creation, so building a helper more than once is
     * allowed.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            createNotificationGroup(alarmGroupId, alarmGroupName)
            createNotificationChannel(alarmChannelId, alarmChannelName, alarmChannelDesc, importance)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationGroup(groupId: String, groupName: String) {
        val notificationChannelGroup = NotificationChannelGroup(groupId, groupName)
        mManager.createNotificationChannelGroup(notificationChannelGroup)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String, channelDesc: String, importance: Int) {
        val notificationChannel = NotificationChannel(channelId, channelName, importance).apply {
            enableLights(true)
            enableVibration(true)
            vibrationPattern = longArrayOf(100, 200, 300, 400)
            lightColor = Color.RED
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // This sets high importance whatever value came in through the importance argument.
            setImportance(NotificationManager.IMPORTANCE_HIGH)
            setShowBadge(true)
            setBypassDnd(true)
            group = alarmGroupId
            description = channelDesc
        }
        mManager.createNotificationChannel(notificationChannel)
    }

    private fun getNotification(title: String, body: String, params: String?): Notification {
        // The body is used as the intent's data URI (Uri.parse accepts any text without validating
        // it); the push's params go under the "data" extra, which MainActivity reads as PushInfo.
        val mUri = Uri.parse(body)
        val mIntent = Intent(this, SplashActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data = mUri
        }
        mIntent.putExtra("data", params)
        mIntent.putExtra("action", "ACTION_ALARM")
        // The current requestCode is used and then incremented. For example, the first
        // notification gets code 0 and the next one gets 1.
        val resultPendingIntent = PendingIntent.getActivity(this, requestCode++, mIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        //消息样式
        val builder = NotificationCompat.Builder(this, alarmChannelId).setContentTitle(title).setContentText(body).setWhen(System.currentTimeMillis()).setContentIntent(resultPendingIntent)
                .setFullScreenIntent(resultPendingIntent, true)
        // Auto-cancel removes the notification once its content or full-screen intent is tapped.
        return builder.setSmallIcon(applicationContext.applicationInfo.icon).setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.logo)).setAutoCancel(true).build()
    }

    /**
     * The notification is built first and then posted under the current number, after which number
     * advances.
     */
    public fun notify(title: String, body: String, params: String?) {
        mManager.notify(number++, getNotification(title, body, params))
    }
}
