/*
 * Adds the current user's token and id as request headers to calls of the
 * com.alipay.mobile.common.rpc layer. preHandle runs before each call and writes x-access-token
 * and userId into the call's invoke context. postHandle and exceptionHandle change nothing and
 * answer true.
 */
package com.selmebex.dingbaoxin.net.api

import com.alipay.mobile.common.rpc.RpcException
import com.alipay.mobile.common.rpc.RpcInterceptor
import com.alipay.mobile.common.rpc.RpcInvocationHandler
import com.selmebex.core.user.YmyUserManager

import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Puts the signed-in user's token and id on each RPC call's request headers.
 */
class HeaderInterceptor : RpcInterceptor {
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
    // The headers belong to the invocation handler behind the service proxy, reached through
    // java.lang.reflect.Proxy.
    val rpcInvokeContext = (Proxy.getInvocationHandler(proxy) as RpcInvocationHandler).rpcInvokeContext
    // Unlike DBXRetrofitClient, no login check is made; the values are whatever
    // YmyUserManager.user holds.
    rpcInvokeContext.addRequestHeader("x-access-token", YmyUserManager.user.token)
    rpcInvokeContext.addRequestHeader("userId", YmyUserManager.user.userId)
    // true lets the call go ahead.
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
  ): Boolean = true

  override fun exceptionHandle(
    proxy: Any?,
    retValue: ThreadLocal<Any?>?,
    retRawValue: ByteArray?,
    clazz: Class<*>?,
    method: Method?,
    args: Array<Any?>?,
    e: RpcException,
    annotation: Annotation?
  ): Boolean = true
}
