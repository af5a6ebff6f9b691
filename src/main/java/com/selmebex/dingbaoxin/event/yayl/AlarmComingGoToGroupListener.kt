/*
 * Handles taps on the alarm dialog's detail text by sending the activity to the rehearsal group
 * and closing the dialog, unless the tap is a quick repeat. onClick builds an AspectJ join point
 * from a static part that the companion prepares once. It passes that join point to onClickAdvice,
 * which asks AopClickUtil whether the same view was tapped too recently and calls goToGroup only
 * if it was not. The listener keeps its AlarmComingDialogContent to reach both the dialog and the
 * activity.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class AlarmComingGoToGroupListener(private val content: AlarmComingDialogContent) : View.OnClickListener {
    private fun goToGroup(v: View) {
        // Navigation is requested before dismiss, so the dialog closes only after goToYAYLGroup
        // returns.
        content.activity.goToYAYLGroup()
        content.dialog.dismiss()
    }

    override fun onClick(v: View) {
        // The join point carries v as its only argument, and onClickAdvice reads the tapped view
        // back from there; onClickStaticPart is already set by the companion init when the class
        // is first used.
        val point = Factory.makeJP(onClickStaticPart, this, this, v)
        onClickAdvice(
            this,
            v,
            point,
            AopClickAspect.aspectOf(),
            point as ProceedingJoinPoint
        )
    }

    companion object {
        @JvmStatic
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        @JvmStatic
        private fun initStaticPart() {
            val factory = Factory("YAYLDialogActivity.kt", AlarmComingGoToGroupListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.selmebex.dingbaoxin.event.yayl.YAYLDialogActivity\$showYAYLAlarmComingDialog\$\$inlined\$apply\$lambda$1\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                256
            )
        }

        // 防止快速重复点击
        @JvmStatic
        private fun onClickAdvice(
            inst: AlarmComingGoToGroupListener,
            v: View,
            thisJoinPoint: JoinPoint,
            aspect: AopClickAspect,
            joinPoint: ProceedingJoinPoint
        ) {
            // The view checked here is the same v given to onClick. A tap judged a fast repeat is
            // dropped with no other effect.
            val view: View = joinPoint.args[0] as View
            if (!AopClickUtil.isViewFastDoubleClick(view, 1000)) {
                inst.goToGroup(v)
            }
        }

        init {
            initStaticPart()
        }
    }
}
