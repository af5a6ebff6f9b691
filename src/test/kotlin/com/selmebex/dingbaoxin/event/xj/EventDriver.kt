package com.selmebex.dingbaoxin.event.xj

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dbx.helper.ImHelper
import com.dbx.ui.ChatActivity
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.workorder.dialog
import com.selmebex.dingbaoxin.event.workorder.idle
import com.selmebex.dingbaoxin.manager.EventToImManager
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.tencent.qcloud.tim.uikit.modules.message.MessageUpload
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/*
 * The event chats as MainActivity joins them: the chat asks for its event's info when it opens, its "转工单" and
 * handover actions open EventDialogActivity. Seed: inspection 700001 (3 devices), the essential-area inspection 700002,
 * hidden-danger check 800001 (3 projects), the handover group EVENT_ZKJJ_1 of 东湖化工园区.
 */
internal val app: Application get() = ApplicationProvider.getApplicationContext()

internal class EventScreens {
    val manager: EventToImManager = GlobalContext.get().get()
    private val scope = MainScope().also { manager.initCoroutineScope(it) }
    val toasts = ArrayList<String>()
    /** MainActivity, which starts the dialogs. */
    val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** MainActivity's part for these events (ui/MainActivity.kt getEventInfo, eventToWorkOrder, showHandover). */
    private val mainSide = object : ImHelper.DBXSendReq {
        override fun getEventInfo(eventId: String) {
            when (ImHelper.event_type) {
                "EVENT_XJ" -> manager.setXJIdAndGetXJInfo(eventId)
                "EVENT_YHPC" -> manager.setYHPCIdAndGetYHPCInfo(eventId)
                "EVENT_SJPX" -> manager.setSJPXIdAndGetInfo(eventId)
            }
        }

        override fun eventToWorkOrder(eventId: String) {
            when (ImHelper.event_type) {
                "EVENT_XJ" -> {
                    if (manager.isEssentialAreaXJ()) {
                        toasts.add("重点区域巡检群，不能进行该操作")
                        return
                    }
                    EventDialogActivity.invokeCreateWorkOrder(host, "EVENT_XJ")
                }
                "EVENT_YHPC" -> EventDialogActivity.invokeCreateWorkOrder(host, "EVENT_YHPC")
                else -> EventDialogActivity.invokeCreateWorkOrder(host, "GROUP_NORMAL")
            }
        }

        override fun showHandover(data: List<MessageUpload>) {
            val handoverId = "17"
            manager.setHandoverData(handoverId, data)
            EventDialogActivity.invokeHandover(host, handoverId)
        }

        override fun getUserInfo() = throw UnsupportedOperationException()
        override fun goToWebActivity(urlAction: String, params: String) = Unit
        override fun sendHandleEventAction(eventId: String) = Unit
        override fun goGetPerson(chatType: Int, oldMemberIds: ArrayList<String>?) = Unit
        override fun logoutStatus(status: Int) = Unit
        override fun loginStatus(status: Int) = Unit
        override fun refreshMsgTabFragment() = Unit
        override fun getUnreadNum(unReadNum: Int) = Unit
        override fun showAlarmDialog(type: String, data: Any) = Unit
        override fun isUserRoleManager() = false
        override fun finishYAYL(eventId: String?) = Unit
        override fun showNotification(title: String, content: String, avator: String?, msgId: Int) = Unit
    }

    init {
        ImHelper.mDBXSendReq = mainSide
    }

    fun openChat(groupId: String): ChatActivity {
        ImHelper.startConversation(2, groupId, "", null)
        return Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { idle() }
    }

    /** The dialog screen that the last action started, if any. */
    fun startedDialog(): EventDialogActivity? {
        val intent = shadowOf(app).nextStartedActivity ?: return null
        return Robolectric.buildActivity(EventDialogActivity::class.java, intent).setup().get().also { idle() }
    }

    fun close() = scope.cancel()
}

internal fun ChatActivity.function(label: String): View {
    val bar = findViewById<LinearLayout>(R.id.ll_chat_functions)
    return (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == label }
}

internal fun ChatActivity.chatTitle() = findViewById<TextView>(R.id.tv_chat_title_data).text.toString()

/** The row [i] of a list in the dialog, laid out. */
internal fun RecyclerView.row(i: Int): View {
    measure(0, 0); layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(i)!!.itemView
}

internal fun tap(id: Int) = dialog()!!.findViewById<View>(id).performClick().also { idle() }

internal fun typeTitle(text: String) = dialog()!!.findViewById<EditText>(R.id.de_title).setText(text)
