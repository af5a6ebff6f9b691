/*
 * Exercises the setting centre, the cache, the log report, password, phone, notification and
 * company screens end to end, against a test platform server that signIn starts and signs a user
 * into. Each test builds its activity with Robolectric and drives it through the SettingDriver
 * helpers. It then checks the toast text, the user stored in YmyUserManager, or the platform's
 * answer to a direct login. tearDown undoes the IM session, the TIM server, the platform, the
 * stored user and Koin, so tests share no state.
 */
package com.selmebex.dingbaoxin.ui.setting

import android.content.Context
import android.os.Looper
import android.text.format.Formatter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.dbx.helper.ImHelper
import com.kyleduo.switchbutton.SwitchButton
import com.selmebex.core.HttpResult
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.MD5Utils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.net.ok3.request.AppUserReqParams
import com.selmebex.dingbaoxin.net.repository.UserRepository
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.ui.setting.activity.SettingActivity
import com.selmebex.dingbaoxin.ui.setting.activity.SettingCompanyActivity
import com.selmebex.dingbaoxin.ui.setting.fragment.ChangePasswordFragment
import com.selmebex.dingbaoxin.ui.setting.fragment.ChangePhoneFragment
import com.selmebex.dingbaoxin.ui.setting.fragment.SettingNotificationFragment
import com.selmebex.dingbaoxin.ui.setting.fragment.SettingSafeCenterFragment
import com.selmebex.dingbaoxin.works.UploadLogWork
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import platformstub.PlatformServer
import timstub.TimListener
import timstub.TimMessage
import timstub.TimServer
import java.io.File
import java.lang.reflect.Proxy

