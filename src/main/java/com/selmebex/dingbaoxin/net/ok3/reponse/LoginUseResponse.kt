/*
 * Login answer; userInfo is an empty UserInfo when the key is missing.
 */
package com.selmebex.dingbaoxin.net.ok3.reponse

import com.selmebex.core.user.UserInfo

data class LoginUseResponse(
    val userInfo: UserInfo = UserInfo()
)
