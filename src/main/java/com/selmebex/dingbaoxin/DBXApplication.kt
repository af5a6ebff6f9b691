package com.selmebex.dingbaoxin

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import com.selmebex.core.Ktx
import com.selmebex.dingbaoxin.di.repositoryModule
import com.selmebex.dingbaoxin.di.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

lateinit var appContext: Context

class DBXApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        Ktx.init(this)
        startKoin {
            androidContext(this@DBXApplication)
            modules(repositoryModule, viewModelModule)
        }
    }

    /** WorkManager starts on first use with this (no library initializer is merged into the manifest). */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
