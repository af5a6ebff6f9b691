/*
 * Handles the select button on conduct page 1. After the one-second double-click filter, it stores
 * the reason the wheel currently shows on the activity. It then moves the activity's view pager to
 * its last page. The stored selectedReason is the value that ConductPage2ConductListener later
 * reads.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ConductPage1SelectListener(private val activity: AlarmDialogActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val point = Factory.makeJP(joinPointStaticPart, this, this, v)
        onClickAroundBody1Advice(this, v, point, AopClickAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    companion object {
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        // Ignores a second click on the same view within one second.
        @JvmStatic
        private fun onClickAroundBody1Advice(listener: ConductPage1SelectListener, v: View, thisJoinPoint: JoinPoint, aspectInstance: AopClickAspect, joinPoint: ProceedingJoinPoint) {
            val view = joinPoint.args[0] as View
            if (!AopClickUtil.isViewFastDoubleClick(view, 1000L)) {
                onClickAroundBody0(listener, v, joinPoint)
            }
        }

        @JvmStatic
        private fun onClickAroundBody0(listener: ConductPage1SelectListener, v: View, joinPoint: JoinPoint) {
            // The wheel's current item index picks the entry from getReasonList(). For example,
            // with reasons A, B and C and the wheel on item 1, selectedReason becomes B.
            listener.activity.selectedReason = listener.activity.getReasonList().get(listener.activity.wheelView.getCurrentItem())
            val adapter = listener.activity.viewpager.getAdapter()
            // With no adapter the page stays where it is, but the reason chosen above is still
            // kept.
            if (adapter != null) {
                // getCount() - 1 is the last page index, for example 2 for a three-page adapter.
                listener.activity.viewpager.setCurrentItem(adapter.getCount() - 1)
            }
        }

        init {
            val factory = Factory("AlarmDialogActivity.kt", ConductPage1SelectListener::class.java)
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.selmebex.dingbaoxin.event.alarm.activity.AlarmDialogActivity\$getConductPage1\$2", "android.view.View", "it", "", "void"), 495)
        }
    }
}
