/*
 * Opens the contacts search when the search bar is clicked, guarded by a per-view click throttle.
 * onClick builds an AspectJ join point from the shared static part tjp0, with this listener as
 * this and target and the clicked view as its only argument. It passes that join point, with the
 * AopClickAspect instance, to the advice. When AopClickUtil lets the click through, the body shows
 * the search fragment and then raises the soft keyboard for the activity's de_title field.
 */
package com.selmebex.dingbaoxin.ui.contacts.activity

import android.content.Context
import android.view.View
import android.widget.EditText
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.aop.AopClickAspect
import com.selmebex.dingbaoxin.aop.AopClickUtil
import com.selmebex.dingbaoxin.exts.showSoftInput
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.runtime.reflect.Factory

internal class SearchBarClickListener(private val activity: ContactsActivity) : View.OnClickListener {
    companion object {
        /**
         * Assigned once by preClinit from the companion init block, before any onClick reads it.
         */
        private lateinit var tjp0: JoinPoint.StaticPart

        private fun preClinit() {
            val factory = Factory("ContactsActivity.kt", SearchBarClickListener::class.java)
            tjp0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("11", "onClick", "com.selmebex.dingbaoxin.ui.contacts.activity.ContactsActivity\$initSearchBar\$1", "android.view.View", "it", "", "void"), 148)
        }

        // Runs the click body only when it is not a repeated click within one second.
        @JvmStatic
        private fun onClickAroundBody1Advice(
            ajc: SearchBarClickListener,
            v: View,
            thisJoinPoint: JoinPoint,
            aspectInstance: AopClickAspect,
            joinPoint: ProceedingJoinPoint
        ) {
            // The throttle keys on the view in the join point's first argument, which is the same
            // view passed as v.
            val view: View = joinPoint.args[0] as View
            if (!AopClickUtil.isViewFastDoubleClick(view, 1000)) {
                onClickAroundBody0(ajc = ajc, v = v, point = joinPoint)
            }
        }

        @JvmStatic
        private fun onClickAroundBody0(
            ajc: SearchBarClickListener,
            v: View,
            point: JoinPoint
        ) {
            // The fragment is shown before the field is looked up. If the activity has no de_title
            // view, the non-null EditText type makes the lookup fail before showSoftInput runs.
            ajc.activity.showSearchFragment(true)
            val activity: Context = ajc.activity
            val text: EditText = ajc.activity.findViewById<EditText>(R.id.de_title)
            activity.showSoftInput(text)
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
