/*
 * Tests the daily, risk and publish tabs by hosting each one in a bare AppCompatActivity, against
 * a signed-in test platform server whose store a test seeds where it needs data. Helpers find the
 * indicator titles by walking the view tree, tap titles, rows and grid items, and read the
 * activity a tap started from the Robolectric shadows. Each test checks what a user's permission
 * codes make visible and where taps lead: detail screens, H5 pages, chats, the location settings
 * or a permission request.
 */
package com.selmebex.dingbaoxin.ui.tabs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.location.LocationManager
import android.provider.Settings
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dbx.helper.ImHelper
import com.dbx.ui.ChatActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.mpaas.nebula.adapter.api.H5PageActivity
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDetailActivity
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDetailConductActivity
import com.selmebex.dingbaoxin.net.response.AlarmListItem
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.ui.fragments.TabEmptyFragment
import com.selmebex.dingbaoxin.ui.fragments.daily.TabDailyFragment
import com.selmebex.dingbaoxin.ui.fragments.daily.fragments.AlarmListFragment
import com.selmebex.dingbaoxin.ui.fragments.daily.fragments.WorkOrderListFragment
import com.selmebex.dingbaoxin.ui.fragments.publish.TabPublishFragment
import com.selmebex.dingbaoxin.ui.fragments.risk.TabRiskFragment
import com.selmebex.dingbaoxin.ui.fragments.risk.fragments.ManagerFragment
import com.selmebex.dingbaoxin.ui.fragments.risk.fragments.MapFragment
import com.selmebex.dingbaoxin.ui.setting.latestToastText
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import platformstub.PlatformServer

