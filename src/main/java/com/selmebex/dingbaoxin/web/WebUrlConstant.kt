/*
 * Builds the H5 page addresses from two host values, read through a Preference delegate with
 * BuildConfig defaults. Every page address is a computed getter, so after a host changes, the next
 * read already uses the new host. addUrlParams then adds page parameters and the user's token,
 * userId and companyId to an address, skipping any name the address already has.
 */
package com.selmebex.dingbaoxin.web

import android.net.Uri
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.Preference
import com.selmebex.dingbaoxin.BuildConfig

/**
 * H5页面地址：两个域名可在 SettingHostActivity 切换，页面地址每次读取时由域名拼出
 */
object WebUrlConstant {

    /** H5页面域名 */
    var baseWebUrl: String by Preference("HTTP_BASE_WEB_URL", BuildConfig.webBaseUrl)

    /** 聊天记录页面（php）域名 */
    var basePhpWebUrl: String by Preference("HTTP_BASE_PHP_WEB_URL", BuildConfig.imHttpBaseUrl)

    // 事件详情与处理
    val alarmDetailWebUrl get() = "$baseWebUrl/alarm/detail"
    /**
     * Each path is joined to baseWebUrl with a slash, so a host ending in a slash would give a
     * doubled one.
     */
    val alarmMoveLineWebUrl get() = "$baseWebUrl/alarm/moveLine"
    val alarmDeviceHistoryWebUrl get() = "$baseWebUrl/alarm/deviceHistory"
    val alarmTimeLineWebUrl get() = "$baseWebUrl/alarm/timeLine"
    val workOrderDetailWebUrl get() = "$baseWebUrl/workOrder/detail"
    val inspectionDetailWebUrl get() = "$baseWebUrl/inspection/detail"
    val inspectionHandleWebUrl get() = "$baseWebUrl/inspection/handle"
    val hiddenDangerHandleWebUrl get() = "$baseWebUrl/hiddenDanger/handle"
    val yaylDetailWebUrl get() = "$baseWebUrl/planDrill/detail"
    val yaylHandleWebUrl get() = "$baseWebUrl/planDrill/handle"
    val yaylMoveLineWebUrl get() = "$baseWebUrl/planDrill/moveLine"
    val zkjjHandleWebUrl get() = "$baseWebUrl/handover/handle"
    val sjpxResultWebUrl get() = "$baseWebUrl/practical/result"
    val sjpxHandleWebUrl get() = "$baseWebUrl/practical/handle"
    /**
     * Only the chat history page uses basePhpWebUrl.
     */
    val yaylIMChatHistory get() = "$basePhpWebUrl/chat/history"

    // 风险：报表、地图
    val sheetUrl get() = "$baseWebUrl/risk/sheet"
    val mapUrl get() = "$baseWebUrl/risk/map"

    // 关于
    val userAgreementUrl get() = "$baseWebUrl/about/userAgreement"
    val privacyPolicyUrl get() = "$baseWebUrl/about/privacyPolicy"
    val disclaimerUrl get() = "$baseWebUrl/about/disclaimer"
    val licensesUrl get() = "$baseWebUrl/about/licenses"

    // 发布：任务、公告、日志
    val createTaskInspection get() = "$baseWebUrl/publish/task/inspection"
    val createTaskInspectionSmoke get() = "$baseWebUrl/publish/task/inspectionSmoke"
    val createTaskHiddenPerils get() = "$baseWebUrl/publish/task/hiddenPerils"
    val createTaskHiddenPerilsReport get() = "$baseWebUrl/publish/task/hiddenPerilsReport"
    val createTaskPracticeTrain get() = "$baseWebUrl/publish/task/practiceTrain"
    val createTaskTrain get() = "$baseWebUrl/publish/task/train"
    val publishNoticeImport get() = "$baseWebUrl/publish/notice/important"
    val publishNoticeLaw get() = "$baseWebUrl/publish/notice/law"
    val publishNoticeSystem get() = "$baseWebUrl/publish/notice/system"
    val publishNoticeRewardAndPunishmentSystem get() = "$baseWebUrl/publish/notice/rewardAndPunishment"
    val dailyRecordTrain get() = "$baseWebUrl/publish/daily/train"
    val dailyRecordActivity get() = "$baseWebUrl/publish/daily/activity"
    val dailyRecordMeeting get() = "$baseWebUrl/publish/daily/meeting"

    // 我的：历史记录、帮助中心
    val userAlarmHistoryUrl get() = "$baseWebUrl/mine/alarmHistory"
    val userInspectionHistoryWebUrl get() = "$baseWebUrl/mine/inspectionHistory"
    val userHiddenDangerHistoryWebUrl get() = "$baseWebUrl/mine/hiddenDangerHistory"
    val userWorkOrderHistoryWebUrl get() = "$baseWebUrl/mine/workOrderHistory"
    val userTeachHistoryWebUrl get() = "$baseWebUrl/mine/teachHistory"
    val userPlanDrillHistoryWebUrl get() = "$baseWebUrl/mine/planDrillHistory"
    val userActingHistoryWebUrl get() = "$baseWebUrl/mine/actingHistory"
    val userHandoverHistoryWebUrl get() = "$baseWebUrl/mine/handoverHistory"
    val userLogHistoryWebUrl get() = "$baseWebUrl/mine/logHistory"
    val helperCenterUrl get() = "$baseWebUrl/mine/helperCenter"

    /**
     * 给url追加参数：页面参数 [params]，[withUserParams] 时再加用户的公共参数（token、userId、companyId）。
     * url 中已有的参数不再追加，所以可以重复调用。
     */
    fun addUrlParams(url: String, params: Map<String, Any?> = emptyMap(), withUserParams: Boolean = true): String {
        // url must be hierarchical, because Uri.getQueryParameterNames throws on an opaque URI.
        val uri = Uri.parse(url)
        val existing = uri.queryParameterNames
        val builder = uri.buildUpon()
        // Page params go in first, in their given order.
        val all = LinkedHashMap(params)
        if (withUserParams) {
            val user = YmyUserManager.user
            // putIfAbsent lets a token, userId or companyId passed by the caller win; a caller key
            // mapped to null is replaced, because Map.putIfAbsent treats a null value as absent.
            mapOf("token" to user.token, "userId" to user.userId, "companyId" to user.companyId)
                .forEach { (key, value) -> all.putIfAbsent(key, value) }
        }
        // Names already in the url are skipped, so calling again adds nothing twice, and a null
        // value is appended as an empty parameter. Example: a url that already has token, with
        // params id = 5, gains id, userId and companyId but keeps its own token.
        all.filterKeys { it !in existing }.forEach { (key, value) ->
            builder.appendQueryParameter(key, value?.toString() ?: "")
        }
        return builder.build().toString()
    }
}
