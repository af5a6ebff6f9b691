package com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selmebex.core.base.BaseViewModel
import com.selmebex.dingbaoxin.net.repository.AlarmListRepository
import com.selmebex.dingbaoxin.net.response.AlarmListResponse

class AlarmListViewModel(private val alarmListRepository: AlarmListRepository) : BaseViewModel() {
    private var currentPage = 0
    /**
     * Calls getAlarmList with isRefresh true. It is a lambda so it can be passed on as a callback.
     */
    val refreshHome: () -> Unit = { getAlarmList(true) }
    private val _uiState = MutableLiveData<AlarmListUiModel>()
    val uiState: LiveData<AlarmListUiModel>
        get() = _uiState

    fun toggleTime() {
    }

    fun toggleLevel() {
    }

    fun loadData() {
    }

    fun refresh() {
    }

    private fun getAlarmList(isRefresh: Boolean = false) {
    }

    /**
     * Each call replaces the whole state, and omitted arguments take their defaults. Emitting only
     * showLoading = true clears showError, sets showEnd false and gives an empty
     * AlarmListResponse.
     */
    private fun emitAlarmListUiState(
        showLoading: Boolean = false,
        showError: String? = null,
        showSuccess: AlarmListResponse = AlarmListResponse(),
        showEnd: Boolean = false,
        isRefresh: Boolean = false
    ) {
        val uiModel = AlarmListUiModel(
            showLoading = showLoading,
            showError = showError,
            showSuccess = showSuccess,
            showEnd = showEnd,
            isRefresh = isRefresh
        )
        // Assigning value must happen on the main thread, or LiveData throws.
        _uiState.value = uiModel
    }

    data class AlarmListUiModel(
        val showLoading: Boolean,
        val showError: String?,
        val showSuccess: AlarmListResponse,
        val showEnd: Boolean,
        val isRefresh: Boolean,
    )
}
