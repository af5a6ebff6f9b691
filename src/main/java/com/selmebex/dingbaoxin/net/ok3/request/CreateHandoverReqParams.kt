package com.selmebex.dingbaoxin.net.ok3.request

import com.selmebex.dingbaoxin.net.bean.HandOverMsgBean

/**
 * An empty eventId starts a new handover; the id of an existing one updates it.
 */
data class CreateHandoverReqParams(
    val groupId: String = "",
    val eventId: String = "",
    val handoverMsgData: MutableList<HandOverMsgBean> = mutableListOf(),
    val companyId: Long = 0,
    val title: String = ""
)
