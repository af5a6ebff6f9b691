package com.dbx.helper

import com.selmebex.core.user.UserInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageUpload

/**
 * The app's IM module: signs in to the IM service, opens chats and event groups, and reports what
 * happens there to the app through [DBXSendReq].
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
        fun showAlarmDialog(type: String, data: Any)
        fun showHandover(data: List<MessageUpload>)
        fun isUserRoleManager(): Boolean
        fun finishYAYL(eventId: String?)
        fun showNotification(title: String, content: String, avator: String?, msgId: Int)
    }

    fun interface JoinGroupListener {
        fun onResult(joinSuccess: Boolean)
    }

    interface YAYLGroupListener {
        fun checkHasYAYlGroup(has: Boolean, groupid: String?)
    }

    /** Type of the open event group: EVENT_BJ, EVENT_GD, EVENT_XJ, EVENT_YHPC, EVENT_YAYL, EVENT_SJPX, EVENT_ZKJJ. */
    var event_type: String = ""
    var eventId: String = ""
    var groupId: String = ""
    var mCompanyId: String = ""

    var mDBXSendReq: DBXSendReq? = null

    fun setDBXSendReq(sendReq: DBXSendReq) {
        mDBXSendReq = sendReq
    }

    fun login(userId: String) {}

    fun logOut() {}

    fun startConversation(chatType: Int, id: String, title: String, listener: JoinGroupListener?) {}

    fun setTitleData(
        tenantId: String,
        eventId: String,
        eventStatus: Int,
        riskLevel: Int,
        orderNumber: String,
        latestSchedulingTime: Long
    ) {}

    fun refreshFunctionLayout() {}

    fun closeCurrentEventChat() {}

    fun getHasYAYlGroup(listener: YAYLGroupListener) {}

    fun getHasAlarmOrYAYlGroup(listener: (Boolean) -> Unit) {}

    fun gotoMaxView(json: String) {}

    fun changeGroupChatState(eventType: String, enabled: Boolean) {}
}
