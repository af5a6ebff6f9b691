/*
 * Handles the client side of a plan drill sent into an IM group. It loads the plan and copies its
 * status into companion-level fields. While the plan status is 1 or 2 it keeps a draggable float
 * on screen, and it passes user actions to suspend blocks that do the network work.
 * initCoroutineScope installs a lifecycle listener so that each resumed activity runs
 * checkAddFloatView and each paused one runs checkRemoveFloatView, and both are driven by mStatus
 * (-1 unset, 1–2 active, 3 or more ended). When mYAYLInfo is assigned, the shared status is
 * updated, the float is shown and the task list is fetched. Results reach observers as
 * YAYLToImUiModel events on uiState.
 */
package com.selmebex.dingbaoxin.manager

import android.app.Activity
import android.view.Gravity
import com.dbx.helper.ImHelper
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.permission.PermissionUtils
import com.selmebex.core.lifecycle.KtxLifeCycleCallBack
import com.selmebex.core.lifecycle.KtxManager
import com.selmebex.core.lifecycle.LifeCycleListener
import com.selmebex.core.permission.Weak
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.ToastUtils
import com.selmebex.dingbaoxin.R
import com.selmebex.dingbaoxin.appContext
import com.selmebex.dingbaoxin.custom.CustomDialog
import com.selmebex.dingbaoxin.event.alarm.activity.AlarmDialogActivity
import com.selmebex.dingbaoxin.event.workorder.activity.WorkOrderDialogActivity
import com.selmebex.dingbaoxin.event.xj.EventDialogActivity
import com.selmebex.dingbaoxin.event.xj.YAYLTaskInfoSelectedItem
import com.selmebex.dingbaoxin.event.yayl.YAYLDialogActivity
import com.selmebex.dingbaoxin.event.yayl.YAYLNoMissionActivity
import com.selmebex.dingbaoxin.event.yayl.YAYLTaskDialogActivity
import com.selmebex.dingbaoxin.net.ok3.reponse.YAYLTaskInfo
import com.selmebex.dingbaoxin.net.ok3.reponse.YAYLToImInfo
import com.selmebex.dingbaoxin.net.repository.YAYLRepository
import com.selmebex.dingbaoxin.onetimeevent.OneOffLiveData
import com.selmebex.dingbaoxin.onetimeevent.OneTimeEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 预案演练给IM,整体消息处理类
 */
class YAYLToImManager constructor(val repository: YAYLRepository) {

    //界面刷新的数据集合
    val uiState = OneOffLiveData<YAYLToImUiModel>()
    /**
     * Set to each activity that checkAddFloatView receives and read by the mYAYLInfo setter, so
     * plan data that arrives later can show the float on the screen in front; it is null until the
     * first such call.
     */
    var currentActivity: Activity? by Weak()

    /**
     * Plan state lives in the companion, so it is shared by every instance and is reachable from
     * the static closeYAYLFloatView; the -1 and empty defaults mean no plan is loaded, which makes
     * the mStatus > 0 checks skip all float work.
     */
    companion object {
        //预案浮窗标签(EasyFloat)
        const val activityFloatViewTag = "EVENT_YAYL_activity"
        // Separate tags let the app-wide float and the per-activity float be checked and dismissed
        // independently.
        const val allFloatViewTag = "EVENT_YAYL_all"

        //预案组Id
        var mYAYLGroupEventId = ""

        //接收的预案组Id
        var mYAYLId = ""

        //用户当前状态
        var mStatusToUser = -1

        //预案的当前状态
        var mStatus = -1

        //预案是否需要指派任务
        var isHasMission: Boolean = false

        // Resets every shared field to its no-plan default; once mStatus is -1 the lifecycle
        // checks do nothing until new plan data is assigned.
        fun clear() {
            mYAYLGroupEventId = ""
            mYAYLId = ""
            mStatusToUser = -1
            mStatus = -1
            isHasMission = false
        }

        // The app float is dismissed by tag alone, while the activity float is dismissed only on
        // the activity KtxManager reports as current.
        fun closeYAYLFloatView() {
            EasyFloat.dismissAppFloat(allFloatViewTag)
            KtxManager.getCurrentActivity()?.let {
                //关闭Activity浮窗
                EasyFloat.dismiss(it, activityFloatViewTag)

                //如果当前界面是预案演练界面就直接关闭，避免忘关了
                if (it is YAYLTaskDialogActivity) {
                    it.finish()
                }
            }
        }
    }

