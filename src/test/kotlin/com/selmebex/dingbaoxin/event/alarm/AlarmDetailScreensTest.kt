/*
 * Exercises the alarm detail screen and the conduct screen against an AlarmScene. The scene owns
 * the server, the host activity and the alarm records, which the tests edit directly. Each test
 * raises or reshapes an alarm, starts a screen from the host, and builds the started intent into a
 * live activity. It then drives that activity with clicks, wheel dialogs and the H5 bridge.
 * Assertions read both the views and the server's stored alarm: its handlers, its timeline and
 * each user's own status. Results that arrive asynchronously are awaited with waitUntil.
 */
package com.selmebex.dingbaoxin.event.alarm

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.h5container.api.H5Bridge
import com.chad.library.adapter.base.BaseBinderAdapter
import com.contrarywind.view.WheelView
import com.google.gson.JsonParser
import com.lcw.library.imagepicker.activity.ImagePickerActivity
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDetailActivity
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDetailConductActivity
import com.selmebex.dingbaoxin.event.alarm.fragment.AlarmDetailTabFragment
import com.selmebex.dingbaoxin.event.alarm.fragment.AlarmTimeLineFragment
import com.selmebex.dingbaoxin.net.response.AlarmListItem
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import net.mikaelzero.mojito.ui.ImageMojitoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platformstub.raiseAlarm
import platformstub.str
import java.io.File

/** The alarm's detail screen (device history, handling it) and its conduct screen (the handling form, the history). */
@RunWith(RobolectricTestRunner::class)
class AlarmDetailScreensTest {

    /**
     * Holds the photo files the picker returns; JUnit deletes it after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * A fresh scene per test, closed in tearDown before Koin is stopped.
     */
    private lateinit var scene: AlarmScene

    @Before
    fun setUp() {
        scene = AlarmScene()
    }

    @After
    fun tearDown() {
        scene.close()
        stopKoin()
    }

    @Test
    fun theDetailShowsTheDevicesAlarmsAndHandleAcceptsAndGoesToTheConductScreen() {
        // raiseAlarm returns the new alarm as JSON, and str reads its alarmId.
        val alarmId = scene.server.raiseAlarm("dev-1001").str("alarmId")
        // This call starts the detail screen from the host; the started intent is then built into
        // the activity.
        AlarmDetailActivity(scene.host, AlarmListItem(alarmId = alarmId, deviceId = "dev-1001", status = 1, title = "3号楼消防水池液位过低"))
        val detail = Robolectric.buildActivity(AlarmDetailActivity::class.java, shadowOf(scene.host).nextStartedActivity).setup().get()

        val list = detail.findViewById<RecyclerView>(R.id.rv_content)
        // The device's list holds three alarms once loaded: the open one just raised and two
        // closed ones, in that order.
        waitUntil("the device's alarms") { (list.adapter as BaseBinderAdapter).data.size == 3 }
        list.layout()
        // Children without tv_state are not alarm rows and are skipped.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_state) != null }
        assertEquals(listOf("待接警", "已关闭", "已关闭"), rows.map { it.text(R.id.tv_state) })

        // btn_right accepts the alarm: the screen finishes, 10002's own status on the server
        // becomes 2, and the conduct screen is started.
        detail.findViewById<View>(R.id.btn_right).performClick()
        waitUntil("the conduct screen") { detail.isFinishing }
        assertEquals(2, scene.ownStatus(alarmId, "10002"))
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(AlarmDetailConductActivity::class.java.name, next.component?.className)
    }

