/*
 * Sets up process-wide state once in onCreate. It first stores itself in appContext, then
 * initialises Ktx and starts Koin with the four modules. Next it registers the H5 container's JS
 * plugin, view provider and error page, and starts mPaaS push. Finally it registers an
 * MPSyncViewModel resolved from Koin for activity lifecycle callbacks. It also supplies
 * WorkManager's configuration.
 */
package com.selmebex.dingbaoxin

import android.app.Application
import android.content.Context
import com.alipay.mobile.nebula.provider.MPH5ErrorPageView
import com.alipay.mobile.nebula.util.H5Utils
import com.mpaas.mps.adapter.api.MPPush
import com.mpaas.nebula.adapter.api.MPNebula
import androidx.work.Configuration
import com.selmebex.core.Ktx
import com.selmebex.dingbaoxin.di.managerModule
import com.selmebex.dingbaoxin.di.repositoryModule
import com.selmebex.dingbaoxin.di.scopeViewModelModule
import com.selmebex.dingbaoxin.di.viewModelModule
import com.selmebex.dingbaoxin.ui.viewmodel.MPSyncViewModel
import com.selmebex.dingbaoxin.web.alipay.AliH5ViewProviderImpl
import com.selmebex.dingbaoxin.web.alipay.AliJSApiPlugin
import com.selmebex.dingbaoxin.web.alipay.H5ErrorPageViewImpl
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.android.get
import org.koin.core.context.startKoin

/**
 * Assigned at the start of onCreate; reading it earlier throws
 * UninitializedPropertyAccessException.
 */
lateinit var appContext: Context

class DBXApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        Ktx.init(this)
        // Must run before get<MPSyncViewModel>() below, which resolves through this Koin instance.
        startKoin {
            androidContext(this@DBXApplication)
            modules(repositoryModule, managerModule, viewModelModule, scopeViewModelModule)
        }
        // H5 容器：JS 接口插件、标题栏、错误页
        MPNebula.registerH5Plugin(
            AliJSApiPlugin::class.java.name, "", "page",
            arrayOf(AliJSApiPlugin.postNotification, "popWindow", "pushWindow")
        )
        MPNebula.setCustomViewProvider(AliH5ViewProviderImpl())
        H5Utils.setProvider(MPH5ErrorPageView::class.java.name, H5ErrorPageViewImpl())
        // mPaaS 推送：启动推送通道，令牌交给 PushMsgService
        MPPush.init(this)
        // mPaaS 同步：前后台与首页的登录用户
        registerActivityLifecycleCallbacks(get<MPSyncViewModel>())
    }

    /** WorkManager starts on first use with this (no library initializer is merged into the manifest). */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
