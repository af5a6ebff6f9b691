/*
 * Unread notice count for IMNoticeRepository.getUnreadNoticeCount; 0 when absent.
 */
package com.selmebex.dingbaoxin.net.ok3.reponse

data class ImNoticeResponse(
    val count: Int = 0
)
