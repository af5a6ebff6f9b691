/*
 * Sends three alarm actions for the alarm in alarmId and reports each outcome on uiState:
 * receiving it, confirming it with a status and remark, and handling it with a reason, remark and
 * attachments. All three go through request, which emits a loading model, runs the repository call
 * on IO and then emits either the action's success value or an error message.
 */
package com.selmebex.dingbaoxin.event.alarm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.selmebex.core.HttpResult
import com.selmebex.core.base.BaseViewModel
import com.selmebex.dingbaoxin.net.ok3.reponse.EmptyResponse
import com.selmebex.dingbaoxin.net.repository.AlarmHandleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlarmHandleViewModel(
    val repository: AlarmHandleRepository
) : BaseViewModel() {

    private val _uiState = MutableLiveData<AlarmHandleUiModel>()

    val uiState: LiveData<AlarmHandleUiModel> get() = _uiState

    var alarmId: String = ""

    /**
     * 接警
     */
    private fun getHandleAlarm() = request({ repository.receivingAlarm(alarmId) }) {
        // Success is signalled by the fixed value 2 in successHandle, whatever the response holds.
        emitAlarmHandleUiModel(successHandle = 2)
    }

    fun handleAlarm() {
        getHandleAlarm()
    }

    fun confirmAlarm(stats: Int, remark: String?) {
        doConfirmAlarm(stats, remark)
    }

    /**
     * A null remark is sent as an empty string, and on success the status passed in is echoed
     * back; for example, confirmAlarm(3, null) sends remark "" and emits successConfirm = 3.
     */
    private fun doConfirmAlarm(status: Int, remark: String?) = request({ repository.confirmAlarm(alarmId, status, remark ?: "") }) {
        emitAlarmHandleUiModel(successConfirm = status)
    }

    /**
     * 按原因处理报警，附处理描述和上传的图片、视频
     */
    fun conductAlarm(reason: Int, remark: String, attachments: String) =
        request({ repository.handleAlarm(alarmId, reason, remark, attachments) }) {
            // Success is signalled by the fixed value 4 in successConduct.
            emitAlarmHandleUiModel(successConduct = 4)
        }

    /**
     * onSuccess runs back on Main after the IO call; on failure, the error text falls back to a
     * fixed message when the result's msg is empty.
     */
    private fun request(call: suspend () -> HttpResult<EmptyResponse>, onSuccess: () -> Unit) =
        viewModelScope.launch(Dispatchers.Main) {
            emitAlarmHandleUiModel(showLoading = true)
            withContext(Dispatchers.IO) { call() }
                .doSuccess { onSuccess() }
                .doFail { emitAlarmHandleUiModel(showError = it.msg.ifEmpty { "网络异常" }) }
        }

    /**
     * Arguments left out are null or false, so each emission carries only its own result.
     */
    private fun emitAlarmHandleUiModel(
        showLoading: Boolean = false,
        showError: String? = null,
        successHandle: Int? = null,
        successConduct: Int? = null,
        successConfirm: Int? = null
    ) {
        val uiModel = AlarmHandleUiModel(
            showLoading,
            showError,
            successHandle,
            successConduct,
            successConfirm
        )
        _uiState.value = uiModel
    }

    data class AlarmHandleUiModel(
        val showLoading: Boolean,
        val showError: String?,
        val successHandle: Int?,
        val successConduct: Int?,
        val successConfirm: Int?
    )
}
