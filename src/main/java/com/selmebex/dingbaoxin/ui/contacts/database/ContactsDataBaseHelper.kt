/*
 * Converts between ContactsPersonInfo and stored DatabaseContactsInfo rows for the recent-contacts
 * list. Reads run in the caller's coroutine. Saves and clearing are launched on the IO dispatcher
 * and return before the work finishes, so a read right after a save may not see it yet.
 */
package com.selmebex.dingbaoxin.ui.contacts.database

import com.selmebex.core.Ktx
import com.selmebex.dingbaoxin.ui.contacts.beans.ContactsPersonInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object ContactsDataBaseHelper {
    private val mainScope = MainScope()
    private val mContactsLatelyDao = AppContactsDatabase.getInstance(Ktx.app).contactsLatelyDao()

    suspend fun getAllLatelyList(): List<ContactsPersonInfo> {
        val allPersonList = mContactsLatelyDao.getAllPersonList()
        val tempList = arrayListOf<ContactsPersonInfo>()
        for (info in allPersonList){
            tempList.add(ContactsPersonInfo(info.userId, info.name, info.avatarUrl, info.departmentPath))
        }
        return tempList
    }

    fun saveSelectedList(selectedList: List<ContactsPersonInfo>) {
        // Fire-and-forget: mainScope is never cancelled here, so the write outlives any caller
        // that started it.
        mainScope.launch(Dispatchers.IO) {
            val tempList = arrayListOf<DatabaseContactsInfo>()
            for (info in selectedList){
                tempList.add(DatabaseContactsInfo(info.id,info.userName,info.avatarUrl,departmentPath = info.departmentPath))
            }
            mContactsLatelyDao.insertPersonList(tempList)
        }
    }

    fun clear() {
        mainScope.launch(Dispatchers.IO) {
            mContactsLatelyDao.deleteAll()
        }
    }

}
