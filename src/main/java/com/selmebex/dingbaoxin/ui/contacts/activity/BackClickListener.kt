/*
 * Turns a click into a call to the activity's onBack, but only after a per-view throttle check.
 * onClick wraps the click in an AspectJ join point built from the shared static part tjp0. This
 * listener is both this and target, and the clicked view is the only argument. It passes that join
 * point, with the AopClickAspect instance, to the advice method. The advice asks AopClickUtil
 * about the view and, when the click passes, runs the body that calls back into the activity.
 */
package com.selmebex.dingbaoxin.ui.contacts.activity

import android.view.View
import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class BackClickListener(private val activity: ContactsActivity) : View.OnClickListener {
    companion object {
        /**
         * Set once by preClinit from the companion init block, before any onClick can read it.
         */
        private lateinit var tjp0: JoinPoint.StaticPart

        private fun preClinit() {
            val factory = Factory("ContactsActivity.kt", BackClickListener::class.java)
            tjp0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.selmebex.dingbaoxin.ui.contacts.activity.ContactsActivity\$initView\$2", "android.view.View", "it", "", "void"), 138)
        }

        // Runs the click body only when it is not a repeated click within one second.
        @JvmStatic
        private fun onClickAroundBody1Advice(
            ajc: BackClickListener,
            v: View,
            thisJoinPoint: JoinPoint,
            aspectInstance: AopClickAspect,
            joinPoint: ProceedingJoinPoint
        ) {
            // The throttle checks the view from the join point arguments, the same view passed as
            // v.
            val view: View = joinPoint.args[0] as View
            if (!AopClickUtil.isViewFastDoubleClick(view, 1000)) {
                onClickAroundBody0(ajc = ajc, v = v, point = joinPoint)
            }
        }

        @JvmStatic
        private fun onClickAroundBody0(
            ajc: BackClickListener,
            v: View,
            point: JoinPoint
        ) {
            ajc.activity.onBack()
        }

        init {
            preClinit()
        }
    }

    override fun onClick(v: View) {
        val point = Factory.makeJP(tjp0, this, this, v)
        onClickAroundBody1Advice(
            this,
            v,
            point,
            AopClickAspect.aspectOf(),
            point as ProceedingJoinPoint
        )
    }
}
