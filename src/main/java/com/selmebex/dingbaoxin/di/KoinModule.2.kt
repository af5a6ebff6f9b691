package com.selmebex.dingbaoxin.di

import com.selmebex.core.upload.UploadViewModel
import com.selmebex.dingbaoxin.event.history.viewmodel.HistoryDetailViewModel
import com.selmebex.dingbaoxin.imagepicker.viewmodel.PickerViewModel
import com.selmebex.dingbaoxin.ui.contacts.viewmodel.ContactsViewModel
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginFindPasswordViewModel
import com.selmebex.dingbaoxin.ui.login.viewmodel.LoginViewModel
import com.selmebex.dingbaoxin.ui.setting.viewmodel.SettingCompanyViewModel
import com.selmebex.dingbaoxin.ui.setting.viewmodel.UserModifyViewModel
import com.selmebex.dingbaoxin.ui.viewmodel.HomeUnReadViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each get() is resolved from another loaded module when the ViewModel is first requested; a
 * missing binding fails then, not at startup.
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
     * 图片选择ViewModel
     */
    viewModel { PickerViewModel() }

    /**
     * 上传ViewModel
     */
    viewModel { UploadViewModel() }

    /**
     * 个人信息
     */
    viewModel { UserModifyViewModel(get()) }

    /**
     * 通讯录页面注入ViewModel
     */
    viewModel { ContactsViewModel(get()) }

    /**
     * 单位信息编辑
     */
    viewModel { SettingCompanyViewModel(get()) }

    /**
     * 获取未读消息的数量
     */
    viewModel { HomeUnReadViewModel(get()) }

    /**
     * 定报笺详情
     */
    viewModel { HistoryDetailViewModel(get(), get(), get()) }
}

/**
 * Scope name must match the string used to open it.
 */
val scopeViewModelModule = module {
    /**
     * 使用生命周期
     */
    scope(named("PICKER_IMAGE_SCOPE")) {
        // One PickerViewModel per open scope, shared by all lookups in it until the scope is
        // closed; separate from the viewModel instance registered above.
        scoped {
            PickerViewModel()
        }
    }
}
