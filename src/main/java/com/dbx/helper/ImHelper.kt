/*
 * Keeps one process-wide IM session and the state of the chat opened last, and links the timstub
 * client to the app's screens. The callbacks of mListener feed onMessage and
 * notifyConversationChanged. These either pass a message to the open ChatActivity or ask the app,
 * through mDBXSendReq, for a notification, an alarm dialog or a new unread count.
 * startConversation records a group's event and starts ChatActivity, and the app's answer about
 * that event comes back through setTitleData. getPerson and onActivityResult bracket the contacts
 * picker and share mGetPersonChatType.
 */
package com.dbx.helper

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.dbx.ui.ChatActivity
import com.dbx.ui.ImageViewerActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.orhanobut.logger.Logger
import com.selmebex.core.bean.YAYLAlarmInfo
import com.selmebex.core.lifecycle.KtxManager
import com.selmebex.core.user.UserInfo
import com.selmebex.core.utils.Preference
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageUpload
import timstub.TimClient
import timstub.TimException
import timstub.TimListener
import timstub.TimMessage
import timstub.TimSdk

/**
 * The app's IM module: signs in to the IM service, opens chats and event groups, and reports what
 * happens there to the app through [DBXSendReq]. Everything runs on the main thread.
 */
object ImHelper {

    /** The app side of the IM module; MainActivity registers it with [setDBXSendReq]. */
    interface DBXSendReq {
        fun getUserInfo(): UserInfo
        fun goToWebActivity(urlAction: String, params: String)
        fun eventToWorkOrder(eventId: String)
        fun sendHandleEventAction(eventId: String)
        fun getEventInfo(eventId: String)
        fun goGetPerson(chatType: Int, oldMemberIds: ArrayList<String>?)
        fun logoutStatus(status: Int)
        fun loginStatus(status: Int)
        fun refreshMsgTabFragment()
        fun getUnreadNum(unReadNum: Int)
        /**
         * showAlarmDialog gets type "1" with the raw custom JSON string for an alarm, and type "2"
         * with a parsed YAYLAlarmInfo for a drill, as showAlarm decides.
         */
        fun showAlarmDialog(type: String, data: Any)
        fun showHandover(data: List<MessageUpload>)
        fun isUserRoleManager(): Boolean
        fun finishYAYL(eventId: String?)
        fun showNotification(title: String, content: String, avator: String?, msgId: Int)
    }

    /**
     * Told false when there is no client or the group join fails, and true before ChatActivity is
     * started.
     */
    fun interface JoinGroupListener {
        fun onResult(joinSuccess: Boolean)
    }

    interface YAYLGroupListener {
        fun checkHasYAYlGroup(has: Boolean, groupid: String?)
    }

    /** 选人的请求码（DBXSendReq.goGetPerson） */
    const val REQUEST_GET_PERSON = 10001

    /** Type of the open event group: EVENT_BJ, EVENT_GD, EVENT_XJ, EVENT_YHPC, EVENT_YAYL, EVENT_SJPX, EVENT_ZKJJ, GROUP_NORMAL. */
    var event_type: String = ""
    /**
     * eventId, groupId and mCompanyId describe the group chat opened last; opening a C2C chat or
     * calling logOut sets all of them to empty.
     */
    var eventId: String = ""
    var groupId: String = ""
    var mCompanyId: String = ""

    var mDBXSendReq: DBXSendReq? = null

    /** The signed-in IM client, null when signed out. */
    val client: TimClient? get() = TimSdk.client

    /** The chat on screen. */
    internal var mChat: ChatActivity? = null

    /** The event line of the open event chat's title bar. */
    internal var mTitleData: String = ""

    //chatType of the last goGetPerson: 1 opens a C2C chat with the picked person, 2 invites the picked persons
    private var mGetPersonChatType = 2

    //群类型的消息提醒开关，关闭的类型以逗号分隔
    private var mMutedGroupTypes: String by Preference("im_muted_group_types", "")

