package com.selmebex.dingbaoxin

import android.app.Application
import android.content.Context
import com.selmebex.core.Ktx
import com.selmebex.dingbaoxin.di.managerModule
import com.selmebex.dingbaoxin.di.repositoryModule
import com.selmebex.dingbaoxin.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

lateinit var appContext: Context

class DBXApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        Ktx.init(this)
        startKoin {
            androidContext(this@DBXApplication)
            modules(repositoryModule, managerModule, viewModelModule)
        }
    }
}
