/*
 * One shared Gson instance, plus a helper that parses text into a JsonObject.
 */
package com.selmebex.core.gson

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

object GsonUtils {

    /**
     * Gson is thread-safe, so one instance serves all callers.
     */
    val mGson: Gson = Gson()

    /** Parses a JSON object text; text that is not a JSON object throws. */
    fun string2JsonObject(s: String): JsonObject = JsonParser.parseString(s).asJsonObject
}
