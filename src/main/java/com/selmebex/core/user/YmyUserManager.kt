/*
 * Holds the signed-in user in memory and in a private SharedPreferences file, stored as Gson JSON.
 * The first read loads the record, later reads use the cached object, and every assignment updates
 * both the cache and the file.
 */
package com.selmebex.core.user

import android.content.Context
import com.google.gson.Gson
import com.selmebex.core.Ktx

/**
 * The signed-in user, kept in SharedPreferences so that it outlives the app process.
 */
object YmyUserManager {

    private const val PREFERENCE_NAME = "dbx_user"
    private const val KEY_USER = "user_info"

    private val mGson = Gson()
    private var mUser: UserInfo? = null

    private val preferences
        get() = Ktx.app.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    var user: UserInfo
        get() {
            mUser?.let { return it }
            val json = preferences.getString(KEY_USER, null)
            // With nothing saved, an empty UserInfo is returned and cached, so callers never get
            // null.
            val saved = if (json.isNullOrEmpty()) UserInfo() else mGson.fromJson(json, UserInfo::class.java)
            mUser = saved
            return saved
        }
        set(value) {
            mUser = value
            // apply writes to disk in the background, while the in-memory copy is current at once.
            preferences.edit().putString(KEY_USER, mGson.toJson(value)).apply()
        }

    /**
     * Both the user id and the token must be non-empty.
     */
    fun isLogin(): Boolean = user.userId.isNotEmpty() && user.token.isNotEmpty()

    fun deleteUser() {
        // Clearing the cache makes the next read go back to preferences, which then hold no saved
        // record.
        mUser = null
        preferences.edit().remove(KEY_USER).apply()
    }

    fun setUserCompany(companyId: Int, companyName: String) {
        // The cached object is changed in place, then assigned back so that the change is saved.
        user = user.apply {
            this.companyId = companyId
            this.companyName = companyName
        }
    }

    fun checkPermission(permission: String): Boolean = user.permissionCodes.contains(permission)

    /** The indoor-map location id of the company the user works in now. */
    fun getMapLocationId(): String =
        user.companies.firstOrNull { it.companyId == user.companyId }?.mapLocationId ?: ""
}
