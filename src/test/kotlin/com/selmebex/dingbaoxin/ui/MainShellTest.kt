/*
 * Drives the app from SplashActivity under Robolectric against a PlatformServer that answers the
 * platform, IM and training base URLs. Activities are built by hand. next() takes the intent an
 * activity last started, builds the target from it and records its controller, so newIntent can
 * replay singleTask delivery and tearDown can take every screen down. The tests cover password,
 * SMS-code and one-tap login, the tabs after sign-in, an alarm popup leading into its group chat,
 * and a tapped training push with the app in the background or not running. They also cover being
 * kicked off by a second login, logout from the settings screen, and exiting with two presses of
 * back.
 */
package com.selmebex.dingbaoxin.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import carrierstub.PhoneNumberAuth
import com.dbx.helper.ImHelper
import com.dbx.ui.ChatActivity
import com.google.gson.JsonObject
import com.mpaas.mps.adapter.api.MPPush
import com.selmebex.dingbaoxin.push.mpaas.PushMsgService
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDialogActivity
import com.selmebex.dingbaoxin.event.alarm.dialog
import com.selmebex.dingbaoxin.event.alarm.idle
import com.selmebex.dingbaoxin.event.alarm.lastToast
import com.selmebex.dingbaoxin.event.alarm.waitForToast
import com.selmebex.dingbaoxin.manager.EventLocationManager
import com.selmebex.dingbaoxin.manager.LocationHelper
import com.selmebex.dingbaoxin.manager.pointLocationAt
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.ui.login.activity.LoginActivity
import com.selmebex.dingbaoxin.ui.login.activity.LoginFindPassWordActivity
import com.selmebex.dingbaoxin.ui.setting.activity.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import platformstub.PlatformServer
import platformstub.raiseAlarm
import platformstub.str
import timstub.TimListener
import timstub.TimMessage
import timstub.TimServer

