// Stand-in for the mPaaS push SDK's receiver service (AliPushRcvService): the app subclasses it and declares it in
// its manifest; MPPush creates it and calls these methods as the SDK does.
package com.alipay.pushsdk.content

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

abstract class AliPushRcvService : Service() {

    /** true: the SDK shows its own notification; false: the app is told of the message by handleActionReceived. */
    abstract fun useDefaultNotification(msgKey: String?, msgValue: String?): Boolean

    abstract fun handleActionReceived(msgKey: String?, msgValue: String?, clicked: Boolean)

    abstract fun handleActionId(adToken: String)

    abstract fun handleActionThirdId(thirdToken: String, platformType: Int)

    override fun onBind(intent: Intent?): IBinder? = null

    /** A tap on the SDK's own notification starts the service with the message. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra(EXTRA_KEY)?.let { handleActionReceived(it, intent.getStringExtra(EXTRA_VALUE), true) }
        return START_NOT_STICKY
    }

    internal fun attach(context: Context) = attachBaseContext(context)

    companion object {
        internal const val EXTRA_KEY = "mpaas_push_key"
        internal const val EXTRA_VALUE = "mpaas_push_value"
    }
}