    @Test
    fun conductWithAReasonDescriptionAndTwoPhotosShowsInTheOperationHistory() {
        val alarmId = scene.server.raiseAlarm("dev-1001").str("alarmId")
        // With own status 3 for 10002 on the server, the screen opens showing the handling form.
        scene.alarm(alarmId).getAsJsonObject("users").addProperty("10002", 3)
        AlarmDetailConductActivity(scene.host, AlarmListItem(alarmId = alarmId, deviceId = "dev-1001", status = 3))
        val screen = Robolectric.buildActivity(AlarmDetailConductActivity::class.java, shadowOf(scene.host).nextStartedActivity).setup().get()
        idle()
        val tab = screen.supportFragmentManager.fragments.filterIsInstance<AlarmDetailTabFragment>().single()
        // The form's binding is set later; until then isConductingFormShown reports false.
        waitUntil("the handling form") { tab.isConductingFormShown() }

        // two photos from the picker; a tap on one previews it
        val grid = tab.mHeaderAlarmDetailConductingBinding.rvPhotoVideo.layout()
        // Tapping cell 0 of the empty grid starts ImagePickerActivity.
        grid.getChildAt(0).findViewById<View>(R.id.iv_photo).performClick()
        val picker = shadowOf(screen).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name, picker.component?.className)
        val photos = arrayListOf(photo("a.jpg"), photo("b.jpg"))
        // Delivers the picker's result to the screen as if the picker had returned, with the
        // chosen paths under "selectItems".
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().putStringArrayListExtra("selectItems", photos))
        grid.layout()
        // The two photos plus the cell that opens the picker make 3 items.
        assertEquals(3, grid.adapter!!.itemCount)
        grid.getChildAt(1).findViewById<View>(R.id.iv_photo).performClick()
        assertEquals(ImageMojitoActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)

        // the reason on the wheel, a description
        val form = tab.mHeaderAlarmDetailConductingBinding.root
        form.findViewById<View>(R.id.ll_alarm_reason).performClick()
        // The reason sent is the wheel's row plus one: row 3 here becomes reason 4 and is shown as
        // 设备故障, and row 5 in a later test becomes 6.
        dialog().findViewById<WheelView>(R.id.wheelview).dragUp(3)
        // Tapping tv_camera_car_desc confirms the wheel's choice and writes it into the form.
        dialog().findViewById<View>(R.id.tv_camera_car_desc).performClick()
        assertEquals("设备故障", form.text(R.id.tv_alarm_reason))
        form.findViewById<EditText>(R.id.ed_desc).setText("浮球阀卡滞，已手动补水")

        tab.requireView().findViewById<View>(R.id.btn_right).performClick()
        waitForToast("处理完毕")
        // single() fails unless this submission produced exactly one handler record.
        val handler = scene.alarm(alarmId).getAsJsonArray("handlers").single().asJsonObject
        assertEquals(4, handler.get("reason").asInt)
        assertEquals("浮球阀卡滞，已手动补水", handler.str("remark"))
        // After handling, 10002's own status on the server moves from 3 to 4.
        assertEquals(4, scene.ownStatus(alarmId, "10002"))

        val history = tab.requireView().findViewById<RecyclerView>(R.id.rv_content)
        // The wait ends only when the history has items and the form is hidden, which together
        // show that the reload after submitting has finished.
        waitUntil("the operation history") { history.adapter!!.itemCount > 0 && !tab.isConductingFormShown() }
        // The last row is the record just submitted.
        val row = history.layout().let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }.last() }
        assertEquals("李娜", row.text(R.id.tv_name))
        assertEquals("浮球阀卡滞，已手动补水", row.text(R.id.tv_content))
        // Both picked photos are listed under the record.
        assertEquals(2, row.findViewById<RecyclerView>(R.id.rv_photo_video).adapter!!.itemCount)
    }

    @Test
    fun afterAnEarlierRecordTheUntouchedWheelSendsItsPreselectedReason() {
        val (tab, alarmId) = conductScreenAfterAnEarlierRecord()
        // With the wheel left untouched, the reason preselected from the earlier record, 1, is
        // sent.
        tab.requireView().findViewById<View>(R.id.btn_right).performClick()
        waitForToast("处理完毕")
        assertEquals(1, scene.alarm(alarmId).getAsJsonArray("handlers").last().asJsonObject.get("reason").asInt)
    }

    @Test
    fun afterAnEarlierRecordTheWheelsReasonGoesIntoTheFormAndIsSent() {
        val (tab, alarmId) = conductScreenAfterAnEarlierRecord()
        val form = tab.mHeaderAlarmDetailConductingBinding.root
        form.findViewById<View>(R.id.ll_alarm_reason).performClick()
        dialog().findViewById<WheelView>(R.id.wheelview).dragUp(5)
        dialog().findViewById<View>(R.id.tv_camera_car_desc).performClick()
        assertEquals("人为误触", form.text(R.id.tv_alarm_reason))
        // The earlier record's remark stays shown above the form.
        assertEquals("液位已恢复", tab.requireView().text(R.id.tv_alarm_conducted_remark))

        tab.requireView().findViewById<View>(R.id.btn_right).performClick()
        waitForToast("处理完毕")
        assertEquals(6, scene.alarm(alarmId).getAsJsonArray("handlers").last().asJsonObject.get("reason").asInt)
    }

    @Test
    fun eachRecordInTheHistoryShowsItsOwnPhotos() {
        // Two earlier records are created, one with one photo and one with two.
        val (tab, _) = conductScreenAfterAnEarlierRecord("""["alarm/a.jpg"]""", """["alarm/b.jpg","alarm/c.jpg"]""")
        val history = tab.requireView().findViewById<RecyclerView>(R.id.rv_content).layout()
        // The history lists records in the reverse of the order they were added, so the last two
        // rows show 2 photos and then 1.
        val rows = (0 until history.childCount).map { history.getChildAt(it) }.takeLast(2)
        assertEquals(listOf(2, 1), rows.map { it.findViewById<RecyclerView>(R.id.rv_photo_video).adapter!!.itemCount })
    }

    @Test
    fun theTimeLinePageGetsTheAlarmsTimeLineWhenItAsks() {
        val alarmId = scene.server.raiseAlarm("dev-1001").str("alarmId")
        scene.alarm(alarmId).getAsJsonArray("timeline").add(JsonParser.parseString(
            """{"handlerName":"李娜","status":2,"remark":"接警","inTime":1700000000000}"""))
        // Status 2 opens the conduct screen with its time line page.
        AlarmDetailConductActivity(scene.host, AlarmListItem(alarmId = alarmId, deviceId = "dev-1001", status = 2))
        val controller = Robolectric.buildActivity(AlarmDetailConductActivity::class.java, shadowOf(scene.host).nextStartedActivity).setup()
        val screen = controller.get()
        // a dialog screen over it pauses and resumes it: its pages keep the same page listeners
        val listeners = screen.findViewById<ViewPager2>(R.id.viewPager).pageCallbacks().toList()
        // Pauses and resumes the screen as a covering dialog screen would; afterwards the page
        // callbacks must be the same list, with no second set added.
        controller.pause().resume()
        assertEquals(listeners, screen.findViewById<ViewPager2>(R.id.viewPager).pageCallbacks())
        val container = screen.supportFragmentManager.fragments.filterIsInstance<AlarmTimeLineFragment>().single()
            .requireView().findViewById<FrameLayout>(R.id.container)
        // The time line fragment adds its WebView to container, so one child means the page
        // exists.
        waitUntil("the time line page") { container.childCount == 1 }
        val page = shadowOf(container.getChildAt(0) as WebView)
        (page.getJavascriptInterface(H5Bridge.JS_NAME) as H5Bridge)
            .postMessage("""{"func":"postNotification","param":{"name":"fetchAllDatas_Notification","data":{}},"msgType":"call"}""")
        // The page's fetchAllDatas_Notification request is answered by evaluated JavaScript that
        // names fetchAllDatas, without the "_Notification" suffix.
        waitUntil("the time line sent to the page") { page.lastEvaluatedJavascript?.contains("\"fetchAllDatas\"") == true }
        // Strips the _invokeJS( wrapper and the closing parenthesis to parse the JSON argument.
        val sent = JSONObject.parseObject(page.lastEvaluatedJavascript.substringAfter("_invokeJS(").removeSuffix(")"))
        val item = sent.getJSONObject("param").getJSONObject("data").getJSONArray("result").getJSONObject(0)
        // Each timeline entry maps handlerName to name and remark to content, with status
        // unchanged.
        assertEquals(listOf("李娜", 2, "接警"), listOf(item.getString("name"), item.getIntValue("status"), item.getString("content")))
    }

    /** The conduct screen of an alarm sent back to 李娜 after earlier handling records (remark 液位已恢复), one for each list of [photos]. */
    private fun conductScreenAfterAnEarlierRecord(vararg photos: String = arrayOf("[]")): Pair<AlarmDetailTabFragment, String> {
        // The alarm is raised fresh, then edited on the server before the screen opens.
        val alarmId = scene.server.raiseAlarm("dev-1001").str("alarmId")
        scene.alarm(alarmId).apply {
            getAsJsonObject("users").addProperty("10002", 3)
            addProperty("status", 3)
            // One handler record is added per photos argument, all with reason 1 and the same
            // remark; the default gives a single record with no photos.
            photos.forEach {
                getAsJsonArray("handlers").add(JsonParser.parseString(
                    """{"handlerName":"李娜","remark":"液位已恢复","reason":1,"inTime":1700000000000,"photoVideoUrls":$it}"""))
            }
        }
        AlarmDetailConductActivity(scene.host, AlarmListItem(alarmId = alarmId, deviceId = "dev-1001", status = 3))
        val screen = Robolectric.buildActivity(AlarmDetailConductActivity::class.java, shadowOf(scene.host).nextStartedActivity).setup().get()
        idle()
        val tab = screen.supportFragmentManager.fragments.filterIsInstance<AlarmDetailTabFragment>().single()
        // Both the form and the earlier record's remark view must be present before the tests read
        // either.
        waitUntil("the handling form under the record") {
            tab.isConductingFormShown() && tab.requireView().findViewById<View>(R.id.tv_alarm_conducted_remark) != null
        }
        return tab to alarmId
    }

    /**
     * Writes an 8 by 8 JPEG into the temporary folder and returns its path, so the picker result
     * points at a real image file.
     */
    private fun photo(name: String): String {
        val file = File(folder.root, name)
        // The bitmap is compressed at quality 90 straight into the file stream, which use closes.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.path
    }

    /**
     * Reads ViewPager2's registered page callbacks by reflection, first the composite in
     * mExternalPageChangeCallbacks and then its mCallbacks list; a renamed field fails with
     * NoSuchFieldException.
     */
    private fun ViewPager2.pageCallbacks(): List<*> {
        val composite = ViewPager2::class.java.getDeclaredField("mExternalPageChangeCallbacks").apply { isAccessible = true }.get(this)
        return composite.javaClass.getDeclaredField("mCallbacks").apply { isAccessible = true }.get(composite) as List<*>
    }

    /**
     * Measures and lays out at 1080 by 4000 so rows exist as children; the tall bounds let longer
     * lists place more rows.
     */
    private fun RecyclerView.layout(): RecyclerView = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    /**
     * Reading the lateinit binding before it is set throws UninitializedPropertyAccessException,
     * which counts as not shown. Otherwise the form counts as shown when it has a parent and is
     * VISIBLE.
     */
    private fun AlarmDetailTabFragment.isConductingFormShown(): Boolean = try {
        mHeaderAlarmDetailConductingBinding.root.let { it.parent != null && it.visibility == View.VISIBLE }
    } catch (e: UninitializedPropertyAccessException) {
        false
    }
}
