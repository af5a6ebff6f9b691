/*
 * Defines the string keys for permission-controlled tabs, task entries, settings items and publish
 * options, plus one check that passes a key to YmyUserManager.checkPermission and returns its
 * answer. Each key is a const String whose value spells its own constant name, so the constant and
 * the literal are interchangeable. The object keeps no state of its own, so a check's result
 * depends only on what the manager reports when it is called.
 */
package com.selmebex.core.user

/**
 * As an object this is one shared instance. Its const values are inlined into callers at compile
 * time, so a changed value only reaches other modules once they are recompiled. Each key's text
 * must stay exactly as it is for the same string to reach the check.
 */
object DBXPermission {
    //tab 员工端
    const val permission_tab_daily = "permission_tab_daily"//日常
    const val permission_tab_publish = "permission_tab_publish"//发布
    const val permission_tab_mine = "permission_tab_mine"//我的




    /**
     * This block mixes the learn, risk and mine_task prefixes. What reaches the check is the value
     * text, not the block a key sits in.
     */
    const val permission_tab_learn_notification_type = "permission_tab_learn_notification_type"  //学习-通知类
    const val permission_tab_learn_training_type = "permission_tab_learn_training_type" //学习-专项培训
    const val permission_tab_risk_equipments_type = "permission_tab_risk_equipments_type"//日常-安全装备
    const val permission_tab_risk_workOrder_type = "permission_tab_risk_workOrder_type"//日常-安全工单
    const val permission_tab_risk_training_type = "permission_tab_risk_training_type"//日常-授课/训练
    const val permission_tab_risk_acting_type = "permission_tab_risk_acting_type"//日常-行为记录
    const val permission_tab_risk_alarm_type = "permission_tab_risk_alarm_type"//日常-通报&统计
    const val permission_tab_risk_manager_type = "permission_tab_risk_manager_type"//日常-实时监控
    const val permission_tab_mine_task_acting = "permission_tab_mine_task_acting"





    //个人中心
    const val permission_tab_mine_settingcenter = "permission_tab_mine_settingcenter"//设置中心
    const val permission_tab_mine_helpercenter = "permission_tab_mine_helpercenter"//帮助中心
    const val permission_tab_mine_task_inspect = "permission_tab_mine_task_inspect"//巡检
    const val permission_tab_mine_task_hiddenperil = "permission_tab_mine_task_hiddenperil"//隐患排查
    const val permission_tab_mine_task_workorder = "permission_tab_mine_task_workorder"//工单处理
    const val permission_tab_mine_task_alarm = "permission_tab_mine_task_alarm"//传感器告警
    const val permission_tab_mine_task_train = "permission_tab_mine_task_train"//训练
    const val permission_tab_mine_task_teach = "permission_tab_mine_task_teach" //授课
    const val permission_tab_mine_task_handover = "permission_tab_mine_task_handover"//交接班
    const val permission_tab_mine_hostlog = "permission_tab_mine_hostlog"//主机日志分享
    const val permission_tab_mine_task = "permission_tab_mine_task"
    //设置中心
    const val permission_setting_notification = "permission_setting_notification"//通知提醒
    const val permission_setting_about = "permission_setting_about"//关于
    const val permission_setting_report = "permission_setting_report"//调试上报
    const val permission_setting_clear_cache = "permission_setting_clear_cache"//清除缓存
    const val permission_setting_safe_center = "permission_setting_safe_center"//账号安全


    /**
     * These are the three publish branches. The keys below add a suffix to one of these values, so
     * notice, task and daily children can be told apart by prefix.
     */
    const val permission_tab_publish_notice = "permission_tab_publish_notice"//发布 -公告
    const val permission_tab_publish_task = "permission_tab_publish_task"//发布 -任务
    const val permission_tab_publish_daily = "permission_tab_publish_daily"//发布 -日志

    const val permission_tab_publish_task_inspect = "permission_tab_publish_task_inspect"//发布 -巡检
    const val permission_tab_publish_task_inspect_hiddenperil = "permission_tab_publish_task_inspect_hiddenperil"//发布 -隐患排查
    const val permission_tab_publish_task_inspect_teach_train = "permission_tab_publish_task_inspect_teach_train" //授课训练
    const val permission_tab_publish_task_inspect_practice_train = "permission_tab_publish_task_inspect_practice_train" // 实操训练


    const val permission_tab_publish_notice_system = "permission_tab_publish_notice_system"//发布 -系统公告
    const val permission_tab_publish_notice_law = "permission_tab_publish_notice_law"//发布 -法律公告
    const val permission_tab_publish_notice_important = "permission_tab_publish_notice_important"//发布 -重要提醒
    const val permission_tab_publish_notice_reward_and_punishment_system = "permission_tab_publish_notice_reward_and_punishment_system"//发布 -奖惩制度


    const val permission_tab_publish_daily_offline_activity = "permission_tab_publish_daily_offline_activity" //线下活动
    const val permission_tab_publish_daily_offline_train = "permission_tab_publish_daily_offline_train" // 线下训练
    const val permission_tab_publish_daily_meeting = "permission_tab_publish_daily_meeting"//安全会议
    const val permission_tab_publish_daily_handover = "permission_tab_publish_daily_handover"//交接班录

    // DBX权限

    /**
     * 检查当前用户是否有 [checkPermission] 权限
     * @param checkPermission String
     * @return Boolean
     */
    fun checkHasDBXPermission( checkPermission: String): Boolean {
        // The manager's answer is returned unchanged and nothing is cached, so each call reflects
        // the manager's state at that moment. No fallback is added here for empty or unknown keys.
        return YmyUserManager.checkPermission(checkPermission)
    }

}