    /**
     * Must be called for the float logic to run at all, since it installs the listener that calls
     * the two check methods; it forgets the previous group and plan ids but leaves mStatus as it
     * is.
     */
    fun initCoroutineScope() {
        mYAYLId = ""
        mYAYLGroupEventId = ""

        KtxLifeCycleCallBack.setLifeCycleListener(object : LifeCycleListener {
            override fun onActivityResumed(activity: Activity) {
                checkAddFloatView(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                checkRemoveFloatView(activity)
            }
        })
    }

    /**
     * 添加浮窗
     */
    fun checkAddFloatView(activity: Activity) {
        // Stored before the status checks so that the mYAYLInfo setter can later show the float
        // here, even when no plan is active yet.
        currentActivity = activity

        //预案事件是否属于当前预案演练用户
        if (mStatus > 0) {
            // Status 1 or 2 shows a float unless the app-wide one is already up; status 3 or
            // higher removes a leftover app float; 0 or -1 does nothing.
            if (mStatus < 3) {
                if (EasyFloat.appFloatIsShow(allFloatViewTag)) {
                    return
                } else {
                    showYAYLFloatView(activity)
                }
            } else {
                if (EasyFloat.appFloatIsShow(allFloatViewTag)) {
                    EasyFloat.dismissAppFloat(allFloatViewTag)
                }
            }
        }
    }

    /**
     * 移除浮窗
     */
    private fun checkRemoveFloatView(activity: Activity) {
        //预案事件是否属于当前预案演练用户
        if (mStatus > 0) {
            if (mStatus < 3) {
                // On pause only the per-activity float is removed, because it belongs to the
                // paused activity; the app-wide float stays across screens.
                if (EasyFloat.isShow(activity, activityFloatViewTag) == true) {
                    EasyFloat.dismiss(activity, activityFloatViewTag)
                }
            } else {
                if (EasyFloat.appFloatIsShow(allFloatViewTag)) {
                    EasyFloat.dismissAppFloat(allFloatViewTag)
                }
            }
        }
    }

    /**
     * 设置预案组ID，获取预案信息
     */
    fun setYAYLIdAndGetYAYLInfo(eventId: String) {
        // An empty id is ignored completely, so the previous group and plan ids stay in place.
        if (eventId.isEmpty()) return
        // Only a change of group drops the old plan id; calling twice with the same id keeps
        // mYAYLId as it was.
        if (mYAYLGroupEventId != eventId) {
            //获取的组ID变化了，重置预案Id
            mYAYLId = ""
        }
        mYAYLGroupEventId = eventId
        // Called with no arguments, this publishes a model whose fields are all null or false
        // before the load starts.
        emitEventDetailUiState()

        //加载预案数据
        getYAYLInfo()
    }

    /**
     * 获取预案信息
     */
    var mYAYLInfo: YAYLToImInfo = YAYLToImInfo()
        set(value) {
            //如果预案是已结束就关闭预案浮窗
            if (value.status >= 3) {
                // On this path the backing field is never assigned, so mYAYLInfo keeps its
                // previous value while the shared status is cleared and the float is closed.
                ToastUtils.showImageToast(appContext, "本次预案演练已结束", true)
                clear()
                closeYAYLFloatView()
                return
            }
            // The companion fields are written first so that the float and lifecycle checks see
            // the new status.
            mYAYLId = value.id
            mStatusToUser = value.statusToUser
            mStatus = value.status
            isHasMission = value.isHasMission

            if (mStatus < 3) {
                //预案未结束，显示浮窗
                currentActivity?.let { showYAYLFloatView(it) }
            }

            //预案事件相关 以预案Id做事件id 添加至 EventId
            EventLocationManager.addEventId(mYAYLId)

            //开始网络请求拉取预案任务
            getYAYLUserTaskList()
            // The backing field is written last, after the float, the event id registration and
            // the task fetch have been set off.
            field = value
        }

    //用户当前角色
    // 当前用户在预案中拥有角色：参与者=1、负责人=2、评分人=3
    fun getCurrentUserRole(): Int {
        // Supervisor is checked before assessor, so a user in both lists gets 2 and a user in
        // neither gets 1; each branch also shows a test toast naming the role.
        when {
            mYAYLInfo.supervisor.contains(YmyUserManager.user.userId) -> {
                ToastUtils.showTestToast(appContext, "总负责人")
                return 2
            }

            mYAYLInfo.assessor.contains(YmyUserManager.user.userId) -> {
                ToastUtils.showTestToast(appContext, "评分员")
                return 3
            }
            else -> {
                ToastUtils.showTestToast(appContext, "参与者")
                return 1
            }
        }
    }

    //当前是否是负责人
    fun userRoleIsManager(): Boolean {
        // Uses the same supervisor list as getCurrentUserRole but shows no toast.
        return mYAYLInfo.supervisor.contains(YmyUserManager.user.userId)
    }

    // 当前是否是评分员
    fun userRoleIsJudges(): Boolean {
        return mYAYLInfo.assessor.contains(YmyUserManager.user.userId)
    }

    /**
     * 获取预案任务数据
     */
    var mYAYLTaskItemInfo: MutableList<YAYLTaskInfo> = mutableListOf()

    //预案任务
    var mYAYLTaskInfoList: MutableList<YAYLTaskInfoSelectedItem> = mutableListOf()

    var permissionDialog: CustomDialog? = null
    /**
     * Recomputed on every showYAYLFloatView call, so a permission granted later in system settings
     * is picked up at the next resume.
     */
    var hasPermission = false //是否有权限
    private val notRequestPermission = 1 //未请求权限
    private val requestingPermission = 2 //请求权限中
    internal val hasRequestPermission = 3 //已经请求过权限
    /**
     * Goes from 1 to 2 when the permission dialog is requested, and from 2 to 3 when that dialog
     * is dismissed while still at 2; once it is 3 the dialog is not offered again.
     */
    var requestPermissionState = notRequestPermission

    /**
     * With no current activity nothing is shown and the state stays at 2, so the next
     * showYAYLFloatView call asks again.
     */
    private fun requestPermission() {
        //当前现在的Activity
        KtxManager.getCurrentActivity()?.let {
            showPermissionDialog(it)
        }
    }

    private fun showPermissionDialog(activity: Activity) {
        // Repeated resumes while the state is 2 arrive here again, and this check keeps them from
        // stacking dialogs.
        if (permissionDialog != null && permissionDialog!!.isShowing) {
            return
        }

        permissionDialog = CustomDialog(
            context = activity,
            layoutResID = R.layout.dialog_ask_float_permission,
            isTransparent = true,
            gravity = Gravity.CENTER,
            width = 0,
            dimAmount = 1f
        ).also {
            it.setInitView(PermissionDialogSetup(it, this, activity))
            it.setOnDismissListener {
                // Only a dismissal that leaves the state at 2 counts as declined; it marks the
                // request as done and runs showYAYLFloatView again, which re-checks the permission
                // and shows the app float if it was granted, otherwise the activity float.
                if (requestPermissionState == requestingPermission) {
                    hasPermission = false
                    requestPermissionState = hasRequestPermission
                    showYAYLFloatView(activity)
                }
            }
            it.show()
            permissionDialog = it
        }
    }

    /**
     * Example: a first call with no overlay permission and state 1 sets state 2 and opens the
     * dialog; after dismissal the state is 3 and the next call shows the per-activity float; with
     * permission, any activity float is closed and the app float is shown.
     */
    internal fun showYAYLFloatView(activity: Activity) {
        //所有界面浮窗存在
        if (EasyFloat.appFloatIsShow(allFloatViewTag)) {
            // A per-activity float would duplicate the app-wide one, so it is removed; the removal
            // acts on KtxManager's current activity, not on the argument.
            if (EasyFloat.isShow(activity, activityFloatViewTag) == true) {
                closeActivityFloatView()
            }
            return
        }

        //Activity 浮窗存在
        if (EasyFloat.isShow(activity, activityFloatViewTag) == true) {
            return
        }

        //没有浮窗就添加浮窗
        hasPermission = if (PermissionUtils.checkPermission(activity)) {
            //有全局浮窗权限
            closeActivityFloatView()
            true
        } else {
            false
        }

        // Reached with state 2 as well, in which case showPermissionDialog returns early if its
        // dialog is still showing.
        if (!hasPermission && requestPermissionState != hasRequestPermission) {
            requestPermissionState = requestingPermission
            requestPermission()
        } else if (hasPermission || requestPermissionState == hasRequestPermission) {
            if (hasPermission) {
                showAppFloat(activity)
            } else {
                showActivityFloat(activity)
            }
        }
    }

    /**
     * 显示浮窗
     */
    private fun showAppFloat(activity: Activity) {

        // FOREGROUND shows the float only while the app is in the foreground, RESULT_HORIZONTAL
        // snaps it to the nearer side edge after a drag, and the filter hides it on the listed
        // dialog activities, which are the ones showActivityFloat skips.
        EasyFloat.with(activity)
            .setTag(allFloatViewTag)
            .setShowPattern(ShowPattern.FOREGROUND)
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setFilter(
                YAYLDialogActivity::class.java,
                YAYLTaskDialogActivity::class.java,
                YAYLNoMissionActivity::class.java,
                WorkOrderDialogActivity::class.java,
                EventDialogActivity::class.java,
                AlarmDialogActivity::class.java
            )
            .setGravity(Gravity.END or Gravity.CENTER_VERTICAL, offsetX = 0, offsetY = 0)
            .setLayout(R.layout.float_custom, AppFloatInvoker(this))
            .registerCallback(AppFloatCallbacks)
            .show()
    }

    /**
     * 显示浮窗
     */
    private fun showActivityFloat(activity: Activity) {
        // The dialog activities get no float, matching the app float's filter, so no float covers
        // those screens.
        when (activity) {
            is YAYLDialogActivity,
            is YAYLTaskDialogActivity,
            is YAYLNoMissionActivity,
            is WorkOrderDialogActivity,
            is EventDialogActivity,
            is AlarmDialogActivity -> {
            }

            else -> {
                //某些页面遮挡操作
                EasyFloat.with(activity)
                    .setTag(activityFloatViewTag)
                    .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                    .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                    .setGravity(Gravity.END or Gravity.CENTER_VERTICAL, offsetX = 0, offsetY = 0)
                    .setLayout(R.layout.float_custom, ActivityFloatInvoker(this))
                    .registerCallback(ActivityFloatCallbacks)
                    .show()
            }
        }
    }

    /**
     * Does nothing when KtxManager reports no current activity.
     */
    private fun closeActivityFloatView() {
        KtxManager.getCurrentActivity()?.let {
            EasyFloat.dismiss(it, activityFloatViewTag)
        }
    }

    /**
     * 判断是否有预案任务
     */
    fun checkIsNoMissionYAYL() = if (mYAYLTaskItemInfo.isEmpty()) {
        //当前预案没有任务
        true
    } else {
        //当前预案有任务
        false
    }

    /**
     * 请求预案数据组信息
     */
    fun getYAYLUserTaskList() {
        // GlobalScope ties the request to no activity, so it keeps running after the screen that
        // started it is gone; the block receives this manager.
        GlobalScope.launch(Dispatchers.Main) {
            getYAYLUserTaskListBlock(this@YAYLToImManager)
        }
    }

    /**
     * 请求网络预案信息
     */
    fun getYAYLInfo() {
        // With no group id there is no plan to load, so any float left from an earlier plan is
        // closed instead.
        if (mYAYLGroupEventId.isEmpty()) {
            closeYAYLFloatView()
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            getYAYLInfoBlock(this@YAYLToImManager)
        }
    }

    //接受任务
    fun acceptYAYL() {
        getAcceptYAYL()
    }

    private fun getAcceptYAYL() {
        GlobalScope.launch(Dispatchers.Main) {
            getAcceptYAYLBlock(this@YAYLToImManager)
        }
    }

    //接受任务，到达集合点
    fun acceptYAYLArrived() {
        getAcceptYAYLArrived()
    }

    private fun getAcceptYAYLArrived() {
        GlobalScope.launch(Dispatchers.Main) {
            getAcceptYAYLArrivedBlock(this@YAYLToImManager)
        }
    }

    /**
     * 预案转工单
     */
    fun yaylToWorkOrder(taskIds: String, remark: String, title: String, level: Int, reason: String) {
        //生成处理结果
        val groupId = ImHelper.groupId
        // The plan id, not the group id, is sent as the event id, and the group id is read from
        // ImHelper at call time.
        getYAYLToWorkOrder(mYAYLId, groupId, level, reason, title, taskIds, remark)
    }

    private fun getYAYLToWorkOrder(
        eventId: String = "", groupId: String = "", level: Int = 0, reason: String = "",
        title: String = "", taskIds: String = "", remark: String = ""
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            getYAYLToWorkOrderBlock(this@YAYLToImManager,
                eventId,
                groupId,
                level,
                reason,
                title,
                remark,
                taskIds,
            )
        }
    }

