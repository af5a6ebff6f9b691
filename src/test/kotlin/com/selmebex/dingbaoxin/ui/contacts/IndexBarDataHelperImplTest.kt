/*
 * Checks that sortSourceDatas sorts the list in place by index tag. Latin names go under their
 * first letter among the pinyin tags, and names starting with a digit or other sign get "#" and go
 * last.
 */
package com.selmebex.dingbaoxin.ui.contacts

import com.selmebex.core.widget.indexlib.indexbar.helper.IndexBarDataHelperImpl
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class IndexBarDataHelperImplTest {

    @Test
    fun latinNamesSortAmongThePinyinTagsAndOthersGoLast() {
        val persons = mutableListOf(
            ContactsPersonInfo("2", "123abc"),
            ContactsPersonInfo("3", "Bob"),
            ContactsPersonInfo("5", "安娜"),
            ContactsPersonInfo("6", "alice"),
            ContactsPersonInfo("7", "_x")
        )

        IndexBarDataHelperImpl().sortSourceDatas(persons)

        assertEquals(listOf("alice", "安娜", "Bob", "123abc", "_x"), persons.map { it.userName })
        assertEquals(listOf("A", "A", "B", "#", "#"), persons.map { it.getBaseIndexTag() })
    }
}
