/*
 * Holds one alarm at a time and runs its actions on the scope given to initCoroutineScope. Setting
 * alarmId starts a fetch, and each assignment of mAlarmToImInfo copies its status fields into the
 * values the check methods read. Every action launches on Dispatchers.Main and passes this manager
 * to a helper. emitAlarmDetailUiState turns each result into one AlarmToImUiModel, posts it as a
 * OneTimeEvent and, for state changes, fetches the alarm again.
 */
package com.selmebex.dingbaoxin.manager

import com.selmebex.core.user.YmyUserManager
import com.selmebex.dingbaoxin.event.xj.YAYLInfoSelectedItem
import com.selmebex.dingbaoxin.net.ok3.reponse.AlarmToImInfo
import com.selmebex.dingbaoxin.net.repository.AlarmHandleRepository
import com.selmebex.dingbaoxin.net.repository.YAYLRepository
import com.selmebex.dingbaoxin.onetimeevent.OneOffLiveData
import com.selmebex.dingbaoxin.onetimeevent.OneTimeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 报警群（EVENT_BJ）中当前打开的报警：报警信息、报警状态、当前用户的处理状态，以及接警、到位、处理、
 * 关闭、转工单、转预案演练等操作。结果通过 uiState 交给 AlarmDialogActivity。
 *
 * 报警状态：1 待接警、2 已接警、3 已到位、4 已处理（待负责人确认）、5 已关闭；当前用户的状态同样取值，0 表示不是接警人。
 */
