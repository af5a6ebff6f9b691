// Stand-in for the mPaaS framework entry (LauncherApplicationAgent, MicroApplicationContext): hands out its RPC service.
package com.alipay.mobile.framework

import com.alipay.mobile.framework.service.common.GatewayRpcService
import com.alipay.mobile.framework.service.common.RpcService

class MicroApplicationContext {
    private val services = HashMap<String, Any>()

    /** The framework service registered under the interface's name, created on first use; null for an unknown one. */
    @Synchronized
    fun findServiceByInterface(name: String): Any? = services[name] ?: when (name) {
        RpcService::class.java.name -> GatewayRpcService()
        else -> null
    }?.also { services[name] = it }
}

class LauncherApplicationAgent private constructor() {
    val microApplicationContext = MicroApplicationContext()

    companion object {
        private val instance = LauncherApplicationAgent()

        @JvmStatic
        fun getInstance() = instance
    }
}
