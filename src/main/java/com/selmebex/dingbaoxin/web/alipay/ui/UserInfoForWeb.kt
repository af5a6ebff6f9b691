/*
 * Serializable holder for a user's id, name and avatar URL, each defaulting to an empty string.
 */
package com.selmebex.dingbaoxin.web.alipay.ui

import java.io.Serializable

data class UserInfoForWeb(
        val userid:String = "",//userid
        val name:String = "",//用户姓名
        val avatarUrl:String = ""//头像url
):Serializable
