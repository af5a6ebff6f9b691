/*
 * Lists the event type codes and their display names, which are aligned by index, so code i is
 * shown with name i. It also holds a persisted Setting with one on/off switch per type. The
 * setting property is delegated to Preference under the "dbx_setting" key.
 */
package com.selmebex.dingbaoxin.push.mpaas

import com.selmebex.core.utils.Preference

import java.io.Serializable

/**
 * 通知设置
 */
object NotificationSetting {

    // 事件缩写
    val eventTypeList = listOf(
            "EVENT_BJ",//报警
            "EVENT_GD",//工单
            "EVENT_XJ",//巡检
            "EVENT_YHPC",//隐患排查
            "EVENT_YAYL",//预案演练
            "EVENT_SJPX",//实践能力
            "EVENT_ZKJJ",//中控交接
            "GROUP_NORMAL"//普通聊天
    )

    // 事件名称
    val eventTypeNameList = listOf(
            "报警",
            "工单",
            "巡检",
            "隐患排查",
            "预案演练",
            "实践能力",
            "中控交接",
            "普通聊天"
    )

    /**
     * When nothing has been stored yet, the default is a Setting with every switch on.
     */
    var setting: Setting by Preference(name = "dbx_setting", default = Setting())

    /**
     * The eight switches follow the same order as the eight entries in eventTypeList.
     */
    class Setting(
            var notificationAlarm: Boolean = true,
            var notificationWorkOrder: Boolean = true,
            var notificationXJ: Boolean = true,
            var notificationYHPC: Boolean = true,
            var notificationYAYL: Boolean = true,
            var notificationSJPX: Boolean = true,
            var notificationZKJJ: Boolean = true,
            var notificationNormal: Boolean = true
    ) : Serializable

}
