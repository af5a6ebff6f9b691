/*
 * Fills the rehearsal alarm dialog from the activity's mYAYLAlarmInfo and sets
 * AlarmComingGoToGroupListener on the detail text. The object is a no-argument function, so its
 * holder calls invoke once the dialog's views exist. Each lookup goes through dialog.findViewById,
 * and a view that is absent is skipped without error.
 */
package com.selmebex.dingbaoxin.event.yayl

import android.widget.TextView
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter

/**
 * 预案演练报警弹窗内容
 */
internal class AlarmComingDialogContent(
    val dialog: CustomDialog,
    val activity: YAYLDialogActivity
) : () -> Unit {
    override fun invoke() {
        // When mYAYLAlarmInfo is null the three texts keep their layout values, but the click
        // listener below is still attached.
        activity.mYAYLAlarmInfo?.run {
            dialog.findViewById<TextView>(R.id.tv_address)?.run {
                this.text = address
            }
            dialog.findViewById<TextView>(R.id.tv_alarm_info_title)?.run {
                this.text = title
            }
            dialog.findViewById<TextView>(R.id.tv_create_time)?.run {
                // The stored createdTime is scaled by 1000 before formatting, so 1600 would be
                // passed on as 1600000.
                this.text = AlarmListPresenter.getAlarmCreateTimeMDHM(createdTime * 1000)
            }
        }

        /** 前往预案群*/
        dialog.findViewById<TextView>(R.id.tv_alarm_info_detail)?.run {
            this.setOnClickListener(AlarmComingGoToGroupListener(this@AlarmComingDialogContent))
        }

    }
}
