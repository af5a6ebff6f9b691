package com.selmebex.dingbaoxin.event.alarm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selmebex.core.base.BaseViewModel
import com.selmebex.dingbaoxin.net.repository.AlarmHandleRepository

class AlarmHandleViewModel(
    val repository: AlarmHandleRepository
) : BaseViewModel() {

    private val _uiState = MutableLiveData<AlarmHandleUiModel>()

    val uiState: LiveData<AlarmHandleUiModel> get() = _uiState

    var alarmId: String = ""

    private fun getHandleAlarm() {

    }

    fun handleAlarm() {
        getHandleAlarm()
    }

    fun confirmAlarm(stats: Int, remark: String?) {
        doConfirmAlarm(stats, remark)
    }

    private fun doConfirmAlarm(status: Int, remark: String?) {

    }

    /**
     * successHandle defaults to 0, not null like the other results, so every emission carries a
     * value there, even for loading or error states.
     */
    private fun emitAlarmHandleUiModel(
        showLoading: Boolean = false,
        showError: String? = null,
        successHandle: Int? = 0,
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
        // Must run on the main thread, as setting LiveData.value requires.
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
