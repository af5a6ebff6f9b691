/*
 * Fetches the unread notice count and the training-task count one after the other on IO, and posts
 * each to its own LiveData for the home tab badges.
 */
package com.selmebex.dingbaoxin.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selmebex.core.HttpResult
import com.selmebex.core.base.BaseViewModel
import com.selmebex.dingbaoxin.net.repository.IMNoticeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取未读消息的数量：通知公告与培训任务，首页对应标签的角标。
 */
class HomeUnReadViewModel(private val repository: IMNoticeRepository) : BaseViewModel() {

    private val noticeCountLiveData = MutableLiveData<Int>()
    val noticeCount: LiveData<Int> = noticeCountLiveData

    private val trainCountLiveData = MutableLiveData<Int>()
    val trainCount: LiveData<Int> = trainCountLiveData

    fun getUnReadCount() {
        launchOnUI {
            val notice = withContext(Dispatchers.IO) { repository.getUnreadNoticeCount() }
            // A result that is not Success leaves the previous count in place, and the training
            // request still runs.
            if (notice is HttpResult.Success) noticeCountLiveData.value = notice.data.count
            val train = withContext(Dispatchers.IO) { repository.getTrainTaskCount() }
            if (train is HttpResult.Success) trainCountLiveData.value = train.data.count
        }
    }
}
