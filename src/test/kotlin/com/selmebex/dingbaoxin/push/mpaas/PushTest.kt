/*
 * Exercises mPaaS push for a signed-in user against the MPPush, PlatformServer and TimServer test
 * doubles. The first test waits until the device token saved in the "mpaas_push" preferences is
 * bound to user 10001. It then pushes an alarm with a dbxtype param, checks the notification's
 * title and splash intent, unbinds and signs out, and expects a second push to reach no device.
 * The second test fakes a Huawei device and expects the vendor token, the device token prefixed
 * with "huawei-", to be reported to MPPush and stored as the IM account's offline push token.
 */
package com.selmebex.dingbaoxin.push.mpaas

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dbx.helper.ImHelper
import com.google.gson.JsonObject
import com.mpaas.mps.adapter.api.MPPush
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.ui.SplashActivity
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import platformstub.PlatformServer
import timstub.TimServer

/** mPaaS push for the signed-in user: binding, the alarm notification of a push in the background, the vendor token. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * lateinit because each test starts its own server, and tearDown stops it, so every test must
     * assign it first.
     */
    private lateinit var server: PlatformServer

    @After
    fun tearDown() {
        ImHelper.logOut()
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    /**
     * This is the token the push SDK saved for this device, and it is "" until one exists; the
     * default makes getString non-null, so the !! never throws here.
     */
    private fun adToken() = context.getSharedPreferences("mpaas_push", Context.MODE_PRIVATE).getString("adToken", "")!!

    @Test
    fun boundUserGetsTheAlarmNotificationInTheBackgroundUntilLogout() {
        server = startPlatformAndSignIn()
        MPPush.init(context)
        // bindings maps a user id to its bound tokens, and orEmpty() lets the check run before any
        // binding exists.
        waitUntil("binding") { adToken() in MPPush.bindings["10001"].orEmpty() }

        val params = JsonObject().apply { addProperty("dbxtype", "alarm") }
        // pushToUser returns the number of devices reached, which is 1 for the single bound token.
        assertEquals(1, MPPush.pushToUser("10001", "火警", "3号楼2层烟感报警", params))
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The pushed title "火警" comes back with a prefix that marks the notification as not an
        // in-app message.
        assertEquals("(注意：非内建消息)火警", shadowOf(notification).contentTitle)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        assertEquals("ACTION_ALARM", intent.getStringExtra("action"))
        // The params object arrives as its JSON text in the "data" extra, while dbxtype "alarm"
        // becomes action ACTION_ALARM above.
        assertEquals("""{"dbxtype":"alarm"}""", intent.getStringExtra("data"))

        PushManager.unBindUserId()
        YmyUserManager.deleteUser()
        // The unbind completes asynchronously, so the token's removal is polled before pushing
        // again.
        waitUntil("unbinding") { adToken() !in MPPush.bindings["10001"].orEmpty() }
        // Once the token is unbound, the same push reaches 0 devices.
        assertEquals(0, MPPush.pushToUser("10001", "火警", "again", params))
    }

    @Test
    fun vendorTokenGoesToThePushServiceAndTheImService() {
        // This is set before sign-in and MPPush.init so that the SDK sees a Huawei device when it
        // picks its vendor channel.
        ShadowBuild.setManufacturer("HUAWEI")
        server = startPlatformAndSignIn()
        ImHelper.login("10001")
        MPPush.init(context)
        waitUntil("vendor token") { TimServer.account("10001")!!.offlinePushToken.isNotEmpty() }
        // reports maps the device token to a pair: 1 and the vendor token, e.g. token "t" gives 1
        // to "huawei-t".
        assertEquals(1 to "huawei-${adToken()}", MPPush.reports[adToken()])
        assertEquals("huawei-${adToken()}", TimServer.account("10001")!!.offlinePushToken)
    }
}
