/*
 * Robolectric tests of the contacts picker's selection rules, run against a PlatformServer that
 * setUp starts and signs into. Each test opens the picker through PickerHost with one
 * ContactsActivity entry point, then walks the department tree or the search page and reads the
 * confirm label. In that label, "确定（n）" means n persons are selected and a bare "确定" means none.
 * After confirming, a test checks the result code and persons PickerHost received, then waits for
 * the choice to be saved as recent contacts.
 */
package com.selmebex.dingbaoxin.ui.contacts

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.contacts.activity.ContactsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platformstub.PlatformServer

/** The rules of the selection: preselected members, whole departments and "全选", the search by name. */
@RunWith(RobolectricTestRunner::class)
class ContactsSelectionRulesTest {

    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        server = startPlatformAndSignIn()
        // Clears recent contacts so none saved by an earlier test reach the picker.
        clearRecentContacts()
    }

    @After
    fun tearDown() {
        // Stops the server, drops the signed-in user and ends Koin, so the next test starts and
        // signs in afresh.
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun chatMembersStartSelectedAndCannotBeRemoved() {
        // Entered from a chat that already holds id 10002. That member shows a visible mask and
        // stays out of the count, whatever is tapped.
        val screen = PickerHost { ContactsActivity.activityInvokeFromIM(it, 10001, "typeGroup", arrayListOf("10002")) }
        val picker = screen.picker
        picker.openDepartmentTree()
        picker.openDepartment("安全部")
        picker.openDepartment("消防队")
        val liNa = picker.currentPage().row("李娜")
        assertEquals(View.VISIBLE, liNa.findViewById<View>(R.id.view_mask).visibility)

        // Tapping the masked row changes nothing: the label stays at "确定" and the mask stays
        // visible.
        picker.tapPerson("李娜")
        assertEquals("确定", picker.confirmText())
        assertEquals(View.VISIBLE, liNa.findViewById<View>(R.id.view_mask).visibility)

        // "全选" of a search that finds her leaves her out of the selection too
        picker.findViewById<View>(R.id.view_search_cover).performClick()
        picker.findViewById<EditText>(R.id.de_title).setText("李娜")
        waitUntil("the results") { picker.searchFragment!!.rowNames() == listOf("李娜") }
        picker.findViewById<View>(R.id.tv_btn_right).performClick()
        // Runs the work the click posted to the main looper before the label is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("确定", picker.confirmText())
        // The first back closes the search and returns to the sub-department page.
        picker.onBackPressed()

        // "全选" of 安全部 takes the others and leaves 李娜 as she is
        picker.onBackPressed()
        // The parent page loads after the back press, so the test waits for both its title and its
        // rows.
        waitUntil("安全部") { picker.titleText() == "安全部" && picker.currentPage().rowNames().isNotEmpty() }
        picker.findViewById<View>(R.id.tv_btn_right).performClick()
        // 安全部 holds three persons counting its sub-departments. The masked chat member is not
        // counted, so 全选 gives 3 − 1 = 2.
        waitUntil("the department to be selected") { picker.confirmText() == "确定（2）" }
        // A second tap on the same button clears what the first one selected.
        picker.findViewById<View>(R.id.tv_btn_right).performClick()
        waitUntil("the department to be deselected") { picker.confirmText() == "确定" }
        picker.openDepartment("消防队")
        assertEquals(View.VISIBLE, picker.currentPage().row("李娜").findViewById<View>(R.id.view_mask).visibility)

        picker.onBackPressed()
        waitUntil("安全部") { picker.titleText() == "安全部" && picker.currentPage().rowNames().isNotEmpty() }
        picker.tapPerson("张伟")
        picker.confirm()
        assertEquals(Activity.RESULT_OK, screen.resultCode)
        // Only the tapped person 10001 comes back; chat member 10002 is not part of the result.
        assertEquals(listOf("10001"), screen.resultPersons.map { it.id })
        screen.awaitSavedAsRecent()
    }

    @Test
    fun idsCheckedOnAWebPageStartSelectedAndCanBeRemoved() {
        // Ids checked on a web page start selected and count in the label, unlike chat members.
        val screen = PickerHost { ContactsActivity.activityInvoke(it, 3, "typeGroup", arrayListOf("10005", "10004")) }
        val picker = screen.picker
        // The preselection is applied asynchronously, so the label is waited for rather than read
        // at once.
        waitUntil("the preselected persons") { picker.confirmText() == "确定（2）" }
        assertEquals(2, picker.selectedAvatarCount())

        picker.openDepartmentTree()
        assertEquals(View.GONE, picker.currentPage().row("欧阳明").findViewById<View>(R.id.view_mask).visibility)
        // That row has no mask, so the tap removes one of the two, leaving one avatar and "确定（1）".
        picker.tapPerson("欧阳明")
        assertEquals("确定（1）", picker.confirmText())
        assertEquals(1, picker.selectedAvatarCount())

        picker.confirm()
        assertEquals(listOf("10004" to "陈静"), screen.resultPersons.map { it.id to it.userName })
        screen.awaitSavedAsRecent()
    }

    @Test
    fun aWholeDepartmentIsSelectedAndDeselected() {
        val screen = PickerHost { ContactsActivity.activityInvoke(it, 3, "typeGroup") }
        val picker = screen.picker
        picker.openDepartmentTree()
        assertEquals(View.VISIBLE, picker.findViewById<View>(R.id.tv_btn_right).visibility)

        // The department's own select control takes all three of its persons; tapping it again
        // empties the selection.
        picker.tapDepartmentSelect("运维部")
        waitUntil("运维部 to be selected") { picker.confirmText() == "确定（3）" }
        assertEquals(3, picker.selectedAvatarCount())
        picker.tapDepartmentSelect("运维部")
        waitUntil("运维部 to be deselected") { picker.confirmText() == "确定" }
        assertEquals(0, picker.selectedAvatarCount())

        // "全选" on a department page takes its sub-departments too
        picker.openDepartment("安全部")
        // On a department page, 全选 also takes the persons of its sub-departments, three in all.
        picker.findViewById<View>(R.id.tv_btn_right).performClick()
        waitUntil("安全部 to be selected") { picker.confirmText() == "确定（3）" }
        picker.confirm()
        assertEquals(
            setOf("张伟", "李娜", "王强"),
            screen.resultPersons.map { it.userName }.toSet())
        screen.awaitSavedAsRecent()
    }

    @Test
    fun aDepartmentCountsAsSelectedOnlyWithItsSubDepartments() {
        // 张伟 alone is preselected: 安全部 is not whole while 李娜 and 王强 of its sub-departments are not
        val screen = PickerHost { ContactsActivity.activityInvoke(it, 41, "typeGroup", arrayListOf("10001")) }
        val picker = screen.picker
        waitUntil("the preselected person") { picker.confirmText() == "确定（1）" }
        picker.openDepartmentTree()
        // With one of its three persons already selected the department is not whole, so its
        // control adds the other two (1 → 3) instead of clearing.
        picker.tapDepartmentSelect("安全部")
        waitUntil("安全部 to be selected") { picker.confirmText() == "确定（3）" }
        // Now whole, a second tap clears all three, the preselected one included.
        picker.tapDepartmentSelect("安全部")
        waitUntil("安全部 to be deselected") { picker.confirmText() == "确定" }

        // one member tapped on the 安全部 page, then "全选" takes the sub-departments too
        picker.openDepartment("安全部")
        // From an empty selection this tap gives 1. 全选 then adds the rest for 3, because the page
        // with its sub-departments is still not whole.
        picker.tapPerson("张伟")
        picker.findViewById<View>(R.id.tv_btn_right).performClick()
        waitUntil("安全部 to be selected") { picker.confirmText() == "确定（3）" }
        picker.confirm()
        assertEquals(setOf("张伟", "李娜", "王强"), screen.resultPersons.map { it.userName }.toSet())
        screen.awaitSavedAsRecent()
    }

    @Test
    fun searchFindsPersonsByName() {
        val picker = PickerHost { ContactsActivity.activityInvoke(it, 3, "typeGroup") }.picker
        picker.openDepartmentTree()

        picker.findViewById<View>(R.id.view_search_cover).performClick()
        val search = picker.searchFragment!!
        assertFalse(search.isHidden)
        waitUntil("the search page") { picker.titleText() == "搜索" }
        val input = picker.findViewById<EditText>(R.id.de_title)
        // A single character already searches, and here it matches one name.
        input.setText("王")
        waitUntil("the results") { search.rowNames().isNotEmpty() }
        assertEquals(listOf("王强"), search.rowNames())
        // Each of the person's departments is given as its full path from the company, with the
        // paths separated by a space.
        assertEquals(
            "东湖化工园区/安全部/巡检组 东湖化工园区/运维部",
            search.row("王强").findViewById<TextView>(R.id.iv_contacts_department).text.toString())
        picker.tapPerson("王强", search)
        assertEquals("确定（1）", picker.confirmText())

        input.setText("赵敏")
        val notice = search.requireView().findViewById<TextView>(R.id.tv_notice)
        waitUntil("no result") { notice.visibility == View.VISIBLE }
        assertEquals("搜索无结果", notice.text.toString())
        assertEquals(0, search.listAdapter().data.size)

        // back closes the search and returns to the department on screen
        picker.onBackPressed()
        assertTrue(search.isHidden)
        waitUntil("the department page") { picker.titleText() == "东湖化工园区" }
        // Closing the search empties its input, and the back press did not finish the picker.
        assertEquals("", input.text.toString())
        assertFalse(picker.isFinishing)
    }
}
