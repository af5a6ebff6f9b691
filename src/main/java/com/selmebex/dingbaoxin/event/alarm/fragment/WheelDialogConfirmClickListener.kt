/*
 * Handles clicks on the confirm button of the same wheel dialog. Outside the 1000 ms double-click
 * window, it passes the wheel's selected entry to the setup's result callback and then dismisses
 * the dialog. The join point is built the same way as for the cancel button, from a static part
 * created once per class.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

import android.view.View
import com.contrarywind.view.WheelView
import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class WheelDialogConfirmClickListener(
    private val setup: WheelDialogSetup,
    private val wheelView: WheelView?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v) as ProceedingJoinPoint
        AopClickAspect.aspectOf()
        // 忽略一秒内的重复点击
        val view = joinPoint.args[0] as View
        if (!AopClickUtil.isViewFastDoubleClick(view, 1000L)) {
            // currentItem indexes dataList directly. For example, with the third row selected,
            // currentItem is 2 and dataList[2] is passed on. The callback runs before the dialog
            // closes.
            wheelView?.let {
                // 执行结果回调
                setup.resultHandle.invoke(setup.dataList[wheelView.currentItem])
            }
            setup.dialog.dismiss()
        }
    }

    companion object {
        /**
         * Assigned once in the companion's init block and shared by all instances.
         */
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            val factory = Factory("AlarmDetailTabFragment.kt", WheelDialogConfirmClickListener::class.java)
            joinPointStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.selmebex.dingbaoxin.event.alarm.fragment.AlarmDetailTabFragment\$showWheelDialog\$\$inlined\$let\$lambda\$1\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                154
            )
        }
    }
}
