/*
 * Declares the Koin modules that wire the app's network clients, repositories, IM managers and
 * view models together; they take effect only once loaded into a Koin application. Singles are
 * created on first request and then shared, and get() looks up a definition by the type of the
 * constructor parameter. That lookup happens when an object is first built, so a missing
 * definition fails then, not at startup. MPSyncViewModel is a plain single, so Koin keeps one
 * instance per container instead of one per owner.
 */
package com.selmebex.dingbaoxin.di

import com.selmebex.dingbaoxin.manager.AlarmToImManager
import com.selmebex.dingbaoxin.manager.EventToImManager
import com.selmebex.dingbaoxin.manager.WorkOrderToImManager
import com.selmebex.dingbaoxin.manager.YAYLToImManager
import com.selmebex.dingbaoxin.net.ok3.client.AlarmServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.ContactsServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.EventServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.IMServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.LocationServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.TrainServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.UserServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.WorkOrderServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.YAYLServiceClient
import com.selmebex.dingbaoxin.net.repository.AlarmDetailRepository
import com.selmebex.dingbaoxin.net.repository.AlarmHandleRepository
import com.selmebex.dingbaoxin.net.repository.AlarmListRepository
import com.selmebex.dingbaoxin.net.repository.DeviceHistoryListRepository
import com.selmebex.dingbaoxin.net.repository.EventRepository
import com.selmebex.dingbaoxin.net.repository.IMNoticeRepository
import com.selmebex.dingbaoxin.net.repository.LocationRepository
import com.selmebex.dingbaoxin.net.repository.UserRepository
import com.selmebex.dingbaoxin.net.repository.WorkOrderRepository
import com.selmebex.dingbaoxin.net.repository.YAYLRepository
import com.selmebex.core.upload.UploadViewModel
import com.selmebex.dingbaoxin.event.history.viewmodel.HistoryDetailViewModel
import com.selmebex.dingbaoxin.imagepicker.viewmodel.PickerViewModel
import com.selmebex.dingbaoxin.event.alarm.viewmodel.AlarmDetailViewModel
import com.selmebex.dingbaoxin.event.alarm.viewmodel.AlarmHandleViewModel
import com.selmebex.dingbaoxin.event.alarm.viewmodel.DeviceHistoryViewModel
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel
import com.selmebex.dingbaoxin.ui.contacts.respository.ContactsRepository
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel
import com.selmebex.dingbaoxin.ui.setting.viewmodel.SettingCompanyViewModel
import com.selmebex.dingbaoxin.ui.setting.viewmodel.UserModifyViewModel
import com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.AlarmListViewModel
import com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel.WorkOrderListViewModel
import com.selmebex.dingbaoxin.ui.viewmodel.HomeUnReadViewModel
import com.selmebex.dingbaoxin.ui.viewmodel.MPSyncViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

// Repository 层依赖注入模块
val repositoryModule = module {
    // 客户端
    single<AlarmServiceClient> { AlarmServiceClientDefinition(this, it) }
    // Each single is built once, on first request, and the same instance is shared across the app;
    // a client is built for the base URL set at that moment.
    single<UserServiceClient>(definition = UserServiceClientDefinition)
    // Passing the definition as a named argument hands Koin the same Scope.(ParametersHolder)
    // function that the lambda form calls with this and it, so both styles build the instance the
    // same way.
    single<WorkOrderServiceClient>(definition = WorkOrderServiceClientDefinition)
    single<ContactsServiceClient>(definition = ContactsServiceClientDefinition)
    single<EventServiceClient>(definition = EventServiceClientDefinition)
    single<IMServiceClient>(definition = IMServiceClientDefinition)
    single<YAYLServiceClient>(definition = YAYLServiceClientDefinition)
    single<LocationServiceClient>(definition = LocationServiceClientDefinition)
    single<TrainServiceClient>(definition = TrainServiceClientDefinition)
    // 仓库
    single<UserRepository> { UserRepositoryDefinition(this, it) }
    // Each repository gets its client from the definitions above; registering a second definition
    // of the same type would clash with the existing one.
    single<AlarmHandleRepository> { AlarmHandleRepositoryDefinition(this, it) }
    // The lambda form forwards the resolving scope and any parameters given where get() or
    // inject() is called, so a caller can still supply parameters to the definition.
    single<WorkOrderRepository> { WorkOrderRepositoryDefinition(this, it) }
    single<LocationRepository> { LocationRepositoryDefinition(this, it) }
    single<ContactsRepository> { ContactsRepositoryDefinition(this, it) }
    single<EventRepository>(definition = EventRepositoryDefinition)
    single<IMNoticeRepository>(definition = IMNoticeRepositoryDefinition)
    single<YAYLRepository>(definition = YAYLRepositoryDefinition)
    // The registered type is inferred from the constructor call, and get() resolves the single
    // argument by the type of that parameter, so a definition of that type must be in a loaded
    // module.
    single { AlarmListRepository(get()) }
    single { AlarmDetailRepository(get()) }
    single { DeviceHistoryListRepository(get()) }
}

