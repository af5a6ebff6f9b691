/*
 * Handles the arrival dialog's cancel button by dismissing that dialog, ignoring taps that
 * AopClickUtil reports as fast repeats. Each click is wrapped in an AspectJ join point built from
 * a static part that the companion prepares once when the class loads. onClickAdvice then reads
 * the tapped view back out of the join point and decides whether to call cancel. The listener
 * reaches the dialog through the ArrivalDialogContent it was built with.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ArrivalCancelListener(private val content: ArrivalDialogContent) : View.OnClickListener {

    private fun cancel() {
        // Only closes the dialog; unlike the confirm button it sends nothing through
        // mYAYLToImManager.
        content.dialog.dismiss()
    }

    override fun onClick(v: View) {
        // v becomes the join point's single argument, which is how onClickAdvice recovers the
        // tapped view.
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
                Factory("YAYLDialogActivity.kt", ArrivalCancelListener::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.selmebex.dingbaoxin.event.yayl.YAYLDialogActivity\$showYAYLArrivalDialog\$\$inlined\$apply\$lambda$1\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                384
            )
        }

        // 防止快速重复点击
        @JvmStatic
        private fun onClickAdvice(
            inst: ArrivalCancelListener,
            v: View,
            thisJoinPoint: JoinPoint,
            aspect: AopClickAspect,
            joinPoint: ProceedingJoinPoint
        ) {

            // Debouncing is keyed on this view with a window of 1000 passed to AopClickUtil; when
            // it reports a repeat, the dialog stays open.
            val view: View = joinPoint.args[0] as View
            if (!AopClickUtil.isViewFastDoubleClick(view,
                    1000)
            ) {
                inst.cancel()
            }
        }

        init {
            initStaticPart()
        }
    }
}
