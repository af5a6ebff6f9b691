/*
 * Receives the activity events that KtxLifeCycleCallBack forwards. Resume and pause are abstract;
 * the rest default to doing nothing, so an implementer overrides only what it needs.
 */
package com.selmebex.core.lifecycle

import android.app.Activity
import android.os.Bundle

/**
 * Activity lifecycle events handed on by KtxLifeCycleCallBack; only resume and pause must be handled.
 */
interface LifeCycleListener {

    fun onActivityResumed(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    fun onActivityStarted(activity: Activity) {}

    fun onActivityStopped(activity: Activity) {}

    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    fun onActivityDestroyed(activity: Activity) {}
}
