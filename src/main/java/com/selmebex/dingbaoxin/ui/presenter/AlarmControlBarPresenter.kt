/*
 * Gives each alarm control bar filter its text flags, text colour and background. A selected
 * filter gets bold white text on its level colour from AlarmListPresenter. An unselected one gets
 * its level colour on the bar background. A null item counts as unselected, with level 0.
 */
package com.selmebex.dingbaoxin.ui.presenter

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.net.bean.AlarmControlBarItem

/**
 * Styles one filter of the alarm control bar: a selected filter is filled with its level colour and
 * shows bold white text, an unselected one shows the level colour on a light background.
 */
class AlarmControlBarPresenter {

    fun getAlarmTextFlags(alarmInfo: AlarmControlBarItem?): Int {
        return if (alarmInfo?.selected == true)
            Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG
        else
            Paint.ANTI_ALIAS_FLAG
    }

    fun getAlarmColor(alarmInfo: AlarmControlBarItem?): Int {
        if (alarmInfo?.selected == true) return ContextCompat.getColor(appContext, R.color.white)
        // Level 0 falls into AlarmListPresenter's no-level colour.
        return AlarmListPresenter.getAlarmColor(alarmInfo?.alarmLevel ?: 0)
    }

    fun getAlarmBackgroundColor(alarmInfo: AlarmControlBarItem?): Int {
        if (alarmInfo?.selected == true) return AlarmListPresenter.getAlarmColor(alarmInfo.alarmLevel)
        return ContextCompat.getColor(appContext, R.color.alarm_control_bar_bg)
    }
}