/** The app from its launcher: splash, the login screen, and MainActivity with its tabs and IM handler. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        // All three base URLs point at the same server, so every client of the app reaches it.
        server = PlatformServer().start()
        BaseServiceClient.DBX_BASE_URL = server.baseUrl
        BaseServiceClient.IM_BASE_URL = server.baseUrl
        BaseServiceClient.TRAIN_DBX_URL = server.baseUrl
        // Both permissions are granted up front, so screens that check storage or location find
        // them already held.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun tearDown() {
        // the screens leave the app's activity stack, which outlives the test, as the system destroys them
        controllers.values.forEach { it.pause().stop().destroy() }
        // PhoneNumberAuth keeps these values in static fields, so a SIM number or token gateway
        // set by the one-tap test would otherwise stay set for later tests.
        PhoneNumberAuth.simNumber = null
        PhoneNumberAuth.gateway = null
        LocationHelper.removeAllLocation()
        ImHelper.logOut()
        ImHelper.mDBXSendReq = null
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    /**
     * Maps each hand-built activity to its controller. next, splash and the settings test fill it;
     * newIntent, the background push test and tearDown read it.
     */
    private val controllers = HashMap<Activity, ActivityController<*>>()

    /**
     * Fails unless the activity last started by from targets type. nextStartedActivity removes
     * that intent, so a second call sees the start after it. idle() then runs the work the new
     * screen posted.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        // Building from the captured intent keeps its extras, which the started screen reads.
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers[controller.get()] = controller
        return controller.get().also { idle() }
    }

    /** A started activity of this task brought to the front again (singleTask). */
    private fun Activity.newIntent(intent: Intent) {
        // Going through the controller makes Robolectric call onNewIntent as the system would for
        // singleTask. getValue throws if the activity was not built through next, splash or the
        // settings test.
        controllers.getValue(this).newIntent(intent)
        idle()
    }

    /**
     * A null intent gives the launcher start; a non-null one replays a tapped notification or a
     * deep link.
     */
    private fun splash(intent: Intent? = null): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup().also { controllers[it.get()] = it }.get()

    private fun loginScreen(): LoginActivity = next(splash(), LoginActivity::class.java)

    private fun LoginActivity.signIn(user: String, password: String) {
        findViewById<EditText>(R.id.ed_user_name).setText(user)
        findViewById<EditText>(R.id.ed_password).setText(password)
        findViewById<CheckBox>(R.id.cb_agreements).isChecked = true
        findViewById<View>(R.id.btn_login_user_name).performClick()
    }

    private fun LoginActivity.mainScreen(): MainActivity {
        // Login ends with a network round trip, so this polls with peek, which does not remove the
        // intent, and next() then consumes it. If MainActivity never starts, the last toast in the
        // failure message shows the server's error.
        waitUntil("the main screen (toast: ${lastToast()})") { shadowOf(this).peekNextStartedActivity() != null }
        return next(this, MainActivity::class.java)
    }

    private fun MainActivity.tabTitles(): List<String> =
        shown<TextView>().filter { it.id == R.id.tv_tab_title }.map { it.text.toString() }

    /**
     * The tab fragments are children of mHomeTabFragment, and the visible one's tag names the tab,
     * such as "msg" or "mine"; single throws if no tab or more than one tab is visible.
     */
    private fun MainActivity.visibleTab(): String =
        mHomeTabFragment.childFragmentManager.fragments.single { it.isVisible }.tag!!

    /**
     * Password login that ends as user 10002, as the first test checks.
     */
    private fun signedInMain(): MainActivity = loginScreen().apply { signIn("lina", "654321") }.mainScreen()

    @Test
    fun splashOpensLoginAndLinaSignsInToTheTabsHerCodesAllow() {
        var mqttInfoAsked = false
        // getValue throws if the server has no such route, so the wrapper always delegates to a
        // real handler.
        val mqttInfo = server.routes.getValue("POST mqtt/p/app")
        // The wrapper only records that the route was called and then answers as before.
        server.routes["POST mqtt/p/app"] = { call -> mqttInfoAsked = true; mqttInfo(call) }
        pointLocationAt(server)
        val main = signedInMain()
        assertEquals("10002", YmyUserManager.user.userId)
        assertEquals(listOf("消息", "日常", "学习", "风险", "我的"), main.tabTitles())
        assertEquals("msg", main.visibleTab())
        (main.shown<TextView>().first { it.text == "我的" }.parent as View).performClick()
        assertEquals("mine", main.visibleTab())
        // after the IM login MainActivity asks for the MQTT account of the location reporting
        waitUntil("the MQTT info asked") { mqttInfoAsked }
    }

    @Test
    fun theLoginScreenShowsTheServersMessageAndOpensPasswordRecovery() {
        val login = loginScreen()
        login.signIn("lina", "wrong")
        // With the wrong password, the server's rejection message appears as a toast.
        waitForToast("用户名或密码错误")
        login.findViewById<View>(R.id.tv_forget_password).performClick()
        // nextStartedActivity only records the intent, so the recovery screen is never built.
        assertEquals(LoginFindPassWordActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
    }

    @Test
    fun smsCodeLogin() {
        val login = loginScreen()
        // Switches the login screen to the SMS-code form.
        login.findViewById<View>(R.id.tv_tab_var_code).performClick()
        login.findViewById<EditText>(R.id.ed_phone).setText("13800000002")
        login.findViewById<CheckBox>(R.id.cb_agreements).isChecked = true
        login.findViewById<View>(R.id.tv_get_var_code).performClick()
        waitForToast("获取验证码成功")
        // The code is read from the server's record of the last SMS sent to this number.
        login.findViewById<EditText>(R.id.ed_verification_code).setText(server.lastSmsCode("13800000002"))
        login.findViewById<View>(R.id.btn_login_var_code).performClick()
        login.mainScreen()
        assertEquals("10002", YmyUserManager.user.userId)
    }

    @Test
    fun oneTapLoginNeedsTheAgreementAndSignsInWithTheSimsNumber() {
        PhoneNumberAuth.simNumber = "13800000002"
        // The function reference lets the server issue the auth token for whatever SIM number the
        // SDK reports.
        PhoneNumberAuth.gateway = server::issuePhoneAuthToken
        val login = loginScreen()
        // This first tap comes before the agreement box is ticked, so it must be refused with a
        // toast and no sign-in.
        login.findViewById<View>(R.id.btn_login_current_number).performClick()
        waitForToast("请阅读并同意用户协议及隐私政策")
        login.findViewById<CheckBox>(R.id.cb_agreements).isChecked = true
        login.findViewById<View>(R.id.btn_login_current_number).performClick()
        login.mainScreen()
        assertEquals("10002", YmyUserManager.user.userId)
    }

    @Test
    fun anAlarmPopsUpThroughMainAndIsAcceptedFromItsGroupsActionBar() {
        val main = signedInMain()
        // The alarm reaches the app over IM, so the IM client must exist before the alarm is
        // raised.
        waitUntil("IM signed in") { ImHelper.client != null }
        // raiseAlarm returns the alarm's JSON, and its alarmId ties together the popup, the group
        // id and the stored record.
        val alarmId = server.raiseAlarm("dev-1001").str("alarmId")
        waitUntil("the alarm popup") { shadowOf(main).peekNextStartedActivity() != null }
        next(main, AlarmDialogActivity::class.java)
        // Tapping the detail in the popup opens the alarm's group chat.
        dialog().findViewById<View>(R.id.tv_alarm_info_detail).performClick()
        waitUntil("the alarm group") { shadowOf(main).peekNextStartedActivity() != null }
        val chat = next(main, ChatActivity::class.java)
        // The group id is "EVENT_BJ_" plus the alarm id, e.g. alarm "a1" gives "EVENT_BJ_a1".
        assertEquals("EVENT_BJ_$alarmId", ImHelper.groupId)
        // The alarm info loads in the background, and the chat's "处理" action is tapped only after
        // it has arrived.
        waitUntil("the alarm loaded") { main.mAlarmToImManager.mAlarmToImInfo.alarmId == alarmId }

        chat.shown<TextView>().first { it.text == "处理" }.performClick()
        next(chat, AlarmDialogActivity::class.java)
        dialog().findViewById<View>(R.id.confirm).performClick()
        waitForToast("接警成功")
        // In the stored alarm, users maps a user id to a number, and accepting the alarm sets
        // 10002's entry to 2.
        assertEquals(2, server.store.find("alarms") { it.str("alarmId") == alarmId }!!.getAsJsonObject("users").get("10002").asInt)
        // EventLocationManager lives beyond the test, so this alarm's id is removed to keep later
        // tests from seeing it.
        EventLocationManager.removeEventId(alarmId)
    }

    @Test
    fun aTappedTrainPushOpensTheLearnTabWithTheAppInTheBackgroundOrNotRunning() {
        val main = signedInMain()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Pushes reach only bound users, so wait until user 10002 has a binding.
        waitUntil("the push bound to lina") { MPPush.bindings["10002"].orEmpty().isNotEmpty() }
        // in the foreground, a push that brings no params is taken in as the SDK's own
        assertTrue(Robolectric.setupService(PushMsgService::class.java).useDefaultNotification("k", """{"title":"通知","content":"明早8点线上考试"}"""))
        // to the background: the screens before it are gone, main is stopped
        controllers.keys.filter { it.isFinishing }.forEach { controllers.remove(it)!!.pause().stop().destroy() }
        // main is only paused and stopped, not destroyed, so restart() below can bring it back.
        controllers.getValue(main).pause().stop()
        val train = JsonObject().apply { addProperty("dbxtype", "train") }
        // The push reaches the one bound device, and the app posts a notification because it is in
        // the background.
        assertEquals(1, MPPush.pushToUser("10002", "培训", "明早8点线上考试", train))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Starting a splash with the notification's saved intent stands for the user's tap.
        val tapped = splash(shadowOf(notification.contentIntent).savedIntent)
        // singleTask: main comes to the front again with the splash's intent
        controllers.getValue(main).restart()
        // The splash's next start is a MainActivity intent, and delivering it to the existing main
        // plays out singleTask.
        main.newIntent(shadowOf(tapped).nextStartedActivity)
        controllers.getValue(main).resume()
        // dbxtype "train" selects the learn tab.
        assertEquals("learn", main.visibleTab())

        // the app not running: the tap on the SDK's notification starts the splash
        controllers.remove(main)!!.pause().stop().destroy()
        // A VIEW deep link with the app's own scheme carries the action and data extras, as the
        // SDK's notification does when the app is not running.
        val push = Intent(Intent.ACTION_VIEW, Uri.parse("dingbaoxin://com.selmebex.dingbaoxin:8080"))
            .putExtra("action", "ACTION_ALARM").putExtra("data", train.toString())
        // The fresh MainActivity opens on the learn tab, because dbxtype "train" decides the tab
        // even with action ACTION_ALARM.
        assertEquals("learn", next(splash(push), MainActivity::class.java).visibleTab())
    }

    @Test
    fun aSecondLoginElsewhereLogsOut() {
        val main = signedInMain()
        waitUntil("IM signed in") { ImHelper.client != null }
        // A second TimServer login for 10002 makes the server kick the app's session; the empty
        // listener stands for the other device.
        TimServer.login("10002", object : TimListener {
            override fun onNewMessage(msg: TimMessage) {}
            override fun onConversationChanged() {}
            override fun onKickedOffline() {}
        })
        waitForToast("您的账号在其他设备上登录，请您重新登录")
        assertFalse(YmyUserManager.isLogin())
        // MainActivity restarts itself with action "needLogin", and handling that intent opens
        // LoginActivity and finishes main.
        val again = shadowOf(main).nextStartedActivity
        assertEquals("needLogin", again.getStringExtra("action"))
        main.newIntent(again)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun logoutInTheSettingCentreSignsOutOfTheChatAndReturnsToLogin() {
        val main = signedInMain()
        waitUntil("IM signed in") { ImHelper.client != null }
        // The settings screen is built directly and registered, so tearDown destroys it too.
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().also { controllers[it.get()] = it }.get()
        setting.findViewById<View>(R.id.setting_logout).performClick()
        assertFalse(YmyUserManager.isLogin())
        // Logout also drops the IM client.
        assertNull(ImHelper.client)
        val again = shadowOf(setting).nextStartedActivity
        assertEquals(MainActivity::class.java.name, again.component?.className)
        // Settings starts MainActivity, which sends the signed-out user to LoginActivity.
        main.newIntent(again)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun backTwiceExits() {
        val main = signedInMain()
        // The first back press only shows the toast; the second, right after it, finishes.
        main.onBackPressed()
        assertEquals("再按一次退出", lastToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
