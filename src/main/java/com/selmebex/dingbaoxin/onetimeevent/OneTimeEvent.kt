package com.selmebex.dingbaoxin.onetimeevent

/**
 * 只消费一次的事件：内容被取过一次后，再取为 null
 */
class OneTimeEvent<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
