// Stand-in for TUIKit's ThirdPushTokenMgr: keeps the phone vendor's push token and hands it to the IM service.
package com.tencent.qcloud.tim.uikit

class ThirdPushTokenMgr private constructor() {

    private var mThirdPushToken: String = ""

    fun setThirdPushToken(token: String) {
        mThirdPushToken = token
    }

    fun setPushTokenToTIM() {}

    companion object {
        private val instance = ThirdPushTokenMgr()

        @JvmStatic
        fun getInstance(): ThirdPushTokenMgr = instance
    }
}
