/*
 * Keeps the live activities in order so that the top one can be found; KtxLifeCycleCallBack pushes
 * and pops them.
 */
package com.selmebex.core.lifecycle

import android.app.Activity
import java.util.LinkedList

/**
 * The stack of live activities; the last one resumed is on top.
 */
object KtxManager {

    private val mActivityList = LinkedList<Activity>()

    fun pushActivity(activity: Activity) {
        // Removing first keeps each activity listed once, so pushing one that is already listed
        // only moves it to the end.
        mActivityList.remove(activity)
        mActivityList.add(activity)
    }

    fun popActivity(activity: Activity) {
        mActivityList.remove(activity)
    }

    /**
     * Null when no activity is alive.
     */
    fun getCurrentActivity(): Activity? = mActivityList.lastOrNull()

    /** Whether an activity of the given class name is alive. */
    fun findActivity(className: String): Boolean = mActivityList.any { it.javaClass.name == className }
}
