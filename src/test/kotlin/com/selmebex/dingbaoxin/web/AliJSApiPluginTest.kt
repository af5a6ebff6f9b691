/*
 * Drives the H5 container page's JS bridge the way a page script does: call posts a call message
 * to the page's bridge, and lastEvent reads back the JavaScript the bridge evaluated on the
 * WebView. Each test posts one notification name and checks the event's func and its answer.
 * Picker and upload requests also pass through the translucent AliJSBridgeActivity, which the test
 * builds from the page's started intent and must then see finishing. setUp signs in and builds the
 * page from the intent that startUrlWithNotReadTitle records.
 */
package com.selmebex.dingbaoxin.web

import android.app.Application
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.mpaas.nebula.adapter.api.H5PageActivity
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.exts.startUrlWithNotReadTitle
import com.selmebex.dingbaoxin.ui.contacts.activity.ContactsActivity
import com.selmebex.dingbaoxin.ui.contacts.clearRecentContacts
import com.selmebex.dingbaoxin.ui.contacts.confirm
import com.selmebex.dingbaoxin.ui.contacts.openDepartment
import com.selmebex.dingbaoxin.ui.contacts.openDepartmentTree
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.tapPerson
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.web.alipay.ui.AliJSBridgeActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import platformstub.PlatformServer
import java.io.File

/**
 * A container page calls AlipayJSBridge.call('postNotification', {name, data}); the call reaches the bridge entry
 * the page's script uses, then the plugin the Application registers, and the answer comes back as a page event.
 */
@RunWith(RobolectricTestRunner::class)
class AliJSApiPluginTest {

    private lateinit var server: PlatformServer
    private lateinit var page: H5PageActivity

    @Before
    fun setUp() {
        server = startPlatformAndSignIn()
        // Opening the URL only records a started activity; the page itself is built from that
        // intent below.
        WebUrlConstant.addUrlParams(WebUrlConstant.userAlarmHistoryUrl).startUrlWithNotReadTitle()
        val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        page = Robolectric.buildActivity(H5PageActivity::class.java, intent).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    private fun call(func: String, param: JSONObject) {
        // The message has the shape a page script posts: func, param and msgType "call". The idle
        // runs the plugin and its answer before the caller reads anything.
        page.h5Page.bridge.postMessage(JSONObject(mapOf("func" to func, "param" to param, "msgType" to "call")).toJSONString())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun postNotification(name: String, data: Map<String, Any>) =
        call("postNotification", JSONObject(mapOf("name" to name, "data" to JSONObject(data))))

    /**
     * The last script the WebView evaluated, as recorded by its Robolectric shadow; null before
     * any answer.
     */
    private val lastScript: String? get() = shadowOf(page.h5Page.contentView as WebView).lastEvaluatedJavascript

    /** The last event sent to the page: {func, param: {data: {data: answer}}}. */
    private fun lastEvent(): JSONObject = JSON.parseObject(lastScript!!.substringAfter("_invokeJS(").removeSuffix(")"))

    private fun JSONObject.answer(): Any? = getJSONObject("param").getJSONObject("data").get("data")

    /** The translucent bridge screen the plugin started from the page. */
    private fun bridgeScreen(): AliJSBridgeActivity {
        // The next activity the page started must be the bridge screen, and the test builds that
        // screen from the same intent.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(AliJSBridgeActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(AliJSBridgeActivity::class.java, intent).setup().get()
    }

    @Test
    fun fetchUserInfoAnswersTheSignedInUser() {
        postNotification("fetchUserInfo_Notification", emptyMap())

        val event = lastEvent()
        assertEquals("fetchUserInfo", event.getString("func"))
        val answer = event.answer() as JSONObject
        // The answer carries the signed-in user's id, name and token.
        assertEquals("10001", answer.getJSONObject("userInfo").getString("userId"))
        assertEquals("张伟", answer.getJSONObject("userInfo").getString("realName"))
        assertEquals(YmyUserManager.user.token, answer.getString("token"))
    }

    @Test
    fun aNotificationWithoutADataFieldIsAnsweredToo() {
        // The param has no data key at all, yet the answer still arrives.
        call("postNotification", JSONObject(mapOf("name" to "fetchUserInfo_Notification")))
        assertEquals("fetchUserInfo", lastEvent().getString("func"))
    }

    @Test
    fun checkPermissionAnswersEachNamedPermissionFromTheUsersCodes() {
        // The names come as one comma-separated string, and each maps to whether the user's codes
        // hold it.
        postNotification("checkPermission_Notification", mapOf("name" to "permission_setting_about,permission_none"))

        val event = lastEvent()
        assertEquals("checkPermission", event.getString("func"))
        assertEquals(mapOf("permission_setting_about" to true, "permission_none" to false), event.answer())
    }

    @Test
    fun choseUserOpensThePickerAndReturnsThePickedPersons() {
        clearRecentContacts()
        postNotification("choseUser_Notification", mapOf("data" to "[]"))
        val bridge = bridgeScreen()
        // The bridge screen starts the contact picker for a result, and the test builds the picker
        // from that intent.
        val started = shadowOf(bridge).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ContactsActivity::class.java, started.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        picker.openDepartmentTree()
        picker.openDepartment("运维部")
        picker.tapPerson("王强")
        picker.tapPerson("陈静")
        picker.confirm()

        // Hands the picker's result code and intent back to the bridge screen as its activity
        // result.
        shadowOf(bridge).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        val event = lastEvent()
        assertEquals("choseUserCallBack", event.getString("func"))
        val persons = (event.answer() as List<*>).map { it as JSONObject }
        // The picked persons come back in tap order, with their user id and name.
        assertEquals(listOf("10003" to "王强", "10004" to "陈静"), persons.map { it.getString("userid") to it.getString("name") })
        assertTrue(bridge.isFinishing)
    }

    @Test
    fun uploadStoresTheFilesOnThePlatformAndAnswersTheirNames() {
        val dir = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "h5").apply { mkdirs() }
        val photo = File(dir, "a.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val note = File(dir, "b.txt").apply { writeText("记录") }
        // The data field is a JSON array string of local file paths.
        postNotification("upload_Notification", mapOf("data" to JSON.toJSONString(listOf(photo.path, note.path))))
        val bridge = bridgeScreen()

        // The upload's answer comes later than the idle in call, so the test waits for the
        // uploadCallback script instead.
        waitUntil("the upload's answer") { lastScript?.contains("uploadCallback") == true }
        val names = (lastEvent().answer() as List<*>).map { it as String }
        assertEquals(2, names.size)
        assertTrue(names.all { it.startsWith("webAssests/webAssests/") })
        // Each returned name is the key under which the platform stored that file, in the order of
        // the paths.
        assertArrayEquals(photo.readBytes(), server.store.files[names[0]])
        assertArrayEquals(note.readBytes(), server.store.files[names[1]])
        assertTrue(bridge.isFinishing)
    }

    @Test
    fun gotoGroupWithoutAGroupIdIsRefused() {
        postNotification("dbxGotoGroup_Notification", mapOf("groupId" to "", "groupMembersIds" to "10002"))

        // Read with getTextOfLatestToast rather than latestToastText, which reads the app's custom
        // toast view.
        assertEquals("对不起，您没有权限处理", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun popWindowClosesThePage() {
        // An empty param is enough for this call.
        call("popWindow", JSONObject())

        assertTrue(page.isFinishing)
    }
}
