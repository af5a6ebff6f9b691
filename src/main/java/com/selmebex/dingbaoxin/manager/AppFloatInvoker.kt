/*
 * Attaches a click handler to the app-level floating window's text view. After a one-second
 * double-click guard, it asks the manager for info and opens the task dialog, but only while a
 * current activity exists.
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
 * AppFloatInvoker 实现app级悬浮窗点击事件
 */
internal class AppFloatInvoker(private val manager: YAYLToImManager) : OnInvokeView {
    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.textView).setOnClickListener {
            if (AopClickUtil.isViewFastDoubleClick(it, 1000L)) return@setOnClickListener
            // Unlike the activity-level invoker, info is requested only inside this block, so with
            // no current activity the click does nothing.
            KtxManager.getCurrentActivity()?.let { activity ->
                manager.getYAYLInfo()
                YAYLTaskDialogActivity.start(activity, null)
            }
        }
    }
}
