/*
 * Delegates work-order titles, type names and level colours to AlarmListPresenter, so the
 * work-order list and the alarm list show the same values.
 */
package com.selmebex.dingbaoxin.ui.presenter

import com.selmebex.dingbaoxin.net.response.AlarmListItem

/**
 * The work-order list shows alarms turned into work orders: same title and type names as the alarm
 * list, coloured by the urgency level.
 */
class WorkOrderListPresenter {

    fun getAlarmListTitle(alarmListItem: AlarmListItem?): String {
        return AlarmListPresenter.getAlarmListTitle(alarmListItem)
    }

    fun getLevelColor(alarmListItem: AlarmListItem?): Int {
        // A null item maps to level 0, which gives the no-level colour.
        return AlarmListPresenter.getAlarmColor(alarmListItem?.level ?: 0)
    }

    fun getAlarmTypeStr(type: String?): String {
        return AlarmListPresenter.getAlarmTypeStr(type)
    }
}
