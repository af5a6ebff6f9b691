// Stand-in for the mPaaS RPC service: proxies of @OperationType interfaces whose calls go to the platform stand-in.
package com.alipay.mobile.framework.service.common

import com.alipay.mobile.common.rpc.RpcInterceptor
import com.alipay.mobile.common.rpc.RpcInvocationHandler
import com.alipay.mobile.common.rpc.RpcInvokeContext
import java.lang.reflect.Proxy

interface RpcService {
    fun <T> getRpcProxy(clazz: Class<T>): T
    fun getRpcInvokeContext(proxy: Any?): RpcInvokeContext
    fun addRpcInterceptor(annotation: Class<out Annotation>, interceptor: RpcInterceptor)
}

internal class GatewayRpcService : RpcService {
    /** annotation -> its interceptors in the order added, one of each class */
    private val interceptors = LinkedHashMap<Class<out Annotation>, LinkedHashMap<Class<*>, RpcInterceptor>>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getRpcProxy(clazz: Class<T>): T =
        Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz), RpcInvocationHandler(clazz) { interceptorsOf(it) }) as T

    override fun getRpcInvokeContext(proxy: Any?): RpcInvokeContext =
        (Proxy.getInvocationHandler(proxy) as RpcInvocationHandler).rpcInvokeContext

    @Synchronized
    override fun addRpcInterceptor(annotation: Class<out Annotation>, interceptor: RpcInterceptor) {
        interceptors.getOrPut(annotation) { LinkedHashMap() }[interceptor.javaClass] = interceptor
    }

    @Synchronized
    private fun interceptorsOf(annotation: Class<out Annotation>): List<RpcInterceptor> =
        interceptors[annotation]?.values?.toList() ?: emptyList()
}
