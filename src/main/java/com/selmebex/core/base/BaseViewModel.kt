/*
 * Gives view models a toast channel that a screen observes, and a coroutine launcher bound to the
 * model's life.
 */
package com.selmebex.core.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 提示消息：isToastMsg 为消息内容，isSuccess 决定成功或失败样式
 */
data class MsgState(val isToastMsg: String?, val isSuccess: Boolean)

open class BaseViewModel : ViewModel() {

    private val mMsgLiveData = MutableLiveData<MsgState?>()

    /** The screen observes this and shows each message as a toast. */
    val msgLiveData: LiveData<MsgState?> = mMsgLiveData

    fun showToast(msg: String, isSuccess: Boolean) {
        // postValue works from any thread; if several posts arrive before the main thread runs,
        // observers get only the last one.
        mMsgLiveData.postValue(MsgState(msg, isSuccess))
    }

    /**
     * The job runs on the main thread through viewModelScope and is cancelled when the model is
     * cleared.
     */
    fun launchOnUI(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch { block() }
}
