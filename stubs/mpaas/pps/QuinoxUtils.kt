// Stand-in for the utilities of the mPaaS Quinox framework that its PPS and frame-monitor classes call.
package com.alipay.mobile.quinox.utils

import android.content.Context
import android.content.SharedPreferences
import java.io.Closeable
import java.io.File

class SharedPreferenceUtil private constructor() {

    /** The app's default preferences (the file PreferenceManager uses). */
    fun getDefaultSharedPreference(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    companion object {
        private val instance = SharedPreferenceUtil()

        @JvmStatic
        fun getInstance() = instance
    }
}

object IOUtil {
    /** The file's text without the trailing line break, or null when it cannot be read. */
    @JvmStatic
    fun readStringFromFile(path: String): String? = try {
        File(path).readText().trim()
    } catch (e: Exception) {
        null
    }
}

object StreamUtil {
    @JvmStatic
    fun closeSafely(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }
}

object TraceLogger {
    @JvmStatic
    fun i(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        android.util.Log.w(tag, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: String, e: Throwable? = null) {
        android.util.Log.e(tag, msg, e)
    }
}
