/*
 * Generic envelope Gson fills from each answer; BaseRepository.executeResponse compares code with
 * SUCCESS_CODE.
 */
package com.selmebex.dingbaoxin.net.ok3

/**
 * The envelope of every platform answer: code SUCCESS_CODE carries data, any other code a message.
 */
data class BaseResponse<T>(
    val code: Int = 0,
    val message: String? = null,
    val data: T
) {
    companion object {
        const val SUCCESS_CODE = 200
    }
}
