/*
 * Covers the picker's main jobs. Multi-select from a department returns the tapped persons with
 * RESULT_OK and the host's request code, and saves them as recent. An empty address book must
 * neither crash nor show rows. Single-select from the IM entry point returns the first tapped
 * person at once. Back climbs one department at a time to the recent page, then leaves with
 * RESULT_CANCELED and no result intent.
 */
package com.selmebex.dingbaoxin.ui.contacts

import android.app.Activity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonArray
import com.selmebex.dingbaoxin.R
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.ui.contacts.activity.ContactsActivity
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platformstub.PlatformServer

/** The job of the picker: started for a result, the user browses the department tree, picks, and confirms. */
@RunWith(RobolectricTestRunner::class)
class ContactsPickerTest {

    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        server = startPlatformAndSignIn()
        clearRecentContacts()
    }

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun multiSelectReturnsThePickedPersons() {
        // Request code 3 is what the host reads back after confirm.
        val screen = PickerHost { ContactsActivity.activityInvoke(it, 3, "typeGroup") }
        val picker = screen.picker
        assertEquals("通讯录", picker.titleText())

        picker.openDepartmentTree()
        assertEquals(listOf("欧阳明", "安全部", "运维部"), picker.currentPage().rowNames())
        picker.openDepartment("运维部")
        assertEquals(listOf("张伟", "王强", "陈静"), picker.currentPage().rowNames())
        picker.tapPerson("王强")
        picker.tapPerson("陈静")
        // The confirm label carries the selection count in full-width brackets: two picks give
        // "确定（2）".
        assertEquals("确定（2）", picker.confirmText())
        assertEquals(2, picker.selectedAvatarCount())

        picker.confirm()

        assertTrue(picker.isFinishing)
        // This is the request code passed to activityInvoke above.
        assertEquals(3, screen.requestCode)
        assertEquals(Activity.RESULT_OK, screen.resultCode)
        assertEquals(
            listOf("10003" to "王强", "10004" to "陈静"),
            screen.resultPersons.map { it.id to it.userName })
        // The persons are saved as recent in the background after confirm, so the test waits for
        // that write.
        screen.awaitSavedAsRecent()
    }

    @Test
    fun anEmptyAddressBookOpensAnEmptyTree() {
        // From here the server answers department/contacts with an empty array.
        server.post("department/contacts") { JsonArray() }
        // what would crash the app on a phone reaches the thread's handler here
        val crashes = ArrayList<Throwable>()
        // The previous handler is kept and restored in finally, so later tests see it again.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions thrown on any thread without a handler are collected instead of ending the
        // run.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            val picker = PickerHost { ContactsActivity.activityInvoke(it, 3, "typeGroup") }.picker
            // The ViewModel scoped to the picker is the same instance the activity uses, so its
            // dataList shows the loaded address book.
            val model = ViewModelProvider(picker)[ContactsViewModel::class.java]
            // The wait also stops on the first crash, so a crash fails the assert below instead of
            // timing out.
            waitUntil("the address book") { model.dataList.isNotEmpty() || crashes.isNotEmpty() }
            assertEquals(emptyList<Throwable>(), crashes)
            val recent = picker.currentPage()
            recent.requireView().findViewById<View>(R.id.fl_go_department_list).performClick()
            // Waits only for the page to change, since an empty tree lays out no rows.
            waitUntil("the department page") { picker.currentPage() !== recent }
            assertEquals(emptyList<String>(), picker.currentPage().rowNames())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun singleSelectReturnsTheFirstTappedPerson() {
        // activityInvokeFromIM with "typeC2C" opens the picker in single-select mode, as the
        // finish right after one tap shows.
        val screen = PickerHost { ContactsActivity.activityInvokeFromIM(it, 10001, "typeC2C", arrayListOf()) }
        val picker = screen.picker

        picker.openDepartmentTree()
        picker.openDepartment("安全部")
        picker.openDepartment("消防队")
        picker.tapPerson("李娜")

        // A single tap finishes the picker without any confirm.
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, screen.resultCode)
        assertEquals(listOf("10002" to "李娜"), screen.resultPersons.map { it.id to it.userName })
        screen.awaitSavedAsRecent()
    }

    @Test
    fun backGoesUpLevelByLevelAndLeavesWithoutAResult() {
        val picker = PickerHost { ContactsActivity.activityInvoke(it, 3, "typeGroup") }.picker
        picker.openDepartmentTree()
        picker.openDepartment("安全部")
        picker.openDepartment("巡检组")
        picker.tapPerson("王强")

        // The earlier pick does not end the picker; back leaves 巡检组 for its parent department.
        picker.onBackPressed()
        waitUntil("安全部") { picker.titleText() == "安全部" && picker.currentPage().rowNames().isNotEmpty() }
        // The parent page lists its own person first, then its sub-departments.
        assertEquals(listOf("张伟", "消防队", "巡检组"), picker.currentPage().rowNames())
        picker.onBackPressed()
        waitUntil("the company") { picker.titleText() == "东湖化工园区" && picker.currentPage().rowNames().isNotEmpty() }
        picker.onBackPressed()
        waitUntil("the recent contacts") { picker.titleText() == "通讯录" }
        // Back from the root goes to the recent page, and the picker stays open.
        assertTrue(!picker.isFinishing)

        picker.onBackPressed()
        assertTrue(picker.isFinishing)
        // Leaving by back sets no result, so the code stays RESULT_CANCELED and the result intent
        // stays null.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
        assertNull(shadowOf(picker).resultIntent)
    }
}
