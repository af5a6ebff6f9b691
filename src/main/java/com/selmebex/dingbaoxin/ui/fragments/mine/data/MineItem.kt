/*
 * Defines the fixed set of personal-page options as singleton objects, each pairing a display
 * name, an icon and an action key taken from the constants below. Because each option is an
 * object, its mutable redDot is shared state: setting MineAlarm.redDot to 3 changes what every
 * list holding MineAlarm shows the next time that row is bound.
 */
package com.selmebex.dingbaoxin.ui.fragments.mine.data

import com.selmebex.dingbaoxin.R

/** 个人页面 账号选项 */
sealed class MineItem(
    val name: String,           // 功能名称
    val imageRes: Int,          // 图标资源
    val action: String,         // 动作标识
    var redDot: Int = 0         // 红点数量(0表示不显示)
) {
    /** 报警 */
    object MineAlarm : MineItem("报警", R.drawable.icon_mine_alarm, alarm)

    /** 巡检 */
    object MineInspect : MineItem("巡检", R.drawable.icon_mine_inspect, inspect)

    /** 隐患排查 */
    object MineHiddenPeril : MineItem("隐患排查", R.drawable.icon_mine_hidden_peril, hiddenPeril)

    /** 工单 */
    object MineWorkOrder : MineItem("工单", R.drawable.icon_mine_workorder, workOrder)

    /** 教育培训 */
    object MineTeach : MineItem("教育培训", R.drawable.icon_mine_teach, teach)

    /** 实践能力 */
    object MineTrain : MineItem("实践能力", R.drawable.icon_mine_traing, train)

    /** 预案演练 */
    object MineActing : MineItem("预案演练", R.drawable.icon_mine_acting, acting)

    /** 中控交接 */
    object MineHandover : MineItem("中控交接", R.drawable.icon_mine_handover, handover)

    /** 消防主机打印记录 */
    object MineHostLog : MineItem("消防主机打印记录", R.drawable.icon_mine_host_log, hostLog)

    /** 空白占位 */
    object MineEmpty : MineItem("", R.drawable.icon_mine_alarm, empty)

    /** 设置中心 */
    object MineSettingCenter : MineItem("设置中心", R.drawable.icon_mine_setting, settingCenter)

    /** 帮助中心 */
    object MineHelperCenter : MineItem("帮助中心", R.drawable.icon_mine_helpe_center, helperCenter)
}

/** 动作常量 */

const val alarm = "alarm"

/**
 * Action keys are plain strings, so code comparing action cannot tell apart two items that use the
 * same key.
 */
const val inspect = "inspect"

const val hiddenPeril = "hiddenPeril "

const val workOrder = "workOrder"

const val teach = "teach"

const val train = "train"

const val acting = "acting"

const val handover = "handover"

const val hostLog = "hostLog"

/**
 * The adapter checks for this key to draw a separator row, so MineEmpty's blank name and reused
 * alarm icon are never displayed.
 */
const val empty = "empty"

const val settingCenter = "settingCenter"

const val helperCenter = "helperCenter"
