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
import org.koin.dsl.module

/**
 * Each entry goes through Android's ViewModel store, so an activity or fragment keeps one instance
 * across configuration changes.
 */
val viewModelModule = module {
    // Each get() resolves the constructor's dependency from another loaded module; a missing
    // definition fails when this ViewModel is requested, not at startup.
    viewModel { LoginViewModel(get()) }
    viewModel { LoginFindPasswordViewModel(get()) }
    viewModel { PickerViewModel(get()) }
    viewModel { UploadViewModel(get()) }
    viewModel { UserModifyViewModel(get()) }
    viewModel { ContactsViewModel(get()) }
    viewModel { SettingCompanyViewModel(get()) }
    viewModel { HomeUnReadViewModel(get()) }
    viewModel { HistoryDetailViewModel(get()) }
}
