/*
 * Signs in as the default user, empties the recent-contacts table, then picks three persons from a
 * department and confirms. It polls until the background write lands with each person's department
 * paths. A second picker then opens on the recent page, whose adapter holds one tag row per
 * initial followed by its persons, sorted C, W, Z. Only the first tag is flagged, the empty notice
 * is hidden and the index bar lists the same letters. A recent contact can also be picked from
 * that page.
 */
package com.selmebex.dingbaoxin.ui.contacts

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.widget.indexlib.indexbar.widget.IndexBar
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.ui.contacts.activity.ContactsActivity
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsTAGInfo
import com.selmebex.dingbaoxin.ui.contacts.database.ContactsDataBaseHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import platformstub.PlatformServer

/**
 * Recent contacts: the persons of a confirmed pick are stored (Room, table contactslately) and the next picker
 * opens on them, sorted by the pinyin initial of the name, under one tag row per initial, with the index bar.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsLatelyListTest {

    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        server = startPlatformAndSignIn()
        // The table survives between tests, so it is emptied for the first picker to show its
        // "暂无最近联系人" notice.
        clearRecentContacts()
    }

    @After
    fun tearDown() {
        server.stop()
        YmyUserManager.deleteUser()
        stopKoin()
    }

    @Test
    fun confirmedPersonsAreListedUnderTheirInitialsNextTime() {
        // Request code 3 with "typeGroup" opens the picker in multi-select mode, which
        // ContactsPickerTest confirms through the count on the confirm button.
        val first = PickerHost { ContactsActivity.activityInvoke(it, 3, "typeGroup") }
        // With the table empty, the first page is the recent page showing its notice.
        val notice = first.picker.currentPage().requireView().findViewById<TextView>(R.id.tv_notice)
        assertEquals(View.VISIBLE, notice.visibility)
        assertEquals("暂无最近联系人", notice.text.toString())
        first.picker.openDepartmentTree()
        first.picker.openDepartment("运维部")
        first.picker.tapPerson("张伟")
        first.picker.tapPerson("王强")
        first.picker.tapPerson("陈静")
        first.picker.confirm()
        assertEquals(Activity.RESULT_OK, first.resultCode)

        // the store is written in the background, with each person's department paths
        var stored = emptyList<ContactsPersonInfo>()
        waitUntil("the recent contacts to be stored") {
            // The table is read afresh on every poll, and stored keeps the last read for the
            // assert below.
            stored = runBlocking { ContactsDataBaseHelper.getAllLatelyList() }
            stored.size == 3
        }
        // departmentPath joins all of a person's paths with a space, so 10001, who is in two
        // departments, gets both.
        assertEquals(
            mapOf(
                "10001" to "东湖化工园区/安全部 东湖化工园区/运维部",
                "10003" to "东湖化工园区/安全部/巡检组 东湖化工园区/运维部",
                "10004" to "东湖化工园区/运维部"
            ),
            stored.associate { it.id to it.departmentPath })

        val picker = PickerHost { ContactsActivity.activityInvoke(it, 3, "typeGroup") }.picker
        val page = picker.currentPage()
        waitUntil("the recent contacts") { page.listAdapter().data.isNotEmpty() }

        // Each tag row comes directly before the persons whose names start with its letter.
        assertEquals(
            listOf("C", "陈静", "W", "王强", "Z", "张伟"),
            page.listAdapter().data.map { if (it is ContactsTAGInfo) it.tag else (it as ContactsPersonInfo).userName })
        // Only the first tag row has isFirst set.
        assertEquals(listOf(true, false, false), page.listAdapter().data.filterIsInstance<ContactsTAGInfo>().map { it.isFirst })
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.tv_notice).visibility)
        // rowNames reads only the rows laid out on screen, so just the top four are checked.
        assertEquals(listOf("C", "陈静", "W", "王强"), page.rowNames().take(4))
        // each person shows their own department paths
        val wangQiang = page.row("王强").findViewById<TextView>(R.id.iv_contacts_department)
        assertEquals("东湖化工园区/安全部/巡检组 东湖化工园区/运维部", wangQiang.text.toString())
        // The index bar's letters match the tag rows.
        assertEquals(listOf("C", "W", "Z"), indexLetters(page.requireView().findViewById(R.id.contact_indexBar)))

        // a recent contact is picked from this page too
        picker.tapPerson("陈静")
        // The confirm label counts the picked persons: one tap gives "确定（1）".
        assertEquals("确定（1）", picker.confirmText())
    }

    /**
     * Reads the private mIndexDatas by reflection, so a renamed field or a changed type breaks
     * this helper.
     */
    @Suppress("UNCHECKED_CAST")
    private fun indexLetters(indexBar: IndexBar): List<String> =
        IndexBar::class.java.getDeclaredField("mIndexDatas").apply { isAccessible = true }.get(indexBar) as List<String>
}
