/*
 * When invoked, wires the create-work-order dialog's views to AlarmDialogActivity state. It stores
 * the title field and eight reason checkboxes on the activity and links three level labels to a
 * three-position seekbar. On confirm it passes the trimmed title, a level and the comma-joined
 * reason codes to activity.alarmToWorkOrder. The checkbox at index i pairs with
 * workOrderReasonNumberList[i], so the two lists must keep the same order.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import com.selmebex.core.base.getColorCompat
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.exts.hideSoftInput

internal class AlarmCreateWorkOrderDialogAction(
    private val dialog: CustomDialog,
    val activity: AlarmDialogActivity
) : () -> Unit {
    override fun invoke() {
        val normalColor = activity.getColorCompat(R.color.gray888888)
        val selectedColor = activity.getColorCompat(R.color.blue32B8EC)

        // The activity's field is replaced only when the view is found; otherwise setText below
        // goes to whatever de_title already refers to.
        dialog.findViewById<EditText>(R.id.de_title)?.let { activity.de_title = it }
        activity.de_title.setText(activity.mAlarmToImManager.mAlarmToImInfo.title)

        // The order of this list sets the index that confirm uses to pick each reason code from
        // workOrderReasonNumberList.
        activity.checkboxList.addAll(
            arrayListOf<CheckBox>(
                dialog.findViewById(R.id.cb_create_work_order_common_problem),
                dialog.findViewById(R.id.cb_create_work_order_finish_item_not_compatible),
                dialog.findViewById(R.id.cb_create_work_order_alarm_technical_not_good),
                dialog.findViewById(R.id.cb_create_work_order_tent_lash_is_damaged),
                dialog.findViewById(R.id.cb_create_work_order_nozzle_is_more_than_six_months),
                dialog.findViewById(R.id.cb_create_work_order_nozzle_is_not_product_parts),
                dialog.findViewById(R.id.cb_create_work_order_repeat_alarms_above_three_times_daily),
                dialog.findViewById(R.id.cb_create_work_order_compatibility_problem)
            )
        )

        val rvlevel1 = dialog.findViewById<TextView>(R.id.tv_level1)
        val rvlevel2 = dialog.findViewById<TextView>(R.id.tv_level2)
        val rvlevel3 = dialog.findViewById<TextView>(R.id.tv_level3)
        val rootEditText = dialog.findViewById<View>(R.id.fl_desc)
        val seekbar = dialog.findViewById<SeekBar>(R.id.seekbar)

        rvlevel1?.setOnClickListener(AlarmWorkOrderSeekZeroListener(seekbar))
        rvlevel2?.setOnClickListener(AlarmWorkOrderSeekOneListener(seekbar))
        rvlevel3?.setOnClickListener(AlarmWorkOrderSeekTwoListener(seekbar))
        rootEditText?.setOnClickListener(AlarmWorkOrderSoftInputListener(this))
        // Tapping the dialog background hides the soft keyboard that belongs to the title field.
        dialog.findViewById<View>(R.id.dialog_root)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity.hideSoftInput(activity.de_title)
            }
        })

        // A max of 2 gives three positions, one for each level label; starting at 1 selects the
        // middle position, which confirm turns into level 2.
        seekbar?.max = 2
        seekbar?.setProgress(1)
        seekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Colours only the label whose index equals progress. fromUser is ignored, so moves
            // made by code also recolour the labels.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                rvlevel1?.setTextColor(if (progress == 0) selectedColor else normalColor)
                rvlevel2?.setTextColor(if (progress == 1) selectedColor else normalColor)
                rvlevel3?.setTextColor(if (progress == 2) selectedColor else normalColor)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })

        dialog.findViewById<TextView>(com.alipay.mobile.antui.fatbundle.api.R.id.cancel)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.findViewById<TextView>(com.alipay.mobile.antui.fatbundle.api.R.id.confirm)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty or whitespace-only title stops the submit with a toast and leaves the
                // dialog open.
                val title = activity.de_title.text.toString().trim()
                if (title.isEmpty()) {
                    activity.toast("请填写位置及描述")
                    return
                }

                val reasonBuffer = StringBuffer()
                // Each checked box adds its code and a comma; for example, if boxes 0 and 3 are
                // checked with codes a and d, the buffer holds "a,d,".
                for (i in 0 until (activity.checkboxList.size)) {
                    val checkBox = activity.checkboxList[i]
                    if (checkBox != null && checkBox.isChecked) {
                        reasonBuffer.append(activity.workOrderReasonNumberList[i])
                        reasonBuffer.append(",")
                    }
                }

                // If there is no seekbar, the click returns without submitting anything.
                val progress = seekbar?.progress ?: return
                // Seekbar position 0..2 maps to level 3..1
                val level = 3 - progress
                // Drops the trailing comma, so "a,d," becomes "a,d"; when no box is checked the
                // result is an empty string.
                val reasons = if (reasonBuffer.length > 0) {
                    reasonBuffer.substring(0, reasonBuffer.length - 1)
                } else {
                    ""
                }
                activity.alarmToWorkOrder(title, level, reasons)
            }
        })

        // The dialog's loading container is handed to the activity so it can show progress while
        // the work order is submitted.
        dialog.findViewById<FrameLayout>(R.id.loadingroot)?.let { activity.initLoadingView(it) }
    }
}
