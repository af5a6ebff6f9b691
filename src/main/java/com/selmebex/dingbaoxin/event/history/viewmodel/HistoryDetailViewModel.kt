/*
 * Loads history details for an alarm, a YAYL record or an SJPX record and exposes each outcome
 * through uiState. Each get method starts its loader through launchOnUI and passes this view
 * model, whose fields can hold the fetched info. emitAlarmDetailUiState is the public way to post
 * a result; it wraps message and errorMessage in a fresh HistoryDetailUiModel.
 */
package com.selmebex.dingbaoxin.event.history.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selmebex.core.base.BaseViewModel
import com.selmebex.dingbaoxin.net.ok3.reponse.AlarmToImInfo
import com.selmebex.dingbaoxin.net.ok3.reponse.SJPXInfo
import com.selmebex.dingbaoxin.net.ok3.reponse.YAYLToImInfo
import com.selmebex.dingbaoxin.net.repository.AlarmHandleRepository
import com.selmebex.dingbaoxin.net.repository.EventRepository
import com.selmebex.dingbaoxin.net.repository.YAYLRepository

/** 详情加载结果：message 非空为成功，errorMessage 非空为失败 */
data class HistoryDetailUiModel(val message: String? = null, val errorMessage: String? = null) {
    /**
     * Despite the names, these return the text itself; a non-null value marks that outcome.
     */
    fun isSuccess(): String? = message
    fun isError(): String? = errorMessage
}

/**
 * 历史详情：报警、演练、实践能力先取详情，页面地址才拼得出
 */
class HistoryDetailViewModel(
    val alarmRepository: AlarmHandleRepository,
    val eventRepository: EventRepository,
    val yaylRepository: YAYLRepository
) : BaseViewModel() {

    var mAlarmToImInfo: AlarmToImInfo? = null
    var mYAYLInfo: YAYLToImInfo? = null
    var sjpxInfo: SJPXInfo? = null

    private val mUiState = MutableLiveData<HistoryDetailUiModel>()
    val uiState: LiveData<HistoryDetailUiModel> = mUiState

    fun getAlarmInfo(alarmId: String) = launchOnUI { loadAlarmInfo(this@HistoryDetailViewModel, alarmId) }

    fun getYAYLInfo(yaylId: String) = launchOnUI { loadYAYLInfo(this@HistoryDetailViewModel, yaylId) }

    fun getSJPXInfo(sjpxId: String) = launchOnUI { loadSJPXInfo(this@HistoryDetailViewModel, sjpxId) }

    fun emitAlarmDetailUiState(message: String? = null, errorMessage: String? = null) {
        // Each call replaces the whole state, so a result with only errorMessage clears any
        // earlier message; LiveData.setValue must be called on the main thread.
        mUiState.value = HistoryDetailUiModel(message, errorMessage)
    }
}
