package com.selmebex.dingbaoxin.ui.setting.viewmodel

/**
 * 网络请求的界面状态：加载中、刷新、结果数据、错误信息
 */
data class UiState<T>(
    val isLoading: Boolean,
    val isRefresh: Boolean,
    val data: T?,
    val errorMessage: String?
)
