/*
 * Reads and writes key-value settings in a SharedPreferences file whose name ends with the
 * signed-in user's id, so each user keeps separate values. Reads and writes go through the
 * readValue and writeValue extensions.
 */
package com.selmebex.core.utils

import android.content.Context
import android.content.SharedPreferences
import com.selmebex.core.Ktx
import com.selmebex.core.user.YmyUserManager

/**
 * Values kept per signed-in user: each user has a preference file of their own.
 */
object UserPreference {

    private const val FILE_NAME_PREFIX = "dbx_user_preference_"

    /**
     * Looked up again on every access, not cached, so values go to whoever is signed in at that
     * moment. For example, user id 42 maps to the file dbx_user_preference_42.
     */
    private val preferences: SharedPreferences
        get() = Ktx.app.getSharedPreferences(
            FILE_NAME_PREFIX + YmyUserManager.user.userId,
            Context.MODE_PRIVATE
        )

    fun getValue(key: String, default: Any): Any = preferences.readValue(key, default)

    fun putValue(key: String, value: Any) {
        preferences.writeValue(key, value)
    }

    /** 清除当前用户保存的所有值 */
    fun clearPreference() {
        // Only the current user's file is emptied, and apply() writes the change in the
        // background.
        preferences.edit().clear().apply()
    }
}