/**
 * 事件群的管理者，全局单例（ManagerModuleBlock 的定义，其余管理者随各自的事件进来）
 */
val managerModule = module {
    // Each manager is one instance per Koin container, built the first time it is injected;
    // nothing here flags it for creation at startup.
    single<AlarmToImManager> { AlarmToImManagerDefinition(this, it) }
    single<WorkOrderToImManager> { WorkOrderToImManagerDefinition(this, it) }
    single<EventToImManager> { EventToImManagerDefinition(this, it) }
    single<YAYLToImManager> { YAYLToImManagerDefinition(this, it) }
}

/**
 * viewModel definitions are stored in the requesting owner's ViewModelStore. The same Activity or
 * Fragment gets the same instance back until that store is cleared, and a different owner gets its
 * own instance.
 */
val viewModelModule = module {
    /**
     * 登录页注入使用的是全局单利 UserRepository
     */
    viewModel { LoginViewModel(get()) }

    /**
     * 找回密码的ViewModel
     */
    viewModel { LoginFindPasswordViewModel(get()) }

    /**
     * 上传ViewModel
     */
    viewModel { UploadViewModel() }

    /**
     * 图片选择ViewModel
     */
    viewModel { PickerViewModel() }

    /**
     * 通讯录选人ViewModel，Activity 与其 Fragment 共用
     */
    viewModel { ContactsViewModel(get()) }

    /**
     * 个人信息
     */
    viewModel { UserModifyViewModel(get()) }

    /**
     * 单位信息编辑
     */
    viewModel { SettingCompanyViewModel(get()) }

    /**
     * 历史详情
     */
    viewModel { HistoryDetailViewModel(get(), get(), get()) }

    /**
     * 首页未读数
     */
    viewModel { HomeUnReadViewModel(get()) }

    /**
     * mPaaS 同步：整个应用一个，注册为 Activity 生命周期回调（DBXApplication），首页创建时初始化
     */
    single { MPSyncViewModel() }

    /**
     * 报警列表、工单列表
     */
    viewModel { AlarmListViewModel(get()) }
    // The order of definitions in a module does not matter, because each get() is resolved only
    // when the view model is created.
    viewModel { WorkOrderListViewModel(get()) }

    /**
     * 报警详情、处理页：详情页与其 Fragment 共用 AlarmDetailViewModel
     */
    viewModel { AlarmDetailViewModel(get()) }
    viewModel { AlarmHandleViewModel(get()) }
    viewModel { DeviceHistoryViewModel(get()) }
}

/**
 * These definitions resolve only inside a scope created with the PICKER_IMAGE_SCOPE qualifier.
 * That scope must exist before the lookup, and its instances are dropped when it is closed.
 */
val scopeViewModelModule = module {
    /**
     * 使用生命周期
     */
    scope(named("PICKER_IMAGE_SCOPE")) {
        // Within one open scope, every request returns the same PickerViewModel. It is kept apart
        // from the viewModel definition in viewModelModule because scoped definitions are keyed by
        // their scope qualifier, so the two do not clash.
        scoped {
            PickerViewModel()
        }
    }
}
