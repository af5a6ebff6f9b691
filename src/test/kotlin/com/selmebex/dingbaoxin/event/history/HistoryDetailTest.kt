package com.selmebex.dingbaoxin.event.history

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.history.activity.HistoryDetailActivity
import com.selmebex.dingbaoxin.event.xj.app
import com.selmebex.dingbaoxin.event.workorder.idle
import com.selmebex.dingbaoxin.event.workorder.latestToast
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.web.WebUrlConstant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import platformstub.PlatformServer

/** The history detail of an event: its first page, and the menu switching pages and title. */
@RunWith(RobolectricTestRunner::class)
class HistoryDetailTest {

    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        // Signs in the default user; tearDown stops the server, deletes the stored user and stops
        // Koin.
        server = startPlatformAndSignIn()
    }

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    private fun open(eventType: String, eventId: String, groupId: String = ""): HistoryDetailActivity = start(eventType, eventId, groupId).get()

    private fun start(eventType: String, eventId: String, groupId: String = ""): ActivityController<HistoryDetailActivity> {
        // Calling the constructor with a launching activity queues the start intent; the next line
        // takes it from the application's shadow and builds the real screen from it.
        HistoryDetailActivity(Robolectric.buildActivity(Activity::class.java).setup().get(), eventType, eventId, groupId = groupId)
        return Robolectric.buildActivity(HistoryDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun HistoryDetailActivity.title() = findViewById<TextView>(R.id.tv_titlebar_title).text.toString()

    private fun HistoryDetailActivity.page(): Uri {
        // Depth-first search for the first WebView under the given view, or null when there is
        // none.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The !! fails the test when the screen holds no WebView.
        return Uri.parse(shadowOf(find(findViewById(R.id.webRoot))!!).lastLoadedUrl)
    }

    /**
     * E.g. the base URL followed by /alarm/detail?alarmId=900001 becomes /alarm/detail.
     */
    private fun Uri.path(): String = buildUpon().clearQuery().toString().removePrefix(WebUrlConstant.baseWebUrl)

    /** Opens the menu and picks item [i]. */
    private fun HistoryDetailActivity.pick(i: Int) {
        findViewById<View>(R.id.iv_btn_right).performClick()
        // The menu is a popup window, found through the application's shadow as the latest one
        // shown.
        val list = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.pop_list)
        // A measure and layout pass is needed before the list has child rows to tap.
        list.measure(0, 0); list.layout(0, 0, 300, 1000)
        list.getChildAt(i).performClick()
        idle()
    }

    @Test
    fun anAlarmShowsItsDetailAndTheMenuSwitchesToItsDeviceHistory() {
        val screen = open("EVENT_BJ", "900001", "EVENT_BJ_900001")
        // Both the title and the content fragment arrive only after the event is fetched, so the
        // test waits for them together.
        waitUntil("the alarm's pages") { screen.title() == "详情" && screen.supportFragmentManager.findFragmentById(R.id.content) != null }
        idle()
        assertEquals("/alarm/detail" to "900001", screen.page().let { it.path() to it.getQueryParameter("alarmId") })

        // For an alarm, row 3 switches to the device's alarm history and row 4 to the chat record.
        screen.pick(3)
        assertEquals("历史告警", screen.title())
        assertEquals("dev-1001", screen.page().getQueryParameter("deviceId"))
        screen.pick(4)
        assertEquals("聊天记录", screen.title())
        assertEquals("EVENT_BJ_900001", screen.page().getQueryParameter("groupId"))
    }

    @Test
    fun theScreenRestoredByTheSystemShowsTheSamePage() {
        val first = start("EVENT_BJ", "900001", "EVENT_BJ_900001")
        waitUntil("the alarm's pages") { first.get().supportFragmentManager.findFragmentById(R.id.content) != null }
        idle()
        // Saves the state the system would keep and then destroys the first screen.
        val state = Bundle().also { first.saveInstanceState(it).pause().stop().destroy() }
        // the restored screen's own request for the event goes unanswered: its page is the one restored
        server.stop()
        // Recreated from the same intent and the saved state, as the system does after killing the
        // process.
        val restored = Robolectric.buildActivity(HistoryDetailActivity::class.java, first.intent).setup(state).get()
        assertEquals("/alarm/detail", restored.page().path())
    }

    @Test
    fun aTrainingTestShowsItsResultForItsRater() {
        val screen = open("EVENT_SJPX", "600001", "EVENT_SJPX_600001")
        waitUntil("the training's pages") { screen.title() == "考核结果" && screen.supportFragmentManager.findFragmentById(R.id.content) != null }
        idle()
        val page = screen.page()
        // The result page gets the question id and the rater flag 1 in its query.
        assertEquals(listOf("q-3001", "1"), listOf(page.getQueryParameter("questionId"), page.getQueryParameter("isAssessmentor")))
        // For a training test the chat record is row 1 of the menu.
        screen.pick(1)
        assertEquals("聊天记录", screen.title())
    }

    @Test
    fun anEmptyEventIdIsRefused() {
        // An empty event id is refused with a toast and the screen finishes.
        val screen = open("EVENT_BJ", "")
        assertEquals("传入参数异常", latestToast())
        assertTrue(screen.isFinishing)
    }
}
