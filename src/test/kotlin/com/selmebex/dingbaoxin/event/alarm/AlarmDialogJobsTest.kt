package com.selmebex.dingbaoxin.event.alarm

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.contrarywind.view.WheelView
import com.dbx.helper.ImHelper
import com.dbx.ui.ChatActivity
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDialogActivity
import com.selmebex.dingbaoxin.manager.EventLocationManager
import com.selmebex.dingbaoxin.net.ok3.reponse.AlarmToImInfo
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import platformstub.raiseAlarm
import platformstub.str
import timstub.TimServer

/** The alarm's way through the dialogs, as the duty user 李娜 and the supervisor 张伟 see it. */
@RunWith(RobolectricTestRunner::class)
class AlarmDialogJobsTest {

    /**
     * Built fresh for every test, so no alarm, player or signed-in user carries over between
     * tests.
     */
    private lateinit var scene: AlarmScene

    @Before
    fun setUp() {
        scene = AlarmScene()
    }

    @After
    fun tearDown() {
        scene.close()
        // Stopped after the scene is closed, so the next test's scene can start its own Koin
        // graph.
        stopKoin()
    }

    @Test
    fun anAlarmRaisedOnTheDeviceSoundsAndPopsUpAndConfirmOpensItsGroup() {
        // Collects the shadow of every MediaPlayer the app creates, so the test can check that
        // exactly one alarm sound was started.
        val players = ArrayList<ShadowMediaPlayer>()
        // Gives every data source a duration of 1000 ms and no preparation delay;
        // ShadowMediaPlayer rejects a data source it has no media info for, so the player could
        // not be prepared without this.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }

        val alarmId = scene.server.raiseAlarm("dev-1001").str("alarmId")
        // The incoming alarm reaches the host through its IM handler, which starts the popup
        // screen on its own, so the test only waits for that intent to be queued.
        waitUntil("the popup") { shadowOf(scene.host).peekNextStartedActivity() != null }

        // The empty starter launches nothing, so dialogActivity picks up the intent the IM handler
        // already queued.
        val come = scene.dialogActivity { }
        assertEquals(alarmId, (come.intent.getSerializableExtra("data") as AlarmToImInfo).alarmId)
        val popup = dialog()
        assertEquals("3号楼消防水池液位过低", popup.text(R.id.tv_alarm_info_title))
        assertEquals("东湖化工园区3号楼地下一层泵房", popup.text(R.id.tv_address))
        // single() also fails the test if the popup created more than one player.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        assertTrue(shadowOf(scene.host.getSystemService(android.os.Vibrator::class.java)).isVibrating)

        // Tapping the detail text confirms the alarm and leaves the popup for the alarm's chat.
        popup.findViewById<View>(R.id.tv_alarm_info_detail).performClick()

        val chat = shadowOf(scene.host).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        // The chat is keyed by the group id, which is the EVENT_BJ_ prefix followed by the alarm
        // id.
        assertEquals("EVENT_BJ_$alarmId", chat.getStringExtra(ChatActivity.KEY_ID))
        // Opening the chat makes the manager load the alarm asynchronously, so its own status can
        // only be read after this wait.
        waitUntil("the alarm in the manager") { scene.manager.mAlarmToImInfo.alarmId == alarmId }
        assertEquals(1, scene.manager.getCurrentUserAlarmStatus())
    }

    @Test
    fun acceptArriveAndConductChangeTheStatusesInTurn() {
        val alarmId = scene.server.raiseAlarm("dev-1001").str("alarmId")
        scene.openAlarm(alarmId)

        // At own status 1 the router shows the accept dialog, whose confirm button accepts the
        // alarm on the platform.
        scene.dialogActivity { AlarmDialogActivity.invokeAction(it) }
        dialog().findViewById<View>(R.id.confirm).performClick()
        waitForToast("接警成功")
        assertEquals(2, scene.ownStatus(alarmId, "10002"))
        // Accepting starts position reporting for the alarm; AlarmScene.close stops it again.
        assertTrue(EventLocationManager.hasStartEventLocation)

        // The router reads the manager's copy of the statuses, so the next step waits until the
        // manager has caught up with the platform.
        waitUntil("own status 2") { scene.manager.getCurrentUserAlarmStatus() == 2 }
        scene.dialogActivity { AlarmDialogActivity.invokeAction(it) }
        val arrival = dialog().findViewById<ViewPager>(R.id.viewpager)
        // At own status 2 the router offers the arrival pager, which has three pages.
        assertEquals(3, arrival.adapter!!.count)
        arrival.getChildAt(0).findViewById<View>(R.id.confirm).performClick()
        waitForToast("您已到位")
        assertEquals(3, scene.ownStatus(alarmId, "10002"))

        waitUntil("own status 3") { scene.manager.getCurrentUserAlarmStatus() == 3 }
        val conduct = scene.dialogActivity { AlarmDialogActivity.invokeAction(it) }
        val pager = dialog().findViewById<ViewPager>(R.id.viewpager)
        val wheel = pager.findViewById<WheelView>(R.id.wv_reason)
        // Dragging the reason wheel up by one row moves it from the first reason to the second,
        // which the platform stores as reason 2.
        wheel.dragUp(1)
        pager.findViewById<View>(R.id.next).performClick()
        // The next button has moved the pager to its second page, where the conduct is confirmed.
        assertEquals(1, pager.currentItem)
        conduct.viewpager.getChildAt(1).findViewById<View>(R.id.confirm).performClick()
        waitForToast("处理完毕")
        assertEquals(4, scene.ownStatus(alarmId, "10002"))
        assertEquals(4, scene.alarm(alarmId).get("status").asInt)
        // The reason is stored on the first handler of the alarm, which here is the only one.
        assertEquals(2, scene.alarm(alarmId).getAsJsonArray("handlers")[0].asJsonObject.get("reason").asInt)
    }

