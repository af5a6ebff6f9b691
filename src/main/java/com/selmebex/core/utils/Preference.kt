/*
 * Stores delegated properties in one shared preferences file. Every get and set goes straight to
 * SharedPreferences through readValue and writeValue, so the delegate caches nothing. The runtime
 * type of the default decides how a value is stored, so a property must keep one type for its
 * whole life.
 */
package com.selmebex.core.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.selmebex.core.Ktx
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in SharedPreferences under name. String, Int, Long, Boolean and Float are stored
 * as they are; any other (Serializable) value is stored as Base64 of its serialized bytes.
 */
class Preference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        private const val FILE_NAME = "dbx_preference"

        /**
         * Opened lazily, because Ktx.app must be set before the first access.
         */
        private val preferences: SharedPreferences by lazy {
            Ktx.app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = preferences.readValue(name, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        preferences.writeValue(name, value)
    }
}

/**
 * For example, a default of 0 reads through getInt and a default of "" through getString; a null
 * default, or any other type, falls into the Base64 branch.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> SharedPreferences.readValue(name: String, default: T): T = when (default) {
    is String -> getString(name, default)
    is Int -> getInt(name, default)
    is Long -> getLong(name, default)
    is Boolean -> getBoolean(name, default)
    is Float -> getFloat(name, default)
    else -> getString(name, null)?.let { deSerialization<T>(it) } ?: default
} as T

internal fun <T> SharedPreferences.writeValue(name: String, value: T) {
    // apply writes to disk in the background, while reads see the new value at once.
    edit().apply {
        when (value) {
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Long -> putLong(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> putString(name, serialize(value))
        }
    }.apply()
}

/**
 * This uses Java serialization, so the value must implement Serializable or writeObject throws;
 * NO_WRAP keeps the Base64 on a single line.
 */
private fun <T> serialize(obj: T): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    ObjectOutputStream(byteArrayOutputStream).use { it.writeObject(obj) }
    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
}

@Suppress("UNCHECKED_CAST")
private fun <T> deSerialization(str: String): T {
    // Decoding must use the same NO_WRAP flag that serialize used.
    val bytes = Base64.decode(str, Base64.NO_WRAP)
    return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() as T }
}