class AlarmToImManager(
    val alarmHandleRepository: AlarmHandleRepository,
    val mYAYLRepository: YAYLRepository
) {
    /**
     * initCoroutineScope must run before alarmId is set or any action is called, or this lateinit
     * access throws.
     */
    private lateinit var mUiScope: CoroutineScope
    val uiState = OneOffLiveData<AlarmToImUiModel>()

    /**
     * 报警id，设置后即拉取报警信息并刷新群标题
     */
    var alarmId: String = ""
        set(value) {
            field = value
            // An empty id only clears the field; initCoroutineScope relies on this to reset
            // without fetching.
            if (value.isNotEmpty()) {
                mUiScope.launch(Dispatchers.Main) { doGetAlarmInfo() }
            }
        }

    var mAlarmToImInfo = AlarmToImInfo()
        set(value) {
            // The status copies are updated before the field, so both getters follow the latest
            // info.
            alarmStatus = value.status
            currentUserAlarmStatus = value.statusToUser
            field = value
        }

    /**
     * Both start at 1 until the first info arrives, so checkCanAcceptAlarm is true at first (1 ==
     * 1 and 1 < 4).
     */
    private var alarmStatus = 1
    private var currentUserAlarmStatus = 1

    // 可启动的预案演练
    val mYAYLListSelected: MutableList<YAYLInfoSelectedItem> = mutableListOf()

    fun initCoroutineScope(uiScope: CoroutineScope) {
        mUiScope = uiScope
        alarmId = ""
    }

    fun getAlarmStatus(): Int = alarmStatus

    fun getCurrentUserAlarmStatus(): Int = currentUserAlarmStatus

    fun currentUserIsSupervisor(): Boolean {
        // Tests whether the current user's id is in the alarm's supervisor data.
        return mAlarmToImInfo.supervisor.contains(YmyUserManager.user.userId)
    }

    /**
     * 当前用户是本报警的接警人且尚未接警，报警也还未处理完
     */
    fun checkCanAcceptAlarm(): Boolean {
        // Example: user status 1 with alarm status 3 gives true; alarm status 4 or 5 gives false,
        // as does any user status other than 1.
        return currentUserAlarmStatus == 1 && alarmStatus < 4
    }

    /**
     * 1 接警，3 继续处理，4 按原因处理，5 关闭报警
     */
    fun alarmAction(action: Int, reason: Int = 0) {
        // Actions 3 and 5 both go to confirmAlarm with the action as the status; 2 and any other
        // value do nothing.
        when (action) {
            1 -> acceptAlarm()
            3, 5 -> confirmAlarm(action)
            4 -> conductAlarm(reason)
        }
    }

    fun acceptAlarm() {
        mUiScope.launch(Dispatchers.Main) { getAcceptAlarm(this) }
    }

    fun acceptAlarmArrived() {
        mUiScope.launch(Dispatchers.Main) { getAcceptAlarmArrived(this) }
    }

    fun conductAlarm(reason: Int) {
        mUiScope.launch(Dispatchers.Main) { doConductAlarm(reason) }
    }

    fun confirmAlarm(status: Int) {
        mUiScope.launch(Dispatchers.Main) { doConfirmAlarm(status) }
    }

    fun alarmToWorkOrder(title: String, level: Int, reason: String) {
        mUiScope.launch(Dispatchers.Main) {
            // The alarm's group id and device id are passed along, with an empty string as the
            // last argument.
            getAlarmToWorkOrder(this, alarmId, groupId(), level, reason, title, mAlarmToImInfo.deviceId, "")
        }
    }

    fun getYAYLListInfo() {
        // The list is cleared before the load starts, so results from an earlier load are dropped
        // first.
        mYAYLListSelected.clear()
        mUiScope.launch(Dispatchers.Main) { loadYAYLList(this@AlarmToImManager) }
    }

    fun startYAYLPlanByYAYLInfo(item: YAYLInfoSelectedItem?) {
        // A null item is ignored.
        item?.let { startYAYL(it.id) }
    }

    fun startYAYL(drillId: String) {
        mUiScope.launch(Dispatchers.Main) {
            // With five arguments this call resolves to the top-level startYAYL helper, not this
            // one-argument member, so there is no recursion.
            startYAYL(this@AlarmToImManager, drillId, alarmId, groupId(), mAlarmToImInfo.level)
        }
    }

    /**
     * Example: alarmId "12" gives "EVENT_BJ_12".
     */
    private fun groupId() = "EVENT_BJ_$alarmId"

    /**
     * 各操作的结果：加载中、错误信息和各成功结果；接警、到位、处理、确认成功后重新拉取报警信息，以更新状态和群标题
     */
    internal fun emitAlarmDetailUiState(
        isLoading: Boolean = false,
        isShowLoadingMask: Boolean = false,
        isShowProgress: Boolean = false,
        acceptedState: Int? = null,
        arrivedState: Int? = null,
        alarmStatus: Int? = null,
        confirmedState: Int? = null,
        workOrderReviewId: String? = null,
        mStartYAYLInstanceId: String? = null,
        isShowYAYLListDialog: Boolean? = null,
        errorTip: String? = null,
        errorMessage: String? = null,
        mToastMsg: String? = null,
    ) {
        // showError takes the first non-null of errorTip, errorMessage and mToastMsg, and
        // showLoading is true if any of the three loading flags is; the other fields copy their
        // matching arguments.
        val uiModel = AlarmToImUiModel(
            successGetYAYLInfo = isShowYAYLListDialog,
            successAccepted = acceptedState,
            successArrived = arrivedState,
            successConduct = alarmStatus,
            successConfirm = confirmedState,
            successAlarmToWorkOrder = workOrderReviewId,
            successAlarmToYAYL = mStartYAYLInstanceId,
            showError = errorTip ?: errorMessage ?: mToastMsg,
            showLoading = isLoading || isShowLoadingMask || isShowProgress
        )
        uiState.value = OneTimeEvent(uiModel)
        // 接警后实时上报位置
        if (acceptedState != null) {
            EventLocationManager.addEventId(alarmId)
        }
        // Work-order, YAYL, list and error results do not trigger a refetch.
        if (acceptedState != null || arrivedState != null || alarmStatus != null || confirmedState != null) {
            mUiScope.launch(Dispatchers.Main) { doGetAlarmInfo() }
        }
    }

    /**
     * Each success field stays null unless its result was passed, so the observer can tell which
     * operation an event reports.
     */
    data class AlarmToImUiModel(
        val successGetYAYLInfo: Boolean?,
        val successAccepted: Int?,
        val successArrived: Int?,
        val successConduct: Int?,
        val successConfirm: Int?,
        val successAlarmToWorkOrder: String?,
        val successAlarmToYAYL: String?,
        val showError: String?,
        val showLoading: Boolean
    )
}
