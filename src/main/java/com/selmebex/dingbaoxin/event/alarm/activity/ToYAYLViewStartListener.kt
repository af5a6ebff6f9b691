/*
 * Handles the start button of the YAYL view. After the one-second double-click filter, it takes
 * the item picked in the YAYL list and asks AlarmToImManager to start it by id.
 * YAYLListItemClickListener is what puts that item on the activity.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View

import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil

import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ToYAYLViewStartListener(private val activity: AlarmDialogActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val point = Factory.makeJP(joinPointStaticPart, this, this, v)
        onClickAroundBody1Advice(this, v, point, AopClickAspect.aspectOf(), point as ProceedingJoinPoint)
    }

    companion object {
        private var joinPointStaticPart: JoinPoint.StaticPart? = null

        // Ignores a second click on the same view within one second.
        @JvmStatic
        private fun onClickAroundBody1Advice(listener: ToYAYLViewStartListener, v: View, thisJoinPoint: JoinPoint, aspectInstance: AopClickAspect, joinPoint: ProceedingJoinPoint) {
            // Reads v back from the join point, since it is the only argument onClick gave to
            // makeJP.
            val view = joinPoint.args[0] as View
            if (!AopClickUtil.isViewFastDoubleClick(view, 1000L)) {
                onClickAroundBody0(listener, v, joinPoint)
            }
        }

        @JvmStatic
        private fun onClickAroundBody0(listener: ToYAYLViewStartListener, v: View, joinPoint: JoinPoint) {
            val selectedItem = listener.activity.selectedYAYLItem
            // While selectedYAYLItem is null, the click is ignored.
            if (selectedItem != null) {
                // Only the item's id is sent, not the whole item.
                listener.activity.mAlarmToImManager.startYAYL(selectedItem.id)
            }
        }

        init {
            val factory = Factory("AlarmDialogActivity.kt", ToYAYLViewStartListener::class.java)
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.selmebex.dingbaoxin.event.alarm.activity.AlarmDialogActivity\$getToYAYLView\$2", "android.view.View", "it", "", "void"), 658)
        }
    }
}
