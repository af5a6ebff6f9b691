/*
 * Forwards every activity lifecycle event after doing its own bookkeeping. Creation and resume
 * push the activity onto KtxManager's stack, and destruction pops it. Start and stop adjust
 * KtxAppLifeObserver's count. Only then does the single listener, if one is set, get the same
 * event, so it already sees the updated stack and foreground state.
 */
package com.selmebex.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered by Ktx.init: keeps KtxManager's stack and KtxAppLifeObserver's state, and hands each
 * event on to the listener set last.
 */
object KtxLifeCycleCallBack : Application.ActivityLifecycleCallbacks {

    /**
     * Only one listener is kept, and setting another replaces it. Events that arrive before the
     * first one is set reach no listener.
     */
    private var mLifeCycleListener: LifeCycleListener? = null

    fun setLifeCycleListener(listener: LifeCycleListener) {
        mLifeCycleListener = listener
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        KtxManager.pushActivity(activity)
        mLifeCycleListener?.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        KtxAppLifeObserver.onActivityStarted()
        mLifeCycleListener?.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // Pushing again on resume moves the activity to the top, so the top is the activity
        // resumed last, not the one created last.
        KtxManager.pushActivity(activity)
        mLifeCycleListener?.onActivityResumed(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        mLifeCycleListener?.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        KtxAppLifeObserver.onActivityStopped()
        mLifeCycleListener?.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        mLifeCycleListener?.onActivitySaveInstanceState(activity, outState)
    }

    override fun onActivityDestroyed(activity: Activity) {
        KtxManager.popActivity(activity)
        mLifeCycleListener?.onActivityDestroyed(activity)
    }
}
