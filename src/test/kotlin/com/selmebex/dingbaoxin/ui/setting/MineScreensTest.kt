package com.selmebex.dingbaoxin.ui.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import com.selmebex.dingbaoxin.ui.setting.activity.MineActivity
import com.selmebex.dingbaoxin.ui.setting.fragment.MineFragment
import com.selmebex.dingbaoxin.ui.setting.fragment.MineSetHeaderFragment
import com.selmebex.dingbaoxin.ui.setting.fragment.MineSetNicknameFragment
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

        mine.type(R.id.et_nickname, " ")
        mine.tap(R.id.btn_right)
        assertEquals("昵称不能为空", latestToastText())
        assertTrue(mine.currentPage() is MineSetNicknameFragment)

        mine.type(R.id.et_nickname, "小李")
        mine.tap(R.id.btn_right, MineFragment::class.java)
        assertEquals("小李", mine.textOf(R.id.tv_mine_nickname))
        assertEquals("小李", YmyUserManager.user.nickname)
        assertEquals("小李", server.store.userById("10002")!!.get("nickname").asString)
    }

    @Test
    fun avatarIsPickedUploadedAndSaved() {
        val mine = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        mine.tap(R.id.ll_set_user_header, MineSetHeaderFragment::class.java)
        mine.tap(R.id.btn_pick_photo)
        val pick = shadowOf(mine).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)

        val photo = File(mine.cacheDir, "me.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(mine).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil("the personal info page") { mine.currentPage() is MineFragment && mine.currentPage().view != null }

        val avatarUrl = YmyUserManager.user.avatarUrl
        assertTrue(avatarUrl, avatarUrl.startsWith(server.baseUrl + "file/user/avatar/") && avatarUrl.endsWith(".png"))
        val served = OkHttpClient().newCall(Request.Builder().url(avatarUrl).build()).execute().use { it.body!!.bytes() }
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), served)
    }
}
