/*
 * Turns platform calls into HttpResult. safeApiCall catches anything the call throws, and
 * executeResponse maps the envelope's code. Repositories nest executeResponse inside safeApiCall,
 * so both kinds of failure end as HttpResult.Error.
 */
package com.selmebex.dingbaoxin.net.ok3

import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError

open class BaseRepository {

    /** Any exception of the call (network, parsing) becomes HttpResult.Error. */
    protected suspend fun <T> safeApiCall(call: suspend () -> HttpResult<T>): HttpResult<T> {
        return try {
            call()
        } catch (e: Exception) {
            HttpResult.Error(e)
        }
    }

    /**
     * For example, code 500 with message m becomes Error(DBXHttpError(m, 500)).
     */
    protected suspend fun <T> executeResponse(response: BaseResponse<T>): HttpResult<T> {
        return if (response.code == BaseResponse.SUCCESS_CODE) {
            HttpResult.Success(response.data)
        } else {
            HttpResult.Error(DBXHttpError(response.message, response.code))
        }
    }
}
