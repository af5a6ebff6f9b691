package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.DBXRetrofitClient
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.UserServiceClient
import org.koin.core.definition.Definition

/**
 * Koin 依赖注入模块
 * 注册 Client 层到容器中
 */

val UserServiceClientDefinition: Definition<UserServiceClient> = { DBXRetrofitClient.getService(UserServiceClient::class.java,BaseServiceClient.DBX_BASE_URL) }
