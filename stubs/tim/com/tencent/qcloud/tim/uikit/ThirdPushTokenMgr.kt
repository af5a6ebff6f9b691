// Stand-in for TUIKit's ThirdPushTokenMgr: keeps the phone vendor's push token and hands it to the IM service.
package com.tencent.qcloud.tim.uikit

import timstub.TimSdk

class ThirdPushTokenMgr private constructor() {

    private var mThirdPushToken: String = ""

    fun setThirdPushToken(token: String) {
        mThirdPushToken = token
    }

    /** Hands the token to the IM service for the signed-in account. */
    fun setPushTokenToTIM() {
        // An empty token is handed over too in this stub, unlike TUIKit, which returns without
        // setting it.
        TimSdk.client?.setOfflinePushToken(mThirdPushToken)
    }

    companion object {
        private val instance = ThirdPushTokenMgr()

        @JvmStatic
        fun getInstance(): ThirdPushTokenMgr = instance
    }
}
