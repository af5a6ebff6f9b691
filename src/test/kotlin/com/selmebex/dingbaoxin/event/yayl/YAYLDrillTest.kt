/*
 * Tests the emergency-plan drill flow. The platform server starts a drill from an alarm, which
 * brings a popup and a group chat. Participant 10002 and supervisor 10001 then take their steps
 * through the chat's actions, the floating task sheet, YAYLDialogActivity and
 * YAYLNoMissionActivity. Each step is checked by its toast and by the drill's record on the
 * server, where a user's own status goes from 0 to 1 on accepting and 2 on arriving, and the
 * drill's status becomes 3 once ended. The later tests cover the order of steps, platform
 * refusals, a denied overlay and the location permission. Teardown clears the location and float
 * state the flow registers.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.dbx.helper.ImHelper
import com.dbx.ui.ChatActivity
import com.lzf.easyfloat.EasyFloat
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.workorder.dialog
import com.selmebex.dingbaoxin.event.workorder.idle
import com.selmebex.dingbaoxin.event.workorder.ownStatus
import com.selmebex.dingbaoxin.event.workorder.signIn
import com.selmebex.dingbaoxin.event.xj.EventSelectItemAdapter
import com.selmebex.dingbaoxin.manager.EventLocationManager
import com.selmebex.dingbaoxin.manager.LocationHelper
import com.selmebex.dingbaoxin.manager.YAYLToImManager
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import platformstub.PlatformServer
import platformstub.str

/** A drill started from an alarm: its popup and group, the participant's steps and tasks, the supervisor's end; its rules. */
@RunWith(RobolectricTestRunner::class)
class YAYLDrillTest {

    private lateinit var server: PlatformServer
    private lateinit var screens: DrillScreens

    @Before
    fun setUp() {
        // Each test then signs in the user it needs with signIn.
        server = startPlatformAndSignIn()
        screens = DrillScreens()
    }