    @Test
    fun theSupervisorClosesAHandledAlarmAndTheRouterThenClosesItsChat() {
        val alarmId = scene.server.raiseAlarm("dev-1002").str("alarmId")
        // Puts the alarm straight into the handled state in the store: alarm status 4 and own
        // status 4 for the duty user 10002.
        scene.alarm(alarmId).apply {
            addProperty("status", 4)
            getAsJsonObject("users").addProperty("10002", 4)
        }
        // Only the platform user changes to the supervisor; the chat stays signed in as the duty
        // user.
        scene.signIn("zhangwei", "123456")
        scene.openAlarm(alarmId)
        assertTrue(scene.manager.currentUserIsSupervisor())

        scene.dialogActivity { AlarmDialogActivity.invokeAction(it) }
        dialog().findViewById<View>(R.id.confirm).performClick()
        waitForToast("关闭成功")
        assertEquals(5, scene.alarm(alarmId).get("status").asInt)
        assertNull(TimServer.group("EVENT_BJ_$alarmId"))

        // Once the manager sees status 5, the router has no dialog left to show and finishes the
        // screen.
        waitUntil("the closed alarm in the manager") { scene.manager.getAlarmStatus() == 5 }
        val router = scene.dialogActivity { AlarmDialogActivity.invokeAction(it) }
        assertTrue(router.isFinishing)
    }

    @Test
    fun toWorkOrderCreatesAWorkOrderWithTheTitleReasonsAndLevel() {
        val alarmId = scene.server.raiseAlarm("dev-1001").str("alarmId")
        scene.openAlarm(alarmId)

        scene.dialogActivity { AlarmDialogActivity.invokeCreateWorkOrder(it) }
        val form = dialog()
        assertEquals("3号楼消防水池液位过低", form.text(R.id.de_title))
        // The two ticked reasons are stored as "2,5".
        form.findViewById<CheckBox>(R.id.cb_create_work_order_finish_item_not_compatible).isChecked = true
        form.findViewById<CheckBox>(R.id.cb_create_work_order_nozzle_is_more_than_six_months).isChecked = true
        // Picking the third level button is stored as level 1.
        form.findViewById<View>(R.id.tv_level3).performClick()
        form.findViewById<View>(R.id.confirm).performClick()

        waitForToast("转工单完成")
        // single() also asserts that exactly one work order was created.
        val order = scene.server.store.objects("workOrders").single()
        assertEquals(listOf("3号楼消防水池液位过低", "2,5", alarmId, "dev-1001"),
            listOf(order.str("title"), order.str("reason"), order.str("eventId"), order.str("deviceId")))
        assertEquals(1, order.get("level").asInt)
    }

    @Test
    fun toDrillListsTheCompanysDrillsAndStartsThePickedOne() {
        val alarmId = scene.server.raiseAlarm("dev-1001").str("alarmId")
        scene.openAlarm(alarmId)

        val screen = scene.dialogActivity { AlarmDialogActivity.invokeToYAYL(it) }
        // The drill list is loaded from the platform after the dialog opens, so the test polls for
        // its RecyclerView.
        waitUntil("the drill list") { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerView2) != null }
        // Without a measure and layout pass the RecyclerView creates no child rows, and childCount
        // would be 0.
        val list = dialog().findViewById<RecyclerView>(R.id.recyclerView2).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        assertEquals(listOf("危化品泄漏应急演练", "消防疏散应急演练"), (0 until list.childCount).map { list.getChildAt(it).text(R.id.tv_title) })
        // Picks the second drill; its title must then appear on the confirmation page that the
        // next button opens.
        list.getChildAt(1).performClick()
        dialog().findViewById<View>(R.id.next).performClick()
        assertEquals(1, screen.viewpager.currentItem)
        assertTrue(screen.viewpager.getChildAt(1).text(R.id.title).contains("消防疏散应急演练"))
        screen.viewpager.getChildAt(1).findViewById<View>(R.id.confirm).performClick()

        waitForToast("消防疏散应急演练已启动")
        // The !! fails the test when the picked drill is missing from the store; the drill must be
        // started (status 1) and tied to the alarm.
        val drill = scene.server.store.find("drills") { it.str("id") == "drill-2" }!!
        assertEquals(1, drill.get("status").asInt)
        assertEquals(alarmId, drill.str("alarmId"))
    }
}
