/*
 * Handles clicks on the cancel button of a wheel dialog by dismissing the dialog held by the
 * shared setup. A second click on the same view within 1000 ms is ignored. Each click builds an
 * AspectJ join point from the class-wide static part and reads the clicked view back out of the
 * join point's arguments before the double-click check.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

import android.view.View
import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class WheelDialogCancelClickListener(
    private val setup: WheelDialogSetup
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v) as ProceedingJoinPoint
        AopClickAspect.aspectOf()
        // 忽略一秒内的重复点击
        val view = joinPoint.args[0] as View
        // A null view fails the cast above and throws before this check is reached.
        if (!AopClickUtil.isViewFastDoubleClick(view, 1000L)) {
            setup.dialog.dismiss()
        }
    }

    companion object {
        /**
         * Assigned once when the companion object is initialised, before any onClick runs, and
         * shared by every instance.
         */
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            // Describes the click as an execution of an onClick(View) method. This is only
            // metadata for the join point and does not change what the handler does.
            val factory = Factory("AlarmDetailTabFragment.kt", WheelDialogCancelClickListener::class.java)
            joinPointStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.selmebex.dingbaoxin.event.alarm.fragment.AlarmDetailTabFragment\$showWheelDialog\$\$inlined\$let\$lambda\$1\$1",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                151
            )
        }
    }
}
