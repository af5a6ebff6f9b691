package com.selmebex.dingbaoxin.ui.viewmodel

/**
 * One payload that mPaaS sync delivered, decoded.
 */
data class MPSyncUiState(val data: String)
