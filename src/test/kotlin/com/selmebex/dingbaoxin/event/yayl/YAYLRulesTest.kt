package com.selmebex.dingbaoxin.event.yayl

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import com.dbx.helper.ImHelper
import com.lzf.easyfloat.EasyFloat
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.workorder.app
import com.selmebex.dingbaoxin.event.workorder.dialog
import com.selmebex.dingbaoxin.event.workorder.idle
import com.selmebex.dingbaoxin.event.workorder.signIn
import com.selmebex.dingbaoxin.manager.YAYLToImManager
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import platformstub.PlatformServer

/** The drill's rules on the participant's side: the task sheet's order of steps, refusals, the float's fallback. */
@RunWith(RobolectricTestRunner::class)
class YAYLRulesTest {

    private lateinit var server: PlatformServer
    private lateinit var screens: DrillScreens

    @Before
    fun setUp() {
        server = startPlatformAndSignIn()
        screens = DrillScreens()
    }

    @After
    fun tearDown() {
        YAYLToImManager.closeYAYLFloatView()
        YAYLToImManager.clear()
        ImHelper.logOut()
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    private fun linaInDrill1() = run {
        signIn("lina")
        server.startDrillFromAlarm("drill-1")
        idle()
        screens.goToGroupFromPopup(3)
    }

    @Test
    fun theTaskSheetTakesTheStepsInOrderAndNoStepTwice() {
        linaInDrill1()
        screens.openTaskSheet()
        val sheet = dialog()!!
        assertEquals("您还没有接警", sheet.tapTask("关闭泄漏储罐进料阀"))
        assertEquals("您还没有接警", tapForToast(sheet, R.id.jump_to_detail))
        assertEquals("接警成功", sheet.tapTask("接警处理"))
        assertEquals("您已接警", sheet.tapTask("接警处理"))
        assertEquals("你还没有到位", sheet.tapTask("关闭泄漏储罐进料阀"))
        assertEquals("已到位", sheet.tapTask("到位处理"))
        assertEquals("您已到位", sheet.tapTask("到位处理"))
        sheet.tapTask("设置警戒区域", toast = false)
        waitUntil("the task done") { sheet.taskRows().last().second == "已完成" }
        assertEquals("您已经完成了该任务", sheet.tapTask("设置警戒区域"))

        sheet.findViewById<View>(R.id.jump_to_detail).performClick()
        val page = Uri.parse(shadowOf(app).nextStartedActivity.getStringExtra("url"))
        assertEquals("drill-1" to "2", page.getQueryParameter("planDrillId") to page.getQueryParameter("stauts"))
    }

    @Test
    fun aStepTheDrillNoLongerTakesIsRefusedWithThePlatformsWord() {
        val chat = linaInDrill1()
        server.postAs("10001", "drill/closedDrill/drill-1")
        chat.tapAction("处理")
        val accept = launch<YAYLDialogActivity>()
        assertEquals("演练未在进行中", tapForToast(dialog()!!, R.id.confirm))
        assertEquals(0, server.drill("drill-1").ownStatus("10002"))
        assertFalse(accept.isFinishing)
    }

    @Test
    fun withoutTheOverlayPermissionTheFloatStaysInTheActivityAndOffTheDrillScreens() {
        ShadowSettings.setCanDrawOverlays(false)
        val chat = linaInDrill1()
        assertNull(screens.float())
        // asked once; the user closes the ask
        val ask = dialog()!!
        assertNotNull(ask.findViewById<View>(R.id.txt_go))
        ask.dismiss()
        idle()
        assertEquals(true, EasyFloat.isShow(chat, YAYLToImManager.activityFloatViewTag))

        chat.tapAction("处理")
        val accept = launch<YAYLDialogActivity>()
        assertEquals(false, EasyFloat.isShow(accept, YAYLToImManager.activityFloatViewTag))
        assertTrue(dialog()!!.isShowing)
    }

    @Test
    fun acceptingAsksForTheLocationFirstAndIsSentOnceAnswered() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        linaInDrill1().tapAction("处理")
        val accept = launch<YAYLDialogActivity>()
        dialog()!!.findViewById<View>(R.id.confirm).performClick()
        idle()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(accept).lastRequestedPermission.requestedPermissions.single())
        assertEquals(0, server.drill("drill-1").ownStatus("10002"))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val ask = accept.supportFragmentManager.fragments.single()
        val granted = intArrayOf(PackageManager.PERMISSION_GRANTED)
        assertEquals("接警成功", tapForToast { ask.onRequestPermissionsResult(0x66, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), granted) })
        assertEquals(1, server.drill("drill-1").ownStatus("10002"))
    }
}
