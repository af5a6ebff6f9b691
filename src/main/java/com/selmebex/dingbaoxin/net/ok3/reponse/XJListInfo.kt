/*
 * List of XJDeviceItemInfo; empty when the answer omits it.
 */
package com.selmebex.dingbaoxin.net.ok3.reponse

data class XJListInfo(
    val deviceList: List<XJDeviceItemInfo> = listOf()
)
