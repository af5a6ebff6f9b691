// Stand-in for the mPaaS push message model (BDataBean): a message's title, content and params (JSON text).
package com.alipay.pushsdk.data

import com.google.gson.JsonParser

class BDataBean(val title: String, val content: String, val params: String) {
    companion object {
        /** From the message text {"title", "content", "params": {...}}; what is missing is empty. */
        @JvmStatic
        fun create(msgValue: String?): BDataBean {
            val json = JsonParser.parseString(msgValue ?: "{}").asJsonObject
            fun text(name: String) = json.get(name)?.takeUnless { it.isJsonNull }?.let { if (it.isJsonPrimitive) it.asString else it.toString() } ?: ""
            return BDataBean(text("title"), text("content"), text("params"))
        }
    }
}