    private val mListener = object : TimListener {
        override fun onNewMessage(msg: TimMessage) = onMessage(msg)

        override fun onConversationChanged() = notifyConversationChanged()

        override fun onKickedOffline() {
            mChat?.finish()
            mDBXSendReq?.logoutStatus(1002)
        }
    }

    fun setDBXSendReq(sendReq: DBXSendReq) {
        mDBXSendReq = sendReq
    }

    /** The result reaches [DBXSendReq.loginStatus] after the caller returns: 1 on success, else the service's code. */
    fun login(userId: String) {
        // A failed login yields the TimException's code as the status, so any status other than 1
        // is a failure code.
        val status = try {
            TimSdk.login(userId, mListener)
            1
        } catch (e: TimException) {
            Logger.e("IM登录失败 ${e.code} ${e.message}")
            e.code
        }
        // Posting defers the report to a later turn of the main loop, so loginStatus never runs
        // inside login itself; on success the conversation list and unread count are refreshed
        // too.
        Handler(Looper.getMainLooper()).post { reportLogin(status) }
    }

    private fun reportLogin(status: Int) {
        mDBXSendReq?.loginStatus(status)
        if (status == 1) notifyConversationChanged()
    }

    fun logOut() {
        mChat?.finish()
        TimSdk.logout()
        event_type = ""
        eventId = ""
        groupId = ""
        mCompanyId = ""
    }

