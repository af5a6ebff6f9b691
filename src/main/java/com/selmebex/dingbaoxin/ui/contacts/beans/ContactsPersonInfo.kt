package com.selmebex.dingbaoxin.ui.contacts.beans

import com.google.gson.annotations.SerializedName

/**
 * 功能描述：联系人人员信息
 */
class ContactsPersonInfo(
    val userid: String = "",
    @SerializedName("realname") val userName: String = "",
    @SerializedName("avatarUrl") var avatarUrl: String = "",
    var departmentPath: String = ""
) : ContactsInfo(userid, userName, ContactsInfo.TYPE_PERSON) {
    override var id get() = userid; set(_) {}

    /**
     * Returns the read-only userName, so later changes to the mutable name never change this
     * value.
     */
    override fun getTarget(): String {
        return userName
    }
}