/** The daily, risk and publish tabs in a plain screen, as the home screen hosts them, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    /**
     * Every test assigns it first, so tearDown can stop it.
     */
    private lateinit var server: PlatformServer

    @After
    fun tearDown() {
        ImHelper.logOut()
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    /**
     * Runs everything posted to the main looper, so clicks, transactions and list layouts finish
     * before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun <T : Fragment> open(tab: T): T {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, because setup creates the activity and its views with
        // whatever theme is current.
        controller.get().setTheme(R.style.AppTheme)
        controller.setup()
        // commitNow attaches the tab synchronously, and the idle afterwards flushes what its views
        // post while they start.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        idle()
        return tab
    }

    /**
     * Walks depth-first under the magic indicator, so the titles come out in the order they are
     * laid out.
     */
    private fun Fragment.titles(): List<SimplePagerTitleView> {
        val found = mutableListOf<SimplePagerTitleView>()
        fun walk(v: View) {
            if (v is SimplePagerTitleView) found += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(requireView().findViewById(R.id.magic_indicator))
        return found
    }

    private fun Fragment.tapTitle(text: String) {
        // first throws NoSuchElementException when no title has exactly this text.
        titles().first { it.text == text }.performClick()
        idle()
    }

    private fun Fragment.list(id: Int = R.id.rv_content): RecyclerView = requireView().findViewById(id)

    /**
     * Scrolling first gets the row's holder bound and laid out; without it,
     * findViewHolderForAdapterPosition returns null for off-screen rows. The intent of the
     * activity the click started is taken from the application's shadow.
     */
    private fun RecyclerView.tapRow(position: Int): Intent {
        scrollToPosition(position)
        idle()
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
    }

    @Test
    fun dailyTabPagesTheAlarmsAndOpensTheirDetailAndListsWorkOrders() {
        server = startPlatformAndSignIn()
        val companyId = YmyUserManager.user.companyId
        // Empties both store lists so that only the seeded rows exist. Each JsonArray is drained
        // with remove(0) until it is empty.
        listOf("alarms", "workOrders").map { server.store.list(it) }.forEach { while (it.size() > 0) it.remove(0) }
        repeat(12) { i ->
            server.store.list("alarms").add(JsonObject().apply {
                addProperty("alarmId", "A$i")
                addProperty("companyId", companyId)
                addProperty("title", "报警$i")
                addProperty("level", 1)
                // Only A10 gets status 5 and the rest stay at 1, which decides the detail screen
                // each row opens below.
                addProperty("status", if (i == 10) 5 else 1)
                // inTime grows with i: A0 is the oldest at 0 and A11 the newest at 11000.
                addProperty("inTime", 1_000L * i)
                add("supervisor", JsonArray())
            })
        }
        server.store.list("workOrders").add(JsonObject().apply {
            addProperty("workOrderId", "WO1")
            addProperty("title", "水池补水")
            addProperty("level", 2)
            addProperty("status", 1)
            addProperty("companyId", companyId)
            addProperty("createdTime", 1_780_000_000L)
        })
        val daily = open(TabDailyFragment())
        // The default user sees all six daily titles, in this order.
        assertEquals(listOf("紧急", "警报", "通知通告", "工单", "巡检", "培训"), daily.titles().map { it.text.toString() })

        daily.tapTitle("警报")
        val alarms = daily.childFragmentManager.fragments.filterIsInstance<AlarmListFragment>().single().list()
        // Reads the alarm ids in adapter order from the BaseBinderAdapter's data.
        fun shown() = (alarms.adapter as com.chad.library.adapter.base.BaseBinderAdapter).data.map { (it as AlarmListItem).alarmId }
        waitUntil("the first page") { shown().size == 10 }
        // The first page holds 10 of the 12, newest first: A11 down to A2, which leaves A1 and A0
        // for the next page.
        assertEquals((11 downTo 2).map { "A$it" }, shown())
        // scrolling to the end loads the next page
        alarms.scrollToPosition(alarms.adapter!!.itemCount - 1)
        // The second page appends A1 and A0, so indices 0 to 11 hold A11 down to A0.
        waitUntil("the second page") { shown().size == 12 }

        // Index 1 is A10, the status-5 alarm, and it opens the conduct screen. Index 11 is A0,
        // with status 1, and it opens the plain detail screen.
        assertEquals(AlarmDetailConductActivity::class.java.name, alarms.tapRow(1).component?.className)
        assertEquals(AlarmDetailActivity::class.java.name, alarms.tapRow(11).component?.className)

        daily.tapTitle("工单")
        val orders = daily.childFragmentManager.fragments.filterIsInstance<WorkOrderListFragment>().single().list()
        // Waits for the holder as well as the count, because the title is read from the laid-out
        // row.
        waitUntil("the work orders") { orders.adapter!!.itemCount > 0 && orders.findViewHolderForAdapterPosition(0) != null }
        assertEquals("水池补水", orders.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_alarm_info_title).text)
    }

    @Test
    fun backFromTheLocationSettingsTheMapGoesOnToAskForTheLocation() {
        server = startPlatformAndSignIn("lina", "654321")
        // Bluetooth is on and GPS is off, so the location prompt is what the map raises.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val locations = ApplicationProvider.getApplicationContext<Application>().getSystemService(LocationManager::class.java)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val risk = open(TabRiskFragment())
        risk.tapTitle("风险")
        val host = risk.requireActivity()
        // Tapping 风险 made the map show this dialog. Its confirm button starts the location
        // settings for a result.
        val prompt = ShadowDialog.getLatestDialog()
        assertEquals("未开启位置信息，是否前往开启", prompt.findViewById<TextView>(R.id.title).text)
        prompt.findViewById<View>(R.id.confirm).performClick()
        val settings = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.action)

        // GPS is turned on while the settings screen is away, and the result comes back as
        // cancelled. The map must still go on to request fine location, so it follows the provider
        // state rather than the result code.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(host).receiveResult(settings, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(host).lastRequestedPermission?.requestedPermissions?.toList())
    }

    @Test
    fun riskTitlesFollowTheUsersCodes() {
        // lina has the risk codes alarm and workOrder: 风险 only (the work-order sheet has no title)
        server = startPlatformAndSignIn("lina", "654321")
        val risk = open(TabRiskFragment())
        assertEquals(listOf("风险"), risk.titles().map { it.text.toString() })
        assertTrue(risk.childFragmentManager.fragments.single() is MapFragment)

        // Each open builds a new activity and a new tab, so this second tab reads the user with no
        // codes.
        YmyUserManager.user = YmyUserManager.user.copy(permissionCodes = emptyList())
        val none = open(TabRiskFragment())
        // With no codes, the indicator shows a single 首页 title over an empty tab page.
        assertEquals(listOf("首页"), none.titles().map { it.text.toString() })
        assertTrue(none.childFragmentManager.fragments.single() is TabEmptyFragment)
    }

    @Test
    fun switchingARiskTitleShowsItsPage() {
        server = startPlatformAndSignIn()
        val risk = open(TabRiskFragment())
        // The default user sees all four risk titles.
        assertEquals(listOf("风险", "设施", "演练", "管理"), risk.titles().map { it.text.toString() })

        risk.tapTitle("管理")
        val pages = risk.childFragmentManager.fragments
        // Switching hides the map page and shows the manager page within the same child fragment
        // manager, rather than replacing one with the other. The selected title is drawn at scale
        // 1.
        assertEquals(listOf(true, false), listOf(pages.filterIsInstance<MapFragment>().single().isHidden, pages.filterIsInstance<ManagerFragment>().single().isHidden))
        assertEquals(1f, risk.titles().first { it.text == "管理" }.scaleX)

        risk.tapTitle("设施")
        // 设施 brings the one MapFragment back and hides the manager page again.
        assertEquals(listOf(false, true), listOf(pages.filterIsInstance<MapFragment>().single().isHidden, pages.filterIsInstance<ManagerFragment>().single().isHidden))
    }

    /**
     * A hidden grid gives an empty list. A shown grid gives only the titles of its laid-out
     * children, in child order.
     */
    private fun Fragment.grid(id: Int): List<String> = if (requireView().findViewById<View>(id).isShown)
        list(id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() } }
    else emptyList()

    private fun Fragment.tapItem(grid: Int, name: String): Intent? {
        val rv = list(grid)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_title).text == name }.performClick()
        idle()
        // Null when the tap started no activity, as in the toast-only handover case.
        return shadowOf(requireActivity().application).nextStartedActivity
    }

    @Test
    fun publishTabShowsTheItemsOfTheCodesAndNoticesCarryThem() {
        server = startPlatformAndSignIn()
        val publish = open(TabPublishFragment())
        // The default user's codes fill all three grids.
        assertEquals(listOf("巡检", "隐患排查", "实践能力", "教育培训", "探测设备巡检", "隐患上报"), publish.grid(R.id.rv_item_1))
        assertEquals(listOf("重要通知", "法律法规", "内部制度", "奖惩制度"), publish.grid(R.id.rv_item_2))
        assertEquals(listOf("线下培训", "线下活动", "消防例会", "中控交接"), publish.grid(R.id.rv_item_3))

        val page = publish.tapItem(R.id.rv_item_2, "法律法规")!!
        assertEquals(H5PageActivity::class.java.name, page.component?.className)
        // The notice page gets its address in the url extra. The user's notice codes arrive as the
        // createNoticepermission query parameter, here 1,2,3,4.
        val url = android.net.Uri.parse(page.getStringExtra("url"))
        assertTrue(url.toString().startsWith(com.selmebex.dingbaoxin.web.WebUrlConstant.publishNoticeLaw))
        assertEquals("1,2,3,4", url.getQueryParameter("createNoticepermission"))
    }

    @Test
    fun handoverOpensTheCompanysHandoverGroupOrSaysThereIsNone() {
        server = startPlatformAndSignIn("wangqiang", "888888")
        // IM is signed in as the platform user and left to settle before the tab opens.
        ImHelper.login(YmyUserManager.user.userId)
        idle()
        val publish = open(TabPublishFragment())
        // wangqiang sees only the report item, no notice grid, and the handover item.
        assertEquals(listOf("隐患上报"), publish.grid(R.id.rv_item_1))
        assertEquals(emptyList<String>(), publish.grid(R.id.rv_item_2))
        assertEquals(listOf("中控交接"), publish.grid(R.id.rv_item_3))
        // The tab fills mZKJJGroupId some time after it opens, not synchronously, hence the wait
        // before tapping.
        waitUntil("the handover group") { publish.mZKJJGroupId.isNotEmpty() }
        val chat = publish.tapItem(R.id.rv_item_3, "中控交接")!!
        assertEquals(ChatActivity::class.java.name, chat.component?.className)
        // The chat opens on the company's handover group, EVENT_ZKJJ_1.
        assertEquals("EVENT_ZKJJ_1", chat.getStringExtra(ChatActivity.KEY_ID))

        // With the stored handover group removed, a fresh tab answers the tap with a toast instead
        // of opening a chat.
        server.store.list("handoverGroups").remove(0)
        val without = open(TabPublishFragment())
        without.tapItem(R.id.rv_item_3, "中控交接")
        assertEquals("还没有创建中控交接群", latestToastText())
    }
}