    /**
     * Opens a chat: [chatType] 1 is C2C with the user [id], 2 the group [id], which the user must be a member
     * of. [listener] hears whether the join succeeded; an event group also asks the app for its event.
     */
    fun startConversation(chatType: Int, id: String, title: String, listener: JoinGroupListener?) {
        val client = client
        // joinGroup is only tried for groups, and on failure nothing else changes: the old chat
        // stays open and the event state is kept.
        if (client == null || (chatType == 2 && !client.joinGroup(id))) {
            listener?.onResult(false)
            return
        }
        listener?.onResult(true)
        mChat?.finish()
        mTitleData = ""
        if (chatType == 2) {
            groupId = id
            // "EVENT_BJ_42" is the group of alarm 42
            eventId = id.substring(id.lastIndexOf("_") + 1)
            event_type = groupType(id)
            mCompanyId = client.group(id)?.companyId ?: ""
        } else {
            groupId = ""
            eventId = ""
            event_type = ""
            mCompanyId = ""
        }
        // An empty title falls back to the group's name or the user's nick, and to the raw id when
        // neither is known.
        val showName = title.ifEmpty {
            if (chatType == 2) client.group(id)?.name ?: id else client.profile(id)?.nick ?: id
        }
        val from: Activity? = KtxManager.getCurrentActivity()
        val intent = Intent(from ?: appContext, ChatActivity::class.java)
            .putExtra(ChatActivity.KEY_CHAT_TYPE, chatType)
            .putExtra(ChatActivity.KEY_ID, id)
            .putExtra(ChatActivity.KEY_TITLE, showName)
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK
        // because there is no task to join; started from an activity, the chat joins that
        // activity's task.
        if (from == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (from ?: appContext).startActivity(intent)
        // Only event groups ask the app for their event, and only after the chat has started.
        if (chatType == 2 && event_type != "GROUP_NORMAL") mDBXSendReq?.getEventInfo(eventId)
    }

    /** The event type of a group: the part of its id before the event id, GROUP_NORMAL for other groups. */
    fun groupType(groupId: String): String =
        if (groupId.startsWith("EVENT_") && groupId.count { it == '_' } >= 2) groupId.substringBeforeLast("_") else "GROUP_NORMAL"

    /** The open event's status, level and time for the title bar of its chat. */
    fun setTitleData(
        tenantId: String,
        eventId: String,
        eventStatus: Int,
        riskLevel: Int,
        orderNumber: String,
        latestSchedulingTime: Long
    ) {
        // Data whose tenantId differs from the open group's event_type is dropped, and the title
        // stays as it was.
        if (tenantId != event_type) return
        val parts = mutableListOf("状态：$eventStatus")
        if (riskLevel > 0) parts.add("等级：$riskLevel")
        // An order number wins over the scheduling time, and a time of 0 or less is left out.
        // Example: status 2, level 3, order "" and a positive time give "状态：2  等级：3  " followed by
        // toYMHS of the time.
        when {
            orderNumber.isNotEmpty() -> parts.add(orderNumber)
            latestSchedulingTime > 0 -> parts.add(StringUtils.toYMHS(latestSchedulingTime))
        }
        mTitleData = parts.joinToString("  ")
        mChat?.showTitleData()
    }

    fun refreshFunctionLayout() {
        mChat?.buildFunctionLayout()
    }

    fun closeCurrentEventChat() {
        mChat?.takeIf { it.chatType == 2 }?.finish()
    }

    /** Looks for a drill group among the user's conversations. */
    fun getHasYAYlGroup(listener: YAYLGroupListener) {
        // The first drill group in conversation order wins; without a client the listener hears
        // false and a null id.
        val group = client?.conversations()?.firstOrNull { it.type == 2 && groupType(it.targetId) == "EVENT_YAYL" }
        listener.checkHasYAYlGroup(group != null, group?.targetId)
    }

    /** Whether the user's conversations hold an alarm or drill group. */
    fun getHasAlarmOrYAYlGroup(listener: (Boolean) -> Unit) {
        listener(client?.conversations()?.any { it.type == 2 && groupType(it.targetId) in listOf("EVENT_BJ", "EVENT_YAYL") } == true)
    }

    /** Shows the images of the page's JSON (an array of urls, or an object with one and an optional "index") full screen. */
    fun gotoMaxView(json: String) {
        val element = JsonParser.parseString(json)
        val obj = if (element.isJsonObject) element.asJsonObject else null
        // An object uses its first array-valued property, whatever that property is called;
        // anything else must itself be an array, or asJsonArray throws. Example:
        // {"pics":["a","b"],"index":1} shows a and b, starting at b; ["a","b"] starts at a.
        val array = obj?.entrySet()?.firstOrNull { it.value.isJsonArray }?.value?.asJsonArray ?: element.asJsonArray
        val urls = ArrayList(array.map { if (it.isJsonObject) it.asJsonObject.get("url").asString else it.asString })
        val index = obj?.get("index")?.asInt ?: 0
        val from: Activity? = KtxManager.getCurrentActivity()
        val intent = Intent(from ?: appContext, ImageViewerActivity::class.java)
            .putStringArrayListExtra(ImageViewerActivity.KEY_URLS, urls)
            .putExtra(ImageViewerActivity.KEY_INDEX, index)
        if (from == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (from ?: appContext).startActivity(intent)
    }

    /** Switches the message notifications of one group type (NotificationSetting.eventTypeList) on or off. */
    fun changeGroupChatState(eventType: String, enabled: Boolean) {
        // The setting is parsed into a set, so switching a type off twice stores it only once.
        // Example: "EVENT_BJ" with EVENT_GD switched off becomes "EVENT_BJ,EVENT_GD"; switching
        // EVENT_BJ back on then leaves "EVENT_GD".
        val muted = mMutedGroupTypes.split(",").filter { it.isNotEmpty() }.toMutableSet()
        if (enabled) muted.remove(eventType) else muted.add(eventType)
        mMutedGroupTypes = muted.joinToString(",")
    }

    /** Asks the app for persons to add: to the open group, or ([chatType] 1) for a new C2C chat. */
    fun getPerson(chatType: Int, oldMemberIds: ArrayList<String>?) {
        // Stored because the picker's result carries no chat type, and onActivityResult needs it
        // to know what to do with the persons.
        mGetPersonChatType = chatType
        mDBXSendReq?.goGetPerson(chatType, oldMemberIds)
    }

    /** The contacts result of [getPerson] (request [REQUEST_GET_PERSON]); the activity that got it hands it on. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request or a cancelled pick is ignored, so activities can forward every result
        // here.
        if (requestCode != REQUEST_GET_PERSON || resultCode != Activity.RESULT_OK) return
        @Suppress("UNCHECKED_CAST")
        val persons = data?.getSerializableExtra("data") as? ArrayList<ContactsPersonInfo> ?: return
        if (persons.isEmpty()) return
        // A C2C pick opens a chat with the first person only; otherwise everyone picked is invited
        // to groupId, the group opened last.
        if (mGetPersonChatType == 1) {
            startConversation(1, persons[0].id, persons[0].userName, null)
        } else {
            client?.inviteToGroup(groupId, persons.map { it.id })
        }
    }

    /** The text a message shows in lists and notifications; a custom message shows its "title" when it has one. */
    fun messageText(msg: TimMessage): String = when (msg.elemType) {
        "TEXT" -> msg.text
        "IMAGE" -> "[图片]"
        else -> try {
            // Invalid JSON or a non-object makes the parser throw and falls to the catch, so the
            // raw customData is shown.
            JsonParser.parseString(msg.customData).asJsonObject.get("title")?.asString ?: msg.customData
        } catch (e: Exception) {
            msg.customData
        }
    }

    fun toMessageUpload(msg: TimMessage) = MessageUpload(
        msgType = msg.elemType,
        fromAccount = msg.sender,
        msgTimeStamp = msg.timestamp,
        textContent = MessageUpload.TextContent(msg.text),
        imageContent = MessageUpload.ImageContent(msg.imageHeight, msg.imageWidth, msg.imageUrl, msg.imageHeight, msg.imageWidth, msg.imageUrl),
        customContent = MessageUpload.CustomContent(msg.customData),
    )

    /**
     * Alarms and drills are announced before routing, so they show even while their own chat is
     * open. A message for the chat on screen goes into it with no notification. Otherwise a muted
     * group type stops the message, and the notification title comes from the matching
     * conversation, falling back to the target id.
     */
    private fun onMessage(msg: TimMessage) {
        val client = client ?: return
        if (msg.elemType == "CUSTOM") showAlarm(msg)
        val target = msg.targetFor(client.userId)
        val chat = mChat
        if (chat != null && chat.chatType == msg.chatType && chat.targetId == target) {
            chat.onNewMessage(msg)
            return
        }
        // A C2C message counts as GROUP_NORMAL, so muting that type also silences C2C
        // notifications.
        val type = if (msg.groupId != null) groupType(msg.groupId!!) else "GROUP_NORMAL"
        if (type in mMutedGroupTypes.split(",")) return
        val sender = client.profile(msg.sender)
        val title = client.conversations().firstOrNull { it.targetId == target && it.type == msg.chatType }?.showName ?: target
        val content = if (msg.groupId != null) "${sender?.nick ?: msg.sender}：${messageText(msg)}" else messageText(msg)
        mDBXSendReq?.showNotification(title, content, sender?.faceUrl?.takeIf { it.isNotEmpty() }, msg.msgId)
    }

    /** An alarm ("dbxtype":"alarm") or drill ("dbxtype":"drill") announced by a custom message. */
    private fun showAlarm(msg: TimMessage) {
        // Content that is not a JSON object, or that has no dbxtype, yields null and shows
        // nothing.
        val dbxType = try {
            JsonParser.parseString(msg.customData).asJsonObject.get("dbxtype")?.asString
        } catch (e: Exception) {
            null
        }
        when (dbxType) {
            "alarm" -> mDBXSendReq?.showAlarmDialog("1", msg.customData)
            "drill" -> mDBXSendReq?.showAlarmDialog("2", Gson().fromJson(msg.customData, YAYLAlarmInfo::class.java))
        }
    }

    private fun notifyConversationChanged() {
        val client = client ?: return
        mDBXSendReq?.refreshMsgTabFragment()
        mDBXSendReq?.getUnreadNum(client.conversations().sumOf { it.unreadCount })
    }
}
