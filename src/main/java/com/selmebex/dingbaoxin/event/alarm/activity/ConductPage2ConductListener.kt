/*
 * Handles the conduct button on conduct page 2. After the one-second double-click filter, it maps
 * the reason stored on the activity to a key through AlarmReason.chineseKey. It then hands that
 * key to AlarmToImManager.conductAlarm. The reason is written onto the activity by the select
 * button of conduct page 1.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil
import com.selmebex.dingbaoxin.ui.bean.AlarmReason

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ConductPage2ConductListener(private val activity: AlarmDialogActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val point = Factory.makeJP(joinPointStaticPart, this, this, v)
        onClickAroundBody1Advice(this, v, point, AopClickAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    companion object {
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        // Ignores a second click on the same view within one second.
        @JvmStatic
        private fun onClickAroundBody1Advice(listener: ConductPage2ConductListener, v: View, thisJoinPoint: JoinPoint, aspectInstance: AopClickAspect, joinPoint: ProceedingJoinPoint) {
            val view = joinPoint.args[0] as View
            if (!AopClickUtil.isViewFastDoubleClick(view, 1000L)) {
                onClickAroundBody0(listener, v, joinPoint)
            }
        }

        @JvmStatic
        private fun onClickAroundBody0(listener: ConductPage2ConductListener, v: View, joinPoint: JoinPoint) {
            // chineseKey is read as a map from the stored reason to the value that conductAlarm
            // takes; a reason with no entry gives null.
            val selectedReason = AlarmReason.chineseKey.get(listener.activity.selectedReason)
            if (selectedReason != null) {
                // Called only with a key that was found, so an unmatched reason makes the click do
                // nothing.
                listener.activity.mAlarmToImManager.conductAlarm(selectedReason)
            }
        }

        init {
            val factory = Factory("AlarmDialogActivity.kt", ConductPage2ConductListener::class.java)
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.selmebex.dingbaoxin.event.alarm.activity.AlarmDialogActivity\$getConductPage2\$2", "android.view.View", "it", "", "void"), 511)
        }
    }
}
