/*
 * Logs every mPaaS RPC call through the Logger library at error level and adds the current user's
 * token and id as request headers. preHandle runs before the call: it reaches the proxy's
 * RpcInvocationHandler, clears the request headers on its invoke context, adds the two user
 * headers, then logs the annotation, headers and each argument as JSON. postHandle reads the same
 * invoke context after the call and adds the raw response to its log. exceptionHandle logs
 * nothing, and all three methods return true.
 */
package com.selmebex.dingbaoxin.net.api

import android.os.Handler
import android.os.Looper

import com.alipay.mobile.common.rpc.RpcException
import com.alipay.mobile.common.rpc.RpcInterceptor
import com.alipay.mobile.common.rpc.RpcInvocationHandler
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.orhanobut.logger.Logger
import com.selmebex.core.user.YmyUserManager

import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.text.Charsets

class LogInterceptor : RpcInterceptor {
  private val handler = Handler(Looper.getMainLooper())
  val TAG = "mPaasRPC"
  override fun preHandle(
    proxy: Any?,
    retValue: ThreadLocal<Any?>?,
    retRawValue: ByteArray?,
    clazz: Class<*>?,
    method: Method?,
    args: Array<Any?>?,
    annotation: Annotation?,
    extParams: ThreadLocal<MutableMap<String, Any?>>?
  ): Boolean {
    // Throws if proxy is not a Proxy whose handler is an RpcInvocationHandler.
    var invocationHandler = Proxy.getInvocationHandler(proxy) as RpcInvocationHandler

    val rpcInvokeContext = invocationHandler.rpcInvokeContext
    // Clearing first drops headers left on this invoke context by an earlier call before the user
    // headers are added.
    rpcInvokeContext.clearRequestHeaders()
    rpcInvokeContext.addRequestHeader("x-access-token", YmyUserManager.user.token)
    rpcInvokeContext.addRequestHeader("userId", YmyUserManager.user.userId)
    val sb = StringBuffer()
    sb.append("preHandle:request : $annotation \n")
    sb.append("preHandle:RequestHeaders :")
    for ((key, value) in rpcInvokeContext.requestHeaders) {
      // the access token is masked so it never reaches the log
      sb.append(" ").append(key).append(":").append(if (key == "x-access-token") "***" else value).append(" ")
    }
    sb.append("\n")
    args?.let {
      sb.append("preHandle:RequestBody :")
      for (e in args) {
        // Each argument goes through the shared Gson with HTML escaping off, so characters such as
        // <, > and = stay literal in the log.
        sb.append(mGson?.toJson(e))
      }
    }
    Logger.e("preHandle: ${sb}")

    return true
  }

  override fun postHandle(
    proxy: Any?,
    retValue: ThreadLocal<Any?>?,
    retRawValue: ByteArray?,
    clazz: Class<*>?,
    method: Method?,
    args: Array<Any?>?,
    annotation: Annotation?
  ): Boolean {

    val invocationHandler = Proxy.getInvocationHandler(proxy) as RpcInvocationHandler
    val rpcInvokeContext = invocationHandler.rpcInvokeContext
    val sb = StringBuffer()
    sb.append("postHandle:request : $annotation \n")
    sb.append("postHandle:RequestHeaders :")
    for ((key, value) in rpcInvokeContext.requestHeaders) {
      // the access token is masked so it never reaches the log
      sb.append(" ").append(key).append(":").append(if (key == "x-access-token") "***" else value).append(" ")
    }
    sb.append("\n")
    args?.let {
      sb.append("postHandle:RequestBody :")
      for (e in args) {
        // Unlike preHandle, arguments are appended with their toString, not as JSON.
        sb.append(e)
      }
    }

    // The raw response bytes are decoded as UTF-8; a null body is printed as "null".
    sb.append("\n").append("Response :${retRawValue?.toString(Charsets.UTF_8)}")
    Logger.e("postHandle: ${sb}")
    return true
  }

  override fun exceptionHandle(
    proxy: Any?,
    retValue: ThreadLocal<Any?>?,
    retRawValue: ByteArray?,
    clazz: Class<*>?,
    method: Method?,
    args: Array<Any?>?,
    e: RpcException,
    annotation: Annotation?
  ): Boolean {
    // Exceptions pass through without any logging.
    return true
  }

  companion object {
    /**
     * One instance is shared by all interceptors; disableHtmlEscaping keeps <, >, & and =
     * unescaped in the logged JSON.
     */
    val mGson: Gson = GsonBuilder().disableHtmlEscaping().create()
  }
}
