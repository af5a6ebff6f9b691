package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.DBXRetrofitClient
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.IMServiceClient
import org.koin.core.definition.Definition

/**
 * Koin 依赖注入模块
 * 注册 Client 层到容器中
 */

val IMServiceClientDefinition: Definition<IMServiceClient> = { DBXRetrofitClient.getService(IMServiceClient::class.java,BaseServiceClient.IM_BASE_URL) }
