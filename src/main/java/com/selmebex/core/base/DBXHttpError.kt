/*
 * Exception for a failed server reply, keeping its message and a code that defaults to -1.
 */
package com.selmebex.core.base

/**
 * A request the platform answered with a failure envelope; mErrorMessage is the server's message.
 */
class DBXHttpError(val mErrorMessage: String?, val mErrorCode: Int = -1) : Exception(mErrorMessage) {

    /**
     * Never null, because an absent message reads as an empty string.
     */
    val msg: String
        get() = mErrorMessage ?: ""
}
