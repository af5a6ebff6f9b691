/*
 * Signs in as lina against a PlatformServer and drives the personal info screens: the nickname
 * page, the avatar page and the mine tab. Each change is checked in every place it lands: the
 * page, YmyUserManager's saved user, the server's store and a freshly opened mine tab. openMineTab
 * hosts the tab in a plain AppCompatActivity. The helpers below tap its rows and views and return
 * the Intent each click started.
 */
package com.selmebex.dingbaoxin.ui.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.mpaas.nebula.adapter.api.H5PageActivity
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.ui.fragments.mine.TabMineFragment
import com.selmebex.dingbaoxin.ui.setting.activity.MineActivity
import com.selmebex.dingbaoxin.ui.setting.activity.SettingActivity
import com.selmebex.dingbaoxin.ui.setting.activity.SettingCompanyActivity
import com.selmebex.dingbaoxin.ui.setting.fragment.MineFragment
import com.selmebex.dingbaoxin.ui.setting.fragment.MineSetHeaderFragment
import com.selmebex.dingbaoxin.ui.setting.fragment.MineSetNicknameFragment
import com.selmebex.dingbaoxin.web.WebUrlConstant
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platformstub.PlatformServer
import java.io.File

/** Personal info: the nickname and the avatar changed through the platform stand-in and saved for the user. */
@RunWith(RobolectricTestRunner::class)
class MineScreensTest {

    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        server = startPlatformAndSignIn("lina", "654321")
    }

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun nicknameIsChangedAndAnEmptyOneRefused() {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        assertEquals("娜娜", mine.textOf(R.id.tv_mine_nickname))
        assertEquals("女", mine.textOf(R.id.tv_mine_sexual))
        mine.tap(R.id.ll_set_user_nickname, MineSetNicknameFragment::class.java)

        // A nickname of a single space counts as empty: a toast refuses it and the nickname page
        // stays.
        mine.type(R.id.et_nickname, " ")
        mine.tap(R.id.btn_right)
        assertEquals("昵称不能为空", latestToastText())
        assertTrue(mine.currentPage() is MineSetNicknameFragment)

        mine.type(R.id.et_nickname, "小李")
        // Saving returns to the personal info page.
        mine.tap(R.id.btn_right, MineFragment::class.java)
        assertEquals("小李", mine.textOf(R.id.tv_mine_nickname))
        assertEquals("小李", YmyUserManager.user.nickname)
        // The server store holds the new nickname under the user's id 10002.
        assertEquals("小李", server.store.userById("10002")!!.get("nickname").asString)
        assertEquals("小李", openMineTab().textOf(R.id.tv_mine_tab_nickname))
    }

    /** The mine tab in a plain screen, as the home screen hosts it. */
    private fun openMineTab(): Fragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get()
        // The theme is set after get() but before setup(), so the AppCompat views find an
        // AppCompat theme when the activity is created.
        activity.setTheme(R.style.AppTheme)
        controller.setup()
        val tab = TabMineFragment()
        // commitNow adds the tab at once, and idling the main looper then runs the work it posted
        // before the tab is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return tab
    }

    /**
     * Reads a TextView from the fragment's view by id; fails if the view is not created.
     */
    private fun Fragment.textOf(id: Int): String = requireView().findViewById<TextView>(id).text.toString()

    private fun Fragment.rows(): List<View> {
        val list = requireView().findViewById<RecyclerView>(R.id.rc_mine_list)
        // Only the children the RecyclerView has laid out are returned, so rows off screen are
        // left out.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun Fragment.tapRow(title: String): Intent {
        // Clicks the first row with the given title and returns the next Intent the application
        // recorded as started.
        rows().first { it.findViewById<TextView>(R.id.iv_mine_item_title).text == title }.performClick()
        return shadowOf(requireActivity().application).nextStartedActivity
    }

    private fun Fragment.tapView(id: Int): Intent {
        requireView().findViewById<View>(id).performClick()
        return shadowOf(requireActivity().application).nextStartedActivity
    }

    @Test
    fun mineTabShowsTheUserAndTheRowsOfTheirCodes() {
        val tab = openMineTab()
        assertEquals("娜娜", tab.textOf(R.id.tv_mine_tab_nickname))
        assertEquals("东湖化工园区", tab.textOf(R.id.tv_mine_tab_company_name))
        assertEquals(
            listOf("报警", "巡检", "工单", "", "设置中心"),
            tab.rows().map { it.findViewById<TextView>(R.id.iv_mine_item_title).text.toString() })

        val history = tab.tapRow("巡检")
        assertEquals(H5PageActivity::class.java.name, history.component?.className)
        // The inspection row opens a web page whose url extra starts with the user's
        // inspection-history address.
        assertTrue(history.getStringExtra("url")!!.startsWith(WebUrlConstant.userInspectionHistoryWebUrl))
        assertEquals(SettingActivity::class.java.name, tab.tapRow("设置中心").component?.className)
        // The header opens the personal info screen, and the company view opens the company
        // settings.
        assertEquals(MineActivity::class.java.name, tab.tapView(R.id.ll_mine_header_userinfo).component?.className)
        assertEquals(SettingCompanyActivity::class.java.name, tab.tapView(R.id.ll_company).component?.className)
    }

    @Test
    fun avatarIsPickedUploadedAndSaved() {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        mine.tap(R.id.ll_set_user_header, MineSetHeaderFragment::class.java)
        // The pick button asks for content through startActivityForResult.
        mine.tap(R.id.btn_pick_photo)
        val pick = shadowOf(mine).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        // A four-byte file in the cache directory is returned as the picked photo.
        val photo = File(mine.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The upload runs after the result, so the test waits until the personal info page is back
        // and has its view.
        waitUntil("the personal info page") { mine.currentPage() is MineFragment && mine.currentPage().view != null }

        val avatarUrl = YmyUserManager.user.avatarUrl
        // The saved avatar URL lies under the server's file/user/avatar path and keeps the .png
        // extension.
        assertTrue(avatarUrl, avatarUrl.startsWith(server.baseUrl + "file/user/avatar/") && avatarUrl.endsWith(".png"))
        // Downloading that URL gives back the same four bytes, so the upload stored the file's
        // content.
        val served = OkHttpClient().newCall(Request.Builder().url(avatarUrl).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), served)
    }
}
