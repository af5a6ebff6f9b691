package com.selmebex.dingbaoxin.ui.contacts

import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import com.selmebex.dingbaoxin.ui.contacts.database.ContactsDataBaseHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The recent-contacts store (Room) through ContactsDataBaseHelper: what is saved comes back, with the
 * department path in its own column.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsLatelyStoreTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun savedPersonsComeBackWithTheirDepartmentPath() {
        ContactsDataBaseHelper.saveSelectedList(
            listOf(
                ContactsPersonInfo("u1", "张三", "http://avatar/u1.png", "总部/安全部"),
                ContactsPersonInfo("u2", "Bob", "", "总部/运维部 分公司/值班室")
            )
        )

        // The save runs in the background: poll until it has landed.
        var saved = runBlocking { ContactsDataBaseHelper.getAllLatelyList() }
        val deadline = System.currentTimeMillis() + 5000
        while (saved.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            saved = runBlocking { ContactsDataBaseHelper.getAllLatelyList() }
        }

        val byId = saved.associateBy { it.id }
        assertEquals(setOf("u1", "u2"), byId.keys)
        assertEquals("张三", byId.getValue("u1").userName)
        assertEquals("http://avatar/u1.png", byId.getValue("u1").avatarUrl)
        assertEquals("总部/安全部", byId.getValue("u1").departmentPath)
        assertEquals("Bob", byId.getValue("u2").userName)
        assertEquals("总部/运维部 分公司/值班室", byId.getValue("u2").departmentPath)
    }
}
