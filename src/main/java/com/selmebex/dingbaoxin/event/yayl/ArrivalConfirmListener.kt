/*
 * Handles the arrival dialog's confirm button by calling acceptYAYLArrived on the activity's
 * mYAYLToImManager, ignoring taps that AopClickUtil reports as fast repeats. Each click becomes an
 * AspectJ join point built from a static part that the companion initialises once. onClickAdvice
 * pulls the tapped view from that join point and calls confirm only when the view was not tapped
 * too recently. The dialog and activity are reached through the ArrivalDialogContent passed in at
 * construction.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ArrivalConfirmListener(private val content: ArrivalDialogContent) : View.OnClickListener {

    private fun confirm() {
        // The dialog is not dismissed here, so it stays on screen after confirming unless code
        // elsewhere closes it.
        content.activity.mYAYLToImManager.acceptYAYLArrived()
    }

    override fun onClick(v: View) {
        // The join point holds v as its only argument, which onClickAdvice later reads back.
        val point =
            Factory.makeJP(onClickStaticPart, this, this, v)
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
                Factory("YAYLDialogActivity.kt", ArrivalConfirmListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.selmebex.dingbaoxin.event.yayl.YAYLDialogActivity\$showYAYLArrivalDialog\$\$inlined\$apply\$lambda$1\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                387
            )
        }

        // 防止快速重复点击
        @JvmStatic
        private fun onClickAdvice(
            inst: ArrivalConfirmListener,
            v: View,
            thisJoinPoint: JoinPoint,
            aspect: AopClickAspect,
            joinPoint: ProceedingJoinPoint
        ) {

            // A repeat within the 1000 window given to AopClickUtil is dropped, so
            // acceptYAYLArrived runs once per debounced tap.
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
