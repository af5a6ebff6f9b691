/*
 * Java serialization calls readResolve after reading this holder and hands the reader the bean
 * Gson parses from json instead.
 */
package com.selmebex.dingbaoxin.net.bean

import com.selmebex.core.gson.GsonUtils
import java.io.Serializable

/**
 * Stands in, in Java serialization, for a bean that holds a JsonObject (which is not Serializable):
 * the bean travels as its JSON text and is parsed back into [type] when read.
 */
internal class SerializedJson(private val json: String, private val type: Class<*>) : Serializable {
    private fun readResolve(): Any = GsonUtils.mGson.fromJson(json, type)
}
