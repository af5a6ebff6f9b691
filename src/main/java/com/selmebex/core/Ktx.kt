/*
 * Stores the Application for core code and registers the lifecycle callback once; reading app
 * before init throws, since app is lateinit.
 */
package com.selmebex.core

import android.app.Application
import com.selmebex.core.lifecycle.KtxLifeCycleCallBack

/**
 * Holds the application for the core module; the app's Application class calls init first thing.
 */
object Ktx {

    lateinit var app: Application

    fun init(application: Application) {
        app = application
        application.registerActivityLifecycleCallbacks(KtxLifeCycleCallBack)
    }
}
