package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.net.ok3.client.YAYLServiceClient
import com.selmebex.dingbaoxin.net.repository.YAYLRepository
import org.koin.core.definition.Definition

/**
 * Koin 依赖注入模块
 * 注册 Repository 层到容器中
 */

val YAYLRepositoryDefinition: Definition<YAYLRepository> = { YAYLRepository( get<YAYLServiceClient>()) }
