/*
 * Handles the dismiss button on conduct page 0 of AlarmDialogActivity. Each click is wrapped as an
 * AspectJ join point and is dropped if it repeats within 1000 ms. Otherwise it closes the
 * activity's customDialog. The join point's static part is created once in the companion's init
 * block, so it is set before any click arrives.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ConductPage0DismissListener(private val activity: AlarmDialogActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val point = Factory.makeJP(joinPointStaticPart, this, this, v)
        onClickAroundBody1Advice(this, v, point, AopClickAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    companion object {
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        // Ignores a second click on the same view within one second.
        @JvmStatic
        private fun onClickAroundBody1Advice(listener: ConductPage0DismissListener, v: View, thisJoinPoint: JoinPoint, aspectInstance: AopClickAspect, joinPoint: ProceedingJoinPoint) {
            // The clicked view comes back from the join point arguments and is the same object as
            // v.
            val view = joinPoint.args[0] as View
            if (!AopClickUtil.isViewFastDoubleClick(view, 1000L)) {
                onClickAroundBody0(listener, v, joinPoint)
            }
        }

        @JvmStatic
        private fun onClickAroundBody0(listener: ConductPage0DismissListener, v: View, joinPoint: JoinPoint) {
            // Only closes the dialog; unlike the accept button, this makes no manager call.
            listener.activity.customDialog.dismiss()
        }

        init {
            val factory = Factory("AlarmDialogActivity.kt", ConductPage0DismissListener::class.java)
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.selmebex.dingbaoxin.event.alarm.activity.AlarmDialogActivity\$getConductPage0\$1", "android.view.View", "it", "", "void"), 478)
        }
    }
}
