package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.client.IMServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.TrainServiceClient
import com.selmebex.dingbaoxin.net.repository.IMNoticeRepository
import org.koin.core.definition.Definition

/**
 * Koin 依赖注入模块
 * 注册 Repository 层到容器中
 */

val IMNoticeRepositoryDefinition: Definition<IMNoticeRepository> = { IMNoticeRepository( get<IMServiceClient>(),get<TrainServiceClient>()) }
