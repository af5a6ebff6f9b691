/*
 * Gson maps one department node here: "companyId" fills the id, while "members" and "children"
 * nest people and sub-departments into a tree.
 */
package com.selmebex.dingbaoxin.ui.contacts.beans

import com.google.gson.annotations.SerializedName

/**
 * 功能描述：联系人部门信息
 */
class ContactsDepartmentInfo(
    @SerializedName("companyId") val departmentId: String = "",
    val departmentName: String = "",
    var currentDepartmentPath: String = "",
    var departmentPath: String = "",
    @SerializedName("members") var departmentMembers: List<ContactsPersonInfo>? = null,
    @SerializedName("children") var sub_sectors: List<ContactsDepartmentInfo>? = null
) : ContactsInfo(departmentId, departmentName, ContactsInfo.TYPE_DEPARTMENT) {
    /**
     * id and name always read the constructor values, and any assignment, including the base
     * constructor's, is discarded.
     */
    override var id get() = departmentId; set(_) {}
    override var name get() = departmentName; set(_) {}
}
