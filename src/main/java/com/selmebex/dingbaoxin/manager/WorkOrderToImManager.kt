/*
 * Tracks one work order for an IM chat screen: it fetches the order's details and lets the user
 * accept, handle or confirm the order through the repository. Each request runs on the IO
 * dispatcher and is awaited inside a Main-dispatcher coroutine, so results are handled on the main
 * thread. Fetched details overwrite the shared id and status fields and fill the IM title bar.
 * Errors and successful actions are sent to observers as one-shot models through uiState.
 * initCoroutineScope must run before any request, because every launch uses the lateinit scope.
 */
package com.selmebex.dingbaoxin.manager

import com.dbx.helper.ImHelper
import com.selmebex.core.HttpResult
import com.selmebex.core.base.DBXHttpError
import com.selmebex.core.user.YmyUserManager
import com.selmebex.core.utils.StringUtils
import com.selmebex.dingbaoxin.net.ok3.reponse.WorkOrderToImInfo
import com.selmebex.dingbaoxin.net.repository.WorkOrderRepository
import com.selmebex.dingbaoxin.onetimeevent.OneOffLiveData
import com.selmebex.dingbaoxin.onetimeevent.OneTimeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class WorkOrderToImManager(
    val repository: WorkOrderRepository
) {
    /**
     * Set only by initCoroutineScope; any request made before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mUiScope: CoroutineScope
    val uiState = OneOffLiveData<WorkOrderToIMUiModel>()
    var workOrderId = "" // 工单编号
    private var mInfo = WorkOrderToImInfo()     // 事件详情
    var eventStatus = 1   // 事件状态
    /**
     * Overwritten by the fetched statusToUser, then set to 2 after a successful accept and 3 after
     * a successful handle; a confirm leaves it unchanged.
     */
    var currentUserEventStatus = 1

    fun initCoroutineScope(uiScope: CoroutineScope) {
        mUiScope = uiScope
        // Clears any previous id, so a request sent before setWorkOrderIdAndGetWOInfo carries an
        // empty id.
        workOrderId = ""
    }

    /**
     * 根据工单编号设置即可，其他的自动获取
     */
    fun setWorkOrderIdAndGetWOInfo(eventId: String) {
        // An empty id is ignored and keeps the previous id and state.
        if (eventId.isEmpty()) return
        workOrderId = eventId
        // Emits a model with no success codes and no error before the fetch starts.
        emitAlarmDetailUiState()
        getWorkOrderInfo()
    }

    private fun setMInfo(value: WorkOrderToImInfo) {
        // The id returned by the server replaces the one the caller passed in.
        workOrderId = value.workOrderId
        eventStatus = value.status
        currentUserEventStatus = value.statusToUser
        mInfo = value
    }

    fun currentUserIsSupervisor(): Boolean {
        return mInfo.supervisor.contains(YmyUserManager.user.userId)
    }

    private fun getWorkOrderInfo() {
        doGetWorkOrderInfo()
    }

    /**
     * The IO work is awaited at once, so the outer coroutine suspends on Main and setMInfo and
     * setTitleData run on the main thread.
     */
    private fun doGetWorkOrderInfo() = mUiScope.launch(Dispatchers.Main) {
        when (val result = async(Dispatchers.IO) {
            repository.getWorkOrderInfo(workOrderId)
        }.await()) {
            is HttpResult.Success -> {
                val eventInfo = result.data
                setMInfo(eventInfo)
                // The tenant id is fixed, and the order number and scheduling time are sent as
                // empty and 0.
                ImHelper.setTitleData(
                    tenantId = "EVENT_GD",
                    eventId = eventInfo.workOrderId,
                    eventStatus = eventInfo.status,
                    riskLevel = eventInfo.level,
                    orderNumber = "",
                    latestSchedulingTime = 0L,
                )
            }

            is HttpResult.Error -> {
                // Message priority is the DBXHttpError's own message (used even if empty), then a
                // non-empty exception message, then a generic network-error text.
                var errorMessage: String? = null
                if (result.exception is DBXHttpError) {
                    errorMessage = result.exception.mErrorMessage
                } else if (StringUtils.isNotEmpty(result.exception.message)) {
                    errorMessage = result.exception.message
                } else {
                    errorMessage = "网络异常"
                }
                emitAlarmDetailUiState(showError = errorMessage)
            }
        }
    }


    fun acceptWorkOrder() {
        getAcceptWorkOder()
    }

    private fun getAcceptWorkOder() = mUiScope.launch(Dispatchers.Main) {
        when (val result = async(Dispatchers.IO) {
            repository.getReceiveWorkOrder(workOrderId)
        }.await()) {
            is HttpResult.Success -> {
                // Code 2 is both the UI flag and, through emitAlarmDetailUiState, the new
                // currentUserEventStatus.
                emitAlarmDetailUiState(
                    successAccepted = 2
                )
            }

            is HttpResult.Error -> {
                var errorMessage: String? = null
                if (result.exception is DBXHttpError) {
                    errorMessage = result.exception.mErrorMessage
                } else if (StringUtils.isNotEmpty(result.exception.message)) {
                    errorMessage = result.exception.message
                } else {
                    errorMessage = "网络异常"
                }
                emitAlarmDetailUiState(showError = errorMessage)
            }
        }
    }

    fun conductWorkOrder(riskType: Int) {
        doConductWorkOrder(riskType)
    }

    private fun doConductWorkOrder(riskType: Int) = mUiScope.launch(Dispatchers.Main) {
        when (val result = async(Dispatchers.IO) {
            // riskType is sent as its decimal string, for example 5 becomes "5".
            repository.getHandleWorkOrder(workOrderId, riskType.toString())
        }.await()) {
            is HttpResult.Success -> {
                emitAlarmDetailUiState(
                    successConduct = 3
                )
            }

            is HttpResult.Error -> {
                var errorMessage: String? = null
                if (result.exception is DBXHttpError) {
                    errorMessage = result.exception.mErrorMessage
                } else if (StringUtils.isNotEmpty(result.exception.message)) {
                    errorMessage = result.exception.message
                } else {
                    errorMessage = "网络异常"
                }
                emitAlarmDetailUiState(showError = errorMessage)
            }
        }
    }

    /**
     * 修改event状态
     */
    fun confirmWorkOrder(status: Int) {
        doConfirmWorkOrder(status)
    }

    private fun doConfirmWorkOrder(status: Int) = mUiScope.launch(Dispatchers.Main) {
        when (val result = async(Dispatchers.IO) {
            // Success reports code 4 to the UI but does not change currentUserEventStatus.
            repository.getConfirmWorkOrder(workOrderId, status.toString())
        }.await()) {
            is HttpResult.Success -> {
                emitAlarmDetailUiState(
                    successConfirm = 4
                )
            }

            is HttpResult.Error -> {
                var errorMessage: String? = null
                if (result.exception is DBXHttpError) {
                    errorMessage = result.exception.mErrorMessage
                } else if (StringUtils.isNotEmpty(result.exception.message)) {
                    errorMessage = result.exception.message
                } else {
                    errorMessage = "网络异常"
                }
                emitAlarmDetailUiState(showError = errorMessage)
            }
        }
    }

    private fun emitAlarmDetailUiState(
        successAccepted: Int? = null,
        successConduct: Int? = null,
        successConfirm: Int? = null,
        showLoading: Boolean = false,
        showError: String? = null,
        showEnd: Boolean = false,
        isRefresh: Boolean = false,
    ) {
        // Only the accept and handle codes change the per-user status. If both were given, the
        // handle code would win because it is applied last.
        if (successAccepted != null) {
            currentUserEventStatus = successAccepted
        }
        if (successConduct != null) {
            currentUserEventStatus = successConduct
        }
        val uiModel = WorkOrderToIMUiModel(
            successAccepted,
            successConduct,
            successConfirm,
            showLoading,
            showError,
            showEnd,
            isRefresh
        )
        // Every call builds a fresh model. The callers in this class never set showLoading,
        // showEnd or isRefresh, so these keep their false defaults.
        uiState.value = OneTimeEvent(uiModel)

    }


    /**
     * At most one of the three success codes or showError is non-null in each model built by this
     * class.
     */
    data class WorkOrderToIMUiModel(
        val successAccepted: Int?,
        val successConduct: Int?,
        val successConfirm: Int?,
        val showLoading: Boolean,
        val showError: String?,
        val showEnd: Boolean,
        val isRefresh: Boolean
    )

}
