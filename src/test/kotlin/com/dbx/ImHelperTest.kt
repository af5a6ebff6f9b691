/*
 * Drives ImHelper end to end under Robolectric. setUp starts the platform server and signs in,
 * builds a bare FragmentActivity to start screens from, swaps in AppSide as the DBXSendReq and
 * logs in to IM as 10001. From then on every callback the module makes lands in one of AppSide's
 * lists for the assertions. A second user is a Device logged straight into TimServer. tearDown
 * undoes, in order, the IM login, the static handler, the server, the stored user and Koin.
 */
package com.dbx

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dbx.helper.ImHelper
import com.dbx.ui.ChatActivity
import com.dbx.ui.ConversationListFragment
import com.dbx.ui.ImageViewerActivity
import com.google.gson.Gson
import com.selmebex.core.bean.YAYLAlarmInfo
import com.selmebex.core.user.UserInfo
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.manager.IMManager
import com.selmebex.dingbaoxin.net.ok3.DBXRetrofitClient
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.UserServiceClient
import com.selmebex.dingbaoxin.net.ok3.reponse.AlarmToImInfo
import com.selmebex.dingbaoxin.net.repository.IMRepository
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.tencent.qcloud.tim.uikit.modules.message.MessageUpload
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
import platformstub.PlatformServer
import platformstub.openEventGroup
import platformstub.postToGroup
import timstub.TimListener
import timstub.TimMessage
import timstub.TimServer

/**
 * The IM module signed in as 张伟 (10001) against the platform and IM stand-ins, with a DBXSendReq of the test's own
 * in place of MainActivity's; 李娜 (10002) is another user on another device.
 */
@RunWith(RobolectricTestRunner::class)
class ImHelperTest {

