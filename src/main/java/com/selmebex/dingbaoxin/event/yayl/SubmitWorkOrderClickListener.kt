/*
 * Checks the de_title text, joins the codes of the checked reason boxes, and submits both through
 * yaylToWorkOrder with a value derived from the seek bar.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar

class SubmitWorkOrderClickListener(
    private val activity: YAYLDialogActivity,
    private val seekbar: SeekBar?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = activity.de_title.text.toString().trim()
        // Blank or whitespace-only text shows a toast and submits nothing.
        if (position.isEmpty()) {
            activity.toast("请填写位置及描述")
            return
        }
        val failureType = StringBuffer()
        // Box i uses workOrderReasonNumberList[i], and null entries are skipped.
        for (i in 0 until activity.checkboxList.size) {
            val checkBox = activity.checkboxList[i] as CheckBox?
            if (checkBox != null) {
                if (checkBox.isChecked) {
                    failureType.append(activity.workOrderReasonNumberList[i]).append(",")
                }
            }
        }
        val progress = seekbar?.progress
        if (progress != null) {
            // Progress 2 is sent as 1, and "4,7," loses its trailing comma to become "4,7". A null
            // seek bar sends nothing.
            activity.yaylToWorkOrder(
                position,
                3 - progress,
                if (failureType.isNotEmpty()) failureType.substring(0, failureType.length - 1) else ""
            )
        }
    }
}
