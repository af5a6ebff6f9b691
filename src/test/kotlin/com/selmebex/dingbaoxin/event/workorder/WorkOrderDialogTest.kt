/*
 * Runs a work order made from an alarm through its IM group chat, signing in the handler 10002 and
 * the supervisor 10001 in turn. Each test creates the order on the platform server and opens its
 * chat through WorkOrderScreens. It then taps 处理 to open the router, and either drives the dialog
 * the router shows or checks that no dialog appears and the router finishes. Assertions read the
 * stored order JSON directly, so each step is checked against the server's record as well as the
 * screen.
 */
package com.selmebex.dingbaoxin.event.workorder

import android.widget.TextView
import com.contrarywind.view.WheelView
import com.dbx.helper.ImHelper
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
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

/** A work order in its IM group: the handler accepts and conducts it, the supervisor returns or closes it. */
@RunWith(RobolectricTestRunner::class)
class WorkOrderDialogTest {

    private lateinit var server: PlatformServer
    private lateinit var screens: WorkOrderScreens

    @Before
    fun setUp() {
        // MainActivity is only built on the first openChat, so the signIn calls in each test still
        // come before it exists.
        server = startPlatformAndSignIn()
        screens = WorkOrderScreens()
    }

    @After
    fun tearDown() {
        // Screens close first, while IM and the server are still up. Koin stops last because
        // signIn and orderFromAlarm resolve repositories from GlobalContext.
        screens.close()
        ImHelper.logOut()
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun anOrderFromAnAlarmIsAcceptedConductedReturnedAndClosed() {
        val order = server.orderFromAlarm()
        signIn("lina")
        val chat = screens.openChat(order)
        // Level 2 is the level that orderFromAlarm passes to alarmToWorkOrder.
        assertEquals("状态：1  等级：2", chat.findViewById<TextView>(R.id.tv_chat_title_data).text.toString())
        screens.openRouter()
        // After accepting, both the order's status and user 10002's own status read 2 in the
        // stored JSON.
        assertEquals("接受工单成功", dialog()!!.tapAndAwaitToast(R.id.confirm))
        assertStatus(order, 2, 2)

        screens.openRouter()
        // The fifth wheel item is picked before paging on. Conducting with it stores riskType 201,
        // against 101 when the wheel is left at its default further down.
        dialog()!!.findViewById<WheelView>(R.id.wv_reason).currentItem = 4
        dialog()!!.findViewById<TextView>(R.id.next).performClick()
        assertEquals("处理完毕", dialog()!!.tapAndAwaitToast(R.id.confirm))
        assertStatus(order, 3, 3)
        assertEquals(201, order.get("riskType").asInt)

        signIn("zhangwei")
        screens.openChat(order)
        screens.openRouter()
        // The supervisor's cancel button returns the order: status and own status fall from 3 back
        // to 2, so the handler can conduct again.
        assertEquals("处理已确认", dialog()!!.tapAndAwaitToast(R.id.cancel))
        assertStatus(order, 2, 2)

        signIn("lina")
        screens.openChat(order)
        screens.openRouter()
        // No reason is picked this time, so the default wheel item is sent.
        dialog()!!.findViewById<TextView>(R.id.next).performClick()
        assertEquals("处理完毕", dialog()!!.tapAndAwaitToast(R.id.confirm))
        assertEquals(101, order.get("riskType").asInt)

        signIn("zhangwei")
        val last = screens.openChat(order)
        val router = screens.openRouter()
        // The supervisor's confirm closes the order at status 4, leaves the handler's own status
        // at 3, and finishes the router.
        assertEquals("处理已确认", dialog()!!.tapAndAwaitToast(R.id.confirm))
        assertStatus(order, 4, 3)
        assertTrue(router.isFinishing)

        // back in the chat, the closed order is read again: 处理 closes the chat
        screens.backToChat()
        // The title turning to 状态：4 shows that the reread has arrived before 处理 is tapped again.
        waitUntil("the closed order read again") { last.findViewById<TextView>(R.id.tv_chat_title_data).text.startsWith("状态：4") }
        screens.openRouter()
        assertTrue(last.isFinishing)
    }

    // The router's branches.

    @Test
    fun aHandlerWhoHasConductedIsRefusedASecondStep() {
        val order = server.orderFromAlarm()
        // An own status of 3 for user 10002 makes the router refuse before any dialog: it only
        // toasts and finishes.
        order.getAsJsonObject("users").addProperty("10002", 3)
        signIn("lina")
        screens.openChat(order)
        val router = screens.openRouter()
        assertNull(dialog())
        assertEquals("你已经对该工单进行了处理，不能重复处理，请上报您的领导进行批示。", latestToast())
        assertTrue(router.isFinishing)
    }

    @Test
    fun anAcceptTheServerRefusesShowsItsReasonAndKeepsTheDialog() {
        val order = server.orderFromAlarm()
        signIn("lina")
        screens.openChat(order)
        screens.openRouter()
        // The own status is changed after the dialog is already up, so the server refuses the
        // accept and the dialog stays open.
        order.getAsJsonObject("users").addProperty("10002", 2)
        assertEquals("您已接受该工单", dialog()!!.tapAndAwaitToast(R.id.confirm))
        assertTrue(dialog()!!.isShowing)
    }

    @Test
    fun aClosedOrderClosesItsChat() {
        val order = server.orderFromAlarm()
        // With status 4 stored before the chat opens, the router finishes both itself and the
        // chat.
        order.addProperty("status", 4)
        signIn("lina")
        val chat = screens.openChat(order)
        val router = screens.openRouter()
        assertNull(dialog())
        assertTrue(chat.isFinishing)
        assertTrue(router.isFinishing)
    }

    @Test
    fun theSupervisorOfAnOrderNotYetHandledHasNoStep() {
        val order = server.orderFromAlarm()
        // For the supervisor, an order still at status 1 gets no dialog.
        signIn("zhangwei")
        screens.openChat(order)
        val router = screens.openRouter()
        assertNull(dialog())
        assertTrue(router.isFinishing)
    }
}