    /**
     * Started in setUp and stopped in tearDown; the tests also use it to open event groups and
     * post to them.
     */
    private lateinit var server: PlatformServer
    /**
     * JUnit makes a new test instance for each test, so AppSide's lists start empty every time.
     */
    private val app = AppSide()
    /**
     * Screens started by ImHelper are read back as intents through this activity's shadow.
     */
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        server = startPlatformAndSignIn()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The handler is set before login so the login status reaches AppSide; after idling,
        // exactly one status, 1, is expected.
        ImHelper.setDBXSendReq(app)
        ImHelper.login("10001")
        // Runs what the login posted to the main looper before loginStatus is checked.
        idle()
        assertEquals(listOf(1), app.loginStatus)
    }

    @After
    fun tearDown() {
        // Logs out while mDBXSendReq is still set, then clears the static handler so no later test
        // reaches this instance's AppSide.
        ImHelper.logOut()
        ImHelper.mDBXSendReq = null
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun c2cTextShowsInTheListWithItsUnreadCountAndOpeningTheChatClearsIt() {
        val list = ConversationListFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        // The list reloads only when the app is asked to refresh the message tab, which AppSide
        // forwards to this fragment.
        app.onRefresh = { list.refresh() }
        val lina = Device("10002")

        // A C2C send uses type 1 with a user id as the target; group sends elsewhere use type 2
        // with a group id.
        lina.client.sendText(1, "10001", "晚上巡检改到八点")
        idle()

        // app.unread keeps every count reported, so its last element is the current total.
        assertEquals(1, app.unread.last())
        assertEquals(listOf("李娜" to "晚上巡检改到八点"), app.notifications)
        val row = list.requireView().findViewById<RecyclerView>(R.id.rv_conversations).getChildAt(0)
        assertEquals("李娜", row.text(R.id.tv_conversation_name))
        assertEquals("晚上巡检改到八点", row.text(R.id.tv_conversation_last))
        assertEquals("1", row.text(R.id.tv_conversation_unread))

        // Opening the row starts ChatActivity, after which the reported total drops to 0 and the
        // row's unread badge is GONE.
        row.performClick()
        val chat = openedChat()
        assertEquals(listOf("晚上巡检改到八点"), chat.messageTexts())
        assertEquals(0, app.unread.last())
        // The row is fetched from the RecyclerView again instead of reusing row, because the list
        // may have rebound its views after the count changed.
        assertEquals(View.GONE, list.requireView().findViewById<RecyclerView>(R.id.rv_conversations).getChildAt(0)
            .findViewById<View>(R.id.tv_conversation_unread).visibility)

        // No idle runs between the send and the checks, so the local list and the other device
        // must both have the message by the time performClick returns.
        chat.findViewById<EditText>(R.id.et_chat_input).setText("收到")
        chat.findViewById<View>(R.id.btn_chat_send).performClick()
        assertEquals(listOf("晚上巡检改到八点", "收到"), chat.messageTexts())
        assertEquals(listOf("收到"), lina.received.map { it.text })
    }

    @Test
    fun alarmAndDrillMessagesOfTheirGroupsReachShowAlarmDialog() {
        // With no event group yet the callback reports false.
        ImHelper.getHasAlarmOrYAYlGroup { assertFalse(it) }
        // The arguments are event type, event id, group name, company id and members. As the drill
        // assertion below shows, type EVENT_YAYL with id 7 yields the group id EVENT_YAYL_7.
        val alarmGroup = server.openEventGroup("EVENT_BJ", "42", "1号楼烟感报警", 1, listOf("10001", "10002"))
        // dbxtype alarm makes this reach showAlarmDialog with type "1" and the payload as a JSON
        // string that parses into AlarmToImInfo.
        server.postToGroup(alarmGroup, mapOf("dbxtype" to "alarm", "alarmId" to "42", "title" to "1号楼烟感报警", "level" to 1))
        val drillGroup = server.openEventGroup("EVENT_YAYL", "7", "消防演练", 1, listOf("10001"))
        // The drill payload is a serialised YAYLAlarmInfo plus dbxtype drill. showAlarmDialog
        // receives it with type "2" as a YAYLAlarmInfo object equal to the one sent, so the data
        // argument's class depends on the type.
        server.postToGroup(drillGroup, YAYLAlarmInfo("2号仓库", "消防演练", 1700000000, drillGroup).let {
            Gson().toJsonTree(it).asJsonObject.apply { addProperty("dbxtype", "drill") }
        })
        idle()

        val (type, json) = app.alarms[0]
        assertEquals("1", type)
        assertEquals("42", Gson().fromJson(json as String, AlarmToImInfo::class.java).alarmId)
        assertEquals("2" to YAYLAlarmInfo("2号仓库", "消防演练", 1700000000, "EVENT_YAYL_7"), app.alarms[1])
        // has is set inside the callback and read right after the call, so the callback must run
        // before getHasAlarmOrYAYlGroup returns.
        var has = false
        ImHelper.getHasAlarmOrYAYlGroup { has = it }
        assertTrue(has)
        // The drill group is reported together with its id, EVENT_YAYL_7.
        ImHelper.getHasYAYlGroup(object : ImHelper.YAYLGroupListener {
            override fun checkHasYAYlGroup(has: Boolean, groupid: String?) {
                assertEquals(true to "EVENT_YAYL_7", has to groupid)
            }
        })
    }

    @Test
    fun joiningAGroupOneIsNotInFailsAndJoinIMGroupJoinsThroughTheInviter() {
        val groupId = server.openEventGroup("EVENT_BJ", "43", "3号楼温感报警", 1, listOf("10002"))
        var joined: Boolean? = null
        // 10001 is not a member, so the listener gets false before the call returns and no chat
        // screen is started.
        ImHelper.startConversation(2, groupId, "", ImHelper.JoinGroupListener { joined = it })
        assertEquals(false, joined)
        assertNull(shadowOf(host).nextStartedActivity)

        // An IMManager is built by hand over the DBX user service so that joinIMGroup invites
        // through the platform's HTTP API, with 10002 as the inviter. The chat opens
        // asynchronously, hence waitUntil instead of idle.
        IMManager(IMRepository(DBXRetrofitClient.getService(UserServiceClient::class.java, BaseServiceClient.DBX_BASE_URL)))
            .joinIMGroup(groupId, "10002")
        waitUntil("the group chat") { shadowOf(host).peekNextStartedActivity() != null }

        val chat = openedChat()
        assertEquals("3号楼温感报警", chat.findViewById<TextView>(R.id.tv_titlebar_title).text.toString())
        // Opening the chat leaves the event's type, id, group id and company id in ImHelper's
        // static fields and asks the app for the event info by id 43.
        assertEquals(listOf("EVENT_BJ", "43", groupId, "1"), listOf(ImHelper.event_type, ImHelper.eventId, ImHelper.groupId, ImHelper.mCompanyId))
        assertEquals(listOf("43"), app.eventInfo)
        // Status 2 and level 1 are written into the chat's title data line.
        ImHelper.setTitleData("EVENT_BJ", "43", 2, 1, "", 0L)
        assertEquals("状态：2  等级：1", chat.findViewById<TextView>(R.id.tv_chat_title_data).text.toString())
        // Each function button forwards the event id 43 to a DBXSendReq call: handling, the work
        // order, and the alarm_timeline web page.
        chat.function("处理").performClick()
        chat.function("转工单").performClick()
        chat.function("时间轴").performClick()
        assertEquals(listOf("handle 43", "workOrder 43", "web alarm_timeline 43"), app.actions)
    }

    @Test
    fun aMutedGroupTypePostsNoNotification() {
        val groupId = server.openEventGroup("EVENT_GD", "5", "工单5", 1, listOf("10001"))
        // The finally block unmutes EVENT_GD even when an assertion fails, because the state lives
        // in ImHelper and would otherwise carry over to later tests.
        try {
            // false mutes the EVENT_GD type, so the next post adds nothing to app.notifications.
            ImHelper.changeGroupChatState("EVENT_GD", false)
            server.postToGroup(groupId, mapOf("title" to "工单已派发"))
            idle()
            assertEquals(emptyList<Any>(), app.notifications)

            ImHelper.changeGroupChatState("EVENT_GD", true)
            server.postToGroup(groupId, mapOf("title" to "工单已完成"))
            idle()
            // A message with only a title and no dbxtype is shown under the group name as 系统消息：
            // followed by the title.
            assertEquals(listOf("工单5" to "系统消息：工单已完成"), app.notifications)
        } finally {
            ImHelper.changeGroupChatState("EVENT_GD", true)
        }
    }

    @Test
    fun chosenMessagesOfAHandoverGroupGoToShowHandover() {
        val groupId = server.openEventGroup("EVENT_ZKJJ", "3", "中控交接群", 1, listOf("10001", "10002"))
        // A user text and a system message reach the group before the chat opens; the text from
        // 10002 is at row 0.
        Device("10002").client.sendText(2, groupId, "消防泵已检修")
        server.postToGroup(groupId, mapOf("title" to "交班提醒"))
        ImHelper.startConversation(2, groupId, "", null)
        val chat = openedChat()

        // 交接 starts the handover, a tap on row 0 picks the text, and 确认交接 hands the picked
        // messages to showHandover as MessageUpload items.
        chat.function("交接").performClick()
        chat.messageRow(0).performClick()
        chat.function("确认交接").performClick()

        // single() fails unless exactly one message was handed over.
        val upload = app.handover.single()
        assertEquals(listOf("TEXT", "10002", "消防泵已检修"), listOf(upload.msgType, upload.fromAccount, upload.textContent.text))
    }

    @Test
    fun addingPersonsToAGroupInvitesThePickedOnes() {
        val groupId = server.openEventGroup("EVENT_XJ", "9", "巡检群", 1, listOf("10001"))
        ImHelper.startConversation(2, groupId, "", null)
        val chat = openedChat()

        // 加人 asks the app to pick people, passing chat type 2 and the current member ids, here
        // only 10001.
        chat.function("加人").performClick()
        assertEquals(listOf(2 to arrayListOf("10001")), app.getPerson)
        val picked = arrayListOf(ContactsPersonInfo("10003", "王强"))
        // The pick returns through ImHelper.onActivityResult with REQUEST_GET_PERSON and the list
        // under "data". Only 10003 is new, so the group ends with 10001 and 10003.
        ImHelper.onActivityResult(ImHelper.REQUEST_GET_PERSON, Activity.RESULT_OK, Intent().putExtra("data", picked))

        assertEquals(setOf("10001", "10003"), TimServer.group(groupId)!!.members)
    }

    @Test
    fun gotoMaxViewOpensThePageImagesFullScreen() {
        // index is the image to start on and images lists the URLs; both reach ImageViewerActivity
        // under KEY_INDEX and KEY_URLS.
        ImHelper.gotoMaxView("""{"index":1,"images":["http://127.0.0.1/a.jpg","http://127.0.0.1/b.jpg"]}""")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, intent.component?.className)
        assertEquals(listOf("http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg"), intent.getStringArrayListExtra(ImageViewerActivity.KEY_URLS))
        assertEquals(1, intent.getIntExtra(ImageViewerActivity.KEY_INDEX, 0))
    }

    /**
     * Runs every task queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Robolectric only records a start, so the next started intent is checked to target
     * ChatActivity and built into a live activity. nextStartedActivity consumes the intent, so
     * each call reads the following one.
     */
    private fun openedChat(): ChatActivity {
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ChatActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * The text of the TextView with the given id, as a String.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The message list, laid out after its changes. */
    private fun ChatActivity.messageList(): RecyclerView = findViewById<RecyclerView>(R.id.rv_chat_messages).apply {
        // Under Robolectric a RecyclerView has no children until it is measured and laid out; the
        // 1080 by 1920 bounds give its rows room.
        measure(0, 0); layout(0, 0, 1080, 1920)
    }

    private fun ChatActivity.messageRow(i: Int): View = messageList().getChildAt(i)

    /**
     * Only laid-out children are read, so the result holds the rows that fit in the layout bounds.
     */
    private fun ChatActivity.messageTexts(): List<String> =
        messageList().let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).text(R.id.tv_chat_content) } }

    private fun ChatActivity.function(label: String): View {
        val bar = findViewById<LinearLayout>(R.id.ll_chat_functions)
        // first() throws NoSuchElementException when no button has the label, and every child of
        // the bar must be a TextView or the cast fails.
        return (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == label }
    }

    /** Another device of [userId], signed in straight to the IM service. */
    private class Device(userId: String) {
        /**
         * Every message delivered to this device, in arrival order.
         */
        val received = ArrayList<TimMessage>()
        /**
         * The returned client sends as userId; the listener only records new messages and ignores
         * conversation changes and kick-offs.
         */
        val client = TimServer.login(userId, object : TimListener {
            override fun onNewMessage(msg: TimMessage) { received.add(msg) }
            override fun onConversationChanged() {}
            override fun onKickedOffline() {}
        })
    }

    /** What MainActivity's handler would be told. */
    private class AppSide : ImHelper.DBXSendReq {
        /**
         * Each list records one callback's arguments in call order; loginStatus, for example, is
         * [1] after setUp.
         */
        val loginStatus = ArrayList<Int>()
        val unread = ArrayList<Int>()
        val notifications = ArrayList<Pair<String, String>>()
        val alarms = ArrayList<Pair<String, Any>>()
        val eventInfo = ArrayList<String>()
        val actions = ArrayList<String>()
        val handover = ArrayList<MessageUpload>()
        val getPerson = ArrayList<Pair<Int, ArrayList<String>?>>()
        /**
         * A no-op by default; the C2C test points it at the conversation list's refresh.
         */
        var onRefresh: () -> Unit = {}

        /**
         * The user stored by startPlatformAndSignIn.
         */
        override fun getUserInfo(): UserInfo = YmyUserManager.user
        /**
         * Recorded as "web <action> <params>", for example "web alarm_timeline 43".
         */
        override fun goToWebActivity(urlAction: String, params: String) { actions.add("web $urlAction $params") }
        override fun eventToWorkOrder(eventId: String) { actions.add("workOrder $eventId") }
        override fun sendHandleEventAction(eventId: String) { actions.add("handle $eventId") }
        override fun getEventInfo(eventId: String) { eventInfo.add(eventId) }
        override fun goGetPerson(chatType: Int, oldMemberIds: ArrayList<String>?) { getPerson.add(chatType to oldMemberIds) }
        override fun logoutStatus(status: Int) {}
        override fun loginStatus(status: Int) { loginStatus.add(status) }
        override fun refreshMsgTabFragment() = onRefresh()
        override fun getUnreadNum(unReadNum: Int) { unread.add(unReadNum) }
        override fun showAlarmDialog(type: String, data: Any) { alarms.add(type to data) }
        override fun showHandover(data: List<MessageUpload>) { handover.addAll(data) }
        /**
         * The signed-in user is never treated as a manager.
         */
        override fun isUserRoleManager() = false
        override fun finishYAYL(eventId: String?) { actions.add("finish $eventId") }
        override fun showNotification(title: String, content: String, avator: String?, msgId: Int) {
            notifications.add(title to content)
        }
    }
}
