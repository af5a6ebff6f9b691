package com.selmebex.dingbaoxin.web

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lcw.library.imagepicker.activity.ImagePickerActivity
import com.mpaas.nebula.adapter.api.H5PageActivity
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.exts.startUrlWithNotReadTitle
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.fragments.AliBrowserFragment
import com.selmebex.dingbaoxin.ui.fragments.AliBrowserFragmentArgs
import com.selmebex.dingbaoxin.web.alipay.JSLiveModel
import com.selmebex.dingbaoxin.web.alipay.ui.AliWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platformstub.PlatformServer

/** The two ways the app shows an H5 page: the container's own screen, and a page embedded in a native screen. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        server = startPlatformAndSignIn()
    }

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun startUrlWithNotReadTitleOpensTheContainerWithTheCommonParamsOnce() {
        val user = YmyUserManager.user
        // built twice over, as the history detail does
        val alarm = WebUrlConstant.addUrlParams(
            WebUrlConstant.addUrlParams(WebUrlConstant.alarmDetailWebUrl, mapOf("alarmId" to "A1")))
        val help = WebUrlConstant.addUrlParams(WebUrlConstant.helperCenterUrl)

        for ((url, path, alarmId) in listOf(Triple(alarm, "/alarm/detail", "A1"), Triple(help, "/mine/helperCenter", null))) {
            url.startUrlWithNotReadTitle()
            val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            assertEquals(H5PageActivity::class.java.name, intent.component?.className)
            val container = Robolectric.buildActivity(H5PageActivity::class.java, intent).setup().get()
            val webView = container.h5Page.contentView as WebView
            val loaded = Uri.parse(shadowOf(webView).lastLoadedUrl)
            assertEquals(WebUrlConstant.baseWebUrl + path, loaded.buildUpon().clearQuery().toString())
            assertEquals(listOf(user.token), loaded.getQueryParameters("token"))
            assertEquals(listOf(user.userId), loaded.getQueryParameters("userId"))
            assertEquals(listOf(user.companyId.toString()), loaded.getQueryParameters("companyId"))
            assertEquals(listOfNotNull(alarmId), loaded.getQueryParameters("alarmId"))

            // the page's own title stays out of the app's title bar
            shadowOf(webView).webChromeClient.onReceivedTitle(webView, "页面标题")
            assertEquals("", container.findViewById<TextView>(R.id.tv_titlebar_title).text.toString())
        }
    }

    @Test
    fun browserFragmentLoadsItsPageAndRefreshReloadsIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AliBrowserFragment().apply {
            arguments = AliBrowserFragmentArgs.Builder().setTitle("用户协议").setUrl(WebUrlConstant.userAgreementUrl)
                .setShowTitleBar(true).build().toBundle()
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("用户协议", fragment.requireView().findViewById<TextView>(R.id.tv_titlebar_title).text.toString())
        val webView = fragment.requireView().findViewById<FrameLayout>(R.id.container).getChildAt(0) as WebView
        val pageUrl = WebUrlConstant.addUrlParams(WebUrlConstant.userAgreementUrl)
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)

        webView.loadUrl("https://elsewhere.example/") // a link followed inside the page
        fragment.onRefresh()
        assertEquals(pageUrl, shadowOf(webView).lastLoadedUrl)
    }

    private fun helperCenter(): AliWebViewActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AliWebViewActivity.invoke(host, WebUrlConstant.addUrlParams(WebUrlConstant.helperCenterUrl), "帮助中心")
        val screen = Robolectric.buildActivity(AliWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun aPickedDocumentThatGivesNoPathIsNotAnswered() {
        val screen = helperCenter()
        LiveEventBus.get(JSLiveModel::class.java).post(JSLiveModel("postNotification", "choseFile_Notification", null))
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.action)
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
    }

    @Test
    fun choseImgInTheWebScreenOpensThePickerAndAnswersThePage() {
        val screen = helperCenter()

        // the page's event as the JS API plugin hands it on
        LiveEventBus.get(JSLiveModel::class.java).post(JSLiveModel("postNotification", "choseImg_Notification", null))
        val picker = shadowOf(screen).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name, picker.component?.className)
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().putStringArrayListExtra("selectItems", arrayListOf("/sdcard/a.jpg")))
        shadowOf(Looper.getMainLooper()).idle()
        val webView = screen.findViewById<FrameLayout>(R.id.container).getChildAt(0) as WebView
        val script = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(script, script.contains("\"choseImgCallBack\"") && script.contains("/sdcard/a.jpg"))
    }
}
