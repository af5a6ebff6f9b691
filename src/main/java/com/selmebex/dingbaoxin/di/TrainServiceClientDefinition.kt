package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.DBXRetrofitClient
import com.selmebex.dingbaoxin.net.ok3.client.BaseServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.TrainServiceClient
import org.koin.core.definition.Definition

/**
 * Koin 依赖注入模块
 * 注册 Client 层到容器中
 */

val TrainServiceClientDefinition: Definition<TrainServiceClient> = { DBXRetrofitClient.getService(TrainServiceClient::class.java,BaseServiceClient.TRAIN_DBX_URL) }
