/*
 * Drives the work-order flow as the app does. signIn logs a user into the platform and IM, and
 * orderFromAlarm creates an order through the app's repository and returns the server's stored
 * JSON. WorkOrderScreens builds MainActivity, the chat and the router from the intents each step
 * starts. Robolectric's main looper is paused, so most helpers call idle() before the next
 * assertion can see posted work. The dialog and toast helpers read Robolectric's latest dialog and
 * toast, which is how the tests observe each step.
 */
package com.selmebex.dingbaoxin.event.workorder

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dbx.helper.ImHelper
import com.dbx.ui.ChatActivity
import com.google.gson.JsonObject
import com.selmebex.core.HttpResult
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.MD5Utils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.workorder.activity.WorkOrderDialogActivity
import com.selmebex.dingbaoxin.net.ok3.request.AppUserReqParams
import com.selmebex.dingbaoxin.net.repository.AlarmHandleRepository
import com.selmebex.dingbaoxin.net.repository.UserRepository
import com.selmebex.dingbaoxin.ui.MainActivity
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import platformstub.PlatformServer
import platformstub.raiseAlarm
import platformstub.str

/*
 * Drives the work-order screens as MainActivity and the user do, against the platform and IM stand-ins: the
 * company 东湖化工园区 has the duty users 李娜 (lina, 10002) and 王强, and the supervisor 张伟 (zhangwei, 10001).
 */

private val passwords = mapOf("zhangwei" to "123456", "lina" to "654321", "wangqiang" to "888888")


/**
 * Runs everything queued on the paused main looper. Without it, posted UI work and callbacks would
 * not have happened when a test reads the views.
 */
internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Signs [username] in as the app does, to the platform and to the IM service. */
internal fun signIn(username: String) {
    // The previous IM session is ended first, so switching users mid-test starts a fresh IM login.
    ImHelper.logOut()
    val repository: UserRepository = GlobalContext.get().get()
    val result = runBlocking {
        // The password is prefixed and MD5-hashed to 32 lowercase hex characters before the login
        // request is made.
        repository.login(AppUserReqParams(username = username,
            password = MD5Utils.md5Encrypt32Lower("dingbaox${passwords[username]}"), grantType = "password"))
    }
    // The cast throws on any non-success result, ending the test at the login.
    YmyUserManager.user = (result as HttpResult.Success).data.userInfo
    ImHelper.login(YmyUserManager.user.userId)
    idle()
}

/** A duty user turns an alarm raised on the stand-in into a work order; the stored order. */
internal fun PlatformServer.orderFromAlarm(): JsonObject {
    // Raises an alarm on dev-1001 and converts it at level 2, with the group id built from the
    // EVENT_BJ_ prefix and the alarm id.
    val alarmId = raiseAlarm("dev-1001").str("alarmId")
    val repository: AlarmHandleRepository = GlobalContext.get().get()
    val result = runBlocking {
        repository.alarmToWorkOrder(alarmId, "EVENT_BJ_$alarmId", 2, "设施", "3号楼消防水池液位过低", "dev-1001")
    }
    assertTrue(result is HttpResult.Success)
    // The order is matched by eventId equal to the alarm id. Tests edit and reread this object to
    // set up and check server state.
    return store.find("workOrders") { it.str("eventId") == alarmId }!!
}

/**
 * Reads one user's own status from the order's users map. It throws if that user has no entry.
 */
internal fun JsonObject.ownStatus(userId: String) = getAsJsonObject("users").get(userId).asInt

/** MainActivity, made once a user has signed in: its IM handler loads the order of an opened chat and opens the router. */
internal class WorkOrderScreens {
    private var main: ActivityController<MainActivity>? = null
    /**
     * Builds and sets up MainActivity on first access, under whoever is signed in at that moment,
     * and reuses it afterwards.
     */
    private val host: MainActivity
        get() = (main ?: Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it; idle() }).get()

    /** Opens the order's chat; the order is loaded and its status shown in the chat's title. */
    fun openChat(order: JsonObject): ChatActivity {
        val host = host
        // Starting the conversation makes the host start ChatActivity, and that intent is taken
        // from the host's started activities.
        ImHelper.startConversation(2, "EVENT_GD_" + order.str("workOrderId"), "", null)
        chatScreen = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val chat = chatScreen!!.get()
        // A non-empty title shows that the order has been loaded.
        waitUntil("the order's status") { chat.findViewById<TextView>(R.id.tv_chat_title_data).text.isNotEmpty() }
        return chat
    }

    private var chatScreen: ActivityController<ChatActivity>? = null

    /** The last chat back in front once the router over it has gone, which Android paused it under. */
    fun backToChat() {
        // Pausing and then resuming replays the chat's onResume, as when the router over it goes
        // away.
        chatScreen!!.pause().resume()
        idle()
    }

    private var router: ActivityController<WorkOrderDialogActivity>? = null

    /**
     * 处理 in the chat: MainActivity opens the router, which shows the dialog of the user's step or finishes. The
     * router before it has finished and is destroyed, as Android does.
     */
    fun openRouter(): WorkOrderDialogActivity {
        // The previous router, if any, is torn down first.
        router?.pause()?.stop()?.destroy()
        // Sends the handle action for the current event id. MainActivity answers by starting the
        // router, whose intent is read next.
        ImHelper.mDBXSendReq!!.sendHandleEventAction(ImHelper.eventId)
        val intent = shadowOf(host).nextStartedActivity
        router = Robolectric.buildActivity(WorkOrderDialogActivity::class.java, intent).setup()
        idle()
        return router!!.get()
    }

    fun close() {
        // Destroys MainActivity only if it was built, and clears the IM request sender that
        // openRouter depends on.
        main?.pause()?.stop()?.destroy()
        ImHelper.mDBXSendReq = null
    }
}

/** The router's dialog on screen, if any. */
internal fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/**
 * Reads the message text from the app's custom toast layout, or null if there is no toast or it
 * lacks that view.
 */
internal fun latestToast(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.selmebex.core.R.id.tv_toast_msg)?.text?.toString()

/** Taps [id] in the dialog and waits for the toast that answers it (and what follows it, a dismiss). */
internal fun Dialog.tapAndAwaitToast(id: Int): String? {
    // The count is taken before the click, so an earlier toast cannot satisfy the wait.
    val shown = ShadowToast.shownToastCount()
    findViewById<View>(id).performClick()
    waitUntil("a toast") { ShadowToast.shownToastCount() > shown }
    // Idles once more so the dismiss that follows the toast has run before the caller checks the
    // dialog.
    idle()
    return latestToast()
}

/**
 * Compares status and user 10002's own status as one pair, so a failure shows both values.
 */
internal fun assertStatus(order: JsonObject, status: Int, ownOf10002: Int) =
    assertEquals(status to ownOf10002, order.get("status").asInt to order.ownStatus("10002"))
