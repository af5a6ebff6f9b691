/*
 * Defines a closed set of singleton publish entries, each pairing a display label, a drawable icon
 * and a jump URL taken from WebUrlConstant, grouped as tasks, notices, records and a report entry.
 * PublishAdapter reads only name and imageRes.
 */
package com.selmebex.dingbaoxin.ui.fragments.publish.data

import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.web.WebUrlConstant

/**
 * Sealed, so a when over PublishItem can be exhaustive, and each entry is one shared instance that
 * can be compared by identity.
 */
sealed class PublishItem(val name: String, val imageRes: Int, val jumpUrl: String) {

    /**
     * Both inspection entries share one icon, as do both hidden-peril entries, so their rows
     * differ only by label.
     */
    object TASK_INSPECT : PublishItem("巡检", R.drawable.icon_task_inspect, WebUrlConstant.createTaskInspection)
    object TASK_INSPECT_SMOKE : PublishItem("探测设备巡检", R.drawable.icon_task_inspect, WebUrlConstant.createTaskInspectionSmoke)
    object TASK_HIDDENPERIL : PublishItem("隐患排查", R.drawable.icon_task_hiddenperil, WebUrlConstant.createTaskHiddenPerils)
    object TASK_HIDDENPERIL_REPORT : PublishItem("隐患上报", R.drawable.icon_task_hiddenperil, WebUrlConstant.createTaskHiddenPerilsReport)
    object TASK_PRACTICE_TRAIN : PublishItem("实践能力", R.drawable.icon_task_practice_train, WebUrlConstant.createTaskPracticeTrain)
    object TASK_TEACH_TRAIN : PublishItem("教育培训", R.drawable.icon_task_teach_train, WebUrlConstant.createTaskTrain)

    object NOTICE_IMPORTANT : PublishItem("重要通知", R.drawable.icon_notice_important_notice, WebUrlConstant.publishNoticeImport)
    object NOTICE_LAW : PublishItem("法律法规", R.drawable.icon_notice_law, WebUrlConstant.publishNoticeLaw)
    object NOTICE_SYSTEM : PublishItem("内部制度", R.drawable.icon_notice_company_system, WebUrlConstant.publishNoticeSystem)
    object NOTICE_REWARD_AND_PUNISHMENT_SYSTEM : PublishItem("奖惩制度", R.drawable.icon_notice_reward_and_punishment_system, WebUrlConstant.publishNoticeRewardAndPunishmentSystem)

    object RECORD_OFFLINE : PublishItem("线下培训", R.drawable.icon_record_offline_activity, WebUrlConstant.dailyRecordTrain)
    object RECORD_OFFLINE_ACTIVITY : PublishItem("线下活动", R.drawable.icon_record_offline, WebUrlConstant.dailyRecordActivity)
    object RECORD_MEETING : PublishItem("消防例会", R.drawable.icon_record_metting, WebUrlConstant.dailyRecordMeeting)
    /**
     * jumpUrl is an empty string here and for REPORT, unlike every other entry.
     */
    object RECORD_HANDOVER : PublishItem("中控交接", R.drawable.icon_record_handover, "")

    object REPORT : PublishItem("反应问题", R.drawable.icon_mine_helpe_center, "")
}
