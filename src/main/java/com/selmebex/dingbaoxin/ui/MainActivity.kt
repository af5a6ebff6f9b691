/*
 * Hosts the home tab fragment and answers every request the IM chat module sends about the event a
 * chat group is tied to. The IM module calls the DBXSendReq object registered in onCreate. Most of
 * its methods branch on ImHelper.event_type and read ids and states from the injected event
 * managers and YAYLToImManager's companion fields. From these they build a web URL, open a dialog
 * activity, or show a toast. The activity also routes tab-change, push and login intents, sends
 * users who are not logged in to LoginActivity, and asks for a second back press before exiting.
 */
package com.selmebex.dingbaoxin.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope

import com.dbx.helper.ImHelper
import com.google.gson.reflect.TypeToken
import com.mpaas.nebula.adapter.api.MPNebula
import com.orhanobut.logger.Logger
import com.tencent.qcloud.tim.uikit.modules.message.MessageUpload
import com.selmebex.core.base.BaseActivity
import com.selmebex.core.bean.YAYLAlarmInfo
import com.selmebex.core.gson.GsonUtils
import com.selmebex.core.user.UserInfo
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.StatusBarTool
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDialogActivity
import com.selmebex.dingbaoxin.event.workorder.activity.WorkOrderDialogActivity
import com.selmebex.dingbaoxin.event.xj.EventDialogActivity
import com.selmebex.dingbaoxin.event.yayl.YAYLDialogActivity
import com.selmebex.dingbaoxin.event.yayl.YAYLNoMissionActivity
import com.selmebex.dingbaoxin.exts.startUrlWithNotReadTitle
import com.selmebex.dingbaoxin.manager.ActionHelper
import com.selmebex.dingbaoxin.manager.AlarmToImManager
import com.selmebex.dingbaoxin.manager.DialogHelper
import com.selmebex.dingbaoxin.manager.EventLocationManager
import com.selmebex.dingbaoxin.manager.EventToImManager
import com.selmebex.dingbaoxin.manager.LauncherBadgeHelper
import com.selmebex.dingbaoxin.manager.LoginAndLogoutManager
import com.selmebex.dingbaoxin.manager.UpgradeHelper
import com.selmebex.dingbaoxin.manager.WorkOrderToImManager
import com.selmebex.dingbaoxin.manager.YAYLToImManager
import com.selmebex.dingbaoxin.manager.YAYLToImManager.Companion.closeYAYLFloatView
import com.selmebex.dingbaoxin.manager.YAYLToImManager.Companion.isHasMission
import com.selmebex.dingbaoxin.manager.YAYLToImManager.Companion.mStatus
import com.selmebex.dingbaoxin.manager.YAYLToImManager.Companion.mStatusToUser
import com.selmebex.dingbaoxin.manager.YAYLToImManager.Companion.mYAYLId
import com.selmebex.dingbaoxin.net.ok3.reponse.PushInfo
import com.selmebex.dingbaoxin.push.NotificationHelper
import com.selmebex.dingbaoxin.ui.contacts.activity.ContactsActivity
import com.selmebex.dingbaoxin.ui.fragments.HomeTabFragment
import com.selmebex.dingbaoxin.ui.login.activity.LoginActivity
import com.selmebex.dingbaoxin.ui.viewmodel.HomeUnReadViewModel
import com.selmebex.dingbaoxin.ui.viewmodel.MPSyncViewModel
import com.selmebex.dingbaoxin.web.WebUrlConstant

import java.util.Random

import org.koin.android.ext.android.inject

/**
 * Main screen after login. It owns the single HomeTabFragment and the IM callback object, so both
 * stay alive as long as this activity.
 */
class MainActivity : BaseActivity() {


    /**
     * Back presses counted since the last reset. The handler sets it back to 0 three seconds after
     * the latest press.
     */
    private var backCount = 0
    /**
     * The callback runs on the looper of the thread that builds the activity, so backCount is read
     * and written on one thread only.
     */
    private val handler = Handler(Handler.Callback {
        when (it.what) {
            MSG_CLEAR_BACK_COUNT -> backCount = 0
        }
        // Returning false lets the Handler go on to its own handleMessage, which does nothing
        // here.
        false
    })

    override fun getLayoutResId(): Int = R.layout.activity_main

