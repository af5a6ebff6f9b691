/*
 * Wires up a wheel dialog: it fills the WheelView from dataList, preselects selectedIndex, and
 * attaches cancel and confirm listeners that read this object's dialog, list and callback. Because
 * the class is itself a no-argument function type, an instance can be passed wherever such a
 * callback is expected, and invoking it runs bindViews.
 */
package com.selmebex.dingbaoxin.event.alarm.fragment

import android.widget.TextView
import com.contrarywind.view.WheelView
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.ui.adapters.ArrayWheelAdapter

internal class WheelDialogSetup(
    val dialog: CustomDialog,
    val dataList: ArrayList<*>,
    private val selectedIndex: Int,
    val resultHandle: ((target: Any?) -> Unit)
) : (() -> Unit) {

    /**
     * Views are looked up inside the dialog, so this only works once the dialog's content is set.
     * Any view that is missing is skipped without an error.
     */
    fun bindViews() {
        val wheelView = dialog.findViewById<WheelView>(R.id.wheelview)
        wheelView?.apply {
            // 循环滚动
            setCyclic(false)
            adapter = ArrayWheelAdapter(dataList)
            // If the user confirms without scrolling, this index is the one the confirm listener
            // reads.
            currentItem = selectedIndex
        }
        dialog.findViewById<TextView>(R.id.tv_cancel)?.apply {
            setOnClickListener(WheelDialogCancelClickListener(this@WheelDialogSetup))
        }
        dialog.findViewById<TextView>(R.id.tv_camera_car_desc)?.apply {
            setOnClickListener(
                WheelDialogConfirmClickListener(
                    this@WheelDialogSetup,
                    wheelView
                )
            )
        }
    }

    override fun invoke() {
        bindViews()
    }
}
