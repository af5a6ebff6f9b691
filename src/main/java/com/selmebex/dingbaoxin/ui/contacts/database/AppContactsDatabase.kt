/*
 * Room database holding the recent-contacts table, exposed through one lazily built, process-wide
 * instance.
 */
package com.selmebex.dingbaoxin.ui.contacts.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * 最近联系人数据库
 */
@Database(entities = [DatabaseContactsInfo::class], version = 1, exportSchema = false)
abstract class AppContactsDatabase : RoomDatabase() {
    abstract fun contactsLatelyDao(): ContactsLatelyDao

    companion object {

        @Volatile
        private var instance: AppContactsDatabase? = null

        /**
         * Double-checked locking: the volatile field lets the fast path skip the lock, and the
         * second null check inside synchronized stops two threads from each building a database.
         */
        fun getInstance(context: Context): AppContactsDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        private fun buildDatabase(context: Context): AppContactsDatabase {
            return Room.databaseBuilder(context, AppContactsDatabase::class.java, "dbx-db_contacts")
                .build()
        }
    }
}
