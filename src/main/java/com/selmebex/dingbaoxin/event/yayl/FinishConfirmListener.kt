/*
 * Handles the finish dialog's confirm button by calling closeYAYL on the activity's
 * mYAYLToImManager, ignoring taps that AopClickUtil reports as fast repeats. Each click is wrapped
 * in an AspectJ join point built from a static part that the companion initialises once.
 * onClickAdvice reads the tapped view from the join point and calls confirm only when the view was
 * not tapped too recently. The activity is reached through the FinishDialogContent passed in at
 * construction.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class FinishConfirmListener(private val content: FinishDialogContent) : View.OnClickListener {

    private fun confirm() {
        // The dialog is not dismissed here, so it stays visible after closeYAYL unless code
        // elsewhere closes it.
        content.activity.mYAYLToImManager.closeYAYL()
    }

    override fun onClick(v: View) {
        // The join point carries v as its only argument, which onClickAdvice reads back.
        val point = Factory.makeJP(onClickStaticPart, this, this, v)
        onClickAdvice(this,
            v,
            point,
            AopClickAspect.aspectOf(),
            point as ProceedingJoinPoint)
    }

    companion object {
        @JvmStatic
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        @JvmStatic
        private fun initStaticPart() {
            val factory =
                Factory("YAYLDialogActivity.kt", FinishConfirmListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.selmebex.dingbaoxin.event.yayl.YAYLDialogActivity\$showYAYLFinishDialog\$\$inlined\$apply\$lambda$1\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                303
            )
        }

        // 防止快速重复点击
        @JvmStatic
        private fun onClickAdvice(
            inst: FinishConfirmListener,
            v: View,
            thisJoinPoint: JoinPoint,
            aspect: AopClickAspect,
            joinPoint: ProceedingJoinPoint
        ) {

            // A repeat within the 1000 window given to AopClickUtil is dropped, so closeYAYL is
            // requested once per debounced tap.
            val view: View = joinPoint.args[0] as View
            if (!AopClickUtil.isViewFastDoubleClick(view,
                    1000)
            ) {
                inst.confirm()
            }
        }

        init {
            initStaticPart()
        }
    }
}
