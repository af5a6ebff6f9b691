package com.selmebex.dingbaoxin.net.repository

import com.selmebex.dingbaoxin.net.ok3.BaseRepository
import com.selmebex.dingbaoxin.net.ok3.client.IMServiceClient
import com.selmebex.dingbaoxin.net.ok3.client.TrainServiceClient

/**
 * desc   : 未读消息 仓库（IM 通知、培训任务）
 */
class IMNoticeRepository(
    val imService: IMServiceClient,
    val trainService: TrainServiceClient
) : BaseRepository()
