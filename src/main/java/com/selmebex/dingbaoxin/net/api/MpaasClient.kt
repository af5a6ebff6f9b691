/*
 * Builds mPaaS RPC proxies for service interfaces. getService looks up the RpcService from the
 * launcher's micro-application context on each access, gets a proxy, sets its timeout to 60 * 1000
 * ms, i.e. 60 seconds, and registers HeaderInterceptor then LogInterceptor for OperationType
 * methods.
 */
package com.selmebex.dingbaoxin.net.api

import com.alipay.mobile.framework.LauncherApplicationAgent
import com.alipay.mobile.framework.service.annotation.OperationType
import com.alipay.mobile.framework.service.common.RpcService

object MpaasClient {

  private val rpcService: RpcService
    get() = LauncherApplicationAgent.getInstance().microApplicationContext
      .findServiceByInterface(RpcService::class.java.name) as RpcService

  fun <S> getService(serviceClass: Class<S>): S {
    val proxy: S = rpcService.getRpcProxy(serviceClass)
    initRpcConfig(proxy)
    return proxy
  }

  private fun <S> initRpcConfig(proxy: S) {
    rpcService.getRpcInvokeContext(proxy).timeout = TIME_OUT
    rpcService.addRpcInterceptor(OperationType::class.java, HeaderInterceptor())
    rpcService.addRpcInterceptor(OperationType::class.java, LogInterceptor())
  }

  private const val TIME_OUT = 60 * 1000L //超时
}
