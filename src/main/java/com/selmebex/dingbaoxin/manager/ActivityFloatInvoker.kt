/*
 * Attaches a click handler to the floating window's text view. After a one-second double-click
 * guard, it asks the manager for info and then opens the task dialog over the current activity,
 * passing null.
 */
package com.selmebex.dingbaoxin.manager

import android.view.View
import android.widget.TextView
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.selmebex.core.lifecycle.KtxManager
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.aop.AopClickUtil
import com.selmebex.dingbaoxin.event.yayl.YAYLTaskDialogActivity

/**
 * ActivityFloatInvoker 实现activity级悬浮窗的点击事件
 */
internal class ActivityFloatInvoker(private val manager: YAYLToImManager) : OnInvokeView {

    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.textView).setOnClickListener {
            if (AopClickUtil.isViewFastDoubleClick(it, 1000L)) return@setOnClickListener
            // This runs before the activity check, so info is requested even when there is no
            // current activity and no dialog opens.
            manager.getYAYLInfo()
            KtxManager.getCurrentActivity()?.let { activity ->
                YAYLTaskDialogActivity.start(activity, null)
            }
        }
    }
}
