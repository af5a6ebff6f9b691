/*
 * Helpers for the event-chat tests. EventScreens builds MainActivity once, in its constructor. It
 * opens a group chat by starting an IM conversation and building ChatActivity from the intent that
 * starts. It builds EventDialogActivity from whatever intent the last action started. Intents are
 * popped from the application's started-activity queue, so each one is consumed once.
 */
package com.selmebex.dingbaoxin.event.xj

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
import com.selmebex.dingbaoxin.ui.MainActivity
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/*
 * The event chats as MainActivity joins them: the chat asks for its event's info when it opens, its "转工单" and
 * handover actions open EventDialogActivity. Seed: inspection 700001 (3 devices), the essential-area inspection 700002,
 * hidden-danger check 800001 (3 projects), the handover group EVENT_ZKJJ_1 of 东湖化工园区.
 */
internal val app: Application get() = ApplicationProvider.getApplicationContext()

internal class EventScreens {
    /** MainActivity: its IM handler loads the event of an opened chat and starts the dialogs. */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    val host: MainActivity = main.get()
    // The tests poll this manager to know when an event's info has loaded.
    val manager: EventToImManager = host.mEventToImManager

    fun openChat(groupId: String): ChatActivity {
        ImHelper.startConversation(2, groupId, "", null)
        // Idles after setup so the event-info request the chat makes on opening can complete.
        return Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get().also { idle() }
    }

    /** The dialog screen that the last action started, if any. */
    fun startedDialog(): EventDialogActivity? {
        // Null when the last action started no activity, which the tests use to check a refusal.
        val intent = shadowOf(app).nextStartedActivity ?: return null
        return Robolectric.buildActivity(EventDialogActivity::class.java, intent).setup().get().also { idle() }
    }

    fun close() {
        main.pause().stop().destroy()
        ImHelper.mDBXSendReq = null
    }
}

internal fun ChatActivity.function(label: String): View {
    val bar = findViewById<LinearLayout>(R.id.ll_chat_functions)
    // Takes the first bar entry whose text equals label exactly. It throws if there is none or if
    // a child is not a TextView.
    return (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.first { it.text == label }
}

internal fun ChatActivity.chatTitle() = findViewById<TextView>(R.id.tv_chat_title_data).text.toString()

/** The row [i] of a list in the dialog, laid out. */
internal fun RecyclerView.row(i: Int): View {
    // Measures with unspecified specs and lays out a 1080x1920 area so view holders exist. A row
    // that is not laid out gives null, and the !! throws.
    measure(0, 0); layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(i)!!.itemView
}

/**
 * Idles after the click so its effects have run.
 */
internal fun tap(id: Int) = dialog()!!.findViewById<View>(id).performClick().also { idle() }

/**
 * de_title holds the title that the form needs before confirm is accepted.
 */
internal fun typeTitle(text: String) = dialog()!!.findViewById<EditText>(R.id.de_title).setText(text)
