/*
 * Lets a caller chain handlers on a request result: doSuccess and doFail return the same result,
 * and doEnd closes the chain.
 */
package com.selmebex.core

import com.selmebex.core.base.DBXHttpError

/**
 * Result of a platform request: the data of a success envelope, or the exception that ended it.
 */
sealed class HttpResult<out T> {

    data class Success<out T>(val data: T) : HttpResult<T>()

    data class Error(val exception: Exception) : HttpResult<Nothing>()

    fun doSuccess(block: (T) -> Unit): HttpResult<T> {
        if (this is Success) block(data)
        return this
    }

    /** A failure is always handed on as a DBXHttpError, carrying the server's or the exception's message. */
    fun doFail(block: (DBXHttpError) -> Unit): HttpResult<T> {
        if (this is Error) {
            // Example: an Error whose exception has a null message reaches block as a DBXHttpError
            // carrying 网络异常.
            block(exception as? DBXHttpError ?: DBXHttpError(exception.message ?: "网络异常"))
        }
        return this
    }

    fun doEnd(block: () -> Unit) {
        block()
    }
}