/** The setting centre and the account screens, signed in on the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingScreensTest {

    /**
     * Nullable so that tearDown still runs when a test fails before signIn assigns it.
     */
    private var server: PlatformServer? = null

    @After
    fun tearDown() {
        // IM logout runs before the user is deleted and Koin is stopped. stopKoin comes last, so
        // the next test starts with no global Koin context.
        ImHelper.logOut()
        TimServer.reset()
        server?.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    private fun signIn(username: String, password: String) {
        server = startPlatformAndSignIn(username, password)
    }

    /**
     * Logs in through the Koin-provided UserRepository with the password prefixed and MD5-hashed
     * in lowercase, which is the form this request carries. The tests use it to ask which password
     * or phone the platform now accepts.
     */
    private fun login(username: String, password: String): HttpResult<*> = runBlocking {
        GlobalContext.get().get<UserRepository>().login(
            AppUserReqParams(username = username, password = MD5Utils.md5Encrypt32Lower("dingbaox$password"), grantType = "password")
        )
    }

    private fun openSafeCenter(): SettingActivity {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.tap(R.id.setting_safe_center, SettingSafeCenterFragment::class.java)
        return setting
    }

    /** Sends the SMS code of the safe-centre pages and answers the code the stand-in's SMS gateway sent. */
    private fun SettingActivity.requestCode(phone: String): String {
        // Clears earlier toasts, so the wait below can only match the toast from this request.
        ShadowToast.reset()
        tap(R.id.tv_get_var_code)
        waitUntil("the SMS code") { latestToastText() == "获取验证码成功" }
        // The phone must be the number the page sent the code to. Otherwise lastSmsCode gives null
        // and the !! fails the test.
        return server!!.lastSmsCode(phone)!!
    }

    @Test
    fun settingCentreShowsTheRowsOfTheUsersCodes() {
        signIn("lina", "654321")
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // lina's codes show the notification, about and safe-centre rows but keep the report and
        // clear-cache rows hidden.
        assertEquals("设置中心", setting.textOf(R.id.tv_titlebar_title))
        assertTrue(setting.isShown(R.id.setting_notification))
        assertTrue(setting.isShown(R.id.setting_about))
        assertTrue(setting.isShown(R.id.setting_safe_center))
        assertFalse(setting.isShown(R.id.setting_report))
        assertFalse(setting.isShown(R.id.setting_clear_cache))
    }

    @Test
    fun clearCacheEmptiesTheCacheFolder() {
        signIn("zhangwei", "123456")
        val cacheDir = ApplicationProvider.getApplicationContext<Context>().cacheDir
        // Puts 2048 bytes in a nested folder, so clearing the cache must remove subfolders as well
        // as top-level files.
        File(cacheDir, "picked").apply { mkdirs() }.resolve("a.png").writeBytes(ByteArray(2048))
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Formatter builds the expected text for the device locale, so the assertion does not
        // depend on how sizes are written.
        assertEquals(Formatter.formatFileSize(setting, 2048), setting.textOf(R.id.tv_cache_size))

        setting.tap(R.id.setting_clear_cache)
        assertEquals("缓存已清除", latestToastText())
        assertEquals(Formatter.formatFileSize(setting, 0), setting.textOf(R.id.tv_cache_size))
        assertTrue(setting.cacheDir.listFiles()!!.isEmpty())
    }

    @Test
    fun reportRequestsTheLogUpload() {
        signIn("zhangwei", "123456")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The test WorkManager must be installed before the activity enqueues work.
        // SynchronousExecutor runs its bookkeeping on the calling thread, so the query below sees
        // the request at once.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.tap(R.id.setting_report)
        // single() fails if the tap enqueued no request, or more than one, under the worker's
        // class-name tag.
        val work = WorkManager.getInstance(context).getWorkInfosByTag(UploadLogWork::class.java.name).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
    }

    @Test
    fun passwordIsChangedWithAnSmsCode() {
        signIn("lina", "654321")
        val setting = openSafeCenter()
        setting.tap(R.id.safe_center_change_password, ChangePasswordFragment::class.java)
        // The code for lina is read for 13800000002, the number her safe-centre pages send it to.
        val code = setting.requestCode("13800000002")

        setting.type(R.id.et_var_code, code)
        setting.type(R.id.et_password, "abc12345")
        // Reaching the safe-centre page means the change was accepted and the page popped back.
        setting.tap(R.id.btn_confirm, SettingSafeCenterFragment::class.java)

        assertEquals("密码修改成功", latestToastText())
        // The old password must now fail and the new one succeed on the platform itself, not only
        // in the UI.
        assertTrue(login("lina", "654321") is HttpResult.Error)
        assertTrue(login("lina", "abc12345") is HttpResult.Success)
    }

    @Test
    fun phoneIsChangedWithACodeSentToTheOldPhone() {
        signIn("lina", "654321")
        val setting = openSafeCenter()
        setting.tap(R.id.safe_center_change_phone, ChangePhoneFragment::class.java)
        setting.type(R.id.et_phone, "13800000001")
        setting.type(R.id.et_var_code, setting.requestCode("13800000002"))
        // No target page is given here, because a refused change stays on the phone page; the test
        // waits for the refusal toast instead.
        setting.tap(R.id.btn_confirm)
        waitUntil("the refusal") { latestToastText() == "该手机号已被使用" }

        // a refused change keeps the code
        setting.type(R.id.et_phone, "13900000009")
        // The same code is reused for the second number. Reaching the safe-centre page shows that
        // it was accepted.
        setting.tap(R.id.btn_confirm, SettingSafeCenterFragment::class.java)

        assertEquals("13900000009", YmyUserManager.user.phone)
        // The new number works as a login name with the unchanged password.
        assertTrue(login("13900000009", "654321") is HttpResult.Success)
    }

    @Test
    fun aNotificationSwitchTurnedOffStaysOffAndMutesItsGroupType() {
        signIn("lina", "654321")
        val notified = mutableListOf<String>()
        // A dynamic proxy implements DBXSendReq and records the second argument of each
        // showNotification call. Every method returning a primitive boolean answers false, and
        // every other method answers null.
        ImHelper.setDBXSendReq(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImHelper.DBXSendReq::class.java)) { _, method, args ->
            if (method.name == "showNotification") notified += args[1] as String
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as ImHelper.DBXSendReq)
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.tap(R.id.setting_notification, SettingNotificationFragment::class.java)
        // Turns off the second switch, which the toast ties to work-order groups.
        setting.tap(R.id.switchButton2)
        assertEquals("工单相关组群的消息将不会再提示您", latestToastText())
        // Leaving and reopening the page checks that the switch state is read back, not just kept
        // in the view.
        setting.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        setting.tap(R.id.setting_notification, SettingNotificationFragment::class.java)
        val switches = listOf(
            R.id.switchButton1, R.id.switchButton2, R.id.switchButton3, R.id.switchButton4,
            R.id.switchButton5, R.id.switchButton6, R.id.switchButton7, R.id.switchButton8
        ).map { setting.currentPage().requireView().findViewById<SwitchButton>(it).isChecked }
        // Only the second of the eight switches is off; all the others stay at their default, on.
        assertEquals(listOf(true, false, true, true, true, true, true, true), switches)

        TimServer.importAccount("10001", "老张", "")
        TimServer.importAccount("10002", "娜娜", "")
        // One work-order group and one alarm group, each holding both the sender 10001 and the
        // signed-in user 10002.
        TimServer.createGroup("EVENT_GD_1", "工单群", "1", listOf("10001", "10002"))
        TimServer.createGroup("EVENT_BJ_1", "报警群", "1", listOf("10001", "10002"))
        ImHelper.login("10002")
        val other = TimServer.login("10001", object : TimListener {
            override fun onNewMessage(msg: TimMessage) {}
            override fun onConversationChanged() {}
            override fun onKickedOffline() {}
        })
        // Both texts go out from the other account, so the signed-in user receives them as group
        // messages.
        other.sendText(2, "EVENT_GD_1", "工单消息")
        other.sendText(2, "EVENT_BJ_1", "报警消息")
        // Moves on once any notification arrives. The assertion below then requires that the only
        // one recorded is the alarm group's.
        waitUntil("the alarm group's notification") { notified.isNotEmpty() }
        // Compares only the text after the full-width colon, so whatever the notification puts
        // before it does not matter.
        assertEquals(listOf("报警消息"), notified.map { it.substringAfter("：") })
    }

    @Test
    fun aRowOfTheUsersCompaniesSwitchesToIt() {
        signIn("zhangwei", "123456")
        val screen = Robolectric.buildActivity(SettingCompanyActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_company)
        // Waits until both companies are in the adapter and laid out as children, because the tap
        // below needs the second child view.
        waitUntil("both companies") { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        assertEquals("切换单位", screen.findViewById<TextView>(R.id.tv_titlebar_title).text)

        // Row 1 is the second company. The idle lets the switch finish before the checks run.
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, YmyUserManager.user.companyId)
        assertEquals("西港物流中心", YmyUserManager.user.companyName)
        // The screen closes itself after switching.
        assertTrue(screen.isFinishing)
    }
}
