// Stand-in for the mPaaS RPC client: the invocation handler that runs the interceptors around an HTTP call of the
// operation to the platform stand-in (base URL from the app's HTTP_BASE_URL setting), its context and exception.
package com.alipay.mobile.common.rpc

import com.alipay.mobile.framework.service.annotation.OperationType
import com.google.gson.Gson
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

class RpcException(val code: Int, message: String) : RuntimeException(message)

interface RpcInterceptor {
    fun preHandle(
        proxy: Any?, retValue: ThreadLocal<Any?>?, retRawValue: ByteArray?, clazz: Class<*>?, method: Method?,
        args: Array<Any?>?, annotation: java.lang.annotation.Annotation?, extParams: ThreadLocal<MutableMap<String, Any?>>?
    ): Boolean

    fun postHandle(
        proxy: Any?, retValue: ThreadLocal<Any?>?, retRawValue: ByteArray?, clazz: Class<*>?, method: Method?,
        args: Array<Any?>?, annotation: java.lang.annotation.Annotation?
    ): Boolean

    /** false when the interceptor has handled the failure; the call then returns retValue. */
    fun exceptionHandle(
        proxy: Any?, retValue: ThreadLocal<Any?>?, retRawValue: ByteArray?, clazz: Class<*>?, method: Method?,
        args: Array<Any?>?, e: RpcException, annotation: java.lang.annotation.Annotation?
    ): Boolean
}

class RpcInvokeContext {
    /** ms */
    var timeout: Long = 30000
    val requestHeaders: MutableMap<String, String> = LinkedHashMap()

    fun addRequestHeader(name: String, value: String) {
        requestHeaders[name] = value
    }

    fun clearRequestHeaders() = requestHeaders.clear()
}

class RpcInvocationHandler(
    private val clazz: Class<*>,
    private val interceptors: (Class<out Annotation>) -> List<RpcInterceptor>
) : InvocationHandler {
    val rpcInvokeContext = RpcInvokeContext()

    override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any? {
        if (method.declaringClass == Any::class.java) return method.invoke(this, *(args ?: emptyArray()))
        val operation = method.getAnnotation(OperationType::class.java)
            ?: throw RpcException(1000, "${method.name} has no @OperationType")
        val annotation = operation as java.lang.annotation.Annotation
        val chain = interceptors(OperationType::class.java)
        val retValue = ThreadLocal<Any?>()
        val extParams = ThreadLocal<MutableMap<String, Any?>>().apply { set(HashMap()) }
        if (!chain.all { it.preHandle(proxy, retValue, null, clazz, method, args, annotation, extParams) }) return retValue.get()
        val raw = try {
            send(operation.value, args)
        } catch (e: RpcException) {
            if (chain.all { it.exceptionHandle(proxy, retValue, null, clazz, method, args, e, annotation) }) throw e
            return retValue.get()
        }
        retValue.set(gson.fromJson<Any?>(raw.toString(Charsets.UTF_8), method.genericReturnType))
        chain.forEach { it.postHandle(proxy, retValue, raw, clazz, method, args, annotation) }
        return retValue.get()
    }

    /** POSTs the single argument (or the argument list) as JSON to the operation below the platform's base URL. */
    private fun send(operation: String, args: Array<Any?>?): ByteArray {
        val body = gson.toJson(if (args?.size == 1) args[0] else args ?: emptyArray<Any>())
        val request = Request.Builder().url(BaseServiceClient.DBX_BASE_URL + operation)
            .apply { rpcInvokeContext.requestHeaders.forEach { (name, value) -> header(name, value) } }
            .post(body.toRequestBody("application/json; charset=UTF-8".toMediaType()))
            .build()
        val client = OkHttpClient.Builder().callTimeout(rpcInvokeContext.timeout, TimeUnit.MILLISECONDS).build()
        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw RpcException(response.code, "HTTP ${response.code}")
                return response.body!!.bytes()
            }
        } catch (e: IOException) {
            throw RpcException(2000, e.toString())
        }
    }

    companion object {
        private val gson = Gson()
    }
}