    companion object {
        /**
         * Intent action for switching tabs. The two keys below carry the tab index and sub-index,
         * and each reads as -1 when it is absent.
         */
        const val ACTION_CHANGE_HOME_TAB = "action_change_home_tab"
        const val ACTION_CHANGE_HOME_TAB_INDEX = "action_change_home_tab_index"
        const val ACTION_CHANGE_HOME_TAB_SUB_INDEX = "action_change_home_tab_sub_index"
        /**
         * Sent as the "action" extra. onNewIntent goes straight to LoginActivity for it, while
         * getIntentExtra treats it like a push and only reads its "data" JSON.
         */
        const val ACTION_TO_LOGIN = "needLogin"

        /**
         * The only message "what" the back-press handler reacts to.
         */
        const val MSG_CLEAR_BACK_COUNT = 1
    }

    //获得报警管理类
    val mAlarmToImManager: AlarmToImManager by inject()
    /**
     * Koin's inject() resolves each manager on first access, so every callback below reads the
     * same manager instances for as long as this activity lives.
     */
    val mWorkOrderToImManager: WorkOrderToImManager by inject()
    val mEventToImManager: EventToImManager by inject()
    val mYAYLToImManager: YAYLToImManager by inject()

    private val mHomeUnReadViewModel: HomeUnReadViewModel by inject()
    private val mMPSyncViewModel: MPSyncViewModel by inject()

    /**
     * Built lazily and reused everywhere. initFragment places it in the layout, and the IM
     * callbacks, intent handlers and onResume all call into this same instance.
     */
    val mHomeTabFragment: HomeTabFragment by lazy {
        HomeTabFragment()
    }

