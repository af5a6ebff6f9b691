/*
 * Pages through work orders from AlarmListRepository like the alarm list, but without sort
 * options, emitting a ListUiModel through uiState for each reply. Page 1 is requested on refresh
 * or refreshHome, otherwise the page after the last success. Errors carry the text from
 * errorMessage in the alarm view model file.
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

class WorkOrderListViewModel(private val alarmListRepository: AlarmListRepository) : BaseViewModel() {
    // 当前页面
    private var currentPage = 0

    // ViewModel中定义刷新首页的函数
    val refreshHome: () -> Unit = {
        getWorkOrderList(isRefresh = true)
    }

    fun loadData() {
        getWorkOrderList(false)
    }

    // 表示刷新首页
    fun refresh() {
        getWorkOrderList(true)
    }

    private val _uiState = MutableLiveData<ListUiModel>()
    val uiState: LiveData<ListUiModel>
        get() = _uiState

    // 工单列表
    private fun getWorkOrderList(isRefresh: Boolean = false) {
        // currentPage starts at 0, so the first loadData also requests page 1.
        val page = if (isRefresh) 1 else currentPage + 1
        launchOnUI {
            // The page is fixed before launching, and an error state keeps the defaults: an empty
            // AlarmListResponse, with showEnd and isRefresh false.
            when (val result = withContext(Dispatchers.IO) { alarmListRepository.getWorkOrderList(page) }) {
                is HttpResult.Success -> {
                    // Only a successful reply moves currentPage, so a failed loadData is retried
                    // on the same page.
                    currentPage = page
                    emitListUiState(
                        showSuccess = result.data,
                        showEnd = result.data.list.size < AlarmListRepository.PAGE_SIZE,
                        isRefresh = isRefresh
                    )
                }
                is HttpResult.Error -> emitListUiState(showError = errorMessage(result.exception))
            }
        }
    }

    private fun emitListUiState(
        showLoading: Boolean = false,
        showError: String? = null,
        showSuccess: AlarmListResponse = AlarmListResponse(),
        showEnd: Boolean = false,
        isRefresh: Boolean = false,
    ) {
        // Arguments are positional, so they must stay in the order of ListUiModel's fields.
        val uiModel = ListUiModel(showLoading, showError, showSuccess, showEnd, isRefresh)
        _uiState.value = uiModel
    }

    data class ListUiModel(
        val showLoading: Boolean,
        val showError: String?,
        val showSuccess: AlarmListResponse,
        val showEnd: Boolean,
        val isRefresh: Boolean,
    )
}
