/*
 * Room access to the contactslately table: read all rows, insert rows that replace any row with a
 * clashing primary key, and delete everything.
 */
package com.selmebex.dingbaoxin.ui.contacts.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ContactsLatelyDao{

    @Query("SELECT * FROM contactslately")
    suspend fun getAllPersonList(): List<DatabaseContactsInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPersonList(user: List<DatabaseContactsInfo>)

    @Query("delete from contactslately")
    fun deleteAll()
}
