// Stand-in for the logging of the mPaaS Quinox framework that its PPS and frame-monitor classes call: Android's log.
package com.alipay.mobile.quinox.log

object Log {
    @JvmStatic
    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, e: Throwable? = null) {
        android.util.Log.e(tag, msg, e)
    }
}