    @After
    fun tearDown() {
        screens.close()
        // the drill's location, which the open drill asked for (EventLocationManager.addEventId)
        listOf("drill-1", "drill-2").forEach { EventLocationManager.removeEventId(it) }
        // These managers are reached statically, so their drill state would otherwise carry into
        // the next test.
        LocationHelper.removeAllLocation()
        YAYLToImManager.closeYAYLFloatView()
        YAYLToImManager.clear()
        ImHelper.logOut()
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    /** lina is in drill-1's chat when the supervisor starts it from an alarm. */
    private fun linaInTheDrill(): ChatActivity {
        signIn("lina")
        // The drill starts only after the sign-in, and the idle delivers it before the popup is
        // used.
        server.startDrillFromAlarm("drill-1")
        idle()
        return screens.goToGroupFromPopup(3)
    }

    @Test
    fun aDrillStartedFromAnAlarmPopsUpAndGoToGroupOpensItsChat() {
        signIn("lina")
        server.startDrillFromAlarm("drill-1")
        idle()

        val popup = launch<YAYLDialogActivity>()
        val card = dialog()!!
        assertEquals("危化品泄漏应急演练", card.findViewById<TextView>(R.id.tv_alarm_info_title).text)
        assertEquals("东湖化工园区3号楼地下一层泵房", card.findViewById<TextView>(R.id.tv_address).text)
        // Tapping the popup's detail line opens the drill's group chat and finishes the popup.
        card.findViewById<View>(R.id.tv_alarm_info_detail).performClick()

        val chat = launch<ChatActivity>()
        assertTrue(popup.isFinishing)
        assertEquals("EVENT_YAYL_drill-1", ImHelper.groupId)
        waitUntil("the drill's status in the chat title") {
            chat.findViewById<TextView>(R.id.tv_chat_title_data).text.startsWith("状态：1")
        }
        // A participant's bar has no 结束演练; the supervisor test further down expects it before 加人.
        assertEquals(listOf("详情", "处理", "动线", "转工单", "加人"), chat.actions())
    }

    @Test
    fun theParticipantAcceptsAndArrivesThroughTheChatsHandleAction() {
        val chat = linaInTheDrill()
        chat.tapAction("处理")
        launch<YAYLDialogActivity>()
        assertEquals("接警成功", tapForToast(dialog()!!, R.id.confirm))
        // Accepting sets 10002's own status to 1 and starts locating that user on the server.
        assertEquals(1, server.drill("drill-1").ownStatus("10002"))
        assertTrue(server.location.isLocating("10002"))

        // back in the chat, the drill is read again: its 处理 is the arrival step
        val before = screens.manager.mYAYLInfo
        screens.backToFront(chat)
        // The identity check waits for a new info object, which shows the drill was read again.
        waitUntil("the drill read again") { screens.manager.mYAYLInfo !== before }
        chat.tapAction("处理")
        val arrival = launch<YAYLDialogActivity>()
        assertEquals("已到位", tapForToast(dialog()!!, R.id.confirm))
        assertEquals(2, server.drill("drill-1").ownStatus("10002"))
        idle()
        // The arrival screen is finishing only once the queued work has run after the toast.
        assertTrue(arrival.isFinishing)
    }

    @Test
    fun theFloatOpensTheParticipantsTasksWhereTheStepsAndTasksAreDone() {
        linaInTheDrill()
        val sheet = screens.openTaskSheet()
        val rows = dialog()!!
        assertEquals("危化品泄漏应急演练", rows.findViewById<TextView>(R.id.vaccineListTxt).text)
        // Each row pairs a step or task name with its state text. Before accepting, only the
        // accept row reads 接警.
        assertEquals(
            listOf("接警处理" to "接警", "到位处理" to "未接警", "关闭泄漏储罐进料阀" to "未接警", "启动事故排风" to "未接警", "设置警戒区域" to "未接警"),
            rows.taskRows())

        assertEquals("接警成功", rows.tapTask("接警处理"))
        assertEquals("已到位", rows.tapTask("到位处理"))
        // After arriving, task rows read 完成. Doing the first task marks it 已完成 and sets that
        // task's status to 3 on the server.
        waitUntil("the arrived sheet") { rows.taskRows()[2].second == "完成" }
        rows.tapTask("关闭泄漏储罐进料阀", toast = false)
        waitUntil("the task done") { rows.taskRows()[2].second == "已完成" }
        assertEquals(3, server.drill("drill-1").getAsJsonArray("tasks")[0].asJsonObject.get("status").asInt)

        // a task linked to the host is confirmed in a second dialog first
        assertEquals("主机联动", rows.taskRows()[3].second)
        rows.tapTask("启动事故排风", toast = false)
        // tv_relation in the second dialog confirms the host-linked task.
        dialog()!!.findViewById<View>(R.id.tv_relation).performClick()
        waitUntil("the linked task done") { rows.taskRows()[3].second == "已完成" }
        // The task sheet stays open through every step.
        assertFalse(sheet.isFinishing)
    }

    @Test
    fun theParticipantTurnsTwoChosenTasksIntoAWorkOrder() {
        linaInTheDrill().tapAction("转工单")
        launch<YAYLDialogActivity>()
        val pages = dialog()!!
        val tasks = pages.rows(R.id.recyclerView2)
        assertEquals(listOf("关闭泄漏储罐进料阀", "启动事故排风", "设置警戒区域"), (tasks.adapter as EventSelectItemAdapter).data.map { it.desc })
        // Rows 0 and 2 are chosen, which gives taskIds 301,303 on the stored order.
        pages.tapRow(0)
        pages.tapRow(2)
        pages.findViewById<View>(R.id.next).performClick()
        assertEquals(1, pages.findViewById<ViewPager>(R.id.viewpager).currentItem)

        pages.findViewById<EditText>(R.id.de_title).setText("1号储罐区泄漏处置")
        pages.findViewById<CheckBox>(R.id.cb_create_work_order_tent_lash_is_damaged).isChecked = true
        // The level tap and the checked box end up as level 3 and reason 4 on the stored order.
        pages.findViewById<View>(R.id.tv_level1).performClick()
        assertEquals("转工单完成", tapForToast(pages, R.id.confirm))

        val order = server.store.find("workOrders") { it.str("eventId") == "drill-1" }!!
        assertEquals(listOf("1号储罐区泄漏处置", "3", "4", "301,303", "EVENT_YAYL_drill-1"),
            listOf("title", "level", "reason", "taskIds", "groupId").map { order.str(it) })
        // The remark numbers each chosen task with its name and, where it has them, its device and
        // floor.
        assertEquals("1、任务名称：关闭泄漏储罐进料阀，操作设备：1号储罐进料阀，任务楼层：1F；\n2、任务名称：设置警戒区域，", order.str("remark"))
    }

    @Test
    fun theSupervisorWithNoTasksToTurnFinishesTheDrillAndTheFloatGoes() {
        signIn("zhangwei")
        server.startDrillFromAlarm("drill-1")
        idle()
        val chat = screens.goToGroupFromPopup(0)
        // The supervisor's bar adds 结束演练.
        assertEquals(listOf("详情", "处理", "动线", "转工单", "结束演练", "加人"), chat.actions())

        chat.tapAction("转工单")
        // With no tasks to turn, opening the dialog screen answers with a toast only.
        assertEquals("您没有可以转工单的任务", tapForToast { launch<YAYLDialogActivity>() })

        chat.tapAction("结束演练")
        launch<YAYLDialogActivity>()
        val finish = dialog()!!
        assertEquals("您确定结束本次预案演练？", finish.findViewById<TextView>(R.id.textView8).text)
        assertEquals("演练完成", finish.findViewById<TextView>(R.id.confirm).text)
        assertEquals("本次演练已结束", tapForToast(finish, R.id.confirm))
        // Ending sets the drill's status to 3.
        assertEquals(3, server.drill("drill-1").get("status").asInt)

        // back in the chat, the ended drill is read: the float goes and 处理 is refused
        assertEquals("本次预案演练已结束", tapForToast { screens.backToFront(chat) })
        // No float is left once the ended drill is read.
        assertNull(screens.float())
        assertEquals("演练已结束，不能再进行处理", tapForToast { chat.tapAction("处理") })
    }

    @Test
    fun aDrillWithoutTasksIsAcceptedArrivedAndClosedOnItsOwnScreen() {
        signIn("lina")
        server.startDrillFromAlarm("drill-2")
        idle()
        screens.goToGroupFromPopup(0).tapAction("处理")
        launch<YAYLNoMissionActivity>()
        assertEquals("接警成功", tapForToast(dialog()!!, R.id.confirm))
        // A drill without tasks uses YAYLNoMissionActivity for each step, so the chat is reopened
        // for the arrival.
        screens.openChat("drill-2", 0).tapAction("处理")
        launch<YAYLNoMissionActivity>()
        assertEquals("已到位", tapForToast(dialog()!!, R.id.confirm))
        assertEquals(2, server.drill("drill-2").ownStatus("10002"))

        screens.switchTo("zhangwei")
        // For the supervisor, 处理 on the same screen type closes the drill.
        screens.openChat("drill-2", 0).tapAction("处理")
        launch<YAYLNoMissionActivity>()
        assertEquals("关闭成功", tapForToast(dialog()!!, R.id.confirm))
        assertEquals(3, server.drill("drill-2").get("status").asInt)
    }

    // The rules: the steps in order, refusals, the float without the overlay permission, the location permission.

    @Test
    fun theTaskSheetTakesTheStepsInOrderAndNoStepTwice() {
        linaInTheDrill()
        screens.openTaskSheet()
        val sheet = dialog()!!
        // Before accepting, both a task and the detail link are refused with the same toast.
        assertEquals("您还没有接警", sheet.tapTask("关闭泄漏储罐进料阀"))
        assertEquals("您还没有接警", tapForToast(sheet, R.id.jump_to_detail))
        assertEquals("接警成功", sheet.tapTask("接警处理"))
        waitUntil("the accepted sheet") { sheet.taskRows()[0].second == "已接警" }
        assertEquals("您已接警", sheet.tapTask("接警处理"))
        // After accepting but before arriving, a task is refused with a different toast.
        assertEquals("你还没有到位", sheet.tapTask("关闭泄漏储罐进料阀"))
        assertEquals("已到位", sheet.tapTask("到位处理"))
        waitUntil("the arrived sheet") { sheet.taskRows()[1].second == "已到位" }
        assertEquals("您已到位", sheet.tapTask("到位处理"))
        sheet.tapTask("设置警戒区域", toast = false)
        waitUntil("the task done") { sheet.taskRows().last().second == "已完成" }
        assertEquals("您已经完成了该任务", sheet.tapTask("设置警戒区域"))

        sheet.findViewById<View>(R.id.jump_to_detail).performClick()
        val page = Uri.parse(shadowOf(app).nextStartedActivity.getStringExtra("url"))
        // The detail link starts a page whose url carries the drill id and the own status 2, under
        // planDrillId and stauts.
        assertEquals("drill-1" to "2", page.getQueryParameter("planDrillId") to page.getQueryParameter("stauts"))
    }

    @Test
    fun aStepTheDrillNoLongerTakesIsRefusedWithThePlatformsWord() {
        val chat = linaInTheDrill()
        // The drill is closed on the server directly, so the open chat still offers 处理 and the
        // platform refuses the accept.
        server.postAs("10001", "drill/closedDrill/drill-1")
        chat.tapAction("处理")
        val accept = launch<YAYLDialogActivity>()
        assertEquals("演练未在进行中", tapForToast(dialog()!!, R.id.confirm))
        assertEquals(0, server.drill("drill-1").ownStatus("10002"))
        // Own status stays 0 and the accept screen stays open after the refusal.
        assertFalse(accept.isFinishing)
    }

    @Test
    fun withoutTheOverlayPermissionTheFloatStaysInTheActivityAndOffTheDrillScreens() {
        // Overlay drawing is denied before the drill starts, so the float never shows over other
        // apps.
        ShadowSettings.setCanDrawOverlays(false)
        val chat = linaInTheDrill()
        assertNull(screens.float())
        // asked once; the user closes the ask
        val ask = dialog()!!
        assertNotNull(ask.findViewById<View>(R.id.txt_go))
        ask.dismiss()
        idle()
        // Instead, the float is attached to the chat activity under activityFloatViewTag.
        assertEquals(true, EasyFloat.isShow(chat, YAYLToImManager.activityFloatViewTag))

        chat.tapAction("处理")
        val accept = launch<YAYLDialogActivity>()
        // The accept screen carries no such float, and its dialog still shows.
        assertEquals(false, EasyFloat.isShow(accept, YAYLToImManager.activityFloatViewTag))
        assertTrue(dialog()!!.isShowing)
    }

    @Test
    fun acceptingAsksForTheLocationFirstAndIsSentOnceAnswered() {
        // Location is denied before accepting, so the accept tap asks for it instead of sending.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        linaInTheDrill().tapAction("处理")
        val accept = launch<YAYLDialogActivity>()
        dialog()!!.findViewById<View>(R.id.confirm).performClick()
        idle()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(accept).lastRequestedPermission.requestedPermissions.single())
        // Nothing is sent while the request is pending, so own status stays 0.
        assertEquals(0, server.drill("drill-1").ownStatus("10002"))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The request is held by the activity's only fragment, which the test answers directly.
        val ask = accept.supportFragmentManager.fragments.single()
        val granted = intArrayOf(PackageManager.PERMISSION_GRANTED)
        // Answering with a grant sends the accept and raises own status to 1.
        assertEquals("接警成功", tapForToast { ask.onRequestPermissionsResult(0x66, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), granted) })
        assertEquals(1, server.drill("drill-1").ownStatus("10002"))
    }
}
