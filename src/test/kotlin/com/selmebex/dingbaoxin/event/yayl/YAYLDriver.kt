/*
 * Drives the drill screens under Robolectric. MainActivity is built first, and each activity the
 * app then asks for is started through launch, which checks the next started intent against the
 * expected class and keeps its controller in launched. DrillScreens keeps manager.mYAYLInfo before
 * a step and waits for a new object and the expected task count after it. close must run at the
 * end to tear MainActivity down and reset ImHelper.mDBXSendReq. The dialog helpers lay the window
 * out at a fixed width so RecyclerView rows exist before they are read or tapped, and tapForToast
 * compares toast counts to pick out the answer.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dbx.helper.ImHelper
import com.dbx.ui.ChatActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.workorder.dialog
import com.selmebex.dingbaoxin.event.workorder.idle
import com.selmebex.dingbaoxin.event.workorder.latestToast
import com.selmebex.dingbaoxin.event.workorder.signIn
import com.selmebex.dingbaoxin.manager.YAYLToImManager
import com.selmebex.dingbaoxin.net.ok3.reponse.YAYLToImInfo
import com.selmebex.dingbaoxin.ui.MainActivity
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import platformstub.PlatformServer
import platformstub.raiseAlarm
import platformstub.str
import java.net.HttpURLConnection
import java.net.URL

/*
 * Drives the drill screens as MainActivity and the user do, against the platform and IM stand-ins: 危化品泄漏应急演练
 * (drill-1) has the supervisor 张伟 (zhangwei, 10001), the participants 李娜 (lina, 10002; tasks 301 关闭泄漏储罐进料阀,
 * 302 启动事故排风 linked to the host, 303 设置警戒区域) and 王强; 消防疏散应急演练 (drill-2) has the same people and no tasks.
 */

internal val app: Application get() = ApplicationProvider.getApplicationContext()

/** The supervisor, on his own phone, turns an alarm raised on the stand-in into [drillId]. */
internal fun PlatformServer.startDrillFromAlarm(drillId: String) {
    // The drill is tied to a freshly raised alarm. Its id feeds both eventId and the group id,
    // which becomes EVENT_BJ_ followed by that id.
    val alarmId = raiseAlarm("dev-1001").str("alarmId")
    val answer = postAs("10001", "alarm/alarmTurnDrill", """{"drillId":"$drillId","eventId":"$alarmId","groupId":"EVENT_BJ_$alarmId","level":2}""")
    // Only the envelope code is checked, so a non-200 code fails the caller before any screen
    // runs.
    assertEquals(200, answer.get("code").asInt)
}

/** A request of [userId]'s own device to the platform: its answer's envelope. */
internal fun PlatformServer.postAs(userId: String, path: String, body: String = ""): JsonObject {
    val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    // The request carries a session opened directly in the server's store for that user, so it
    // acts as that user without the app's login. The !! fails at once for an unknown id.
    connection.setRequestProperty("x-access-token", store.openSession(store.userById(userId)!!))
    connection.outputStream.use { it.write(body.toByteArray()) }
    // HttpURLConnection throws when the input stream is read after an error status, so only
    // success answers reach the JSON parse.
    return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject
}

/**
 * Finds the drill record by id in the store's drills collection. The !! makes an unknown id fail
 * here rather than later.
 */
internal fun PlatformServer.drill(id: String): JsonObject = store.find("drills") { it.str("id") == id }!!

/** MainActivity, whose IM handler shows the drill popup, loads an opened drill and starts the drill screens. */
internal class DrillScreens {
    /**
     * This is the same YAYLToImManager instance the app resolves from Koin, so its fields show the
     * app's own drill state.
     */
    val manager: YAYLToImManager = GlobalContext.get().get()
    /**
     * setup takes MainActivity through create, start and resume, so its IM handler is in place
     * before any popup message arrives.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup()

    init {
        // launched is shared by the whole file, so controllers left over from an earlier session
        // are dropped before this one starts.
        launched.clear()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The overlay permission lets the app add its float to the window manager, where float()
        // later looks for it.
        ShadowSettings.setCanDrawOverlays(true)
        idle()
    }

    fun close() {
        main.pause().stop().destroy()
        // Resets the field so the next DrillScreens does not start with the value this
        // MainActivity left there.
        ImHelper.mDBXSendReq = null
    }

    /** The drill popup comes with the drill's message; "go to group" opens the drill's chat, whose drill is loaded with [tasks]. */
    fun goToGroupFromPopup(tasks: Int): ChatActivity {
        // The current info object is kept so awaitDrill can detect a fresh load by identity, not
        // by content.
        val before = manager.mYAYLInfo
        launch<YAYLDialogActivity>()
        // The tap asks for the chat, and launch then takes that intent as the next started
        // activity.
        dialog()!!.findViewById<View>(R.id.tv_alarm_info_detail).performClick()
        // the chat comes up at once, as on a phone, before the drill it asked for has loaded
        return launch<ChatActivity>(settleFirst = false).also { awaitDrill(before, tasks) }
    }

    /** Enters the drill's chat from the conversation list. */
    fun openChat(drillId: String, tasks: Int): ChatActivity {
        val before = manager.mYAYLInfo
        ImHelper.startConversation(2, "EVENT_YAYL_$drillId", "", null)
        // Opens the conversation EVENT_YAYL_ plus the drill id. Here the screens are settled
        // first, because nothing is still pending.
        return launch<ChatActivity>().also { awaitDrill(before, tasks) }
    }

    /** The chat back in front once the dialog over it has gone, which Android paused it under. */
    fun backToFront(chat: ChatActivity) {
        // Finds this chat's controller by identity and cycles pause then resume. first throws if
        // the chat was not started through launch.
        launched.first { it.get() === chat }.pause().resume()
        idle()
    }