    /**
     * Receives calls from the IM module once ImHelper.setDBXSendReq has run in onCreate. The
     * action methods first call checkEventCompany and stop if the event belongs to another
     * company.
     */
    private val mImHandler = object : ImHelper.DBXSendReq {
        override fun getUserInfo(): UserInfo {
            return YmyUserManager.user
        }

        override fun goToWebActivity(urlAction: String, params: String) {
            // Stops here when the event's company is not the user's current company.
            // checkEventCompany has already shown the toast.
            if (checkEventCompany()) {
                return
            }

            // The URL comes from urlAction, and for "event_desc" and "event_moveline" also from
            // ImHelper.event_type. Any unmatched pair gives null, so no page opens.
            val url = when (urlAction) {
                "event_desc" -> {
                    // Each event type reads its own id source. EVENT_BJ uses the alarm manager's
                    // alarmId, EVENT_GD the work-order manager's id, EVENT_XJ and EVENT_YHPC
                    // ImHelper.eventId, EVENT_YAYL the companion mYAYLId, and EVENT_ZKJJ the raw
                    // params string.
                    when (ImHelper.event_type) {
                        "EVENT_BJ" -> {
                            WebUrlConstant.addUrlParams(
                                WebUrlConstant.alarmDetailWebUrl,
                                mapOf("alarmId" to mAlarmToImManager.alarmId)
                            )
                        }
                        "EVENT_GD" -> {
                            WebUrlConstant.addUrlParams(
                                WebUrlConstant.workOrderDetailWebUrl,
                                mapOf("workorderId" to mWorkOrderToImManager.workOrderId)
                            )
                        }
                        "EVENT_XJ" -> {
                            // For this kind of inspection group, the toast replaces the page and
                            // the whole method returns, not only this branch.
                            if (mEventToImManager.isEssentialAreaXJ()) {
                                toast("重点区域巡检群，不能进行该操作", false)
                                return
                            }
                            WebUrlConstant.addUrlParams(
                                WebUrlConstant.inspectionDetailWebUrl,
                                mapOf("source" to "detail", "inspectionId" to ImHelper.eventId)
                            )
                        }
                        "EVENT_YAYL" -> {
                            // Judges open the same detail page with source "assessment"; everyone
                            // else gets source "detail". Both variants hide the page's close
                            // button with closeButton "no".
                            if (mYAYLToImManager.userRoleIsJudges())
                                WebUrlConstant.addUrlParams(
                                    WebUrlConstant.yaylDetailWebUrl,
                                    mapOf(
                                        "planDrillId" to mYAYLId,
                                        "closeButton" to "no",
                                        "source" to "assessment"
                                    )
                                )
                            else
                                WebUrlConstant.addUrlParams(
                                    WebUrlConstant.yaylDetailWebUrl,
                                    mapOf(
                                        "planDrillId" to mYAYLId,
                                        "closeButton" to "no",
                                        "source" to "detail"
                                    )
                                )
                        }
                        "EVENT_ZKJJ" -> {
                            WebUrlConstant.addUrlParams(
                                WebUrlConstant.zkjjHandleWebUrl,
                                mapOf("handoverId" to params)
                            )
                        }
                        "EVENT_YHPC" -> {
                            WebUrlConstant.addUrlParams(
                                WebUrlConstant.hiddenDangerHandleWebUrl,
                                mapOf("source" to "detail", "checkId" to ImHelper.eventId)
                            )
                        }
                        "EVENT_SJPX" -> {
                            // A null sjpxInfo makes the whole branch null, so nothing opens.
                            // isAssessmentor is sent as 1 for raters and 0 for others.
                            mEventToImManager.sjpxInfo?.let {
                                WebUrlConstant.addUrlParams(
                                    WebUrlConstant.sjpxResultWebUrl,
                                    mapOf(
                                        "questionId" to it.modelId,
                                        "groupId" to ImHelper.groupId,
                                        "isAssessmentor" to (if (it.isRater()) 1 else 0)
                                    )
                                )
                            }
                        }
                        else -> null
                    }
                }
                "event_moveline" -> {
                    // Only EVENT_BJ and EVENT_YAYL have a route page, keyed by alarmId and
                    // practicalId respectively.
                    when (ImHelper.event_type) {
                        "EVENT_BJ" -> {
                            WebUrlConstant.addUrlParams(
                                WebUrlConstant.alarmMoveLineWebUrl,
                                mapOf("alarmId" to mAlarmToImManager.alarmId)
                            )
                        }
                        "EVENT_YAYL" -> {
                            WebUrlConstant.addUrlParams(
                                WebUrlConstant.yaylMoveLineWebUrl,
                                mapOf("practicalId" to mYAYLId)
                            )
                        }
                        else -> null
                    }
                }
                "alarm_history" -> {
                    // Keyed by the device of the current alarm, not by the alarm itself, so the
                    // page lists that device's past alarms.
                    WebUrlConstant.addUrlParams(
                        WebUrlConstant.alarmDeviceHistoryWebUrl,
                        mapOf("deviceId" to mAlarmToImManager.mAlarmToImInfo.deviceId)
                    )
                }
                "alarm_timeline" -> {
                    WebUrlConstant.addUrlParams(
                        WebUrlConstant.alarmTimeLineWebUrl,
                        mapOf("alarmId" to mAlarmToImManager.alarmId)
                    )
                }
                "alarm_yanLian" -> {
                    // Starts the activity directly. The null result keeps the shared
                    // startUrlWithNotReadTitle call below from also opening a page.
                    AlarmDialogActivity.invokeToYAYL(this@MainActivity)
                    null //已经进入跳转，不再打开网页
                }
                "alarm_sjpx_test" -> {
                    mEventToImManager.sjpxInfo?.let {
                        WebUrlConstant.addUrlParams(
                            WebUrlConstant.sjpxResultWebUrl,
                            mapOf(
                                "questionId" to it.modelId,
                                "groupId" to ImHelper.groupId,
                                "isAssessmentor" to (if (it.isRater()) 1 else 0)
                            )
                        )
                    }
                }
                else -> null
            }
            // This is the single place where a built URL is opened. The safe call skips every
            // branch that yielded null.
            url?.startUrlWithNotReadTitle()
        }

        // Starts the work-order creation dialog that fits the event type. eventId is not read; the
        // type and the manager state decide everything.
        override fun eventToWorkOrder(eventId: String) {
            if (checkEventCompany()) {
                return
            }

            when(ImHelper.event_type){
                "EVENT_BJ" -> {
                    AlarmDialogActivity.invokeCreateWorkOrder(this@MainActivity)
                }
                "EVENT_YAYL" -> {
                    // With no mission, EVENT_YAYL falls back to the generic dialog with
                    // "GROUP_NORMAL", just as unknown types do.
                    if (isHasMission){
                        YAYLDialogActivity.invokeCreateWorkOrder(this@MainActivity)
                    } else {
                        EventDialogActivity.invokeCreateWorkOrder(
                            this@MainActivity,
                            "GROUP_NORMAL"
                        )
                    }
                }
                "EVENT_XJ" -> {
                    if (mEventToImManager.isEssentialAreaXJ()) {
                        toast("重点区域巡检群，不能进行该操作", false)
                        return
                    }
                    EventDialogActivity.invokeCreateWorkOrder(this@MainActivity, "EVENT_XJ")
                }
                "EVENT_YHPC" -> {
                    EventDialogActivity.invokeCreateWorkOrder(this@MainActivity, "EVENT_YHPC")
                }
                else -> {
                    EventDialogActivity.invokeCreateWorkOrder(this@MainActivity, "GROUP_NORMAL")
                }
            }
        }

        // Opens the "handle" step for the chat's event. Each type checks state first and shows a
        // toast instead when handling is not allowed.
        override fun sendHandleEventAction(eventId: String) {
            if (checkEventCompany()) {
                return
            }
            when (ImHelper.event_type) {
                "EVENT_BJ" -> {//报警
                    // Alarm status 5 blocks everyone. Status 4 lets only a supervisor open the
                    // action dialog.
                    if (mAlarmToImManager.getAlarmStatus() == 5) {
                        toast("报警已关闭，不需要再进行处理。")
                        return
                    }
                    if (mAlarmToImManager.currentUserIsSupervisor() && mAlarmToImManager.getAlarmStatus() == 4) {
                        AlarmDialogActivity.invokeAction(this@MainActivity)
                    } else {
                        // For the other checks the user's own alarm status matters. A
                        // non-supervisor whose own status is 4 is told to report to a leader
                        // instead.
                        if (!mAlarmToImManager.currentUserIsSupervisor() && mAlarmToImManager.getCurrentUserAlarmStatus() == 4) {
                            toast("你已经对该报警进行了处理，不能重复处理，请上报您的领导进行批示。")
                        } else {
                            // For example, a non-supervisor with own status 1, checkCanAcceptAlarm
                            // false and alarm status 3 fails this test. They get the "being
                            // processed" toast below; at alarm status 4 they would get "already
                            // handled".
                            if (mAlarmToImManager.getCurrentUserAlarmStatus() >= 2 || mAlarmToImManager.checkCanAcceptAlarm()) {
                                AlarmDialogActivity.invokeAction(this@MainActivity)
                            } else {
                                if (mAlarmToImManager.getAlarmStatus() >= 4) {
                                    toast("报警已处理，不需要再进行处理。")
                                } else {
                                    toast("报警处理中，不需要再进行处理。")
                                }

                            }

                        }
                    }
                }
                "EVENT_XJ" -> {
                    if (mEventToImManager.isEssentialAreaXJ()) {
                        toast("重点区域巡检群，不能进行该操作", false)
                        return
                    }
                    WebUrlConstant.addUrlParams(
                        WebUrlConstant.inspectionHandleWebUrl,
                        mapOf(
                            "source" to "handle",
                            "inspectionId" to ImHelper.eventId,
                            "status" to mEventToImManager.mXJInfo.status
                        )
                    )
                        .startUrlWithNotReadTitle()
                }

                "EVENT_YAYL" -> {
                    // An openTime of 0 means the drill has not been opened, so nobody can act yet.
                    if (mYAYLToImManager.mYAYLInfo.openTime == 0L) {
                        toast("当前演练未开启，您不能进行操作")
                        return
                    }
                    // A companion mStatus of -1 marks an ended drill. This is checked before the
                    // mission and no-mission branches split.
                    if (mStatus == -1) {
                        toast("演练已结束，不能再进行处理")
                        return
                    }
                    // Mission drills with mStatus 5 or 3–4 show the read-only detail page, or a
                    // toast when checkIsNoMissionYAYL is true. If mStatus is 2 and mStatusToUser
                    // is 3, the handle page opens with planDrillId and "3".
                    if(isHasMission){
                        if (mStatus == 5) {
                            if (mYAYLToImManager.checkIsNoMissionYAYL()) {
                                toast("已结束，不能再进行处理")
                            } else {
                                WebUrlConstant.addUrlParams(
                                    WebUrlConstant.yaylDetailWebUrl,
                                    mutableMapOf(
                                        "planDrillId" to mYAYLId,
                                        "closeButton" to "no",
                                        "source" to "detail"
                                    )
                                ).startUrlWithNotReadTitle()
                            }
                        } else if (mStatus >= 3 && mStatus < 5) {
                            if (mYAYLToImManager.checkIsNoMissionYAYL()) {
                                toast("演练已结束，不能再进行处理")
                            } else {
                                WebUrlConstant.addUrlParams(
                                    WebUrlConstant.yaylDetailWebUrl,
                                    mutableMapOf(
                                        "planDrillId" to mYAYLId,
                                        "closeButton" to "no",
                                        "source" to "detail"
                                    )
                                ).startUrlWithNotReadTitle()
                            }
                        } else if (mStatusToUser >= 2) {
                            // When the user's own status is 2 or more, that status is passed to
                            // the handle page. Lower values fall through to the action dialog.
                            if (mYAYLToImManager.checkIsNoMissionYAYL()) {
                                toast("您已到位，请您及时处理")
                            } else {
                                WebUrlConstant.addUrlParams(
                                    WebUrlConstant.yaylHandleWebUrl,
                                    mapOf(
                                        "planDrillId" to mYAYLId,
                                        "stauts" to mStatusToUser.toString()
                                    )
                                ).startUrlWithNotReadTitle()
                            }
                        } else {
                            YAYLDialogActivity.invokeAction(this@MainActivity)
                        }
                    } else {
                        // Drills without a mission: status 5 is final. Managers always get
                        // YAYLNoMissionActivity. Other users get it only while their own status is
                        // below 2.
                        if(mStatus == 5){
                            //无任务的演练
                            toast("已结束，不能再进行处理")
                        } else{
                            if(mYAYLToImManager.userRoleIsManager()){
                                //值班经理
                                YAYLNoMissionActivity.invokeAction(this@MainActivity)
                            } else {
                                if(mStatusToUser >= 2){
                                    //已到位
                                    toast("您已到位，请您及时处理")
                                } else{
                                    YAYLNoMissionActivity.invokeAction(this@MainActivity)
                                }

                            }
                        }
                    }
                }
                "EVENT_GD" -> {
                    WorkOrderDialogActivity.invokeAction(this@MainActivity)
                }
                "EVENT_ZKJJ" -> {

                }
                "EVENT_YHPC" -> {
                    WebUrlConstant.addUrlParams(
                        WebUrlConstant.hiddenDangerHandleWebUrl,
                        mapOf(
                            "source" to "handle",
                            "checkId" to ImHelper.eventId,
                            "status" to mEventToImManager.mYHPCInfo.status
                        )
                    )
                        .startUrlWithNotReadTitle()
                }
                "EVENT_SJPX" -> {
                    // Raters get the result page and everyone else the handle page. A null
                    // sjpxInfo skips opening any page.
                    mEventToImManager.sjpxInfo?.let {
                        if (it.isRater()) {
                            WebUrlConstant.addUrlParams(
                                WebUrlConstant.sjpxResultWebUrl,
                                mapOf(
                                    "questionId" to it.modelId,
                                    "groupId" to ImHelper.groupId,
                                    "isAssessmentor" to 1
                                )
                            )
                        } else {
                            WebUrlConstant.addUrlParams(
                                WebUrlConstant.sjpxHandleWebUrl,
                                mapOf(
                                    "questionId" to it.modelId,
                                    "groupId" to ImHelper.groupId,
                                    "isAssessmentor" to 0
                                )
                            )
                        }
                    }?.startUrlWithNotReadTitle()
                }
            }
        }

        // Hands eventId to the manager that matches the current event type, and the setters named
        // ...AndGetInfo also fetch details. EVENT_BJ only assigns alarmId. Types with no branch,
        // such as EVENT_ZKJJ, are ignored.
        override fun getEventInfo(eventId: String) {
            Logger.e("getEventInfo")
            when (ImHelper.event_type) {
                "EVENT_BJ" -> {//报警
                    mAlarmToImManager.alarmId = eventId
                }
                "EVENT_XJ" -> {
                    mEventToImManager.setXJIdAndGetXJInfo(eventId)
                }
                "EVENT_YAYL" -> {
                    mYAYLToImManager.setYAYLIdAndGetYAYLInfo(eventId)
                }
                "EVENT_GD" -> {
                    mWorkOrderToImManager.setWorkOrderIdAndGetWOInfo(eventId)
                }
                "EVENT_YHPC" -> {
                    mEventToImManager.setYHPCIdAndGetYHPCInfo(eventId)
                }
                "EVENT_SJPX" -> {
                    mEventToImManager.setSJPXIdAndGetInfo(eventId)
                }
            }

        }

        // The request code is ImHelper.REQUEST_GET_PERSON. A chatType of 1 is a one-to-one chat, and
        // any other value is treated as a group. A null member list becomes an empty list.
        override fun goGetPerson(chatType: Int, oldMemberIds: ArrayList<String>?) {
            ContactsActivity.activityInvokeFromIM(
                this@MainActivity,
                ImHelper.REQUEST_GET_PERSON,
                if (chatType == 1) "typeC2C" else "typeGroup",
                oldMemberIds ?: arrayListOf()
            )
        }

        // Every status logs the user out. Only 1002 first shows the "signed in on another device"
        // toast.
        override fun logoutStatus(status: Int) {
            if (status == 1002) {
                toast("您的账号在其他设备上登录，请您重新登录")
            }
            LoginAndLogoutManager.doLogout(false)
        }

        override fun loginStatus(status: Int) {
            // The message tab is refreshed for every status. Only status 1, a successful IM login,
            // does the follow-up setup below.
            mHomeTabFragment.refreshMsgFragment()
            when (status) {
                1 -> {
                    //im登录成功
                    Logger.e("IM登录成功，获取mqtt")
                    EventLocationManager.getMQTTInfo()

                    // If the IM account is already in a YAYL group, the drill is loaded from the
                    // group id. If not, the YAYL floating view is closed.
                    ImHelper.getHasYAYlGroup(object : ImHelper.YAYLGroupListener {
                        override fun checkHasYAYlGroup(has: Boolean, groupid: String?) {
                            Logger.e("IM登录成功1，$has $groupid")
                            if (has) {
                                // The id is the text after the last underscore, so "abc_123" gives
                                // index 3 and "123". An id with no underscore gives index -1, and
                                // the whole string is used.
                                val i = groupid!!.lastIndexOf("_")
                                val id: String = groupid.subSequence(i + 1, groupid.length).toString()
                                Logger.e("IM登录成功1，$has yaylId$id")
                                mYAYLToImManager.setYAYLIdAndGetYAYLInfo(id)
                            } else closeYAYLFloatView()
                        }

                    })

                    // After IM login the user is prompted to enable notifications if they are off,
                    // and then the notification helper is set up with this activity.
                    checkNotifySetting()
                    NotificationHelper.initNotificationHelper(this@MainActivity)

                }
            }

        }

        override fun refreshMsgTabFragment() {
            mHomeTabFragment.refreshMsgFragment()
        }

        // The count is stored for the launcher badge and shown as the dot on the "msg" tab.
        override fun getUnreadNum(unReadNum: Int) {
            LauncherBadgeHelper.imCount = unReadNum
            mHomeTabFragment.setUnReadDot("msg", unReadNum)
        }

        // Type "1" needs a String payload and type "2" a YAYLAlarmInfo. Any other type, or a
        // payload of the wrong class, is ignored without a message.
        override fun showAlarmDialog(type: String, data: Any) {
            if (type == "1") {
                if (data is String) {
                    DialogHelper.alarmDataCome(data)
                }
            } else if (type == "2") {
                if (data is YAYLAlarmInfo) {
                    DialogHelper.showYAYLAlarmDialog(data)
                }
            }
        }

        // The messages are stored under a random key, and only that key is passed to the dialog
        // activity. The data is saved before the activity starts, so it can look the data up.
        override fun showHandover(data: List<MessageUpload>) {
            if (checkEventCompany()) {
                return
            }
            // The key is a number from 0 to 999 as text, for example "417".
            val handoverId = Random().nextInt(1000).toString()
            mEventToImManager.setHandoverData(handoverId, data)
            EventDialogActivity.invokeHandover(this@MainActivity, handoverId)
        }

        override fun isUserRoleManager(): Boolean {
            return mYAYLToImManager.userRoleIsManager()
        }

        // Only an mStatus of -1 blocks finishing. Every other status opens the finish dialog.
        override fun finishYAYL(eventId: String?) {
            when {
                mStatus == -1 -> {
                    toast("演练已结束，不能再进行处理")
                }
                else -> {
                    YAYLDialogActivity.invokeFinish(this@MainActivity)
                }
            }

        }

        // Only title, content and msgId reach NotificationHelper.
        override fun showNotification(
            title: String,
            content: String,
            avator: String?,
            msgId: Int
        ) {
            NotificationHelper.showNotification(title, content, msgId)
        }

    }

