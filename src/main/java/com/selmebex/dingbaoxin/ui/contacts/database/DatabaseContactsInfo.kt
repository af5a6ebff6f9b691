package com.selmebex.dingbaoxin.ui.contacts.database

import java.io.Serializable

/**
 * 通讯录人员信息
 */
data class DatabaseContactsInfo(
    val userId: String = "",
    val name: String = "",
    val avatarUrl: String = "",
    val departmentName: String = "",
    val departmentPath: String = ""
) : Serializable
