package com.selmebex.dingbaoxin.event.workorder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.contrarywind.view.WheelView
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDetailConductActivity
import com.selmebex.dingbaoxin.event.alarm.fragment.AlarmDetailTabFragment
import com.selmebex.dingbaoxin.event.workorder.activity.AlarmToWorkOrder
import com.selmebex.dingbaoxin.event.workorder.activity.CreateWorkOrderActivity
import com.selmebex.dingbaoxin.net.response.AlarmListItem
import com.selmebex.dingbaoxin.ui.contacts.startPlatformAndSignIn
import com.selmebex.dingbaoxin.ui.contacts.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import platformstub.PlatformServer
import platformstub.raiseAlarm
import platformstub.str
import java.io.File

/** The work-order form: opened from an alarm's detail tab, checked, its media uploaded, the order created. */
@RunWith(RobolectricTestRunner::class)
class CreateWorkOrderTest {

    private lateinit var server: PlatformServer
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        server = startPlatformAndSignIn("lina", "654321")
        // A plain activity that only serves to launch the screens under test.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun fromAnAlarmsDetailTabTheTwoPhotosAreUploadedAndTheOrderCreated() {
        val alarm = server.raiseAlarm("dev-1001")
        // The form is prefilled from the alarm and the tab: the alarm's title and the typed
        // description.
        val form = openFormFromDetailTab(alarm.str("alarmId"), photos(2), "泵房地面积水")
        assertEquals("3号楼消防水池液位过低", form.findViewById<EditText>(R.id.ed_title).text.toString())
        assertEquals("泵房地面积水", form.findViewById<EditText>(R.id.ed_desc).text.toString())
        // Equipment type index 11 is stored as its name, and level index 1 is stored as "2".
        form.pickOnWheel(R.id.ll_equipment_type, 11)
        form.pickOnWheel(R.id.ll_level, 1)
        form.findViewById<CheckBox>(R.id.checkbox1).isChecked = true
        form.findViewById<CheckBox>(R.id.checkbox6).isChecked = true

        form.findViewById<View>(R.id.btn_confirm).performClick()
        // The form finishes only once the order is created, so its finishing is the signal to
        // check the store.
        waitUntil("the order") { form.isFinishing }

        assertEquals("工单创建成功", latestToast())
        val order = server.store.objects("workOrders").single()
        assertEquals(
            listOf("3号楼消防水池液位过低", "消防水源", "2", "资金设施", "泵房地面积水"),
            listOf("title", "equipmentType", "level", "reason", "remark").map { order.str(it) })
        // The attachments are stored as one comma-separated string of file keys.
        val attachments = order.str("attachments").split(",")
        assertEquals(2, attachments.size)
        assertTrue(attachments.all { it.startsWith("alarm/workorder/") && server.store.files.containsKey(it) })
    }

    @Test
    fun aFormWithoutTitleIsRefusedAndSendsNothing() {
        // An order with an empty title and empty description but two photos, started from the
        // plain host.
        CreateWorkOrderActivity(host, AlarmToWorkOrder("", photos(2), ""))
        val form = Robolectric.buildActivity(CreateWorkOrderActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        form.pickOnWheel(R.id.ll_equipment_type, 0)
        form.pickOnWheel(R.id.ll_level, 0)

        form.findViewById<View>(R.id.btn_confirm).performClick()
        // Lets the refusal toast and any request the click started run before the checks.
        idle()

        assertEquals("你还没有用填写工单名称", latestToast())
        assertFalse(form.isFinishing)
        // Validation happens before any upload: no file and no order reach the server.
        assertTrue(server.store.files.isEmpty())
        assertTrue(server.store.objects("workOrders").isEmpty())
    }

    /**
     * Writes count files of 64 bytes each, filled with their own number, to the cache directory;
     * an ArrayList because the picker result is sent with putStringArrayListExtra.
     */
    private fun photos(count: Int) = ArrayList((1..count).map { i ->
        File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "photo$i.jpg")
            .apply { writeBytes(ByteArray(64) { i.toByte() }) }.path
    })

    /** The duty user opens the alarm's detail tab, picks [photos], describes it and taps 转工单. */
    private fun openFormFromDetailTab(alarmId: String, photos: ArrayList<String>, desc: String): CreateWorkOrderActivity {
        // As in the other tests, calling the constructor with the host queues the intent the next
        // line builds the screen from.
        AlarmDetailConductActivity(host, AlarmListItem(alarmId = alarmId, deviceId = "dev-1001"))
        val screen = Robolectric.buildActivity(AlarmDetailConductActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        lateinit var tab: AlarmDetailTabFragment
        // The tab is looked up on every poll until its convert button and description field are
        // present, since it is filled in after the alarm is fetched.
        waitUntil("the detail tab's form") {
            tab = screen.supportFragmentManager.fragments.filterIsInstance<AlarmDetailTabFragment>().single()
            tab.view?.findViewById<TextView>(R.id.btn_left)?.text == "转工单" && tab.view?.findViewById<View>(R.id.ed_desc) != null
        }
        // Feeds the tab the photos as the picker would return them: request code 0x01, RESULT_OK
        // and the selectItems list.
        tab.onActivityResult(0x01, Activity.RESULT_OK, Intent().putStringArrayListExtra("selectItems", photos))
        tab.requireView().findViewById<EditText>(R.id.ed_desc).setText(desc)
        tab.requireView().findViewById<View>(R.id.btn_left).performClick()
        // The tab's button starts the form from the detail screen, so the intent is taken from
        // that screen's shadow.
        return Robolectric.buildActivity(CreateWorkOrderActivity::class.java, shadowOf(screen).nextStartedActivity)
            .setup().get().also { idle() }
    }

    /** Taps the row, turns the wheel of its dialog to [index] and confirms. */
    private fun Activity.pickOnWheel(row: Int, index: Int) {
        findViewById<View>(row).performClick()
        idle()
        // The row's click shows a dialog holding the wheel; it is the latest dialog once the
        // looper has run.
        val dialog = ShadowDialog.getLatestDialog()
        // Sets the index directly instead of dragging, since only the chosen index matters to the
        // form.
        dialog.findViewById<WheelView>(R.id.wheelview).currentItem = index
        dialog.findViewById<View>(R.id.tv_camera_car_desc).performClick()
        idle()
    }
}
