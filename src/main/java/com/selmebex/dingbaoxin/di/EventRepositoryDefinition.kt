package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.client.EventServiceClient
import com.selmebex.dingbaoxin.net.repository.EventRepository
import org.koin.core.definition.Definition

/**
 * Koin 依赖注入模块
 * 注册 Repository 层到容器中
 */

val EventRepositoryDefinition: Definition<EventRepository> = { EventRepository( get<EventServiceClient>()) }
