package com.selmebex.dingbaoxin.ui.contacts.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * 通讯录人员信息
 */
@Entity(tableName = "contactslately")
data class DatabaseContactsInfo(
    @PrimaryKey val userId: String = "",
    val name: String = "",
    val avatarUrl: String = "",
    val departmentName: String = "",
    val departmentPath: String = ""
) : Serializable
