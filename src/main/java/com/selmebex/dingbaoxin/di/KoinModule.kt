package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.imagepicker.viewmodel.PickerViewModel
import com.selmebex.dingbaoxin.net.ok3.client.AlarmServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.ContactsServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.EventServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.IMServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.LocationServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.TrainServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.UserServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.WorkOrderServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.YAYLServiceClient
import com.selmebex.dingbaoxin.net.repository.AlarmHandleRepository
import com.selmebex.dingbaoxin.net.repository.EventRepository
import com.selmebex.dingbaoxin.net.repository.IMNoticeRepository
import com.selmebex.dingbaoxin.net.repository.LocationRepository
import com.selmebex.dingbaoxin.net.repository.UserRepository
import com.selmebex.dingbaoxin.net.repository.WorkOrderRepository
import com.selmebex.dingbaoxin.net.repository.YAYLRepository
import com.selmebex.dingbaoxin.ui.contacts.respository.ContactsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

// Repository 层依赖注入模块
val repositoryModule = module {
    // 客户端
    single<AlarmServiceClient> { AlarmServiceClient() }
    // Each single is built once, on first request, and the same instance is shared across the app;
    // no definition here calls get(), so declaration order does not matter.
    single<UserServiceClient> { UserServiceClient() }
    single<WorkOrderServiceClient> { WorkOrderServiceClient() }
    single<ContactsServiceClient> { ContactsServiceClient() }
    single<EventServiceClient> { EventServiceClient() }
    single<IMServiceClient> { IMServiceClient() }
    single<YAYLServiceClient> { YAYLServiceClient() }
    single<LocationServiceClient> { LocationServiceClient() }
    single<TrainServiceClient> { TrainServiceClient() }
    // 仓库
    single<UserRepository> { UserRepository() }
    // Repositories are built with no constructor arguments, so they receive no client from this
    // module; registering a second definition of the same type would clash with the existing one.
    single<AlarmHandleRepository> { AlarmHandleRepository() }
    single<WorkOrderRepository> { WorkOrderRepository() }
    single<ContactsRepository> { ContactsRepository() }
    single<LocationRepository> { LocationRepository() }
    single<EventRepository> { EventRepository() }
    single<IMNoticeRepository> { IMNoticeRepository() }
    single<YAYLRepository> { YAYLRepository() }
}

// 图片选择器 ViewModel 的 scoped 定义
val pickerViewModelDefinition: Scope.(DefinitionParameters) -> PickerViewModel = { PickerViewModel() }
