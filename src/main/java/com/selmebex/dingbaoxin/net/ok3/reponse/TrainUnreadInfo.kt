/*
 * Count answered to IMNoticeRepository.getTrainTaskCount; 0 when absent.
 */
package com.selmebex.dingbaoxin.net.ok3.reponse

data class TrainUnreadInfo(
    val count: Int = 0
)
