package com.selmebex.dingbaoxin.ui.contacts

import com.selmebex.core.widget.indexlib.indexbar.helper.IndexBarDataHelperImpl
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class IndexBarDataHelperImplTest {

    @Test
    fun sortsByPinyinTagWithOthersLast() {
        val persons = mutableListOf(
            ContactsPersonInfo("1", "张三"),
            ContactsPersonInfo("2", "123abc"),
            ContactsPersonInfo("3", "Bob"),
            ContactsPersonInfo("4", "李四"),
            ContactsPersonInfo("5", "安娜"),
            ContactsPersonInfo("6", "alice"),
            ContactsPersonInfo("7", "_x"),
            ContactsPersonInfo("8", "王五")
        )

        IndexBarDataHelperImpl().sortSourceDatas(persons)

        assertEquals(
            listOf("alice", "安娜", "Bob", "李四", "王五", "张三", "123abc", "_x"),
            persons.map { it.userName })
        assertEquals(
            listOf("A", "A", "B", "L", "W", "Z", "#", "#"),
            persons.map { it.getBaseIndexTag() })
        assertEquals("ZHANGSAN", persons[5].getBaseIndexPinyin())
    }
}
