/*
 * Tests the 转工单 and handover actions of event chats, all signed in as supervisor 10001. Opening a
 * chat loads its event into EventToImManager, and the chat's function bar starts
 * EventDialogActivity. The dialog's pages then pick rows, take a title and send. Each test checks
 * the toast that answers and then the server's stored records. Those hold the device ids or task
 * ids joined from the chosen rows and a remark numbering them. Refusals are checked by the toast
 * and by no dialog being started or no order stored.
 */
package com.selmebex.dingbaoxin.event.xj

import androidx.recyclerview.widget.RecyclerView
import com.dbx.helper.ImHelper
import com.google.gson.JsonObject
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.workorder.latestToast
import com.selmebex.dingbaoxin.event.workorder.signIn
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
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
import platformstub.PlatformServer
import platformstub.str
import timstub.TimServer

/** 转工单 from an inspection, a hidden-danger check and a normal group, and a handover from the handover group. */
@RunWith(RobolectricTestRunner::class)
class EventDialogTest {

    private lateinit var server: PlatformServer
    private lateinit var screens: EventScreens

    @Before
    fun setUp() {
        server = startPlatformAndSignIn()
        // Signs in before EventScreens is built, because its MainActivity is created in its
        // constructor.
        signIn("zhangwei")
        screens = EventScreens()
    }

