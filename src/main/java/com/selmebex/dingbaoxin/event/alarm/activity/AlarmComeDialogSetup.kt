/*
 * When invoked, fills the incoming-alarm dialog from the activity's mAlarmInfo: address, title, a
 * background chosen by level, and the creation time formatted by AlarmListPresenter. It then
 * routes taps on the detail text to AlarmComeDetailListener. Each view is looked up nullably, so a
 * view missing from the layout is skipped rather than failing.
 */
package com.selmebex.dingbaoxin.event.alarm.activity

import android.widget.LinearLayout
import android.widget.TextView

import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.ui.presenter.AlarmListPresenter

internal class AlarmComeDialogSetup(val dialog: CustomDialog, val activity: AlarmDialogActivity) : Function0<Unit> {
    override fun invoke() {
        // Back press and outside taps cannot close this dialog.
        dialog.setCancelable(false)
        // Values are read from the activity when invoke runs, not when this setup object is built.
        dialog.findViewById<TextView>(R.id.tv_address)?.text = activity.mAlarmInfo.address
        dialog.findViewById<TextView>(R.id.tv_alarm_info_title)?.text = activity.mAlarmInfo.title
        // Only level 1 gets the level1 background; any other level, including 0, uses level2.
        dialog.findViewById<LinearLayout>(R.id.ll_title_bg)?.setBackgroundResource(if (activity.mAlarmInfo.level == 1) R.drawable.shape_dialog_alarm_level1_bg else R.drawable.shape_dialog_alarm_level2_bg)
        // createdTime is scaled by 1000 after conversion to Long, so the product is Long; e.g. 90
        // becomes 90000.
        dialog.findViewById<TextView>(R.id.tv_create_time)?.text = AlarmListPresenter.getAlarmCreateTimeMDHM(activity.mAlarmInfo.createdTime.toLong() * 1000)
        dialog.findViewById<TextView>(R.id.tv_alarm_info_detail)?.setOnClickListener(AlarmComeDetailListener(this))
    }
}
