/*
 * Loads alarm pages from AlarmListRepository on the IO dispatcher and publishes each outcome as
 * one AlarmListUiModel through uiState. A refresh or a change of sort requests page 1, while
 * loadData asks for the page after the last one that succeeded. Sort key and direction are held
 * here and sent with every request.
 */
package com.selmebex.dingbaoxin.ui.fragments.daily.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selmebex.core.HttpResult
import com.selmebex.core.base.BaseViewModel
import com.selmebex.dingbaoxin.net.repository.AlarmListRepository
import com.selmebex.dingbaoxin.net.response.AlarmListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 服务端的提示（DBXHttpError 的 message 即 mErrorMessage），否则"网络异常" */
internal fun errorMessage(e: Exception): String = e.message?.takeIf { it.isNotEmpty() } ?: "网络异常"

class AlarmListViewModel(private val alarmListRepository: AlarmListRepository) : BaseViewModel() {
    /**
     * 0 means nothing is loaded yet, so the first loadData asks for page 1.
     */
    private var currentPage = 0
    val refreshHome: () -> Unit = { getAlarmList(true) }
    private val _uiState = MutableLiveData<AlarmListUiModel>()
    val uiState: LiveData<AlarmListUiModel>
        get() = _uiState

    // 排序：按时间或等级，再点一次同一项则反转
    private var orderBy = "time"
    private var desc = true

    fun toggleTime() = toggleOrder("time")

    fun toggleLevel() = toggleOrder("level")

    private fun toggleOrder(key: String) {
        // Picking the current key flips the direction, and a new key starts descending: time/desc
        // then toggleLevel gives level/desc, and toggleLevel again gives level/asc.
        desc = if (orderBy == key) !desc else true
        orderBy = key
        getAlarmList(true)
    }

    fun loadData() {
        getAlarmList(false)
    }

    fun refresh() {
        getAlarmList(true)
    }

    private fun getAlarmList(isRefresh: Boolean = false) {
        val page = if (isRefresh) 1 else currentPage + 1
        launchOnUI {
            when (val result = withContext(Dispatchers.IO) { alarmListRepository.getAlarmList(page, orderBy, desc) }) {
                is HttpResult.Success -> {
                    // Advanced only on success, so after an error the next loadData asks for the
                    // same page again.
                    currentPage = page
                    // A full page of PAGE_SIZE items keeps showEnd false, and any shorter page,
                    // including an empty one, marks the end.
                    emitAlarmListUiState(
                        showSuccess = result.data,
                        showEnd = result.data.list.size < AlarmListRepository.PAGE_SIZE,
                        isRefresh = isRefresh
                    )
                }
                is HttpResult.Error -> emitAlarmListUiState(showError = errorMessage(result.exception))
            }
        }
    }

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