    /**
     * Returns true after warning when the IM event's company differs from the logged-in user's. An
     * empty ImHelper.mCompanyId skips the check. For example, "12" against a user companyId of 7
     * compares "12" with "7" and blocks.
     */
    internal fun checkEventCompany(): Boolean {
        val companyId = ImHelper.mCompanyId
        if (companyId.isNotEmpty() && companyId != YmyUserManager.user.companyId.toString()) {
            toast("当前事务不在您当前所在的公司中，请您切换后再进行处理", false)
            return true
        }
        return false
    }

    /**
     * Uses NotificationManagerCompat, so the check also works on older API levels. Nothing is
     * shown when notifications are already enabled.
     */
    internal fun checkNotifySetting() {
        val notification = NotificationManagerCompat.from(this)
        val isOpened = notification.areNotificationsEnabled() // 判断通知权限是否打开
        if (!isOpened) {
            NotificationHelper.showNotificationSettingDialog(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate inflates any views, or the theme from the
        // manifest would apply.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // layoutInDisplayCutoutMode exists only from API 28 (P), so older devices skip the cutout
        // setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setCutoutMode()
        }
        StatusBarTool.setTranslucentStatus(this)
        startObserve()
        initFragment()
        initManagers()
        // The managers get their coroutine scope before the post-login work runs and before the IM
        // callback is registered. Any callback therefore finds them ready.
        LoginAndLogoutManager.doAfterLogin()
        ImHelper.setDBXSendReq(mImHandler)
        mMPSyncViewModel.initMpaasSync(this)
        checkForUpgrade()
        cleanCache()
    }

    /**
     * Gets an H5 view from MPNebula asynchronously. clearCache(true) also deletes the WebView's
     * disk cache files, not just the in-memory cache.
     */
    private fun cleanCache() {
        //清理webView显示缓存
        MPNebula.getH5ViewAsync(this, Bundle()) {
            it.webView.clearCache(true)
        }
    }

    private fun checkForUpgrade() {
        UpgradeHelper(this).checkForUpgrade()
    }

    private fun addTestView() {
        val testViewRoot = layoutInflater.inflate(R.layout.test, null)
        testView = testViewRoot.findViewById(com.selmebex.core.R.id.container)
        val testContainer = findViewById<FrameLayout>(R.id.test_container)
        testContainer.addView(testViewRoot)
    }

    var testView: LinearLayout? = null

    /**
     * The three ToIm managers get this activity's lifecycleScope, so their coroutines are
     * cancelled when the activity is destroyed. YAYLToImManager sets up its own scope with no
     * argument.
     */
    private fun initManagers() {
        mAlarmToImManager.initCoroutineScope(lifecycleScope)
        mWorkOrderToImManager.initCoroutineScope(lifecycleScope)
        mEventToImManager.initCoroutineScope(lifecycleScope)
        mYAYLToImManager.initCoroutineScope()
    }

    /**
     * Hides the status bar, lets the layout draw under it, and lets content extend into the
     * short-edge cutout.
     */
    private fun setCutoutMode() {
        val decorView = window.decorView
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                .or(View.SYSTEM_UI_FLAG_FULLSCREEN)
        decorView.systemUiVisibility = option
        // window.attributes is read, changed and assigned back, because the new cutout mode only
        // applies once the attributes are set on the window again.
        val lp = window.attributes
        // 内容可延伸到刘海区域
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = lp
    }

    /**
     * replace() puts the shared mHomeTabFragment into home_container. commit() runs later, so the
     * fragment's view may not exist yet when intents are handled.
     */
    private fun initFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.home_container, mHomeTabFragment)
        transaction.commit()
    }


    override fun initView() {
    }

    /**
     * Reads the "action" and "data" extras from the intent this activity was started with. A
     * "train" push sends the user to the training tab. A tab-change intent passes its index and
     * sub-index, each -1 when missing.
     */
    override fun getIntentExtra() {
        intent?.run {
            intent_action = getStringExtra("action") ?: ""
            val data: String = getStringExtra("data") ?: ""
            when (intent_action) {
                ACTION_TO_LOGIN, ACTION_PUSH -> {
                    // With no data there is nothing to parse, so the rest of the handling stops.
                    if (data.isEmpty()) return
                    val pushInfo: PushInfo =
                        GsonUtils.mGson.fromJson(data, object : TypeToken<PushInfo>() {}.type)
                    // Only the dbxtype field is used here; any other push type is parsed and then
                    // dropped.
                    if (pushInfo.dbxtype == "train") {
                        jumpToTrainTab()
                    }
                }
                ACTION_CHANGE_HOME_TAB -> {
                    // -1 is the default when an extra is missing, and changeTabByIndex receives it
                    // unchanged.
                    val index = getIntExtra(ACTION_CHANGE_HOME_TAB_INDEX, -1)
                    val subIndex = getIntExtra(ACTION_CHANGE_HOME_TAB_SUB_INDEX, -1)
                    mHomeTabFragment.changeTabByIndex(index, subIndex)
                }
            }
        }
    }

    /**
     * Switches to tab index 2. The shared ActionHelper flag is set whether or not the switch can
     * happen now.
     */
    private fun jumpToTrainTab() {
        ActionHelper.needJumpToTrainTab = true
        // The tab can only change once the fragment says its view is built. Before that, only the
        // flag records the request.
        if (mHomeTabFragment.hasInitView) {
            mHomeTabFragment.changeTabByIndex(2, -1)
        }
    }

    /**
     * When the activity is already running, ACTION_TO_LOGIN goes straight to login. Push data
     * arrives under ACTION_PUSH, as it does when a push starts the app.
     */
    override fun onNewIntent(intent: Intent?) {
        // Unlike getIntentExtra, a login action here opens LoginActivity and finishes this one.
        // Push data is read only for the push action.
        super.onNewIntent(intent)
        intent?.run {
            intent_action = getStringExtra("action") ?: ""
            var data = ""
            when (intent_action) {
                ACTION_TO_LOGIN -> {
                    goLogin()
                }
                ACTION_CHANGE_HOME_TAB -> {
                    val index = getIntExtra(ACTION_CHANGE_HOME_TAB_INDEX, -1)
                    val subIndex = getIntExtra(ACTION_CHANGE_HOME_TAB_SUB_INDEX, -1)
                    mHomeTabFragment.changeTabByIndex(index, subIndex)
                }
                ACTION_PUSH -> {
                    data = getStringExtra("data") ?: ""
                    if (data.isEmpty()) return
                    val pushInfo: PushInfo =
                        GsonUtils.mGson.fromJson(data, object : TypeToken<PushInfo>() {}.type)
                    if (pushInfo.dbxtype == "train") {
                        jumpToTrainTab()
                    }
                }
            }
        }
    }


    /**
     * Holds the last "action" extra. Both intent handlers write it before they branch on it.
     */
    private var intent_action = ""

    /** The people picked for a chat (goGetPerson) go back to the IM module. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ImHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The home fragment is refreshed on every resume. A user who is no longer logged in leaves for
     * the login screen.
     */
    override fun onResume() {
        super.onResume()
        mHomeTabFragment.onRefresh()
        if (!YmyUserManager.isLogin()) {
            //未登录时跳转登录
            goLogin()
        }
    }

    /**
     * finish() removes this activity, so pressing back on the login screen does not return to the
     * home screen.
     */
    private fun goLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private fun startObserve() {
    }

    override fun initData() {

    }

    /**
     * The first press only shows a toast; a second press within three seconds exits. Each press
     * cancels the pending reset and schedules a new one, so presses at 0s and 2s exit. Presses at
     * 0s and 4s do not, because the count was reset at 3s.
     */
    override fun onBackPressed() {
        backCount++
        if (backCount == 1) {
            toast("再按一次退出")
        } else {
            super.onBackPressed()
        }
        // Removing the pending reset before posting a new one means only one reset is ever queued.
        // The three-second window always counts from the latest press.
        handler.removeMessages(MSG_CLEAR_BACK_COUNT)
        handler.sendEmptyMessageDelayed(MSG_CLEAR_BACK_COUNT, 3000)
    }
}