    @After
    fun tearDown() {
        screens.close()
        ImHelper.mDBXSendReq = null
        ImHelper.logOut()
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    private fun workOrders(): List<JsonObject> = server.store.objects("workOrders")

    /** Picks rows [rows] on the selection page, then fills and sends the form; the toast that answers. */
    private fun selectAndSend(rows: List<Int>, title: String): String? {
        // row() measures and lays out the list again on every call, so each click hits the current
        // view for that adapter position.
        val list = dialogList()
        rows.forEach { list.row(it).performClick() }
        tap(R.id.next)
        typeTitle(title)
        tap(R.id.confirm)
        // Also stops on any toast containing 失败, so a failed send ends the wait and its message is
        // returned.
        waitUntil("the work order") { latestToast() == "转工单完成" || latestToast()?.contains("失败") == true }
        return latestToast()
    }

    private fun dialogList() = com.selmebex.dingbaoxin.event.workorder.dialog()!!.findViewById<RecyclerView>(R.id.recyclerView2)

    @Test
    fun anInspectionsTwoDevicesBecomeAWorkOrder() {
        val chat = screens.openChat("EVENT_XJ_700001")
        // Three selected devices in the manager show that the inspection's info has arrived.
        waitUntil("the inspection's devices") { screens.manager.mXJDeviceSelectedInfoList.size == 3 }
        assertEquals("状态：1  等级：2", chat.chatTitle())

        chat.function("转工单").performClick()
        screens.startedDialog()!!
        assertEquals(listOf("3号楼消防水池", "2号楼喷淋管网", "2号楼室内消火栓"), (dialogList().adapter as EventSelectItemAdapter).data.map { it.desc })
        // Choosing rows 0 and 1 gives the deviceId dev-1001,dev-1002 and a remark numbering both
        // descriptions. Each ends with ；and they are joined by a newline.
        assertEquals("转工单完成", selectAndSend(listOf(0, 1), "消防设施月检发现问题"))

        val order = workOrders().single()
        assertEquals(listOf("EVENT_XJ", "700001", "EVENT_XJ_700001", "dev-1001,dev-1002", "消防设施月检发现问题", "2"),
            listOf("eventType", "eventId", "groupId", "deviceId", "title", "level").map { order.str(it) })
        assertEquals("1、3号楼消防水池；\n2、2号楼喷淋管网；", order.str("remark"))
    }

    @Test
    fun aHiddenDangerChecksProjectsBecomeAWorkOrder() {
        val chat = screens.openChat("EVENT_YHPC_800001")
        waitUntil("the check's projects") { screens.manager.mYHPCItemSelectedInfo.size == 3 }
        assertEquals("状态：1  等级：2", chat.chatTitle())

        chat.function("转工单").performClick()
        screens.startedDialog()!!
        // select all, then leave out the first
        tap(R.id.textView8)
        // Row 0 is the one left out after select-all, so taskIds is p-802,p-803 and the remark
        // numbers the other two from 1.
        assertEquals("转工单完成", selectAndSend(listOf(0), "危化品仓库整改"))

        val order = workOrders().single()
        assertEquals(listOf("EVENT_YHPC", "800001", "p-802,p-803", "1、安全出口堵塞；\n2、应急照明失效；"),
            listOf("eventType", "eventId", "taskIds", "remark").map { order.str(it) })
    }

    @Test
    fun anEssentialAreaInspectionIsRefused() {
        val chat = screens.openChat("EVENT_XJ_700002")
        // isEssentialAreaXJ turning true shows that the inspection has loaded.
        waitUntil("the inspection") { screens.manager.isEssentialAreaXJ() }
        // an essential inspection shows a fixed status and level
        assertEquals("状态：-1  等级：2", chat.chatTitle())

        chat.function("转工单").performClick()
        assertEquals("重点区域巡检群，不能进行该操作", latestToast())
        // The refusal is a toast only, and no EventDialogActivity intent is queued.
        assertNull(screens.startedDialog())
    }

    @Test
    fun theFormOfANormalGroupIsRefusedWithoutATitle() {
        // The normal-group form is started straight through EventDialogActivity's entry point,
        // with no chat opened.
        EventDialogActivity.invokeCreateWorkOrder(screens.host, "GROUP_NORMAL")
        screens.startedDialog()!!
        // Confirming with an empty title is refused and nothing is stored.
        tap(R.id.confirm)
        assertEquals("请填写位置及描述", latestToast())
        assertTrue(workOrders().isEmpty())

        typeTitle("配电室门禁损坏")
        tap(R.id.confirm)
        waitUntil("the work order") { latestToast() == "转工单完成" }
        assertEquals("配电室门禁损坏", workOrders().single().str("title"))
    }

    @Test
    fun threeChosenMessagesBecomeAHandover() {
        // Two other duty users log into the IM server and post three texts into the handover group
        // before the supervisor opens it.
        val lina = TimServer.login("10002", Quiet)
        val wang = TimServer.login("10003", Quiet)
        lina.sendText(2, "EVENT_ZKJJ_1", "1号泵房巡查正常")
        wang.sendText(2, "EVENT_ZKJJ_1", "消防泵已检修")
        lina.sendText(2, "EVENT_ZKJJ_1", "夜班注意罐区温度")
        val chat = screens.openChat("EVENT_ZKJJ_1")

        chat.function("交接").performClick()
        (0 until 3).forEach { chat.findViewById<RecyclerView>(R.id.rv_chat_messages).row(it).performClick() }
        // mHandoverId becoming non-empty shows that the chosen messages were collected and the
        // dialog was started.
        chat.function("确认交接").performClick()
        waitUntil("the handover data") { screens.manager.mHandoverId.isNotEmpty() }
        screens.startedDialog()!!
        typeTitle("12月15日夜班交接")
        tap(R.id.confirm)
        waitUntil("the handover") { latestToast() == "提交交班成功" }

        // The stored handover keeps the messages in sending order, with each sender's account and
        // its first element's text, and records 10001 as creator.
        val handover = server.store.objects("handovers").single()
        assertEquals(listOf("EVENT_ZKJJ_1", "12月15日夜班交接", "10001"), listOf("groupId", "title", "creatorId").map { handover.str(it) })
        assertEquals(
            listOf("10002" to "1号泵房巡查正常", "10003" to "消防泵已检修", "10002" to "夜班注意罐区温度"),
            handover.getAsJsonArray("messages").map {
                val msg = it.asJsonObject
                msg.str("fromAccount") to msg.getAsJsonArray("msgObj")[0].asJsonObject.getAsJsonObject("MsgContent").str("Text")
            })
    }

    /**
     * Ignores every IM callback, for accounts that only send.
     */
    private object Quiet : timstub.TimListener {
        override fun onNewMessage(msg: timstub.TimMessage) = Unit
        override fun onConversationChanged() = Unit
        override fun onKickedOffline() = Unit
    }
}
