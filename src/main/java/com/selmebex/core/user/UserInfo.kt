package com.selmebex.core.user

import java.io.Serializable

data class UserInfo constructor(
    val userId: String = "",//user.Code,
    val account: String = "",//user.UserCode,
    var avatarUrl: String = "",//user.Avatar,
    val gender: Int = 0,//user.Sex,
    val idCardNo: String = "",//user.IdCardNo,
    var nickname: String = "",//user.NickName,
    var phone: String = "",//user.Mobile,
    val realName: String = "",//user.RealName,
    var token: String = "",

    var companyId:Int = 0,
    var companyName:String = "",
    val companies: MutableList<CompanyInfo> = mutableListOf(),

    val permissionCodes: List<String> = mutableListOf()
): Serializable {

    /**
     * Equality uses userId alone; token, profile, company and permission fields are ignored, so a
     * copy with a refreshed token still equals the old one. The hash code follows userId too.
     */
    override fun equals(other: Any?): Boolean {
        (other as? UserInfo)?.let {
            return this.userId == it.userId
        }
        return false
    }

    override fun hashCode(): Int = userId.hashCode()
}
