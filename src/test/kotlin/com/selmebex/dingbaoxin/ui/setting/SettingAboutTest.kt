/*
 * Before each test, signs in as lina against a PlatformServer and opens the settings screen on its
 * about page, then checks what the page's items do. The agreement link loads in a browser page,
 * and the update check compares the app's version 0.2.55 with the server's releases. A long press
 * leads to the host screen, which rewrites the process-wide base URLs.
 */
package com.selmebex.dingbaoxin.ui.setting

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.ui.fragments.AliBrowserFragment
import com.selmebex.dingbaoxin.ui.setting.activity.SettingActivity
import com.selmebex.dingbaoxin.ui.setting.activity.SettingHostActivity
import com.selmebex.dingbaoxin.ui.setting.fragment.SettingAboutFragment
import com.selmebex.dingbaoxin.web.WebUrlConstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import platformstub.PlatformServer
import java.io.File

/** The about page: agreement pages, the update check against the releases of the platform stand-in, the host switch. */
@RunWith(RobolectricTestRunner::class)
class SettingAboutTest {

    private lateinit var server: PlatformServer
    private lateinit var setting: SettingActivity

    @Before
    fun setUp() {
        server = startPlatformAndSignIn("lina", "654321")
        setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        setting.tap(R.id.setting_about, SettingAboutFragment::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    /**
     * Searches a view tree depth-first for the first WebView; returns null when there is none.
     */
    private fun View.webView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).webView() }
        else -> null
    }

    @Test
    fun agreementOpensInTheBrowserPage() {
        assertEquals("版本 0.2.55", setting.textOf(R.id.tv_app_version))
        setting.tap(R.id.about_user_agreements, AliBrowserFragment::class.java)
        assertEquals("用户协议", setting.textOf(R.id.tv_titlebar_title))
        // The WebView is added after the page opens, so the test waits for it before reading the
        // loaded URL from its shadow.
        waitUntil("the page") { setting.currentPage().requireView().webView() != null }
        val url = shadowOf(setting.currentPage().requireView().webView()).lastLoadedUrl
        assertTrue(url, url.startsWith(WebUrlConstant.userAgreementUrl))
    }

    @Test
    fun checkUpdateAnswersLatestAtTheAppsVersion() {
        setting.tap(R.id.about_check_update)
        // Among the server's default releases none is newer, so the answer comes as a toast.
        waitUntil("the answer") { latestToastText() == "当前已经为最新版本" }
    }

    @Test
    fun aNewerReleaseIsOfferedDownloadedAndInstalled() {
        // Adds a release one step above the app's 0.2.55; its content becomes the body of the
        // downloaded package.
        server.store.list("releases").add(JsonObject().apply {
            addProperty("version", "0.2.56")
            addProperty("notes", "新增巡检打卡")
            addProperty("status", 202)
            addProperty("content", "package of 0.2.56")
        })
        setting.tap(R.id.about_check_update)
        waitUntil("the new-version dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("有新版本：0.2.56\n当前版本：0.2.55", dialog.findViewById<TextView>(R.id.tv_version).text.toString())
        assertEquals("新增巡检打卡", dialog.findViewById<TextView>(R.id.tv_desc).text.toString())

        dialog.findViewById<View>(R.id.confirm).performClick()
        var install: Intent? = null
        // nextStartedActivity hands out each recorded Intent only once, so the loop keeps the
        // first non-null one.
        waitUntil("the installer") {
            install = shadowOf(setting.application).nextStartedActivity
            install != null
        }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        // The installer gets a file URI whose file holds the release content, so the download
        // saved the whole body.
        assertEquals("package of 0.2.56", File(install!!.data!!.path!!).readText())
    }

    @Test
    fun hostSwitchWritesBothHostsFromTheLongPressedVersion() {
        // A long press on the about page starts SettingHostActivity, and the recorded Intent is
        // used to build it.
        setting.currentPage().requireView().findViewById<View>(R.id.test).performLongClick()
        val started = shadowOf(setting).nextStartedActivity
        val host = Robolectric.buildActivity(SettingHostActivity::class.java, started).setup().get()
        // The HTTP host field starts out with the server's base URL.
        assertEquals(server.baseUrl, host.findViewById<EditText>(R.id.tv_http_host).text.toString())

        host.findViewById<EditText>(R.id.tv_http_host).setText("http://localhost:8090/api/")
        host.findViewById<EditText>(R.id.tv_web_host).setText("http://localhost:8080")
        host.findViewById<View>(R.id.confirm).performClick()

        // Confirming writes both hosts, and userAgreementUrl follows the new web host with
        // /about/userAgreement appended.
        assertEquals("http://localhost:8090/api/", BaseServiceClient.DBX_BASE_URL)
        assertEquals("http://localhost:8080", WebUrlConstant.baseWebUrl)
        assertEquals("http://localhost:8080/about/userAgreement", WebUrlConstant.userAgreementUrl)
        // The new hosts live in process-wide fields, and the toast asks for the process to be
        // restarted by hand.
        assertEquals("请手动杀掉进程以便重新初始化APP", latestToastText())
    }
}