    /** The drill is read anew and the user's [tasks] have arrived. */
    private fun awaitDrill(before: YAYLToImInfo, tasks: Int) =
        waitUntil("the drill") { manager.mYAYLInfo !== before && manager.mYAYLTaskInfoList.size == tasks }

    /** Another user signs in on this phone, after the logout that ends the drill's state (LoginAndLogoutManager). */
    fun switchTo(username: String) {
        // Clears the manager's drill state and removes the float before signing in, so the next
        // user does not inherit the previous drill.
        YAYLToImManager.clear()
        YAYLToImManager.closeYAYLFloatView()
        signIn(username)
    }

    /** The app-wide float of the running drill, if it shows. */
    fun float(): View? = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .views.firstOrNull { it.tag == YAYLToImManager.allFloatViewTag }

    /** Taps the float: the drill is read again and the user's task sheet opens. */
    fun openTaskSheet(): YAYLTaskDialogActivity {
        // Tapping the float's text view starts the task sheet. The extra idle lets the reloaded
        // data reach the sheet before it is read.
        float()!!.findViewById<View>(R.id.textView).performClick()
        return launch<YAYLTaskDialogActivity>().also { idle() }
    }
}

/** The screens started by [launch]; a finished one is destroyed as the system would, and stops observing. */
internal val launched = ArrayList<ActivityController<*>>()

/**
 * Idles first so pending finish() calls take effect. filter makes a copy, so removing from
 * launched inside forEach is allowed.
 */
internal fun destroyFinished() {
    idle()
    launched.filter { it.get().isFinishing }.forEach {
        it.pause().stop().destroy()
        launched.remove(it)
    }
}

/** Starts the activity the app asked for last (after letting the screens before it settle, unless not [settleFirst]). */
internal inline fun <reified T : Activity> launch(settleFirst: Boolean = true): T {
    // With settleFirst false, the previous screen is left finishing but alive, for a start that
    // comes before earlier work completes.
    if (settleFirst) destroyFinished()
    // nextStartedActivity takes the oldest recorded start. If nothing was started, the access to
    // component fails.
    val intent = shadowOf(app).nextStartedActivity
    // An unexpected start fails here, with both class names in the message.
    assertEquals(T::class.java.name, intent.component!!.className)
    // Building with the app's own intent lets its extras reach onCreate.
    val controller = Robolectric.buildActivity(T::class.java, intent).setup()
    launched.add(controller)
    idle()
    return controller.get()
}

private fun ChatActivity.actionViews(): List<TextView> {
    val bar = findViewById<LinearLayout>(R.id.ll_chat_functions)
    // Every child of the bar is cast to TextView, so a child of any other type throws
    // ClassCastException.
    return (0 until bar.childCount).map { bar.getChildAt(it) as TextView }
}

/** The labels of the chat's action bar. */
internal fun ChatActivity.actions() = actionViews().map { it.text.toString() }

/** Taps the chat's action [label], as the user does in a drill group. */
internal fun ChatActivity.tapAction(label: String) {
    // first throws NoSuchElementException when no action carries the label.
    actionViews().first { it.text == label }.performClick()
    idle()
}

/** Taps [id] in [dialog] and waits for the toast that answers it. */
internal fun tapForToast(dialog: Dialog, id: Int): String? = tapForToast { dialog.findViewById<View>(id).performClick() }

internal fun tapForToast(tap: () -> Unit): String? {
    // Counting before the tap and waiting for the count to rise keeps an earlier toast from being
    // taken as the answer.
    val shown = ShadowToast.shownToastCount()
    tap()
    waitUntil("a toast") { ShadowToast.shownToastCount() > shown }
    // Activities the tap finished are destroyed before returning, so the next launch sees settled
    // screens.
    destroyFinished()
    return latestToast()
}

/** The rows of the list [id] in the dialog, all laid out. */
internal fun Dialog.rows(id: Int): RecyclerView {
    val root = window!!.decorView
    // An exact width of 1080 and an unbounded height let the RecyclerView lay out every row, so
    // findViewHolderForAdapterPosition has a holder for each position.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    return root.findViewById(id)
}

/** Taps row [i] of the dialog's list. */
internal fun Dialog.tapRow(i: Int) = rows(R.id.recyclerView2).findViewHolderForAdapterPosition(i)!!.itemView.performClick()

/** The task sheet's rows: title and button label. */
internal fun Dialog.taskRows(): List<Pair<String, String>> {
    val list = rows(R.id.recyclerView2)
    // The cast fails unless the list uses YAYLTaskItemAdapter.
    val adapter = list.adapter as YAYLTaskItemAdapter
    return (0 until adapter.itemCount).map { i ->
        val row = list.findViewHolderForAdapterPosition(i)!!.itemView
        // Each row yields its title text and its button label.
        row.findViewById<TextView>(R.id.tv_title).text.toString() to row.findViewById<TextView>(R.id.tv_confirm).text.toString()
    }
}

/** Taps the button of the sheet's row [title]; the toast that answers it, when [toast]. */
internal fun Dialog.tapTask(title: String, toast: Boolean = true): String? {
    val list = rows(R.id.recyclerView2)
    // indexOfFirst gives -1 for an unknown title, and that position has no holder, so the !! below
    // fails.
    val i = (list.adapter as YAYLTaskItemAdapter).data.indexOfFirst { it.title == title }
    val tap = { list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.tv_confirm).performClick() }
    // Without a toast, the tap is followed only by an idle and the result is null.
    if (!toast) return tap().let { idle(); null }
    return tapForToast { tap() }
}
