/*
 * Loads history, the current user's alarm status and a timeline for one alarm, and publishes each
 * result as a fresh AlarmInfoUiModel on uiState. Every request is keyed by alarmId, so the caller
 * sets mAlarmListItem (or alarmId) first. Each repository call runs on the IO dispatcher, and its
 * result is emitted on the main thread. Each emission replaces the previous one entirely.
 */
package com.selmebex.dingbaoxin.event.alarm.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.selmebex.core.base.BaseViewModel
import com.selmebex.dingbaoxin.net.repository.AlarmDetailRepository
import com.selmebex.dingbaoxin.net.response.AlarmHistoryInfoResponse
import com.selmebex.dingbaoxin.net.response.AlarmListItem
import com.selmebex.dingbaoxin.net.response.AlarmTimeLineItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlarmDetailViewModel(
    val repository: AlarmDetailRepository
) :
    BaseViewModel() {
    private val _uiState = MutableLiveData<AlarmInfoUiModel>()
    val uiState: LiveData<AlarmInfoUiModel> get() = _uiState


    fun loadHistoryData() {
        doGetAlarmHistoryList()
    }

    fun getCurrentUserAlarmInfo() {
        doGetCurrentUserAlarmInfo()
    }

    fun getAlarmTimeLine() {
        doGetAlarmTimeLine()
    }


    var alarmId: String = ""
    /**
     * Assigning an item also copies its alarmId, so later loads query that item; assigning alarmId
     * alone leaves mAlarmListItem unchanged.
     */
    var mAlarmListItem: AlarmListItem = AlarmListItem()
        set(value) {
            alarmId = value.alarmId
            field = value
        }

    /**
     * Only the history load emits a loading state first; the user-info and timeline loads go
     * straight to their success or error emission.
     */
    private fun doGetAlarmHistoryList() = viewModelScope.launch(Dispatchers.Main) {
        emitAlarmDetailUiState(showLoading = true)
        // The repository call runs on IO, and the callbacks after it run back on the Main
        // dispatcher the coroutine was launched with, which setting LiveData.value requires.
        withContext(Dispatchers.IO) { repository.getAlarmHistoryList(alarmId) }
            .doSuccess { emitAlarmDetailUiState(showSuccessHistoryData = it) }
            .doFail { emitAlarmDetailUiState(showError = it.msg.ifEmpty { "网络异常" }) }
    }

    private fun doGetCurrentUserAlarmInfo() = viewModelScope.launch(Dispatchers.Main) {
        withContext(Dispatchers.IO) { repository.getCurrentUserAlarmInfo(alarmId) }
            .doSuccess { emitAlarmDetailUiState(showSuccessCurrentUserInfo = it.statusToUser) }
            .doFail { emitAlarmDetailUiState(showError = it.msg.ifEmpty { "网络异常" }) }
    }

    private fun doGetAlarmTimeLine() = viewModelScope.launch(Dispatchers.Main) {
        withContext(Dispatchers.IO) { repository.getAlarmTimeLine(alarmId) }
            .doSuccess { emitAlarmDetailUiState(showSuccessTimeLine = it) }
            .doFail { emitAlarmDetailUiState(showError = it.msg.ifEmpty { "网络异常" }) }
    }

    /**
     * Builds a complete model from scratch on each call, so an observer must read whichever field
     * is non-null rather than merge it with the previous state; results from overlapping loads
     * overwrite one another.
     */
    private fun emitAlarmDetailUiState(
        showLoading: Boolean = false,
        showError: String? = null,
        showSuccessHistoryData: AlarmHistoryInfoResponse? = null,
        showSuccessInfo: AlarmListItem? = null,
        showSuccessCurrentUserInfo: Int? = null,
        showSuccessTimeLine: ArrayList<AlarmTimeLineItem>? = null,
        showEnd: Boolean = false,
        isRefresh: Boolean = false
    ) {
        val uiModel = AlarmInfoUiModel(
            showLoading,
            showError,
            showSuccessHistoryData,
            showSuccessInfo,
            showSuccessCurrentUserInfo,
            showSuccessTimeLine,
            showEnd,
            isRefresh
        )
        _uiState.value = uiModel
    }


    data class AlarmInfoUiModel(
        val showLoading: Boolean,
        val showError: String?,
        val showSuccessHistoryData: AlarmHistoryInfoResponse?,
        val showSuccessInfo: AlarmListItem?,
        val showSuccessCurrentUserInfo: Int?,
        val showSuccessTimeLine: ArrayList<AlarmTimeLineItem>?,
        val showEnd: Boolean,
        val isRefresh: Boolean
    )

}