    /**
     * 更新状态
     */
    internal fun emitEventDetailUiState(
        successEventToWorkOrder: String? = null,
        successAccepted: Int? = null,
        successArrived: Int? = null,
        successClose: String? = null,
        successFinish: String? = null,
        successTaskInfo: String? = null,
        successConfirmTask: String? = null,
        showLoading: Boolean = false, showError: String? = null,
        showEnd: Boolean = false, isRefresh: Boolean = false
    ) {
        // Each call builds a fresh model from its arguments, so any field not passed reverts to
        // null or false instead of keeping its earlier value.
        val uiModel = YAYLToImUiModel(
            successEventToWorkOrder,
            successAccepted, successArrived,
            successClose,
            successFinish,
            successTaskInfo,
            successConfirmTask,
            showLoading,
            showError,
            showEnd,
            isRefresh,
        )
        // Each update is wrapped in a new OneTimeEvent before it is set on uiState.
        uiState.value = OneTimeEvent(uiModel)
    }

    /**
     * 关闭预案
     */
    fun closeYAYL() {
        // Launched like the other requests, on the main dispatcher in GlobalScope, with this
        // manager passed to the block.
        GlobalScope.launch(Dispatchers.Main) {
            closeYAYLBlock(this@YAYLToImManager)
        }
    }

    // 3.验证预案任务
    fun confirmYAYLTask(taskId: Int) {
        // The task id is passed unchanged to the confirmation block.
        requestConfirmYAYLTask(taskId)
    }

    private fun requestConfirmYAYLTask(taskId: Int) {
        GlobalScope.launch(Dispatchers.Main) {
            requestConfirmYAYLTaskBlock(this@YAYLToImManager, taskId)
        }
    }

    /**
     * 预案接收的各种刷新数据数据
     */
    data class YAYLToImUiModel(
        val successEventToWorkOrder: String?,
        val successAccepted: Int?, val successArrived: Int?,
        val successClose: String?,
        val successFinish: String?,
        val successTaskInfo: String?,
        val successConfirmTask: String?,
        val showLoading: Boolean, val showError: String?,
        val showEnd: Boolean, val isRefresh: Boolean,
    )
}
