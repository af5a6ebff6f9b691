/*
 * Tracks whether the app is in the foreground by counting started activities; KtxLifeCycleCallBack
 * feeds it.
 */
package com.selmebex.core.lifecycle

/**
 * The app is in the foreground while at least one of its activities is started.
 */
object KtxAppLifeObserver {

    /**
     * For example: A starts (1), B starts (2), A stops (1, still foreground), B stops (0,
     * background).
     */
    private var mStartedCount = 0

    var appForeGround: Boolean = false
        private set

    fun onActivityStarted() {
        mStartedCount++
        appForeGround = true
    }

    fun onActivityStopped() {
        // The guard keeps an unmatched stop from pushing the count below zero.
        if (mStartedCount > 0) mStartedCount--
        appForeGround = mStartedCount > 0
    }
}
