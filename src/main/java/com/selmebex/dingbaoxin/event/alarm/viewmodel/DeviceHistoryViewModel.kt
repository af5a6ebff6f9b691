/*
 * Pages through one device's alarm history, one page per loadData call, and publishes each page or
 * error on uiState; deviceId must be set before the first call.
 */
package com.selmebex.dingbaoxin.event.alarm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.selmebex.core.base.BaseViewModel
import com.selmebex.dingbaoxin.net.repository.DeviceHistoryListRepository
import com.selmebex.dingbaoxin.net.response.DeviceHistoryAlarmResponseItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceHistoryViewModel(
    private val repository: DeviceHistoryListRepository
) : BaseViewModel() {
    private val _uiState = MutableLiveData<DeviceHistoryUiModel>()
    val uiState: LiveData<DeviceHistoryUiModel> get() = _uiState

    var deviceId: String = ""
    /**
     * Last page loaded successfully; 0 means none yet, so the first request asks for page 1.
     */
    private var currentPage = 0

    /**
     * 每次加载下一页
     */
    private fun getDeviceHistoryList() = viewModelScope.launch(Dispatchers.Main) {
        withContext(Dispatchers.IO) { repository.getDeviceHistoryList(deviceId, currentPage + 1) }
            .doSuccess {
                // Advanced only on success, so a failed page is requested again: page 1 succeeding
                // makes currentPage 1, and a failed page 2 leaves it at 1, so the next call asks
                // for page 2 again.
                currentPage++
                emitDeviceHistoryUiState(showSuccess = it)
            }
            .doFail { emitDeviceHistoryUiState(showError = it.msg.ifEmpty { "网络异常" }) }
    }

    /**
     * An error emission still carries an empty list, never null, in showSuccess.
     */
    private fun emitDeviceHistoryUiState(
        showLoading: Boolean = false,
        showError: String? = null,
        showSuccess: ArrayList<DeviceHistoryAlarmResponseItem> = arrayListOf()
    ) {
        val uiModel = DeviceHistoryUiModel(
            showLoading,
            showError,
            showSuccess,
        )
        _uiState.value = uiModel
    }

    fun loadData() {
        getDeviceHistoryList()
    }


    data class DeviceHistoryUiModel(
        val showLoading: Boolean,
        val showError: String?,
        val showSuccess: ArrayList<DeviceHistoryAlarmResponseItem>
    )
}
